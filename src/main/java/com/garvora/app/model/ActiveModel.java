/*
 * Fetches the activity article list with no parameters. On a success it rebuilds activtyList from
 * data, keeps the whole response as the cache, and only then notifies listeners.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.ACTIVE;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动文章列表 (ACTIVEDATA)：data[] 为 ACTIVE。
 */
public class ActiveModel extends BaseModel {

    public ArrayList<ACTIVE> activtyList = new ArrayList<ACTIVE>();

    /** 上次成功返回的整份 JSON，还没有时为 null */
    private JSONObject cache;

    public ActiveModel(Context context) {
        super(context);
    }

    /**
     * Returns the last successful response as a JSONObject typed as Object, or null until the
     * first success; a failed fetch leaves the older cache in place.
     */
    public Object dataCache() {
        return cache;
    }

    public void fetchSelect() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base callback runs first for every response, including one with no body,
                // before the null check returns.
                ActiveModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        JSONArray data = jo.optJSONArray("data");
                        // The list is cleared before filling, so each fetch replaces the rows
                        // instead of appending. The list and cache are both set before
                        // OnMessageResponse, so listeners read the new data.
                        activtyList.clear();
                        addAll(activtyList, data, ACTIVE::fromJson);
                        cache = jo;
                        ActiveModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        cb.url(ProtocolConst.ACTIVEDATA).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
