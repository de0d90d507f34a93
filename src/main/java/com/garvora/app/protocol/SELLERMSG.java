/*
 * Holds one message: its sender id, name and image, a title, a time, an open flag and a body. It
 * converts the message from and to JSON under matching keys. The class carries table and column
 * annotations but does not extend Model. fromJson and toJson share no state beyond the instance
 * fields.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MSG")
public class SELLERMSG {
    @Column(name = "message_id")
    public int message_id;
    
    @Column(name = "from_member_id")
	public String from_member_id;
	
    @Column(name = "message_title")
	public String message_title;

    @Column(name = "message_time")
	public String message_time;
    
    @Column(name = "from_member_name")
	public String from_member_name;
    
    @Column(name = "message_open")
	public String message_open;
    
    @Column(name = "from_member_img")
	public String from_member_img;
    
    @Column(name = "message_body")
	public String message_body;
    
    public static SELLERMSG fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	SELLERMSG localItem = new SELLERMSG();
    	// optInt gives 0 when message_id is absent or not numeric, so 0 cannot tell a missing id
    	// from a real one.
    	localItem.message_id = jsonObject.optInt("message_id");
    	localItem.from_member_id = jsonObject.optString("from_member_id");
    	localItem.message_title = jsonObject.optString("message_title");
    	localItem.message_time = jsonObject.optString("message_time");
    	localItem.from_member_name = jsonObject.optString("from_member_name");
    	// Kept as the server's string rather than a boolean, so callers compare its text.
    	localItem.message_open = jsonObject.optString("message_open");
    	localItem.from_member_img = jsonObject.optString("from_member_img");
    	// Absent keys become empty strings, so no field is null right after fromJson.
    	localItem.message_body = jsonObject.optString("message_body");   	
    	
    	return localItem;
    }
    
    /**
     * Every field is written, so fromJson reads them back. message_id goes out as a number.
     */
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject(); 	
    	JSONArray jsonArray = new JSONArray();
    	
    	json.put("message_id", message_id);
    	// A field set to null after parsing is removed by put, so that key is absent from the
    	// output.
    	json.put("from_member_id", from_member_id);
    	json.put("message_title", message_title);
    	json.put("message_time", message_time);
    	json.put("from_member_name", from_member_name);
    	json.put("message_open", message_open);
    	json.put("from_member_img", from_member_img);
    	json.put("message_body", message_body);
    	
    	return json;
    }
}
