/*
 * Shows a grid of stores that SellerListModel fetches, narrowed by four drop-down filters (area,
 * school, job, order), with a horizontal strip of suggested stores above it. onCreate builds the
 * views and asks the model for the store list, the filter options and the suggestions. Each reply
 * reaches OnMessageResponse, which tells them apart by the URL suffix. The filter reply fills the
 * header and option lists and then builds the drop-down menu. Picking an option stores its id and
 * asks again for the store list with all four ids. The store-list reply builds a fresh
 * GridViewAdapter, which inflates every cell at once and records a CellHolder per store in
 * cellList; a grid click reads cellList by position to open the detail screen.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.androidquery.callback.AjaxStatus;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.GirdDropDownAdapter;
import com.garvora.app.adapter.SellerSugAdapter;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.SellerListModel;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.protocol.STORE_LIST;
import com.garvora.app.widget.DropDownMenu;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerListActivityBK extends BaseActivity implements View.OnClickListener, BusinessResponse {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public SellerListModel dataModel;
	private GridView gridView;
	private GridViewAdapter gridAdapter;
	/**
	 * One holder per grid cell, in the same order as dataModel.storesList. The GridViewAdapter
	 * constructor clears and refills it, and ItemClickListener reads it by grid position.
	 */
	ArrayList<CellHolder> cellList = new ArrayList<CellHolder>();
	
	/**
	 * One map per filter tab, holding "id" and "name" from title_list. The four option listeners
	 * read indexes 0 to 3, so a selection needs at least four headers to be loaded.
	 */
	private ArrayList<HashMap<String, String>> headers = new ArrayList<HashMap<String, String>>();
	private List<View> popupViews = new ArrayList<View>();

	private GirdDropDownAdapter areaAdapter;
	private ArrayList<HashMap<String, String>> listArea = new ArrayList<HashMap<String, String>>();

	private GirdDropDownAdapter schoolAdapter;
	private ArrayList<HashMap<String, String>> listSchool = new ArrayList<HashMap<String, String>>();

	private GirdDropDownAdapter jobAdapter;
	private ArrayList<HashMap<String, String>> listJob = new ArrayList<HashMap<String, String>>();

	private GirdDropDownAdapter orderAdapter;
	private ArrayList<HashMap<String, String>> listOrder = new ArrayList<HashMap<String, String>>();

	/**
	 * The defaults "-1" (no restriction) and "0" (default order) are sent with the first request.
	 * ShowSug compares against these exact strings.
	 */
	private String areaId = "-1";
	private String schoolId = "-1";
	private String jobId = "-1";
	private String orderId = "0";

	DropDownMenu mDropDownMenu;

	private SellerSugAdapter sugAdapter;
	
	
	private int constellationPosition = 0;

	private TextView title;
	private ImageView back;

	LinearLayout sug_lay;
	
	HorizontalVariableListView activeDetailPhotoList;
	
	TextView txtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_list);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("原创人");

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The model is created only when none is set, with this activity passed as its context.
		if (dataModel == null) {
			dataModel = new SellerListModel(SellerListActivityBK.this);
		}
		
		sug_lay = (LinearLayout) findViewById(R.id.sug_lay);
		
		
		gridView = (GridView) this.findViewById(R.id.gridViewTop);
		mDropDownMenu = (DropDownMenu) this.findViewById(R.id.dropDownMenu);
		gridView.setOnItemClickListener(new ItemClickListener());
		
		activeDetailPhotoList = (HorizontalVariableListView) findViewById(R.id.active_photo_list);
		
		// Binds the suggestion strip to the model's list right away, so the strip exists before
		// any reply. The STORESUGLIST reply replaces this adapter.
		sugAdapter = new SellerSugAdapter(this,dataModel.storesSugList);
		activeDetailPhotoList.setAdapter(sugAdapter);
		activeDetailPhotoList.setSelectionMode(HorizontalVariableListView.SelectionMode.Single);
		activeDetailPhotoList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		activeDetailPhotoList.setEdgeGravityY(Gravity.CENTER);

		new FILTER();

		// Fires three requests: the store list with the default filters, the filter options, and
		// the suggestions. This activity is then registered to receive the replies.
		dataModel.fetchPreSearch(areaId,schoolId,jobId,orderId);
		dataModel.filterList();
		dataModel.fetchSugSearch();

		dataModel.addResponseListener(this);
	}

	/**
	 * Shows the suggestion strip only while every filter is at its default. For example, areaId
	 * "3" hides it, and choosing the first row of area, school and job with order "0" shows it
	 * again. It is called only from the store-list reply, so it reflects the filters at that
	 * moment.
	 */
	public void ShowSug(){
		if(areaId.equals("-1") && schoolId.equals("-1") && jobId.equals("-1") && orderId.equals("0")){
			sug_lay.setVisibility(View.VISIBLE);
		}else{
			sug_lay.setVisibility(View.GONE);
		}
	}


	/**
	 * Builds one ListView per filter, in the order area, school, job, order. That order must match
	 * the header indexes 0 to 3 and the order of popupViews, which DropDownMenu pairs with
	 * headers.
	 */
	private void initView() {
		ListView areaView = new ListView(this);
		areaAdapter = new GirdDropDownAdapter(this, listArea);
		areaView.setDividerHeight(0);
		areaView.setAdapter(areaAdapter);

		ListView schoolView = new ListView(this);
		schoolView.setDividerHeight(0);
		schoolAdapter = new GirdDropDownAdapter(this, listSchool);
		schoolView.setAdapter(schoolAdapter);

		ListView jobView = new ListView(this);
		jobView.setDividerHeight(0);
		jobAdapter = new GirdDropDownAdapter(this, listJob);
		jobView.setAdapter(jobAdapter);

		ListView orderView = new ListView(this);
		orderView.setDividerHeight(0);
		orderAdapter = new GirdDropDownAdapter(this, listOrder);
		orderView.setAdapter(orderAdapter);

		popupViews.add(areaView);
		popupViews.add(schoolView);
		popupViews.add(jobView);
		popupViews.add(orderView);

		areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 of the area list is the id "-1" entry, so the tab shows the header name
				// for it instead of the entry's own text. Any other row shows its name, and areaId
				// becomes that row's area_id.
				areaAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listArea.get(position);
				HashMap<String, String> header = headers.get(0);
				areaId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") :tMap.get("name"));
				mDropDownMenu.closeMenu();
				// Sends all four current ids, so the choices made in the other tabs are kept with
				// the new one.
				dataModel.fetchPreSearch(areaId,schoolId,jobId,orderId);
			}
		});
		schoolView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				schoolAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listSchool.get(position);
				HashMap<String, String> header = headers.get(1);
				schoolId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") :tMap.get("name"));
				mDropDownMenu.closeMenu();
				dataModel.fetchPreSearch(areaId,schoolId,jobId,orderId);
			}
		});
		jobView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				jobAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listJob.get(position);
				HashMap<String, String> header = headers.get(2);
				jobId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") :tMap.get("name"));
				mDropDownMenu.closeMenu();
				dataModel.fetchPreSearch(areaId,schoolId,jobId,orderId);
			}
		});

		orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The order list gets no extra first entry, so row 0 is the first order from the
				// server. The tab still shows the header name for it.
				orderAdapter.setCheckItem(position);
				HashMap<String, String> tMap = listOrder.get(position);
				HashMap<String, String> header = headers.get(3);
				orderId = tMap.get("id");
				mDropDownMenu.setTabText(position == 0 ? header.get("name") :tMap.get("name"));
				mDropDownMenu.closeMenu();
				dataModel.fetchPreSearch(areaId,schoolId,jobId,orderId);
			}
		});

		// A zero-height TextView is given to the menu as its content view, so the menu adds no
		// visible body of its own.
		TextView contentView = new TextView(this);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		contentView.setGravity(Gravity.CENTER);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		
		
		mDropDownMenu.setDropDownMenu_Hash(headers, popupViews, contentView);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The reply is told apart by the URL suffix. A new adapter is built each time, and its
		// constructor rebuilds cellList from the current storesList.
		if (url.endsWith(ProtocolConst.STORELIST)) {
			gridAdapter = new GridViewAdapter(R.layout.gridview_item);
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			ShowSug();
		}else if (url.endsWith(ProtocolConst.STORESUGLIST)) {
			sugAdapter = new SellerSugAdapter(this,dataModel.storesSugList);
			activeDetailPhotoList.setAdapter(sugAdapter);
			sugAdapter.notifyDataSetChanged();
			
		}else if (url.endsWith(ProtocolConst.SELLER_FILTER)) {
			JSONObject josn = jo.optJSONObject("data");
			JSONArray titleArray = josn.optJSONArray("title_list");
			// A missing or empty array leaves the earlier list unchanged. The same rule applies to
			// each option list below.
			if (titleArray != null && titleArray.length() > 0) {
				headers.clear();
				for (int i = 0; i < titleArray.length(); ++i) {
					JSONObject obj = titleArray.getJSONObject(i);
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("id"));
					tMap.put("name", obj.optString("name"));
					headers.add(tMap);
				}
			}

			JSONArray areaArray = josn.optJSONArray("area_list");
			if (areaArray != null && areaArray.length() > 0) {
				listArea.clear();
				// Puts an id "-1" entry at index 0 so the user can return to no restriction.
				// Server entries move down by one, so the third area from the server sits at index
				// 3.
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				listArea.add(dMap);
				for (int i = 0; i < areaArray.length(); ++i) {
					JSONObject obj = areaArray.getJSONObject(i);
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("area_id"));
					tMap.put("name", obj.optString("area_name"));
					listArea.add(tMap);
				}

			}

			JSONArray shcoolArray = josn.optJSONArray("school_list");
			if (shcoolArray != null && shcoolArray.length() > 0) {
				listSchool.clear();
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				listSchool.add(dMap);
				for (int i = 0; i < shcoolArray.length(); ++i) {
					JSONObject obj = shcoolArray.getJSONObject(i);
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("school_id"));
					tMap.put("name", obj.optString("school_name"));
					listSchool.add(tMap);
				}
			}

			JSONArray jobArray = josn.optJSONArray("job_list");
			if (jobArray != null && jobArray.length() > 0) {
				listJob.clear();
				HashMap<String, String> dMap = new HashMap<String, String>();
				dMap.put("id", "-1");
				dMap.put("name", "不限");
				listJob.add(dMap);
				for (int i = 0; i < jobArray.length(); ++i) {
					JSONObject obj = jobArray.getJSONObject(i);
					HashMap<String, String> tMap = new HashMap<String, String>();
					// Job options read their id and name from the "sc_id" and "sc_name" keys.
					tMap.put("id", obj.optString("sc_id"));
					tMap.put("name", obj.optString("sc_name"));
					listJob.add(tMap);
				}
			}

			JSONArray orderArray = josn.optJSONArray("order_list");
			if (orderArray != null && orderArray.length() > 0) {
				listOrder.clear();
				for (int i = 0; i < orderArray.length(); ++i) {
					JSONObject obj = orderArray.getJSONObject(i);
					HashMap<String, String> tMap = new HashMap<String, String>();
					tMap.put("id", obj.optString("id"));
					tMap.put("name", obj.optString("name"));
					listOrder.add(tMap);
				}
			}

			// Runs after all the lists are filled, because the drop-down adapters are built on
			// these same list objects.
			initView();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the register_back view id leads to an action, and that action finishes the
		// activity.
		switch (v.getId()) {

		case R.id.register_back:
			finish();
		}
	}

	/**
	 * Holds the views of one inflated grid cell, plus the store id that a click sends to the
	 * detail screen.
	 */
	protected class CellHolder {
		public FrameLayout tabRelative;
		public TextView title;
		public TextView desc;
		public TextView zpNum;
		public TextView likeNum;
		public String id;
		public FrameLayout lay_bottom;
		public ImageView titleView;
		public ImageView checked;
	}
	
	
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The cell is looked up by grid position. This works because cellList and itemViews
			// are filled in the same loop order.
			gridView.requestLayout();
			// to detail
			CellHolder cell = cellList.get(position);
			
			Intent it = new Intent(SellerListActivityBK.this, SellerDetailActivity.class);
			// The detail screen receives the store id under the "store_id" key.
			it.putExtra("store_id", cell.id);
			
			startActivity(it);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	/**
	 * Inflates one view per store when the adapter is built. getCount is therefore fixed at the
	 * size of storesList at that moment, and later changes to storesList show only after a new
	 * adapter is made.
	 */
	public class GridViewAdapter extends BaseAdapter {
		public View[] itemViews;

		public GridViewAdapter(int layoutId) {
			cellList.clear();
			itemViews = new View[dataModel.storesList.size()];

			for (int i = 0; i < dataModel.storesList.size(); ++i) {
				STORE_LIST store = dataModel.storesList.get(i);
				itemViews[i] = makeItemView(store, layoutId);
			}
		}

		public int getCount() {
			return itemViews.length;
		}

		public View getItem(int position) {
			return itemViews[position];
		}

		public long getItemId(int position) {
			return position;
		}

		private View makeItemView(STORE_LIST store, int layoutId) {
			// Inflates without a parent, so the cell's root layout parameters are not taken from
			// the grid.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View itemView = inflater.inflate(layoutId, null);

			CellHolder cell = new CellHolder();

			cell.tabRelative = (FrameLayout) itemView.findViewById(R.id.item_grid);
			cell.title = (TextView) itemView.findViewById(R.id.title_name);
			cell.titleView = (ImageView) itemView.findViewById(R.id.title);
			cell.desc = (TextView) itemView.findViewById(R.id.title_desc);
			// The description view is hidden, although its text is still set below.
			cell.desc.setVisibility(View.GONE);
			
			cell.lay_bottom = (FrameLayout) itemView.findViewById(R.id.top_bg_a);
			
			cell.zpNum = (TextView) itemView.findViewById(R.id.zuopin_nums);
			cell.likeNum = (TextView) itemView.findViewById(R.id.like_nums);
			
			cell.lay_bottom.setVisibility(View.VISIBLE);
			cell.desc.setText(store.desc);
			cell.title.setText(store.member_name);
			
			// A positive goods total shows the number followed by a fixed suffix; for example, 5
			// shows "5" and then the suffix. Zero or less shows a fixed text instead.
			if(store.store_goods_total > 0){
				cell.zpNum.setText(store.store_goods_total + "件产品");
			}else{
				cell.zpNum.setText("没有产品");
			}
			
			// Joining with an empty string turns the count into text before it is passed to
			// setText.
			cell.likeNum.setText(""+store.store_collect);

			// The image loader fetches the avatar into the cell using the app-wide display
			// options.
			imageLoader.displayImage(store.avatar, cell.titleView, GarvoRaApp.options);
			cell.titleView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// The store id is kept on the holder, so a click does not need to read storesList
			// again.
			cell.id = store.store_id;

			cellList.add(cell);

			return itemView;
		}

		// item views are built up front, so each position always gets its own view
		public View getView(int position, View convertView, ViewGroup parent) {
			return itemViews[position];
		}
	}
}
