/*
 * Password-reset screen: the user enters a nickname, phone number, SMS code and the new password
 * twice, then submits through RegisterModel. The flow has two steps. The code button checks the
 * phone with Utils.isMobileNO and calls getCheckCode, and the reply leaves checkCodeId on the
 * model. signup() requires that id before it calls registerModel.signup. OnMessageResponse handles
 * replies by URL suffix: a code reply starts the TimeButton countdown, and a signup reply either
 * closes the screen or shows the server's error_desc.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.RegisterModel;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.TimeButton;
import com.braneza.BeeFramework.Utils.Utils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 重置密码
 */
public class ModifySignupActivity extends BaseActivity implements OnClickListener, BusinessResponse {
	private ImageView back;
	private EditText nickName;
	private EditText userName;
	private EditText checkCode;
	private EditText password1;
	private EditText password2;
	/**
	 * These five strings are captured from the fields on each submit tap and read later by
	 * signup(), so signup() relies on onClick having filled them first.
	 */
	private String nick;
	private String name;
	private String smsCode;
	private String psd1;
	private String psd2;
	private TextView loginText;
	private Button register;
	/**
	 * Holds the resources of the base context; the toast messages are looked up from it by id.
	 */
	Resources resource;
	private ArrayList<String> items = new ArrayList<String>();
	public static Map<Integer, EditText> edit;
	
	private RegisterModel registerModel;
	private JSONArray jsonArray = new JSONArray();
	/**
	 * Starts true and is private with no assignment in this class, so the request branch in
	 * signup() depends only on checkCodeId.
	 */
	private boolean flag = true;
	private ProgressDialog pd = null;
	private TimeButton checkBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1_reset_pwd);
		
		resource = this.getBaseContext().getResources();
		back = (ImageView) findViewById(R.id.register_back);
		register = (Button) findViewById(R.id.register_register);
		userName = (EditText) findViewById(R.id.register_name);
		nickName = (EditText) findViewById(R.id.user_name);
		checkCode = (EditText) findViewById(R.id.register_check_code);
		password1 = (EditText) findViewById(R.id.register_password1);
		password2 = (EditText) findViewById(R.id.register_password2);	
		
		checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);
		// The TimeButton receives the saved state here and its teardown call in onDestroy.
		checkBtn.onCreate(savedInstanceState);
		// setLenght receives 60 * 1000 = 60000; the texts are the label before the countdown and
		// the suffix shown while it runs.
		checkBtn.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
		checkBtn.setOnClickListener(this);
		checkBtn.setOpen(true);

		back.setOnClickListener(this);
		register.setOnClickListener(this);
		loginText = (TextView) findViewById(R.id.login_tx);
		loginText.setOnClickListener(this);

        if (registerModel == null) {
        	registerModel = new RegisterModel(this);
        }
        // Registration has to follow creation; without it, code and signup replies never reach
        // OnMessageResponse.
        registerModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.btn_checkcode://获取验证码
			name = userName.getText().toString();
			// The phone is checked in two steps: empty first, then format through
			// Utils.isMobileNO. Either failure calls setOpen(false), shows a message from
			// resources and sends no request.
			if ("".equals(name)) {
				checkBtn.setOpen(false);
				String tx = resource.getString(R.string.user_name_cannot_be_empty);
				ToastView toast = new ToastView(ModifySignupActivity.this, tx);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(!Utils.isMobileNO(name)){
				checkBtn.setOpen(false);
				String tx = resource.getString(R.string.user_name_not_right);
				ToastView toast = new ToastView(ModifySignupActivity.this, tx);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				// The reply to this call arrives in OnMessageResponse under the SINGUPCHECKCODE
				// suffix and sets the model's checkCodeId.
				registerModel.getCheckCode(name);
			}
			break;
		case R.id.register_register://修改密码
			nick = nickName.getText().toString();
			name = userName.getText().toString();
			// smsCode holds the SMS code typed into checkCode. When it is empty, the
			// email_cannot_be_empty message is shown.
			smsCode = checkCode.getText().toString();
			psd1 = password1.getText().toString();
			psd2 = password2.getText().toString();
			String user = resource.getString(R.string.user_name_cannot_be_empty);
			String email = resource.getString(R.string.email_cannot_be_empty);
			String pass = resource.getString(R.string.password_cannot_be_empty);
			String conf = resource.getString(R.string.fault);
			String pass2 = resource.getString(R.string.password_not_match);
			String empty = resource.getString(R.string.required_cannot_be_empty);
			// The checks run in order: nickname, phone, code, password. The first empty field
			// shows its toast; signup() runs only when all four are filled and the two passwords match.
			if ("".equals(nick)) {
				ToastView toast = new ToastView(ModifySignupActivity.this, "请输入用户名");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(name)) {
				ToastView toast = new ToastView(ModifySignupActivity.this, user);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(smsCode)) {
				ToastView toast = new ToastView(ModifySignupActivity.this, email);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(psd1)) {
				ToastView toast = new ToastView(ModifySignupActivity.this, pass);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!psd1.equals(psd2)) {
				ToastView toast = new ToastView(ModifySignupActivity.this, pass2);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Reached only when nickname, phone, code and first password are non-empty and
				// both passwords are equal.
				signup();
			}
			break;
		default:
			break;
		}

	}
	 public void signup() {
	        // A null or empty checkCodeId means no code has been obtained, so the user is asked to
	        // request one and nothing is sent.
	        if (registerModel.checkCodeId == null || "".equals(registerModel.checkCodeId)) {
	            ToastView toast = new ToastView(ModifySignupActivity.this, "请获取短信验证码");
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();

	        } else if (flag) {
				// The keyboard is hidden before the request so the result toast stays visible.
				CloseKeyBoard();
				
		        // Both the typed code (smsCode) and the id the server returned for the code request
		        // are sent.
		        registerModel.signup(nick, name, psd1, smsCode, registerModel.checkCodeId);
	        } 
	        
	    } 
	    @Override
	    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
	    	// The suffixes are tested in this order with endsWith, so a URL that matches an
	    	// earlier suffix never reaches a later branch.
	    	if (url.endsWith(ProtocolConst.SINGUPCHECKCODE)) {
	            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
	            // Starting the countdown needs both succeed == 1 and a non-empty checkCodeId. A
	            // success reply with an empty id shows the generic code error and returns at once.
	            if (responseStatus.succeed == 1) {
	            	if (!"".equals(registerModel.checkCodeId)) {
						checkBtn.setOpen(true);
						checkBtn.start();
						ToastView toast = new ToastView(ModifySignupActivity.this,"验证码已发送,请注意查收！");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						checkBtn.setOpen(false);
						ToastView toast = new ToastView(ModifySignupActivity.this,"验证码获取错误");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
	            } else {
	            	// When the status does not report success, the countdown is not started and
	            	// the server's error_desc text is shown.
	            	checkBtn.setOpen(false);
	                ToastView toast = new ToastView(ModifySignupActivity.this, responseStatus.error_desc);
	                toast.setGravity(Gravity.CENTER, 0, 0);
	                toast.show();
	            }
	            
	       
	    	} else if (url.endsWith(ProtocolConst.SIGNUPFIELDS)) { // 提交注册自定义字段
            
	        } else if (url.endsWith(ProtocolConst.SIGNUP)) { // 提交重置
            	STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                // On success, the toast is shown, the keyboard hidden and the screen finished. On
                // failure, error_desc is shown and the screen stays open, so the user can correct
                // the fields and submit again.
                if (responseStatus.succeed == 1) {
                	ToastView toast = new ToastView(ModifySignupActivity.this, "密码重置成功");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                	CloseKeyBoard();
                    finish();
                } else {
                	ToastView toast = new ToastView(ModifySignupActivity.this, responseStatus.error_desc);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    
                }
            }
	    }
	    public void CloseKeyBoard()
	    {
	    	// Same approach as the phone screen: clear focus, then hide the keyboard using the
	    	// window token of userName, which belongs to the activity's window.
	    	userName.clearFocus();
	    	InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(userName.getWindowToken(),0);
	    }
	    
	    @Override
		public void onDestroy() {
			// The TimeButton's teardown runs before the activity's own onDestroy.
			checkBtn.onDestroy();
			super.onDestroy();
		}
	

}
