/*
 * Loads the store list and the suggested store list, and requests filter options whose reply is
 * left to listeners. Each public call passes a parameter map to request, which adds the session
 * key and sends it asynchronously. For a successful STORELIST or STORESUGLIST reply, request
 * replaces the matching list through parse before calling OnMessageResponse. A SELLER_FILTER reply
 * changes no field.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;
import com.garvora.app.protocol.STORE_LIST;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创作者（店铺）列表、推荐创作者，以及列表的筛选项（SELLER_FILTER，界面自己读 data）。
 */
public class SellerListModel extends BaseModel {

    public ArrayList<STORE_LIST> storesList = new ArrayList<STORE_LIST>();
    public ArrayList<STORE_LIST> storesSugList = new ArrayList<STORE_LIST>();

    public SellerListModel(Context context) {
        super(context);
    }

    /**
     * 创作者列表（STORELIST），各 id 为 "-1" 表示不限
     */
    public void fetchPreSearch(String areaId, String schoolId, String jobId, String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("area_id", areaId);
        params.put("school_id", schoolId);
        params.put("job_id", jobId);
        params.put("order_id", orderId);
        // Every id is sent as given, with no defaults, so a caller that wants no limit must pass
        // "-1" itself.
        request(ProtocolConst.STORELIST, params);
    }

    /** 推荐创作者（STORESUGLIST） */
    public void fetchSugSearch() {
        request(ProtocolConst.STORESUGLIST, new HashMap<String, String>());
    }

    /** 筛选项（SELLER_FILTER） */
    public void filterList() {
        request(ProtocolConst.SELLER_FILTER, new HashMap<String, String>());
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                SellerListModel.this.callback(url, jo, status);
                // A null reply has already gone to the base callback and stops here, leaving both
                // lists unchanged and skipping OnMessageResponse.
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    if (responseStatus.succeed == 1) {
                        if (requestUrl.equals(ProtocolConst.STORELIST)) {
                            // The two lists are filled separately, so a store list reply never
                            // touches the suggested list and the reverse.
                            parse(jo.optJSONArray("data"), storesList);
                        } else if (requestUrl.equals(ProtocolConst.STORESUGLIST)) {
                            parse(jo.optJSONArray("data"), storesSugList);
                        }
                    }
                    SellerListModel.this.OnMessageResponse(url, jo, status);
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
     * into is cleared before the new items are added, so each reply replaces the list and shows
     * only its own stores.
     */
    private void parse(JSONArray data, ArrayList<STORE_LIST> into) throws JSONException {
        into.clear();
        addAll(into, data, STORE_LIST::fromJson);
    }
}
