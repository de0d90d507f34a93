package com.garvora.app.orders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.BuyerOrderDetailActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.activity.E4_HistoryActivity;
import com.garvora.app.activity.PayActivity;
import com.garvora.app.fragment.ShopFragment;
import com.garvora.app.model.OrderModel;

import org.json.JSONObject;
import org.junit.After;

/** Helpers for the orders area: the cart and an order's detail reached from the start, replies. */
public abstract class OrdersTestBase extends AppTestBase {

    @After
    public void unpaid() {
        PayActivity.PayTask.resultStatus = "4000";
    }

    /** From the start: the shop tab's cart icon (logged in). */
    protected C0_ShoppingCartActivity openCart() throws Exception {
        C0_ShoppingCartActivity.selectList.clear();
        AppMainActivity main = fromStart();
        click(main, R.id.toolbar_tabtwo);
        shadowOf(Looper.getMainLooper()).idle();
        ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab_two");
        shop.getView().findViewById(R.id.good_list_shopping_cart).performClick();
        return follow(main, C0_ShoppingCartActivity.class);
    }

    /** From the start: profile tab, my orders, then zhaoyu's seed order id's row (newest first) to its detail. */
    protected BuyerOrderDetailActivity detail(int id) throws Exception {
        AppMainActivity main = fromStart();
        openProfileTab(main).getView().findViewById(R.id.profile_orders).performClick();
        E4_HistoryActivity orders = follow(main, E4_HistoryActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.trade_list);
        waitFor(() -> rows(list) == 5);
        row(list, 5 - id).findViewById(R.id.trade_head).performClick();
        final BuyerOrderDetailActivity d = follow(orders, BuyerOrderDetailActivity.class);
        waitFor(() -> text(d, R.id.tv_dingdan_pri).length() > 1);
        return d;
    }

    /** The server's reply to one OrderModel request. */
    protected JSONObject reply(java.util.function.Consumer<OrderModel> call) throws Exception {
        OrderModel model = new OrderModel(context());
        final JSONObject[] out = new JSONObject[1];
        model.addResponseListener((BusinessResponse) (url, jo, status) -> out[0] = jo);
        call.accept(model);
        waitFor(() -> out[0] != null);
        return out[0];
    }
}
