/*
 * Shows one category of messages in a pull-to-refresh list. The category is fixed by the "index"
 * intent extra, which defaults to 0. onCreate sets the title from that number, registers the
 * activity as a listener on a MessageListModel and requests the first page. Each message-list
 * reply stops the list's indicators, builds or refreshes the adapter through setContent and
 * enables load-more from the paginated block. Pull gestures refetch or extend the same category.
 */
package com.garvora.app.activity;

import android.content.res.Resources;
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
import com.garvora.app.adapter.MessageAdapter;
import com.garvora.app.model.MessageListModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.PAGINATED;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity  implements BusinessResponse, XListView.IXListViewListener{
	private XListView listView;
	// message category, passed in as the "index" extra
	private int flag = 0;
	private View null_pager;
	private boolean isSetAdapter =true;
	public static final int SEND = 1;//已发
	public static final int RECIVE = 0;//待收
	public static final int SYS = 2;//系统
	public static final int SX = 3;//售后
	private ImageView back;//返回
	private TextView title;
	
	public MessageListModel dataModel;
	MessageAdapter listAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		Resources resource = getBaseContext().getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_old);
		String text = resource.getString(R.string.profile_message);
		title = (TextView)findViewById(R.id.top_view_text);
		title.setText(text);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// flag is assigned only here, so every fetch and the adapter use this value for the whole
		// life of the activity.
		flag = getIntent().getIntExtra("index", 0);
		this.null_pager = this.findViewById(R.id.null_pager);

		this.listView = (XListView) this.findViewById(R.id.msg_listview);
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.listView.setRefreshTime();
        this.listView.setXListViewListener(this, 1);
		if (dataModel == null) {
			this.dataModel = new MessageListModel(this);
		}
		dataModel.addResponseListener(this);
		// Only 0, 1, 2 and 4 get a title here. Any other value, such as 3, keeps the
		// profile_message text set above.
		if (flag == 0){
			title.setText("我的留言");
		}else if (flag == 1){
			title.setText("买家消息");
		}else if (flag == 2){
			title.setText("系统消息");
		}else if (flag == 4){
			title.setText("卖家消息");
		}
		// The fetch comes after addResponseListener so that its reply reaches OnMessageResponse.
		dataModel.fetchPreSearch(flag);
	}
	
	/**
	 * The adapter's flag is set once, when the adapter is built, since flag never changes in this
	 * class. An empty first list shows null_pager and leaves the adapter null, so a later reply
	 * can still create it.
	 */
	public void setContent()
	{
		if (listAdapter == null)
		{
			if (dataModel.list.size() == 0)
			{
				null_pager.setVisibility(View.VISIBLE);
			}
			else
			{
				null_pager.setVisibility(View.GONE);
                listAdapter = new MessageAdapter(this,dataModel.list,flag);
				listView.setAdapter(listAdapter);
			}
		}
		else
		{
			listAdapter.list = dataModel.list;
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Back finishes with a slide animation and returns false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key other than back is passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reloads the first page for flag. The id argument is not read.
	 */
	@Override
	public void onRefresh(int id) {
		isSetAdapter = true;
		dataModel.fetchPreSearch(flag);
	}

	@Override
	public void onLoadMore(int id)
	{ 
		isSetAdapter = false;
		dataModel.fetchPreSearchMore(flag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(AppManager.getUmengKey(this) != null){
			MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
			MobclickAgent.onPageStart("FilterPage");
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(AppManager.getUmengKey(this) != null){
			MobclickAgent.onPageEnd("FilterPage");
			MobclickAgent.onPause(this);
		}
	}

	/**
	 * Only replies whose URL ends with MSG_LIST are handled. Stopping the indicators before
	 * setContent ends the loading state even when the list stays empty.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith(ProtocolConst.MSG_LIST))
		{
			listView.stopRefresh();
	        listView.stopLoadMore();
	        listView.setRefreshTime();
			setContent();
			// Load-more is offered while the server reports a further page.
			PAGINATED paginated = PAGINATED.fromJson(jo.optJSONObject("paginated"));
			listView.setPullLoadEnable(paginated != null && paginated.more == 1);
		}
	}

	protected class TabCellHolder
	{
		public RelativeLayout tabRelative;
		public TextView titleTextView;
		public View triangleImageView;
	}
}
