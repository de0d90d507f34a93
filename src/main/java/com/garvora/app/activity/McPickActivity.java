/*
 * Single-level identity picker. It requests the list with parent "0" and binds the adapter to the
 * model's scList straight away. When the reply arrives it refreshes the adapter and changes the
 * title. Tapping a row returns that row's id and name with RESULT_OK and closes the screen at
 * once.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.adapter.F3_RegionPickAdapter;
import com.garvora.app.model.CodeModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class McPickActivity extends Activity implements BusinessResponse {
	private TextView title;

	private CodeModel dataModel;
	private ListView listView;
	private F3_RegionPickAdapter spinnerAdapter;

	private int i = 0;
	private String mc_id = "";
	private String mc_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f3_region_pick);

		title = (TextView) this.findViewById(R.id.address_title);
		listView = (ListView) findViewById(R.id.address_list);

		title.setText("选择身份");
		dataModel = new CodeModel(this);
		dataModel.addResponseListener(this);
		dataModel.sc("0", 1);
		// The adapter takes the scList reference as it is now; the notifyDataSetChanged call in
		// setData shows the loaded items only if the model fills this same list object.
		spinnerAdapter = new F3_RegionPickAdapter(this, dataModel.scList);
		listView.setAdapter(spinnerAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Values are read at tap time from scList, the list the adapter displays.
				mc_id = dataModel.scList.get(position).id;
				mc_name = dataModel.scList.get(position).name;
				Intent intent = new Intent();
				intent.putExtra("mc_id", mc_id);
				intent.putExtra("mc_name", mc_name);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	public void setData() {
		// The title changes from the initial heading to the prompt form once data has loaded.
		title.setText("请选择身份");
		spinnerAdapter.notifyDataSetChanged();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only replies for the identity-list URL trigger a refresh.
		if (url.endsWith(ProtocolConst.SC_LIST)) {
			setData();
		}
	}
}
