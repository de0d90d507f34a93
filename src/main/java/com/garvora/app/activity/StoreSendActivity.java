/*
 * Ships a store order. The seller either enters a courier name, tracking code and remark, or
 * switches the hu_push toggle off to ship without them. Both paths call OrderModel.storeSned with
 * order_id from the intent. The response arrives in OnMessageResponse, which opens
 * StoreOrderActivity with flag state_pay and closes this screen.
 */
package com.garvora.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.OrderModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.ta.utdid2.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreSendActivity extends BaseActivity implements BusinessResponse {

	private ImageView back;
	private TextView title;
	private String order_id;
	private EditText com_name,shipping_code,remark;
	private OrderModel dataModel;
	private ImageView hu_push;
	private LinearLayout sendlay;
	/**
	 * True while the courier fields are shown. Both the toggle and the confirm button read it, so
	 * the fields on screen and the data sent stay in step.
	 */
	private boolean pushSwitch = true;


	private FrameLayout confirm_snd;



	private ProgressDialog pd = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_send);

		order_id = getIntent().getStringExtra("order_id");

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("发货");
		
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreSendActivity.this.finish();
			}
		});

		com_name = (EditText) findViewById(R.id.con_name);
		shipping_code = (EditText) findViewById(R.id.shipping_code);
		remark = (EditText) findViewById(R.id.remark);

		hu_push = (ImageView) findViewById(R.id.hu_push);
		sendlay = (LinearLayout) findViewById(R.id.send_lay);
		
		confirm_snd = (FrameLayout) findViewById(R.id.confirm_snd);
		confirm_snd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the fields shown, the tracking code is required and a toast asks for it;
				// the company name and remark may be empty.
				if(pushSwitch)
				{
					String code = shipping_code.getText().toString();
					String com_nametx = com_name.getText().toString();
					String remarktx = remark.getText().toString();
					if (StringUtils.isEmpty(code)) {
						ToastView toast = new ToastView(StoreSendActivity.this, "请输入快递单号");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Log.i("GGG", "7777");
						dataModel.storeSned(order_id,code,com_nametx,remarktx);
					}
				}else{
					Log.i("GGG", "88888");
					// With the toggle off, empty strings are sent for the tracking code, company
					// and remark, whatever the hidden fields contain.
					dataModel.storeSned(order_id,"","","");
				}
			}
		});



		hu_push.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the switch, hides or shows the field block and swaps the on/off image to
				// match the new state.
				if(pushSwitch)
				{
					pushSwitch = false;
					sendlay.setVisibility(View.GONE);
					hu_push.setImageResource(R.drawable.off);
				}else
				{
					pushSwitch = true;
					sendlay.setVisibility(View.VISIBLE);
					hu_push.setImageResource(R.drawable.on);
				}
			}
		});
		


		// No click is dispatched before onCreate returns, so both click listeners above see the
		// model created here.
		if(dataModel == null) {
			dataModel = new OrderModel(this);
		}
		
		dataModel.addResponseListener(this);

	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A response for this URL is taken as shipped. The order list opens with flag state_pay, a
		// success toast shows, and then this screen finishes.
		if(url.endsWith(ProtocolConst.STORESENDORDER)) {
			 Intent intent = new Intent(StoreSendActivity.this,StoreOrderActivity.class);
			 intent.putExtra("flag", "state_pay");
			 startActivity(intent);
			 ToastView toast = new ToastView(this, "发货成功");
			 toast.setGravity(Gravity.CENTER, 0, 0);
			 toast.show();
			 finish();
		}

	}
}
