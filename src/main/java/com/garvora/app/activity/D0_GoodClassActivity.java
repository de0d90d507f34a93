/*
 * Category screen with a search box, a strip of keyword buttons and two tabs that switch between a
 * category grid and a store grid. onCreate wires the views, registers with SearchModel and calls
 * fetchClassPage. OnMessageResponse then fills the keyword strip, the category grid or the store
 * grid according to the URL suffix of each response. The keyboard's search action opens
 * SearchListActivity, and a keyword button opens B1_ProductListActivity. Both pass a FILTER
 * serialized as JSON in the "filter" extra.
 */
package com.garvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.adapter.CatAdapter;
import com.garvora.app.adapter.StoreGrideViewAdapter;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.SearchModel;
import com.garvora.app.protocol.FILTER;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.MyViewGroup;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class D0_GoodClassActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	ImageView backButton;
	private EditText input;
	private ImageView search;
	private MyViewGroup layout;
	/**
	 * Rebuilt on each addKeywords call; index i matches searchModel.list position i and the tag
	 * set on button i.
	 */
	private Button[] btn;
	private GridView parentListView;
	private GridView storeListView;
	TabCellHolder tabOneCellHolder;
	TabCellHolder tabTwoCellHolder;
	CatAdapter parentListAdapter;
	StoreGrideViewAdapter storeListAdapter;
	private SearchModel searchModel;
	String catId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.d0_category);

		input = (EditText) this.findViewById(R.id.search_input);
		search = (ImageView) this.findViewById(R.id.search_search);
		layout = (MyViewGroup) this.findViewById(R.id.search_layout);
		parentListView = (GridView) this.findViewById(R.id.parent_list);
		storeListView = (GridView) this.findViewById(R.id.store_list);
		backButton = (ImageView) this.findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CloseKeyBoard();
				finish();
			}
		});


		String child = getIntent().getStringExtra("child");
		// The "category" extra is read only when "child" is non-empty. For example, child "1" with
		// category "12" gives "12", and a missing child gives "-1".
		if(child != null && !"".equals(child)) {
			catId = getIntent().getStringExtra("category");
		} else {
			catId = "-1";
		}

		search.setOnClickListener(this);

		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled. Returning false lets the editor go on with
				// its default handling for every action.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){ //搜索按钮

					try {
						Intent intent = new Intent(D0_GoodClassActivity.this,SearchListActivity.class);
						FILTER filter = new FILTER();
						filter.keywords = input.getText().toString().toString();
						// The box is cleared before the screen opens. If toJson throws, the
						// exception is caught and no screen opens.
						input.setText("");
						
						intent.putExtra("filter", filter.toJson().toString());
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					} catch (JSONException e) {
					}
				}
				return false;
			}
		});


		if (searchModel == null) {
			searchModel = new SearchModel(this);
		}
		searchModel.addResponseListener(this);
		// Results arrive asynchronously through OnMessageResponse, one call per response URL.
		searchModel.fetchClassPage();


		// Runs against whatever the model holds at this moment and does nothing when the list is
		// empty; the keywords response calls it again once data arrives.
		this.addKeywords();


		tabOneCellHolder = new TabCellHolder();
		tabTwoCellHolder = new TabCellHolder();

		tabOneCellHolder.titleTextView = (TextView) this.findViewById(R.id.filter_title_tabone);
		tabOneCellHolder.triangleImageView = this.findViewById(R.id.filter_triangle_tabone);
		tabOneCellHolder.tabRelative = (RelativeLayout) this.findViewById(R.id.tabOne);
		tabOneCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedTab(1);
			}
		});

		tabTwoCellHolder.titleTextView = (TextView) this.findViewById(R.id.filter_title_tabfour);
		tabTwoCellHolder.triangleImageView = this.findViewById(R.id.filter_triangle_tabfore);
		tabTwoCellHolder.tabRelative = (RelativeLayout) this.findViewById(R.id.tabFour);
		tabTwoCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedTab(2); 
			}
		});

	}


	/**
	 * 1 shows the category grid and 2 the store grid, recoloring both tab titles and markers;
	 * other values change nothing. onCreate never calls this, so the starting state comes from the
	 * layout.
	 */
	void selectedTab(int index) {
		Resources resource = getBaseContext().getResources();
		ColorStateList selectedTextColor = resource.getColorStateList(R.color.tab_select);
		ColorStateList unselectedTextColor = resource.getColorStateList(R.color.tab_unselect);

		if (index == 1) {
			parentListView.setVisibility(View.VISIBLE);
			storeListView.setVisibility(View.GONE);

			tabOneCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(selectedTextColor);
			tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);

		} else if (index == 2) {
			parentListView.setVisibility(View.GONE);
			storeListView.setVisibility(View.VISIBLE);

			tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
			tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);
			tabTwoCellHolder.triangleImageView.setVisibility(View.VISIBLE);
			tabTwoCellHolder.titleTextView.setTextColor(selectedTextColor);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void addKeywords(){
		if(searchModel.list.size() > 0){
			// Existing buttons are removed first, so repeated responses don't duplicate the strip.
			layout.removeAllViews();
			btn = new Button[searchModel.list.size()];
			for(int i = 0; i < searchModel.list.size(); i++){
				View view = LayoutInflater.from(this).inflate(R.layout.button_view, null);

				btn[i] = (Button) view.findViewById(R.id.search_keyword);
				btn[i].setText(searchModel.list.get(i).toString());
				layout.addView(view);
			}
			// Each button is tagged with its index so one listener shape can find its own text.
			// For example, the third button carries tag 2 and sends btn[2]'s text as the keywords.
			for(int k = 0; k < searchModel.list.size(); k++){
				btn[k].setTag(k);
				btn[k].setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						int position = (Integer)v.getTag();

						try {
							Intent intent = new Intent(D0_GoodClassActivity.this,B1_ProductListActivity.class);

							FILTER filter = new FILTER();
							filter.keywords = btn[position].getText().toString();

							intent.putExtra("filter", filter.toJson().toString());
							startActivity(intent);
							overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						} catch (JSONException e) {
						}
					}					
				});
			}

		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		if(url.endsWith(ProtocolConst.SEARCHKEYWORDS)){
			addKeywords();
		} else if(url.endsWith(ProtocolConst.CATEGORY)){
			// Each category or store response builds a new adapter over the model's current list
			// and replaces the old one.
			parentListAdapter = new CatAdapter(this, searchModel.categoryArrayList);
			parentListView.setAdapter(parentListAdapter);
			parentListAdapter.notifyDataSetChanged();
		} else if(url.endsWith(ProtocolConst.STORELIST)){
			storeListAdapter = new StoreGrideViewAdapter(R.layout.gridview_item, searchModel.dtoreListArrayList, this);
			storeListView.setAdapter(storeListAdapter);
			storeListAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override 
	public void onResume() {
		super.onResume();
		// Marks the start of the "CategoryList" page for analytics; onPause marks its end.
		MobclickAgent.onPageStart("CategoryList"); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CategoryList"); 
	}

	public void CloseKeyBoard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		//得到InputMethodManager的实例
		imm.hideSoftInputFromWindow(input.getWindowToken(),0);
	}

	public void OpenKeyBoard() {
		// The box is made focusable and given focus before the keyboard is asked to show.
		// showSoftInput is sent with SHOW_FORCED, followed by a toggleSoftInput call with
		// SHOW_FORCED and HIDE_IMPLICIT_ONLY.
		input.setFocusable(true);//可以编辑  
		input.setFocusableInTouchMode(true);//设置触摸聚焦  
		input.requestFocus();//请求焦点  
		//得到InputMethodManager的实例       
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(input, InputMethodManager.SHOW_FORCED); 
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); 
	}


}
