// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members and their sessions, in memory, from seed/members.json.
 * The live member objects are returned: an endpoint that changes a field changes the member.
 */
public class Members {
	private final JSONArray list;
	private final JSONObject defaults;
	private final Map<String, String> sessions = new HashMap<String, String>(); // key -> member_id
	private final SecureRandom random = new SecureRandom();

	Members(JSONObject seed) {
		list = seed.optJSONArray("members");
		defaults = seed.optJSONObject("defaults");
	}

	/** All members (the live list). */
	public JSONArray all() {
		return list;
	}

	public synchronized JSONObject byKey(String key) {
		return key == null ? null : byId(sessions.get(key));
	}

	public JSONObject byName(String name) {
		return find("member_name", name);
	}

	public JSONObject byMobile(String mobile) {
		return find("member_mobile", mobile);
	}

	public JSONObject byId(String id) {
		return find("member_id", id);
	}

	private synchronized JSONObject find(String field, String value) {
		return value == null || value.isEmpty() ? null : Json.find(list, field, value);
	}

	/** Starts a session for the member; returns its new key. */
	public synchronized String login(JSONObject member) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder key = new StringBuilder();
		for (byte x : b) key.append(String.format("%02x", x));
		sessions.put(key.toString(), member.optString("member_id"));
		return key.toString();
	}

	public synchronized void logout(String key) {
		sessions.remove(key);
	}

	/** Adds a member with the next member_id; fields it lacks take the seed's defaults. */
	public synchronized JSONObject add(JSONObject member) throws JSONException {
		String id = Json.nextId(list, "member_id");
		if (defaults != null) {
			JSONObject fresh = new JSONObject(defaults.toString()); // a copy, so no two members share an array
			Iterator<String> it = fresh.keys();
			while (it.hasNext()) {
				String k = it.next();
				if (!member.has(k)) member.put(k, fresh.get(k));
			}
		}
		member.put("member_id", id);
		list.put(member);
		return member;
	}
}
