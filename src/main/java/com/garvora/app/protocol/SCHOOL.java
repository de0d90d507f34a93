/*
 * Maps a school entry between JSON and three string fields. fromJson reads the keys school_id,
 * school_name and school_parent_id into id, name and parent_id of the object it returns. toJson
 * writes them back.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SCHOOL")
public class SCHOOL extends Model {
    /**
     * Stored under the column REGIONS_id with a unique constraint, so no two rows in the table can
     * share an id.
     */
    @Column(name = "REGIONS_id", unique = true)
	public String id;
	
	@Column(name = "name")
    public String name;
	
    @Column(name = "parent_id")
	public String parent_id;
    
	public static REGIONS fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	REGIONS localItem = new REGIONS();
    	localItem.id = jsonObject.optString("school_id");
    	localItem.name =  jsonObject.optString("school_name");
    	localItem.parent_id = jsonObject.optString("school_parent_id");
    	
    	return localItem;
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject(); 	
    	JSONArray jsonArray = new JSONArray();
    	
    	// The id goes out under the key id, not school_id, so fromJson does not read it back from
    	// this output.
    	json.put("id", this.id);
    	json.put("school_name", this.name);
    	json.put("school_parent_id", this.parent_id);
    	
    	return json;
    }
}
