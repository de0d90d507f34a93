/*
 * Holds one comment record as an ActiveAndroid model and converts it to and from JSON. fromJson
 * copies nine string keys into the fields, and toJson writes them back under the same key names,
 * so both directions agree on every key.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TRACECOMMENT extends Model {

	/**
	 * The id is stored in a column named trace_id and marked unique, while both JSON methods use
	 * the key comment_id for it.
	 */
	@Column(name = "trace_id",unique = true)
	public String comment_id;
	@Column(name ="comment_memberid")
	public String comment_memberid;
	@Column(name ="comment_membername")
	public String comment_membername;
	@Column(name ="comment_memberavatar")
	public String comment_memberavatar;//头像
	@Column(name ="comment_originalid")
	public String comment_originalid;
	@Column(name ="comment_originaltype")
	public String comment_originaltype;
	@Column(name ="comment_content")
	public String comment_content;//评论文字
	@Column(name ="comment_addtime")
	public String comment_addtime;
	@Column(name ="comment_state")
	public String comment_state;
	
	/**
	 * Returns null for a null object. Otherwise each field is set with optString, so a missing key
	 * gives an empty string rather than an exception or a null field.
	 */
	public static TRACECOMMENT fromJson(JSONObject itemObject) throws JSONException {
		if (itemObject == null)
		{
			return null;
		}
		
		TRACECOMMENT itemModel =new TRACECOMMENT();
		
		itemModel.comment_id = itemObject.optString("comment_id");
		itemModel.comment_memberid = itemObject.optString("comment_memberid");
		itemModel.comment_membername = itemObject.optString("comment_membername");
		itemModel.comment_memberavatar = itemObject.optString("comment_memberavatar");
		itemModel.comment_originalid = itemObject.optString("comment_originalid");
		itemModel.comment_originaltype = itemObject.optString("comment_originaltype");
		itemModel.comment_content = itemObject.optString("comment_content");
		itemModel.comment_addtime = itemObject.optString("comment_addtime");
		itemModel.comment_state = itemObject.optString("comment_state");
		
		return itemModel;
	}
	
	/**
	 * Writes all nine fields. A field that is still null is left out of the result, because put
	 * with a null value removes the key instead of storing it.
	 */
	public JSONObject  toJson() throws JSONException 
	{
		JSONObject itemObject = new JSONObject();
		JSONArray itemContactsArray = new JSONArray();		
		itemObject.put("comment_id",comment_id);
		itemObject.put("comment_memberid",comment_memberid);
		itemObject.put("comment_membername",comment_membername);
		itemObject.put("comment_memberavatar",comment_memberavatar);
		itemObject.put("comment_originalid",comment_originalid);
		itemObject.put("comment_originaltype",comment_originaltype);
		itemObject.put("comment_content",comment_content);
		itemObject.put("comment_addtime",comment_addtime);
		itemObject.put("comment_state",comment_state);
		return itemObject;
	}
	
}
