/*
 * Carries the hx_phone, hx_avatar and hx_nick values between JSON and a plain object. fromJson and
 * toJson use the same three keys, so toJson output parses back into the same fields. The class has
 * a @Table annotation but does not extend Model.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HXCONVERSATION")
public class HXCONVERSATION {

    @Column(name = "hx_phone")
    public String hx_phone;
    @Column(name = "hx_avatar")
    public String hx_avatar;

    @Column(name = "hx_nick")
    public String hx_nick;


    /**
     * Null input gives null, and any absent key becomes an empty string.
     */
    public static HXCONVERSATION fromJson(JSONObject object) throws JSONException {
        if (object == null)
            return null;
        HXCONVERSATION item = new HXCONVERSATION();

        item.hx_phone = object.optString("hx_phone");
        item.hx_avatar = object.optString("hx_avatar");
        item.hx_nick = object.optString("hx_nick");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        object.put("hx_phone", hx_phone);
        object.put("hx_avatar", hx_avatar);
        object.put("hx_nick", hx_nick);
        return object;
    }
}
