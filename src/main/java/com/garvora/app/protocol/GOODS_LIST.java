/*
 * Cart line mapped to a Model table and to JSON: scalar fields are columns read with optInt and
 * optString, and the goods_attr list of PROPERTY items travels only through JSON.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/***************
 * 购物车中的一行商品
 ****************/
@Table(name = "GOODS_LIST")
public class GOODS_LIST extends Model {

	@Column(name = "rec_id")
	public int rec_id;//购物车记录编号

	@Column(name = "goods_id")
	public int goods_id;

	@Column(name = "goods_name")
	public String goods_name;

	@Column(name = "goods_number")
	public int goods_number;//数量

	/**
	 * Prices stay as strings exactly as received; nothing here parses them or recomputes subtotal2
	 * from goods_price and goods_number.
	 */
	@Column(name = "goods_price")
	public String goods_price;

	@Column(name = "subtotal2")
	public String subtotal2;//小计

	@Column(name = "img")
	public String img;

	@Column(name = "store_name")
	public String store_name;

	public ArrayList<PROPERTY> goods_attr = new ArrayList<PROPERTY>();

	public static GOODS_LIST fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		GOODS_LIST localItem = new GOODS_LIST();
		// Missing numeric keys become 0 and missing strings become empty, so an incomplete row
		// still parses.
		localItem.rec_id = jsonObject.optInt("rec_id");
		localItem.goods_id = jsonObject.optInt("goods_id");
		localItem.goods_name = jsonObject.optString("goods_name");
		localItem.goods_number = jsonObject.optInt("goods_number");
		localItem.goods_price = jsonObject.optString("goods_price");
		localItem.subtotal2 = jsonObject.optString("subtotal2");
		localItem.img = jsonObject.optString("img");
		localItem.store_name = jsonObject.optString("store_name");
		JSONArray subItemArray = jsonObject.optJSONArray("goods_attr");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// Each attribute goes through PROPERTY.fromJson; a non-object element makes
				// getJSONObject throw and the whole row fails.
				localItem.goods_attr.add(PROPERTY.fromJson(subItemArray.getJSONObject(i)));
			}
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("rec_id", rec_id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("goods_price", goods_price);
		localItemObject.put("subtotal2", subtotal2);
		localItemObject.put("img", img);
		localItemObject.put("store_name", store_name);
		for (int i = 0; i < goods_attr.size(); i++) {
			itemJSONArray.put(goods_attr.get(i).toJson());
		}
		// goods_attr is always written, as an empty array when empty, matching what fromJson
		// accepts.
		localItemObject.put("goods_attr", itemJSONArray);
		return localItemObject;
	}
}
