/*
 * Shows the user's messages in a pull-to-refresh list split over four tabs. Each tab click stores
 * its number in flag and calls selectedTab, which highlights that tab and asks the
 * MessageListModel for the first page for that number. The activity registers itself as the
 * model's response listener. When a message-list reply arrives, OnMessageResponse ends the list's
 * refresh and load-more states, then calls setContent to build or update the adapter from the
 * model's list, and turns load-more on or off from the paginated block. Pull gestures refetch or
 * extend the current tab through onRefresh and onLoadMore.
 */
package com.garvora.app.activity;

import android.content.res.ColorStateList;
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

public class MessageActivityOld extends BaseActivity  implements BusinessResponse, XListView.IXListViewListener{
	private XListView listView;
	// index of the selected message tab
	private int flag = 0;
	private View null_pager;
	private boolean isSetAdapter =true;
	/**
	 * The tab numbers follow these constants: 0 RECIVE, 1 SEND, 2 SYS and 3 SX. The click handlers
	 * keep flag equal to the index they pass to selectedTab.
	 */
	public static final int SEND = 1;//已发
	public static final int RECIVE = 0;//待收
	public static final int SYS = 2;//系统
	public static final int SX = 3;//售后
	private ImageView back;//返回
	private TextView title;
	
	/**
	 * Created in onCreate only while still null, so a model set beforehand is reused. Its list is
	 * what setContent shows.
	 */
	public MessageListModel dataModel;
	/**
	 * Stays null until a reply brings a non-empty list. After that, replies only swap its list and
	 * flag.
	 */
	MessageAdapter listAdapter;

	/**
	 * Every holder must be filled before selectedTab(0) runs, because it touches all four. The
	 * model must exist and have this activity as a listener first, because selectedTab starts a
	 * fetch whose reply comes back through OnMessageResponse.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		Resources resource = getBaseContext().getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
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
		
		this.null_pager = this.findViewById(R.id.null_pager);

		this.listView = (XListView) this.findViewById(R.id.msg_listview);
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.listView.setRefreshTime();
        // The id given here is not read by onRefresh or onLoadMore below.
        this.listView.setXListViewListener(this, 1);
        this.tabOneCellHolder = new TabCellHolder();
		this.tabTwoCellHolder = new TabCellHolder(); 
		this.tabThreeCellHolder = new TabCellHolder();
		this.tabFourCellHolder = new TabCellHolder();
		tabOneCellHolder.titleTextView = (TextView) this.findViewById (R.id.filter_title_tabone);
		tabOneCellHolder.triangleImageView = this.findViewById (R.id.filter_triangle_tabone);
		tabOneCellHolder.tabRelative = (RelativeLayout) this.findViewById (R.id.tabOne);
		tabOneCellHolder.tabRelative.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{ 
				flag = RECIVE;
				selectedTab(0);
			}
		});
		
		tabTwoCellHolder.titleTextView = (TextView) this.findViewById (R.id.filter_title_tabtwo);
		tabTwoCellHolder.triangleImageView = this.findViewById (R.id.filter_triangle_tabtwo);
		tabTwoCellHolder.tabRelative =(RelativeLayout) this.findViewById (R.id.tabTwo);
		tabTwoCellHolder.tabRelative.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{  
				flag = SEND;
				selectedTab(1);
			}
		});
		
		tabThreeCellHolder.titleTextView = (TextView) this.findViewById (R.id.filter_title_tabthree);
		tabThreeCellHolder.triangleImageView = this.findViewById (R.id.filter_triangle_tabthree);
		tabThreeCellHolder.tabRelative =(RelativeLayout) this.findViewById (R.id.tabThree);
		tabThreeCellHolder.tabRelative.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{  
				flag = SYS;
				selectedTab(2);
			}
		});
		
		tabFourCellHolder.titleTextView = (TextView) this.findViewById (R.id.filter_title_tabfour);
		tabFourCellHolder.triangleImageView = this.findViewById (R.id.filter_triangle_tabfore);
		tabFourCellHolder.tabRelative =(RelativeLayout) this.findViewById (R.id.tabFour);
		tabFourCellHolder.tabRelative.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{  
				flag = SX;
				selectedTab(3);
			}
		});
		// Starts on the RECIVE tab so that flag matches the selectedTab(0) call below.
		flag = 0;
		if (dataModel == null) {
			this.dataModel = new MessageListModel(this);
		}
		dataModel.addResponseListener(this);
		selectedTab(0);
	}
	
	/**
	 * Groups one tab's title, marker and clickable area, so selectedTab can recolor titles and
	 * show or hide markers.
	 */
	protected class TabCellHolder
	{			
		public TextView titleTextView;
		public View triangleImageView;
		public RelativeLayout tabRelative;
	}
	TabCellHolder tabOneCellHolder ;
	TabCellHolder tabTwoCellHolder ;
	TabCellHolder tabThreeCellHolder ;
	TabCellHolder tabFourCellHolder ;

	/**
	 * Afterwards exactly one marker is VISIBLE and one title has the selected color. The others
	 * are INVISIBLE, which keeps their layout space. Any index other than 0, 1 or 2 selects the
	 * fourth tab, so both 3 (SX) and an out-of-range 5 highlight tab four. The fetch at the end
	 * uses the index itself.
	 */
	void selectedTab(int index){
		isSetAdapter = true;
		Resources resource = getBaseContext().getResources();
		ColorStateList tabSelectedTitleColor = resource.getColorStateList(R.color.tab_select);
		ColorStateList tabUnselectTitleColor = resource.getColorStateList(R.color.tab_unselect);


		if(index == 0){
			tabOneCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(tabSelectedTitleColor);

			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

		}else if (index == 1){
			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabTwoCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(tabSelectedTitleColor);

			tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);
		}else if(index == 2){
			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabThreeCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(tabSelectedTitleColor);

			tabFourCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);
		}else {
			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabThreeCellHolder.titleTextView.setTextColor(tabUnselectTitleColor);

			tabFourCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabFourCellHolder.titleTextView.setTextColor(tabSelectedTitleColor);
		}
		
		this.dataModel.fetchPreSearch(index);
	}
	
	/**
	 * With no adapter yet, an empty list shows null_pager and leaves the adapter null, so the next
	 * reply tries again. A non-empty list hides null_pager and builds the adapter with the current
	 * flag. Once the adapter exists, it is reused and null_pager is not touched here.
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
			// Replace the list reference and the box before notifying so the adapter reads the new
			// rows as their box needs.
			listAdapter.list = dataModel.list;
			listAdapter.flag = flag;
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returning false after finishing means the superclass never receives the back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with a slide animation. Every other key is passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reloads the first page for the tab held in flag.
	 */
	@Override
	public void onRefresh(int id) {
		isSetAdapter = true;
		dataModel.fetchPreSearch(flag);
	}

	/**
	 * Asks the model for the next page of the same tab. The result is shown through the same
	 * OnMessageResponse path as a refresh.
	 */
	@Override
	public void onLoadMore(int id)
	{ 
		isSetAdapter = false;
		dataModel.fetchPreSearchMore(flag);
	}

	/**
	 * The analytics calls run only when a Umeng key is present. The page name matches the
	 * onPageEnd call in onPause.
	 */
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
	 * Replies for other URLs are ignored. The pull indicators are stopped before setContent, so
	 * the list leaves its loading state even when null_pager is shown instead of rows.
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
			// If fromJson yields null, load-more is switched off. It is on only when more equals
			// 1.
			listView.setPullLoadEnable(paginated != null && paginated.more == 1);
		}
	}
}
