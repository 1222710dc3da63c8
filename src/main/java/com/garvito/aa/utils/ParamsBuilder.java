package com.garvito.aa.utils;

/**
 * Joins keys and values, matched by position, into one "key=value&key=value" string.
 */
public class ParamsBuilder {

	/**
	 * values needs at least keys.length entries; extra values are ignored, and nothing is
	 * URL-encoded.
	 */
	public static String buildGetParams(String[] keys, String[] values) {
		StringBuilder params = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			if (i > 0) {
				params.append('&');
			}
			params.append(keys[i]).append('=').append(values[i]);
		}
		return params.toString();
	}
}
