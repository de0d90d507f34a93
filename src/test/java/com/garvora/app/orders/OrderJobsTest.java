/*
 * Walks the buyer's order jobs through the real screens on top of a seeded server, one test per
 * job. Each test logs in, then moves from screen to screen: it clicks a view, uses follow to get
 * the activity that click started, and polls with waitFor until the asynchronous reply has drawn.
 * Assertions check both what the screen shows and the server's seed JSON, read through order(id)
 * and cart(). The pay test changes the static PayTask.resultStatus. The base class's @After puts
 * it back to 4000, so every test starts unpaid.
 */
package com.garvora.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.braneza.BeeFramework.view.HorizontalStepView;
import com.braneza.BeeFramework.view.MyDialog;
import com.garvora.app.R;
import com.garvora.app.activity.BannerWebActivity;
import com.garvora.app.activity.BuyerOrderDetailActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.activity.C1_CheckOutActivity;
import com.garvora.app.activity.E4_HistoryActivity;
import com.garvora.app.activity.GB_CheckOutActivity;
import com.garvora.app.activity.GroupBuyActivity;
import com.garvora.app.activity.GroupBuyOrderActivity;
import com.garvora.app.activity.GroupByListActivity;
import com.garvora.app.activity.MarketAddressActivity;
import com.garvora.app.activity.MemberApplyRefundActivity;
import com.garvora.app.activity.OrderAddEvaluateActivity;
import com.garvora.app.activity.PayActivity;
import com.garvora.app.newutils.weight.CommentDialog;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 37 to 45, each from the start: checkout, payment, my orders, cancel, track, receive, refund, rate; the flash sale (no route) from its first screen. */
public class OrderJobsTest extends OrdersTestBase {

    @Test
    public void checkoutTurnsTheSelectedCartLinesIntoAnOrderAtTheChosenFair() throws Exception {
        logIn("zhaoyu");
        // Two lines of the same product with different quantities. The expected total of 314.00
        // only holds when both lines are selected.
        putInCart("2", "1", "3", 2);
        putInCart("2", "2", "5", 1);
        final C0_ShoppingCartActivity cart = openCart();
        // The select-all box is checked only after both rows have loaded. Otherwise it could
        // select an empty or partial list.
        waitFor(() -> rows((ListView) cart.findViewById(R.id.shop_car_list)) == 2);
        ((CheckBox) cart.findViewById(R.id.select_box)).setChecked(true);
        cart.findViewById(R.id.shop_car_footer_balance).performClick();

        final C1_CheckOutActivity checkout = follow(cart, C1_CheckOutActivity.class);
        // Submit becomes enabled only once the checkout reply has arrived, so the total read below
        // is the server's figure.
        waitFor(() -> checkout.findViewById(R.id.check_out_submit).isEnabled());
        assertEquals("合计：¥314.00", text(checkout, R.id.check_out_total)); // 88×2 + 128 + freight 10

        checkout.findViewById(R.id.check_out_fair).performClick();
        final MarketAddressActivity fairs = follow(checkout, MarketAddressActivity.class);
        final RecyclerView list = (RecyclerView) fairs.findViewById(R.id.marketRecycler);
        waitFor(() -> list.getAdapter() != null);
        // Under the test runner the RecyclerView has no views until it is measured and laid out.
        // Without these two calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address).performClick();
        // The picker's result is handed to checkout by hand: its result code and intent go through
        // receiveResult, as the framework would do when the picker closes.
        shadowOf(checkout).receiveResult(fairs.getIntent(), shadowOf(fairs).getResultCode(), shadowOf(fairs).getResultIntent());
        assertEquals("线下场景：西湖创意市集", text(checkout, R.id.check_out_fair));

        checkout.findViewById(R.id.check_out_submit).performClick();
        waitFor(checkout::isFinishing);
        // After a successful submit, checkout finishes and opens the order history.
        assertEquals(E4_HistoryActivity.class.getName(), nextStarted(checkout).getComponent().getClassName());
        // Five orders are seeded, so the new order gets id 6. State 10 is the unpaid state, the
        // same one order 1 starts in.
        JSONObject placed = order(6);
        assertEquals(10, placed.getInt("order_state"));
        assertEquals("314.00", placed.getString("order_amount"));
        assertEquals("西湖创意市集", placed.getJSONObject("reciver_info").getString("address"));
        assertEquals(2, placed.getJSONArray("goods").length());
        // Placing the order empties the cart on the server.
        assertEquals(0, cart().length());
    }

    @Test
    public void payingHandsTheOrderToAlipayOrWeChatAndStaysUnpaidUnlessTheStandInSaysPaid() throws Exception {
        logIn("zhaoyu");
        // detail(1) clicks row 5 - 1 = 4 of the newest-first list, the oldest seeded order, which
        // is unpaid at 186.
        BuyerOrderDetailActivity d = detail(1);
        assertTrue(shown(d.getWindow().getDecorView(), R.id.btn_pay));

        // With the default resultStatus the payment ends in the failure toast. The order string it
        // built is still kept in lastOrderInfo for the two checks below.
        pay(d, R.id.alipay);
        waitFor(() -> "支付失败".equals(toast()));
        assertTrue(PayActivity.PayTask.lastOrderInfo.contains("out_trade_no=\"700000000001\"&"));
        assertTrue(PayActivity.PayTask.lastOrderInfo.contains("total_fee=\"186.00\""));

        pay(d, R.id.wxpay);
        // Choosing WeChat only gets a prepay_id stored on the order. The state stays at 10
        // (unpaid).
        waitFor(() -> order(1).has("prepay_id"));
        assertEquals(10, order(1).getInt("order_state"));

        // This value makes the next payment round show the success toast. It does not leak into
        // other tests, because the base class's @After resets it.
        PayActivity.PayTask.resultStatus = "9000";
        pay(d, R.id.alipay);
        waitFor(() -> "支付成功".equals(toast()));
    }

    /**
     * Opens the pay dialog from the detail's pay button and clicks the chosen option in whatever
     * dialog was shown last.
     */
    private void pay(BuyerOrderDetailActivity d, int way) {
        d.findViewById(R.id.btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    @Test
    public void myOrdersFromTheProfileTabOpenAnOrdersDetail() throws Exception {
        logIn("zhaoyu");
        final BuyerOrderDetailActivity d = detail(1);
        // The detail shows the amount with one decimal. The order list and the server use two.
        assertEquals("¥186.0", text(d, R.id.tv_dingdan_pri));
        assertEquals("800000000001", text(d, R.id.tv_order));
        assertEquals("待付款", text(d, R.id.tv_wuliu));
        HorizontalStepView steps = d.findViewById(R.id.step_view);
        steps.setUpDatas(Collections.singletonList("确认订单")); // a one-step list and its layout divide by no zero
        // Passes as long as laying out a one-step view throws nothing.
        steps.layout(0, 0, 1080, 200);
    }

    @Test
    public void cancellingAnUnpaidOrder() throws Exception {
        logIn("zhaoyu");
        BuyerOrderDetailActivity d = detail(1);
        d.findViewById(R.id.btn_dingdan).performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        waitFor(d::isFinishing);
        // State 0 is what a cancelled order holds in the seed.
        assertEquals(0, order(1).getInt("order_state"));
    }

    @Test
    public void trackingAShippedOrder() throws Exception {
        logIn("zhaoyu");
        // detail(3) opens row 2, the shipped order, which shows the track and receive buttons.
        BuyerOrderDetailActivity d = detail(3);
        d.findViewById(R.id.btn_wuliu).performClick();
        BannerWebActivity web = follow(d, BannerWebActivity.class);
        // Tracking opens the in-app web screen with the order's shipping code appended as postid.
        assertEquals("http://m.kuaidi100.com/index_all.html?postid=3101234567890", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void confirmingReceipt() throws Exception {
        logIn("zhaoyu");
        final BuyerOrderDetailActivity d = detail(3);
        d.findViewById(R.id.btn_shouhuo).performClick();
        final MyDialog ask = (MyDialog) ShadowDialog.getLatestDialog();
        ask.positive.performClick();
        // A second dialog replaces the confirm dialog once the server has answered. The wait is on
        // that swap, not on a fixed delay.
        waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        // State 40 is the received state, which orders 4 and 5 already hold in the seed.
        assertEquals(40, order(3).getInt("order_state"));
        waitFor(() -> !shown(d.getWindow().getDecorView(), R.id.btn_shouhuo));
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void applyingForARefundNeedsAReason() throws Exception {
        logIn("zhaoyu");
        // Order 4 is received with no open refund, the only state that offers both refund and
        // rate.
        BuyerOrderDetailActivity d = detail(4);
        d.findViewById(R.id.btn_tuihuan).performClick();
        final MemberApplyRefundActivity refund = follow(d, MemberApplyRefundActivity.class);
        // The empty reason is caught on the screen with a toast. The refund screen stays open.
        refund.findViewById(R.id.sub_btn).performClick();
        assertEquals("请输入退货理由", toast());
        ((EditText) refund.findViewById(R.id.suggest_tent)).setText("尺寸不合适");
        refund.findViewById(R.id.sub_btn).performClick();
        waitFor(refund::isFinishing);
        assertEquals("提交成功！", toast());
        // lock_state 1 marks the order locked while its refund is open.
        assertEquals(1, order(4).getInt("lock_state"));
        JSONArray refunds = server.seed("orders").getJSONArray("refunds");
        // The new refund is appended, so it is read from the end of the seeded refunds array.
        assertEquals("尺寸不合适", refunds.getJSONObject(refunds.length() - 1).getString("buyer_message"));
    }

    @Test
    public void ratingAReceivedProductNeedsTextAndShowsOnTheProduct() throws Exception {
        logIn("zhaoyu");
        BuyerOrderDetailActivity d = detail(4);
        d.findViewById(R.id.btn_evaluate).performClick();
        final OrderAddEvaluateActivity rate = follow(d, OrderAddEvaluateActivity.class);
        rate.findViewById(R.id.top_pub_button).performClick();
        assertEquals("评价内容内容不能为空", toast());
        ((EditText) rate.findViewById(R.id.InPut)).setText("做工很好");
        // The rating is set through the activity's own callback rather than by touching a rating
        // bar.
        rate.onRatingChange(4.5f);
        rate.findViewById(R.id.top_pub_button).performClick();
        ((CommentDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.enter).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评论发布成功", toast());
        JSONArray evals = server.seed("goods").getJSONArray("goods").getJSONObject(0).getJSONArray("evaluate");
        // Index 1 because the evaluation is appended after the entry the seeded product already
        // holds. The score comes back as the string "4.5".
        assertEquals("做工很好", evals.getJSONObject(1).getString("geval_content"));
        assertEquals("4.5", evals.getJSONObject(1).getString("geval_scores"));
    }

    @Test
    public void flashSaleBuysAtTheFlashPrice() throws Exception {
        logIn("zhaoyu");
        GroupBuyActivity intro = start(GroupBuyActivity.class, new Intent());
        intro.findViewById(R.id.gopho).performClick();
        final GroupByListActivity sales = follow(intro, GroupByListActivity.class);
        final ListView list = (ListView) sales.findViewById(R.id.msg_listview);
        waitFor(() -> rows(list) == 1); // the ended sale is not listed
        row(list, 0).findViewById(R.id.nowBuy).performClick();
        final GroupBuyOrderActivity buy = follow(sales, GroupBuyOrderActivity.class);
        // The flash-sale order screen finishes by itself and starts the flash-sale checkout.
        waitFor(buy::isFinishing);
        final GB_CheckOutActivity checkout = follow(buy, GB_CheckOutActivity.class);
        // ifcart is false, so this checkout is not built from the cart. The cart therefore stays
        // empty at the end.
        assertFalse(checkout.getIntent().getBooleanExtra("ifcart", true));
        waitFor(() -> checkout.findViewById(R.id.check_out_submit).isEnabled());
        assertEquals("合计：¥39.00", text(checkout, R.id.check_out_total));
        checkout.findViewById(R.id.check_out_submit).performClick();
        waitFor(checkout::isFinishing);
        // The order line carries the flash price, not the product's normal price.
        assertEquals("39.00", order(6).getJSONArray("goods").getJSONObject(0).getString("goods_price"));
        assertEquals(0, cart().length());
    }
}
