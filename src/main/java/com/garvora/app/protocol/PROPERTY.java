/*
 * Holds one product attribute as a name/value pair that can be stored as a table row and converted
 * to and from a JSON object with the keys "name" and "value".
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 商品属性（名称 : 值）
 ****************/
@Table(name = "PROPERTY")
public class PROPERTY extends Model {

	@Column(name = "name")
	public String name;

	@Column(name = "value")
	public String value;

	/**
	 * Returns null for a null object; a missing key becomes an empty string rather than null,
	 * because optString is used.
	 */
	public static PROPERTY fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		PROPERTY localItem = new PROPERTY();
		localItem.name = jsonObject.optString("name");
		localItem.value = jsonObject.optString("value");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		localItemObject.put("value", value);
		return localItemObject;
	}
}
