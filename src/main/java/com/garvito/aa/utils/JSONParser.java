/*
 * Wraps org.json lookups so that a missing key, wrong type or bad index is printed and turned into
 * a fallback instead of a JSONException. Objects, arrays and raw values fall back to null; strings
 * fall back to the text "null" unless a default is passed; ints and longs fall back to the
 * caller's default. On top of these sit helpers for a response shape with a "msg" object holding
 * "code" and "text" plus a "data" payload. buildJSON turns unparsable input into an error response
 * rather than an exception.
 */
package com.garvito.aa.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的相关说明 用于json数据转化的工具代码
 */
public class JSONParser {

	public static JSONObject getJSONObjectFromJSONObject(JSONObject json,
			String name) {
		JSONObject data = null;
		// A null name skips the lookup and yields null.
		if (name != null)
			try {
				data = json.getJSONObject(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return data;
	}

	public static JSONArray getJSONArrayFromJSONObject(JSONObject json,
			String name) {
		JSONArray data = null;

		try {
			data = json.getJSONArray(name);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static JSONObject getJSONObjectFromJSONArray(JSONArray json,
			int position) {
		JSONObject data = null;
		try {
			data = json.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static Object getObjectFromJSONObject(JSONObject json, String name) {
		Object data = null;

		try {
			data = json.get(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static JSONArray getJSONArrayFromJSONArray(JSONArray json,
			int position) {
		JSONArray data = null;
		try {
			data = json.getJSONArray(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String[] getValuesFromJSONObject(JSONObject json,
			String[] keys) {
		// Each slot starts as "null", so absent keys keep that text; the result has one entry per
		// key.
		String values[] = new String[keys.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = "null";
			try {
				values[i] = json.getString(keys[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	public static String getValueFromJSONObject(JSONObject json, String key) {
		String value = "null";

		try {
			value = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getValueFromJSONObject(JSONObject json, String key,
			String defaultStr) {
		String value = defaultStr;

		try {
			value = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getIntValueFromJSONObject(JSONObject json, String key,
			int defaultValue) {
		int value = defaultValue;

		try {
			value = json.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static long getLongValueFromJSONObject(JSONObject json, String key,
			long defaultValue) {
		long value = defaultValue;

		try {
			value = json.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String[] getValuesFromJSONArray(JSONArray json,
			String[] key, int position) {
		// Looks up the object at the position, then reads the keys from it.
		JSONObject data = getJSONObjectFromJSONArray(json, position);
		return getValuesFromJSONObject(data, key);
	}

	public static String getValueFromJSONArray(JSONArray json, String key,
			int position) {
		JSONObject data = getJSONObjectFromJSONArray(json, position);
		return getValueFromJSONObject(data, key);
	}

	public static String getValueFromJSONArray(JSONArray json, int position) {
		String value = "null";
		try {
			value = json.getString(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static JSONObject getMsgJSONObject(JSONObject json) {
		return getJSONObjectFromJSONObject(json, "msg");
	}

	public static int getMsgCode(JSONObject json) {
		JSONObject data = getMsgJSONObject(json);
		// Reads msg.code as a string and parses it, so an absent code comes back as "null" and
		// Integer.parseInt throws NumberFormatException.
		return Integer.parseInt(getValueFromJSONObject(data, "code"));
	}

	public static String getMsgText(JSONObject json) {
		JSONObject data = getMsgJSONObject(json);
		return getValueFromJSONObject(data, "text");
	}

	public static JSONObject getDataJSONObject(JSONObject json) {
		return getJSONObjectFromJSONObject(json, "data");
	}

	public static JSONArray getDataJSONArray(JSONObject json) {
		return getJSONArrayFromJSONObject(json, "data");
	}

	/**
	 * On unparsable input, returns a substitute response with empty data, msg code -111 and a
	 * server-error text, so getMsgCode and getMsgText report an error instead of failing. The
	 * unquoted keys in that literal are accepted by org.json's lenient parser.
	 */
	public static JSONObject buildJSON(String json) {
		JSONObject data = null;
		try {
			data = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			LogDebug.d("JSONParser"+"\""+json+"\"构造为jsonObject时候出现异常");
			try {
				data = new JSONObject(
						"{data:{},msg:{code:-111,text:\"服务器异常，请稍候重试...\"}}");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return data;
	}
}
