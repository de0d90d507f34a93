/*
 * Shows a pull-to-refresh list of messages of one kind, chosen by the "index" intent extra and
 * loaded through MessageListModel. onCreate picks the kind, sets the matching title and asks the
 * model for the first page. Refresh asks for the first page again, and load-more asks for the next
 * page of the same kind. The model answers through OnMessageResponse, which ends the list's
 * animations and calls setContent to show either the empty view or the model's list.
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

public class OldMessageListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener
{
	
	public MessageListModel dataModel;
	
	public static final int RECIVE = 0;
    public static final int SEND = 1;
    public static final int SYS = 2;
    public static final int SX = 3;
    /**
     * Message kind read from the "index" extra, 0 (RECIVE) when the extra is absent; every model
     * fetch and the adapter receive it, so it is set before the first fetchPreSearch call.
     */
    private int flag = 0;
    
    private boolean isSetAdapter = true;
    
    
	MessageAdapter listAdapter;

	private TextView title;
	private ImageView back;
	private XListView listView;	
	protected class TabCellHolder
	{
		public RelativeLayout tabRelative;
		public TextView titleTextView;
		public View triangleImageView;
	}
    private View null_pager;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Resources resource = getBaseContext().getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_old);
		
		String titleText = resource.getString(R.string.profile_message);
		
		title = (TextView)findViewById(R.id.top_view_text);
		title.setText(titleText);
		back = (ImageView)findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
		flag = getIntent().getIntExtra("index", 0);
		null_pager = findViewById(R.id.null_pager);
		
		listView = (XListView)findViewById(R.id.msg_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		// The id 1 given here comes back in onRefresh and onLoadMore, which ignore it.
		listView.setXListViewListener(this, 1);

		if (dataModel == null) {
			dataModel = new MessageListModel(this);
		}
		// Registering before the first fetch lets the model's response reach OnMessageResponse.
		dataModel.addResponseListener(this);
		
		// A flag matching none of these branches, such as SX (3), keeps the title from the string
		// resource set above.
		if (flag == RECIVE) {
			title.setText("我的留言");
		}
		else if (flag == SEND) {
			title.setText("买家消息");
		}
		else if (flag == SYS){
			title.setText("系统消息");
		}else if (flag == 4){
			title.setText("卖家消息");
		}
		dataModel.fetchPreSearch(flag);
    }
	
	
	/**
	 * With no adapter yet, an empty model list only shows null_pager, so the adapter is first
	 * built by a later non-empty response. Once it exists, it is handed the model's current list
	 * and redrawn, and null_pager is no longer changed here.
	 */
	public void setContent()
	{
		if (listAdapter == null) {
			if (dataModel.list.size() == 0) {
				null_pager.setVisibility(View.VISIBLE);
			}
			else {
				null_pager.setVisibility(View.GONE);
				listAdapter = new MessageAdapter(this, dataModel.list, flag);
				listView.setAdapter(listAdapter);
			}
		}
		else {
			listAdapter.list = dataModel.list;
			listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){ 
		// Back closes the screen with the push-left animation; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onRefresh(int id) {	
		isSetAdapter = true;
		dataModel.fetchPreSearch(flag);
	}
	
	@Override
	public void onLoadMore(int id) {
		isSetAdapter = false;
		dataModel.fetchPreSearchMore(flag);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics run only when a key is configured; onPause checks the same key so the page
		// start and end calls stay paired.
		if (AppManager.getUmengKey(this) != null) {
			MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
			MobclickAgent.onPageStart("FilterPage");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (AppManager.getUmengKey(this) != null) {
			MobclickAgent.onPageEnd("FilterPage");
			MobclickAgent.onPause(this);
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {	
		// Only list responses are handled. Pull-to-load is offered while the server reports a
		// further page.
		if(url.endsWith(ProtocolConst.MSG_LIST))
		{
			// Both indicators are stopped because this response may answer either a refresh or a
			// load-more.
			listView.stopRefresh();  
			listView.stopLoadMore();
			listView.setRefreshTime();
			setContent();
			PAGINATED paginated = PAGINATED.fromJson(jo.optJSONObject("paginated"));
			listView.setPullLoadEnable(paginated != null && paginated.more == 1);
		}
	}
}
