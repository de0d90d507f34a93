/*
 * Represents one activity listing as an ActiveAndroid Model for the HDLIST table and converts it
 * to and from JSON. fromJson reads each key under the same name as its field, except id, which
 * comes from the key id. toJson writes the same keys but leaves out id, so running fromJson on
 * toJson output gives id 0. Counts and flags are ints that default to 0, while dates and area ids
 * are Strings that default to "".
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HDLIST")
public class HDLIST extends Model {
    /**
     * Mapped to a column declared unique; records parsed without an id key all get 0 here and
     * would share that value.
     */
    @Column(name = "HDLIST_id", unique = true)
    public int id;

    @Column(name = "activity_id")
    public int activity_id;
    @Column(name = "activity_title")
    public String activity_title;
    @Column(name = "activity_type")
    public int activity_type;
    @Column(name = "activity_banner")
    public String activity_banner;
    @Column(name = "activity_style")
    public String activity_style;
    @Column(name = "activity_desc")
    public String activity_desc;
    @Column(name = "activity_start_date")
    public String activity_start_date;
    @Column(name = "activity_end_date")
    public String activity_end_date;
    @Column(name = "activity_sort")
    public String activity_sort;
    @Column(name = "activity_state")
    public String activity_state;

    @Column(name = "tags_id")
    public int tags_id;
    /**
     * is_recomment, is_official, issign and isfollow are ints read with optInt, so an absent or
     * non-numeric value reads as 0.
     */
    @Column(name = "is_recomment")
    public int is_recomment;
    @Column(name = "is_official")
    public int is_official;
    @Column(name = "follow_count")
    public int follow_count;
    @Column(name = "sign_count")
    public int sign_count;
    @Column(name = "member_id")
    public int member_id;

    @Column(name = "event_areainfo")
    public String event_areainfo;

    @Column(name = "event_areaid")
    public String event_areaid;
    /**
     * The area ids are Strings here, whereas HDADDRESS keeps event_provinceid as an int; optString
     * turns a numeric server value into its text.
     */
    @Column(name = "event_cityid")
    public String event_cityid;
    @Column(name = "event_provinceid")
    public String event_provinceid;
    @Column(name = "issign")
    public int issign;
    @Column(name = "isfollow")
    public int isfollow;
    @Column(name = "tags_con")
    public int tags_con;

    /**
     * Returns null for a null argument. optInt and optString are used throughout, so missing keys
     * become 0 or "" instead of raising JSONException.
     */
    public static HDLIST fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        HDLIST item = new HDLIST();
        item.id = jsonObject.optInt("id");
        item.activity_id = jsonObject.optInt("activity_id");
        item.activity_title = jsonObject.optString("activity_title");
        item.activity_type = jsonObject.optInt("activity_type");
        item.activity_banner = jsonObject.optString("activity_banner");
        item.activity_style = jsonObject.optString("activity_style");

        item.activity_desc = jsonObject.optString("activity_desc");
        item.activity_start_date = jsonObject.optString("activity_start_date");
        item.activity_end_date = jsonObject.optString("activity_end_date");
        item.activity_sort = jsonObject.optString("activity_sort");
        item.activity_state = jsonObject.optString("activity_state");

        item.tags_id = jsonObject.optInt("tags_id");
        item.member_id = jsonObject.optInt("member_id");
        item.is_recomment = jsonObject.optInt("is_recomment");
        item.is_official = jsonObject.optInt("is_official");
        item.follow_count = jsonObject.optInt("follow_count");
        item.sign_count = jsonObject.optInt("sign_count");
        item.member_id = jsonObject.optInt("member_id");

        item.event_provinceid = jsonObject.optString("event_provinceid");
        item.event_cityid = jsonObject.optString("event_cityid");
        item.event_areaid = jsonObject.optString("event_areaid");
        item.event_areainfo = jsonObject.optString("event_areainfo");


        item.tags_con = jsonObject.optInt("tags_con");
        item.issign = jsonObject.optInt("issign");
        item.isfollow = jsonObject.optInt("isfollow");

        return item;
    }
    /**
     * Writes every field under its own name except id, so the unique HDLIST_id value is not
     * carried in the output. Ints go out as JSON numbers and Strings as JSON strings, and a null
     * String drops its key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject itemObject = new JSONObject();
        itemObject.put("activity_id", this.activity_id);
        itemObject.put("activity_title", this.activity_title);
        itemObject.put("activity_type", this.activity_type);
        itemObject.put("activity_banner", this.activity_banner);
        itemObject.put("activity_style", this.activity_style);
        itemObject.put("activity_desc", this.activity_desc);
        itemObject.put("activity_start_date", this.activity_start_date);
        itemObject.put("activity_end_date", this.activity_end_date);
        itemObject.put("activity_sort", this.activity_sort);
        itemObject.put("activity_state", this.activity_state);
        itemObject.put("tags_id", this.tags_id);
        itemObject.put("is_recomment", this.is_recomment);
        itemObject.put("is_official", this.is_official);
        itemObject.put("follow_count", this.follow_count);
        itemObject.put("sign_count", this.sign_count);
        itemObject.put("member_id", this.member_id);
        itemObject.put("event_areainfo", this.event_areainfo);
        itemObject.put("event_areaid", this.event_areaid);
        itemObject.put("event_cityid", this.event_cityid);
        itemObject.put("event_provinceid", this.event_provinceid);
        itemObject.put("tags_con", this.tags_con);
        itemObject.put("issign", this.issign);
        itemObject.put("isfollow", this.isfollow);

        return itemObject;
    }

}
