/*
 * Builds the home tab. It inflates a list, fetches the whole home payload in one request, and
 * shows it as a banner header above a three-section adapter. Each onCreateView makes a new header
 * and adapter and resets headerFilled, while storeModel outlives those views and stays registered
 * with this fragment. Follow taps reach storeModel.Fllow through a static CommonInterface hook. A
 * successful FLLOW reply makes OnMessageResponse call loadData again, and show then refreshes only
 * the adapter. A failed request leaves the screen as it was.
 */
package com.garvora.app.new_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.garvora.app.CommonConfig;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.model.StoreModel;
import com.garvora.app.new_home.adapter.SmallSortAdapter;
import com.garvora.app.new_home.model.HomeAreaData;
import com.garvora.app.new_home.model.HomeBannerData;
import com.garvora.app.new_home.model.HomeData;
import com.garvora.app.new_home.model.HomeProductData;
import com.garvora.app.new_home.model.HomeRecommendData;
import com.garvora.app.new_home.model.HomeRoundData;
import com.garvora.app.new_home.model.HomeShopData;
import com.garvora.app.new_home.smooth.HeaderBannerView;
import com.garvora.app.newutils.CommonInterface;
import com.garvora.app.newutils.weight.GiftDialog;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页（标签一）：列表头 HeaderBannerView（轮播、四个入口、专区、滚动消息），
 * 列表为 SmallSortAdapter 的推荐、新店、新品三段。Data: HOMEDATA (act=index&op=index).
 */
public class NewHomeFragment extends BaseFragment {

    /**
     * Null until the first onCreateView, which the reply callback checks.
     */
    private ListView listView;
    private HeaderBannerView headerBannerView;
    private SmallSortAdapter smallSortAdapter;
    /**
     * Kept across view recreation, so it is built and registered only once per fragment instance.
     */
    private StoreModel storeModel;
    /**
     * The header is added to the list once, by the first reply.
     */
    private boolean headerFilled = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        listView = (ListView) view.findViewById(R.id.new_home_list);
        // TabsFragment keeps this fragment and puts it back, so views are made anew each time.
        headerFilled = false;
        headerBannerView = new HeaderBannerView(getActivity());
        smallSortAdapter = new SmallSortAdapter(getActivity());
        // Guarded so that the fragment is added as a response listener only once, even though
        // onCreateView runs each time the tab comes back.
        if (storeModel == null) {
            storeModel = new StoreModel(getActivity());
            storeModel.addResponseListener(this);
        }

        // 新店「关注/取消关注」：未登录先去登录；关注结果回来后刷新首页数据。
        CommonInterface.onGuanZhuLisenter = new CommonInterface.OnGuanZhuLisenter() {
            @Override
            public void get(String memberId, int position, String isFlow) {
                // getActivity() is null while the fragment is not attached, and the tap is then
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                // A missing uid comes back as "", which counts as signed out.
                String uid = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
                if (uid.equals("")) {
                    startActivity(new Intent(getActivity(), A0_SigninActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    // Only memberId is sent; position and isFlow are not used. The reply arrives
                    // in OnMessageResponse below.
                    storeModel.Fllow(memberId);
                }
            }
        };
        // 注册后首次登录有礼包：isGetGift 成功后弹出。
        CommonInterface.isFirst = new CommonInterface.IsFirst() {
            @Override
            public void is() {
                // Skips the dialog when the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new GiftDialog(getActivity()).show();
                }
            }
        };

        // A fresh request is made each time the view is created, so returning to the tab also
        // reloads the data.
        loadData();
        return view;
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("act", "index");
        params.put("op", "index");
        // The session sid is passed as is.
        params.put("key", SESSION.getInstance().sid);
        HttpUtil.sendPostRequest(CommonConfig.SERVER_PRODUCTION, params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                // The reply may arrive after the fragment has lost its activity; it is then
                // dropped.
                if (getActivity() == null || listView == null) {
                    return;
                }
                try {
                    // Only the data object is read, and the reply's status is not checked. A reply
                    // without data changes nothing, and malformed JSON is caught below.
                    JSONObject data = new JSONObject(result.toString()).optJSONObject("data");
                    if (data != null) {
                        show(new Gson().fromJson(data.toString(), HomeData.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 失败时首页保持原样。
            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Shows one parsed payload. The first call builds the header and sets the adapter; later calls
     * only pass the new data to the adapter.
     */
    private void show(HomeData data) {
        // The adapters and the header read every list without a null check.
        if (data.getHomeBannerData() == null) data.setHomeBannerData(new ArrayList<HomeBannerData>());
        if (data.getHomeAreaData() == null) data.setHomeAreaData(new ArrayList<HomeAreaData>());
        if (data.getHomeRoundData() == null) data.setHomeRoundData(new ArrayList<HomeRoundData>());
        if (data.getHomeRecommendData() == null) data.setHomeRecommendData(new ArrayList<HomeRecommendData>());
        if (data.getHomeShopData() == null) data.setHomeShopData(new ArrayList<HomeShopData>());
        if (data.getHomeProductData() == null) data.setHomeProductData(new ArrayList<HomeProductData>());

        if (!headerFilled) {
            // fillView's result decides whether the header counts as added. If it returns false,
            // the next reply tries again.
            headerFilled = headerBannerView.fillView(data, listView);
            headerBannerView.setBannerData(data.getHomeBannerData());
            headerBannerView.setAreaData(data.getHomeAreaData());
            headerBannerView.setRoundData(data.getHomeRoundData());
            smallSortAdapter.setData(data);
            // The adapter is set only on the first fill; later replies reuse it through setData.
            listView.setAdapter(smallSortAdapter);
        } else {
            // A refresh (after follow) only redraws the three sections.
            smallSortAdapter.setData(data);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Matched by URL suffix, and any other StoreModel reply is ignored. Only a succeed of 1
        // triggers the reload.
        if (url.endsWith(ProtocolConst.FLLOW)) {
            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            if (responseStatus.succeed == 1) {
                loadData();
            }
        }
    }
}
