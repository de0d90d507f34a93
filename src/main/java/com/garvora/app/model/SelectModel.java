/*
 * Fetches the special topics list and keeps both a parsed copy for each instance and the raw array
 * in a static field shared across instances. fetchSelect parses a successful reply into
 * specialList and only then stores the array, so a parse failure leaves the earlier cached array
 * in place. dataCache lets a new instance show the last fetched list at once by parsing that
 * shared array into its own specialList.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.SPECIAL;
import com.garvora.app.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美文（专题）列表（SELECTDATA），data 为 SPECIAL 数组。
 */
public class SelectModel extends BaseModel {

    public ArrayList<SPECIAL> specialList = new ArrayList<SPECIAL>();

    /** 最近一次成功取到的列表，进程内所有 SelectModel 共用 */
    private static JSONArray specialData;

    public SelectModel(Context context) {
        super(context);
    }

    public void fetchSelect() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                SelectModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        JSONArray data = jo.optJSONArray("data");
                        if (data != null) {
                            parse(data);
                            specialData = data;
                        }
                    }
                    SelectModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        // Only the session key is sent; this request has no other parameters.
        params.put("key", SESSION.getInstance().sid);
        cb.url(ProtocolConst.SELECTDATA).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    /**
     * Fills specialList from the last list fetched in this process and returns it, or returns
     * null when there is none yet.
     */
    public Object dataCache() {
        if (specialData != null) {
            try {
                parse(specialData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The return value is the raw JSONArray typed as Object, so a caller can only test it
        // against null; a failed reparse still returns the array, with specialList holding the
        // items parsed before the failure.
        return specialData;
    }

    private void parse(JSONArray data) throws JSONException {
        // Clearing first makes each parse replace the list instead of appending to it.
        specialList.clear();
        for (int i = 0; i < data.length(); i++) {
            specialList.add(SPECIAL.fromJson(data.getJSONObject(i)));
        }
    }
}
