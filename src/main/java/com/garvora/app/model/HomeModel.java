/*
 * Loads the event home page and sends follow or unfollow requests through one helper that adds the
 * session key and handles each reply. A successful HDDATA reply clears and refills hdList and
 * hdplayersList from its content and slider arrays. A type-1 reply is also kept in the static
 * homeData, which homeDataCache later replays into any instance's lists. Listeners are notified
 * after the lists change, for failed statuses too.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.HDLIST;
import com.garvora.app.protocol.HDPLAYER;
import com.garvora.app.protocol.PLAYER;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.garvora.app.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动首页：活动列表（data.content）与轮播（data.slider），以及关注/取消关注活动。
 */
public class HomeModel extends BaseModel {

    /**
     * Cleared and refilled on each successful HDDATA reply, so whoever holds these lists sees the
     * new contents in the same objects.
     */
    public ArrayList<HDLIST> hdList = new ArrayList<HDLIST>();
    public ArrayList<HDPLAYER> hdplayersList = new ArrayList<HDPLAYER>();

    /** 旧首页的轮播与热卖商品（活动接口不返回，保持为空） */
    public ArrayList<PLAYER> playersList = new ArrayList<PLAYER>();
    public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();

    /** 最近一次成功的“全部”（type 1）活动首页数据，进程内所有 HomeModel 共用 */
    private static JSONObject homeData;

    public HomeModel(Context context) {
        super(context);
    }

    /**
     * 活动列表（HDDATA）
     *
     * @param type    1 全部 / 2 本周 / 3 热门回顾 / 4 我关注的
     * @param address 城市 id（event_cityid），"0" 或 "" 为全国
     */
    public void hdData(int type, String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("region", address);
        // cache is true only for type 1. A type 2 to 4 fetch fills the lists but leaves the shared
        // homeData as it was.
        request(ProtocolConst.HDDATA, params, type == 1);
    }

    /**
     * 关注 / 取消关注活动（HDGUANZHU）
     *
     * @param activityId 活动 id
     * @param type       "1" 关注，"0" 取消
     */
    public void hdGuanZhu(int activityId, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("activity_id", String.valueOf(activityId));
        params.put("type", type);
        // No caching, and the reply never reaches parseHdData, so following leaves the loaded
        // lists unchanged.
        request(ProtocolConst.HDGUANZHU, params, false);
    }

    /**
     * Fills hdList/hdplayersList from the last type-1 event-index data fetched in this process
     * and returns it, or returns null when there is none yet.
     */
    public Object homeDataCache() {
        // Parses into this instance's lists on each call, so a freshly built HomeModel gets filled
        // lists without a network call.
        if (homeData != null) {
            try {
                parseHdData(homeData);
            } catch (JSONException e) {
                // A parse error is only printed; the cached object is returned anyway.
                e.printStackTrace();
            }
        }
        return homeData;
    }

    private void parseHdData(JSONObject data) throws JSONException {
        // Clearing before adding means a reply replaces the previous page instead of appending to
        // it.
        hdList.clear();
        JSONArray content = data.optJSONArray("content");
        addAll(hdList, content, HDLIST::fromJson);
        hdplayersList.clear();
        JSONArray slider = data.optJSONArray("slider");
        addAll(hdplayersList, slider, HDPLAYER::fromJson);
    }

    private void request(final String requestUrl, Map<String, String> params, final boolean cache) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                HomeModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    // The URL check keeps HDGUANZHU replies from reaching parseHdData, even when
                    // they succeed.
                    if (responseStatus.succeed == 1 && requestUrl.equals(ProtocolConst.HDDATA)) {
                        JSONObject data = jo.optJSONObject("data");
                        if (data != null) {
                            parseHdData(data);
                            // Assigned only after a parse with no exception, so a reply that
                            // throws leaves the older page cached.
                            if (cache) {
                                homeData = data;
                            }
                        }
                    }
                    HomeModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Put into the caller's map after the callback is built and before sending. The sid is
        // therefore the one current at send time.
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
