/*
 * Converts a record with descriptive text fields and a nested list of SIMPLEGOODS between JSON and
 * a table row. fromJson fills the scalar fields, then parses each element of the "goods" array
 * with SIMPLEGOODS.fromJson. toJson does the reverse, turning each list entry into an object with
 * SIMPLEGOODS.toJson and collecting them in a new "goods" array. The goods list carries no
 * @Column, unlike the other fields.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题实体
 */
@Table(name = "SPECIAL")
public class SPECIAL extends Model
{

    
    /**
     * The column is SPECIAL_id, but the JSON key is special_id in both directions. optInt turns a
     * missing or non-numeric value into 0.
     */
    @Column(name = "SPECIAL_id")
    public int      special_id;

    @Column(name = "special_desc")
    public String   special_desc;

    @Column(name = "special_content")
    public String    special_content;
    
    @Column(name = "specila_short")
    public String    specila_short;
    
    @Column(name = "specila_img")
    public String    specila_img;
    
    @Column(name = "sort_id")
    public String    sort_id;
    
    @Column(name = "add_time")
    public String    add_time;
    
    /**
     * Starts as an empty list, so toJson writes "goods": [] when nothing was added.
     */
    public ArrayList<SIMPLEGOODS> goods = new ArrayList<SIMPLEGOODS>();
    
    /**
     * Each list entry must be non-null, because its toJson is called directly. The array keeps the
     * list's order.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();

        localItemObject.put("special_id", special_id);
        localItemObject.put("special_desc", special_desc);
        localItemObject.put("special_content", special_content);
        localItemObject.put("specila_short", specila_short);
        
        localItemObject.put("specila_img", specila_img);
        localItemObject.put("sort_id", sort_id);
        localItemObject.put("add_time", add_time);
        
        
        for (int i = 0; i < goods.size(); i++)
        {
            SIMPLEGOODS itemData = goods.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("goods", itemJSONArray);
        return localItemObject;
    }

    public static SPECIAL fromJson(JSONObject jsonObject)
        throws JSONException
    {
        SPECIAL localItem = null;
        if (jsonObject == null)
        {
            return localItem;
        }
        localItem = new SPECIAL();
        localItem.special_id = jsonObject.optInt("special_id");
        localItem.special_desc = jsonObject.optString("special_desc");
        localItem.specila_short = jsonObject.optString("specila_short");
        localItem.specila_img = jsonObject.optString("specila_img");
        localItem.sort_id = jsonObject.optString("sort_id");
        localItem.add_time = jsonObject.optString("add_time");
        localItem.special_content = jsonObject.optString("special_content");
        
        // optJSONArray returns null when the key is absent or not an array, and goods then stays
        // empty. getJSONObject throws JSONException for an element that is not an object,
        // including a JSON null, which aborts the whole parse.
        JSONArray subItemArray = jsonObject.optJSONArray("goods");
        if (subItemArray != null)
        {
            for (int i = 0; i < subItemArray.length(); i++)
            {
                JSONObject subItemObject = subItemArray.getJSONObject(i);
                SIMPLEGOODS subItem = SIMPLEGOODS.fromJson(subItemObject);
                localItem.goods.add(subItem);
            }
        }
        
        return localItem;
    }
}
