/*
 * Profile tab for a signed-in member. onCreateView sends every row to one click handler, paints
 * any cached USER, then asks the server for fresh member info using the session key. The store_in
 * flag from that reply is written to the "userInfo" preferences, and it decides both the store
 * row's label and which screen a tap on that row opens. Picker rows come back through
 * onActivityResult, which saves the chosen value and reloads the user when the save succeeds.
 * Logout blanks the session in preferences, SharedUtil and SESSION, then switches to the home tab.
 */
package com.garvora.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvora.app.CommonConfig;
import com.garvora.app.R;
import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.activity.AddSuggestActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.C6_RedEnvelopeActivity;
import com.garvora.app.activity.CardPickActivity;
import com.garvora.app.activity.CityPickActivity;
import com.garvora.app.activity.ConsultListActivity;
import com.garvora.app.activity.E4_HistoryActivity;
import com.garvora.app.activity.InputActivity;
import com.garvora.app.activity.JobPickActivity;
import com.garvora.app.activity.McPickActivity;
import com.garvora.app.activity.MessageActivityOld;
import com.garvora.app.activity.ModifyPwsActivity;
import com.garvora.app.activity.MyFllowActivity;
import com.garvora.app.activity.ShopApplyActivity;
import com.garvora.app.activity.ShopMainActivity;
import com.garvora.app.activity.VoucherMainActivity;
import com.garvora.app.activity.WalletMainActivity;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.UserInfoModel;
import com.garvora.app.newutils.SharedUtil;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.USER;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心（标签五，已登录才会显示）：会员头像、昵称、简介（USERINFO），以及会员自己的各个页面入口。
 */
public class E0_ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes exist only so onActivityResult can tell the results apart; each must stay
     * distinct.
     */
    private static final int REQUEST_INPUT = 3;
    private static final int REQUEST_AREA = 4;
    private static final int REQUEST_JOB = 5;
    private static final int REQUEST_IDENTITY = 6;
    private static final int REQUEST_CARD = 7;

    private ImageView headPhoto;
    private TextView headName;
    private TextView headDesc;
    private TextView storeRow;
    /**
     * Opened in onCreateView. loadUser, hasStore and logout all use it, so they rely on the view
     * having been created first.
     */
    private SharedPreferences shared;
    /**
     * Last member info from loadUser, kept while this fragment instance lives. It is null before
     * the first reply and after logout; the name and description rows allow for that.
     */
    private USER user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_e0_profile, container, false);
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        headPhoto = (ImageView) view.findViewById(R.id.profile_head_photo);
        headName = (TextView) view.findViewById(R.id.profile_head_name);
        headDesc = (TextView) view.findViewById(R.id.profile_head_name_txr);
        storeRow = (TextView) view.findViewById(R.id.profile_store);
        // Each id must exist in the layout, or setOnClickListener throws on the null view. Each
        // one has its own case in onClick.
        int[] rows = {R.id.profile_orders, R.id.profile_wallet, R.id.profile_vouchers,
                R.id.profile_red_envelopes, R.id.profile_follows, R.id.profile_messages,
                R.id.profile_consults, R.id.profile_store, R.id.profile_name, R.id.profile_desc,
                R.id.profile_password, R.id.profile_suggest, R.id.profile_logout,
                R.id.profile_area, R.id.profile_job, R.id.profile_identity, R.id.profile_card};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        // When the view is recreated, a USER from an earlier load is shown at once instead of
        // waiting for the network.
        if (user != null) {
            showUser();
        }
        // The label is set from the stored flag first, so a member with a store sees the right row
        // before loadUser answers.
        showStoreRow();
        loadUser();
        return view;
    }

    /**
     * 会员资料（USERINFO）。store_in from the reply is kept in "userInfo" like the login keeps it.
     */
    private void loadUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("act", "member_index");
        params.put("op", "getMemberInfo");
        params.put("key", SESSION.getInstance().sid);
        // A null bean makes HttpUtil pass the raw reply string, which is parsed by hand below. A
        // reply whose status.succeed is not 1 goes to onFailed, which ignores it and leaves the
        // screen as it is.
        HttpUtil.sendPostRequest(CommonConfig.SERVER_PRODUCTION, params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {
                try {
                    USER u = USER.fromJson(new JSONObject(result.toString()).optJSONObject("data"));
                    // If fromJson yields null, the reply is dropped and nothing changes, store_in
                    // included.
                    if (u == null) {
                        return;
                    }
                    user = u;
                    // Saved before any view is touched, so the flag updates even if the view is
                    // gone. commit writes it at once, so a later hasStore sees the new value.
                    shared.edit().putString("store_in", u.store_in).commit();
                    // The reply can arrive after the view is destroyed. The views held in fields
                    // would then belong to a view that no longer shows.
                    if (getView() != null) {
                        showUser();
                        showStoreRow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    private void showUser() {
        headName.setText(user.name);
        headDesc.setText(user.member_desc);
        // A null or empty URL keeps whatever image the view already shows rather than clearing it.
        if (user.headImg != null && !user.headImg.equals("")) {
            Glide.with(this).load(user.headImg).into(headPhoto);
        }
    }

    private boolean hasStore() {
        String storeIn = shared.getString("store_in", "");
        // Only "1" and "2" count as having a store. A missing key reads as the default "", which
        // shows the apply label.
        return storeIn.equals("1") || storeIn.equals("2");
    }

    private void showStoreRow() {
        storeRow.setText(hasStore() ? R.string.profile_store : R.string.profile_store_apply);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        switch (v.getId()) {
            case R.id.profile_orders:
                Intent orders = new Intent(activity, E4_HistoryActivity.class);
                orders.putExtra("flag", "my_buy_order");
                startActivity(orders);
                break;
            case R.id.profile_wallet:
                startActivity(new Intent(activity, WalletMainActivity.class));
                break;
            case R.id.profile_vouchers:
                startActivity(new Intent(activity, VoucherMainActivity.class));
                break;
            case R.id.profile_red_envelopes:
                startActivity(new Intent(activity, C6_RedEnvelopeActivity.class));
                break;
            case R.id.profile_follows:
                startActivity(new Intent(activity, MyFllowActivity.class));
                break;
            case R.id.profile_messages:
                startActivity(new Intent(activity, MessageActivityOld.class));
                break;
            case R.id.profile_consults:
                Intent consults = new Intent(activity, ConsultListActivity.class);
                consults.putExtra("title", getString(R.string.profile_consults));
                consults.putExtra("type", "");
                startActivity(consults);
                break;
            case R.id.profile_store:
                // Checked from preferences at tap time, so the target follows the latest loadUser
                // reply.
                startActivity(new Intent(activity, hasStore() ? ShopMainActivity.class : ShopApplyActivity.class));
                break;
            case R.id.profile_name:
                // Returns instead of breaking because editField plays the transition itself. A
                // null user opens the editor with an empty value.
                editField(R.string.profile_name, "member_name", user == null ? "" : user.name);
                return;
            case R.id.profile_desc:
                editField(R.string.profile_desc, "member_desc", user == null ? "" : user.member_desc);
                return;
            case R.id.profile_area:
                startActivityForResult(new Intent(activity, CityPickActivity.class), REQUEST_AREA);
                break;
            case R.id.profile_job:
                startActivityForResult(new Intent(activity, JobPickActivity.class), REQUEST_JOB);
                break;
            case R.id.profile_identity:
                startActivityForResult(new Intent(activity, McPickActivity.class), REQUEST_IDENTITY);
                break;
            case R.id.profile_card:
                startActivityForResult(new Intent(activity, CardPickActivity.class), REQUEST_CARD);
                break;
            case R.id.profile_password:
                startActivity(new Intent(activity, ModifyPwsActivity.class));
                break;
            case R.id.profile_suggest:
                startActivity(new Intent(activity, AddSuggestActivity.class));
                break;
            case R.id.profile_logout:
                // Returns before the shared transition, because logout starts no activity.
                logout();
                return;
            default:
                return;
        }
        // Reached only through a break, right after that branch started a screen.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * InputActivity sends the field through UserInfoModel.modifyUserInfo and returns RESULT_OK.
     */
    private void editField(int nameId, String field, String value) {
        Intent intent = new Intent(getActivity(), InputActivity.class);
        intent.putExtra("title", getString(nameId));
        intent.putExtra("modifyName", getString(nameId));
        // modifyId carries the member field key passed in, which is member_name or member_desc
        // here.
        intent.putExtra("modifyId", field);
        intent.putExtra("modifyval", value);
        startActivityForResult(intent, REQUEST_INPUT);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches below read extras from data without a null check, so a picker must return
        // an Intent along with RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_INPUT) {
            // InputActivity already saved the change, so only a reload is needed.
            loadUser();
        } else if (requestCode == REQUEST_AREA) {
            // Province and city are joined by one space: "A" and "B" give "A B". A missing extra
            // is concatenated as the text "null".
            saveField("member_areainfo", data.getStringExtra("province_name") + " " + data.getStringExtra("city_name"));
        } else if (requestCode == REQUEST_JOB) {
            saveField("member_job", data.getStringExtra("job_name"));
        } else if (requestCode == REQUEST_IDENTITY) {
            saveField("member_mc", data.getStringExtra("mc_name"));
        } else if (requestCode == REQUEST_CARD) {
            saveField("member_card_type", data.getStringExtra("card_name"));
        }
    }

    /** 选择器选中的资料项（地区、职业、身份、证件类型）直接保存 */
    private void saveField(String field, String value) {
        // A new model is made per save. Its listener reloads only when status.succeed is 1; on any
        // other status nothing here reports the failure.
        UserInfoModel model = new UserInfoModel(getActivity());
        model.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
                if (STATUS.fromJson(jo.optJSONObject("status")).succeed == 1) {
                    loadUser();
                }
            }
        });
        model.modifyUserInfo(field, value);
    }

    /**
     * 退出登录：clears the session wherever the login keeps it (the Getui UUID in "userInfo"
     * stays) and goes back to the home tab.
     */
    private void logout() {
        // Removes only uid, sid and store_in from "userInfo". With store_in gone, hasStore is
        // false until the next login.
        shared.edit().remove("uid").remove("sid").remove("store_in").commit();
        // The same values are blanked in SharedUtil and in the in-memory SESSION, so readers of
        // either find no session.
        SharedUtil.getInstance(getActivity()).saveString("uid", "");
        SharedUtil.getInstance(getActivity()).saveString("sid", "");
        SESSION.getInstance().uid = "";
        SESSION.getInstance().sid = "";
        // Dropping the cached USER stops a recreated view from showing the old member.
        user = null;
        // Looked up by the tag AppMainActivity uses. If that fragment is not attached, the session
        // is still cleared but this tab stays showing.
        TabsFragment tabs = (TabsFragment) getFragmentManager().findFragmentByTag(AppMainActivity.TABS_TAG);
        if (tabs != null) {
            // Same as tapping the home tab, including the tab guards it resets.
            tabs.tab_one.performClick();
        }
    }
}
