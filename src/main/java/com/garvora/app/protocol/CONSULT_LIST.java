/*
 * List-row form of a consultation stored in the CONSULT_LIST table: fromJson reads thirteen keys,
 * taking consult_id and goods_id as numbers and the rest as text, and toJson builds a JSON object
 * from the goods, store member, count, time, reply and image fields.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CONSULT_LIST")
public class CONSULT_LIST extends Model {

	@Column(name = "consult_id")
	public int consult_id;
	@Column(name = "goods_id")
	public int goods_id;
	@Column(name = "goods_name")
	public String goods_name;
	@Column(name = "store_mem_id")
	public String store_mem_id;
	@Column(name = "store_mem_name")
	public String store_mem_name;
	@Column(name = "cnt")
	public String cnt;
	@Column(name = "consult_content")
	public String consult_content;
	@Column(name = "fowardtime")
	public String fowardtime;
	@Column(name = "consult_reply")
	public String consult_reply;
	@Column(name = "member_img")
	public String member_img;
	@Column(name = "seller_img")
	public String seller_img;
	@Column(name = "member_id")
	public String member_id;
	@Column(name = "member_name")
	public String member_name;


	public static CONSULT_LIST fromJson(JSONObject json) throws JSONException {
		CONSULT_LIST item;
		// A null object returns null instead of an empty row.
		if (json == null) {
			item = null;
		} else {
			item = new CONSULT_LIST();
			// optInt falls back to 0 for a missing or non-numeric id and parses numeric text, so
			// "42" becomes 42.
			item.consult_id = json.optInt("consult_id");
			item.goods_id = json.optInt("goods_id");
			item.member_name = json.optString("member_name");
			item.member_id = json.optString("member_id");
			item.goods_name = json.optString("goods_name");
			item.store_mem_id = json.optString("store_mem_id");
			item.store_mem_name = json.optString("store_mem_name");
			item.consult_content = json.optString("consult_content");
			// cnt stays a string, so a JSON number 3 is stored as "3".
			item.cnt = json.optString("cnt");
			item.fowardtime = json.optString("fowardtime");
			item.consult_reply = json.optString("consult_reply");
			item.member_img = json.optString("member_img");
			item.seller_img = json.optString("seller_img");

		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObj = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// goods_id goes out as a JSON number; any string field that is null is dropped, since put
		// removes the key for a null value.
		itemObj.put("goods_id", this.goods_id);
		itemObj.put("goods_name", this.goods_name);
		itemObj.put("store_mem_id", this.store_mem_id);
		itemObj.put("store_mem_name", this.store_mem_name);
		itemObj.put("cnt", this.cnt);
		itemObj.put("fowardtime", this.fowardtime);
		itemObj.put("consult_reply", this.consult_reply);
		itemObj.put("member_img", this.member_img);
		itemObj.put("seller_img", this.seller_img);
		return itemObj;
	}
}
