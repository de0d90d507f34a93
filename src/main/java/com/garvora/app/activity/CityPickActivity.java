/*
 * Picks a province and then a city, and returns both ids and names. level counts REGION replies:
 * the first request asks for children of "0", and each reply runs showRegionList, which raises
 * level and lists regionsList. A tap records the province at level 1 or the city at level 2, then
 * requests the clicked region's children. The reply after the city tap brings level to 3, which
 * puts the choices in the result with RESULT_OK and finishes.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.adapter.F3_RegionPickAdapter;
import com.garvora.app.model.AddressModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CityPickActivity extends Activity implements BusinessResponse {
	
	private AddressModel addressModel;
	
	private ListView listView;
	private TextView title;
	private F3_RegionPickAdapter spinnerAdapter;
	
	/**
	 * 0 before the first reply, 1 while provinces show, 2 while cities show, 3 when the result is
	 * returned.
	 */
	private int level = 0;
	private String country_id = "";
	private String province_id = "";
	private String city_id = "";
	
	private String country_name = "";
	private String province_name = "";
	private String city_name = "";

    /**
     * Static, so it counts showRegionList calls across every instance and is not reset by
     * onCreate.
     */
    public static int index=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f3_region_pick);
        getWindow().setGravity(Gravity.CENTER);

        Resources resource = getBaseContext().getResources();
        String spro = resource.getString(R.string.select_province);

		title = (TextView) this.findViewById(R.id.address_title);
		listView = (ListView) this.findViewById(R.id.address_list);
		title.setText(spro);

        addressModel = new AddressModel(this);
        addressModel.addResponseListener(this);
        // "0" is the parent id for the top-level list.
        addressModel.region("0",level);
        
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//保存用户所选的省、市id
				if (level == 1) {
					
					// With level == 1 the list holds provinces; the city level is handled below.
					province_id = addressModel.regionsList.get(position).id;
					province_name = addressModel.regionsList.get(position).name;
					
				}else if(level == 2){
					
					city_id = addressModel.regionsList.get(position).id;
					city_name = addressModel.regionsList.get(position).name;
					
				}
                // Asks for the children of the clicked region. Its reply calls showRegionList, which
                // moves level on by one.
                addressModel.region(addressModel.regionsList.get(position).id,level);
			}
		});
	}
	
	public void showRegionList(){

         // Shared static counter, raised once per reply.
         index++;

        Resources resource = getBaseContext().getResources();
        resource.getString(R.string.select_province);
        String scity = resource.getString(R.string.select_city);


		// finish() does not return from the method, so at level 3 the title and adapter below are
		// still set.
		level++;
		if (level == 3) {
					
			Intent intent = new Intent();
			
			intent.putExtra("province_id", province_id);
			intent.putExtra("city_id", city_id);
			
			intent.putExtra("province_name", province_name);
			intent.putExtra("city_name", city_name);
		
			this.setResult(RESULT_OK, intent);
			this.finish();
		}

		// Level 1 keeps the province title from onCreate; levels 2 and 3 show the city title.
		if (level == 2) {
            title.setText(scity);
		}else if(level == 3){
			title.setText(scity);
		}
		
		spinnerAdapter = new F3_RegionPickAdapter(this, addressModel.regionsList);
		listView.setAdapter(spinnerAdapter);
	}

	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only REGION replies move the picker on; other URLs are ignored.
		if (url.endsWith(ProtocolConst.REGION)) {
			showRegionList();
		}
	}


}
