/*
 * Logs a user in with a phone number and an SMS code. Tapping the code button checks that the
 * number is non-empty and 11 characters long, then asks RegisterModel for a code; the
 * SINGUPCHECKCODE response either starts the TimeButton countdown or shows the error. Tapping
 * login checks both fields and calls LoginModel.phoneLogin with number, code and phoneCheckcodeId
 * while a progress dialog is shown; the PHONELOGIN response dismisses it and, on success, finishes
 * with result code 8 and login=true. Both models report to OnMessageResponse, which routes by URL
 * suffix; a successful PHONECHECK response supplies phoneCheckcodeId and a successful SIGNUP
 * response opens MemberTagSelectActivity.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.LoginModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.RegisterModel;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.utils.Logger;
import com.garvora.app.widget.TimeButton;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号验证码登录
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener,BusinessResponse
{
    private EditText userName;
    private EditText checkCode ;
    private Button register;
    private ImageView back;
    private TimeButton checkBtn;
    public static Map<Integer,EditText> edit;
    private ArrayList<String> items = new ArrayList<String>();
    private JSONArray jsonArray = new JSONArray();
    private LoginModel loginModel;
    private RegisterModel registerModel;

    private boolean flag = true;
    Bundle bundle;
    /**
     * Created once in onCreate; shown when a login request goes out and dismissed by the
     * PHONELOGIN response, whether it succeeds or fails.
     */
    private ProgressDialog pd = null;
    /**
     * smsCode holds the SMS code text. phoneCheckcodeId stays null until a successful PHONECHECK
     * response fills it.
     */
    private String smsCode,name,phoneCheckcodeId;
    Resources resource;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Keeps the saved state that is also handed to the TimeButton below.
        bundle = savedInstanceState;
        resource = getBaseContext().getResources();
        back = (ImageView) findViewById(R.id.register_back);
        register = (Button) findViewById(R.id.register_register);

        userName = (EditText) findViewById(R.id.register_name);

        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);
        register.setOnClickListener(this);
        findViewById(R.id.user_protecol).setOnClickListener(this);
        checkCode = (EditText) findViewById(R.id.register_check_code);
        pd = new ProgressDialog(PhoneLoginActivity.this);
        // The TimeButton gets the activity's saved state and, in onDestroy, its destroy call, so
        // its countdown follows the activity lifecycle.
        checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);//组件
        checkBtn.onCreate(savedInstanceState);//生命周期管理
        // The countdown length is 60 * 1000 = 60000 ms, shown with the "seconds until retry" text
        // after start and the "get code" text before.
        checkBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
        checkBtn.setOnClickListener(this);
        checkBtn.setOpen(true);
        back.setOnClickListener(this);

        // The null check runs on a fresh instance, so a new RegisterModel is always made here and
        // then reports to this activity.
        if (registerModel == null)
        {
            registerModel = new RegisterModel(this);
        }
        registerModel.addResponseListener(this);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.btn_checkcode:
                // The number is read fresh on each tap, so edits after an earlier request are
                // picked up.
                name = userName.getText().toString();
                if(name.equals("")){
                    // On a rejected number the button is set not open and no request is sent.
                    checkBtn.setOpen(false);
                    String tx = resource.getString(R.string.user_name_cannot_be_empty);
                    ToastView toast = new ToastView(PhoneLoginActivity.this, tx);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if (name.length() != 11){
                    checkBtn.setOpen(false);
                    String tx = resource.getString(R.string.user_name_not_right);
                    ToastView toast = new ToastView(PhoneLoginActivity.this, tx);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // The countdown does not start here; it starts only when the SINGUPCHECKCODE
                    // response reports success.
                    registerModel.getPhoneLoginCheckCode(name);
                }
                break;
            case R.id.register_register:

                name = userName.getText().toString();
                smsCode = checkCode.getText().toString();
                resource.getString(R.string.user_name_cannot_be_empty);
                resource.getString(R.string.email_cannot_be_empty);
                // The number is checked before the code, so with both fields empty only the number
                // message is shown.
                if(name.equals("")){
                    ToastView toast = new ToastView(PhoneLoginActivity.this,  "手机号码不能为空");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if(smsCode.equals("")){
                    ToastView toast = new ToastView(PhoneLoginActivity.this,  "验证码不能为空");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // phoneCheckcodeId is passed as it stands and is still null if no successful
                    // PHONECHECK response has arrived.
                    loginModel.phoneLogin(name, smsCode, phoneCheckcodeId);
                    CloseKeyBoard();
                    pd.setMessage("请稍后");
                    pd.show();
                }
                break;
            case R.id.user_protecol:
                // Opens the agreement page with request code 14, which onActivityResult matches.
                Intent intents = new Intent(this,ProtecolActivity.class);
                intents.putExtra("id", "agreement");
                intents.putExtra("title", "i未来用户服务协议");
                startActivityForResult(intents,14);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
        }
    }

    public void signup()
    {
        // Returns early with a "please get the SMS code" toast while registerModel has no
        // check-code id, null or empty alike.
        if(registerModel.checkCodeId == null || "".equals(registerModel.checkCodeId)){
            ToastView toast = new ToastView(PhoneLoginActivity.this, "请获取短信验证码");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // The keyboard is closed only while flag is true; flag starts true.
        if(flag){
            CloseKeyBoard();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        STATUS responseStatus;
        if(url.endsWith(ProtocolConst.SINGUPCHECKCODE))
        {
            responseStatus = STATUS.fromJson(jo.optJSONObject("status"));

            // A null checkCodeId passes this test, since only the empty string fails it; for
            // example checkCodeId null with succeed 1 starts the countdown and shows the "code
            // sent" toast.
            if(!"".equals(registerModel.checkCodeId) && responseStatus.succeed == 1){
                checkBtn.setOpen(true);
                checkBtn.start();
                ToastView toast = new ToastView(PhoneLoginActivity.this, "验证码已发送,请注意查收！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }else{
                checkBtn.setOpen(false);
                // On failure the server's error_code text is shown as the toast message.
                ToastView toast = new ToastView(PhoneLoginActivity.this, responseStatus.error_code);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        else if (url.endsWith(ProtocolConst.SIGNUPFIELDS))
        {
            // 此接口的返回不做处理
        }
        else if (url.endsWith(ProtocolConst.SIGNUP))
        {
            responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            // Only a successful SIGNUP response acts; a failed one leaves the screen as it is.
            if(responseStatus.succeed == 1){
                ToastView toast = new ToastView(PhoneLoginActivity.this,  resource.getString(R.string.welcome));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent intent = new Intent(PhoneLoginActivity.this, MemberTagSelectActivity.class);
                intent.putExtra("login", true);
                // The same intent, with login=true, is set as this activity's result and also
                // started, before this activity finishes.
                setResult(RESULT_OK, intent);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        }else if (url.endsWith(ProtocolConst.PHONECHECK))
        {
            responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            if(responseStatus.succeed == 1){
                // optString gives an empty string when the data object has no checkCodeId.
                JSONObject data=jo.optJSONObject("data");
                phoneCheckcodeId=data.optString("checkCodeId");
                // The field values are read again here so name and smsCode match the current
                // input.
                name = userName.getText().toString();
                smsCode = checkCode.getText().toString();
                Logger.i("CCC",phoneCheckcodeId+"验证码");
            }

        }
        else if (url.endsWith(ProtocolConst.PHONELOGIN))
        {
            responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            // Both branches dismiss the progress dialog; only success sets result code 8 with
            // login=true for the caller and closes the page.
            if(responseStatus.succeed == 1){
                pd.dismiss();
                Intent intent = new Intent();
                intent.putExtra("login", true);
                setResult(8, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }else{
                pd.dismiss();
            }

        }
    }
    public void CloseKeyBoard()
    {
        userName.clearFocus();
        // The window token comes from the number field, so the keyboard is hidden for the whole
        // window whichever field had focus.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userName.getWindowToken(), 0); //隐藏键盘
    }
    public void onDestroy() {
        // The TimeButton is torn down before the activity's own onDestroy.
        checkBtn.onDestroy();
        super.onDestroy();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14, the agreement page, is looked at.
        if (requestCode == 14){
            data.getStringExtra("isAgree");

        }
    }
}
