/*
 * Order counts per status, mapped to a Model table and to JSON with identical keys.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 用户各状态订单数量
 ****************/
@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model {

	@Column(name = "await_pay")
	public int await_pay;//待付款

	@Column(name = "await_ship")
	public int await_ship;//待发货

	@Column(name = "shipped")
	public int shipped;//待收货

	@Column(name = "finished")
	public int finished;//已完成

	public static ORDER_NUM fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		ORDER_NUM localItem = new ORDER_NUM();
		// optInt gives 0 for a missing key and also converts numeric strings such as "3", so a
		// partial response still parses, with zero counts.
		localItem.await_pay = jsonObject.optInt("await_pay");
		localItem.await_ship = jsonObject.optInt("await_ship");
		localItem.shipped = jsonObject.optInt("shipped");
		localItem.finished = jsonObject.optInt("finished");
		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Counts are written back as JSON numbers even when they arrived as strings.
		localItemObject.put("await_pay", await_pay);
		localItemObject.put("await_ship", await_ship);
		localItemObject.put("shipped", shipped);
		localItemObject.put("finished", finished);
		return localItemObject;
	}
}
