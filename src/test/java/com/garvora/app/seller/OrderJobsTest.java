/*
 * Checks the store side of the seeded buyer's orders through the seller screens. A test opens an
 * order list from the store page, which checks that the row's buttons match the order's if_ flags,
 * and goes into that order's detail. It then changes a price, cancels, ships or agrees to a
 * return. Results are checked on the screen and in the seeded order JSON. OrderApis.info derives
 * the state text and flags the buyer side would see, so seller actions are also checked from the
 * buyer's view.
 */
package com.garvora.app.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.view.MyDialog;
import com.garvora.app.R;
import com.garvora.app.activity.OrderPriceInputActivity;
import com.garvora.app.activity.SellerOrderDetailActivity;
import com.garvora.app.activity.ShopMainActivity;
import com.garvora.app.activity.StoreOrderActivity;
import com.garvora.app.activity.StoreRefundOrderActivity;
import com.garvora.app.activity.StoreSendActivity;
import com.garvora.app.protocol.ORDER_INFO;
import com.garvora.server.OrderApis;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The store's orders: change a price, cancel; ship; answer a return. Buyer zhaoyu's seed orders. */
public class OrderJobsTest extends SellerTestBase {

    @Test
    public void changeTheUnpaidOrdersPriceThenCancelIt() throws Exception {
        // The unpaid list holds only order 1: price change and cancel are offered, shipping is
        // not.
        final SellerOrderDetailActivity detail = detailFromList(R.id.no_payment_lay);
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.if_modify_price));
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.if_send));
        click(detail, R.id.if_modify_price);

        OrderPriceInputActivity price = follow(detail, OrderPriceInputActivity.class);
        // The price screen starts filled with the order's current amount.
        assertEquals("186.00", text(price, R.id.shop_car_item_editNum));
        // Typed with one decimal. The server stores it and the detail shows it with two, as
        // 150.50.
        type(price, R.id.shop_car_item_editNum, "150.5");
        click(price, R.id.shop_car_item_ok);
        // Delivers the price screen's result back to the detail, which then reloads the order.
        returnTo(detail, price);
        waitFor(() -> "150.50".equals(order(1).getString("order_amount")) && text(detail, R.id.balance_total).equals("¥150.50"));

        click(detail, R.id.if_cance);
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        waitFor(() -> text(detail, R.id.trade_item_state).equals("订单状态：已取消"));
        // OrderApis.info computes the state text from the order JSON, so this is what the buyer
        // would see.
        assertEquals("已取消", OrderApis.info(order(1)).getString("state_desc"));
    }

    @Test
    public void shipAPaidOrderWithACourier() throws Exception {
        // The unpaid-delivery list holds only order 2, the paid order.
        final SellerOrderDetailActivity detail = detailFromList(R.id.no_delivery_lay);
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.if_send));
        click(detail, R.id.if_send);

        StoreSendActivity send = follow(detail, StoreSendActivity.class);
        click(send, R.id.confirm_snd);
        // An empty tracking number is refused on the screen before anything is sent.
        assertEquals("请输入快递单号", toast());
        type(send, R.id.shipping_code, "YD3101234599");
        type(send, R.id.con_name, "韵达快递");
        click(send, R.id.confirm_snd);
        waitFor(send::isFinishing);
        assertEquals("发货成功", toast());
        // After shipping, the screen that opens next gets the flag state_pay.
        assertEquals("state_pay", nextStarted(send).getStringExtra("flag"));
        JSONObject buyerSees = OrderApis.info(order(2));
        assertEquals("待收货", buyerSees.getString("state_desc"));
        // Once shipped, the buyer side offers both confirming receipt and tracking.
        assertTrue(buyerSees.getBoolean("if_receive"));
        assertTrue(buyerSees.getBoolean("if_deliver"));
        assertEquals("YD3101234599", order(2).getString("shipping_code"));
        assertEquals("韵达快递", order(2).getString("shipping_company"));
    }

    /** From the store's page: one of its order lists, whose only row shows the seller buttons its order allows, to that order's detail. */
    private SellerOrderDetailActivity detailFromList(int listButton) throws Exception {
        ShopMainActivity shop = myStore();
        click(shop, listButton);
        StoreOrderActivity orders = follow(shop, StoreOrderActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.trade_list);
        waitFor(() -> rows(list) == 1);
        View row = row(list, 0);
        // Adding the header count skips any list headers, so this is the order shown in row 0.
        ORDER_INFO order = (ORDER_INFO) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals(order.if_cancel, shown(row, R.id.if_cance));
        assertEquals(order.if_modify_price, shown(row, R.id.if_modify_price));
        assertEquals(order.if_lock, shown(row, R.id.if_lock));
        assertEquals(order.if_send, shown(row, R.id.if_send));
        // The row's head area is what opens the detail.
        row.findViewById(R.id.trade_head).performClick();
        return follow(orders, SellerOrderDetailActivity.class);
    }

    @Test
    public void acceptAReturnOnceTheGoodsArrived() throws Exception {
        ShopMainActivity shop = myStore();
        // The return list holds only the refund open on order 5.
        click(shop, R.id.refund_lay);
        StoreRefundOrderActivity refunds = follow(shop, StoreRefundOrderActivity.class);
        final ListView list = (ListView) refunds.findViewById(R.id.trade_list);
        waitFor(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("抱枕颜色与图片不符", ((TextView) row.findViewById(R.id.refund_message)).getText().toString());
        row.findViewById(R.id.agree_btn).performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        // The list reloads after the reply. The wait covers the toast, the reloaded single row and
        // its new state text together.
        waitFor(() -> "操作成功".equals(toast()) && rows(list) == 1
                && ((TextView) row(list, 0).findViewById(R.id.refund_state)).getText().toString().equals("退货状态：卖家已同意"));
        assertFalse(shown(row(list, 0), R.id.agree_btn));
        // Agreeing unlocks the order (lock_state back to 0) and the buyer sees it as cancelled.
        assertEquals(0, order(5).getInt("lock_state"));
        assertEquals("已取消", OrderApis.info(order(5)).getString("state_desc"));
    }
}
