/*
 * Turns one payment record from server JSON into an ActiveAndroid model and builds two display
 * strings from it. fromJson copies the string fields and converts each element of order_list
 * through ORDER_INFO.fromJson. It also adds up their order_amount values to decide pay_amout.
 * getOrderDesc and getOrderTtitle then read that filled instance. order_list has no column
 * annotation, so it is not one of the stored columns.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_PAY_INFO")
public class ORDER_PAY_INFO extends Model {
    @Column(name = "pay_sn")
	public String pay_sn;
	
    @Column(name = "pay_amout")
	public double pay_amout;
	
    @Column(name = "input_pay_message")
	public String input_pay_message;

    @Column(name = "bonus_money")
	public String bonus_money;
    
    @Column(name = "paystate")
	public String paystate;
    
    
    @Column(name = "bonusinfo")
    public String bonusinfo;

	
	/**
	 * Starts as an empty list, so fromJson can append to it without creating it first.
	 */
	public ArrayList<ORDER_INFO> order_list = new ArrayList<ORDER_INFO>();
	
	
    public static String getOrderDesc(ORDER_PAY_INFO order_info){
    	String s = "";
		if(order_info.order_list != null && order_info.order_list.size()>0){
			for(int j=0;j<order_info.order_list.size();j++)
			{
				ORDER_INFO order = order_info.order_list.get(j);
				// Only order_list is null-checked, so every ORDER_INFO in it needs a goods_list.
				for(int i=0;i<order.goods_list.size();i++)
				{					
					ORDER_GOODS_LIST goods = order.goods_list.get(i);
					// Example: goods A with goods_number 2, then goods B with 1, give "A*2件,B*1件,"
					// before the total label is added.
					s += goods.name + "*" + goods.goods_number + "件,";					
				}
			}
		}	
		// The total is appended even when there are no orders, so an empty list gives just the
		// label and pay_amout.
		s += "总金额:" + order_info.pay_amout;
		return s;
    }
    
    public static String getOrderTtitle(ORDER_PAY_INFO order_info){
    	String title = "";
    	// A fixed label followed by pay_sn; a null pay_sn prints as "null" through string
    	// concatenation.
    	title += "示例商城，支付编号：" + order_info.pay_sn;
    	return title;
    }
    
	public static ORDER_PAY_INFO fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	ORDER_PAY_INFO localItem = new ORDER_PAY_INFO();
    	localItem.pay_sn = jsonObject.optString("pay_sn");
    	localItem.input_pay_message = jsonObject.optString("input_pay_message");
    	localItem.bonus_money = jsonObject.optString("bonus_money");
    	localItem.bonusinfo = jsonObject.optString("bonusinfo");
    	localItem.paystate = jsonObject.optString("paystate");
    	JSONObject store_final_order_total = jsonObject.optJSONObject("store_final_order_total");
    	JSONArray oder_list_jsonArray = jsonObject.optJSONArray("order_list");	
    	double order_amount_all = 0;
    	
		if (null != oder_list_jsonArray)
		{
			int length = oder_list_jsonArray.length();
			for (int i = 0; i < length; ++i)
			{
				JSONObject item = oder_list_jsonArray.getJSONObject(i);
				ORDER_INFO order_item = ORDER_INFO.fromJson(item);
				localItem.order_list.add(order_item);
				// Orders whose amount string is empty are left out of the sum; a non-numeric
				// amount makes parseDouble throw, and that exception leaves fromJson.
				if(!StringUtils.isEmpty(order_item.order_amount))
				{
					double order_amount = Double.parseDouble(order_item.order_amount);
					order_amount_all += order_amount;
				}
				
					
			}
		}
		// Use the summed order amounts when present, otherwise the server's pay_amount
		if(order_amount_all > 0)
		{
			// Example: orders of 30.5 and 19.5 give 50.0 here, and the server's pay_amount key is
			// not read.
			localItem.pay_amout = order_amount_all;
		}
		else
		{
			// Reached when there are no orders or the sum is not above 0; optDouble gives NaN when
			// pay_amount is absent or not numeric.
			localItem.pay_amout = jsonObject.optDouble("pay_amount");
		}
    	
    	
    	return localItem;
    }
}
