/*
 * Reuses the region-pick layout to offer two withdrawal methods: the PAYMENT from
 * CommonConfig.getZhifubaoPay() and a bank PAYMENT built here. Tapping a row turns that PAYMENT
 * into JSON text, sets it as the result under "payment", and closes.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.CommonConfig;
import com.garvora.app.R;
import com.garvora.app.protocol.PAYMENT;

import org.json.JSONException;

/**
 * 选择提现方式（支付宝 / 银行），以 "payment"（PAYMENT 的 JSON 文本）返回给 TxMainActivity。
 */
public class TxPaymentActivity extends Activity {
	private PAYMENT[] payments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f3_region_pick);
		((TextView) findViewById(R.id.address_title)).setText("请选择提现方式");

		PAYMENT bank = new PAYMENT();
		bank.pay_code = "yinhang";
		bank.pay_name = "银行";
		// The array order fixes the row positions: 0 is the CommonConfig payment and 1 is the
		// bank. names is built in the same order, so one list position indexes both arrays.
		payments = new PAYMENT[] { CommonConfig.getZhifubaoPay(), bank };
		String[] names = { payments[0].pay_name, payments[1].pay_name };

		ListView listView = (ListView) findViewById(R.id.address_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// If toJson throws, no result is set and the caller gets the default
				// RESULT_CANCELED, but the screen still closes.
				try {
					Intent intent = new Intent();
					intent.putExtra("payment", payments[position].toJson().toString());
					setResult(RESULT_OK, intent);
				} catch (JSONException e) {
				}
				finish();
			}
		});
	}
}
