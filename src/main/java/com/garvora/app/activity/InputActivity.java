/*
 * Generic one-field edit screen for a user-info value. The caller supplies the title, the field
 * label, the current value and the field id as intent extras. Submit passes the field id and the
 * new text to UserInfoModel.modifyUserInfo. The reply comes back through OnMessageResponse: on
 * success the screen returns RESULT_OK and closes, and otherwise it shows the server's error text.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class InputActivity extends BaseActivity implements BusinessResponse {
	private UserInfoModel dataModel;
	private ImageView back;
	private TextView title;
	private TextView inputTx;
	private EditText input;
	private Button submit;
	private LinearLayout areaLay;
	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.input_apply_activity);
		
		String tilte = this.getIntent().getStringExtra("title");
		// Declared final because the submit listener below reads both values.
		final String modifyName = this.getIntent().getStringExtra("modifyName");
		final String modifyId = this.getIntent().getStringExtra("modifyId");
        String modifyval = this.getIntent().getStringExtra("modifyval");
		
		title = (TextView) this.findViewById(R.id.top_view_text);
		title.setText(tilte);
		back = (ImageView) this.findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Hides the keyboard before finishing so it does not stay open over the previous
				// screen.
				CloseKeyBoard();
				finish();
			}
		});
		
		
		inputTx = (TextView) this.findViewById(R.id.input_ex_hit);
        inputTx.setText(modifyName);

		input = (EditText) this.findViewById(R.id.input_ex);
        input.setText(modifyval);
		
		submit = (Button) this.findViewById(R.id.apply_btn);
		submit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CloseKeyBoard();
				String inputVal = input.getText().toString();
				// Only an exactly empty string is rejected; whitespace-only input is sent.
				if("".equals(inputVal)){
					ToastView toast = new ToastView(InputActivity.this, modifyName + "不能为空");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					// dataModel is assigned further down in onCreate, but a click can only happen
					// after onCreate returns, so it is set by then.
					dataModel.modifyUserInfo(modifyId, inputVal);
				}
			}
		});

		if (dataModel == null) {
			dataModel = new UserInfoModel(this);
		}
		// Registering this activity as a listener is what routes the model's replies to
		// OnMessageResponse.
		dataModel.addResponseListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies whose URL does not end with the modify-user-info path are ignored.
		if (url.endsWith(ProtocolConst.MODIFYUSERINFO)) {
			STATUS stu = STATUS.fromJson(jo.optJSONObject("status"));
			if (stu.succeed == 1) {
				Intent intent = new Intent();
				// The result carries no data; the caller only learns that the change succeeded.
				setResult(RESULT_OK,intent);
				finish();
			} else {
				ToastView toast = new ToastView(this, stu.error_desc);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(2000);
				toast.show();
			}
		}
	}

	public void CloseKeyBoard(){
		// Focus is cleared first, and the input's window token tells the input method service
		// which window's keyboard to hide.
		input.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
