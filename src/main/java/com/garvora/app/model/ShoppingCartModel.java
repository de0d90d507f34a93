/*
 * Holds the shopping cart rows and a badge count, and sends list, delete and quantity requests. A
 * static field points at the most recently constructed instance. Each new instance copies the
 * badge from the previous one before taking its place, so the count carries over when a screen
 * creates its own model. Every call goes through request, where only a successful CARTLIST reply
 * refreshes goods_list and goods_num.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.protocol.GOODS_LIST;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车：列表、删除、改数量。最近创建的实例也是 getInstance() 返回的实例，
 * 各界面从它读购物车角标数（goods_num）。
 */
public class ShoppingCartModel extends BaseModel {

    private static ShoppingCartModel instance;

    public ArrayList<GOODS_LIST> goods_list = new ArrayList<GOODS_LIST>();

    /** 购物车中的商品行数（角标） */
    public int goods_num;

    public ShoppingCartModel(Context context) {
        super(context);
        if (instance != null) {
            goods_num = instance.goods_num;
        }
        instance = this;
    }

    public static ShoppingCartModel getInstance() {
        if (instance == null) {
            // The lazily created instance is built with the context held in GarvoRaApp.mContext.
            instance = new ShoppingCartModel(GarvoRaApp.mContext);
        }
        return instance;
    }

    /** 购物车列表（CARTLIST） */
    public void cartList() {
        request(ProtocolConst.CARTLIST, new HashMap<String, String>());
    }

    /** 只为刷新角标数取一次购物车（CARTLIST） */
    public void homeCartList() {
        // This is the same request as cartList, so it also replaces goods_list; the two methods
        // differ only in name.
        request(ProtocolConst.CARTLIST, new HashMap<String, String>());
    }

    /** 删除一行（CARTDELETE） */
    public void deleteGoods(Integer recId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rec_id", String.valueOf(recId));
        // A delete or quantity reply updates neither goods_list nor goods_num; only a later
        // CARTLIST reply changes the badge.
        request(ProtocolConst.CARTDELETE, params);
    }

    /** 修改一行的数量（CARTUPDATA） */
    public void updateGoods(int recId, int number) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rec_id", String.valueOf(recId));
        params.put("quantity", String.valueOf(number));
        request(ProtocolConst.CARTUPDATA, params);
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ShoppingCartModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    // Both the success status and the CARTLIST URL must match; any other reply
                    // skips straight to OnMessageResponse.
                    if (responseStatus.succeed == 1 && requestUrl.equals(ProtocolConst.CARTLIST)) {
                        goods_list.clear();
                        JSONArray data = jo.optJSONArray("data");
                        addAll(goods_list, data, GOODS_LIST::fromJson);
                        // The badge is the number of rows, not the sum of quantities, so three
                        // rows of quantity 2 give 3.
                        goods_num = goods_list.size();
                        // An older instance's reply still updates the badge the screens read.
                        instance.goods_num = goods_num;
                    }
                    // Listeners are told after goods_num and instance.goods_num are both set, so
                    // they read the new count.
                    ShoppingCartModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
