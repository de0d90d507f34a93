/*
 * Holds one price bucket with integer bounds and a label, read from and written to JSON under the
 * same three keys. toJson output can therefore be passed back through fromJson.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {
    @Column(name = "price_min")
	public int price_min;
	
	@Column(name = "price_max")
    public int price_max;
	
	/**
	 * This field has no column annotation, so only price_min and price_max are mapped for storage.
	 */
	public String price_name;
	
	public static PRICE_RANGE fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	PRICE_RANGE localItem = new PRICE_RANGE();
    	// optInt gives 0 for an absent key and drops the fraction of a decimal, so 9.9 reads as 9.
    	localItem.price_min = jsonObject.optInt("price_min");
    	localItem.price_max =  jsonObject.optInt("price_max");
    	localItem.price_name = jsonObject.optString("price_name");
    	
    	
    	return localItem;
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject(); 	
    	JSONArray jsonArray = new JSONArray();
    	
    	json.put("price_min", this.price_min);
    	json.put("price_max", this.price_max);
    	json.put("price_name", this.price_name);
    	
    	return json;
    }
}
