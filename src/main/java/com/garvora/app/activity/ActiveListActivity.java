/*
 * Shows a pull-to-refresh list of activity entries held by an ActiveModel, and also starts a home
 * cart-list request on a ShoppingCartModel with this screen as its listener. onCreate builds the
 * model and starts the first fetch, then registers for replies and binds the list.
 * OnMessageResponse stops the refresh indicator and binds the adapter when a reply for the
 * activity-data endpoint arrives. Pulling down calls onRefresh, which repeats the same fetch, so
 * the first load and every refresh go through one response path.
 */
package com.garvora.app.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.adapter.AvtiveAdapter;
import com.garvora.app.model.ActiveModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.ShoppingCartModel;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class ActiveListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {
	private AvtiveAdapter listAdapter; //adapter
	private MyListView mListView;
	private ActiveModel dataModel;
	private TextView title;
	private ImageView menu;
	private ImageView back;
	private ImageView msg;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public boolean isActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.g0_active_activity);
		back = (ImageView) findViewById(R.id.top_view_back);
        title = (TextView)findViewById(R.id.top_view_text);

		title.setText("活动");
        title.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActiveListActivity.this.finish();
			}
		});
		// The null check keeps one model per activity instance, so the first fetch starts only
		// when the model is created.
		if (dataModel == null) {
			dataModel = new ActiveModel(this);  // 拉取数据
			dataModel.fetchSelect();
		}
		dataModel.addResponseListener(this);
		mListView = (MyListView) findViewById(R.id.home_listview);
		// Paging is switched off and only pull-down refresh is enabled, which is what reaches
		// onRefresh.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this,0);
		mListView.setRefreshTime();
		
		homeSetAdapter();
	        
		ShoppingCartModel shoppingCartModel = new ShoppingCartModel(ActiveListActivity.this);
		shoppingCartModel.addResponseListener(ActiveListActivity.this);
		shoppingCartModel.homeCartList();
	}
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Binds the list only when the model already has cached data; otherwise the list waits for
     * OnMessageResponse to bind it. The adapter is created at most once and reused on later binds.
     */
    public void homeSetAdapter() {

        if (dataModel.dataCache() != null) {
        	if (listAdapter == null) {
				listAdapter = new AvtiveAdapter(this, dataModel);
			}
        	mListView.setAdapter(listAdapter);
        	
        }
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// Replies are told apart by URL ending, so the cart reply started in onCreate also reaches
		// this method but skips this branch unless its URL has the same ending.
		if (url.endsWith(ProtocolConst.ACTIVEDATA)) {
			mListView.stopRefresh();
			mListView.setRefreshTime();
			if (listAdapter == null) {
				listAdapter = new AvtiveAdapter(this, dataModel);
			}
			mListView.setAdapter(listAdapter);
		}
	}

	@Override
	public void onRefresh(int index) {
		dataModel.fetchSelect();

	}


	@Override
	public void onLoadMore(int index) {
	}

}
