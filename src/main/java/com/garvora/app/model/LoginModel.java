/*
 * Sends the three kinds of login. When a reply's status succeed is 1, it stores the returned
 * session through saveSession before listeners are notified, so they can read the new sid and uid
 * straight away. saveSession is static and takes only a Context and the reply's data object, so it
 * can be called without a LoginModel.
 */
package com.garvora.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.newutils.SharedUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：账号密码、微信、手机验证码。登录成功后保存会话（见 saveSession）。
 */
public class LoginModel extends BaseModel {

    public LoginModel(Context context) {
        super(context);
    }

    /** 账号（用户名或手机号）+ 密码登录（SIGNIN） */
    public void login(String name, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", name);
        params.put("password", password);
        // None of the login requests carry a session key, unlike the other models.
        request(ProtocolConst.SIGNIN, params);
    }

    /** 第三方（微信）登录（SIGNINOTHER）；未绑定账号时服务器返回失败 */
    public void loginOther(String openId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openId);
        request(ProtocolConst.SIGNINOTHER, params);
    }

    /**
     * 手机号 + 短信验证码登录（PHONELOGIN）。
     *
     * @param mobile      手机号
     * @param checkCode   用户输入的短信验证码
     * @param checkCodeId 获取验证码时服务器返回的 checkCodeId
     */
    public void phoneLogin(String mobile, String checkCode, String checkCodeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("checkcode", checkCode);
        params.put("checkCodeId", checkCodeId);
        request(ProtocolConst.PHONELOGIN, params);
    }

    private void request(String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                LoginModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        // Saved before OnMessageResponse, so listeners already find the session in
                        // SESSION and in both preference stores.
                        saveSession(mContext, jo.optJSONObject("data"));
                    }
                    // Failed logins still reach listeners, which read the status themselves. A
                    // JSONException from STATUS.fromJson skips both saving and notifying.
                    LoginModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    /**
     * Stores the session a login or sign-up reply carries (data: key, member_id, store_in,
     * member_mobile) where the rest of the app reads it: SESSION sid/uid, prefs "userInfo" (uid,
     * sid, store_in, mobile: the chat account) and SharedUtil "iweilai" (uid, sid).
     */
    public static void saveSession(Context context, JSONObject data) {
        // A success reply without data stores nothing and leaves any earlier session in place.
        if (data == null) {
            return;
        }
        // optString yields "" for a missing key, so a partial reply writes empty strings, never
        // null.
        String sid = data.optString("key");
        String uid = data.optString("member_id");

        SESSION session = SESSION.getInstance();
        // The in-memory SESSION is set first, so requests built afterwards in this process carry
        // the new sid as key.
        session.sid = sid;
        session.uid = uid;

        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("uid", uid);
        editor.putString("sid", sid);
        editor.putString("store_in", data.optString("store_in"));
        editor.putString("mobile", data.optString("member_mobile"));
        // commit writes synchronously on the calling thread, so the values are on disk before
        // notification.
        editor.commit();

        // Both stores get the same uid and sid, so code reading either one finds the same session.
        SharedUtil sharedUtil = SharedUtil.getInstance(context);
        sharedUtil.saveString("uid", uid);
        sharedUtil.saveString("sid", sid);
    }
}
