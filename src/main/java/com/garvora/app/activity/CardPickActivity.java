/*
 * Lists the document types fetched by CodeModel.card and returns the tapped one's id and name to
 * the caller. onCreate sends the request, the CARD_LIST reply fills the list through setData, and
 * a tap puts card_id and card_name in the result with RESULT_OK and finishes.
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

public class CardPickActivity extends Activity implements BusinessResponse {
	
	private CodeModel dataModel;
	
	private ListView listView;
	private TextView title;
	private F3_RegionPickAdapter spinnerAdapter;
	
	private int i = 0;
	private String card_id = "";
	private String card_name = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f3_region_pick);
        
		title = (TextView) this.findViewById(R.id.address_title);
		listView = (ListView) this.findViewById(R.id.address_list);
		title.setText("请选择证件类型");
		
        dataModel = new CodeModel(this);
        dataModel.addResponseListener(this);

        // The reply arrives in OnMessageResponse, which fills the list.
        dataModel.card();
        
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes cardTypeList, the same list given to the adapter in
					// setData, so rows and entries line up.
					card_id = dataModel.cardTypeList.get(position).id;
					card_name = dataModel.cardTypeList.get(position).name;

					Intent intent = new Intent();
					
					intent.putExtra("card_id", card_id);
					intent.putExtra("card_name", card_name);
				
					CardPickActivity.this.setResult(RESULT_OK, intent);
					CardPickActivity.this.finish();
			}
		});
	}
	
	public void setData(){
		
			title.setText("请选择证件类型");
		
		// Reuses the region-pick adapter over the card type list.
		spinnerAdapter = new F3_RegionPickAdapter(this, dataModel.cardTypeList);
		listView.setAdapter(spinnerAdapter);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only CARD_LIST replies are handled; other URLs are ignored.
		if (url.endsWith(ProtocolConst.CARD_LIST)) {
			setData();
		}
	}


}
