/*
 * Follow-list entry kept in the FLLOW table and built only from JSON; friend_tomid is parsed as an
 * int and the other fields as strings.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FLLOW")
public class FLLOW extends Model {

	@Column(name = "friend_tomid")
	public int friend_tomid;
	@Column(name = "friend_tomavatar")
	public String friend_tomavatar;
	@Column(name = "friend_id")
	public String friend_id;
	@Column(name = "friend_tomname")
	public String friend_tomname;
	@Column(name = "is_verify")
	public String is_verify;


	public static FLLOW fromJson(JSONObject json) throws JSONException {
		FLLOW item;
		// Null input gives null; a missing or non-numeric friend_tomid becomes 0, and missing
		// strings become empty strings.
		if (json == null) {
			item = null;
		} else {
			item = new FLLOW();
			item.friend_tomid = json.optInt("friend_tomid");
			item.friend_tomavatar = json.optString("friend_tomavatar");
			item.friend_id = json.optString("friend_id");
			item.friend_tomname = json.optString("friend_tomname");
			item.friend_tomname = json.optString("friend_tomname");
			// is_verify is kept as the raw string from the JSON; nothing here interprets it.
			item.is_verify = json.optString("is_verify");
		}
		return item;
	}
}
