/*
 * Holds one entry of a level-by-level choice list: its id, its display name and parent_id, which
 * refers to the id of the entry one level up. fromJson and toJson map the same three JSON keys in
 * both directions.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 地区 / 职业 / 学校等可逐级选择的条目
 ****************/
@Table(name = "REGIONS")
public class REGIONS extends Model {

	/**
	 * Stored in a column named REGIONS_id that is unique in the table, while the JSON key stays
	 * "id".
	 */
	@Column(name = "REGIONS_id", unique = true)
	public String id;

	@Column(name = "name")
	public String name;

	@Column(name = "parent_id")
	public String parent_id;

	public static REGIONS fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		REGIONS localItem = new REGIONS();
		localItem.id = jsonObject.optString("id");
		localItem.name = jsonObject.optString("name");
		localItem.parent_id = jsonObject.optString("parent_id");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		localItemObject.put("parent_id", parent_id);
		return localItemObject;
	}
}
