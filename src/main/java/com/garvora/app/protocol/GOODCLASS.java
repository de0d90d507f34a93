/*
 * Goods-class entry with gc_id, gc_name and gc_parent_id, mapped to the table named REGIONS and
 * converted to and from JSON under the column names.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "REGIONS")
public class GOODCLASS extends Model {

	/**
	 * gc_id carries a uniqueness constraint, so each id can be stored only once in the table.
	 */
	@Column(name = "gc_id", unique = true)
	public String gc_id;
	@Column(name = "gc_name")
	public String gc_name;
	@Column(name = "gc_parent_id")
	public String gc_parent_id;

	
	public static GOODCLASS fromJson(JSONObject json) throws JSONException {
		GOODCLASS item;
		// Null input gives null; absent keys become empty strings.
		if (json == null) {
			item = null;
		} else {
			item = new GOODCLASS();
			item.gc_id = json.optString("gc_id");
			item.gc_name = json.optString("gc_name");
			item.gc_parent_id = json.optString("gc_parent_id");
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObj = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		itemObj.put("gc_id", this.gc_id);
		itemObj.put("gc_name", this.gc_name);
		itemObj.put("gc_parent_id", this.gc_parent_id);

		return itemObj;
	}
}
