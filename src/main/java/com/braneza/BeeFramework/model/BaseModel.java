/*
 * Base class for network models; it holds the request helper and a list of response listeners.
 * fetchList sends a request. In its callback it first runs callback, which toasts on a null reply.
 * It then checks status.succeed through succeed, fills the target list with addAll and a Parser,
 * and finally notifies listeners through OnMessageResponse.
 */
package com.braneza.BeeFramework.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 模型基类：子类用 aq 发请求，在回调里先调 callback，解析后调 OnMessageResponse 通知监听者。
 */
public class BaseModel {

    protected Context mContext;
    protected BeeQuery aq;
    /**
     * Listeners are notified in the order they were added.
     */
    protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

    public BaseModel(Context context) {
        mContext = context;
        aq = new BeeQuery(context);
    }

    public void addResponseListener(BusinessResponse listener) {
        // A listener already present (by equals) is not added again, so it is called once per
        // response.
        if (!businessResponseArrayList.contains(listener)) {
            businessResponseArrayList.add(listener);
        }
    }

    public void removeResponseListener(BusinessResponse listener) {
        businessResponseArrayList.remove(listener);
    }

    /**
     * 请求返回后的公共处理：没有拿到 JSON 时提示网络错误。
     */
    public void callback(String url, JSONObject jo, AjaxStatus status) {
        // A null JSON object means no usable reply; the toast is the only action taken here.
        if (jo == null) {
            ToastUtil.showToast(mContext, "网络错误，请检查网络设置");
        }
    }

    /**
     * 把结果交给所有监听者（拷贝一份，监听者可在回调里注销自己）。
     */
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        // Iterating a copy lets a listener add or remove listeners during the call without a
        // ConcurrentModificationException. A JSONException from one listener is printed, and the
        // remaining listeners still run.
        for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
            try {
                listener.OnMessageResponse(url, jo, status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 把一个 JSON 对象解析成一行数据，如 GROUPBUY::fromJson */
    public interface Parser<T> {
        T fromJson(JSONObject json) throws JSONException;
    }

    /** 新的请求参数，带上当前会话的 key */
    protected Map<String, String> memberParams() {
        // Each call returns a fresh map carrying the session sid under "key", so callers can add
        // their own entries.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        return params;
    }

    /** status.succeed == 1 时返回 true，否则提示 error_desc */
    protected boolean succeed(JSONObject jo) throws JSONException {
        STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
        // Any other succeed value toasts error_desc and returns false.
        if (responseStatus.succeed == 1) {
            return true;
        }
        ToastUtil.showToast(mContext, responseStatus.error_desc);
        return false;
    }

    /** 把 data 的每一项解析后追加到 target（data 为 null 时不动） */
    protected static <T> void addAll(ArrayList<T> target, JSONArray data, Parser<? extends T> parser) throws JSONException {
        // Items are appended in array order; a missing data array adds nothing.
        for (int i = 0; data != null && i < data.length(); i++) {
            target.add(parser.fromJson(data.getJSONObject(i)));
        }
    }

    /**
     * 请求 requestUrl；成功时以 data[] 整表替换 target（target 为 null 时不动）并通知监听者，失败时提示 error_desc。
     */
    protected <T> void fetchList(String requestUrl, Map<String, String> params, final ArrayList<T> target,
                                 final Parser<? extends T> parser) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                BaseModel.this.callback(url, jo, status);
                // Nothing more happens for a null reply: the list is not changed and no listener
                // is called.
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        if (target != null) {
                            // The list is replaced, not appended to. If parsing throws partway,
                            // target keeps the items parsed so far and listeners are not notified.
                            target.clear();
                            addAll(target, jo.optJSONArray("data"), parser);
                        }
                        BaseModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The callback is given the url, the JSONObject type and the params before aq.ajax sends
        // it.
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
