/*
 * Shows search results in two tabs: a paged goods list in an XListView and a grid of stores.
 * onCreate reads an optional JSON filter from the intent and runs the first search through
 * SearchModel. It also wires the search icon, the keyboard's search action, pull-to-refresh and
 * load-more to further searches, all using the one shared FILTER. Each SEARCH_ALL reply reaches
 * OnMessageResponse, which stops the list's loading indicators, calls setContent to attach or
 * refresh the goods adapter, toggles load-more from the paginated flag, and rebuilds the store
 * grid. GridViewAdapter builds every grid cell up front and fills cellList in the same order, so
 * item clicks can look up a store's member id by position.
 */
package com.garvora.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.garvora.app.AppManager;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.B1_ProductListAdapter;
import com.garvora.app.adapter.GoodListLargeListActivityAdapter;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.SearchModel;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.protocol.PAGINATED;
import com.garvora.app.protocol.STORE_LIST;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class SearchListActivity extends BaseActivity implements BusinessResponse, IXListViewListener, OnClickListener {
    /**
     * Keys for intent extras. onCreate reads FILTER_2 as a JSON-encoded FILTER and uses it for the
     * first search.
     */
    public static final String TITLE = "title";
    public static final String CATEGORY_ID = "category_id";
    public static final String KEYWORD = "keyword";
    public static final String FILTER_2 = "filter";
    private ImageView backButton;
    private ImageView search;
    private EditText input;
    private TextView search_filter;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    // 商品
    private B1_ProductListAdapter listAdapter;
    private XListView goodlistView;
    private View null_pager;
    private ImageView bg;
    TabCellHolder tabOneCellHolder;
    TabCellHolder tabTwoCellHolder;
    /**
     * Holds one CellHolder per store grid cell, in grid position order. Every new GridViewAdapter
     * clears and refills it.
     */
    ArrayList<CellHolder> cellList = new ArrayList<CellHolder>();
    private int flag = 1;
    /**
     * Set true by onRefresh, so setContent attaches a fresh adapter, and false by onLoadMore, so
     * the existing adapter just receives the enlarged list.
     */
    private boolean isSetAdapter = true;
    private BeeBaseAdapter currentAdapter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by every search call. The typed keyword is written into it, and onCreate may replace
     * it with the filter parsed from the intent.
     */
    FILTER filter = new FILTER();
    public String predefine_category_id;

    /**
     * 数据
     */
    String pid;
    private SearchModel dataModel;
    private GoodListLargeListActivityAdapter largeListActivityAdapter;

    private GridView gridView;
    private GridViewAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_list);

        getIntent().getStringExtra(CATEGORY_ID);
        pid = getIntent().getStringExtra("pid");
        input = (EditText) findViewById(R.id.search_input);
        search = (ImageView) findViewById(R.id.search_search);
        search.setOnClickListener(this);
        // This listener replaces the one set on the line above, so a tap on the icon runs this
        // keyword search.
        search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String key_word = input.getText().toString().toString();
                // An empty keyword skips the search but still hides the keyboard.
                if (key_word != null && key_word.length() > 0) {
                    filter.keywords = key_word;
                    dataModel.search(filter);
                }
                CloseKeyBoard();
            }
        });

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CloseKeyBoard();
                finish();
            }
        });

        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        input.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search, and returning false leaves the
                // event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key_word = input.getText().toString().toString();
                    if (key_word != null && key_word.length() > 0) {
                        filter.keywords = key_word;
                        dataModel.search(filter);
                    }
                    CloseKeyBoard();
                }
                return false;
            }
        });

        bg = (ImageView) findViewById(R.id.goodslist_bg);
        null_pager = findViewById(R.id.null_pager);
        goodlistView = (XListView) findViewById(R.id.goods_listview);
        goodlistView.setPullLoadEnable(true);
        goodlistView.setPullRefreshEnable(true);
        goodlistView.setRefreshTime();
        // Registers this activity for pull-to-refresh and load-more; the id 1 is passed back to
        // onRefresh and onLoadMore.
        goodlistView.setXListViewListener(this, 1);

        gridView = (GridView) findViewById(R.id.store_list);
        gridView.setOnItemClickListener(new ItemClickListener());

        dataModel = new SearchModel(this);
        tabOneCellHolder = new TabCellHolder();
        tabTwoCellHolder = new TabCellHolder();

        tabOneCellHolder.titleTextView = (TextView) findViewById(R.id.filter_title_tabone);
        tabOneCellHolder.triangleImageView = findViewById(R.id.filter_triangle_tabone);
        tabOneCellHolder.tabRelative = (RelativeLayout) findViewById(R.id.tabOne);
        tabOneCellHolder.tabRelative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedTab(1);
            }
        });

        tabTwoCellHolder.titleTextView = (TextView) findViewById(R.id.filter_title_tabtwo);
        tabTwoCellHolder.triangleImageView = findViewById(R.id.filter_triangle_tabtwo);
        tabTwoCellHolder.tabRelative = (RelativeLayout) findViewById(R.id.tabTwo);
        tabTwoCellHolder.tabRelative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedTab(2);
            }
        });

        // The goods tab is shown first.
        selectedTab(1);

        String filter_string = getIntent().getStringExtra(FILTER_2);
        // If the JSON is malformed, the stack trace is printed and the empty default filter is
        // kept. A parsed category is copied to predefine_category_id, and parsed keywords pre-fill
        // the search box.
        if (filter_string != null) {
            try {
                JSONObject filterJSONObject = new JSONObject(filter_string);
                filter = FILTER.fromJson(filterJSONObject);
                if (filter.category_id != null) {
                    predefine_category_id = filter.category_id;
                }
                if (filter.keywords != null) {
                    input.setText(filter.keywords);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dataModel.search(filter);
        dataModel.addResponseListener(this);
        // This adapter wraps the model's own simplegoodsList, so it sees the same data as
        // listAdapter.
        largeListActivityAdapter = new GoodListLargeListActivityAdapter(this, dataModel.simplegoodsList);

    }

    /**
     * Index 1 shows the goods list and index 2 the store grid. Any other value changes nothing.
     * selectedTextColor holds the tab_select colour for the active tab, and unselectedTextColor
     * holds the tab_unselect colour.
     */
    void selectedTab(int index) {
        Resources resource = getBaseContext().getResources();
        ColorStateList selectedTextColor = resource.getColorStateList(R.color.tab_select);
        ColorStateList unselectedTextColor = resource.getColorStateList(R.color.tab_unselect);
        if (index == 1) {
            goodlistView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            tabOneCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            tabOneCellHolder.titleTextView.setTextColor(selectedTextColor);
            tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);
        } else if (index == 2) {
            goodlistView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);
            tabTwoCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            tabTwoCellHolder.titleTextView.setTextColor(selectedTextColor);
        }
    }

    public void setContent() {
        // The empty page appears only when both the goods and store lists are empty. The
        // background image is hidden either way.
        if (dataModel.simplegoodsList.size() == 0 && dataModel.dtoreListArrayList.size() == 0) {
            bg.setVisibility(View.GONE);
            null_pager.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
            null_pager.setVisibility(View.GONE);
        }
        // No adapter is created until goods exist. For example, a first reply with zero goods
        // leaves listAdapter null, so the next reply comes back into this branch.
        if (listAdapter == null) {
            if (dataModel.simplegoodsList.size() != 0) {
                listAdapter = new B1_ProductListAdapter(this, dataModel.simplegoodsList);
                goodlistView.setAdapter(listAdapter);
            }

        } else {
            // On refresh a new B1_ProductListAdapter is attached unless currentAdapter is the
            // large-list adapter. On load more, the existing adapter is pointed at the model's
            // list and redrawn, which keeps the scroll position.
            if (isSetAdapter) {
                if (currentAdapter == largeListActivityAdapter) {
                    goodlistView.setAdapter(largeListActivityAdapter);
                } else {
                    listAdapter = new B1_ProductListAdapter(this, dataModel.simplegoodsList);
                    goodlistView.setAdapter(listAdapter);
                }
            } else {
                listAdapter.dataList = dataModel.simplegoodsList;
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.SEARCH_ALL)) {
            goodlistView.stopRefresh();
            goodlistView.stopLoadMore();
            goodlistView.setRefreshTime();

            setContent();

            // A more value of 0 disables pull-to-load; any other value enables it.
            PAGINATED paginated = PAGINATED.fromJson(jo.optJSONObject("paginated"));
            if (paginated.more == 0) {
                goodlistView.setPullLoadEnable(false);
            } else {
                goodlistView.setPullLoadEnable(true);
            }

            // 店铺
            gridAdapter = new GridViewAdapter(R.layout.gridview_item);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a slide animation and returns false. Every other key is passed to
        // the base class.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onRefresh(int id) {
        // Refresh repeats the search with the current filter. Load more asks the model for the
        // next page with the same filter.
        isSetAdapter = true;
        dataModel.search(filter);
    }

    @Override
    public void onLoadMore(int id) {
        isSetAdapter = false;
        dataModel.fetchPreSearchMore(filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics run only when an analytics key is configured. The page is reported as
        // "FilterPage", and onPause closes it under the same condition.
        if (AppManager.getUmengKey(this) != null) {
            MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
            MobclickAgent.onPageStart("FilterPage");
        }

    }

    /**
     * Hides the soft keyboard using the search box's window token, after clearing its focus.
     */
    public void CloseKeyBoard() {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppManager.getUmengKey(this) != null) {
            MobclickAgent.onPageEnd("FilterPage");
            MobclickAgent.onPause(this);
        }

    }

    /**
     * View references for one store grid cell, plus the store's member id that a click passes on.
     */
    protected class CellHolder {
        public ImageView titleView;
        public TextView title;
        public TextView desc;
        public TextView likeNum;
        public TextView zpNum;
        public String id;
        public FrameLayout tabRelative;
        public ImageView checked;
        public FrameLayout lay_bottom;
        public ImageView verifiedBadge;
    }

    /**
     * Views for one filter tab; selectedTab switches the triangle's visibility and the title
     * colour.
     */
    protected class TabCellHolder {
        public TextView titleTextView;
        public View triangleImageView;
        public RelativeLayout tabRelative;
    }

    class ItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
            gridView.requestLayout();
            // The position indexes cellList directly. This works because cellList and itemViews
            // are filled in the same loop and in the same order.
            CellHolder cell = cellList.get(postion);
            Intent it = new Intent(SearchListActivity.this, SellerDetailActivity.class);
            // Opens the seller page for the tapped store, identified by member_id.
            it.putExtra("member_id", cell.id);
            startActivity(it);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    public class GridViewAdapter extends BaseAdapter {
        public View[] itemViews;

        public GridViewAdapter(int layout_id) {
            cellList.clear();
            // The array is sized from the store list when the adapter is built, so later changes
            // to the model only show up in a new adapter.
            itemViews = new View[dataModel.dtoreListArrayList.size()];
            for (int i = 0; i < dataModel.dtoreListArrayList.size(); i++) {
                STORE_LIST store = dataModel.dtoreListArrayList.get(i);
                itemViews[i] = makeItemView(store, layout_id);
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

        private View makeItemView(STORE_LIST store, int layout_id) {
            LayoutInflater inflater = (LayoutInflater) SearchListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(layout_id, null);
            CellHolder cell = new CellHolder();
            cell.tabRelative = (FrameLayout) itemView.findViewById(R.id.item_grid);
            cell.title = (TextView) itemView.findViewById(R.id.title_name);
            cell.titleView = (ImageView) itemView.findViewById(R.id.title);
            cell.desc = (TextView) itemView.findViewById(R.id.title_desc);
            cell.desc.setVisibility(View.GONE);
            cell.verifiedBadge = (ImageView) itemView.findViewById(R.id.v);
            cell.lay_bottom = (FrameLayout) itemView.findViewById(R.id.top_bg_a);
            cell.zpNum = (TextView) itemView.findViewById(R.id.zuopin_nums);
            cell.likeNum = (TextView) itemView.findViewById(R.id.like_nums);
            cell.lay_bottom.setVisibility(View.VISIBLE);
            cell.desc.setText(store.desc);
            cell.title.setText(store.member_name);
            // A positive goods_count is shown with a product suffix; zero or less shows the
            // no-products label.
            if (Integer.valueOf(store.goods_count) > 0) {
                cell.zpNum.setText(store.goods_count + "件产品");
            } else {
                cell.zpNum.setText("没有产品");
            }
            cell.likeNum.setText(store.store_collect + "");
            imageLoader.displayImage(store.avatar, cell.titleView, GarvoRaApp.options);
            cell.titleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.id = store.member_id;
            // Adding the cell inside makeItemView is what keeps cellList aligned with itemViews.
            cellList.add(cell);
            // The verified badge is shown only when is_verify equals "1".
            if (store.is_verify.equals("1")) {
                cell.verifiedBadge.setVisibility(View.VISIBLE);
            } else {
                cell.verifiedBadge.setVisibility(View.GONE);
            }
            return itemView;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and the prebuilt view for the position is returned, so no
            // views are recycled.
            convertView = itemViews[position];
            return convertView;
        }
    }
}
