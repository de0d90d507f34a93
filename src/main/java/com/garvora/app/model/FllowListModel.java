package com.garvora.app.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.ToastView;
import com.garvora.app.protocol.FLLOW;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注 (MY_FLLOW_LIST, data[] 为 FLLOW) 与取消关注 (MY_FLLOW_DEL, 参数 friend_tomid)。
 * 只在成功时通知监听者，失败时提示 error_desc。
 */
public class FllowListModel extends BaseModel {

    public ArrayList<FLLOW> fllowList = new ArrayList<FLLOW>();

    public FllowListModel(Context context) {
        super(context);
    }

    public void getFllowList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        post(ProtocolConst.MY_FLLOW_LIST, params, true);
    }

    /** @param fllowId 被关注会员的 id (FLLOW.friend_tomid) */
    public void fllowDelete(int fllowId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        params.put("friend_tomid", String.valueOf(fllowId));
        post(ProtocolConst.MY_FLLOW_DEL, params, false);
    }

    private void post(String requestUrl, Map<String, String> params, final boolean isList) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                FllowListModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        if (isList) {
                            fllowList.clear();
                            JSONArray data = jo.optJSONArray("data");
                            if (data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    fllowList.add(FLLOW.fromJson(data.getJSONObject(i)));
                                }
                            }
                        }
                        FllowListModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(requestUrl).type(JSONObject.class).params(params);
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
