/*
 * Loads a store's profile, its four tab lists and the own-store home page, and sends follow
 * requests. Every call goes through request, which adds the session key and carries a tab number
 * into its callback, with -1 for requests that have no tab. On a successful reply, STOREINFO and
 * STORE_MAIN both write store, so it holds whichever of the two answered last. STOREDETAIL hands
 * its array to parseTab to refill the list for that tab. Listeners are told through
 * OnMessageResponse after these fields are set.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.COLLECT_LIST;
import com.garvora.app.protocol.FRIEDN;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.STORE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创作者主页（店铺信息、四个页签：商品 / 收藏 / 粉丝 / 关注、关注 TA）和我的店铺首页。
 */
public class StoreModel extends BaseModel {

    /**
     * The same numbers go out as the tab parameter and come back to parseTab to choose the list;
     * for example, TAB_FANS sends "2" and fills fansList.
     */
    public static final int TAB_GOODS = 0;
    public static final int TAB_COLLECT = 1;
    public static final int TAB_FANS = 2;
    public static final int TAB_FRIENDS = 3;

    /** 当前查看的创作者 member_id */
    public String member_id;

    public STORE store;

    public ArrayList<SIMPLEGOODS> goodsList = new ArrayList<SIMPLEGOODS>();
    public ArrayList<COLLECT_LIST> collect = new ArrayList<COLLECT_LIST>();
    public ArrayList<FRIEDN> fansList = new ArrayList<FRIEDN>();
    public ArrayList<FRIEDN> friendsList = new ArrayList<FRIEDN>();

    public StoreModel(Context context) {
        super(context);
    }

    /**
     * 创作者信息（STOREINFO）
     *
     * @param memberId 创作者
     * @param uid      当前登录会员，未登录为 ""
     */
    public void getStoreInfoL(String memberId, String uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", memberId);
        params.put("uid", uid);
        // -1 matches no tab constant; STOREINFO replies go to store and never reach parseTab.
        request(ProtocolConst.STOREINFO, params, -1);
    }

    /** 创作者主页的一个页签（STOREDETAIL） */
    public void getStoreDetaiLtab(String memberId, int tab) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", memberId);
        params.put("tab", String.valueOf(tab));
        request(ProtocolConst.STOREDETAIL, params, tab);
    }

    /** 关注 / 取消关注创作者（FLLOW） */
    public void Fllow(String memberId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", memberId);
        // The follow reply changes no field here; listeners read the outcome from the reply.
        request(ProtocolConst.FLLOW, params, -1);
    }

    /** 我的店铺首页（STORE_MAIN） */
    public void getStoreIndex() {
        request(ProtocolConst.STORE_MAIN, new HashMap<String, String>(), -1);
    }

    private void request(final String requestUrl, Map<String, String> params, final int tab) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                StoreModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        if (requestUrl.equals(ProtocolConst.STOREINFO) || requestUrl.equals(ProtocolConst.STORE_MAIN)) {
                            store = STORE.fromJson(jo.optJSONObject("data"));
                        } else if (requestUrl.equals(ProtocolConst.STOREDETAIL)) {
                            parseTab(tab, jo.optJSONArray("data"));
                        }
                    }
                    StoreModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    /**
     * The list for the tab is cleared first and then refilled, so each reply replaces that tab's
     * contents; a tab outside 0 to 3 clears and fills nothing.
     */
    private void parseTab(int tab, JSONArray data) throws JSONException {
        if (tab == TAB_GOODS) {
            goodsList.clear();
        } else if (tab == TAB_COLLECT) {
            collect.clear();
        } else if (tab == TAB_FANS) {
            fansList.clear();
        } else if (tab == TAB_FRIENDS) {
            friendsList.clear();
        }
        // The null check in the loop condition leaves the cleared list empty when the reply has no
        // data array.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            if (tab == TAB_GOODS) {
                goodsList.add(SIMPLEGOODS.fromJson(item));
            } else if (tab == TAB_COLLECT) {
                collect.add(COLLECT_LIST.fromJson(item));
            } else if (tab == TAB_FANS) {
                // Fans and followed stores both parse as FRIEDN but go into separate lists chosen
                // by tab.
                fansList.add(FRIEDN.fromJson(item));
            } else if (tab == TAB_FRIENDS) {
                friendsList.add(FRIEDN.fromJson(item));
            }
        }
    }
}
