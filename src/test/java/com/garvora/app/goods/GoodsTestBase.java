package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.braneza.BeeFramework.activity.StartActivity;
import com.garvora.app.AppTestBase;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.adapter.C0_ShoppingCartAdapter;
import com.garvora.app.newutils.SharedUtil;
import com.garvora.app.protocol.SIMPLEGOODS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The goods area's tests: the app's goods and cart singletons start empty; helpers for the start and the lists. */
public abstract class GoodsTestBase extends AppTestBase {

    @Before
    public void resetGoodsState() throws Exception {
        resetSingleton("com.garvora.app.model.ShoppingCartModel", "instance");
        resetSingleton("com.garvora.app.model.GoodDetailDraft", "instance");
        C0_ShoppingCartActivity.selectList.clear();
        C0_ShoppingCartAdapter.isSelected.clear();
    }

    /** StartActivity after the first run, followed to the main screen it opens. */
    protected AppMainActivity fromStart() throws Exception {
        SharedUtil.getInstance(context()).saveString("first", "1");
        final StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = nextStarted(splash);
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        return start(AppMainActivity.class, next);
    }

    /** The goods rows a list shows (its adapter inside XListView's header/footer wrapper). */
    protected static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        if (list.getAdapter() == null) return out;
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; wrapper.getWrappedAdapter() != null && i < wrapper.getWrappedAdapter().getCount(); i++) {
            out.add(((SIMPLEGOODS) wrapper.getWrappedAdapter().getItem(i)).name);
        }
        return out;
    }

    protected JSONArray cart() throws Exception {
        return server.seed("goods").getJSONArray("cart");
    }

    /** A line in the member's cart, as the server keeps it. */
    protected void putInCart(String memberId, String recId, String goodsId, int number) throws Exception {
        cart().put(new JSONObject().put("rec_id", recId).put("member_id", memberId).put("goods_id", goodsId)
                .put("goods_number", number).put("spec", ""));
    }
}
