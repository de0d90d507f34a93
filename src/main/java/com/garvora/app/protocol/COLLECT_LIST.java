/*
 * Favourite-goods row mapped to a Model table and to JSON under the same three keys, so
 * fromJson(toJson()) keeps every field.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 收藏的商品
 ****************/
@Table(name = "COLLECT_LIST")
public class COLLECT_LIST extends Model {

	@Column(name = "goods_id")
	public int goods_id;

	@Column(name = "name")
	public String name;

	@Column(name = "img")
	public String img;

	public static COLLECT_LIST fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		COLLECT_LIST localItem = new COLLECT_LIST();
		// optInt and optString give 0 and an empty string for missing keys instead of failing, so
		// an absent goods_id reads as 0.
		localItem.goods_id = jsonObject.optInt("goods_id");
		localItem.name = jsonObject.optString("name");
		localItem.img = jsonObject.optString("img");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("img", img);
		return localItemObject;
	}
}
