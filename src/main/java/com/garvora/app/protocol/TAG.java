/*
 * Holds a tag's id, image and name as text and converts them to and from a JSON object. Both
 * directions use the same three keys, so a toJson then fromJson round trip keeps every non-null
 * field.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签实体
 */
@Table(name = "TAG")
public class TAG extends Model
{

    
    @Column(name = "mtag_id")
    public String      mtag_id;

    @Column(name = "mtag_img")
    public String    mtag_img;

    @Column(name = "mtag_name")
    public String    mtag_name;
    
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();

        localItemObject.put("mtag_img", mtag_img);
        localItemObject.put("mtag_id", mtag_id);
        localItemObject.put("mtag_name", mtag_name);
        
        return localItemObject;
    }

    /**
     * Returns null for a null argument. A missing key yields an empty string, and so does a field
     * that was null when toJson ran, because put drops that key.
     */
    public static TAG fromJson(JSONObject jsonObject)
        throws JSONException
    {
        TAG localItem = null;
        if (jsonObject == null)
        {
            return localItem;
        }
        localItem = new TAG();
        localItem.mtag_id = jsonObject.optString("mtag_id");
        localItem.mtag_img = jsonObject.optString("mtag_img");
        localItem.mtag_name = jsonObject.optString("mtag_name");
        
        
        return localItem;
    }
}
