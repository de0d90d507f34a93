/*
 * Callback interface that models use to hand a parsed reply, with its request url and status, to
 * listeners.
 */
package com.braneza.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型请求返回后的回调，url 以请求的 ProtocolConst 片段结尾。
 */
public interface BusinessResponse {
    void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
