/*
 * Holds several independent goods lists, each filled by its own request. Search is paged.
 * fetchPreSearch asks for page 1, which clears the list on success, while fetchPreSearchMore asks
 * for curpage + 1 and appends. curpage moves forward only in the success callback, so a failed
 * load-more asks for the same page again next time. The ranking and detail lists go through
 * fetchList. salesAreaDetail and salesSchoolDetail share detailgoods, so the last one to succeed
 * decides its rows. filterList stores nothing.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.FILTER;
import com.garvora.app.protocol.FLLOW;
import com.garvora.app.protocol.REGIONS;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.SIMPLEGOODS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表：
 * 搜索 (SEARCH, 分页：curpage 从 1 开始，page 为每页条数；返回顶层 paginated)；
 * 排行榜：销量 SALESPHB、地区 AREAPHB、学校 SCHOOLPHB、关注 FLLOWPHB，及地区/学校明细；
 * 自己店里的商品 (STORE_OFFLINE，按 type/verify 过滤)。
 * 商品行 data[] 为 SIMPLEGOODS，地区/学校行为 {id, name}，关注榜为 FLLOW。
 * 只在成功时通知监听者，失败时提示 error_desc。
 */
public class GoodsListModel extends BaseModel {

    /** 按人气排序 (FILTER.sort_by) */
    public static String IS_HOT = "is_hot";

    /**
     * This is sent as page, the number of rows per page.
     */
    private static final int PAGE_SIZE = 10;

    public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
    public ArrayList<SIMPLEGOODS> phbgoodsList = new ArrayList<SIMPLEGOODS>();
    public ArrayList<REGIONS> areaList = new ArrayList<REGIONS>();
    public ArrayList<REGIONS> schoolList = new ArrayList<REGIONS>();
    public ArrayList<FLLOW> phbfllowssList = new ArrayList<FLLOW>();
    public ArrayList<SIMPLEGOODS> detailgoods = new ArrayList<SIMPLEGOODS>();
    public ArrayList<SIMPLEGOODS> storegoodsList = new ArrayList<SIMPLEGOODS>();

    /** simplegoodsList 已载入的页数 */
    private int curpage = 0;

    public GoodsListModel(Context context) {
        super(context);
    }

    /** 重新搜索第一页 */
    public void fetchPreSearch(String areaId, String gcId, String orderId, FILTER filter) {
        search(areaId, gcId, orderId, filter, 1);
    }

    /** 载入下一页，追加到 simplegoodsList */
    public void fetchPreSearchMore(String areaId, String gcId, String orderId, FILTER filter) {
        // After pages 1 and 2 have loaded, curpage is 2, so this asks for page 3. Called before
        // any success, it asks for page 1, which clears the list like a fresh search.
        search(areaId, gcId, orderId, filter, curpage + 1);
    }

    /**
     * page is final so that the callback can both decide whether to clear and record the page it
     * loaded.
     */
    private void search(String areaId, String gcId, String orderId, FILTER filter, final int page) {
        Map<String, String> params = new HashMap<String, String>();
        // These three are put even when null, unlike the filter fields, which go through putIfSet.
        params.put("area_id", areaId);
        params.put("gc_id", gcId);
        params.put("order_id", orderId);
        if (filter != null) {
            putIfSet(params, "keywords", filter.keywords);
            putIfSet(params, "category_id", filter.category_id);
            putIfSet(params, "sort_by", filter.sort_by);
            // price_min and price_max are sent only as a pair, and only when a range is set.
            if (filter.price_range != null) {
                params.put("price_min", String.valueOf(filter.price_range.price_min));
                params.put("price_max", String.valueOf(filter.price_range.price_max));
            }
        }
        params.put("curpage", String.valueOf(page));
        params.put("page", String.valueOf(PAGE_SIZE));

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                GoodsListModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    if (succeed(jo)) {
                        // Only page 1 clears the list. Changing the filter and then calling
                        // fetchPreSearchMore would append the new filter's rows to the old ones.
                        if (page == 1) {
                            simplegoodsList.clear();
                        }
                        addAll(simplegoodsList, jo.optJSONArray("data"), SIMPLEGOODS::fromJson);
                        // The page is recorded after its rows are appended and before listeners
                        // run, so a listener can already ask for the next page.
                        curpage = page;
                        GoodsListModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(ProtocolConst.SEARCH).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }

    /** 商品筛选项；界面自己读 data */
    public void filterList() {
        // With no list and no parser, the filter data is available only from the response passed
        // to listeners.
        fetchList(ProtocolConst.PRODUCT_FILTER, new HashMap<String, String>(), null, null);
    }

    public void salesPhb() {
        // Each ranking call fills its own list, so the rankings do not overwrite each other.
        fetchList(ProtocolConst.SALESPHB, new HashMap<String, String>(), phbgoodsList, SIMPLEGOODS::fromJson);
    }

    public void areaPhb() {
        fetchList(ProtocolConst.AREAPHB, new HashMap<String, String>(), areaList, REGIONS::fromJson);
    }

    public void schoolPhb() {
        fetchList(ProtocolConst.SCHOOLPHB, new HashMap<String, String>(), schoolList, REGIONS::fromJson);
    }

    public void fllowssPhb() {
        fetchList(ProtocolConst.FLLOWPHB, new HashMap<String, String>(), phbfllowssList, FLLOW::fromJson);
    }

    /** @param id 地区 id */
    public void salesAreaDetail(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("area_id", id);
        // This writes detailgoods, the same list salesSchoolDetail fills.
        fetchList(ProtocolConst.AREADETAILPHB, params, detailgoods, SIMPLEGOODS::fromJson);
    }

    /** @param id 学校 id */
    public void salesSchoolDetail(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("school_id", id);
        fetchList(ProtocolConst.SCHOOLDETAILPHB, params, detailgoods, SIMPLEGOODS::fromJson);
    }

    /**
     * 自己店里的商品。
     * @param type   "online" 出售中，"store_in" 仓库中，"lock_up" 违规下架
     * @param verify 审核状态，null 时不发送
     */
    public void storeOnlineGoods(String type, String verify) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SESSION.getInstance().sid);
        putIfSet(params, "type", type);
        putIfSet(params, "verify", verify);
        // The session key is always sent, and type and verify are sent only when they are not
        // null.
        fetchList(ProtocolConst.STORE_OFFLINE, params, storegoodsList, SIMPLEGOODS::fromJson);
    }

    /**
     * Only null values are skipped, so an empty string is still sent as a parameter.
     */
    private static void putIfSet(Map<String, String> params, String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
    }
}
