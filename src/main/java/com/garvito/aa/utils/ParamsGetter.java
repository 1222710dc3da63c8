/*
 * Reads typed values from a private SharedPreferences file chosen by name on each call. The class
 * is package-private, so only classes in this package use it.
 */
package com.garvito.aa.utils;

import android.content.Context;
import android.content.SharedPreferences;

class ParamsGetter {
	
	public static final int getIntParam(Context context, String fileName,
			String paramsName) {
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// An absent int reads as -1, and callers such as the age and spend lookups in
		// SPValueHandler receive it unchanged.
		return prefs.getInt(paramsName, -1);
	}

	public static final String getStringParam(Context context, String fileName,
			String paramsName) {
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// An absent string reads as ""; the overload below lets the caller pick the default, which
		// may be null.
		return prefs.getString(paramsName, "");
	}
	
	public static final String getStringParam(Context context, String fileName,
			String paramsName, String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return prefs.getString(paramsName, defaultValue);
	}

	public static final long getLongParam(Context context, String fileName,
			String paramsName) {
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// An absent long reads as 0 here; the overload below takes a caller-chosen default.
		return prefs.getLong(paramsName, 0);
	}
	
	public static final long getLongParam(Context context, String fileName,
			String paramsName,long defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return prefs.getLong(paramsName, defaultValue);
	}

	public static final boolean getBooleanParam(Context context, String fileName,
			String paramsName,boolean defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(paramsName, defaultValue);
	}
}
