package com.garvito.aa.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the SDK needs no generated R class.
 */
public class IdentifierGetter {

	public static int getStyleIdentifier(Context context, String name) {
		return getIndentifier(context, name, "style");
	}

	public static int getLayoutIndentifier(Context context, String name) {
		return getIndentifier(context, name, "layout");
	}

	public static int getIndentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
