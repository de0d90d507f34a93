/*
 * Search filter mapped to a Model table and to JSON; fromJson keeps absent or JSON-null keys as
 * Java null through optNullable, and price_range is parsed by PRICE_RANGE.fromJson from a nested
 * object.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 商品搜索条件；未设置的条件为 null，toJson 时不写出
 ****************/
@Table(name = "FILTER")
public class FILTER extends Model {

	@Column(name = "keywords")
	public String keywords;

	@Column(name = "category_id")
	public String category_id;

	@Column(name = "sort_by")
	public String sort_by;

	@Column(name = "price_range")
	public PRICE_RANGE price_range;

	public static FILTER fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		FILTER localItem = new FILTER();
		localItem.keywords = optNullable(jsonObject, "keywords");
		localItem.category_id = optNullable(jsonObject, "category_id");
		localItem.sort_by = optNullable(jsonObject, "sort_by");
		localItem.price_range = PRICE_RANGE.fromJson(jsonObject.optJSONObject("price_range"));
		return localItem;
	}

	private static String optNullable(JSONObject jsonObject, String key) {
		// isNull is true for both a missing key and an explicit null, so either gives null instead
		// of the empty string optString would return.
		return jsonObject.isNull(key) ? null : jsonObject.optString(key);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// JSONObject.put with a null value removes the key, so unset conditions are left out of
		// the output.
		localItemObject.put("keywords", keywords);
		localItemObject.put("category_id", category_id);
		localItemObject.put("sort_by", sort_by);
		if (price_range != null) {
			localItemObject.put("price_range", price_range.toJson());
		}
		return localItemObject;
	}
}
