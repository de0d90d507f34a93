/*
 * Shows a filterable list of sellers, with a side-scrolling strip of suggested sellers above it,
 * all fed by a SellerListModel that reports back through OnMessageResponse. onCreateView requests
 * the list with default filter values, the filter options and the suggestions, then registers as
 * the model's listener. When the filter options arrive, the lists are filled and initView builds
 * one drop-down ListView per filter. Each pick updates one of four ids and requests the list again
 * with all four. Each list response rebuilds the list adapter and shows the strip only while every
 * filter is at its default.
 */
package com.garvora.app.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.R;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.adapter.GirdDropDownAdapter;
import com.garvora.app.adapter.SellerListAdapter;
import com.garvora.app.adapter.YCRRcyclerAdapter;
import com.garvora.app.model.ConfigModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.SellerListModel;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.widget.DropDownMenu;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the model's response listener, the AppManager registrant, the list's pull listener and
 * the click handler of the suggestion strip.
 */
public class CreaterFragment  extends BaseFragment implements BusinessResponse,AppManager.RegisterApp,XListView.IXListViewListener,
		YCRRcyclerAdapter.OnItemClick{
	
	/**
	 * Created only when still null in onCreateView, so a model set before the view is built is
	 * reused; onDestroy detaches this fragment from it.
	 */
	public SellerListModel dataModel;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private XListView listview;
	private RecyclerView recycleView;
	private YCRRcyclerAdapter sugAdapter;
	private SellerListAdapter gridAdapter;
	private View headView;
	/**
	 * Container in the list header that holds the suggestion strip; ShowSug toggles its
	 * visibility.
	 */
	LinearLayout sug_lay;
	TextView txtn;
	
	
	/**
	 * 筛选菜单
	 */
	private ArrayList<HashMap<String, String>> headers = new ArrayList<HashMap<String, String>>();
	
	/**
	 * 下拉菜单弹出的内容view
	 */
	private List<View> popupViews = new ArrayList<View>();
	/**
	 * Receives the tab headers, the four popup lists and the content view in initView; each option
	 * click sets one tab's text and closes the menu.
	 */
	DropDownMenu mDropDownMenu;
	
	/**
	 * One adapter per filter, each wrapping the matching option list below; initView recreates all
	 * four on every filter response.
	 */
	private GirdDropDownAdapter areaAdapter;
	private GirdDropDownAdapter schoolAdapter;
	private GirdDropDownAdapter jobAdapter;
	private GirdDropDownAdapter orderAdapter;
	/**
	 * Option lists filled by OnMessageResponse, each entry holding an "id" and a "name"; the area,
	 * school and job lists start with an id "-1" entry meaning no restriction.
	 */
	private ArrayList<HashMap<String, String>> listArea = new  ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> listSchool = new  ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> listJob = new  ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> listOrder = new  ArrayList<HashMap<String,String>>();
	
	/**
	 * Current filter selections, sent together with every list request; "-1" matches the
	 * no-restriction entry at position 0 of the area, school and job lists.
	 */
	private String areaId = "-1";
	private String schoolId = "-1";
	private String jobId = "-1";
	/**
	 * Default sort id that ShowSug treats as unfiltered, while the sort list itself holds only the
	 * entries sent by the server.
	 */
	private String orderId = "0";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
	}
	/**
	 * Builds the screen and starts three requests: the list with default filters, the filter
	 * options and the suggestions.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		//首先要初始化imageLoader
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		
		View mainView = inflater.inflate(R.layout.activity_seller_list_fra, null);
		if (dataModel == null) {
			dataModel = new SellerListModel(getActivity());
		}
		
		// Added as a header to the XListView so the suggestion strip scrolls together with the
		// seller rows.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_seller_list_head, null);
		sug_lay = (LinearLayout) headView.findViewById(R.id.sug_lay);
		
		listview = (XListView)mainView.findViewById(R.id.gridViewTop);
		listview.addHeaderView(headView);
		
		// Load-more is switched off, and listener id 1 is passed back to onRefresh and onLoadMore,
		// both of which do nothing here.
		listview.setPullLoadEnable(false);
		listview.setRefreshTime();
		listview.setXListViewListener(this, 1);

		
		//筛选
		mDropDownMenu = (DropDownMenu)mainView.findViewById(R.id.dropDownMenu);
		
		/*******************************RecycleView********************************/
		
		recycleView = (RecyclerView)mainView.findViewById(R.id.recycleView);
		recycleView.setHasFixedSize(true);
		recycleView.setItemAnimator(new DefaultItemAnimator());
		// A horizontal linear layout turns the RecyclerView into a side-scrolling suggestion row;
		// taps on its items reach click(String).
		LinearLayoutManager mLayoutManage = new LinearLayoutManager(
				getActivity());
		mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
				
		recycleView.setLayoutManager(mLayoutManage);
		sugAdapter = new YCRRcyclerAdapter(getActivity());
		recycleView.setAdapter(sugAdapter);
		sugAdapter.setOnItemClick(this);
		/*******************************RecycleView********************************/		
		
		new FILTER();
		//先用默认筛选条件请求列表
		
		dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
		// The filter-options response triggers initView, so the drop-down menu is set up only
		// after it arrives.
		dataModel.filterList();
		
		dataModel.fetchSugSearch();
		// Responses to all three requests are sorted by URL suffix in OnMessageResponse.
		dataModel.addResponseListener(this);
		
		return mainView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registers with AppManager once per active period: isActive stays true until onStop finds
		// the app out of the foreground, so coming back from another screen of the app does not
		// register again.
		if (!isActive) {
			isActive = true;
			AppManager.registerApp(this);
		}
		
		// A fresh ConfigModel requests configuration on every resume; the Home page timing started
		// below is ended in onPause.
		ConfigModel configModel = new ConfigModel(getActivity());
		configModel.getConfig();
		MobclickAgent.onPageStart("Home");
	}

	
	/**
	 * Example: with areaId "-1", schoolId "-1", jobId "-1" and orderId "0" the strip is shown;
	 * picking any area, say id "12", hides it on the next list response.
	 */
	public void ShowSug(){
		if(areaId.equals("-1") && 
				schoolId.equals("-1") && 
				jobId.equals("-1") &&
				orderId.equals("0")){
			sug_lay.setVisibility(View.VISIBLE);
		} else {
			sug_lay.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Builds the four popup lists and hands them to the drop-down menu. Their order (area, school,
	 * job, sort) must match headers indexes 0 to 3, which the click handlers read, so headers
	 * needs at least four entries. popupViews is cleared first because this runs again on each
	 * filter response.
	 */
	@SuppressWarnings("deprecation")
	private void initView()
	{
		ListView areaView = new ListView(getActivity());
		
		areaAdapter = new GirdDropDownAdapter(getActivity(), listArea);
		areaView.setDividerHeight(0);
		areaView.setAdapter(areaAdapter);
		
		ListView schoolView = new ListView(getActivity());
		
		schoolView.setDividerHeight(0);
		schoolAdapter = new GirdDropDownAdapter(getActivity(), listSchool);
		schoolView.setAdapter(schoolAdapter);
		
		ListView jobView = new ListView(getActivity());
		
		jobView.setDividerHeight(0);
		jobAdapter = new GirdDropDownAdapter(getActivity(), listJob);
		jobView.setAdapter(jobAdapter);
		
		ListView orderView = new ListView(getActivity());
		
		orderView.setDividerHeight(0);
		orderAdapter = new GirdDropDownAdapter(getActivity(), listOrder);
		orderView.setAdapter(orderAdapter);
		
		
		popupViews.clear();
		popupViews.add(areaView);
		popupViews.add(schoolView);
		popupViews.add(jobView);
		popupViews.add(orderView);
		
		areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each handler marks the pick, stores its id, labels the tab, closes the menu and
				// requests the list again with all four current ids, so picks already made on
				// other tabs are kept.
				areaAdapter.setCheckItem(position);
				
				HashMap<String, String> tMap  = listArea.get(position);
				HashMap<String, String> header = headers.get(0);
				areaId = tMap.get("id");
				// Position 0 is the no-restriction entry, so the tab goes back to the header title
				// instead of showing that entry's name.
				mDropDownMenu.setTabText(position == 0 ? header.get("name") : tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});
		
		schoolView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				schoolAdapter.setCheckItem(position);
				
				HashMap<String, String> tMap  = listSchool.get(position);
				HashMap<String, String> header = headers.get(1);
				schoolId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") : tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});
		
		jobView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jobAdapter.setCheckItem(position);
				
				HashMap<String, String> tMap  = listJob.get(position);
				HashMap<String, String> header = headers.get(2);
				jobId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") : tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});
		
		orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The sort list has no added default entry, so position 0 is the first server
				// option, yet its tab still shows the header title as in the other handlers.
				orderAdapter.setCheckItem(position);
				
				HashMap<String, String> tMap  = listOrder.get(position);
				HashMap<String, String> header = headers.get(3);
				orderId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") : tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});
		
		
		// Zero-height, centred text view passed to the menu as its content area.
		TextView contentView = new TextView(getActivity());
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
		contentView.setGravity(Gravity.CENTER);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		
		//设置菜单内容并初始化菜单
		mDropDownMenu.setDropDownMenu_Hash(headers, popupViews, contentView);	
	}
	
	/**
	 * Picks the work by the end of the request URL. A store-list response gets a new adapter over
	 * dataModel.storesList, then ShowSug. Suggestions go to sugAdapter. Filter options are parsed
	 * into the lists, then initView runs. Other URLs are ignored.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		
		if (url.endsWith(ProtocolConst.STORELIST)) {
			
			
			gridAdapter = new SellerListAdapter(getActivity(), dataModel.storesList);
			listview.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			ShowSug();
		}else if (url.endsWith(ProtocolConst.STORESUGLIST)) {
			sugAdapter.setDataList(dataModel.storesSugList);
		}else if (url.endsWith(ProtocolConst.SELLER_FILTER)) {
			// A missing or empty array leaves the previous headers or options unchanged, so a
			// partial response keeps the older choices.
			JSONObject josn = jo.optJSONObject("data");
			
			
			//筛选标题
			JSONArray titleArray = josn.optJSONArray("title_list");
			if (titleArray != null && titleArray.length() > 0) {
				
				// Headers are replaced only by a non-empty title_list; each keeps its id and name,
				// and that name is shown when a tab is reset to position 0.
				headers.clear();
				for (int i = 0; i < titleArray.length(); i++) {
					JSONObject obj = titleArray.getJSONObject(i);
					HashMap<String, String>	tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("id"));
					tMap.put("name", obj.optString("name"));
					headers.add(tMap);
				}
				
			}

			// 地址
			JSONArray areaArray = josn.optJSONArray("area_list");
			if (areaArray != null && areaArray.length() > 0) {
				
				listArea.clear();
				
				// Prepending the "-1" entry shifts server areas by one: an area_list of two items
				// gives listArea three entries, and position 1 is the first server area.
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				listArea.add(dMap);
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject obj = areaArray.getJSONObject(i);
					HashMap<String, String>	tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("area_id"));
					tMap.put("name", obj.optString("area_name"));
					listArea.add(tMap);
				}
				
			}
			
			// 学校
			JSONArray shcoolArray = josn.optJSONArray("school_list");
			// School and job options follow the same pattern, reading school_id and school_name,
			// then sc_id and sc_name.
			if (shcoolArray != null && shcoolArray.length() > 0) {
				listSchool.clear();
				
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				listSchool.add(dMap);
				for (int i = 0; i < shcoolArray.length(); i++) {
					JSONObject obj = shcoolArray.getJSONObject(i);
					HashMap<String, String>	tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("school_id"));
					tMap.put("name", obj.optString("school_name"));
					listSchool.add(tMap);
				}
				
			}
			
			
			// 职业
			JSONArray jobArray = josn.optJSONArray("job_list");
			if (jobArray != null && jobArray.length() > 0) {
				listJob.clear();
				
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				listJob.add(dMap);
				
				for (int i = 0; i < jobArray.length(); i++) {
					JSONObject obj = jobArray.getJSONObject(i);
					HashMap<String, String>	tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("sc_id"));
					tMap.put("name", obj.optString("sc_name"));
					listJob.add(tMap);
					
				}
				
			}
			
			
			//排序
			JSONArray orderArray = josn.optJSONArray("order_list");
			// Sort options are copied as sent, without a default entry.
			if(orderArray != null && orderArray.length() > 0){
				listOrder.clear();
				
				for (int i = 0; i < orderArray.length(); i++) {
					JSONObject obj = orderArray.getJSONObject(i);
					HashMap<String, String>	tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("id"));
					tMap.put("name", obj.optString("name"));
					listOrder.add(tMap);
				}
				
			}
			
			// Rebuilt after every filter response so the menu works on the new lists.
			initView();
		} 
		
	}

	/**
	 * Opens the seller detail screen for a suggestion tapped in the strip, passing its ID as the
	 * member_id extra and sliding the screens in from the right.
	 */
	@Override
	public void click(String ID) {
		Intent it = new Intent(getActivity(),SellerDetailActivity.class);
		it.putExtra("member_id", ID);
		
		startActivity(it);
		getActivity().overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the model from calling back into this fragment after it is destroyed.
		dataModel.removeResponseListener(this);
	}
	
	protected class CellHolder {
		public ImageView titleView, checked;
		public TextView title, desc, likeNum, zpNum;
		public FrameLayout lay_bottom;
		public FrameLayout tabRelative;
		public String id;
	}
	

	/**
	 * Returns the shorter side of the default display, so a 1080 by 1920 screen gives 1080 in
	 * either orientation.
	 */
	public int getDisplayMetricsWidth() {
        int width =  getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height =  getActivity().getWindowManager().getDefaultDisplay().getHeight();  
        return Math.min(width, height);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home");
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Clearing isActive only once the app has left the foreground makes the next onResume
		// register with AppManager again.
		if (!isAppOnForeground())
		{
			isActive = false;
		}
	}
	
	/**
	 * Looks for the process whose name equals the app's package name and returns true only if its
	 * importance is IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
	 */
	public boolean isAppOnForeground()
	{
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getActivity().getApplicationContext().getPackageName();
		
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
		{
			return false;
		}
		
		for (ActivityManager.RunningAppProcessInfo appProcess:appProcesses)
		{
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				isForeground = true;
				break;
			}
		}
		
		return isForeground;
	}
	
	/**
	 * Set by onResume after registering, and cleared by onStop.
	 */
	public boolean isActive = false;

	@Override
	public void onRegisterResponse(boolean isSuccess) {
	}
	@Override
	public void onRefresh(int id) {

	}
	
	
	@Override
	public void onLoadMore(int id) {
		
	}
}
