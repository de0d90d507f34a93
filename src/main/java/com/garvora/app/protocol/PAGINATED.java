/*
 * Carries paging values for a list response. fromJson reads the server keys page_total, hasmore
 * and curpage into total, more and count. toJson writes them back under the field names instead.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATED")
public class PAGINATED extends Model {
	
	@Column(name = "total")
    public int total;
	
	@Column(name = "more")
	public int more;
	
	@Column(name = "count")
	public int count;
	
	
	public static PAGINATED fromJson(JSONObject jsonObject) throws JSONException
    {
    	if (jsonObject == null)
		{
			return null;
		}
    	
    	PAGINATED localItem = new PAGINATED();
    	// optInt gives 0 for an absent key, so a response without paging data reads as total 0,
    	// more 0 and count 0.
    	localItem.total = jsonObject.optInt("page_total");
    	localItem.more = jsonObject.optInt("hasmore");
    	localItem.count = jsonObject.optInt("curpage");
    	return localItem;
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject json = new JSONObject(); 	
    	JSONArray jsonArray = new JSONArray();
    	
    	// The output keys differ from the input keys, so feeding this output to fromJson gives all
    	// zeros.
    	json.put("total", this.total);
    	json.put("more", this.more);
    	json.put("count", this.count);
    	
    	return json;
    }
}
