/*
 * Shows a list of sellers with a horizontal strip of suggested sellers above it and a four-tab
 * drop-down filter menu. onCreate builds the views and asks SellerListModel for three things: the
 * seller list, the filter options and the suggestions. Each reply comes back through
 * OnMessageResponse, which picks its work by URL suffix. The filter reply fills the header and
 * option lists and then calls initView, which builds the drop-down from them. Picking an option or
 * pulling down to refresh re-requests the list with the four filter ids kept in this activity's
 * fields.
 */
package com.garvora.app.activity;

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
import com.garvora.app.R;
import com.garvora.app.adapter.GirdDropDownAdapter;
import com.garvora.app.adapter.SellerListAdapter;
import com.garvora.app.adapter.YCRRcyclerAdapter;
import com.garvora.app.model.ConfigModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.SellerListModel;
import com.garvora.app.widget.DropDownMenu;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener, model response listener and click listener for the
 * suggestion strip, so every callback works on the same fields.
 */
public class SellerListActivity extends BaseActivity implements XListView.IXListViewListener, BusinessResponse, YCRRcyclerAdapter.OnItemClick {

	/**
	 * Holds storesList and storesSugList, which OnMessageResponse reads after each reply; onCreate
	 * creates it only when it is still null.
	 */
	public SellerListModel dataModel;

	DropDownMenu mDropDownMenu;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView title;
	private ImageView back;
	LinearLayout sug_lay;
	private RecyclerView recycleView;
	private XListView listview;
	private SellerListAdapter gridAdapter;
	private YCRRcyclerAdapter yycadapter;
	private GirdDropDownAdapter areaAdapter, schoolAdapter, jobAdapter, orderAdapter;

	/**
	 * One map with "id" and "name" per drop-down tab, filled from title_list; the click handlers
	 * read index 0 for area, 1 for school, 2 for job and 3 for order.
	 */
	private ArrayList<HashMap<String, String>> headers = new ArrayList<HashMap<String, String>>();

	/**
	 * Receives the four option ListViews in the same order as the headers, so each popup lines up
	 * with its tab in DropDownMenu.
	 */
	private List<View> popupViews = new ArrayList<View>();
	private ArrayList<HashMap<String, String>> listArea = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> listSchool = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> listJob = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> listOrder = new ArrayList<HashMap<String, String>>();
	
	/**
	 * "-1" is the id of the placeholder entry put at position 0 of each option list. orderId
	 * starts as "1" instead, but picking position 0 in the order list sets it to "-1".
	 */
	private String areaId = "-1";
	private String schoolId = "-1";
	private String jobId = "-1";
	private String orderId = "1";
	private View headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_seller_list);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("原创人");

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Keeps an existing model if one is already set, so a new one is built only on the first
		// creation.
		if (dataModel == null) {
			dataModel = new SellerListModel(this);
		}
		//List Head
		headView = LayoutInflater.from(this).inflate(R.layout.activity_seller_list_head, null);
		sug_lay = (LinearLayout) headView.findViewById(R.id.sug_lay);
		
		//List View
		listview = (XListView) findViewById(R.id.gridViewTop);
		// The head layout is a list header, so it scrolls together with the seller rows.
		listview.addHeaderView(headView);
		// Pull-up loading is off and onLoadMore does nothing, so the list shows only what one
		// STORELIST response returns; a pull down fetches it again with the filters in force.
		listview.setPullLoadEnable(false);
		listview.setRefreshTime();
		// The id 1 is passed back to onRefresh and onLoadMore, and both ignore it.
		listview.setXListViewListener(this, 1);

		mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		

		//抬头 recycleView
		recycleView = (RecyclerView) findViewById(R.id.recycleView);
		recycleView.setHasFixedSize(true);

		// 创建默认的线性LayoutManager
		recycleView.setItemAnimator(new DefaultItemAnimator());
		LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
		// Horizontal orientation makes the suggestion strip scroll sideways.
		mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycleView.setLayoutManager(mLayoutManage);

		yycadapter = new YCRRcyclerAdapter(SellerListActivity.this);
		recycleView.setAdapter(yycadapter);
		yycadapter.setOnItemClick(SellerListActivity.this);

		// Sends the three requests: the list with the starting filter ids, the filter options, and
		// the suggestions. Their results arrive in OnMessageResponse for this activity as a
		// registered listener.
		dataModel.fetchPreSearch(areaId,schoolId,jobId,orderId);
		dataModel.filterList();
		dataModel.fetchSugSearch();

		dataModel.addResponseListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ConfigModel configModel = new ConfigModel(this);
		configModel.getConfig();
		// Paired with onPageEnd in onPause under the same page name, so each visible stretch is
		// counted once.
		MobclickAgent.onPageStart("Home");
	}

	/**
	 * Builds one ListView per filter over the option lists filled just before in
	 * OnMessageResponse, wires the click handlers, and hands everything to DropDownMenu together
	 * with headers.
	 */
	private void initView() {
		final ListView areaView = new ListView(this);
		areaAdapter = new GirdDropDownAdapter(this, this.listArea);
		areaView.setDividerHeight(0);
		areaView.setAdapter(areaAdapter);

		final ListView schoolView = new ListView(this);
		schoolView.setDividerHeight(0);
		schoolAdapter = new GirdDropDownAdapter(this, this.listSchool);
		schoolView.setAdapter(schoolAdapter);

		final ListView jobView = new ListView(this);
		jobView.setDividerHeight(0);
		jobAdapter = new GirdDropDownAdapter(this, this.listJob);
		jobView.setAdapter(jobAdapter);

		final ListView orderView = new ListView(this);
		orderView.setDividerHeight(0);
		orderAdapter = new GirdDropDownAdapter(this, this.listOrder);
		orderView.setAdapter(orderAdapter);

		// init popupViews
		popupViews.add(areaView);
		popupViews.add(schoolView);
		popupViews.add(jobView);
		popupViews.add(orderView);

		// 添加事件
		areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the row as checked, stores its id and relabels the tab. Position 0 puts
				// back the header's own name, not the placeholder text. Example: picking the third
				// area row sets areaId to that area's id and the tab shows its name. Picking row 0
				// sets areaId to "-1" and the tab shows the title_list name again.
				areaAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listArea.get(position);
				HashMap<String, String> header = headers.get(0);
				
				areaId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0? header.get("name"):tMap.get("name"));
				mDropDownMenu.closeMenu();

				// Sends all four current ids, so the other filters stay in force when this one
				// changes.
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});

		schoolView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				schoolAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listSchool.get(position);
				HashMap<String, String> header = headers.get(1);
				
				schoolId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0? header.get("name"):tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});

		jobView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jobAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listJob.get(position);
				HashMap<String, String> header = headers.get(2);
				
				jobId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0? header.get("name"):tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});

		orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				orderAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listOrder.get(position);
				HashMap<String, String> header = headers.get(3);
				
				orderId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0? header.get("name"):tMap.get("name"));
				mDropDownMenu.closeMenu();
				
				dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
			}
		});

		// A zero-height text view stands in as the menu's content area, since the seller list
		// itself lives in the activity layout.
		TextView contentView = new TextView(this);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		contentView.setGravity(Gravity.CENTER);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		
		mDropDownMenu.setDropDownMenu_Hash(headers, popupViews, contentView);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The model reports every request here, and the URL suffix decides which view to update.
		if (url.endsWith(ProtocolConst.STORELIST)) {

			// Builds a fresh adapter over the model's current storesList on every reply, then ends
			// the pull-down indicator that onRefresh started.
			gridAdapter = new SellerListAdapter(this, dataModel.storesList);
			listview.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			listview.stopRefresh();

		} else if (url.endsWith(ProtocolConst.STORESUGLIST)) {
			// Gives the suggestion strip the model's latest suggestion list.
			yycadapter.setDataList(dataModel.storesSugList);
		} else if (url.endsWith(ProtocolConst.SELLER_FILTER)) {
			// Each list below is replaced only when its array is present and not empty, otherwise
			// the previous contents stay.
			JSONObject josn = jo.optJSONObject("data");
			
			JSONArray titleArray = josn.optJSONArray("title_list");
			if(titleArray != null && titleArray.length()>0){
				// Headers are cleared only when title_list has entries, so an empty or missing
				// array keeps the old tabs.
				headers.clear();
				for (int i = 0; i < titleArray.length(); i++) {
					JSONObject obj = titleArray.getJSONObject(i);

					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("id"));
					tMap.put("name", obj.optString("name"));
					headers.add(tMap);
				}
			}
			
			JSONArray areaArray = josn.optJSONArray("area_list");
			if(areaArray != null && areaArray.length()>0){
				listArea.clear();
				
				// 添加不限
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				this.listArea.add(dMap);
				
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject obj = areaArray.getJSONObject(i);
	
					HashMap<String, String> tMap = new HashMap<String, String>();
					// Each array uses its own key names: area_id/area_name here,
					// school_id/school_name, sc_id/sc_name for jobs, and plain id/name for order.
					// optString turns a missing key into an empty string.
					tMap.put("id", obj.optString("area_id"));
					tMap.put("name", obj.optString("area_name"));
					this.listArea.add(tMap);
				}
			}
			
			JSONArray shcoolArray = josn.optJSONArray("school_list");
			if(shcoolArray != null && shcoolArray.length()>0){
				listSchool.clear();
				
				// 添加不限
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				this.listSchool.add(dMap);
				
				for (int i = 0; i < shcoolArray.length(); i++) {
					JSONObject obj = shcoolArray.getJSONObject(i);
	
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("school_id"));
					tMap.put("name", obj.optString("school_name"));
					this.listSchool.add(tMap);
				}
			}
			
			// 岗位
			JSONArray jobArray = josn.optJSONArray("job_list");
			if(jobArray != null && jobArray.length()>0){
				listJob.clear();
				
				// 添加不限
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				this.listJob.add(dMap);
				
				for (int i = 0; i < jobArray.length(); i++) {
					JSONObject obj = jobArray.getJSONObject(i);
	
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("sc_id"));
					tMap.put("name", obj.optString("sc_name"));
					this.listJob.add(tMap);
				}
			}
			
			// order
			JSONArray orderArray = josn.optJSONArray("order_list");
			if(orderArray != null && orderArray.length()>0){
				listOrder.clear();
				
				// 添加不限
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				this.listOrder.add(dMap);
				
				for (int i = 0; i < orderArray.length(); i++) {
					JSONObject obj = orderArray.getJSONObject(i);
	
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("id"));
					tMap.put("name", obj.optString("name"));
					this.listOrder.add(tMap);
				}
			}
			
			// Runs only after all lists and headers are filled, because initView builds the
			// adapters and popups from them.
			initView();
		}
	}

	@Override
	public void onRefresh(int id) {
		// A pull-down re-requests the list with the filter ids already chosen, and the STORELIST
		// reply then stops the refresh.
		dataModel.fetchPreSearch(areaId, schoolId, jobId, orderId);
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void click(String ID) {
		// Opens the detail screen for the tapped suggestion, passing its ID as the member_id
		// extra, and slides it in from the right.
		Intent it = new Intent(this, SellerDetailActivity.class);
		it.putExtra("member_id", ID);
		startActivity(it);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so that later model replies no longer reach this destroyed activity.
		dataModel.removeResponseListener(this);
	}

	protected class CellHolder {
		public FrameLayout tabRelative;
		public ImageView checked;
		public TextView title;
		public TextView desc;
		public ImageView titleView;
		public String id;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page started in onResume.
		MobclickAgent.onPageEnd("Home");
	}
}
