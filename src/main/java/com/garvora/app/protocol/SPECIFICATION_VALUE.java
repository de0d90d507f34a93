/*
 * Holds one option of a specification as three strings, id, label and price, mapped to JSON keys
 * of the same names in both directions.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 规格的一个可选值；specification 指回所属规格（不写入 JSON）
 ****************/
@Table(name = "SPECIFICATION_VALUE")
public class SPECIFICATION_VALUE extends Model {

	@Column(name = "SPECIFICATION_VALUE_id")
	public String id;

	@Column(name = "label")
	public String label;

	@Column(name = "price")
	public String price;

	/**
	 * Filled in only by SPECIFICATION.fromJson, so a value built directly by this fromJson has it
	 * null; since toJson skips it, converting a parent and its options to JSON cannot recurse.
	 */
	public SPECIFICATION specification;

	public static SPECIFICATION_VALUE fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		SPECIFICATION_VALUE localItem = new SPECIFICATION_VALUE();
		localItem.id = jsonObject.optString("id");
		localItem.label = jsonObject.optString("label");
		// The price stays as text, exactly as received; no number parsing happens here.
		localItem.price = jsonObject.optString("price");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("label", label);
		localItemObject.put("price", price);
		return localItemObject;
	}
}
