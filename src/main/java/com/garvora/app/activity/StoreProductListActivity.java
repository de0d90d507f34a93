/*
 * Shows a store's product list, fetched by GoodsListModel.storeOnlineGoods with the type and
 * verify intent extras, and supports pull-to-refresh. Requests go out from onCreate, onResume and
 * onRefresh. The model answers through OnMessageResponse, which stops the list's refresh
 * indicators and calls setContent. setContent shows either the empty page or an adapter over
 * dataModel.storegoodsList. isSetAdapter decides whether setContent builds a new adapter or
 * updates the existing one in place.
 */
package com.garvora.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.Store_ProductListAdapter;
import com.garvora.app.model.GoodsListModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class StoreProductListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener, OnClickListener {

	/**
	 * True makes setContent replace the adapter. It starts true and onRefresh sets it true again,
	 * so only a false value makes setContent swap the existing adapter's dataList and notify it.
	 */
	private boolean isSetAdapter = true;


	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private ImageView back;

	private ImageView bg;
	private View null_pager;

	private XListView goodlistView;
	private Store_ProductListAdapter listAdapter;
	private BeeBaseAdapter currentAdapter;
	private GoodsListModel dataModel;

	private String cangku = "";

	public String type = "online";
	public String verify = "0";

	protected class TitleCellHolder {
		public ImageView orderIconImageView;
		public TextView titleTextView;
		public ImageView triangleImageView;
		public RelativeLayout tabRelative;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_product_list);
		
		cangku = getIntent().getStringExtra("cangku");



		
		TextView title = (TextView) findViewById(R.id.top_view_text);
		String titles = getIntent().getStringExtra("title");
		if(!StringUtils.isEmpty(titles)) {
			title.setText(titles);
		} else {
			title.setText("我的产品");
		}

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreProductListActivity.this.finish();
			}
		});
		
		// getStringExtra returns null for an absent extra, so these assignments replace the
		// "online" and "0" defaults with null when the caller omits them.
		type = getIntent().getStringExtra("type");
		verify = getIntent().getStringExtra("verify");

		bg = (ImageView) findViewById(R.id.goodslist_bg);
		null_pager = findViewById(R.id.null_pager);

		goodlistView = (XListView) findViewById(R.id.goods_listview);
		goodlistView.setPullLoadEnable(true);
		goodlistView.setPullRefreshEnable(true);
		goodlistView.setRefreshTime();
		goodlistView.setXListViewListener(this, 1);

		// The model owns storegoodsList, which setContent reads after every handled response.
		dataModel = new GoodsListModel(this);
		dataModel.storeOnlineGoods(type,verify);
		dataModel.addResponseListener(this);
		
	}
	
	public void setContent(){
		
		// Before any adapter exists, an empty result shows null_pager and leaves listAdapter null,
		// so the next response takes this branch again. Once an adapter exists, later empty
		// results go through the else branch and null_pager is not shown again.
		if(listAdapter == null){
			if(dataModel.storegoodsList.size() == 0){
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.VISIBLE);
			}else{
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.GONE);
				listAdapter = new Store_ProductListAdapter(this,dataModel.storegoodsList);
				goodlistView.setAdapter(listAdapter);
			}
		}else{
			if(isSetAdapter){
				listAdapter = new Store_ProductListAdapter(this,dataModel.storegoodsList);
				goodlistView.setAdapter(listAdapter);
			}else{
				// Reuses the adapter by pointing it at the model's current list and redrawing.
				listAdapter.dataList = dataModel.storegoodsList;
				listAdapter.notifyDataSetChanged();
			}
		}
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only responses whose URL ends with ProtocolConst.STORE_OFFLINE update the screen; any
		// other URL is ignored here.
		if (url.endsWith(ProtocolConst.STORE_OFFLINE)) {
			
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();		
			setContent();
			// Load-more is switched off after every handled response, which matches onLoadMore
			// doing nothing.
			goodlistView.setPullLoadEnable(false);
			
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the slide animation. Every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(int id) {
		// Forces setContent to build a fresh adapter for the reloaded list rather than update the
		// old one.
		isSetAdapter = true;
		dataModel.storeOnlineGoods(type,verify);
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display sends this request twice.
		// Later resumes refetch the list after the user returns from another screen.
		dataModel.storeOnlineGoods(type,verify);
		// Analytics run only when an app key is configured. The "store" page name here must match
		// the onPageEnd call in onPause.
		if (AppManager.getUmengKey(this) != null) {
			MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
			MobclickAgent.onPageStart("store");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (AppManager.getUmengKey(this) != null) {
			MobclickAgent.onPageEnd("store");
			MobclickAgent.onPause(this);
		}
	}
}
