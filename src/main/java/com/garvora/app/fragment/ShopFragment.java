/*
 * Shows a searchable, paginated product list with three drop-down filter menus and a shopping-cart
 * count badge. Every fetch goes through GoodsListModel.fetchPreSearch or fetchPreSearchMore and
 * carries the current areaId, gcId, orderId and the shared FILTER object, so every menu pick,
 * search and refresh re-runs the query with all current selections. The model reports back through
 * OnMessageResponse. SEARCH replies redraw the list through setContent. PRODUCT_FILTER replies
 * rebuild the menu titles and option lists, after which initViewTab recreates the menus. The cart
 * badge is read from the ShoppingCartModel singleton at view creation, after each search, on
 * resume and when the cart screen returns.
 */
package com.garvora.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.adapter.B1_ProductListAdapter;
import com.garvora.app.adapter.GirdDropDownAdapter;
import com.garvora.app.adapter.GirdGcDropDownAdapter;
import com.garvora.app.adapter.GoodListLargeListActivityAdapter;
import com.garvora.app.model.GoodsListModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.protocol.PAGINATED;
import com.garvora.app.widget.DropDownMenu;
import com.braneza.BeeFramework.Utils.SimpleTextWatcher;
import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener,BusinessResponse{



    /**
     * Holds the icon, tab container, title and triangle views of one title tab cell.
     */
    protected class TitleCellHolder {
        public ImageView orderIconImageView;
        public RelativeLayout tabRelative;
        public TextView titleTextView;
        public ImageView triangleImageView;
    }

    /**
     * Keys for extras on the hosting activity's intent. FILTER_2 carries a FILTER serialized as
     * JSON text, which is parsed in onCreateView and again in onActivityResult.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String KEYWORD = "keyword";
    public static final String TITLE = "title";
    public static final String FILTER_2 = "filter";
    /**
     * Public static ints that are not final, so other code can reassign them. The flag field below
     * starts from IS_HOT.
     */
    public static int PRICE_ASC = 3;
    public static int IS_HOT = 2;
    public static int IS_SALES = 1;
    public static int SALES_ORDER = 1;

    public static int HOT_ORDER = 1;

    public static int PRICE_ORDER = 1;


    private View view;
    private XListView goodlistView;
    private GoodsListModel dataModel;
    private B1_ProductListAdapter listAdapter;
    private GoodListLargeListActivityAdapter largeListActivityAdapter;
    /**
     * setContent compares this with largeListActivityAdapter to decide which adapter to reattach
     * when a refresh result arrives.
     */
    private BeeBaseAdapter currentAdapter;
    private ImageView search;
    private ImageView bg;
    private ImageView shopping_cart;
    private int flag = IS_HOT;
    /**
     * When true, the next SEARCH result reattaches an adapter (refresh). When false, the existing
     * adapter's data is swapped in place (load more). onRefresh and onLoadMore set it.
     */
    private boolean isSetAdapter = true;
    /**
     * Query filter sent with every fetch. It starts from the FILTER_2 extra when present. Search
     * text sets its keywords, and a result for request code 1 replaces its category_id and
     * price_range.
     */
    FILTER filter = new FILTER();
    /**
     * User preferences named "userInfo". An empty or absent "uid" is treated as not signed in when
     * the cart icon is tapped.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private EditText input;
    private View null_pager;
    private LinearLayout good_list_shopping_cart_num_bg;
    private TextView good_list_shopping_cart_num;
    String pid;
    public String predefine_category_id;

    /**
     * One map with "id" and "name" per drop-down tab, filled from title_list. The click handlers
     * read indexes 0, 1 and 2 for the area, gc and order menus, so at least three titles are
     * needed.
     */
    private ArrayList<HashMap<String, String>> headers = new ArrayList<HashMap<String, String>>();
    private List<View> popupViews = new ArrayList<View>();
    private GirdDropDownAdapter areaAdapter;
    private GirdGcDropDownAdapter gcAdapter;
    private GirdDropDownAdapter orderAdapter;

    /**
     * Option lists for the three menus. Area and gc lists start with a catch-all entry whose id is
     * "-1", and gc entries also carry a "level" value.
     */
    private ArrayList<HashMap<String, String>> listArea = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> listGc = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> listOrder = new ArrayList<HashMap<String, String>>();
    DropDownMenu mDropDownMenu;

    /**
     * Current menu selections, passed with every fetch. "-1" matches the catch-all first entry of
     * the area and gc lists, so the first query is unrestricted by those menus.
     */
    private String areaId = "-1";
    private String gcId = "-1";
    private String orderId = "0";
    private int constellationPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts page tracking here; onDestroy ends it under the same page name.
        TCAgent.onPageStart(getActivity().getApplicationContext(), "商店");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.b1_product_list_fra, null);
        getActivity().getIntent().getStringExtra(CATEGORY_ID);
        // Reads "pid" from the hosting activity's intent and keeps it in the pid field.
        pid = getActivity().getIntent().getStringExtra("pid");
        // 搜索框
        input = (EditText) view.findViewById(R.id.search_input);
        search = (ImageView) view.findViewById(R.id.search_search);
        search.setOnClickListener(this);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // On the keyboard's search action, non-empty text becomes filter.keywords and empty text
        // clears keywords to null. Both cases re-query with the current menu selections and then
        // hide the keyboard. Returning false leaves the event open to default handling.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = input.getText().toString().toString();
                    if (keyword != null && keyword.length() > 0) {
                        filter.keywords = keyword;
                        dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
                    } else {
                        filter.keywords = null;
                        dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
                    }
                    CloseKeyBoard();
                }
                return false;
            }
        });

        // Each text change lets updateMenuState decide whether to reload the unfiltered list.
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateMenuState();
            }
        });

        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // 购物车
        shopping_cart = (ImageView) view.findViewById(R.id.good_list_shopping_cart);
        // With no stored uid, tapping the cart opens sign-in with a slide-up animation and shows a
        // centered toast. Otherwise it opens the cart with request code 7, and onActivityResult
        // refreshes the badge when the result code is also 7.
        shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shared.getString("uid","").equals("")){
                    startActivity(new Intent(getActivity(),A0_SigninActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    String noLoginText = getActivity().getBaseContext().getResources().getString(R.string.no_login);
                    ToastView toast = new ToastView(getActivity(), noLoginText );
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent it = new Intent(getActivity(),C0_ShoppingCartActivity.class);
                    it.putExtra("where", "shop");
                    startActivityForResult(it,7);
                }
            }
        });
        good_list_shopping_cart_num = (TextView) view.findViewById(R.id.good_list_shopping_cart_num);
        good_list_shopping_cart_num_bg = (LinearLayout) view.findViewById(R.id.good_list_shopping_cart_num_bg);
        // The badge is hidden when the cart count is zero and otherwise shows the count. Any
        // exception from the cart model is swallowed so view creation still finishes.
        try {
            if (ShoppingCartModel.getInstance().goods_num == 0) {
                good_list_shopping_cart_num_bg.setVisibility(View.GONE);
            } else {
                good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
                good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
            }
        } catch (Exception e){

        }
        // 无数据显示图标
        bg = (ImageView) view.findViewById(R.id.goodslist_bg);
        // 无数据显示页面
        null_pager = view.findViewById(R.id.null_pager);
        // 商品列表
        goodlistView = (XListView) view.findViewById(R.id.goods_listview);
        // Turns on pull-to-refresh and pull-to-load-more. The listener id 1 is passed back to
        // onRefresh and onLoadMore, which do not use it.
        goodlistView.setPullLoadEnable(true);
        goodlistView.setPullRefreshEnable(true);
        goodlistView.setRefreshTime();
        goodlistView.setXListViewListener(this, 1);
        // 商品列表model
        dataModel = new GoodsListModel(getActivity());
        // A FILTER passed in as JSON replaces the default filter, with sort_by forced to
        // GoodsListModel.IS_HOT. Its category id is kept in predefine_category_id and its keywords
        // are shown in the search box. On malformed JSON the stack trace is printed and the
        // default filter stays.
        String  filter_string = getActivity().getIntent().getStringExtra(FILTER_2);
        if(filter_string != null){
            try {
                JSONObject  filterJSONObject = new JSONObject(filter_string);
                filter =  FILTER.fromJson(filterJSONObject);
                filter.sort_by = GoodsListModel.IS_HOT;
                if(filter.category_id != null){
                    predefine_category_id = filter.category_id;
                }
                if(filter.keywords != null){
                    input.setText(filter.keywords);
                    input.setText(filter.keywords);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Issues the first search with the initial selections, then calls filterList. This
        // fragment is registered as listener so that OnMessageResponse receives both SEARCH and
        // PRODUCT_FILTER replies.
        dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
        dataModel.filterList();
        dataModel.addResponseListener(this);

        // The large-card adapter is built over the same simplegoodsList that the model fills, so
        // it shows whatever the model holds at the time it is attached.
        largeListActivityAdapter = new GoodListLargeListActivityAdapter(getActivity(), dataModel.simplegoodsList);
        try {
            if (ShoppingCartModel.getInstance().goods_num == 0) {
                good_list_shopping_cart_num_bg.setVisibility(View.GONE);
            } else {
                good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
                good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
            }
        } catch (Exception e){

        }
        return view;
    }



    /**
     * Reloads only when the search box is empty and the current result list has no goods. For
     * example, after a search returns nothing and the user deletes the last character, the list is
     * fetched again. Since the text is empty here, the fetch always runs with filter.keywords set
     * to null.
     */
    public void updateMenuState() {
        if (input.getText().length() == 0) {
            if(dataModel.simplegoodsList.size()==0){
                String keyword = input.getText().toString().toString();
                if (keyword != null && keyword.length() > 0) {
                    filter.keywords = keyword;
                    dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
                } else {
                    filter.keywords = null;
                    dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
                }
            }
        }
    }

    /**
     * Builds one ListView per menu over its option list and passes them to DropDownMenu with the
     * header maps. The three views must be added in the same order as headers: area, gc, order.
     * Runs after each PRODUCT_FILTER reply, recreating views and adapters from the current lists.
     */
    private void initViewTab() {
        // init area menu
        final ListView  areaView = new ListView(getActivity());
        areaAdapter = new GirdDropDownAdapter(getActivity(), listArea);
        areaView.setDividerHeight(0);
        areaView.setAdapter(areaAdapter);

        // init gccenter menu
        final ListView gcView = new ListView(getActivity());
        gcView.setDividerHeight(0);
        gcAdapter = new GirdGcDropDownAdapter(getActivity(), listGc);
        gcView.setAdapter(gcAdapter);

        // init orderid menu
        final ListView orderView = new ListView(getActivity());
        orderView.setDividerHeight(0);
        orderAdapter = new GirdDropDownAdapter(getActivity(), listOrder);
        orderView.setAdapter(orderAdapter);
        // Clearing first keeps repeated PRODUCT_FILTER replies from stacking extra menu views.
        popupViews.clear();
        popupViews.add(areaView);
        popupViews.add(gcView);
        popupViews.add(orderView);

        // add item click event
        areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the picked row and stores its id for later queries. The tab shows the
                // header title for position 0, the catch-all entry, and the item name otherwise.
                // The menu then closes and the query re-runs.
                areaAdapter.setCheckItem(position);
                HashMap<String, String> tMap = listArea.get(position);
                HashMap<String, String> header = headers.get(0);
                areaId = tMap.get("id");
                mDropDownMenu.setTabText(position == 0 ? header.get("name"):tMap.get("name"));
                mDropDownMenu.closeMenu();
                dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
            }
        });

        gcView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the area menu. Row 0 is the catch-all gc entry with id "-1".
                gcAdapter.setCheckItem(position);
                HashMap<String, String> tMap = listGc.get(position);
                HashMap<String, String> header = headers.get(1);
                gcId = tMap.get("id");
                mDropDownMenu.setTabText(position == 0 ? header.get("name"):tMap.get("name"));
                mDropDownMenu.closeMenu();
                dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
            }
        });

        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order rows come straight from the server with no catch-all entry added. The
                // first row still shows the header title as the tab text.
                orderAdapter.setCheckItem(position);
                HashMap<String, String> tMap = listOrder.get(position);
                HashMap<String, String> header = headers.get(2);
                orderId = tMap.get("id");
                mDropDownMenu.setTabText(position == 0 ? header.get("name"):tMap.get("name"));
                mDropDownMenu.closeMenu();
                dataModel.fetchPreSearch(areaId,gcId,orderId,filter);
            }
        });
        // A zero-height, centered text view is passed as the menu's content area.
        TextView contentView = new TextView(getActivity());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mDropDownMenu.setDropDownMenu_Hash(headers, popupViews, contentView);

    }

    /**
     * On the first result, listAdapter is null: an empty list shows null_pager, otherwise a new
     * list adapter is attached. On later results, a refresh (isSetAdapter true) reattaches an
     * adapter, and a load-more result points the existing adapter at the model's list and notifies
     * it. After that, the cart badge is updated; unlike the other badge updates, this one has no
     * try/catch.
     */
    public void setContent(){
        if (listAdapter == null) {
            if (dataModel.simplegoodsList.size() == 0) {
                bg.setVisibility(View.GONE);
                null_pager.setVisibility(View.VISIBLE);
            } else {
                bg.setVisibility(View.GONE);
                null_pager.setVisibility(View.GONE);
                listAdapter = new B1_ProductListAdapter(getActivity(), dataModel.simplegoodsList);
                goodlistView.setAdapter(listAdapter);
            }
        } else {
            if (isSetAdapter) {
                if (currentAdapter == largeListActivityAdapter) {
                    goodlistView.setAdapter(largeListActivityAdapter);
                } else {
                    listAdapter = new B1_ProductListAdapter(getActivity(), dataModel.simplegoodsList);
                    goodlistView.setAdapter(listAdapter);
                }
            } else {
                listAdapter.dataList = dataModel.simplegoodsList;
                listAdapter.notifyDataSetChanged();
            }
        }
        Log.e("aaa",""+ShoppingCartModel.getInstance().goods_num);
        if (ShoppingCartModel.getInstance().goods_num == 0) {
            good_list_shopping_cart_num_bg.setVisibility(View.GONE);
        } else {
            good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
            good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num + "");
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // For search replies, both pull indicators are stopped and the refresh time is updated
        // before the content is redrawn. A paginated.more of 0 disables load-more, and any other
        // value enables it.
        if (url.endsWith(ProtocolConst.SEARCH)) {
            goodlistView.stopRefresh();
            goodlistView.stopLoadMore();
            goodlistView.setRefreshTime();
            setContent();
            PAGINATED paginated = PAGINATED.fromJson(jo.optJSONObject("paginated"));
            if (paginated.more == 0) {
                goodlistView.setPullLoadEnable(false);
            } else {
                goodlistView.setPullLoadEnable(true);
            }
        }else if(url.endsWith(ProtocolConst.PRODUCT_FILTER)){
            // Each array replaces its list only when it is present and non-empty; otherwise the
            // previous entries stay. A reply without "data" makes josn null, and the next line
            // then fails.
            JSONObject josn = jo.optJSONObject("data");

            JSONArray titleArray = josn.optJSONArray("title_list");
            if (titleArray != null && titleArray.length() > 0) {
                headers.clear();
                for (int i = 0; i < titleArray.length(); i ++) {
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
                // Prepends the catch-all entry with id "-1", matching the initial areaId, before
                // copying area_id and area_name from each server item.
                HashMap<String, String> dMap = new HashMap<String, String>();
                dMap.put("id", "-1");
                dMap.put("name", "不限");
                listArea.add(dMap);
                for (int i = 0; i < areaArray.length(); i ++) {
                    JSONObject obj = areaArray.getJSONObject(i);
                    HashMap<String, String> tMap = new HashMap<String, String>();
                    tMap.put("id", obj.optString("area_id"));
                    tMap.put("name", obj.optString("area_name"));
                    listArea.add(tMap);
                }
            }

            JSONArray gcArray = josn.optJSONArray("gc_list");
            if (gcArray != null && gcArray.length() > 0) {
                listGc.clear();
                // Adds the same catch-all entry with level "1", then copies gc_id, gc_name and
                // gc_level from each item.
                HashMap<String, String> dMap = new HashMap<String, String>();
                dMap.put("id", "-1");
                dMap.put("name", "不限");
                dMap.put("level", "1");
                listGc.add(dMap);
                for (int i = 0; i < gcArray.length(); i ++) {
                    JSONObject obj = gcArray.getJSONObject(i);
                    HashMap<String, String> tMap = new HashMap<String, String>();
                    tMap.put("id", obj.optString("gc_id"));
                    tMap.put("name", obj.optString("gc_name"));
                    tMap.put("level", obj.optString("gc_level"));
                    listGc.add(tMap);
                }
            }

            JSONArray orderArray = josn.optJSONArray("order_list");
            if (orderArray != null && orderArray.length() > 0) {
                listOrder.clear();
                for (int i = 0; i < orderArray.length(); i ++) {
                    JSONObject obj = orderArray.getJSONObject(i);
                    HashMap<String, String> tMap = new HashMap<String, String>();
                    tMap.put("id", obj.optString("id"));
                    tMap.put("name", obj.optString("name"));
                    listOrder.add(tMap);
                }
            }
            // Menus are rebuilt even when every array was missing, in which case they are built
            // from the lists already held.
            initViewTab();

        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Refresh sets isSetAdapter so that setContent reattaches an adapter, then fetches the first
     * page with the current selections.
     */
    @Override
    public void onRefresh(int id) {
        isSetAdapter = true;
        Log.i("BBB",areaId+"--"+gcId+"--"+orderId);
        dataModel.fetchPreSearch(areaId, gcId, orderId, filter);
    }

    /**
     * Load-more clears isSetAdapter so that setContent updates the existing adapter in place, then
     * asks the model for the next page.
     */
    @Override
    public void onLoadMore(int id) {
        isSetAdapter = false;
        dataModel.fetchPreSearchMore(areaId, gcId, orderId, filter);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String filter_string = data.getStringExtra(FILTER_2);
                    if (filter_string != null) {
                        try {
                            JSONObject filterJSONObject = new JSONObject(filter_string);
                            FILTER filter = FILTER.fromJson(filterJSONObject);
                            this.filter.category_id = filter.category_id;
                            this.filter.price_range = filter.price_range;
                            dataModel.fetchPreSearch(areaId,gcId,orderId,this.filter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Refreshes the badge only when the cart screen returns both request and result code 7.
        if (requestCode == 7 && resultCode == 7 ){
            Log.i("EWQ",ShoppingCartModel.getInstance().goods_num + "$$$$$");
            if (ShoppingCartModel.getInstance().goods_num == 0) {
                good_list_shopping_cart_num_bg.setVisibility(View.GONE);
            } else {
                good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
                good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
            }
        }
    }

    /**
     * Clears focus from the search box, then hides the soft keyboard using the box's window token.
     */
    public void CloseKeyBoard(){
        input.clearFocus();
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the page tracking started in onCreate.
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "商店");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reads the cart count on every resume so changes made on other screens appear.
        // Exceptions are swallowed here as well.
        try {
            if (ShoppingCartModel.getInstance().goods_num == 0) {
                good_list_shopping_cart_num_bg.setVisibility(View.GONE);
            } else {
                good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
                good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
            }
        } catch (Exception e){

        }
    }
}
