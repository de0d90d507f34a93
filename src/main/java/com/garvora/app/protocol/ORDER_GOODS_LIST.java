/*
 * Maps one line item of an order between server JSON and the ORDER_GOODS_LIST table. fromJson
 * renames server keys to field names, and toJson writes the field names back out.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_GOODS_LIST")
public class ORDER_GOODS_LIST extends Model {
	@Column(name = "goods_number")
	public String goods_number;
	@Column(name = "goods_id")
	public String goods_id;

	@Column(name = "name")
	public String name;
	@Column(name = "formated_shop_price")
	public String formated_shop_price;

	@Column(name = "subtotal")
	public String subtotal;
	@Column(name = "img")
	public String img;

	/**
	 * goods_num fills goods_number, goods_name fills name, goods_image_url fills img, goods_price
	 * fills formated_shop_price and goods_pay_price fills subtotal. Null input gives null.
	 */
	public static ORDER_GOODS_LIST fromJson(JSONObject object)
			throws JSONException {
		if (object == null)
			return null;
		ORDER_GOODS_LIST item = new ORDER_GOODS_LIST();
		item.goods_number = object.optString("goods_num");
		item.goods_id = object.optString("goods_id");
		item.name = object.optString("goods_name");
		item.img = object.optString("goods_image_url");
		item.formated_shop_price = object.optString("goods_price");
		item.subtotal = object.optString("goods_pay_price");

		return item;
	}

	/**
	 * img is left out of this output, while the other five fields go out under their field names.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();
		object.put("goods_number", goods_number);
		object.put("goods_id", goods_id);
		object.put("name", name);
		object.put("formated_shop_price", formated_shop_price);

		object.put("subtotal", subtotal);
		return object;
	}
}
