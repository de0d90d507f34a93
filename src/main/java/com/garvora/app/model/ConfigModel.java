/*
 * Fetches the server configuration with no parameters. Success is read directly from
 * status.succeed == 1. On a success, the model that made the request becomes the static instance,
 * replacing any earlier one, and listeners are notified. Nothing ever clears the instance, and it
 * is set and read without synchronization.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 取服务端配置 (CONFIG)。取到后这个实例成为 getInstance()，界面据此不再重复请求。
 */
public class ConfigModel extends BaseModel {

    /**
     * This is set only in getConfig's success branch. It stays null until then and is never reset
     * to null afterwards.
     */
    private static ConfigModel instance;

    public ConfigModel(Context context) {
        super(context);
    }

    /** 还没有成功取到配置时为 null */
    public static ConfigModel getInstance() {
        return instance;
    }

    public void getConfig() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ConfigModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        // The instance is assigned before the notification, so listeners can
                        // already get this model back from getInstance().
                        instance = ConfigModel.this;
                        ConfigModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        cb.url(ProtocolConst.CONFIG).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
