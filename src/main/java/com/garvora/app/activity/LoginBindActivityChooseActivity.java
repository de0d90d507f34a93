/*
 * Shows a layout for binding a login. initData reads the catalog and open-id info strings from the
 * intent under the two public keys. onCreate only sets the content view.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.garvora.app.R;
import com.braneza.BeeFramework.activity.BaseActivity;

public class LoginBindActivityChooseActivity extends BaseActivity {
	/**
	 * Extra keys that launching code uses to pass the catalog and open-id info.
	 */
	public static final String BUNDLE_KEY_CATALOG = "bundle_key_catalog";
	public static final String BUNDLE_KEY_OPENIDINFO = "bundle_key_openid_info";

	private String catalog;
	public void initData(){
		Intent intent = getIntent();
		if(intent!=null){
			catalog = intent.getStringExtra(BUNDLE_KEY_CATALOG);
			openIdInfo = intent.getStringExtra(BUNDLE_KEY_OPENIDINFO);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_entry);
		
	}

	private String openIdInfo;
	private void toBind() {
		// 判断格式
		if (!checkInputInof()) {
			etUsername.getText().toString();
			etPassword.getText().toString();
		}
	}

	// 检查输入内容是否正确
	private boolean checkInputInof() {
		// Returns true when a field is empty and false only when both have text. Username is
		// checked first, so only the first empty field gets the error message and focus.
		boolean check = true;
		if (etUsername.length() == 0) {
			etUsername.setError("请输入用户名");
			etUsername.requestFocus();
		} else if (etPassword.length() == 0) {
			etPassword.setError("请输入密码");
			etPassword.requestFocus();
		} else {
			check = false;
		}
		return check;
	}

	EditText etUsername;
	EditText etPassword;
	
}
