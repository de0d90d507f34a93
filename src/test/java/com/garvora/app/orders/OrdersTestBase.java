package com.garvora.app.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.activity.StartActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.garvora.app.AppTestBase;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.BuyerOrderDetailActivity;
import com.garvora.app.activity.PayActivity;
import com.garvora.app.model.OrderModel;
import com.garvora.app.newutils.SharedUtil;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Helpers for the orders area: the start, an order's detail as the order list opens it, rows, replies. */
public abstract class OrdersTestBase extends AppTestBase {

    @After
    public void unpaid() {
        PayActivity.PayTask.resultStatus = "4000";
    }

    /** StartActivity after the first run, followed to the main screen it opens. */
    protected AppMainActivity fromStart() throws Exception {
        SharedUtil.getInstance(context()).saveString("first", "1");
        final StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, AppMainActivity.class);
    }

    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The seed order as the server keeps it. */
    protected JSONObject order(int id) throws Exception {
        for (int i = 0; i < server.seed("orders").getJSONArray("orders").length(); i++) {
            JSONObject o = server.seed("orders").getJSONArray("orders").getJSONObject(i);
            if (o.optInt("order_id") == id) return o;
        }
        return null;
    }

    /** zhaoyu's seed order id, opened as its row in my orders opens it (each seed order is its own payment, newest first). */
    protected BuyerOrderDetailActivity detail(int id, String productId) throws Exception {
        Intent intent = new Intent(context(), BuyerOrderDetailActivity.class).putExtra("order_id", id)
                .putExtra("position", 5 - id).putExtra("flaga", 0).putExtra("productId", productId);
        final BuyerOrderDetailActivity d = start(BuyerOrderDetailActivity.class, intent);
        waitFor(() -> text(d, com.garvora.app.R.id.tv_dingdan_pri).length() > 1);
        return d;
    }

    /** Row i of a list inside XListView's header/footer wrapper, built by its adapter. */
    protected static View row(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    protected static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
