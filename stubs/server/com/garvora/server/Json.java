// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Helpers the areas share for the seed's JSON lists (each row an object). */
public final class Json {
	private Json() {
	}

	/** The rows of a list (none for null). */
	public static List<JSONObject> list(JSONArray a) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
		return out;
	}

	/** The first row whose key is the value, or null. */
	public static JSONObject find(JSONArray a, String key, String value) {
		for (JSONObject o : list(a)) {
			if (value != null && value.equals(o.optString(key))) return o;
		}
		return null;
	}

	/** The rows whose key is the value, as a new list. */
	public static JSONArray where(JSONArray a, String key, String value) {
		JSONArray out = new JSONArray();
		for (JSONObject o : list(a)) {
			if (value != null && value.equals(o.optString(key))) out.put(o);
		}
		return out;
	}

	/** One more than the largest number under key in the rows. */
	public static String nextId(JSONArray a, String key) {
		int max = 0;
		for (JSONObject o : list(a)) max = Math.max(max, o.optInt(key));
		return String.valueOf(max + 1);
	}

	/** The time now as the API writes it, yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
