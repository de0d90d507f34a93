/*
 * Record of one consultation, with goods, store, member, content and reply fields, kept in the
 * CONSULT table; fromJson builds it from a JSON object, and toJson produces a JSON object from its
 * fields.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "CONSULT")
public class CONSULT extends Model {

	/**
	 * unique = true puts a uniqueness constraint on this column, so two rows with the same
	 * consult_id cannot both be stored.
	 */
	@Column(name = "consult_id", unique = true)
	public String consult_id;
	@Column(name = "goods_id")
	public String goods_id;
	@Column(name = "goods_name")
	public String goods_name;
	@Column(name = "store_id")
	public String store_id;
	@Column(name = "store_name")
	public String store_name;
	@Column(name = "ct_id")
	public String ct_id;
	@Column(name = "consult_content")
	public String consult_content;
	@Column(name = "consult_addtime")
	public String consult_addtime;
	@Column(name = "consult_reply")
	public String consult_reply;
	@Column(name = "consult_reply_time")
	public String consult_reply_time;
	@Column(name = "member_img")
	public String member_img;
	@Column(name = "seller_img")
	public String seller_img;
	@Column(name = "member_id")
	public String member_id;
	@Column(name = "member_name")
	public String member_name;


	public static CONSULT fromJson(JSONObject json) throws JSONException {
		CONSULT item;
		// Null in gives null out; otherwise every field is read with optString, so absent keys
		// become empty strings and numbers become text, for example store_id 5 becomes "5".
		if (json == null) {
			item = null;
		} else {
			item = new CONSULT();
			item.consult_id = json.optString("consult_id");
			item.goods_id = json.optString("goods_id");
			item.member_name = json.optString("member_name");
			item.member_id = json.optString("member_id");
			item.goods_name = json.optString("goods_name");
			item.store_id = json.optString("store_id");
			item.store_name = json.optString("store_name");
			item.ct_id = json.optString("ct_id");
			item.consult_content = json.optString("consult_content");
			// Times are kept as the text found in the JSON; no parsing or formatting happens here.
			item.consult_addtime = json.optString("consult_addtime");
			item.consult_reply = json.optString("consult_reply");
			item.consult_reply_time = json.optString("consult_reply_time");
			item.member_img = json.optString("member_img");
			item.seller_img = json.optString("seller_img");

		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObj = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		// Each key written here matches the name fromJson reads, so these values survive a round
		// trip; null fields are dropped by put.
		itemObj.put("consult_id", this.consult_id);
		itemObj.put("goods_id", this.goods_id);
		itemObj.put("goods_name", this.goods_name);
		itemObj.put("store_id", this.store_id);
		itemObj.put("store_name", this.store_name);
		itemObj.put("ct_id", this.ct_id);
		itemObj.put("consult_content", this.consult_content);
		itemObj.put("consult_addtime", this.consult_addtime);
		itemObj.put("consult_reply", this.consult_reply);
		itemObj.put("consult_reply_time", this.consult_reply_time);
		itemObj.put("member_img", this.member_img);
		itemObj.put("seller_img", this.seller_img);
		return itemObj;
	}
}
