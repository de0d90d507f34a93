/*
 * Sign-in page offering account and password login and WeChat login, plus entry points to sign-up,
 * SMS login and password reset. Password login calls LoginModel.login, and the reply arrives in
 * OnMessageResponse under the SIGNIN url. WeChat login sends an authorization request; the result
 * comes back as an ACTION_OTHER_LOGIN broadcast to OtherLoginBroadcastReceiver, which calls
 * otherLogin, which in turn calls LoginModel.loginOther with the openid. Every successful path
 * ends in loggedIn, which starts the chat login and finishes with RESULT_OK.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.R;
import com.garvora.app.broadcastReceiver.OtherLoginBroadcastReceiver;
import com.garvora.app.listenner.OtherLoginListenner;
import com.garvora.app.model.LoginModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.OpenIdCatalog;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：账号密码、微信；注册、短信登录、找回密码的入口。登录成功后 RESULT_OK（login=true）返回调用者。
 */
public class A0_SigninActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, OtherLoginListenner {

    /** 微信授权回来后发送此广播，open_info 为 {"openid":..,"access_token":..} */
    public static final String ACTION_OTHER_LOGIN = "com.garvora.app.OTHER_LOGIN";
    /**
     * Request code shared by sign-up, SMS login and WeChat sign-up; onActivityResult treats all
     * three the same way.
     */
    private static final int REQ_SIGNUP = 3;

    private EditText userName;
    private EditText password;
    private LoginModel loginModel;
    private OtherLoginBroadcastReceiver otherLoginReceiver;
    /**
     * Kept from the WeChat authorization so they can be passed to A1_OtherSignupActivity when no
     * account exists.
     */
    private String openId, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0_signin);
        userName = (EditText) findViewById(R.id.login_name);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_back).setOnClickListener(this);
        findViewById(R.id.login_login).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_phone).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);

        loginModel = new LoginModel(this);
        // Registering as a listener lets OnMessageResponse receive the model's replies.
        loginModel.addResponseListener(this);

        otherLoginReceiver = new OtherLoginBroadcastReceiver();
        otherLoginReceiver.SetOnUpdateUIListenner(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered as not exported, so only broadcasts
            // from within this app reach it.
            registerReceiver(otherLoginReceiver, new IntentFilter(ACTION_OTHER_LOGIN), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(otherLoginReceiver, new IntentFilter(ACTION_OTHER_LOGIN));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_login:
                String name = userName.getText().toString();
                String psd = password.getText().toString();
                // Only an exact empty string is rejected; input containing spaces is sent as
                // typed.
                if ("".equals(name)) {
                    toast("请输入用户名");
                } else if ("".equals(psd)) {
                    toast("请输入密码");
                } else {
                    loginModel.login(name, psd);
                }
                break;
            case R.id.login_register:
                startActivityForResult(new Intent(this, A1_SignupActivity.class), REQ_SIGNUP);
                // Applies the slide transition right after starting the page.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.login_phone:
                startActivityForResult(new Intent(this, PhoneLoginActivity.class), REQ_SIGNUP);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ResetLoginPwdActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.login_wechat:
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                if (!api.isWXAppInstalled()) {
                    toast("您还未安装微信客户端");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // state carries the login kind along with the request.
                    req.state = OpenIdCatalog.WECHAT;
                    api.sendReq(req);
                }
                break;
        }
    }

    /** 微信授权的结果（OtherLoginBroadcastReceiver 转来） */
    @Override
    public void otherLogin(String open_info) {
        try {
            // A malformed string is printed, and no login request is sent.
            JSONObject info = new JSONObject(open_info);
            openId = info.optString("openid");
            token = info.optString("access_token");
            loginModel.loginOther(openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Replies to any other url are ignored.
        STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
        if (url.endsWith(ProtocolConst.SIGNIN)) {
            if (responseStatus.succeed == 1) {
                loggedIn();
            } else {
                toast(responseStatus.error_desc);
            }
        } else if (url.endsWith(ProtocolConst.SIGNINOTHER)) {
            if (responseStatus.succeed == 1) {
                loggedIn();
            } else {
                // 该微信还没有账号：注册并绑定手机
                Intent intent = new Intent(this, A1_OtherSignupActivity.class);
                // type, openId and token are the extras passed to the WeChat sign-up page.
                intent.putExtra("type", OpenIdCatalog.WECHAT);
                intent.putExtra("openId", openId);
                intent.putExtra("token", token);
                startActivityForResult(intent, REQ_SIGNUP);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册页成功后直接关闭，短信登录返回 8：都以已保存的会话为准
        if (requestCode == REQ_SIGNUP && !"".equals(getSharedPreferences("userInfo", MODE_PRIVATE).getString("uid", ""))) {
            loggedIn();
        }
    }

    private void loggedIn() {
        // The chat login runs asynchronously; the page finishes without waiting for it.
        loginHuanXin();
        Intent intent = new Intent();
        intent.putExtra("login", true);
        // Callers read login=true from the result intent.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /** 登陆环信：账号是会员的手机号，与注册页相同 */
    private void loginHuanXin() {
        // The mobile number saved in the userInfo preferences is the chat username; without it,
        // the chat login is skipped.
        String username = getSharedPreferences("userInfo", MODE_PRIVATE).getString("mobile", "");
        if (TextUtils.isEmpty(username)) {
            return;
        }
        EMClient.getInstance().login(username, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Conversations are loaded on the UI thread after the chat login succeeds.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }

    private void toast(String text) {
        ToastUtil.showToast(this, text);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(otherLoginReceiver);
        super.onDestroy();
    }
}
