/*
 * Holds a voucher's fields and converts them to and from JSON, with both methods using the same
 * fourteen key names. Every value except voucher_id is kept as a string, including price, limit
 * and the dates, so any arithmetic or date comparison has to parse them first.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************
 *代金券对象
 ****************/
@Table(name = "VOUCHER")
public class VOUCHER {
	/**
	 * Read with optInt, so a missing or non-numeric id becomes 0, the same value a real id of 0
	 * would give.
	 */
	@Column(name = "voucher_id")
	public int voucher_id;//id
	@Column(name = "voucher_code")
	public String voucher_code;//券码
	@Column(name = "voucher_title")
	public String voucher_title;//券标题
	@Column(name = "voucher_desc")
	public String voucher_desc;//券描述
	@Column(name = "voucher_start_date")
	public String voucher_start_date;//生效日期
	@Column(name = "voucher_end_date")
	public String voucher_end_date;//失效日期
	@Column(name = "voucher_price")
	public String voucher_price;//代金券面额
	@Column(name = "voucher_limit")
	public String voucher_limit;//使用限制金额
	@Column(name = "voucher_state")
	public String voucher_state;//券状态 1-未激活 2-未使用 3-已使用 4-以过期
	@Column(name = "voucher_active_date")
	public String voucher_active_date;//券激活日期
	@Column(name = "voucher_type")
	public String voucher_type;//券类型 0-系统券 1-专属券
	@Column(name = "voucher_state_text")
	public String voucher_state_text;//券状态描述
	@Column(name = "desc")
	public String desc;//描述
	@Column(name = "voucher_t_customimg")
	public String voucher_t_customimg;//专属券标识

	/**
	 * Returns null for null input. The string fields use optString, so absent keys become empty
	 * strings and are never left null.
	 */
	public static VOUCHER fromJson(JSONObject itemObject) throws JSONException {
		if (itemObject == null)
		{
			return null;
		}
		
		VOUCHER itemModel =new VOUCHER();
		
		itemModel.voucher_id = itemObject.optInt("voucher_id");
		itemModel.voucher_code = itemObject.optString("voucher_code");
		itemModel.voucher_title = itemObject.optString("voucher_title");
		itemModel.voucher_desc = itemObject.optString("voucher_desc");
		itemModel.voucher_start_date = itemObject.optString("voucher_start_date");
		itemModel.voucher_end_date = itemObject.optString("voucher_end_date");
		itemModel.voucher_price = itemObject.optString("voucher_price");
		itemModel.voucher_limit = itemObject.optString("voucher_limit");
		itemModel.voucher_state = itemObject.optString("voucher_state");
		itemModel.voucher_active_date = itemObject.optString("voucher_active_date");
		itemModel.voucher_type = itemObject.optString("voucher_type");
		itemModel.voucher_state_text = itemObject.optString("voucher_state_text");
		itemModel.voucher_t_customimg = itemObject.optString("voucher_t_customimg");
		itemModel.desc = itemObject.optString("desc");
		
		return itemModel;
	}
	
	/**
	 * voucher_id is always written as a number, and a string field that is still null is dropped
	 * because put removes a key given null. After fromJson no field is null, so reading with
	 * fromJson and then writing with toJson gives all fourteen keys. For example, a source missing
	 * voucher_code comes back with voucher_code set to an empty string.
	 */
	public JSONObject  toJson() throws JSONException 
	{
		JSONObject itemObject = new JSONObject();
		JSONArray itemContactsArray = new JSONArray();		
		itemObject.put("voucher_id",voucher_id);
		itemObject.put("voucher_code",voucher_code);
		itemObject.put("voucher_title",voucher_title);
		itemObject.put("voucher_desc",voucher_desc);
		itemObject.put("voucher_start_date",voucher_start_date);
		itemObject.put("voucher_end_date",voucher_end_date);
		itemObject.put("voucher_price",voucher_price);
		itemObject.put("voucher_limit",voucher_limit);
		itemObject.put("voucher_state",voucher_state);
		itemObject.put("voucher_active_date",voucher_active_date);
		itemObject.put("voucher_type",voucher_type);
		itemObject.put("voucher_state_text",voucher_state_text);
		itemObject.put("desc",desc);
		itemObject.put("voucher_t_customimg",voucher_t_customimg);
		return itemObject;
	}
}
