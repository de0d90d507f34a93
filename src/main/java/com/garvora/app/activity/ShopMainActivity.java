/*
 * Shows a seller's store dashboard: a pull-to-refresh list whose header holds the owner's photo,
 * name and area, counts of goods and orders, an add button and three tabs that switch between
 * panels. onCreate wires the header views, creates a StoreModel with this activity as its response
 * listener, and requests the store index. The reply comes back through OnMessageResponse, which
 * calls setWeView to copy dataModel.store into the header. A pull-down refresh sends the same
 * request, so both paths end in setWeView. Tapping a counter opens a goods, order, refund or
 * message list with extras chosen by the view id.
 */
package com.garvora.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.garvora.app.AppManager;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.ShopGoodsAdapter;
import com.garvora.app.model.GoodDetailDraft;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.StoreModel;
import com.braneza.BeeFramework.Utils.StringUtils;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the model's BusinessResponse callback, as the XListView refresh listener and as the
 * shared click handler for the header's counter frames.
 */
public class ShopMainActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener,
        View.OnClickListener {

    public static final int DETAIL = 0;
    public static final int CREATE = 1;
    public static final int RECORD = 2;
    public static final int NEEDKNOW = 3;

    //	various goods types TextView
    private FrameLayout goods_lockup_lay, goods_offline_lay, goods_online_lay;
    /**
     * Count labels filled in setWeView from string fields of dataModel.store.
     */
    private TextView goods_lockup_num, goods_offline_num, goods_online_num;

    //			Various $order Status Num
    private TextView no_payment_num, no_delivery_num, no_receipt_num;
    private FrameLayout no_payment_lay, no_delivery_lay, no_receipt_lay;

    private TextView no_consult_num, re_consult_num, no_confirm_num;

    /**
     * refund_lock is hidden in onCreate but still gets a click listener and a count in setWeView.
     */
    private FrameLayout refund_lock, refund_lay, no_consult_lay, re_consult_lay, no_confirm_lay;
    private TextView refund_lock_num, refund_num;


    /**
     * Header text field that CloseKeyBoard and OpenKeyBoard act on.
     */
    EditText proc_name;

    private Dialog dialog;
    private XListView xlistView;

    /**
     * Opened in private mode under the name "userInfo" when the activity is created.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    private ShopGoodsAdapter adapterOne;

    TextView title;
    ImageView back;
    TextView privatemsg;
    private View headView;

    private TextView add_btn;

    /**
     * Filled by the StoreModel request; setWeView reads its store field only after a STORE_MAIN
     * response has arrived.
     */
    public StoreModel dataModel;
    /**
     * Shared Universal Image Loader instance, used here only for the avatar.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView hView;
    TextView nameView;
    TextView insView;

    private LinearLayout webOne, webTwo, webThree;
    /**
     * Index of the last tab chosen, 0 to 2, kept equal to the argument each tab handler passes to
     * selectedTab.
     */
    private int flag = 0;

    private Timer timer;
    TabCellHolder tabOneCellHolder;
    TabCellHolder tabTwoCellHolder;
    TabCellHolder tabThreeCellHolder;

    private boolean isSetAdapter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before any findViewById call below, or the lookups find
        // nothing.
        setContentView(R.layout.shop_main);

        shared = getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = shared.edit();
        xlistView = (XListView) findViewById(R.id.profile_list);

        // The header is inflated separately, so all of its child views are looked up through
        // headView rather than the activity.
        headView = LayoutInflater.from(ShopMainActivity.this).inflate(
                R.layout.shop_main_head, null);
        xlistView.addHeaderView(headView);
        // Only pull-down refresh is enabled, so onLoadMore is never needed and stays empty.
        xlistView.setPullLoadEnable(false);
        xlistView.setRefreshTime();
        // The id 1 comes back as the argument of onRefresh, which ignores it.
        xlistView.setXListViewListener(ShopMainActivity.this, 1);

        xlistView.setAdapter(null);

        add_btn = (TextView) headView.findViewById(R.id.add_btn);
        add_btn.setVisibility(View.VISIBLE);

        // Opens ProcAddActivity to add a product; no result is expected.
        add_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent3 = new Intent(ShopMainActivity.this, ProcAddActivity.class);
                startActivity(intent3);
            }
        });
        // These first lookups are repeated in setWeView, which points insView at
        // profile_head_name_txr instead of member_level.
        hView = (ImageView) headView.findViewById(R.id.profile_head_photo);
        nameView = (TextView) headView.findViewById(R.id.profile_head_name);
        insView = (TextView) headView.findViewById(R.id.member_level);

        LinearLayout prilay = (LinearLayout) findViewById(R.id.top_pri_msg_button);
        // The private-message button in the top bar is hidden on this screen.
        prilay.setVisibility(View.GONE);


        goods_online_lay = (FrameLayout) headView.findViewById(R.id.goods_online_lay);
        goods_offline_lay = (FrameLayout) headView.findViewById(R.id.goods_offline_lay);
        goods_lockup_lay = (FrameLayout) headView.findViewById(R.id.goods_lockup_lay);

        no_payment_lay = (FrameLayout) headView.findViewById(R.id.no_payment_lay);
        no_delivery_lay = (FrameLayout) headView.findViewById(R.id.no_delivery_lay);
        no_receipt_lay = (FrameLayout) headView.findViewById(R.id.no_receipt_lay);

        refund_lock = (FrameLayout) headView.findViewById(R.id.refund_lock_lay);
        refund_lock.setVisibility(View.GONE);

        refund_lay = (FrameLayout) headView.findViewById(R.id.refund_lay);

        no_confirm_lay = (FrameLayout) headView.findViewById(R.id.no_confirm_lay);
        no_consult_lay = (FrameLayout) headView.findViewById(R.id.no_consult_lay);
        re_consult_lay = (FrameLayout) headView.findViewById(R.id.re_consult_lay);

        // Every counter frame shares onClick below, which picks the target activity from the view
        // id.
        goods_online_lay.setOnClickListener(this);
        goods_offline_lay.setOnClickListener(this);
        goods_lockup_lay.setOnClickListener(this);
        no_confirm_lay.setOnClickListener(this);
        no_payment_lay.setOnClickListener(this);
        no_delivery_lay.setOnClickListener(this);
        no_receipt_lay.setOnClickListener(this);

        refund_lock.setOnClickListener(this);
        refund_lay.setOnClickListener(this);
        no_consult_lay.setOnClickListener(this);
        re_consult_lay.setOnClickListener(this);

        goods_online_num = (TextView) headView.findViewById(R.id.goods_online_num);
        goods_offline_num = (TextView) headView.findViewById(R.id.goods_offline_num);
        goods_lockup_num = (TextView) headView.findViewById(R.id.goods_lockup_num);
        no_payment_num = (TextView) headView.findViewById(R.id.no_payment_num);
        no_delivery_num = (TextView) headView.findViewById(R.id.no_delivery_num);
        no_receipt_num = (TextView) headView.findViewById(R.id.no_receipt_num);
        refund_lock_num = (TextView) headView.findViewById(R.id.refund_lock_num);
        refund_num = (TextView) headView.findViewById(R.id.refund_num);
        no_consult_num = (TextView) headView.findViewById(R.id.no_consult_lay_num);
        re_consult_num = (TextView) headView.findViewById(R.id.re_consult_num);
        no_confirm_num = (TextView) headView.findViewById(R.id.no_confirm_num);

        privatemsg = (TextView) findViewById(R.id.tv_private_message);

        // The listener is registered before getStoreIndex is called, so the first reply reaches
        // OnMessageResponse.
        dataModel = new StoreModel(this);
        dataModel.addResponseListener(this);

        proc_name = (EditText) headView.findViewById(R.id.proc_name);

        // The request runs asynchronously; the header stays empty until setWeView runs on the
        // reply.
        dataModel.getStoreIndex();

        // 返回按钮
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("我的店铺");

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopMainActivity.this.finish();
            }
        });


        // Three panels of which selectedTab keeps exactly one visible.
        webOne = (LinearLayout) headView.findViewById(R.id.tab_web_one);
        webTwo = (LinearLayout) headView.findViewById(R.id.tab_web_two);
        webThree = (LinearLayout) headView.findViewById(R.id.tab_web_three);
        tabOneCellHolder = new TabCellHolder();
        tabTwoCellHolder = new TabCellHolder();
        tabThreeCellHolder = new TabCellHolder();


        tabOneCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabone);
        tabOneCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabone);
        tabOneCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabOne);
        tabOneCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                // flag is set before selectedTab, so it already names the new tab while the views
                // switch.
                ShopMainActivity.this.flag = 0;
                selectedTab(0);

            }
        });

        tabTwoCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabtwo);
        tabTwoCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabtwo);
        tabTwoCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabTwo);
        tabTwoCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                ShopMainActivity.this.flag = 1;
                selectedTab(1);

            }
        });

        tabThreeCellHolder.titleTextView = (TextView) headView.findViewById(R.id.filter_title_tabthree);
        tabThreeCellHolder.triangleImageView = headView.findViewById(R.id.filter_triangle_tabthree);
        tabThreeCellHolder.tabRelative = (RelativeLayout) headView.findViewById(R.id.tabThree);
        tabThreeCellHolder.tabRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                ShopMainActivity.this.flag = 2;
                selectedTab(2);

            }
        });

        // The first tab is shown when the activity starts.
        selectedTab(0);
        flag = 0;
    }

    /**
     * Copies the store reply into the header. It is called only from OnMessageResponse and reads
     * dataModel.store, so it needs a completed STORE_MAIN response. It looks up the photo, name
     * and area views again and passes each count string straight to setText. The area falls back
     * to a fixed placeholder when area_info is empty. The avatar URL is loaded with the app's
     * shared head-image options.
     */
    public void setWeView() {
        hView = (ImageView) headView.findViewById(R.id.profile_head_photo);
        nameView = (TextView) headView.findViewById(R.id.profile_head_name);
        insView = (TextView) headView.findViewById(R.id.profile_head_name_txr);

        nameView.setText(dataModel.store.member_name);

        // StringUtils.isEmpty decides whether the placeholder replaces the area text.
        if (StringUtils.isEmpty(dataModel.store.area_info)) {
            insView.setText("可能在火星");
        } else {
            insView.setText(dataModel.store.area_info);
        }

        goods_online_num.setText(dataModel.store.goods_online);
        goods_offline_num.setText(dataModel.store.goods_offline);
        goods_lockup_num.setText(dataModel.store.goods_lockup);
        no_payment_num.setText(dataModel.store.no_payment);
        no_delivery_num.setText(dataModel.store.no_delivery);
        no_receipt_num.setText(dataModel.store.no_receipt);
        refund_lock_num.setText(dataModel.store.refund_lock);
        // The refund label shows the store's return_lock field, not refund_lock.
        refund_num.setText(dataModel.store.return_lock);
        no_consult_num.setText(dataModel.store.consult);
        re_consult_num.setText(dataModel.store.consult);
        // The replied-consult count is filled with the same consult value and then hidden.
        re_consult_num.setVisibility(View.GONE);

        // The image loads asynchronously, so the photo may appear after the texts.
        imageLoader.displayImage(dataModel.store.avatar, hView, GarvoRaApp.options_head);

        // The "to confirm" counter shows the store's all field.
        no_confirm_num.setText(dataModel.store.all);
    }


    /**
     * Only 0, 1 and 2 are handled, and any other value leaves the tabs unchanged. Exactly one web
     * panel is visible and one triangle shown at a time. selectedTextColor holds the tab_select
     * color and unselectedTextColor holds tab_unselect.
     */
    void selectedTab(int paramInt) {
        // Both color lists are read again on every call.
        Resources localResources = getBaseContext().getResources();
        ColorStateList selectedTextColor = localResources.getColorStateList(R.color.tab_select);
        ColorStateList unselectedTextColor = localResources.getColorStateList(R.color.tab_unselect);
        // For example, selectedTab(1) sets webTwo to VISIBLE and webOne and webThree to GONE. It
        // shows tab two's triangle in the selected color, and the other triangles become INVISIBLE
        // so the tab row keeps its layout.
        if (paramInt == 0) {
            this.webOne.setVisibility(View.VISIBLE);
            this.webTwo.setVisibility(View.GONE);
            this.webThree.setVisibility(View.GONE);
            this.tabOneCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            this.tabOneCellHolder.titleTextView.setTextColor(selectedTextColor);

            this.tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            this.tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);

            this.tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            this.tabThreeCellHolder.titleTextView.setTextColor(unselectedTextColor);

        } else if (paramInt == 1) {
            this.webOne.setVisibility(View.GONE);
            this.webTwo.setVisibility(View.VISIBLE);
            this.webThree.setVisibility(View.GONE);

            this.tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            this.tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);

            this.tabTwoCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            this.tabTwoCellHolder.titleTextView.setTextColor(selectedTextColor);

            this.tabThreeCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            this.tabThreeCellHolder.titleTextView.setTextColor(unselectedTextColor);

        } else if (paramInt == 2) {
            this.webOne.setVisibility(View.GONE);
            this.webTwo.setVisibility(View.GONE);
            this.webThree.setVisibility(View.VISIBLE);

            this.tabOneCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            this.tabOneCellHolder.titleTextView.setTextColor(unselectedTextColor);

            this.tabTwoCellHolder.triangleImageView.setVisibility(View.INVISIBLE);
            this.tabTwoCellHolder.titleTextView.setTextColor(unselectedTextColor);

            this.tabThreeCellHolder.triangleImageView.setVisibility(View.VISIBLE);
            this.tabThreeCellHolder.titleTextView.setTextColor(selectedTextColor);
        }
    }


    /**
     * Groups the clickable container, title and triangle marker of one tab so selectedTab can
     * treat all three tabs alike.
     */
    protected class TabCellHolder {
        public RelativeLayout tabRelative;
        public TextView titleTextView;
        public View triangleImageView;

        protected TabCellHolder() {
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with push-left animations and returns false without calling
        // the superclass, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // The refresh indicator is stopped on every reply, whatever its URL.
        xlistView.stopRefresh();
        // Only a URL ending in STORE_MAIN updates the header; other replies just end the refresh.
        if (url.endsWith(ProtocolConst.STORE_MAIN)) {
            setWeView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking runs only when an analytics key exists; onPause checks the same condition,
        // so start and end events stay paired.
        if (AppManager.getUmengKey(this) != null) {
            MobclickAgent.onPageStart("sellDetail"); //统计页面
            MobclickAgent.onResume(this, AppManager.getUmengKey(this), "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-wide GoodDetailDraft singleton when this screen is destroyed, so a draft
        // does not outlive the store screen.
        GoodDetailDraft.getInstance().clear();

    }

    @Override
    public void onRefresh(int id) {
        // A pull-down refresh repeats the initial request, and its reply updates the header
        // through OnMessageResponse.
        dataModel.getStoreIndex();
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (AppManager.getUmengKey(this) != null) {
            MobclickAgent.onPageEnd("sellDetail");
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Returns the shorter display side in pixels, so a 1080 by 1920 screen gives 1080 in either
     * orientation.
     */
    public int getDisplayMetricsWidth() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        width = Math.min(width, height);
        return width;
    }


    /**
     * Hides the soft keyboard using proc_name's window token, which needs the field to be attached
     * to a window.
     */
    public void CloseKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(proc_name.getWindowToken(), 0);
    }

    /**
     * Makes proc_name focusable and focused first, because the input manager shows the keyboard
     * for a focused view.
     */
    public void OpenKeyBoard() {
        proc_name.setFocusable(true);
        proc_name.setFocusableInTouchMode(true);
        proc_name.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(proc_name, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case; each case sets its own target class and extras before
        // starting it.
        Intent in = new Intent();
        switch (v.getId()) {
            // StoreProductListActivity receives a display title and a type key: online, store_in
            // or lock_up.
            case R.id.goods_online_lay : {
                in.setClass(ShopMainActivity.this, StoreProductListActivity.class);
                in.putExtra("title", "出售中的产品");
                in.putExtra("type", "online");
                startActivity(in);
                break;
            }
            case R.id.goods_offline_lay : {
                in.setClass(ShopMainActivity.this, StoreProductListActivity.class);
                in.putExtra("title", "仓库中的产品");
                in.putExtra("type", "store_in");
                startActivity(in);
                break;
            }
            case R.id.goods_lockup_lay : {
                in.setClass(ShopMainActivity.this, StoreProductListActivity.class);
                in.putExtra("title", "违规下架的产品");
                in.putExtra("type", "lock_up");
                startActivity(in);
                break;
            }
            // StoreOrderActivity is opened with a flag naming the order state: state_new here,
            // then state_pay, state_send and state_success below.
            case R.id.no_payment_lay : {
                in.setClass(ShopMainActivity.this, StoreOrderActivity.class);
                in.putExtra("flag", "state_new");
                startActivity(in);
                break;
            }
            case R.id.no_delivery_lay : {
                in.setClass(ShopMainActivity.this, StoreOrderActivity.class);
                in.putExtra("flag", "state_pay");
                startActivity(in);
                break;
            }
            case R.id.no_receipt_lay : {
                in.setClass(ShopMainActivity.this, StoreOrderActivity.class);
                in.putExtra("flag", "state_send");
                startActivity(in);
                break;
            }
            // The refund list is opened without extras.
            case R.id.refund_lay : {
                in.setClass(ShopMainActivity.this, StoreRefundOrderActivity.class);
                startActivity(in);
                break;
            }
            case R.id.no_confirm_lay : {
                in.setClass(ShopMainActivity.this, StoreOrderActivity.class);
                in.putExtra("flag", "state_success");
                startActivity(in);
                break;
            }
            // Passes its label under the key "title".
            case R.id.no_consult_lay: {
                Intent intent1 = new Intent(ShopMainActivity.this, MessageActivity.class);
                intent1.putExtra("title", "未回复");
                startActivity(intent1);
                break;
            }
            // Passes its label under the key "type".
            case R.id.re_consult_lay: {
                Intent intent2 = new Intent(ShopMainActivity.this, MessageActivity.class);
                intent2.putExtra("type", "已回复");
                startActivity(intent2);
                break;
            }
            // Any other id, such as refund_lock_lay or an unknown view, starts nothing.
            default :
                break;
        }

    }
}
