package com.garvito.aa.utils;

import android.content.Context;

/**
 * The writing side of ParamsGetter: every write goes to the named private SharedPreferences file.
 */
class ParamsPutter {

	public static final void putStringParam(Context context, String TAG,
			String paramsName, String value) {
		context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
				.putString(paramsName, value).apply();
	}

	public static final void putLongParam(Context context, String TAG,
			String paramsName, long value) {
		context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
				.putLong(paramsName, value).apply();
	}

	public static final void putIntParams(Context context, String TAG,
			String paramsName, int value) {
		context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
				.putInt(paramsName, value).apply();
	}
}
