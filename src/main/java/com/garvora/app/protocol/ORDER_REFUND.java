/*
 * Holds one refund record as an ActiveAndroid model with fifteen string columns and fills it from
 * a server JSON object. fromJson returns null for a null input. Otherwise it builds a new instance
 * and copies each key of the same name with optString, so an absent key becomes an empty string
 * rather than null. Amounts, states and times stay as the raw text the server sent.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_REFUND")
public class ORDER_REFUND extends Model {
    @Column(name = "refund_id")
    public String refund_id;
    
    @Column(name = "order_id")
    public String order_id;
    
    @Column(name = "refund_sn")
	public String refund_sn;
		
    @Column(name = "order_sn")
	public String order_sn;
    
    @Column(name = "store_id")
	public String store_id;
	
    @Column(name = "store_name")
	public String store_name;

    @Column(name = "buyer_id")
	public String buyer_id;
    
    @Column(name = "buyer_name")
	public String buyer_name;
    
    @Column(name = "refund_amount")
	public String refund_amount;
    
    @Column(name = "refund_state")
	public String refund_state;
    
    @Column(name = "order_lock")
	public String order_lock;
    
    @Column(name = "seller_time")
	public String seller_time;
    
    @Column(name = "add_time")
	public String add_time;
    
    @Column(name = "buyer_message")
	public String buyer_message;
    
    @Column(name = "seller_message")
	public String seller_message;
    
	/**
	 * The instance is only built in memory; this method does no database write.
	 */
	public static ORDER_REFUND fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	ORDER_REFUND localItem = new ORDER_REFUND();
    	localItem.refund_id = jsonObject.optString("refund_id");
    	localItem.order_id = jsonObject.optString("order_id");
    	localItem.order_sn = jsonObject.optString("order_sn");
    	localItem.refund_sn = jsonObject.optString("refund_sn");
    	localItem.store_id = jsonObject.optString("store_id");
    	localItem.store_name = jsonObject.optString("store_name");
    	localItem.buyer_id = jsonObject.optString("buyer_id");
    	localItem.buyer_name = jsonObject.optString("buyer_name");
    	// Kept as text, so a reader that needs the refund as a number must parse it.
    	localItem.refund_amount = jsonObject.optString("refund_amount");
    	localItem.refund_state = jsonObject.optString("refund_state");
    	localItem.order_lock = jsonObject.optString("order_lock");
    	localItem.seller_time = jsonObject.optString("seller_time");
    	localItem.add_time = jsonObject.optString("add_time");
    	localItem.buyer_message = jsonObject.optString("buyer_message");
    	localItem.seller_message = jsonObject.optString("seller_message");
    	
    	return localItem;
    }
}
