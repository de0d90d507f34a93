/*
 * Defines an ActiveAndroid table model with eleven public column fields: one int and ten strings.
 * Because the counts are String columns, any arithmetic on them needs parsing first. The JSON
 * methods follow the same shape as the other protocol models and return null for a null input.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PERSONAL")
public class PERSONAL extends Model {
    @Column(name = "personal_id")
	public int personal_id;
	
    @Column(name = "click_count")
	public String click_count;
	
    @Column(name = "comment_count")
	public String comment_count;

    @Column(name = "like_count")
	public String like_count;
    
    @Column(name = "commend_buy")
	public String commend_buy;
    
    @Column(name = "commend_message")
	public String commend_message;
    
    @Column(name = "commend_time")
	public String commend_time;
    
    @Column(name = "member_avatar")
	public String member_avatar;
    
    @Column(name = "member_name")
	public String member_name;
    
    @Column(name = "commend_member_id")
	public String commend_member_id;
    
    @Column(name = "commend_image")
	public String commend_image;
    
	public static PERSONAL fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	PERSONAL localItem = new PERSONAL();
    	
    	
    	return localItem;
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject(); 	
    	JSONArray jsonArray = new JSONArray();
    	
    	
    	return json;
    }
}
