/*
 * Payment or withdrawal method mapped to a Model table and to JSON under the same three keys, all
 * kept as strings.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 支付/提现方式
 ****************/
@Table(name = "PAYMENT")
public class PAYMENT extends Model {

	@Column(name = "pay_id")
	public String pay_id;

	@Column(name = "pay_code")
	public String pay_code;//alipay / wxpay / yinhang

	@Column(name = "pay_name")
	public String pay_name;

	public static PAYMENT fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		PAYMENT localItem = new PAYMENT();
		// optString turns a numeric id such as 2 into "2", and missing keys become empty strings
		// instead of failing.
		localItem.pay_id = jsonObject.optString("pay_id");
		localItem.pay_code = jsonObject.optString("pay_code");
		localItem.pay_name = jsonObject.optString("pay_name");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Values go out as strings, so an id that arrived as a number comes back quoted.
		localItemObject.put("pay_id", pay_id);
		localItemObject.put("pay_code", pay_code);
		localItemObject.put("pay_name", pay_name);
		return localItemObject;
	}
}
