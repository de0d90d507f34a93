/*
 * Fetches the circle's activity feed, posts comments on entries and deletes the member's own
 * entries, all through one private request helper that adds the session key. Only a successful
 * TRACE_LIST reply changes state: traceList is cleared and refilled from the top-level data array,
 * and only then is OnMessageResponse called. Comment and delete replies go to listeners unparsed,
 * so the list stays stale until fetchTrace runs again.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.TRACE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子动态：列表、评论、删除自己的动态。
 */
public class TraceModel extends BaseModel {

    /**
     * Rebuilt on each successful TRACE_LIST reply. Failed or null replies leave it as it was.
     */
    public ArrayList<TRACE> traceList = new ArrayList<TRACE>();

    public TraceModel(Context context) {
        super(context);
    }

    /** 动态列表（TRACE_LIST） */
    public void fetchTrace() {
        request(ProtocolConst.TRACE_LIST, new HashMap<String, String>());
    }

    /** 评论一条动态（COMMENT_SEND） */
    public void sendTrace(TRACE trace, String comment) {
        Map<String, String> params = new HashMap<String, String>();
        // Only the entry's trace_id is sent; no other field of the TRACE is read.
        params.put("trace_id", trace.trace_id);
        params.put("content", comment);
        request(ProtocolConst.COMMENT_SEND, params);
    }

    /** 删除自己的动态（DEL_SEND） */
    public void delTrace(TRACE trace) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("trace_id", trace.trace_id);
        request(ProtocolConst.DEL_SEND, params);
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Runs for every reply, even a null one, before the null check below.
                TraceModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1 && requestUrl.equals(ProtocolConst.TRACE_LIST)) {
                        traceList.clear();
                        // Here data is read as an array directly under the reply, not as an object
                        // holding a named list.
                        JSONArray data = jo.optJSONArray("data");
                        addAll(traceList, data, TRACE::fromJson);
                    }
                    TraceModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Added after the caller's fields, so it overwrites any "key" already in params.
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
