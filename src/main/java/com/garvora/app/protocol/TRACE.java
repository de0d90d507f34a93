/*
 * Holds one record of member, content, state and count fields as text, plus a list of image
 * strings and a list of TRACECOMMENT objects. Only parsing from JSON is provided. fromJson fills
 * most column fields from same-named keys, appends each "comments" element through
 * TRACECOMMENT.fromJson, and appends each "images" string to image. ids, trace_title_forward and
 * imageFilePath are never read from JSON and change only through their setters. The list accessors
 * hand out and accept the list objects themselves, not copies.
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
 * 动态实体
 */
@Table(name = "TRACE")
public class TRACE extends Model
{

    /**
     * fromJson does not set this field, so a parsed record holds 0 until setIds is called.
     */
    @Column(name = "ids")
    public int ids;
    /**
     * Declared unique in the table. fromJson stores an empty string here when the key is absent.
     */
    @Column(name = "trace_id" , unique= true)
    public String      trace_id;
    @Column(name = "trace_originalid" )
    public String      trace_originalid;
    @Column(name = "trace_originalmemberid" )
    public String trace_originalmemberid;
    @Column(name = "trace_originalstate" )
    public String trace_originalstate;
    @Column(name = "trace_memberid" )
    public String trace_memberid;
    @Column(name = "trace_membername" )
    public String trace_membername;
    @Column(name = "trace_memberavatar" )
    public String trace_memberavatar;
    @Column(name = "trace_title" )
    public String trace_title;
    @Column(name = "trace_content" )
    public String trace_content;
    @Column(name = "trace_addtime" )
    public String trace_addtime;
    @Column(name = "trace_state" )
    public String trace_state;
    @Column(name = "trace_privacy" )
    public String trace_privacy;
    @Column(name = "trace_commentcount" )
    public String trace_commentcount;
    @Column(name = "trace_copycount" )
    public String trace_copycount;
    @Column(name = "trace_orgcommentcount" )
    public String trace_orgcommentcount;
    @Column(name = "trace_orgcopycount" )
    public String trace_orgcopycount;
    @Column(name = "trace_from" )
    public String trace_from;
    /**
     * Not read by fromJson; only setTrace_title_forward assigns it.
     */
    @Column(name = "trace_title_forward" )
    public String trace_title_forward;
    @Column(name = "comment_cnt" )
    public String comment_cnt; 
    @Column(name = "is_zan" )
    public String is_zan;
    @Column(name = "trace_type" )
    public String trace_type;
    
    @Column(name = "trend_cnt" )
    public String trend_cnt;
    
    /**
     * Not filled by fromJson; only setImageFilePath assigns it.
     */
    @Column(name = "imageFilePath" )
    public String imageFilePath;
    
    @Column(name = "is_verify" )
    public String is_verify;
    

    public ArrayList<String> image = new ArrayList<String>();	

    public ArrayList<TRACECOMMENT> comments = new ArrayList<TRACECOMMENT>();	

    /**
     * Returns null for a null argument. Scalar fields use optString, so a missing key gives an
     * empty string. A missing or non-array "comments" or "images" key leaves that list empty. One
     * bad element aborts the whole parse.
     */
    public static TRACE fromJson(JSONObject jsonObject)
            throws JSONException
        {
            TRACE localItem = null;
            if (jsonObject == null)
            {
                return localItem;
            }
            localItem = new TRACE();

            localItem.trace_id = jsonObject.optString("trace_id");
            localItem.trace_originalid = jsonObject.optString("trace_originalid");
            localItem.trace_originalmemberid = jsonObject.optString("trace_originalmemberid");
            
            localItem.trace_originalstate = jsonObject.optString("trace_originalstate");
            localItem.trace_memberid = jsonObject.optString("trace_memberid");
            localItem.trace_membername = jsonObject.optString("trace_membername");
            localItem.trace_memberavatar = jsonObject.optString("trace_memberavatar");
            
            localItem.trace_title = jsonObject.optString("trace_title");
            localItem.trace_content = jsonObject.optString("trace_content");
            localItem.trace_addtime = jsonObject.optString("trace_addtime");
            
            localItem.trace_state = jsonObject.optString("trace_state");
            localItem.trace_privacy = jsonObject.optString("trace_privacy");
            localItem.trace_commentcount = jsonObject.optString("trace_commentcount");
            
            localItem.trace_copycount = jsonObject.optString("trace_copycount");
            localItem.trace_orgcommentcount = jsonObject.optString("trace_orgcommentcount");
            localItem.trace_orgcopycount = jsonObject.optString("trace_orgcopycount");
            localItem.trace_from = jsonObject.optString("trace_from");
            // Kept apart from trace_commentcount, because each is read from its own key.
            localItem.comment_cnt = jsonObject.optString("comment_cnt");
            
            localItem.is_zan = jsonObject.optString("is_zan");
            localItem.trace_type = jsonObject.optString("trace_type");
            localItem.trend_cnt = jsonObject.optString("trend_cnt");
            localItem.is_verify = jsonObject.optString("is_verify");
            
            // Comments are appended in array order. getJSONObject throws JSONException for an
            // element that is not an object.
            JSONArray subItemArray = jsonObject.optJSONArray("comments");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    TRACECOMMENT subItem = TRACECOMMENT.fromJson(subItemObject);
                    localItem.comments.add(subItem);
                }
            }
            
            // subItemArray is reused for the images key. The cast needs each element to be a JSON
            // string, so ["a.jpg"] adds one path, while a number or null element throws
            // ClassCastException.
            subItemArray = jsonObject.optJSONArray("images");
            if (subItemArray != null)
            {
                for (int i = 0; i < subItemArray.length(); i++)
                {
                    String subItem =(String) subItemArray.get(i);
                    localItem.image.add(subItem);
                }
            }
            
            
            
            return localItem;
        }



	/**
	 * Returns the value last passed to setIds, or 0 if it was never called on this instance.
	 */
	public int getIds() {
		return ids;	
	}



	public void setIds(int ids) {
		this.ids = ids;
	}



	public String getTrace_id() {
		return trace_id;
	}



	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}



	public String getTrace_originalid() {
		return trace_originalid;
	}



	public void setTrace_originalid(String trace_originalid) {
		this.trace_originalid = trace_originalid;
	}



	public String getTrace_originalmemberid() {
		return trace_originalmemberid;
	}



	public void setTrace_originalmemberid(String trace_originalmemberid) {
		this.trace_originalmemberid = trace_originalmemberid;
	}



	public String getTrace_originalstate() {
		return trace_originalstate;
	}



	public void setTrace_originalstate(String trace_originalstate) {
		this.trace_originalstate = trace_originalstate;
	}



	public String getTrace_memberid() {
		return trace_memberid;
	}



	public void setTrace_memberid(String trace_memberid) {
		this.trace_memberid = trace_memberid;
	}



	public String getTrace_membername() {
		return trace_membername;
	}



	public void setTrace_membername(String trace_membername) {
		this.trace_membername = trace_membername;
	}



	public String getTrace_memberavatar() {
		return trace_memberavatar;
	}



	public void setTrace_memberavatar(String trace_memberavatar) {
		this.trace_memberavatar = trace_memberavatar;
	}



	public String getTrace_title() {
		return trace_title;
	}



	public void setTrace_title(String trace_title) {
		this.trace_title = trace_title;
	}



	public String getTrace_content() {
		return trace_content;
	}



	public void setTrace_content(String trace_content) {
		this.trace_content = trace_content;
	}



	public String getTrace_addtime() {
		return trace_addtime;
	}



	public void setTrace_addtime(String trace_addtime) {
		this.trace_addtime = trace_addtime;
	}



	public String getTrace_state() {
		return trace_state;
	}



	public void setTrace_state(String trace_state) {
		this.trace_state = trace_state;
	}



	public String getTrace_privacy() {
		return trace_privacy;
	}



	public void setTrace_privacy(String trace_privacy) {
		this.trace_privacy = trace_privacy;
	}



	public String getTrace_commentcount() {
		return trace_commentcount;
	}



	public void setTrace_commentcount(String trace_commentcount) {
		this.trace_commentcount = trace_commentcount;
	}



	public String getTrace_copycount() {
		return trace_copycount;
	}



	public void setTrace_copycount(String trace_copycount) {
		this.trace_copycount = trace_copycount;
	}



	public String getTrace_orgcommentcount() {
		return trace_orgcommentcount;
	}



	public void setTrace_orgcommentcount(String trace_orgcommentcount) {
		this.trace_orgcommentcount = trace_orgcommentcount;
	}



	public String getTrace_orgcopycount() {
		return trace_orgcopycount;
	}



	public void setTrace_orgcopycount(String trace_orgcopycount) {
		this.trace_orgcopycount = trace_orgcopycount;
	}



	public String getTrace_from() {
		return trace_from;
	}



	public void setTrace_from(String trace_from) {
		this.trace_from = trace_from;
	}



	/**
	 * fromJson never sets this field, so a freshly parsed record returns null here until the
	 * setter runs.
	 */
	public String getTrace_title_forward() {
		return trace_title_forward;
	}



	public void setTrace_title_forward(String trace_title_forward) {
		this.trace_title_forward = trace_title_forward;
	}



	public String getComment_cnt() {
		return comment_cnt;
	}



	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}



	public void setIs_zan(String is_zan) {
		this.is_zan = is_zan;
	}



	public String getIs_zan() {
		return is_zan;
	}



	public String getTrace_type() {
		return trace_type;
	}



	public void setTrace_type(String trace_type) {
		this.trace_type = trace_type;
	}



	/**
	 * A freshly parsed record returns null here, because fromJson never sets this field.
	 */
	public String getImageFilePath() {
		return imageFilePath;
	}



	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}



	/**
	 * Returns the list itself, so anything the caller adds or removes changes this record.
	 */
	public ArrayList<String> getImage() {
		return image;
	}



	/**
	 * Replaces the list reference rather than copying it. Later changes to the passed list show
	 * through getImage, and passing null makes getImage return null.
	 */
	public void setImage(ArrayList<String> image) {
		this.image = image;
	}



	/**
	 * Returns the live list that fromJson appended to, not a copy.
	 */
	public ArrayList<TRACECOMMENT> getComments() {
		return comments;
	}



	/**
	 * Replaces the list reference. Passing null makes getComments return null instead of an empty
	 * list.
	 */
	public void setComments(ArrayList<TRACECOMMENT> comments) {
		this.comments = comments;
	}


}
