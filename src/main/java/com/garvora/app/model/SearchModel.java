/*
 * Loads the category page data and runs paged searches over goods and stores, each into its own
 * public list. fetchClassPage sends three independent requests through request, which routes a
 * successful reply by URL into the keyword, category or store list; the replies may arrive in any
 * order. fetch builds the search filter parameters and posts them to SEARCH_ALL with its own
 * callback. There, page 1 resets both result lists, later pages append goods only, and store
 * results come from the first page alone. Listeners are told through OnMessageResponse after the
 * lists are updated.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.CATEGORY;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.SIMPLEGOODS;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.STORE_LIST;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品与创作者搜索（SEARCH_ALL，分页：商品加载更多时追加）。
 * 回复 data: {goods_list: [SIMPLEGOODS], store_list: [STORE_LIST]}，外加 paginated。
 */
public class SearchModel extends BaseModel {

    public static final int PAGE_SIZE = 10;

    /** 热门搜索词 */
    public ArrayList<String> list = new ArrayList<String>();

    /** 分类树 */
    public ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();

    /** 搜到的创作者（店铺） */
    public ArrayList<STORE_LIST> dtoreListArrayList = new ArrayList<STORE_LIST>();

    /** 搜到的商品 */
    public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();

    public SearchModel(Context context) {
        super(context);
    }

    /** 分类页的数据：热门搜索词（SEARCHKEYWORDS，data[] 字符串）、分类树（CATEGORY，data[] CATEGORY）、创作者（STORELIST，data[] STORE_LIST） */
    public void fetchClassPage() {
        request(ProtocolConst.SEARCHKEYWORDS, new HashMap<String, String>());
        request(ProtocolConst.CATEGORY, new HashMap<String, String>());
        Map<String, String> params = new HashMap<String, String>();
        // The three ids set to "-1" ask STORELIST for no limit, the meaning SellerListModel also
        // documents; order_id is "0".
        params.put("area_id", "-1");
        params.put("school_id", "-1");
        params.put("job_id", "-1");
        params.put("order_id", "0");
        request(ProtocolConst.STORELIST, params);
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                SearchModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        JSONArray data = jo.optJSONArray("data");
                        if (requestUrl.equals(ProtocolConst.SEARCHKEYWORDS)) {
                            list.clear();
                            // The data != null check inside the loop condition makes a missing
                            // data array leave the keyword list empty instead of throwing.
                            for (int i = 0; data != null && i < data.length(); i++) {
                                list.add(data.getString(i));
                            }
                        } else if (requestUrl.equals(ProtocolConst.CATEGORY)) {
                            categoryArrayList.clear();
                            addAll(categoryArrayList, data, CATEGORY::fromJson);
                        } else {
                            dtoreListArrayList.clear();
                            addAll(dtoreListArrayList, data, STORE_LIST::fromJson);
                        }
                    }
                    SearchModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    /** 第一页 */
    public void search(FILTER filter) {
        fetch(filter, 1);
    }

    /** 下一页商品，追加到 simplegoodsList */
    public void fetchPreSearchMore(FILTER filter) {
        // With 20 goods loaded, 20 / 10 + 1 asks for page 3; with 15, integer division asks for
        // page 2.
        fetch(filter, simplegoodsList.size() / PAGE_SIZE + 1);
    }

    private void fetch(FILTER filter, final int page) {
        Map<String, String> params = new HashMap<String, String>();
        // Only filter fields that are set become parameters, so a null field sends no parameter at
        // all; filter itself must not be null, since its fields are read directly.
        if (filter.keywords != null) {
            params.put("keywords", filter.keywords);
        }
        if (filter.category_id != null) {
            params.put("category_id", filter.category_id);
        }
        if (filter.sort_by != null) {
            params.put("sort_by", filter.sort_by);
        }
        if (filter.price_range != null) {
            // Both bounds are sent as soon as price_range exists, each turned into text with
            // String.valueOf.
            params.put("price_min", String.valueOf(filter.price_range.price_min));
            params.put("price_max", String.valueOf(filter.price_range.price_max));
        }
        params.put("curpage", String.valueOf(page));
        // curpage carries the page number, and page carries the page size of 10.
        params.put("page", String.valueOf(PAGE_SIZE));

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                SearchModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        JSONObject data = jo.optJSONObject("data");
                        if (page == 1) {
                            simplegoodsList.clear();
                            dtoreListArrayList.clear();
                        }
                        // data may be missing, so null is passed on to addAll instead of calling
                        // optJSONArray on a null object.
                        JSONArray goods = data == null ? null : data.optJSONArray("goods_list");
                        addAll(simplegoodsList, goods, SIMPLEGOODS::fromJson);
                        JSONArray stores = data == null ? null : data.optJSONArray("store_list");
                        // Store results on later pages are ignored, so dtoreListArrayList keeps
                        // only what page 1 returned.
                        if (page == 1) {
                            addAll(dtoreListArrayList, stores, STORE_LIST::fromJson);
                        }
                    }
                    SearchModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        params.put("key", SESSION.getInstance().sid);
        cb.url(ProtocolConst.SEARCH_ALL).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
