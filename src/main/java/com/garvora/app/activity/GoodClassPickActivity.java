/*
 * Lets the user pick a product class by walking down a class tree one level at a time, then
 * returns the chosen ids and names to the caller. Each request goes through GoodClassModel, and
 * each GCLIST response calls showClassList, which either shows the child rows or ends the
 * activity. The click handler and showClassList share the level counter and the gc fields. The
 * last id picked becomes the parent of the next request.
 */
package com.garvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.adapter.GoodClassPickAdapter;
import com.garvora.app.model.GoodClassModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodClassPickActivity extends Activity implements BusinessResponse {
    private TextView title;
    private ListView listView;
    private GoodClassModel dataModel;
    /**
     * Starts at 0 and is raised by each GCLIST response, so the first list shown is depth 1.
     * Clicks at depths 1 to 3 fill the matching gc fields; picks at depth 4 or deeper are not
     * recorded.
     */
    private int level = 0;
    /**
     * These fields default to empty strings, so unreached depths come back empty; for example, a
     * tree that ends after two picks returns gc3_id and gc3_name as "".
     */
    private String gc1_id = "";
    private String gc2_id = "";
    private String gc3_id = "";
    private String gc1_name = "";
    private String gc2_name = "";
    private String gc3_name = "";
    private GoodClassPickAdapter spinnerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f3_region_pick);

        title = (TextView) findViewById(R.id.address_title);
        listView = (ListView) findViewById(R.id.address_list);
        title.setText("选择产品分类");

        dataModel = new GoodClassModel(this);
        dataModel.addResponseListener(this);
        // The parent id "0" requests the top-level classes.
        dataModel.region("0", level );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The parameter i is the clicked row; level is the depth on screen.
                if(level == 1) {
                    gc1_id = dataModel.gcList.get(i).gc_id;
                    gc1_name = dataModel.gcList.get(i).gc_name;
                }else if(level == 2) {
                    gc2_id = dataModel.gcList.get(i).gc_id;
                    gc2_name = dataModel.gcList.get(i).gc_name;
                }else if(level == 3) {
                    gc3_id = dataModel.gcList.get(i).gc_id;
                    gc3_name = dataModel.gcList.get(i).gc_name;
                }
                // The picked id becomes the parent of the next request, and its response calls
                // showClassList again.
                dataModel.region(dataModel.gcList.get(i).gc_id , level );
            }
        });
    }

    /**
     * Called after every GCLIST response, with the model's gcList already holding the children of
     * the last requested parent.
     */
    public void showClassList(){
        Resources resource = this.getBaseContext().getResources();
        resource.getString(R.string.select_province);
        resource.getString(R.string.select_city);
        resource.getString(R.string.select_area);

        // An empty child list means the last pick has no subclasses, so the path picked so far is
        // sent back with RESULT_OK. For example, picks at depths 1 and 2 followed by an empty
        // response return gc1 and gc2, with gc3 empty.
        if(dataModel.gcList.size() == 0){
            Intent intent = new Intent();
            intent.putExtra("gc1_id",gc1_id);
            intent.putExtra("gc2_id",gc2_id);
            intent.putExtra("gc3_id",gc3_id);
            intent.putExtra("gc1_name",gc1_name);
            intent.putExtra("gc2_name",gc2_name);
            intent.putExtra("gc3_name",gc3_name);
            this.setResult(RESULT_OK, intent);
            finish();
        }
        this.level ++;
        if(level == 2 ){
            title.setText("请选择" );
        }else if(level == 3 ){
            title.setText("请选择");
        }else if( level == 4 ){
            title.setText("请选择" );
        }
        // A new adapter over the freshly fetched list replaces the rows of the previous level.
        spinnerAdapter =  new GoodClassPickAdapter(this, dataModel.gcList);
        listView.setAdapter(spinnerAdapter);
    }
    
    
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only responses whose URL ends with GCLIST move the picker forward; other responses are
		// ignored.
		if ( url.endsWith(ProtocolConst.GCLIST) )
		{
			this.showClassList();
		}
		
	}
}
