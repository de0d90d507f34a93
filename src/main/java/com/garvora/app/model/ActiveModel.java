package com.garvora.app.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.ToastView;
import com.garvora.app.protocol.ACTIVE;
import com.garvora.app.protocol.STATUS;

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

    public Object dataCache() {
        return cache;
    }

    public void fetchSelect() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ActiveModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        JSONArray data = jo.optJSONArray("data");
                        activtyList.clear();
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                activtyList.add(ACTIVE.fromJson(data.getJSONObject(i)));
                            }
                        }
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

    /** status.succeed == 1 时返回 true，否则提示 error_desc */
    private boolean succeed(JSONObject jo) throws JSONException {
        STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
        if (responseStatus.succeed == 1) {
            return true;
        }
        ToastView toast = new ToastView(mContext, responseStatus.error_desc);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return false;
    }
}
