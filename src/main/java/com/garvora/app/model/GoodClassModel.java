package com.garvora.app.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.ToastView;
import com.garvora.app.protocol.GOODCLASS;
import com.garvora.app.protocol.STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 逐级取商品分类 (GCLIST)：参数 gc_id 为上级分类（"0" 为顶级），data[] 为 GOODCLASS；空列表表示已到最后一级。
 */
public class GoodClassModel extends BaseModel {

    public ArrayList<GOODCLASS> gcList1 = new ArrayList<GOODCLASS>();

    public GoodClassModel(Context context) {
        super(context);
    }

    /**
     * @param parentGcId 上级分类 id
     * @param level      界面当前的级别，只由界面自己使用
     */
    public void region(String parentGcId, int level) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                GoodClassModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        gcList1.clear();
                        JSONArray data = jo.optJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                gcList1.add(GOODCLASS.fromJson(data.getJSONObject(i)));
                            }
                        }
                        GoodClassModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("gc_id", parentGcId);
        cb.url(ProtocolConst.GCLIST).type(JSONObject.class).params(params);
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
