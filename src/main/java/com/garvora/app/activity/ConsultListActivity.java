/*
 * Lists consultation messages of the kind given in the "type" extra. The title reads "我的留言" unless
 * a non-empty "title" extra overrides it. The MessageListModel is queried in onCreate and again in
 * every onResume, so a fresh start sends the request twice. Refresh and load-more repeat that same
 * request. Responses ending in MSG_CONSLT_LIST stop the list spinners and rebuild the content
 * through setContent.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.adapter.ConsultListAdapter;
import com.garvora.app.model.MessageListModel;
import com.garvora.app.model.ProtocolConst;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultListActivity extends BaseActivity implements BusinessResponse,XListView.IXListViewListener{
	
	private ImageView back;
	private TextView title;
	private XListView listView;
	ConsultListAdapter listAdapter;
	public MessageListModel dataModel;
	private View null_pager;
	/**
	 * Read straight from the intent and passed to every consultList call unchanged, null included.
	 */
	private String type;
	private String titleParam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){

		getBaseContext().getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_old);
		
		title=(TextView)findViewById(R.id.top_view_text);
		title.setText("我的留言");
		
		titleParam = this.getIntent().getStringExtra("title");
		// Null and empty extras both keep the default title.
		if(!StringUtils.isEmpty(titleParam)){
			title.setText(titleParam);
		}
		
		type = getIntent().getStringExtra("type");
		
		back=(ImageView)findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});                                         
		null_pager = findViewById(R.id.null_pager);
		listView = (XListView) this.findViewById(R.id.msg_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this,1);
		
		if (dataModel == null) {
			dataModel = new MessageListModel(this);
		}
		dataModel.addResponseListener(this);
		dataModel.consultList(type);
	}
	
	public void setContent()
	{
		// While no adapter exists, an empty list only shows the empty view, so later responses
		// keep taking this branch. Once an adapter exists, updates swap its list and notify
		// without touching the empty view again.
		if (listAdapter == null) 
		{
			if (dataModel.consultList.size() == 0) {
			null_pager.setVisibility(View.VISIBLE);
			} else {
				null_pager.setVisibility(View.GONE);
				listAdapter = new ConsultListAdapter(this, dataModel.consultList);
				listView.setAdapter(listAdapter);
			}		
		}
		else 
		{
			listAdapter.list = dataModel.consultList;
			listAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * onKeyDown 监听回退键
	 */
	
	public boolean onKeyDown(int keyCode, KeyEvent event){

		boolean flag = true;
		// Back finishes with the slide animation and returns false. Any other key is passed
		// on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); 
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Holds one tab's views: its title text, its triangle marker and the layout that contains
	 * them.
	 */
	protected class TabCellHolder {
		public TextView titleTextView;
		public View triangleImageView;
		public RelativeLayout tabRelative;
	}    

	@Override
	public void onRefresh(int id) {
		dataModel.consultList(type);
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more sends the same full-list request as refresh; pull-load is disabled at setup
		// and after each response anyway.
		dataModel.consultList(type);
	}
	
	 @Override
	 protected void onResume() {
	 super.onResume();
	 // Page analytics are reported only when an analytics key is configured; onPause checks the
	 // same key.
	 if(AppManager.getUmengKey(this)!=null) {
	 MobclickAgent.onPageStart("FilterPage");
	 MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
	 }
	 // Refetching on each resume makes the list current after returning from another screen.
	 dataModel.consultList(type);
	 }
	  
	  @Override
	  protected void onPause() {
	  super.onPause();
	  if(AppManager.getUmengKey(this)!=null) {
	  MobclickAgent.onPageEnd("FilterPage");
	  MobclickAgent.onPause(this);
	  }
	  }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith(ProtocolConst.MSG_CONSLT_LIST))
		{
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			setContent();
			listView.setPullLoadEnable(false);
		}
	}
	
}
