package com.garvito.aa.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the SDK needs no generated R class.
 */
public class IdentifierGetter {

	public static int getStyleIdentifier(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getLayoutIdentifier(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getIdentifier(Context context, String name, String type) {
		// Android returns 0 when no resource of that name and type exists in the package, so
		// callers get 0 rather than an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
