/*
 * Lists the member's vouchers. The adapter is built on the model's voucherList, loadVouchers
 * requests the data, and the VOUCHER_LIST reply only calls notifyDataSetChanged. The list on
 * screen therefore depends on the model filling that same list object.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.R;
import com.garvora.app.adapter.C6_RedEnvelopeAdapter;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.VoucherModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包：列出会员的代金券（首次登录礼包、积分兑换所得）。
 */
public class C6_RedEnvelopeActivity extends BaseActivity implements BusinessResponse {
	private VoucherModel dataModel;
	private C6_RedEnvelopeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c6_red_envelope);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dataModel = new VoucherModel(this);
		dataModel.addResponseListener(this);
		adapter = new C6_RedEnvelopeAdapter(this, dataModel.voucherList);
		((ListView) findViewById(R.id.red_envelope_list)).setAdapter(adapter);
		// Called after the adapter and listener are in place, so the reply always has something to
		// notify.
		dataModel.loadVouchers();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith(ProtocolConst.VOUCHER_LIST)) {
			adapter.notifyDataSetChanged();
		}
	}
}
