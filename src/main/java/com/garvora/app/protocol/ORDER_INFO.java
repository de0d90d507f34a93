/*
 * Maps an order between server JSON and the ORDER_INFO table, holds its parsed line items in
 * goods_list, and offers two static helpers that format a description and a title from an order.
 * fromJson fills goods_list through ORDER_GOODS_LIST.fromJson before copying the scalar and
 * boolean fields, renaming several server keys along the way. toJson writes only six fields under
 * local names, so it gives a partial view of the order rather than reversing fromJson.
 */
package com.garvora.app.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model {
    @Column(name = "order_id")
    public int order_id;
    @Column(name = "buyer_id")
    public String buyer_id;

    @Column(name = "buyer_name")
    public String buyer_name;

    @Column(name = "buyer_head")
    public String buyer_head;


    @Column(name = "desc")
    public String desc;


    @Column(name = "order_sn")
    public String order_sn;

    @Column(name = "order_time")
    public String order_time;

    @Column(name = "\t")
    public String state_desc;

    @Column(name = "formated_shipping_fee")
    public String formated_shipping_fee;

    @Column(name = "order_state")
    public int order_state;

    @Column(name = "formated_bonus")
    public String formated_bonus;
    @Column(name = "formated_integral_money")
    public String formated_integral_money;

    public ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();

    @Column(name = "total_fee")
    public String total_fee;

    @Column(name = "order_amount")
    public String order_amount;
    @Column(name = "shipping_code")
    public String shipping_code;
    @Column(name = "subject")
    public String subject;
    @Column(name = "pay_code")
    public String pay_code;
    @Column(name = "payment_name")
    public String payment_name;
    @Column(name = "payment_time")
    public String payment_time;
    @Column(name = "pay_sn")
    public String pay_sn;
    @Column(name = "less_fee")
    public String less_fee;
    @Column(name = "if_cancel")
    public boolean if_cancel;
    @Column(name = "if_deliver")
    public boolean if_deliver;
    @Column(name = "if_lock")
    public boolean if_lock;
    @Column(name = "if_receive")
    public boolean if_receive;
    @Column(name = "if_refund_cancel")
    public boolean if_refund_cancel;

    @Column(name = "if_send")
    public boolean if_send;
    @Column(name = "if_modify_price")
    public boolean if_modify_price;

    @Column(name = "store_id")
    public String store_id;
    /**
     * For each line item it appends the name, an asterisk, the quantity, the piece suffix and a
     * comma, then adds the total label and total_fee. With items A at quantity 2 and B at quantity
     * 1 and total_fee 30, it returns A*2件,B*1件,总金额:30. With no items only the total part remains;
     * item itself must be non-null.
     */
    public static String getOrderDesc(ORDER_INFO item) {
        String orderDesc = "";

        if (item.goods_list != null && item.goods_list.size() > 0) {
            for (int i = 0; i < item.goods_list.size(); i++) {
                ORDER_GOODS_LIST goodsthis = item.goods_list.get(i);
                orderDesc += goodsthis.name + "*" + goodsthis.goods_number + "件,";
            }
        }
        orderDesc += "总金额:" + item.total_fee;
        return orderDesc;
    }
    /**
     * Prepends a fixed label to order_sn; an unset order_sn appears as the text null, because
     * string concatenation turns null into that word.
     */
    public static String getOrderTtitle(ORDER_INFO item) {
        String title = "";
        title += "i未来订单，订单编号" + item.order_sn;
        return title;
    }

    /**
     * Returns null for null input; missing scalar keys become empty strings, 0 or false through
     * optString, optInt and optBoolean.
     */
    public static ORDER_INFO fromJson(JSONObject object) throws JSONException {
        if (object == null)
            return null;
        ORDER_INFO item = new ORDER_INFO();

        // Each extend_order_goods element must be a JSON object, or getJSONObject throws and the
        // whole parse fails; an absent array leaves goods_list empty.
        JSONArray array = object.optJSONArray("extend_order_goods");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject goodsJson = array.getJSONObject(i);
                ORDER_GOODS_LIST goods = ORDER_GOODS_LIST.fromJson(goodsJson);
                item.goods_list.add(goods);
            }
        }
        item.shipping_code = object.optString("shipping_code");
        // The server key payment_code fills pay_code.
        item.pay_code = object.optString("payment_code");
        item.payment_name = object.optString("payment_name");
        item.payment_time = object.optString("payment_time");
        item.pay_sn = object.optString("pay_sn");
        item.order_amount = object.optString("order_amount");
        item.less_fee = object.optString("less_fee");
        item.order_id = object.optInt("order_id");
        item.store_id = object.optString("store_id");



        item.subject = object.optString("subject");
        item.buyer_id = object.optString("buyer_id");

        item.buyer_name = object.optString("buyer_name");
        item.buyer_head = object.optString("buyer_head");
        item.desc = object.optString("desc");

        item.order_sn = object.optString("order_sn");
        item.order_time = object.optString("add_time");

        item.state_desc = object.optString("state_desc");
        // Renamed keys: shipping_fee fills formated_shipping_fee and profit fills formated_bonus,
        // just as add_time fills order_time above.
        item.formated_shipping_fee = object.optString("shipping_fee");
        item.order_state = object.optInt("order_state");
        item.formated_bonus = object.optString("profit");
        // total_fee reads the same order_amount key as order_amount, so the two fields hold the
        // same string after parsing.
        item.total_fee = object.optString("order_amount");
        item.formated_integral_money = object.optString("formated_integral_money");

        item.if_cancel = object.optBoolean("if_cancel");
        item.if_deliver = object.optBoolean("if_deliver");
        item.if_lock = object.optBoolean("if_lock");
        item.if_modify_price = object.optBoolean("if_modify_price");
        item.if_send = object.optBoolean("if_send");
        item.if_refund_cancel = object.optBoolean("if_refund_cancel");
        item.if_receive = object.optBoolean("if_receive");




        return item;
    }

    /**
     * Writes only pay_code, order_amount, order_state, subject, desc and order_sn; pay_code goes
     * out under its field name, not the payment_code key that fromJson reads.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        JSONArray array = new JSONArray();

        object.put("pay_code", pay_code);
        object.put("order_amount", order_amount);

        object.put("order_state", order_state);
        object.put("subject", subject);
        object.put("desc", desc);
        object.put("order_sn", order_sn);

        return object;
    }
}
