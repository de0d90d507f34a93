/*
 * Shows the user's wallet balances and keeps the withdrawal button disabled until the withdrawal
 * rules are agreed to. A WalletModel is created in onCreate with this activity as its response
 * listener. loadWallet is called there and again on every resume, and OnMessageResponse copies the
 * model's available and frozen amounts into two text views once a wallet-index request succeeds.
 * The agreement checkbox alone drives the button's enabled state, and it can be ticked directly or
 * by the result of the rules screen started with request code 14. The enabled button opens
 * TxMainActivity only when the model's iscan flag is "1".
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.WalletModel;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletMainActivity extends BaseActivity  implements View.OnClickListener,BusinessResponse {
    private ImageView back;
    private CheckBox cb;
    private TextView leftAct, frazenAct, txView,register;
    private Button tx;
    private WalletModel dataModel;
	private ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wallet_accout_main);
        back = (ImageView) findViewById(R.id.login_back);
        tx = (Button) findViewById(R.id.tx_btn);
        leftAct = (TextView) findViewById(R.id.left_amout);
        frazenAct = (TextView) findViewById(R.id.frazen_amt);
        txView = (TextView) findViewById(R.id.tx_protecol);
        back.setOnClickListener(this);
        txView.setOnClickListener(this);
        tx.setOnClickListener(this);
         dataModel = new WalletModel(this);
        // The listener is registered before loadWallet, so the response to this first request
        // reaches OnMessageResponse.
        dataModel.addResponseListener(this);
        dataModel.loadWallet();
        cb = (CheckBox) findViewById(R.id.cb);
        // Checked enables the withdrawal button and paints it in the main color; unchecked
        // disables it and greys it. Ticking the box from onActivityResult also goes through this
        // listener, so this is the only place the button follows the agreement.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton btn, boolean ischose) {
                if (ischose) {
                    tx.setBackgroundResource(R.color.main_color);
                    tx.setEnabled(true);
                } else {
                    tx.setBackgroundResource(R.color.disable_btn);
                    tx.setEnabled(false);
                }
            }
        });
        // setChecked(false) on a box that is already unchecked does not fire the listener, so the
        // next two lines set the disabled look and state explicitly; without them the button would
        // keep whatever the layout declares.
        cb.setChecked(false);
        tx.setBackgroundResource(R.color.disable_btn);
        tx.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        Resources resource = getBaseContext().getResources();
        String name_empty = resource.getString(R.string.user_name_cannot_be_empty);
        String pwd_empty = resource.getString(R.string.password_cannot_be_empty);
        String hold_on = resource.getString(R.string.hold_on);
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.tx_btn:
                // iscan comes from the wallet response. Any value other than "1", including null
                // before the first load has answered, shows a centered toast about a withdrawal in
                // progress instead of opening the withdrawal screen. The mobile number and the
                // available balance go to that screen as extras.
                if("1".equals(dataModel.iscan)) {
                    Intent intent2 = new Intent(this, TxMainActivity.class);
                    intent2.putExtra("mobile", dataModel.mobile);
                    intent2.putExtra("jine", dataModel.leftAmout);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }else{
                    ToastView toast = new ToastView(this, "您有一笔提现正在处理中..请等待");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tx_protecol:
                // Started for a result with request code 14; onActivityResult reads its "isAgree"
                // extra to set the checkbox.
                Intent intents = new Intent(WalletMainActivity.this, ProtecolActivity.class);
                intents.putExtra("id", "groupbuy");
                intents.putExtra("title","i未来提现规则");
                startActivityForResult(intents, 14);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Both checks must hold: the text views are refreshed only when the model marks the
        // response as succeeded and the response came from the wallet-index URL.
        if (dataModel.responseStatus.succeed == 1 && url.endsWith(ProtocolConst.WALLET_INDEX)) {
            leftAct.setText("可用余额:" + dataModel.leftAmout);
            frazenAct.setText("冻结金额:" + dataModel.frazenAmout);
        }
    }



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登陆成功
        if (requestCode == 1) {
            // A result carrying data is passed up to this screen's own caller as RESULT_OK with
            // login=true, and this screen closes; a null data intent leaves it open.
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("login", true);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
            //协议同意
        }else if (requestCode == 14) {
            if (data != null) {
                String isAgree = data.getStringExtra("isAgree");
                // Only "1" ticks the box; any other or missing value unticks it, which disables
                // the withdrawal button through the checkbox listener. When data is null the
                // checkbox keeps its current state.
                if ("1".equals(isAgree)) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same animation as the back arrow; other keys are passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches the wallet each time the screen comes back to the foreground, for example
        // after the withdrawal screen closes, so fresh balances arrive through OnMessageResponse.
        // On first start this runs right after the call in onCreate.
        dataModel.loadWallet();
    }
}
