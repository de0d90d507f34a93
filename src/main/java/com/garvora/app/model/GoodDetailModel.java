/*
 * Sends goods-detail requests and seller and buyer actions through one private post() method,
 * tagging each with a kind. The kind decides three things: how success is judged, which field the
 * data is parsed into, and whether listeners hear about failures. Every request carries
 * memberParams plus its own fields. goodDetail, cart and chatUser persist across calls and are
 * overwritten only by a success of their own kind. Nothing in this class sets goodId.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.GOODS;
import com.garvora.app.protocol.GOODS_LIST;
import com.garvora.app.protocol.HXCONVERSATION;
import com.garvora.app.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商品详情 (GOODSDETAIL, data 为 GOODS) 以及卖家对商品的操作：上下架等 (OPRATE_GOODS)、删除 (DEL_GOODS)；
 * 加入购物车 (CARTCREATE, data 为新的购物车行)；收藏 (COLLECTION_CREATE)；取店主的聊天资料 (EASEUSER, data 为 HXCONVERSATION)。
 * OPRATE_GOODS / DEL_GOODS / CARTCREATE 的界面自己看 status，所以成功失败都通知；其余只在成功时通知。
 */
public class GoodDetailModel extends BaseModel {

    public int goodId;
    public GOODS goodDetail;
    /** 最近一次加入购物车得到的购物车行 */
    public GOODS_LIST cart;
    /** 店主的聊天资料 */
    public HXCONVERSATION chatUser;

    /**
     * These are the request kinds. DETAIL parses into goodDetail, STATUS_ONLY parses nothing, CART
     * parses into cart and CHAT parses into chatUser.
     */
    private static final int DETAIL = 0;
    private static final int STATUS_ONLY = 1;
    private static final int CART = 2;
    private static final int CHAT = 3;

    public GoodDetailModel(Context context) {
        super(context);
    }

    public void fetchGoodDetail(int goodId) {
        Map<String, String> params = memberParams();
        params.put("goods_id", String.valueOf(goodId));
        post(ProtocolConst.GOODSDETAIL, params, DETAIL);
    }

    /** @param op "up" 上架，"down" 下架，"just_save" / "all_save" 保存 */
    public void oprateGoodDetail(int goodId, String op) {
        Map<String, String> params = memberParams();
        params.put("goods_id", String.valueOf(goodId));
        params.put("type", op);
        post(ProtocolConst.OPRATE_GOODS, params, STATUS_ONLY);
    }

    public void deleteGoodDetail(int goodId) {
        Map<String, String> params = memberParams();
        params.put("goods_id", String.valueOf(goodId));
        post(ProtocolConst.DEL_GOODS, params, STATUS_ONLY);
    }

    /** @param specIds 选中的规格值 id，以逗号连接后作为 spec 发送 */
    public void cartCreate(int goodId, ArrayList<Integer> specIds, int number) {
        // The ids are joined with commas and no trailing comma, so [12, 34, 7] becomes "12,34,7".
        // An empty list sends an empty spec, and a null list throws NullPointerException.
        StringBuilder spec = new StringBuilder();
        for (int i = 0; i < specIds.size(); i++) {
            if (i > 0) {
                spec.append(',');
            }
            spec.append(specIds.get(i));
        }
        Map<String, String> params = memberParams();
        params.put("goods_id", String.valueOf(goodId));
        // The quantity is sent without any range check.
        params.put("quantity", String.valueOf(number));
        params.put("spec", spec.toString());
        post(ProtocolConst.CARTCREATE, params, CART);
    }

    /** 收藏商品（COLLECTION_CREATE），界面自己看 status */
    public void collectCreate(int goodId) {
        Map<String, String> params = memberParams();
        params.put("goods_id", String.valueOf(goodId));
        // STATUS_ONLY means listeners are told about failures as well as successes.
        post(ProtocolConst.COLLECTION_CREATE, params, STATUS_ONLY);
    }

    public void startChat(String storeId) {
        Map<String, String> params = memberParams();
        params.put("store_id", storeId);
        post(ProtocolConst.EASEUSER, params, CHAT);
    }

    /**
     * kind is final so that the callback can capture it.
     */
    private void post(String requestUrl, Map<String, String> params, final int kind) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base callback sees every response, including one with no body, before any
                // kind-specific handling.
                GoodDetailModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    // 详情失败时提示 error_desc，其余的界面自己看 status
                    boolean ok = kind == DETAIL ? succeed(jo) : STATUS.fromJson(jo.optJSONObject("status")).succeed == 1;
                    if (ok) {
                        if (kind == DETAIL) {
                            goodDetail = GOODS.fromJson(jo.optJSONObject("data"));
                        } else if (kind == CART) {
                            cart = GOODS_LIST.fromJson(jo.optJSONObject("data"));
                        } else if (kind == CHAT) {
                            chatUser = HXCONVERSATION.fromJson(jo.optJSONObject("data"));
                        }
                    }
                    // CART is notified even on failure, and cart then still holds the row from an
                    // earlier success. A listener must check the status before reading cart.
                    if (ok || kind == STATUS_ONLY || kind == CART) {
                        GoodDetailModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
