/*
 * Screen for setting a new login password: it reads a phone number, the current password and a new
 * password, can request an SMS code, and sends the change through UserInfoModel. onClick checks
 * the fields and calls the model, and the model's replies come back to OnMessageResponse, which
 * tells them apart by URL suffix. The TimeButton countdown starts only when a code request leaves
 * a non-empty checkCodeId on the model. The button is also tied to the activity lifecycle through
 * its onCreate and onDestroy calls. A modify reply shows a toast, returns RESULT_OK to the caller
 * and closes the screen.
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

/*
 * 修改密码
 */
public class ModifyPwsActivity extends BaseActivity implements OnClickListener, BusinessResponse {
	/**
	 * The screen title reads "设置登录密码", and the submit handler sends the phone number, current
	 * password and new password. Despite the comments, oldMobile holds the phone number and newPwd
	 * holds the new login password.
	 */
	private ImageView back;
	private TextView title;
	private EditText oldMobile;	//手机号
	private EditText loginPwd;	//登录密码
	private EditText newPwd;	//新密码
	private Button register;	//提交
	private EditText checkCode;
	private TimeButton checkBtn;
	
	/**
	 * Built and registered in onCreate, so each reply to getCheckCode or modifmima arrives in
	 * OnMessageResponse below.
	 */
	private UserInfoModel dataModel;
    LinearLayout pay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd_activity);
		
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("设置登录密码");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CloseKeyBoard();
				finish();
			}
		});
		oldMobile = (EditText) findViewById(R.id.old_mobile);
		loginPwd = (EditText) findViewById(R.id.login_Pwd);
		newPwd = (EditText) findViewById(R.id.new_mobile);
		register = (Button) findViewById(R.id.register_register);
		
		checkCode = (EditText) findViewById(R.id.check_code);
		checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);
		// Hands the activity's saved state to the TimeButton; the onDestroy override at the end is
		// the matching teardown call.
		checkBtn.onCreate(savedInstanceState);
		// setLenght receives 60 * 1000 = 60000; the two texts are the button's label before the
		// countdown and the suffix shown while it runs.
		checkBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
		checkBtn.setOnClickListener(this);
		checkBtn.setOpen(true);
		

		register.setOnClickListener(this);

        if (dataModel == null) {
        	dataModel = new UserInfoModel(this);
        }
        // Must follow the model's creation; without this registration, replies would never reach
        // OnMessageResponse and the countdown and success handling would not run.
        dataModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_checkcode:
			// The code is requested for the number typed in oldMobile; an empty field only shows a
			// toast and sends no request.
			String anewMobileIn = oldMobile.getText().toString();
			if("".equals(anewMobileIn)){
				ToastView toast = new ToastView(ModifyPwsActivity.this, "请输入新手机号码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				dataModel.getCheckCode(anewMobileIn);
			}
			break;
		case R.id.register_register:		
			String oldMobileIn = oldMobile.getText().toString();
			String loginPwdIn = loginPwd.getText().toString();
			String newPwdIn = newPwd.getText().toString();
			String checkin = checkCode.getText().toString();
			
			// Checks run in order: phone, then current password, then new password. Only the first
			// empty field shows its toast, so with phone and current password empty, just
			// "请输入手机号码" appears.
			if ("".equals(oldMobileIn)) {
				ToastView toast = new ToastView(ModifyPwsActivity.this, "请输入手机号码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if ("".equals(loginPwdIn)) {
				ToastView toast = new ToastView(ModifyPwsActivity.this, "请输入登录密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if ("".equals(newPwdIn)) {
				ToastView toast = new ToastView(ModifyPwsActivity.this, "请输入新登录密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				// The keyboard is hidden before the request so it does not cover the result toast.
				CloseKeyBoard();
				dataModel.modifmima(oldMobileIn, loginPwdIn, newPwdIn);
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
		// For a code reply, success is judged by the model's checkCodeId being non-empty, not by
		// the status object; state is read only to supply error_code for the failure toast.
		if (url.endsWith(ProtocolConst.MEMBERCHECKCODEONLINE)) {
			STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
			if (!"".equals(dataModel.checkCodeId)) {
				checkBtn.setOpen(true);
				checkBtn.start();
				ToastView toast = new ToastView(ModifyPwsActivity.this,"验证码已发送,请注意查收！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// On failure no countdown starts, and the server's error_code text is shown as the
				// message.
				checkBtn.setOpen(false);
				ToastView toast = new ToastView(ModifyPwsActivity.this,state.error_code);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}else if(url.endsWith(ProtocolConst.MODIFYWD)){
			
			// The status in the reply is not read here: any reply for the modify URL shows the
			// success toast, returns RESULT_OK with an empty Intent and finishes.
			ToastView toast = new ToastView(ModifyPwsActivity.this, "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(2000);
			toast.show();
			Intent intent = new Intent();  
			this.setResult(RESULT_OK, intent);  
			finish();
		
    }
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void CloseKeyBoard()
    {
    	// Focus is cleared first. The window token taken from oldMobile belongs to the activity's
    	// window, so the keyboard is hidden whichever field opened it.
    	oldMobile.clearFocus();
    	InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(oldMobile.getWindowToken(),0);
    }
    
    @Override
	public void onDestroy() {
		// The TimeButton gets its teardown call before super.onDestroy, while the activity is
		// still alive.
		checkBtn.onDestroy();
		super.onDestroy();
	}

}
