/*
 * Withdrawal request form. The user picks a payout method in TxPaymentActivity (request 2); the
 * returned PAYMENT sets accoutType from pay_name and, from pay_code, whether the bank fields show.
 * The code button calls txModel.getCheckCode and, on a MEMBERCHECKCODE response with a code id,
 * starts a 60-second countdown. Submitting checks the fields required for the chosen type, then
 * signup checks that a code id exists and calls txPublish or txBankPublish. A successful TX_APPLY
 * response closes the screen.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.TxModel;
import com.garvora.app.protocol.PAYMENT;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.widget.TimeButton;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for back, the code button, submit and the payment picker through one switch on
 * view id.
 */
public class TxMainActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private ImageView back;
	private Button register;
	private EditText txAccount,realName,txBank,txBankNum;
	private TextView pay_type;
	private EditText checkCode,txAmout;
	  LinearLayout pay;
	private View bankline, bankNumline;
	private FrameLayout bank_lay;
	private TimeButton checkBtn;
	private String mobile;
	private PAYMENT payment;
	/**
	 * Copies of the form fields taken on each submit tap; signup reads them after the checks pass.
	 */
	private String amoutIn,accoutType,accountIn,realNameIn,bankIn,bankNumIn,checkCodeIn;
	Resources resource ;
	private TextView tvJine;
	private String jine;
	private TxModel txModel;
	private ProgressDialog pd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tx_main_activity);
		tvJine = (TextView) findViewById(R.id.tv_jine);
		mobile = getIntent().getStringExtra("mobile");
		// The withdrawable amount is only displayed, never checked against the amount entered.
		jine = getIntent().getStringExtra("jine");
		tvJine.setText("可提现金额:" + jine);
		resource = getBaseContext().getResources();
		back = (ImageView) findViewById(R.id.register_back);
		register = (Button) findViewById(R.id.register_register);
		txAccount = (EditText)findViewById(R.id.tx_account);
		realName = (EditText)findViewById(R.id.real_name);
		txBank = (EditText)findViewById(R.id.tx_bank);
		txBankNum = (EditText)findViewById(R.id.bank_num);
		pay_type = (TextView)findViewById(R.id.balance_pay_type);
		checkCode = (EditText)findViewById(R.id.check_code);
		txAmout = (EditText)findViewById(R.id.tx_amout);
		bankline = findViewById(R.id.bank_num_line0);
		bankNumline = findViewById(R.id.bank_num_line1);
		bank_lay = (FrameLayout) findViewById(R.id.bank_lay);
		// Bank-only fields start hidden until a bank method is picked.
		bankline.setVisibility(View.GONE);
		bankNumline.setVisibility(View.GONE);
		bank_lay.setVisibility(View.GONE);
		TextView mobileText = (TextView) findViewById(R.id.mobile_tx);
		// Only numbers longer than 9 chars are masked; shorter or empty values leave the view's
		// text as it was. Example: "12345678901" keeps indices 0-2 and 8-10, giving "123*****901".
		if (!StringUtils.isEmpty(mobile) && mobile.length() > 9) {
			// 中间五位数用星号显示
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mobile.length(); i++) {
				char c = mobile.charAt(i);
				if (i >= 3 && i <= 7) {
					sb.append('*');
				} else {
					sb.append(c);
				}
			}
			mobileText.setText(sb.toString());
		}
		checkBtn = (TimeButton) findViewById(R.id.btn_checkcode);
		// Passes the saved state to the button; paired with checkBtn.onDestroy in onDestroy.
		checkBtn.onCreate(savedInstanceState);
		checkBtn.setTextAfter("秒后重新获取")
				.setTextBefore("获取验证码").setLenght(60 * 1000L);
		checkBtn.setOnClickListener(this);
		// Enabled before any request; the MEMBERCHECKCODE response sets it true on success and
		// false on failure.
		checkBtn.setOpen(true);
		pay = (LinearLayout) findViewById(R.id.balance_pay);
		pay.setOnClickListener(this);
		back.setOnClickListener(this);
		register.setOnClickListener(this);
		if (txModel == null) {
		  txModel = new TxModel(this);
    }
		txModel.addResponseListener(this);
	}
	
	@Override
  public void onClick(View v) {
	  Intent intent = null;
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
			case R.id.btn_checkcode:
			  txModel.getCheckCode();
			  break;
			case R.id.register_register:
				accountIn = txAccount.getText().toString();
				realNameIn = realName.getText().toString();
				checkCodeIn = checkCode.getText().toString();
				amoutIn = txAmout.getText().toString();
				bankIn = txBank.getText().toString();
				bankNumIn = txBankNum.getText().toString();
				// accoutType is null until a payment method is chosen, so before that neither
				// branch matches and the tap does nothing. The names compared here come from the
				// server's pay_name.
				if ("支付宝".equals(accoutType)) {
					  if ("".equals(accountIn)) {
		          ToastView toast = new ToastView(this, "请输入提款账号");
		          toast.setGravity(Gravity.CENTER, 0, 0);
		          toast.show();
		        } else if ("".equals(realNameIn)) {
              ToastView toast = new ToastView(this, "请输入真实姓名");
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
            } else if ("".equals(checkCodeIn)) {
              ToastView toast = new ToastView(this, "请输入验证码");
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
            } else if ("".equals(amoutIn)) {
              ToastView toast = new ToastView(this, "请输入提现金额");
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
            } else {
              signup();
            }
				} else if ("银行".equals(accoutType)) {
				  if ("".equals(accountIn)) {
            ToastView toast = new ToastView(this, "请输入账号");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else if ("".equals(realNameIn)) {
            ToastView toast = new ToastView(this, "请输入账户名");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else if ("".equals(checkCodeIn)) {
            ToastView toast = new ToastView(this, "请输入验证码");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else if ("".equals(amoutIn)) {
            ToastView toast = new ToastView(this, "请输入提现金额");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else if ("".equals(bankIn)) {
            ToastView toast = new ToastView(this, "请输入银行账号");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          } else {
            signup();
          }      
				}
				break;
		case R.id.balance_pay:
      intent = new Intent(this, TxPaymentActivity.class);
      startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}
	
	public void signup() {
		// A null or empty checkCodeId blocks submission regardless of the code typed, so a code
		// must be requested first.
		if (txModel.checkCodeId == null || "".equals(txModel.checkCodeId)) {
			ToastView toast = new ToastView(this, "请获取短信验证码");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
		  CloseKeyBoard();
			// Only the bank variant sends bankIn and bankNumIn; the same accoutType check as
			// onClick picks the call.
			if ( "支付宝".equals(accoutType) ) {
			   txModel.txPublish(accoutType, accountIn, realNameIn, amoutIn, checkCodeIn, txModel.checkCodeId);
      } else if ("银行".equals(accoutType)) {
        txModel.txBankPublish(accoutType, accountIn, realNameIn, amoutIn, checkCodeIn, txModel.checkCodeId, bankIn, bankNumIn);
      }
		}
	}
	
	
	@Override
  public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
      throws JSONException {
	  // A non-empty checkCodeId counts as success and starts the countdown; otherwise the button
	  // is disabled and the status error code is shown.
	  if (url.endsWith(ProtocolConst.MEMBERCHECKCODE)) {
      STATUS state = null;
      state = STATUS.fromJson(jo.optJSONObject("status"));
      if (!"".equals(txModel.checkCodeId)) {
        checkBtn.setOpen(true);
        checkBtn.start(); 
        ToastView toast = new ToastView(this, "您的验证码已经发送到您的注册手机上,请注意查收！");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      } else {
        checkBtn.setOpen(false);
        ToastView toast = new ToastView(this, state.error_code);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
      
      
    } else if (url.endsWith(ProtocolConst.TX_APPLY)) {
      STATUS state = STATUS.fromJson(jo.optJSONObject("status"));
      // The toast shows the server's error_desc when succeed is not 1.
      ToastView toast = new ToastView(this, state.succeed == 1 ? "提现申请提交成功" : state.error_desc);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setDuration(2000);
      toast.show();
      // On success the screen closes right after the toast; a refused request keeps the form.
      if (state.succeed == 1) {
        finish();
      }
    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 matches the picker started in onClick; a cancelled pick returns no data and
    // is ignored.
    if (requestCode == 2 && data != null) {
      String paymentString = data.getStringExtra("payment");
      try {
        JSONObject paymentJSONObject = new JSONObject(paymentString);
        payment = PAYMENT.fromJson(paymentJSONObject);
        pay_type.setText(payment.pay_name);
        accoutType = payment.pay_name;
        // Only "alipay" and "yinhang" change the bank fields; any other pay_code keeps their
        // current visibility while pay_name still becomes accoutType.
        if ("alipay".equals(payment.pay_code)) {
          bankline.setVisibility(View.GONE);
          bankNumline.setVisibility(View.GONE);
          bank_lay.setVisibility(View.GONE);
        } else if ("yinhang".equals(payment.pay_code)) {
          bankline.setVisibility(View.VISIBLE);
          bankNumline.setVisibility(View.VISIBLE);
          bank_lay.setVisibility(View.VISIBLE);
        }
      } catch (JSONException e) {
      }
      
      
    }
  }
	
	public void CloseKeyBoard() {
	  // All fields share one window, so txAccount's token hides the keyboard whichever field had
	  // focus.
	  txAccount.clearFocus();
	  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  imm.hideSoftInputFromWindow(txAccount.getWindowToken(), 0);
	}



  @Override
  public void onDestroy() {
    // 结束倒计时
    checkBtn.onDestroy();
    super.onDestroy();
  }
}
