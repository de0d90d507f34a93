/*
 * Shows the activity-listing screen: a header with the chosen area, an auto-advancing banner of
 * featured entries, and four tabs that swap a fragment into the bottom container. onCreate binds
 * the views, then initView asks HomeModel for page 1 of data for the current area and registers
 * this class as its listener. When OnMessageResponse sees that reply, addBannerView rebuilds the
 * banner pages from the model's list. The area id in addresss is shared by the data request and
 * the tab fragments, and it changes only in onActivityResult. mHandler rotates the banner from
 * onResume until onPause or onStop.
 */
package com.garvora.app.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.callback.AjaxStatus;
import com.external.viewpagerindicator.CirclePageIndicator;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.garvora.app.adapter.Bee_PageAdapter;
import com.garvora.app.fragment.HdBzFragment;
import com.garvora.app.fragment.HdHgFragment;
import com.garvora.app.fragment.HdQbFragment;
import com.garvora.app.fragment.HdWdFragment;
import com.garvora.app.fragment.QuickOptionDialogHd;
import com.garvora.app.model.ConfigModel;
import com.garvora.app.model.HomeModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.HDPLAYER;
import com.garvora.app.utils.Logger;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动的
 */

public class HdActivity extends BaseActivity implements BusinessResponse {

    /**
     * Fields marked BindView are filled by HdActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call and must not be touched earlier.
     */
    @BindView(R.id.tv_quanbu)
    TextView tvQuanbu;
    @BindView(R.id.ll_quanbu)
    RelativeLayout llQuanbu;
    @BindView(R.id.tv_benzhou)
    TextView tvBenzhou;
    @BindView(R.id.ll_benzhou)
    RelativeLayout llBenzhou;
    @BindView(R.id.tv_huigu)
    TextView tvHuigu;
    @BindView(R.id.ll_huigu)
    RelativeLayout llHuigu;
    @BindView(R.id.tv_wode)
    TextView tvWode;
    @BindView(R.id.ll_wode)
    RelativeLayout llWode;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_quanbu)
    ImageView ivQuanbu;
    @BindView(R.id.iv_benzhou)
    ImageView ivBenzhou;
    @BindView(R.id.iv_huigu)
    ImageView ivHuigu;
    @BindView(R.id.iv_wode)
    ImageView ivWode;
    @BindView(R.id.iv_hd_fabu)
    ImageView ivHdFabu;
    @BindView(R.id.iv_hd_search)
    LinearLayout ivHdSearch;
    @BindView(R.id.top_view_back)
    ImageView topViewBack;
    @BindView(R.id.top_view_text)
    TextView topViewText;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.cpi_indicator)
    CirclePageIndicator cpiIndicator;
    @BindView(R.id.ctl_banner)
    CollapsingToolbarLayout ctlBanner;
    /**
     * Tab fragments are created on first selection and then kept, so returning to a tab reuses the
     * same instance; quanbuFragment is the exception, created up front by setDefaultFragment.
     */
    private HdQbFragment quanbuFragment;
    private HdBzFragment benzhouFragment;
    private HdHgFragment huiguFragment;
    private HdWdFragment wodeFragment;
    /**
     * Area id sent with every hdData request and handed to the tab fragments through setAddress;
     * it starts as "0" and is replaced only by the addressId extra in onActivityResult.
     */
    private String addresss = "0";
    /**
     * Overwritten by the position extra in onActivityResult, which yields 0 when that extra is
     * absent.
     */
    private int position = 7;
    /**
     * Points at the banner while the user drags it and is cleared when the drag settles or stops;
     * see the page change listener in initView.
     */
    private View mTouchTarget;
    /**
     * Pages shown by the banner; addBannerView clears and refills this list, then hands it to
     * bannerPageAdapter.
     */
    private ArrayList<View> bannerListView;
    private Bee_PageAdapter bannerPageAdapter;
    /**
     * Message 1 moves the banner one page forward with animation, wrapping from the last page to
     * the first: with 3 pages and current item 2, 2 + 1 == 3, so the next item is 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int totalcount = bannerListView.size();
                    int currentItem = vpBanner.getCurrentItem();
                    int nextItem;
                    if (currentItem + 1 == totalcount) {
                        nextItem = 0;
                    } else {
                        nextItem = currentItem + 1;
                    }
                    vpBanner.setCurrentItem(nextItem, true);
                    // Reposting from inside the handler keeps the rotation going every 5000 ms
                    // until onPause or onStop removes message 1.
                    sendEmptyMessageDelayed(1, 5000);
                    break;
            }
        }

    };
    /**
     * Holds the banner entries in hdplayersList and the cached home data; created in initView and
     * read by addBannerView.
     */
    private HomeModel dataModel;
    private QuickOptionDialogHd quickOptionDialog;
    /**
     * Shared loader instance; initView initialises it before any displayImage call in
     * addBannerView.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance(); //设置缓存图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd);
        ButterKnife.bind(this);
        // initView reads the bound views, so it must run after ButterKnife.bind.
        initView();         //页面初始面
        setDefaultFragment();//fragmen 初始面
    }

    /**
     * Sets the header, creates the publish dialog, starts the data request, wires the banner pager
     * and indicator, and locks the search box. Building the banner from cached data at the end
     * depends on the adapter and indicator being set up before it.
     */
    private void initView() {
        topViewText.setText("活动");
        llAddress.setVisibility(View.VISIBLE);
        tvAddress.setText("全国");//添加城市
        quickOptionDialog = new QuickOptionDialogHd(HdActivity.this);
        // Must happen before addBannerView, which can run a few lines below when cached data
        // exists.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        bannerListView = new ArrayList<>();
        if (dataModel == null) {
            dataModel = new HomeModel(HdActivity.this);
            dataModel.hdData(1, addresss);
        }
        // Configuration is fetched only when no shared ConfigModel instance exists yet.
        if (ConfigModel.getInstance() == null) {
            ConfigModel configModel = new ConfigModel(this);
            configModel.getConfig();
        }
        // Registering this activity makes HomeModel deliver its replies to OnMessageResponse,
        // which is what triggers the banner rebuild.
        dataModel.addResponseListener(this);
        dataModel.hdData(1, addresss);

        //广告画廊
        bannerListView = new ArrayList<View>();
        // The adapter starts on an empty list; addBannerView fills it once data is available.
        bannerPageAdapter = new Bee_PageAdapter(bannerListView);
        vpBanner.setAdapter(bannerPageAdapter);
        vpBanner.setCurrentItem(0);
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            // Only a change from idle to dragging marks a user drag; a change from any non-idle
            // state to idle or settling clears the mark. The previous state is stored last so the
            // next call compares against it.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPreviousState == ViewPager.SCROLL_STATE_IDLE) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mTouchTarget = vpBanner;
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                    mTouchTarget = null;
                }
                mPreviousState = state;
            }

        });
        // The indicator follows vpBanner's pages and is refreshed each time addBannerView rebuilds
        // them.
        cpiIndicator.setViewPager(vpBanner);
        // If the model already holds cached home data, the banner is built at once instead of
        // waiting for the network reply.
        if (dataModel.homeDataCache() != null) {
            addBannerView();
        }
        // With the cursor hidden and a null input type the box takes no typed text; searching goes
        // through iv_hd_search, which opens HdSearchActivity.
        etSearch.setCursorVisible(false);
        etSearch.setInputType(InputType.TYPE_NULL);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Rebuilds every banner page from dataModel.hdplayersList: one inflated hd_banner layout per
     * entry, its thumbnail loaded through imageLoader, and a click that opens HdActDetail with the
     * entry's activity_id under "id". Clearing bannerListView first means a repeat call replaces
     * the pages rather than appending to them.
     */
    public void addBannerView() {
        bannerListView.clear();
        Logger.i("HD", dataModel.hdplayersList.size() + "%$$$$$$$$$$");
        for (int i = 0; i < dataModel.hdplayersList.size(); i++) {
            final HDPLAYER player = dataModel.hdplayersList.get(i);
            RelativeLayout viewOne = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hd_banner, null);
            ImageView ivBanner = (ImageView) viewOne.findViewById(R.id.ic_hd__banner);
            imageLoader.displayImage(player.activity_thumb, ivBanner, GarvoRaApp.options);
            // The entry's JSON text is stored as the page's tag; if toJson throws, the page is
            // still added, only without a tag.
            try {
                viewOne.setTag(player.toJson().toString());
            } catch (JSONException e) {

            }
            bannerListView.add(viewOne);
            // player is a final local for each iteration, so every page's listener opens the
            // detail screen for its own entry.
            viewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    Intent intent = new Intent(HdActivity.this, HdActDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", player.activity_id);
                    intent.putExtras(bundle);
                    HdActivity.this.startActivity(intent);
                }
            });
        }
        // Setting the adapter again makes the ViewPager read the new page count; the indicator is
        // then notified and moved back to the first dot.
        bannerPageAdapter.mListViews = bannerListView;
        vpBanner.setAdapter(bannerPageAdapter);
        cpiIndicator.notifyDataSetChanged();
        cpiIndicator.setCurrentItem(0);
    }

    /**
     * Receives clicks from every listed view through the binding class. Each tab case replaces the
     * fragment in ll_bottom, colours the chosen label #1c1d21 and the others #999999, and shows
     * only the chosen tab's indicator image. top_view_text is listed but has no case, so clicking
     * it does nothing.
     */
    @OnClick({R.id.top_view_back, R.id.top_view_text, R.id.ll_address, R.id.ll_quanbu,
            R.id.ll_benzhou,
            R.id.ll_huigu,
            R.id.ll_wode,
            R.id.iv_hd_fabu,
            R.id.iv_hd_search})
    public void onClick(View view) {
        // A transaction is opened on every click, but only the four tab cases commit it.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.iv_hd_search:
                startActivity(new Intent(HdActivity.this, HdSearchActivity.class));
                break;
            case R.id.ll_quanbu://全部
                if (quanbuFragment == null) {
                    quanbuFragment = new HdQbFragment();
                }
                // The fragment is given the current area before it is attached, so after an area
                // change the next selection of this tab uses the new id.
                quanbuFragment.setAddress(addresss);
                transaction.replace(R.id.ll_bottom, quanbuFragment);
                tvQuanbu.setTextColor(Color.parseColor("#1c1d21"));
                tvBenzhou.setTextColor(Color.parseColor("#999999"));
                tvHuigu.setTextColor(Color.parseColor("#999999"));
                tvWode.setTextColor(Color.parseColor("#999999"));
                ivQuanbu.setVisibility(View.VISIBLE);
                ivBenzhou.setVisibility(View.GONE);
                ivHuigu.setVisibility(View.GONE);
                ivWode.setVisibility(View.GONE);
                transaction.commit();
                break;
            case R.id.ll_benzhou://本周
                if (benzhouFragment == null) {
                    benzhouFragment = new HdBzFragment();
                }
                benzhouFragment.setAddress(addresss);
                transaction.replace(R.id.ll_bottom, benzhouFragment);
                tvQuanbu.setTextColor(Color.parseColor("#999999"));
                tvBenzhou.setTextColor(Color.parseColor("#1c1d21"));
                tvHuigu.setTextColor(Color.parseColor("#999999"));
                tvWode.setTextColor(Color.parseColor("#999999"));
                ivQuanbu.setVisibility(View.GONE);
                ivBenzhou.setVisibility(View.VISIBLE);
                ivHuigu.setVisibility(View.GONE);
                ivWode.setVisibility(View.GONE);
                transaction.commit();
                break;
            case R.id.ll_huigu://回顾
                if (huiguFragment == null) {
                    huiguFragment = new HdHgFragment();
                }
                huiguFragment.setAddress(addresss);
                transaction.replace(R.id.ll_bottom, huiguFragment);
                tvQuanbu.setTextColor(Color.parseColor("#999999"));
                tvBenzhou.setTextColor(Color.parseColor("#999999"));
                tvHuigu.setTextColor(Color.parseColor("#1c1d21"));
                tvWode.setTextColor(Color.parseColor("#999999"));
                ivQuanbu.setVisibility(View.GONE);
                ivBenzhou.setVisibility(View.GONE);
                ivHuigu.setVisibility(View.VISIBLE);
                ivWode.setVisibility(View.GONE);
                transaction.commit();
                break;
            case R.id.ll_wode://我的
                if (wodeFragment == null) {
                    wodeFragment = new HdWdFragment();
                }
                tvQuanbu.setTextColor(Color.parseColor("#999999"));
                tvBenzhou.setTextColor(Color.parseColor("#999999"));
                tvHuigu.setTextColor(Color.parseColor("#999999"));
                tvWode.setTextColor(Color.parseColor("#1c1d21"));
                ivQuanbu.setVisibility(View.GONE);
                ivBenzhou.setVisibility(View.GONE);
                ivHuigu.setVisibility(View.GONE);
                ivWode.setVisibility(View.VISIBLE);
                transaction.replace(R.id.ll_bottom, wodeFragment);
                transaction.commit();
                break;
            case R.id.iv_hd_fabu:
                // The dialog is built once in initView; these settings let back or a touch outside
                // it close it.
                quickOptionDialog.setCancelable(true);
                quickOptionDialog.setCanceledOnTouchOutside(true);
                quickOptionDialog.show();
                break;
            case R.id.ll_address:
                // Opens HdMainActivity with plain startActivity.
                startActivity(new Intent(this, HdMainActivity.class));
                break;
        }
    }

    /**
     * 地址回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with request code 1, result code 1 and non-null data is applied: the label
        // shows area_name, addresss takes addressId, and page 1 is requested again for that area.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            tvAddress.setText(data.getStringExtra("area_name"));
            addresss = data.getStringExtra("addressId");
            position = data.getIntExtra("position", 0);//获取城市集合中的下标值
            // The reply reaches OnMessageResponse, which rebuilds the banner for the new area.
            dataModel.hdData(1, addresss);
        }
    }

    /**
     * Called by HomeModel for its replies; only a URL ending in ProtocolConst.HDDATA triggers a
     * rebuild, and every other reply is ignored. The JSON body is only logged here, because
     * addBannerView reads the list dataModel has already parsed.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.HDDATA)) {
            Logger.json("HDD", jo + "");
            //广告的接口
            addBannerView();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first advance comes 2000 ms after resuming; the handler then repeats every 5000 ms
        // by itself.
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the pending message 1 stops the rotation while the screen is not in front;
        // onResume starts it again.
        mHandler.removeMessages(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing message 1 again here does no harm when onPause already removed it.
        mHandler.removeMessages(1);
    }

    /**
     * Start-up state for the first tab: a new quanbu fragment given the current area is placed in
     * ll_bottom, and only the quanbu label and indicator are styled. The other tabs keep the
     * styling their layout gives them.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        quanbuFragment = new HdQbFragment();
        quanbuFragment.setAddress(addresss);
        transaction.replace(R.id.ll_bottom, quanbuFragment);
        ivQuanbu.setVisibility(View.VISIBLE);
        tvQuanbu.setTextColor(Color.parseColor("#1c1d21"));
        transaction.commit();
    }
}
