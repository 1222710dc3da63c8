/*
 * Stores a string, long or int under a key in a private SharedPreferences file the caller names;
 * apply() updates memory at once and writes to disk in the background, so a read straight after
 * sees the value.
 */
package com.garvito.aa.utils;

import android.content.Context;

/**
 * The writing side of ParamsGetter: every write goes to the named private SharedPreferences file.
 */
class ParamsPutter {

	public static final void putStringParam(Context context, String fileName,
			String paramsName, String value) {
		// Each call opens its own editor, so each write is applied alone.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
				.putString(paramsName, value).apply();
	}

	public static final void putLongParam(Context context, String fileName,
			String paramsName, long value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
				.putLong(paramsName, value).apply();
	}

	public static final void putIntParams(Context context, String fileName,
			String paramsName, int value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
				.putInt(paramsName, value).apply();
	}
}
