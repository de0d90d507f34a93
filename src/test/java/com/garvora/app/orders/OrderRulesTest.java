/*
 * Checks the rules the buyer's order jobs depend on. One part goes through the order list's
 * buttons, the rest calls the server directly without screens. Server-side checks go through
 * reply(), which runs one OrderModel call and waits for the JSON it delivers, or through rate(),
 * which posts the rating request itself. Each rejection is compared with the status.error_desc
 * text. Each state check then confirms that a rejected call left the seeded order, refund or
 * rating data unchanged.
 */
package com.garvora.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.BuyerOrderDetailActivity;
import com.garvora.app.activity.E4_HistoryActivity;
import com.garvora.app.httpnew.HttpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** The rules the order jobs rest on: the buttons per state, cancel, refund and rating checks on the server. */
public class OrderRulesTest extends OrdersTestBase {

    @Test
    public void eachOrdersButtonsFollowItsState() throws Exception {
        logIn("zhaoyu");
        E4_HistoryActivity orders = start(E4_HistoryActivity.class, new Intent().putExtra("flag", "my_buy_order"));
        final ListView list = (ListView) orders.findViewById(R.id.trade_list);
        // The five seeded orders, newest first: row 0 is order 5 and row 4 is order 1.
        waitFor(() -> rows(list) == 5);
        assertEquals("track", buttons(row(list, 0)));                    // received, refund open
        assertEquals("track refund rate", buttons(row(list, 1)));        // received
        assertEquals("track receive", buttons(row(list, 2)));            // shipped
        assertEquals("", buttons(row(list, 3)));                         // paid
        assertEquals("pay cancel", buttons(row(list, 4)));               // unpaid
    }

    /**
     * Joins, in the fixed order of ids, the names of the buttons visible in one row, separated by
     * single spaces. A row with none gives "". For example, an unpaid row gives "pay cancel".
     */
    private static String buttons(View row) {
        String out = "";
        int[] ids = { R.id.to_pay_btn, R.id.if_cance, R.id.if_deliver, R.id.if_receive, R.id.if_refund_cancel, R.id.to_evaluate };
        String[] names = { "pay", "cancel", "track", "receive", "refund", "rate" };
        for (int i = 0; i < ids.length; i++) {
            if (shown(row, ids[i])) out += (out.isEmpty() ? "" : " ") + names[i];
        }
        return out;
    }

    @Test
    public void onlyAnUnpaidOrderCancelsAndOnlyAShippedOneIsReceived() throws Exception {
        logIn("zhaoyu");
        // Order 2 is paid (state 20), so it can be neither cancelled nor confirmed as received,
        // and its state is unchanged afterwards.
        assertEquals("只能取消未付款的订单", error(reply(m -> m.orderCancle(2))));
        assertEquals("订单不能确认收货", error(reply(m -> m.affirmReceived(2))));
        assertEquals(20, order(2).getInt("order_state"));
        // For a different buyer, order 1 does not exist at all rather than being refused as not
        // theirs.
        logIn("lichen");
        assertEquals("订单不存在", error(reply(m -> m.orderCancle(1))));
        assertEquals(10, order(1).getInt("order_state"));
    }

    @Test
    public void aRefundNeedsAReasonAndAReceivedOrderWithoutOne() throws Exception {
        logIn("zhaoyu");
        // A reason of only a space counts as empty.
        assertEquals("请输入退货理由", error(reply(m -> m.refundOrder("4", " "))));
        // Order 3 is shipped but not received. Order 5 already has an open refund, so a second one
        // is refused.
        assertEquals("订单不能申请退货", error(reply(m -> m.refundOrder("3", "坏了"))));
        assertEquals("订单不能申请退货", error(reply(m -> m.refundOrder("5", "再退一次"))));
        // Still only the seeded refund: none of the three calls added one.
        assertEquals(1, server.seed("orders").getJSONArray("refunds").length());
    }

    @Test
    public void aRatingNeedsTextAndAReceivedOrderOfTheProduct() throws Exception {
        logIn("zhaoyu");
        assertEquals("评价内容不能为空", rate("1", " "));
        assertEquals("没有可评价的订单", rate("3", "还没收到")); // goods 3 is only in an unpaid order
        // rate gives "" on success. Goods 1 comes from a received order, and the same request a
        // second time is refused.
        assertEquals("", rate("1", "好"));
        assertEquals("没有可评价的订单", rate("1", "再评一次"));
    }

    @Test
    public void weChatFromAnOrdersDetailAsksForTheAmountRoundedToTheFen() throws Exception {
        logIn("zhaoyu");
        // The amount is changed on the server before the detail loads, so the screen and the pay
        // request both read 19.99.
        order(1).put("order_amount", "19.99");
        BuyerOrderDetailActivity d = detail(1);
        d.findViewById(R.id.btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wxpay).performClick();
        waitFor(() -> order(1).has("prepay_id") || toast() != null); // the server takes only 1999 fen
        // The wait also ends on a toast, so a failure fails here instead of hanging.
        assertTrue(order(1).has("prepay_id"));
    }

    /**
     * Posts the eval_now request directly with the current session key and a fixed score of 5.
     * Returns "" when the post succeeds or the error text when it fails. The one-element array
     * lets the anonymous callback hand its result back, and the wait polls until one of the two
     * callbacks has filled it.
     */
    private String rate(String goodsId, String text) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "goods");
        map.put("op", "eval_now");
        map.put("geval_goodsid", goodsId);
        map.put("geval_scores", "5");
        map.put("geval_content", text);
        map.put("key", com.garvora.app.protocol.SESSION.getInstance().sid);
        final String[] out = new String[1];
        HttpUtil.sendPostRequest("https://www.shop.example/mobile/index.php?", map, null, new HttpUtil.HttpBack() {
            public void onSucceed(Object result) {
                out[0] = "";
            }

            public void onFailed(String error) {
                out[0] = error;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static String error(JSONObject reply) throws Exception {
        // Every rejection reply carries its message in status.error_desc.
        return reply.getJSONObject("status").getString("error_desc");
    }
}
