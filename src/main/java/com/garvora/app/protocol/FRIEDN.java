/*
 * Record stored in the FRIEND table, holding the friend_from, friend_to, friend_followstate and
 * is_verify fields, all as strings read from JSON by fromJson.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FRIEND")
public class FRIEDN extends Model {

	@Column(name = "friend_frommid")
	public String friend_frommid;
	@Column(name = "friend_frommavatar")
	public String friend_frommavatar;
	@Column(name = "friend_frommname")
	public String friend_frommname;
	@Column(name = "friend_tomid")
	public String friend_tomid;
	@Column(name = "friend_tomname")
	public String friend_tomname;
	@Column(name = "friend_tomavatar")
	public String friend_tomavatar;
	@Column(name = "friend_followstate")
	public String friend_followstate;
	@Column(name = "is_verify")
	public String is_verify;



	public static FRIEDN fromJson(JSONObject json) throws JSONException {
		FRIEDN item;
		// Null input returns null; every field goes through optString, so ids come back as text,
		// for example friend_tomid 7 becomes "7", unlike FLLOW, where the same key is parsed as an
		// int.
		if (json == null) {
			item = null;
		} else {
			item = new FRIEDN();
			item.friend_frommid = json.optString("friend_frommid");
			item.friend_frommavatar = json.optString("friend_frommavatar");
			item.friend_frommname = json.optString("friend_frommname");
			item.friend_tomid = json.optString("friend_tomid");
			item.friend_tomname = json.optString("friend_tomname");
			item.friend_tomavatar = json.optString("friend_tomavatar");
			item.friend_followstate = json.optString("friend_followstate");
			item.is_verify = json.optString("is_verify");
		}
		return item;
	}
}
