/*
 * Resets the login password through an SMS verification flow. onCreate wires the views, creates a
 * UserInfoModel and registers this activity as its response listener. The code button asks the
 * model for an SMS code. The confirm button validates the phone, password and code fields, then
 * calls resetPwd with the model's checkCodeId. OnMessageResponse handles the replies: after the
 * code request it starts the countdown or shows the server error, and after the reset it returns
 * RESULT_OK and finishes. A reset is only sent once checkCodeId is non-empty, so the code request
 * has to come first.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.UserInfoModel;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.TimeButton;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetLoginPwdActivity extends BaseActivity implements OnClickListener, BusinessResponse {

    private UserInfoModel dataModel;
    private TextView title;
    private ImageView back;

    private EditText oldMobile;
    private EditText loginPwd;
    private EditText checkCode;
    private Button register;
    private TimeButton checkBtn;

    LinearLayout pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_activity);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("重置登录密码");

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CloseKeyBoard();
                ResetLoginPwdActivity.this.finish();
            }
        });

        oldMobile = (EditText) findViewById(R.id.old_mobile);
        loginPwd = (EditText) findViewById(R.id.login_Pwd);
        register = (Button) findViewById(R.id.register_register);
        checkCode = (EditText) findViewById(R.id.check_code);
        checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);
        // Sets the button label shown before the countdown, the suffix shown while it runs, and a
        // countdown length of 60000.
        checkBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60000);

        checkBtn.setOnClickListener(this);
        register.setOnClickListener(this);

        // Registering this activity is what routes the model's replies to OnMessageResponse below.
        if (dataModel == null)
            dataModel = new UserInfoModel(this);
        dataModel.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        ToastView toast;
        switch (v.getId()) {
        case R.id.register_register:
            String oldMobileIn = oldMobile.getText().toString();
            String loginPwdIn = loginPwd.getText().toString();
            String checkCodeIn = checkCode.getText().toString();
            // The checks run in order, and only the first failure shows a centred toast, so at
            // most one message appears per tap. For example, a filled phone field with the
            // password "abc12" (length 5) stops at the 6–16 length check, and the code field is
            // never looked at.
            if ("".equals(oldMobileIn)) {
                toast = new ToastView(this, "请输入手机号码");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if ("".equals(loginPwdIn)) {
                toast = new ToastView(this, "请输入登录密码");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if ((loginPwdIn.length() < 6) || (loginPwdIn.length() > 16)) {
                toast = new ToastView(this, "登录密码长度在6-16位之间");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if ("".equals(checkCodeIn)) {
                toast = new ToastView(this, "请输入验证码");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (dataModel.checkCodeId == null || "".equals(dataModel.checkCodeId)) {
                toast = new ToastView(this, "请获取短信验证码");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                CloseKeyBoard();
                dataModel.resetPwd(oldMobileIn, loginPwdIn, checkCodeIn, dataModel.checkCodeId);
            }

            break;
        case R.id.btn_checkcode:
            // The code request reads the same phone field and checks only that it is non-empty.
            String anewMobileIn = oldMobile.getText().toString();
            if ("".equals(anewMobileIn)) {
                toast = new ToastView(this, "请输入手机号码");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                dataModel.getCheckCodeR(anewMobileIn);
            }
            break;
        default:
            break;
        }
    }

    public void signup() {
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        if (url.endsWith(ProtocolConst.SINGUPCHECKCODEC)) {
            STATUS state = STATUS.fromJson(jo.optJSONObject("status"));

            // Only an empty checkCodeId takes the error branch; a null one also starts the
            // countdown, because "".equals(null) is false.
            if (!"".equals(dataModel.checkCodeId)) {
                checkBtn.setOpen(true);
                checkBtn.start();
                ToastView toast = new ToastView(this, "验证码已发送,请注意查收！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                checkBtn.setOpen(false);
                // The error branch shows the error_code parsed from the reply's "status" object.
                ToastView toast = new ToastView(this, state.error_code);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (url.endsWith(ProtocolConst.RESETPWD)) {
            ToastView toast = new ToastView(this, "操作成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(2000);
            toast.show();
            Intent it = new Intent();
            setResult(RESULT_OK, it);
            this.finish();
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the soft keyboard using the phone field's window token. The fields share one window,
     * so this works whichever field had focus.
     */
    public void CloseKeyBoard() {
        oldMobile.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(oldMobile.getWindowToken(), 0);
    }

    public void onDestroy() {
        // The countdown button is told first, before the base class tears the activity down.
        checkBtn.onDestroy();
        super.onDestroy();
    }
}
