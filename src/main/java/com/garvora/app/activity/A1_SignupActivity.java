/*
 * Registration screen that collects a nickname, a user name of exactly 11 characters, an SMS check
 * code and a password, and only enables its register button while the agreement checkbox is
 * ticked. The check-code button asks RegisterModel for a code. This activity is registered as the
 * model's BusinessResponse listener, so OnMessageResponse receives every server reply and routes
 * it by URL suffix. A successful code reply starts the button countdown, and signup() refuses to
 * send until the model holds a check-code id. After a successful registration the same user name
 * is used to create a Hyphenate chat account on a background thread, then to log in. The screen
 * closes, the cart count is refreshed and the gift check runs. The agreement screens open with
 * request code 14 and return an isAgree extra that ticks or unticks the checkbox.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.RegisterModel;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.newutils.CommonInterface;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.TimeButton;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 注册
public class A1_SignupActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    public static Map<Integer, EditText> edit;
    // 返回btn
    private ImageView back;
    // 注册btn
    private Button register;
    private EditText userName, checkCode, password1;

    /**
     * Created once in onCreate; its checkCodeId, set by a code request, decides whether signup()
     * may send.
     */
    private RegisterModel registerModel;

    private EditText nickName;
    private TextView user_protecol;
    private TextView loyer_user;
    private ArrayList<String> items = new ArrayList<>();
    private JSONArray jsonArray = new JSONArray();
    /**
     * signup() only sends while this stays true.
     */
    private boolean flag = true;

    private ProgressDialog pd = null;
    Resources resource;
    Bundle bundle;
    /**
     * Snapshots of the form taken on each register click; signup() sends these copies, not the
     * live field contents.
     */
    private String nick, name, smsCode, psd1, psd2;
    private CheckBox cb;
    //发送验证码btn
    private TimeButton checkBtn;
    private TextView loginText;

    /**
     * Wires every view, starts with the checkbox unchecked and the register button disabled, and
     * subscribes this activity to RegisterModel responses.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a1_signup);
        bundle = savedInstanceState;
        resource = this.getBaseContext().getResources();
        back = (ImageView) findViewById(R.id.register_back);
        register = (Button) findViewById(R.id.register_register);
        userName = (EditText) findViewById(R.id.register_name);
        nickName = (EditText) findViewById(R.id.user_name);
        user_protecol = (TextView) findViewById(R.id.user_protecol);
        user_protecol.setOnClickListener(this);
        loyer_user = (TextView) findViewById(R.id.loyer_user);
        loyer_user.setOnClickListener(this);
        cb = (CheckBox) findViewById(R.id.cb);
        // The checkbox alone controls whether register can be pressed: ticked gives the main
        // colour and enabled, unticked gives the disabled colour and disabled.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {// 选择框变化事件

            @Override
            public void onCheckedChanged(CompoundButton btn, boolean ischose) {// 当checkbox选中时ischose=true;反之ischose=false
                if (ischose) {//选中
                    register.setBackgroundResource(R.color.main_color);
                    register.setEnabled(true);
                } else {//取消选择
                    register.setBackgroundResource(R.color.disable_btn);
                    register.setEnabled(false);
                }
            }
        });
        // setChecked only notifies the listener when the state actually changes, so on a fresh
        // unchecked box the listener does not run; the next two lines set the disabled look and
        // state directly.
        cb.setChecked(false);
        register.setBackgroundResource(R.color.disable_btn);
        register.setEnabled(false);
        register.setOnClickListener(this);

        checkCode = (EditText) findViewById(R.id.register_check_code);
        password1 = (EditText) findViewById(R.id.register_password1);

        checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);
        // The countdown length is passed as 60 * 1000 = 60000, with the before and after labels
        // the button shows around it.
        checkBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
        checkBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        loginText = (TextView) findViewById(R.id.login_tx);
        loginText.setOnClickListener(this);

        if (registerModel == null) {
            registerModel = new RegisterModel(this);
        }
        // Without this listener, OnMessageResponse would never receive the check-code or signup
        // replies.
        registerModel.addResponseListener(this);
    }

    /**
     * Single click handler for every clickable view, dispatched by view id.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.register_back:
                this.finish();
                break;
            case R.id.btn_checkcode:
                // The user name is checked locally before any request. An empty value or any
                // length other than 11 resets the button with setOpen(false) and shows a toast;
                // for example, a 10-character entry shows user_name_not_right and no request is
                // sent.
                name = userName.getText().toString();
                if ("".equals(name)) {
                    checkBtn.setOpen(false);

                    ToastView toast = new ToastView(this, resource.getString(R.string.user_name_cannot_be_empty));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                } else if (name.length() != 11) {
                    checkBtn.setOpen(false);

                    ToastView toast = new ToastView(this, resource.getString(R.string.user_name_not_right));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                //获取验证码
                registerModel.getCheckCode(name);


                break;
            case R.id.register_register:
                // All four fields are read again at click time. The checks run in order (nickname,
                // user name, SMS code, password), so only the first failing field is reported.
                nick = nickName.getText().toString();
                name = userName.getText().toString();
                smsCode = checkCode.getText().toString();
                psd1 = password1.getText().toString();

                String user = resource.getString(R.string.user_name_cannot_be_empty);
                String email = resource.getString(R.string.email_cannot_be_empty);
                String pass = resource.getString(R.string.password_cannot_be_empty);
                String fault = resource.getString(R.string.fault);
                String password_not_match = resource.getString(R.string.password_not_match);
                String required = resource.getString(R.string.required_cannot_be_empty);
                if ("".equals(nick)) {
                    ToastView toast = new ToastView(this, "请输入用户名");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                } else if ("".equals(name)) {
                    ToastView toast = new ToastView(this, user);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                } else if ("".equals(smsCode)) {
                    ToastView toast = new ToastView(this, email);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                } else if ("".equals(psd1)) {
                    ToastView toast = new ToastView(this, pass);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;

                }
                else if (psd1.length() < 6 || psd1.length() > 16) {
                    ToastView toast = new ToastView(this, "登录密码长度在6-16位之间");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                signup();

                break;
            // Switches to the sign-in screen with a bottom slide animation and closes this screen,
            // so Back does not return to signup.
            case R.id.login_tx:
                Intent intent = new Intent(A1_SignupActivity.this, A0_SigninActivity.class);
                A1_SignupActivity.this.startActivityForResult(intent, 1);
                A1_SignupActivity.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                A1_SignupActivity.this.finish();
                break;
            // Both agreement links open ProtecolActivity with request code 14 and differ only in
            // the id and title extras; onActivityResult reads the returned isAgree.
            case R.id.user_protecol:
                intent = new Intent(A1_SignupActivity.this, ProtecolActivity.class);
                intent.putExtra("id", "open_store");
                intent.putExtra("title", "i未来商户(卖家)服务协议");
                startActivityForResult(intent, 14);
                break;
            case R.id.loyer_user:
                intent = new Intent(A1_SignupActivity.this, ProtecolActivity.class);
                intent.putExtra("id", "create_circle");
                intent.putExtra("title", "法律声明");
                startActivityForResult(intent, 14);
                break;
            default:
                break;
        }

    }

    /**
     * Sends the registration only after a check-code request has stored a non-null, non-empty
     * checkCodeId. Otherwise it asks the user to fetch an SMS code first. The keyboard is hidden
     * before the request goes out.
     */
    public void signup() {

        if (registerModel.checkCodeId != null && !"".equals(registerModel.checkCodeId)) {
            if (flag) {
                CloseKeyBoard();
                registerModel.signup(nick, name, psd1, smsCode, registerModel.checkCodeId);
            }

        } else {
            ToastView toast = new ToastView(this, "请获取短信验证码");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Receives every RegisterModel reply and branches on the URL suffix: check-code, signup fields
     * (ignored) and signup.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        if (url.endsWith(ProtocolConst.SINGUPCHECKCODE)) { // 获取验证码

            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            // The countdown starts only when checkCodeId is not the empty string and
            // status.succeed is 1. In every other case the button is reset and the status
            // error_code is shown as the toast text.
            if (!"".equals(registerModel.checkCodeId) && responseStatus.succeed == 1) {
                checkBtn.setOpen(true);
                checkBtn.start();

                ToastView toast = new ToastView(this, "验证码已发送,请注意查收！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else {
                checkBtn.setOpen(false);
                ToastView toast = new ToastView(this, responseStatus.error_code);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else if (url.endsWith(ProtocolConst.SIGNUPFIELDS)) { // 获取报名字段

        } else if (url.endsWith(ProtocolConst.SIGNUP)) { // 注册

            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));

            // Nothing is shown here when succeed is not 1.
            if (responseStatus.succeed == 1) {

                ToastView toast = new ToastView(this, resource.getString(R.string.welcome));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Runs on its own thread and reads userName from the form. finish() below does not
                // stop the rest of this method, so the cart refresh and gift check still run.
                registerHuanxin();

                this.finish();

                // Called right after finish() so that this transition is applied to the closing
                // screen.
                this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                // 初始化购物车数量
                ShoppingCartModel shoppingCartModel = new ShoppingCartModel(
                        this);
                shoppingCartModel.homeCartList();

                //检测是否赠送优惠券
                CommonInterface.isGetGift();
            }
        }

    }

    /**
     * 登陆环信
     */
    private void loginHuanXin() {

        // The trimmed user name is the chat account name, the same value registerHuanxin used to
        // create the account.
        String username = userName.getText().toString().trim();
        String password = "123456";

        // The password is a literal, so only an empty user name skips the login.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

            // 调用sdk登陆方法登陆聊天服务器
            EMClient.getInstance().login(username, password, new EMCallBack() {

                // SDK callbacks may arrive off the main thread, so the follow-up work is posted
                // with runOnUiThread.
                @Override
                public void onSuccess() {

                    A1_SignupActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            // 加载所有本地会话
                            EMClient.getInstance().chatManager().loadAllConversations();

                        }


                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                // Maps known EMError codes to a Chinese label on the UI thread. Each toast appends
                // the raw code and message, and any unlisted code falls to the default label.
                @Override
                public void onError(final int errorCode, final String message) {

                    A1_SignupActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            switch (errorCode) {
                                case EMError.USER_NOT_FOUND:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "用户不存在" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.NETWORK_ERROR:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "网络错误" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.INVALID_USER_NAME:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "无效的用户名" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();

                                    break;
                                case EMError.INVALID_PASSWORD:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "无效的密码" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.USER_AUTHENTICATION_FAILED:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "用户认证失败，用户名或密码错误"
                                                    + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.SERVER_NOT_REACHABLE:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "无法访问到服务器" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.SERVER_TIMEOUT:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "等待服务器响应超时" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.SERVER_BUSY:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "服务器繁忙" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.SERVER_UNKNOWN_ERROR:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "未知的服务器异常" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                default:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "ml_sign_in_failed" + " code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 注册环信
     */
    private void registerHuanxin() {

        // createAccount is a synchronous SDK call that throws HyphenateException on failure, so it
        // runs on a new thread and all UI work is posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法

                    String username = userName.getText().toString().trim();
                    String password = "123456";
                    EMClient.getInstance().createAccount(username, password);
                    A1_SignupActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!A1_SignupActivity.this.isFinishing()) {
                            }
                            // Login is attempted only after account creation returns without an
                            // exception.
                            loginHuanXin();
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!A1_SignupActivity.this.isFinishing()) {
                            }
                            // Error code and message come from the caught HyphenateException and
                            // are shown in every toast below.
                            int errorCode = e.getErrorCode();
                            String message = e.getMessage();
                            switch (errorCode) {
                                case EMError.NETWORK_ERROR:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "网络错误 code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();

                                    break;
                                case EMError.USER_ALREADY_EXIST:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "用户已存在 code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    // An existing account is treated as usable: after the toast,
                                    // login is still attempted with the same credentials.
                                    loginHuanXin();
                                    break;
                                case EMError.USER_ILLEGAL_ARGUMENT:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册 code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                case EMError.SERVER_UNKNOWN_ERROR:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "服务器未知错误 code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;

                                case EMError.USER_REG_FAILED:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "账户注册失败 code: " + errorCode + ", message:"
                                                    + message, Toast.LENGTH_LONG).show();
                                    break;
                                default:

                                    Toast.makeText(
                                            A1_SignupActivity.this,
                                            "ml_sign_up_failed" + " code: " + errorCode + ", message:"
                                                    + message,
                                            Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Clears focus from the user name field and hides the soft keyboard using that field's window
     * token, which belongs to this activity's window.
     */
    public void CloseKeyBoard() {
        userName.clearFocus();
        InputMethodManager imm = (InputMethodManager) A1_SignupActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        // The countdown button gets its own onDestroy call before the activity's teardown.
        checkBtn.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 (the agreement screens) is handled. An isAgree of "1" ticks the
        // box, and through the checkbox listener enables register. Any other value, including a
        // missing extra that reads as null, unticks it.
        if (requestCode == 14) {
            String isAgree = data.getStringExtra("isAgree");
            if ("1".equals(isAgree)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);

            }
        }
    }
}
