/*
 * Models one player entry with four string columns and converts it from and to JSON. fromJson
 * copies type, data, image and url with optString, so absent keys become empty strings. toJson
 * writes type, data and image back under the same keys.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PLAYER")
public class PLAYER extends Model {
    @Column(name = "type")
	public String type;
	
	@Column(name = "data")
	public String data;
	
    @Column(name = "image")
	public String image;
    
    @Column(name = "url")
	public String url;

    
    public static PLAYER fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	PLAYER localItem = new PLAYER();
    	localItem.data = jsonObject.optString("data");
    	localItem.image = jsonObject.optString("image");
    	localItem.url = jsonObject.optString("url");
    	localItem.type = jsonObject.optString("type");
    	
    	return localItem;
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject(); 
    	// Values are put as they are; putting a null removes the key, so null fields do not appear
    	// in the output.
    	json.put("type", this.type);
    	json.put("data", this.data);
    	json.put("image", this.image);
    	
    	return json;
    }
}
