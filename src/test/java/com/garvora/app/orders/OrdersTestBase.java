package com.garvora.app.orders;

import android.content.Intent;

import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.AppTestBase;
import com.garvora.app.activity.BuyerOrderDetailActivity;
import com.garvora.app.activity.PayActivity;
import com.garvora.app.model.OrderModel;

import org.json.JSONObject;
import org.junit.After;

/** Helpers for the orders area: an order's detail as the order list opens it, replies. */
public abstract class OrdersTestBase extends AppTestBase {

    @After
    public void unpaid() {
        PayActivity.PayTask.resultStatus = "4000";
    }

    /** zhaoyu's seed order id, opened as its row in my orders opens it (each seed order is its own payment, newest first). */
    protected BuyerOrderDetailActivity detail(int id, String productId) throws Exception {
        Intent intent = new Intent(context(), BuyerOrderDetailActivity.class).putExtra("order_id", id)
                .putExtra("position", 5 - id).putExtra("flaga", 0).putExtra("productId", productId);
        final BuyerOrderDetailActivity d = start(BuyerOrderDetailActivity.class, intent);
        waitFor(() -> text(d, com.garvora.app.R.id.tv_dingdan_pri).length() > 1);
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
