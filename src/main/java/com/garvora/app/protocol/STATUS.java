/*
 * Holds the outcome part of a server reply, a success flag plus an error code and description,
 * read from a JSON object and written back to one.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回信封里的 "status"：succeed 为 1 表示成功，失败时 error_desc 是给用户看的说明。
 */
@Table(name = "STATUS")
public class STATUS extends Model {

    @Column(name = "succeed")
    public int succeed;

    @Column(name = "error_code")
    public String error_code;

    @Column(name = "error_desc")
    public String error_desc;

    public static STATUS fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        STATUS localItem = new STATUS();
        // optInt yields 0 when "succeed" is missing or not a number, so an absent flag reads as
        // failure; a numeric string such as "1" is accepted.
        localItem.succeed = jsonObject.optInt("succeed");
        localItem.error_code = jsonObject.optString("error_code");
        localItem.error_desc = jsonObject.optString("error_desc");
        return localItem;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("succeed", succeed);
        json.put("error_code", error_code);
        json.put("error_desc", error_desc);
        return json;
    }
}
