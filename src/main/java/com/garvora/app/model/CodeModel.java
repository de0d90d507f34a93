package com.garvora.app.model;

import android.content.Context;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.view.ToastView;
import com.garvora.app.protocol.JOB;
import com.garvora.app.protocol.REGIONS;
import com.garvora.app.protocol.SCHOOL;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择用的代码表：证件类型 (CARD_LIST, data[]{id, name})、职业 (JOB_LIST, data[]{job_id, job_name,
 * job_parent_id})、身份 (SC_LIST, data[]{school_id, school_name, school_parent_id})。
 * 职业与身份按 parent_id 逐级取，空列表表示已到最后一级。
 */
public class CodeModel extends BaseModel {

    public ArrayList<REGIONS> cardTypeList = new ArrayList<REGIONS>();
    public ArrayList<REGIONS> jobList = new ArrayList<REGIONS>();
    public ArrayList<REGIONS> scList = new ArrayList<REGIONS>();

    private static final int CARD = 0;
    private static final int JOB_CODE = 1;
    private static final int SC = 2;

    public CodeModel(Context context) {
        super(context);
    }

    public void card() {
        Map<String, String> params = new HashMap<String, String>();
        fetch(ProtocolConst.CARD_LIST, params, cardTypeList, CARD);
    }

    /** @param level 界面当前的级别，只由界面自己使用 */
    public void job(String parentId, int level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        params.put("parent_id", parentId);
        fetch(ProtocolConst.JOB_LIST, params, jobList, JOB_CODE);
    }

    /** @param level 界面当前的级别，只由界面自己使用 */
    public void sc(String parentId, int level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        params.put("parent_id", parentId);
        fetch(ProtocolConst.SC_LIST, params, scList, SC);
    }

    private void fetch(String requestUrl, Map<String, String> params, final ArrayList<REGIONS> target, final int kind) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                CodeModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        target.clear();
                        JSONArray data = jo.optJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                if (kind == JOB_CODE) {
                                    target.add(JOB.fromJson(item));
                                } else if (kind == SC) {
                                    target.add(SCHOOL.fromJson(item));
                                } else {
                                    target.add(REGIONS.fromJson(item));
                                }
                            }
                        }
                        CodeModel.this.OnMessageResponse(url, jo, status);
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
