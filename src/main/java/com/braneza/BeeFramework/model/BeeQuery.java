package com.braneza.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.garvora.app.CommonConfig;
import com.garvora.app.httpnew.HttpUtil;

/**
 * 模型的 url 是 ProtocolConst 片段 "act=..&op=.."，没有协议头时补上 SERVER_PRODUCTION；
 * 参数走 POST 正文（含 File 时为 multipart）。实际请求地址经 HttpUtil.serverUrl 指向
 * garvora.server 设置的服务器，回调拿到的仍是原地址。
 */
public class BeeQuery extends AQuery {

    public BeeQuery(Context context) {
        super(context);
    }

    @Override
    public <K> AQuery ajax(AjaxCallback<K> callback) {
        String url = callback.getUrl();
        if (url != null && !url.contains("://")) {
            url = CommonConfig.SERVER_PRODUCTION + url;
            callback.url(url);
        }
        callback.networkUrl(HttpUtil.serverUrl(url));
        return super.ajax(callback);
    }
}
