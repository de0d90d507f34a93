/*
 * Sends buyer and seller order requests and keeps the three order lists that the list replies
 * fill. Each public method builds a parameter map, often through orderParams for the order_id key,
 * and passes it to request. request appends the session key, sends the map asynchronously and
 * dispatches the reply by request URL. On a reply whose status succeed is 1, a list reply replaces
 * the matching list wholesale, with no paging; every other reply is only passed on through
 * OnMessageResponse. Listeners are notified after the list has been refilled, so they read the new
 * contents.
 */
package com.garvora.app.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BeeCallback;
import com.garvora.app.protocol.ORDER_INFO;
import com.garvora.app.protocol.ORDER_PAY_INFO;
import com.garvora.app.protocol.ORDER_REFUND;
import com.garvora.app.protocol.SESSION;
import com.garvora.app.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单：买家订单（列表、详情、取消、收货、退款、微信重新支付）与卖家订单（列表、详情、取消、改价、发货、退款处理）。
 * 详情与操作的回复由界面自己读取；列表写入 new_order_list / order_list / refund_list。
 */
public class OrderModel extends BaseModel {

    /** 买家订单，按支付单（pay_sn）分组 */
    public ArrayList<ORDER_PAY_INFO> new_order_list = new ArrayList<ORDER_PAY_INFO>();

    /** 卖家订单 */
    public ArrayList<ORDER_INFO> order_list = new ArrayList<ORDER_INFO>();

    /** 卖家收到的退款申请 */
    public ArrayList<ORDER_REFUND> refund_list = new ArrayList<ORDER_REFUND>();

    public OrderModel(Context context) {
        super(context);
    }

    /**
     * 买家订单列表（ORDER_LIST_NEW）
     *
     * @param type  "my_buy_order"
     * @param state 订单页签，从 "1" 开始
     */
    public void getOrder(String type, String state) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("state", state);
        request(ProtocolConst.ORDER_LIST_NEW, params);
    }

    /** 买家订单详情（BUYORDERRDERDETAIL） */
    public void buyerOrderDetail(String orderId) {
        request(ProtocolConst.BUYORDERRDERDETAIL, orderParams(orderId));
    }

    /** 买家取消订单（ORDER_CANCLE） */
    public void orderCancle(int orderId) {
        // The int id is turned into a string because every request parameter is a string;
        // orderCancle and affirmReceived take ints, while the other order methods take strings.
        request(ProtocolConst.ORDER_CANCLE, orderParams(String.valueOf(orderId)));
    }

    /** 确认收货（AFFIRMRECEIVED） */
    public void affirmReceived(int orderId) {
        request(ProtocolConst.AFFIRMRECEIVED, orderParams(String.valueOf(orderId)));
    }

    /** 申请退款（REFUNDORDER） */
    public void refundOrder(String orderId, String reason) {
        Map<String, String> params = orderParams(orderId);
        params.put("buyer_message", reason);
        request(ProtocolConst.REFUNDORDER, params);
    }

    /**
     * 微信重新支付下单（ORDER_RE_PAY），回复带 mch_id、prepay_id、nonce_str、timestamp、sign。
     *
     * @param price 金额，单位分
     */
    public void orderWXRePay(String paySn, String desc, String price) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pay_sn", paySn);
        params.put("desc", desc);
        // price passes through unchanged, so the caller must already express it in fen, for
        // example 12.50 yuan as "1250".
        params.put("price", price);
        request(ProtocolConst.ORDER_RE_PAY, params);
    }

    /**
     * 卖家订单列表（STOREORDERLIST）
     *
     * @param stateType state_new / state_pay / state_send / state_success / state_cancel / look_up
     */
    public void storeOrder(String stateType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("state_type", stateType);
        request(ProtocolConst.STOREORDERLIST, params);
    }

    /** 卖家订单详情（STOREORDERDETAIL） */
    public void storeOrderDetail(String orderId) {
        request(ProtocolConst.STOREORDERDETAIL, orderParams(orderId));
    }

    /** 卖家取消订单（STORECANCEORDER） */
    public void storeCance(String orderId) {
        request(ProtocolConst.STORECANCEORDER, orderParams(orderId));
    }

    /** 卖家修改未付款订单的金额（STOREMOFIFYORDER） */
    public void storePriceModify(String orderId, float price) {
        Map<String, String> params = orderParams(orderId);
        // String.valueOf on a float gives its shortest decimal form, so 12.5f becomes "12.5" and
        // 10f becomes "10.0".
        params.put("order_amount", String.valueOf(price));
        request(ProtocolConst.STOREMOFIFYORDER, params);
    }

    /** 卖家发货（STORESENDORDER）；不填物流时三项为 "" */
    public void storeSned(String orderId, String shippingCode, String company, String remark) {
        Map<String, String> params = orderParams(orderId);
        params.put("shipping_code", shippingCode);
        params.put("shipping_company", company);
        params.put("remark", remark);
        request(ProtocolConst.STORESENDORDER, params);
    }

    /** 卖家退款列表（STOREREFUNDLIST） */
    public void storeRefundOrder() {
        // A new mutable map is passed because request adds the key parameter to it.
        request(ProtocolConst.STOREREFUNDLIST, new HashMap<String, String>());
    }

    /**
     * 卖家处理退款（REFUND_DEAL）
     *
     * @param state "2" 同意 / "3" 拒绝
     */
    public void storeDRefundOrder(String refundId, String state) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("refund_id", refundId);
        params.put("seller_state", state);
        request(ProtocolConst.REFUND_DEAL, params);
    }

    /**
     * Returns a fresh mutable map so that callers can add more parameters, as refundOrder,
     * storePriceModify and storeSned do.
     */
    private Map<String, String> orderParams(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        return params;
    }

    private void request(final String requestUrl, Map<String, String> params) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base class callback sees every reply, including a null one; a null reply
                // returns here without touching any list or calling OnMessageResponse.
                OrderModel.this.callback(url, jo, status);
                if (jo == null) {
                    return;
                }
                try {
                    STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    // On a failed status no list is touched, so the previous contents stay, and
                    // the reply still reaches OnMessageResponse.
                    if (responseStatus.succeed == 1) {
                        JSONArray data = jo.optJSONArray("data");
                        if (requestUrl.equals(ProtocolConst.ORDER_LIST_NEW)) {
                            new_order_list.clear();
                            addAll(new_order_list, data, ORDER_PAY_INFO::fromJson);
                        } else if (requestUrl.equals(ProtocolConst.STOREORDERLIST)) {
                            order_list.clear();
                            addAll(order_list, data, ORDER_INFO::fromJson);
                        } else if (requestUrl.equals(ProtocolConst.STOREREFUNDLIST)) {
                            refund_list.clear();
                            addAll(refund_list, data, ORDER_REFUND::fromJson);
                        }
                    }
                    OrderModel.this.OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    // If parsing throws, the exception is only printed and OnMessageResponse is
                    // not reached for that reply.
                    e.printStackTrace();
                }
            }
        };
        // The session id is added last as key, so it replaces any key entry a caller may have put
        // in the map.
        params.put("key", SESSION.getInstance().sid);
        cb.url(requestUrl).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
