/*
 * Sends profile edits, password changes and password resets, and asks for the SMS codes those
 * flows need. Every call goes through one private request helper. Both code requests write the
 * shared checkCodeId field. A failed password change or reset is reported with a toast and
 * withheld from listeners, so for those two calls OnMessageResponse means success. All other
 * replies reach listeners whatever their status.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料修改、修改密码、找回密码（及其短信验证码）。
 */
public class UserInfoModel extends BaseModel {

    /**
     * The id of the last SMS code sent; "" after a failed code request (the screens treat a
     * non-empty id as "code sent").
     */
    public String checkCodeId = "";

    public UserInfoModel(Context context) {
        super(context);
    }

    /**
     * 修改一项个人资料（MODIFYUSERINFO）
     *
     * @param field 资料项名称（如 member_name、member_desc）
     * @param value 新值
     */
    public void modifyUserInfo(String field, String value) {
        // One field per call, so changing two profile fields takes two separate requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put("field", field);
        params.put("value", value);
        request(ProtocolConst.MODIFYUSERINFO, params);
    }

    /** 修改密码前的短信验证码（MEMBERCHECKCODEONLINE） */
    public void getCheckCode(String mobile) {
        // Differs from getCheckCodeR only in its endpoint. Both write the same checkCodeId, so the
        // later reply replaces the earlier id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        request(ProtocolConst.MEMBERCHECKCODEONLINE, params);
    }

    /** 找回密码的短信验证码（SINGUPCHECKCODEC） */
    public void getCheckCodeR(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        request(ProtocolConst.SINGUPCHECKCODEC, params);
    }

    /**
     * 修改登录密码（MODIFYWD）
     *
     * @param mobile      手机号
     * @param password    当前登录密码
     * @param newPassword 新登录密码
     */
    public void modifmima(String mobile, String password, String newPassword) {
        // Sends the current and new password with no SMS code; the check code is used only by
        // resetPwd.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("new_password", newPassword);
        request(ProtocolConst.MODIFYWD, params);
    }

    /**
     * 找回（重置）登录密码（RESETPWD）
     */
    public void resetPwd(String mobile, String password, String checkCode, String checkCodeId) {
        // The checkCodeId argument is sent as given; the field of the same name is not read here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("checkcode", checkCode);
        params.put("checkCodeId", checkCodeId);
        request(ProtocolConst.RESETPWD, params);
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // Runs for every reply, even a null one, before the null check.
                UserInfoModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (requestUrl.equals(ProtocolConst.MEMBERCHECKCODEONLINE)
                            || requestUrl.equals(ProtocolConst.SINGUPCHECKCODEC)) {
                        JSONObject data = jo.optJSONObject("data");
                        // succeed 1 with data {"checkCodeId":"x"} gives "x". A failure or missing
                        // data gives "", which the screens read as no code sent.
                        checkCodeId = responseStatus.succeed == 1 && data != null ? data.optString("checkCodeId") : "";
                    } else if (responseStatus.succeed != 1 && (requestUrl.equals(ProtocolConst.MODIFYWD)
                            || requestUrl.equals(ProtocolConst.RESETPWD))) {
                        // 这两个页面收到回复即当作成功，失败只提示 error_desc
                        ToastUtil.showToast(mContext, responseStatus.error_desc);
                        // Returning here skips OnMessageResponse, so listeners never see a failed
                        // MODIFYWD or RESETPWD.
                        return;
                    }
                    UserInfoModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String sid = SESSION.getInstance().sid;
        // With no session sid, the request goes out without any key entry rather than with a null
        // value.
        if (sid != null) {
            params.put("key", sid);
        }
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
