/*
 * Holds one message and parses it from two JSON shapes: fromJson expects keys equal to the field
 * names, while fromSellerJson reads a differently keyed record. toJson writes the field-named
 * keys, so its output feeds back into fromJson, not fromSellerJson. The @Table annotation is
 * present, but the class does not extend Model.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MSG")
public class MSG {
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

    /**
     * Maps sm_id to from_member_id, sm_addtime to message_time, head_img to from_member_img and
     * sm_content to message_body; the id, title, sender name and open flag keep their own keys.
     * Missing keys give empty strings, and message_id becomes 0.
     */
    public static MSG fromSellerJson(JSONObject object) throws JSONException {
        if (object == null)
            return null;
        MSG item = new MSG();
        item.message_id = object.optInt("message_id");
        item.from_member_id = object.optString("sm_id");
        item.message_title = object.optString("message_title");
        item.message_time = object.optString("sm_addtime");
        item.from_member_name = object.optString("from_member_name");
        item.message_open = object.optString("message_open");

        item.from_member_img = object.optString("head_img");
        item.message_body = object.optString("sm_content");
        return item;
    }


    /**
     * Null input gives null; every key matches its field name, and a missing message_id is read as
     * 0.
     */
    public static MSG fromJson(JSONObject object) throws JSONException {
        if (object == null)
            return null;
        MSG item = new MSG();
        item.message_id = object.optInt("message_id");
        item.from_member_id = object.optString("from_member_id");
        item.message_title = object.optString("message_title");
        item.message_time = object.optString("message_time");
        item.from_member_name = object.optString("from_member_name");
        item.message_open = object.optString("message_open");

        item.from_member_img = object.optString("from_member_img");
        item.message_body = object.optString("message_body");
        return item;
    }

    /**
     * Writes all eight fields under their field names, with message_id as a number.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        object.put("message_id", message_id);
        object.put("from_member_id", from_member_id);

        object.put("message_title", message_title);

        object.put("message_time", message_time);
        object.put("from_member_name", from_member_name);

        object.put("message_open", message_open);
        object.put("from_member_img", from_member_img);
        object.put("message_body", message_body);
        return object;
    }

}
