package com.garvito.aa.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request's form fields, matching keys and values by position.
 */
public class ParamsMapBuilder {

	/**
	 * A repeated key keeps its last value; values needs at least keys.length entries.
	 */
	public static Map<String, String> buildParams(String[] keys, String[] values) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
}
