/*
 * Registers a new account tied to a third-party login. onCreate reads openId and token from the
 * launching Intent and wires the views. It keeps the register button disabled until the agreement
 * checkbox is checked, and fetches the remote nickname and avatar to prefill the form. Requests
 * made through RegisterModel report back to OnMessageResponse, which starts the SMS countdown or
 * finishes after signup. signup refuses to send until registerModel.checkCodeId is non-empty. The
 * agreement screens return an isAgree extra, which onActivityResult turns into the checkbox state.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.RegisterModel;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.newutils.CommonInterface;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.TimeButton;
import com.braneza.BeeFramework.Utils.Utils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BeeCallback;
import com.braneza.BeeFramework.model.BeeQuery;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A1_OtherSignupActivity extends BaseActivity implements View.OnClickListener, BusinessResponse{

    private ImageView back;
    /**
     * userName holds the mobile number, which is checked with isMobileNO and used as the SMS
     * target; nickName is prefilled from the remote profile.
     */
    private EditText userName,nickName;  //输入的用户名
    private EditText password1;	// 输入的密码
    private String smsCode;
    private String name, nick;
    private String psd1, psd2;	// 输入的密码
    public static Map<Integer, EditText> edit;
    private RegisterModel registerModel;
    private ArrayList<String> items = new ArrayList<String>();
    private TextView loginText;
    private TextView loyer_user;
    private EditText checkCode;
    private JSONArray jsonArray = new JSONArray();
    private Button register; //用户注册
    private TimeButton checkBtn; //获取验证码按钮
    private boolean flag = true;
    private ProgressDialog pd = null;
    private ImageView other_head;
    private TextView user_protecol;
    private CheckBox cb;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    String type;
    String token;
    /**
     * openId and token come from Intent extras; both feed the profile lookup, and openId is also
     * sent with the signup request.
     */
    String openId;
    Resources resource;
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1_wx_signup);
        bundle = savedInstanceState;
        resource = getBaseContext().getResources();
        type = getIntent().getStringExtra("type");
        openId = getIntent().getStringExtra("openId");
        token = getIntent().getStringExtra("token");
        back = (ImageView) findViewById(R.id.register_back);
        register = (Button) findViewById(R.id.register_register);
        userName = (EditText) findViewById(R.id.register_name);
        nickName = (EditText) findViewById(R.id.user_name);
        user_protecol = (TextView)findViewById(R.id.user_protecol);
        user_protecol.setOnClickListener(this);
        loyer_user = (TextView)findViewById(R.id.loyer_user);
        loyer_user.setOnClickListener(this);
        other_head = (ImageView)findViewById(R.id.other_head);
        cb = (CheckBox) findViewById(R.id.cb);
        // The checkbox alone gates registration: checked enables the button and gives it
        // main_color, unchecked disables it and gives it main_text_color.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton btn, boolean ischose) {
                if(ischose){
                    register.setBackgroundResource(R.color.main_color);
                    register.setEnabled(true);
                }else{
                    register.setBackgroundResource(R.color.main_text_color);
                    register.setEnabled(false);
                }
            }
        });
        // A checkbox that is already unchecked does not fire the listener here, so the disabled
        // look and state are also set directly just below.
        cb.setChecked(false);

        register.setBackgroundResource(R.color.main_text_color);
        register.setEnabled(false);
        register.setOnClickListener(this);
        checkCode = (EditText) findViewById(R.id.register_check_code);
        password1 = (EditText) findViewById(R.id.register_password1);
        checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);
        // Passes the saved state to the TimeButton; the matching checkBtn.onDestroy call is made
        // in onDestroy.
        checkBtn.onCreate(savedInstanceState);
        // 1 * 60 * 1000L = 60000 ms, so the button counts down 60 seconds before another code can
        // be requested.
        checkBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(1 * 60 * 1000L);
        checkBtn.setOnClickListener(this);
        checkBtn.setOpen(true);
        back.setOnClickListener(this);
        loginText = (TextView) findViewById(R.id.login_tx);
        loginText.setOnClickListener(this);
        if(registerModel == null){
            registerModel = new RegisterModel(this);
        }
        // Routes every RegisterModel response to OnMessageResponse; without this, code and signup
        // results would go unhandled.
        registerModel.addResponseListener(this);
        // Runs on each creation, using the openId and token extras as received.
        getWXUserInfo(openId,token);
    }

    public void setUI(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.btn_checkcode:
                // The phone number is checked twice: first for emptiness, then for mobile format.
                // Either failure sets setOpen(false), shows a toast and returns without a request.
                name = userName.getText().toString();
                if("".equals(name)){
                    checkBtn.setOpen(false);
                    ToastView toast = new ToastView(A1_OtherSignupActivity.this, resource.getString(R.string.user_name_cannot_be_empty));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if(!Utils.isMobileNO(name)){
                    checkBtn.setOpen(false);
                    ToastView toast = new ToastView(A1_OtherSignupActivity.this, resource.getString(R.string.user_name_not_right));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The reply comes back through the SINGUPCHECKCODE branch of OnMessageResponse,
                // which decides whether the countdown starts.
                registerModel.getCheckCode(name);
                break;
            case R.id.register_register://注册按钮点击事件
                // All four fields are read fresh on each click, so edits made after an earlier
                // failed attempt are picked up.
                nick = nickName.getText().toString();
                name = userName.getText().toString();
                smsCode = checkCode.getText().toString();
                psd1 = password1.getText().toString();

                String user = resource.getString(R.string.user_name_cannot_be_empty);
                String email = resource.getString(R.string.email_cannot_be_empty);
                String pass = resource.getString(R.string.password_cannot_be_empty);
                String err = resource.getString(R.string.fault);
                String no = resource.getString(R.string.password_not_match);
                String required = resource.getString(R.string.required_cannot_be_empty);
                // The fields are checked in order: nickname, phone number, SMS code, password.
                // Only the first empty one produces a toast. For example, with the nickname filled
                // and the phone number empty, only the user-name message shows.
                if ("".equals(nick)) {
                    ToastView toast = new ToastView(A1_OtherSignupActivity.this, "请输入用户名");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if ("".equals(name)) {
                    ToastView toast = new ToastView(A1_OtherSignupActivity.this, user);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if ("".equals(smsCode)) {
                    ToastView toast = new ToastView(A1_OtherSignupActivity.this, email);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if ("".equals(psd1)) {
                    ToastView toast = new ToastView(A1_OtherSignupActivity.this, pass);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                signup();
                break;
            case R.id.login_tx:
                Intent intent = new Intent(A1_OtherSignupActivity.this, A0_SigninActivity.class);
                // Opens sign-in and closes this screen in the same step.
                this.startActivityForResult(intent, 1);
                this.overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
                finish();
                break;
            case R.id.user_protecol:
                // Both agreement screens use request code 14, so onActivityResult treats a reply
                // from either one the same way.
                Intent intents = new Intent(this,ProtecolActivity.class);
                intents.putExtra("id", "agreement");
                intents.putExtra("title", "i未来用户服务协议");
                this.startActivityForResult(intents, 14);
                this.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.loyer_user:
                Intent intent2 = new Intent(this,ProtecolActivity.class);
                intent2.putExtra("id", "create_circle");
                intent2.putExtra("title", "法律声明");
                this.startActivityForResult(intent2, 14);
                this.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
        }
    }

    /**
     * 注册
     */
    public void signup() {
        // Blocks signup while no code id is held, whether it is null or empty, so an SMS code must
        // have been requested first.
        if(registerModel.checkCodeId == null || "".equals(registerModel.checkCodeId)){
            ToastView toast = new ToastView(A1_OtherSignupActivity.this, "请获取短信验证码");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        if (flag){

            // Hides the keyboard before the request goes out.
            CloseKeyBoard();
            // Sends openId along with the form fields so the new account is linked to the
            // third-party identity.
            registerModel.signupother(nick, name, psd1, smsCode, registerModel.checkCodeId,openId);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Responses are told apart only by the URL suffix.
        if (url.endsWith(ProtocolConst.SINGUPCHECKCODE)){
            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            // The countdown starts only when checkCodeId is not empty and the server reports
            // succeed == 1. Otherwise the button is closed and the server's error_code is shown as
            // the toast text.
            if (!"".equals(registerModel.checkCodeId) && responseStatus.succeed == 1){
                checkBtn.setOpen(true);
                checkBtn.start();
                ToastView toast = new ToastView(A1_OtherSignupActivity.this, "验证码已发送,请注意查收！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }else{
                checkBtn.setOpen(false);
                ToastView toast = new ToastView(A1_OtherSignupActivity.this, responseStatus.error_code);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return;
        }else if(url.endsWith(ProtocolConst.SIGNUPFIELDS)){

        }else if (url.endsWith(ProtocolConst.SIGNUPOTHER)){
            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            // On success the screen shows a welcome toast and finishes, then refreshes the cart
            // list and calls CommonInterface.isGetGift.
            if (responseStatus.succeed == 1) {

                ToastView toastView = new ToastView(A1_OtherSignupActivity.this, resource.getString(R.string.welcome));
                toastView.setGravity(Gravity.CENTER, 0, 0);
                toastView.show();

                this.finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                ShoppingCartModel shoppingCartModel = new ShoppingCartModel(A1_OtherSignupActivity.this);
                shoppingCartModel.homeCartList();
                CommonInterface.isGetGift();
            }
        }
    }

    private void getWXUserInfo(String openId, String token) {
        // The first %s takes token and the second takes openId, so argument order matters: token
        // "t" and openId "o" give access_token=t&openid=o.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN";
        String tokenUrl = String.format(url, token, openId);

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // With no JSON body the form is left untouched, so the nickname field stays empty
                // for the user to fill in.
                if (jo == null) {
                    return;
                }
                // optString returns "" when a key is missing, so a profile without a nickname
                // leaves the field blank rather than failing.
                String nickname = jo.optString("nickname");
                String headimgurl = jo.optString("headimgurl");
                nickName.setText(nickname);
                imageLoader.displayImage(headimgurl,other_head, GarvoRaApp.options_head);
            }
        };

        BeeQuery aq = new BeeQuery(this);
        cb.url(tokenUrl).type(JSONObject.class);
        // The dialog is handed to the query through progress(), which ties it to this request.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.hold_on));
        aq.progress(pd).ajax(cb);
    }

    public void CloseKeyBoard(){
        // Focus is cleared and the keyboard is hidden using userName's window token.
        this.userName.clearFocus();
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.userName.getWindowToken(), 0);
    }
    @Override
    public void onDestroy() {
        // Stops the TimeButton before the activity is torn down, matching checkBtn.onCreate in
        // onCreate.
        checkBtn.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 14){  //处理协议同意结果
            // Guards against an agreement screen closing without returning an Intent.
            String isAgree = data == null ? null : data.getStringExtra("isAgree");
            // Only the exact string "1" checks the box. Anything else, including a missing extra,
            // unchecks it, and through the listener that disables the register button.
            if("1".equals(isAgree)){
                cb.setChecked(true);
            }else{
                cb.setChecked(false);
            }
        }
    }
}
