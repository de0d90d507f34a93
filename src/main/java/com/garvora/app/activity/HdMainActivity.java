/*
 * Shows the event home screen: a tab bar that picks an event category, a region picker, a banner
 * slider and a list of events, all filled from one POST request. Choosing a tab or a region only
 * updates actType or addressId. getAllHd reads both and, on success, stores the response in model,
 * which the list adapter, the banner and both tap handlers index into. The data reloads in
 * onResume, so it is fetched on first display and again each time the screen returns to the front.
 * Follow taps post a separate request and then patch the matching item in model.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.adapter.HdSearchListAdapter;
import com.garvora.app.fragment.QuickOptionDialogHd;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdSearchModel;
import com.garvora.app.newutils.GlideLoader;
import com.garvora.app.newutils.weight.BannerLayout;
import com.garvora.app.protocol.SESSION;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

public class HdMainActivity extends BaseActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, HdSearchListAdapter.OnFollowClick, BannerLayout.OnBannerItemClickListener {
    /*
     * 顶部tab栏
     * */
    private TabLayout tabLayout;
    private ImageView back;
    private LinearLayout address;
    private TextView addressText;
    private LinearLayout hdLocationLayout;
    private RelativeLayout hdMainSearchLayout;
    /**
     * Category code sent as "type". The default "1" is the code onTabSelected assigns to tab
     * position 0.
     */
    private String actType = "1";
    private HdSearchModel model;
    /**
     * Region id sent as "region". It stays empty until the picker returns one; meanwhile the label
     * shows the nationwide default set in initView.
     */
    private String addressId = "";
    /**
     * Request code that routes the region picker's result to onActivityResult.
     */
    private final int ADDRESS_CODE = 100;
    private ImageView hdMainSend;
    private QuickOptionDialogHd quickOptionDialog;
    private BannerLayout bannerLayout;
    private ArrayList<String> banners;
    /*
     * 活动内容列表
     * */
    private ListView listView;
    private HdSearchListAdapter listAdapter;
    /**
     * Last index returned by the region picker, -1 until then. It is passed to the picker each
     * time it opens and replaced by the index it sends back.
     */
    private int position = -1;   //选择城市结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_main_activity);
        initView();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        //为TabLayout添加tab名称
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("本周"));
        tabLayout.addTab(tabLayout.newTab().setText("热门活动"));
        tabLayout.addTab(tabLayout.newTab().setText("关注"));
        // The listener is attached after the tabs are added, so adding them starts no load; the
        // first load comes from onResume.
        tabLayout.setOnTabSelectedListener(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        address = (LinearLayout) findViewById(R.id.hdAddressLayout);
        addressText = (TextView) findViewById(R.id.hdAddressText);
        addressText.setText("全国");
        addressText.setTextColor(ContextCompat.getColor(this, R.color.main_text_light_color));
        address.setOnClickListener(this);
        hdLocationLayout = (LinearLayout) findViewById(R.id.hdLocationLayout);
        hdLocationLayout.setOnClickListener(this);
        hdMainSearchLayout = (RelativeLayout) findViewById(R.id.hdMainSearchLayout);
        hdMainSearchLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.allHdListView);
        listAdapter = new HdSearchListAdapter(this);


        listView.setOnItemClickListener(this);
        listAdapter.setOnFollowClick(this);
        bannerLayout = (BannerLayout) findViewById(R.id.bannerLayout);
        bannerLayout.setImageLoader(new GlideLoader());
        bannerLayout.setOnBannerItemClickListener(this);
        banners = new ArrayList<>();
        // The publish dialog is built once here and reused on every tap of the send button.
        quickOptionDialog = new QuickOptionDialogHd(this);
        hdMainSend = (ImageView) findViewById(R.id.hdMainSend);
        hdMainSend.setOnClickListener(this);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab position maps to a fixed code, position 0 to "1" through position 3 to "4", and
        // starts a fresh load. Tapping the tab that is already selected does nothing, because
        // onTabReselected is empty.
        switch (tab.getPosition()) {
            case 0:
                //全部
                actType = "1";
                getAllHd();
                break;
            case 1:
                //本周
                actType = "2";
                getAllHd();
                break;
            case 2:
                //热门活动
                actType = "3";
                getAllHd();
                break;
            case 3:
                //关注
                actType = "4";
                getAllHd();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.hdAddressLayout:
                startActivityForResult(
                        new Intent(this, HdFabuAddressActivity.class)
                                .putExtra("position", position), ADDRESS_CODE);
                overridePendingTransition(R.anim.my_scale_action,
                        R.anim.my_alpha_action);
                break;
            case R.id.hdLocationLayout:
                //查看地图
                startActivity(new Intent(this, HdMapActivity.class));
                break;
            case R.id.hdMainSearchLayout:
                //搜索
                startActivity(new Intent(this, HdSearchActivity.class));
                overridePendingTransition(R.anim.my_scale_action,
                        R.anim.my_alpha_action);
                break;
            case R.id.hdMainSend:
                //发布活动
                quickOptionDialog.setCancelable(true);
                quickOptionDialog.setCanceledOnTouchOutside(true);
                quickOptionDialog.show();
                break;
        }
    }

    private void getAllHd() {
        // A fresh list on each call keeps slider URLs from an earlier load from piling up. For
        // example, two loads that each return three slides show three banners, not six.
        banners = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", SESSION.getInstance().sid);
        map.put("type", actType);
        map.put("region", addressId);
        map.put("op", "event_index");
        map.put("act", "event");
        // The request carries the session key, the category code, the region id and the op/act
        // routing values. The reply is parsed into HdSearchModel.
        HttpUtil.sendPostRequest("https://www.app-host.example/mobile/index.php?", map, HdSearchModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                model = (HdSearchModel) result;
                listAdapter.setData(model.getData());
                listView.setAdapter(listAdapter);
                // With no slider entries the banner still receives the empty list, which replaces
                // any banners left from the previous category or region.
                if (model == null || model.getData() == null || model.getData().getSlider() == null || model.getData().getSlider().size() == 0) {
                    bannerLayout.setViewUrls(banners);
                    return;
                }
                // Each slider entry adds its activity_thumb URL in order, so banner index i
                // matches slider index i; onItemClick(int) relies on that.
                for (int i = 0; i < model.getData().getSlider().size(); i++) {
                    banners.add(model.getData().getSlider().get(i).getActivity_thumb());
                }
                bannerLayout.setViewUrls(banners);
            }

            @Override
            public void onFailed(String error) {
                ToastView toast = new ToastView(HdMainActivity.this, "加载失败");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Only the region picker's result is handled; a null intent or null extras keep the previous
     * region and label. Android delivers this before onResume, so the reload there already uses
     * the new addressId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDRESS_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        addressId = bundle.getString("addressId");
                        addressText.setText(bundle.getString("area_name"));
                        position = bundle.getInt("position");
                        Log.e("poi", position + "");
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HdActDetail.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.valueOf(model.getData().getContent().get(position).getActivity_id()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //关注与取消关注
    @Override
    public void click(final int position, final String type, String actId) {
        // With an empty loginUid no request is sent; the sign-in screen opens instead.
        if (loginUid.equals("")) {
            Intent intent = new Intent(this, A0_SigninActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("key", SESSION.getInstance().sid);
            map.put("type", type);
            map.put("activity_id", actId);
            map.put("act", "event");
            map.put("op", "event_follow");
            // No response class is given, so only whether the call succeeds or fails is used.
            HttpUtil.sendPostRequest("https://www.app-host.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(Object result) {
                    // The local follow flag changes only after the server call succeeds, and only
                    // for type "1" or "0"; any other type leaves the flag as it was. position is
                    // the index the adapter passed with the tap.
                    if (type.equals("1")) {
                        model.getData().getContent().get(position).setIsfollow("1");
                    } else if (type.equals("0")) {
                        model.getData().getContent().get(position).setIsfollow("0");
                    }
                    listAdapter.notifyDataSetChanged(listView, position);
                }

                @Override
                public void onFailed(String error) {
                    ToastView toast = new ToastView(HdMainActivity.this, "操作失败");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, HdActDetail.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.valueOf(model.getData().getSlider().get(position).getActivity_id()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAllHd();
    }
}
