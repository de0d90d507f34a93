/*
 * Drill-down job picker. It loads the top level with parent id "0", and each tap records that
 * item's id and name and requests its children. When a reply comes back empty, the last picked id
 * and name are returned with RESULT_OK and the screen closes. It reuses the region-pick layout and
 * adapter.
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

public class JobPickActivity extends Activity implements BusinessResponse {
	private TextView title;

	private CodeModel dataModel;
	private ListView listView;
	private F3_RegionPickAdapter spinnerAdapter;

	/**
	 * Never changed, so every child request passes 0 while the first request passes 1.
	 */
	private int page = 0;
	private String job_id = "";
	private String job_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f3_region_pick);

		title = (TextView) this.findViewById(R.id.address_title);
		listView = (ListView) findViewById(R.id.address_list);

		title.setText("请选择工作");
		dataModel = new CodeModel(this);
		dataModel.addResponseListener(this);
		dataModel.job("0", 1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The tapped item is recorded before its children are requested, so the returned
				// result is the deepest item chosen.
				job_id = dataModel.jobList.get(position).id;
				job_name = dataModel.jobList.get(position).name;
				dataModel.job(job_id, page);
			}
		});
	}

	public void setData() {
		// No deeper level left: return the last picked job
		if (dataModel.jobList.size() == 0) {
			// If even the first reply is empty, job_id and job_name are still the empty strings
			// they were initialised to.
			Intent intent = new Intent();
			intent.putExtra("job_id", job_id);
			intent.putExtra("job_name", job_name);
			setResult(RESULT_OK, intent);
			finish();
		}
		title.setText("请选择工作");
		// A new adapter is built for every level over the model's current jobList.
		spinnerAdapter = new F3_RegionPickAdapter(this, dataModel.jobList);
		listView.setAdapter(spinnerAdapter);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only job-list replies refresh the screen.
		if (url.endsWith(ProtocolConst.JOB_LIST)) {
			setData();
		}
	}
}
