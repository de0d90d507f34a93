/*
 * Keeps the member's uid and sid, either in one shared in-memory instance from getInstance or in
 * separate objects built from JSON; toJson writes the same two keys back.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前会话（单例）：sid 作为 "key" 随会员请求发送，uid 是会员 id。
 */
@Table(name = "SESSION")
public class SESSION extends Model {

    private static SESSION instance;

    @Column(name = "uid")
    public String uid;

    @Column(name = "sid")
    public String sid;

    /**
     * Creates the shared instance on the first call; synchronized so two threads calling at once
     * cannot each create one.
     */
    public static synchronized SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        return instance;
    }

    /**
     * Builds a new, separate object; it neither replaces nor updates the shared instance that
     * getInstance returns.
     */
    public static SESSION fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        SESSION localItem = new SESSION();
        localItem.uid = jsonObject.optString("uid");
        localItem.sid = jsonObject.optString("sid");
        return localItem;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("sid", sid);
        return json;
    }
}
