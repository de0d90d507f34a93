/*
 * Points balance screen backed by VoucherModel. loadData fetches the balance, which is shown and
 * parsed into nums; the exchange button opens PointsInputActivity with nums as the limit (request
 * 4). An amount returned in range goes to exchangeVocher, and a successful VOUCHER_EXCHANGE
 * response shows a toast and reloads the balance.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.VoucherModel;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherMainActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private ImageView back;
	private TextView register,leftAct;
	private Button tx;
	private ProgressDialog pd = null;
	private VoucherModel dataModel;
	/**
	 * nums is the last balance parsed from the server and 0 before the first response; input is
	 * the last amount returned from the input screen.
	 */
	int nums,input;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocher_accout_main);
		back = (ImageView) findViewById(R.id.login_back);
		tx = (Button) findViewById(R.id.tx_btn);
		leftAct = (TextView) findViewById(R.id.left_amout);
		back.setOnClickListener(this);
		tx.setOnClickListener(this);
		dataModel = new VoucherModel(this);
		dataModel.addResponseListener(this);
		dataModel.loadData();
	}
	
	@Override
	public void onClick(View v) {
		Resources resource = getBaseContext().getResources();
		String userNameTip =  resource.getString(R.string.user_name_cannot_be_empty);
		String userPass =  resource.getString(R.string.password_cannot_be_empty);
		String dialogTip =  resource.getString(R.string.hold_on);
		Intent intent = null;
		
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			// The same slide animation is used by onKeyDown for the system back key.
			overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
			break;
			case R.id.tx_btn:
			  intent = new Intent(this,PointsInputActivity.class);
		    // Passes the current balance as the limit; tapping before the balance loads sends 0.
		    intent.putExtra("num", nums);
		    startActivityForResult(intent, 4);
			  break;
		default:
			break;
		}
	}
	
	  @Override
	  public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
	      throws JSONException {
	    // Responses whose status is not succeed == 1 are ignored for both URLs.
	    if (dataModel.responseStatus.succeed == 1) {
	      if (url.endsWith(ProtocolConst.VOUCHER_MAIN)) {
	        leftAct.setText("您共有:" + dataModel.leftAmout + "个积分");
	        // leftAmout must be a whole-number string; for example "250" gives nums = 250, while
	        // anything non-numeric makes parseInt throw.
	        nums = Integer.parseInt(dataModel.leftAmout);
	      } else if (url.endsWith(ProtocolConst.VOUCHER_EXCHANGE)) {
	        ToastView toast = new ToastView(this, "积分兑换成功");
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
	        dataModel.loadData();
	      }
	    }
  }
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any data returned for request 1 closes this screen with login = true as an OK result.
    if (requestCode == 1) {
      if (data != null) {
        Intent intent1 = new Intent();
        intent1.putExtra("login", true);
        setResult(Activity.RESULT_OK, intent1);
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
      }
    } else if (requestCode == 4) {
      if (data != null) {
        // A missing extra reads as 0, which the range check below rejects.
        input  = data.getIntExtra("input", 0);
        // The amount must be above 0 and at most nums (PointsInputActivity refuses more).
        if (input > 0 && input <= nums) {
          dataModel.exchangeVocher(input);
        }
      }
    }
  }

	// 监听Android系统的返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes with the same slide animation as the back button; other keys are passed
			// on to super.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				return true;
			default:
				break;
			}
			return super.onKeyDown(keyCode, event);
		}
}
