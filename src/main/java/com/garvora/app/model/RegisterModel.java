/*
 * Requests SMS codes and creates accounts, either by phone or with a WeChat openid, and stores the
 * resulting session on success. Every public method builds a parameter map and calls request,
 * which, unlike the other models here, sends no session key. Code replies set checkCodeId. A
 * successful signup reply is handed to LoginModel.saveSession before listeners are told through
 * OnMessageResponse, so they run after the save call.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：短信验证码、手机号注册、微信账号注册。注册成功即登录（保存会话）。
 */
public class RegisterModel extends BaseModel {

    /**
     * The id of the last SMS code sent; "" after a failed code request (the screens treat a
     * non-empty id as "code sent").
     */
    public String checkCodeId = "";

    public RegisterModel(Context context) {
        super(context);
    }

    /** 注册验证码（SINGUPCHECKCODE） */
    public void getCheckCode(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        request(ProtocolConst.SINGUPCHECKCODE, params);
    }

    /** 登录验证码（PHONECHECK）；PhoneLoginActivity 自己读 data.checkCodeId */
    public void getPhoneLoginCheckCode(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        request(ProtocolConst.PHONECHECK, params);
    }

    /**
     * 注册（SIGNUP）
     *
     * @param nick        用户名
     * @param mobile      手机号
     * @param password    登录密码
     * @param checkCode   短信验证码
     * @param checkCodeId 验证码编号
     */
    public void signup(String nick, String mobile, String password, String checkCode, String checkCodeId) {
        request(ProtocolConst.SIGNUP, signupParams(nick, mobile, password, checkCode, checkCodeId));
    }

    /** 微信账号注册（SIGNUPOTHER），多一个 openid */
    public void signupother(String nick, String mobile, String password, String checkCode, String checkCodeId,
                            String openId) {
        Map<String, String> params = signupParams(nick, mobile, password, checkCode, checkCodeId);
        params.put("openid", openId);
        request(ProtocolConst.SIGNUPOTHER, params);
    }

    /**
     * Builds the five fields shared by both signup calls; the returned map is mutable so that
     * signupother can add openid. The key checkCodeId keeps its camel case, while the other keys
     * are lower case.
     */
    private Map<String, String> signupParams(String nick, String mobile, String password, String checkCode,
                                             String checkCodeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", nick);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("checkcode", checkCode);
        params.put("checkCodeId", checkCodeId);
        return params;
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                RegisterModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    JSONObject data = jo.optJSONObject("data");
                    // Both code requests share this branch, so a login code reply overwrites the
                    // id left by a signup code request, and a success reply that lacks its data
                    // object also yields "".
                    if (requestUrl.equals(ProtocolConst.SINGUPCHECKCODE) || requestUrl.equals(ProtocolConst.PHONECHECK)) {
                        checkCodeId = responseStatus.succeed == 1 && data != null ? data.optString("checkCodeId") : "";
                    } else if (responseStatus.succeed == 1) {
                        LoginModel.saveSession(mContext, data);
                    }
                    RegisterModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
