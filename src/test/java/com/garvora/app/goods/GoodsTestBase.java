/*
 * Base for the goods-area tests. Before each test it clears two model singletons and the static
 * selection collections of the cart activity and the cart adapter, so that no cart or selection
 * state carries from one test into the next. names() reads goods names out of a list's wrapped
 * adapter. openFirstProduct() goes from the main activity through the shop tab to the first
 * product's detail screen.
 */
package com.garvora.app.goods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.fragment.ShopFragment;
import com.garvora.app.adapter.C0_ShoppingCartAdapter;
import com.garvora.app.protocol.SIMPLEGOODS;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** The goods area's tests: the app's goods and cart singletons start empty; a helper for the lists. */
public abstract class GoodsTestBase extends AppTestBase {

    @Before
    public void resetGoodsState() throws Exception {
        resetSingleton("com.garvora.app.model.ShoppingCartModel", "instance");
        resetSingleton("com.garvora.app.model.GoodDetailDraft", "instance");
        // These collections are static, so without clearing they would keep a previous test's
        // selection.
        C0_ShoppingCartActivity.selectList.clear();
        C0_ShoppingCartAdapter.isSelected.clear();
    }

    /** The goods rows a list shows (its adapter inside XListView's header/footer wrapper). */
    protected static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        // An empty list is returned while the list has no adapter; the loop re-checks the wrapped
        // adapter on each pass.
        if (list.getAdapter() == null) return out;
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; wrapper.getWrappedAdapter() != null && i < wrapper.getWrappedAdapter().getCount(); i++) {
            // Every item is cast to SIMPLEGOODS, so only lists backed by such items can be passed
            // here.
            out.add(((SIMPLEGOODS) wrapper.getWrappedAdapter().getItem(i)).name);
        }
        return out;
    }

    /** From the start: the shop tab's first row (goods 11, 亚麻靠垫, 78.00), tapped to its detail screen. */
    protected B2_ProductDetailActivity openFirstProduct() throws Exception {
        AppMainActivity main = fromStart();
        main.findViewById(R.id.toolbar_tabtwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab_two");
        final ListView list = (ListView) shop.getView().findViewById(R.id.goods_listview);
        // More children than header views means at least the first goods row is laid out.
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_grid).performClick();
        final B2_ProductDetailActivity detail = follow(main, B2_ProductDetailActivity.class);
        // The title matching the first row's name shows that the detail has loaded.
        waitFor(() -> text(detail, R.id.top_view_text).equals("亚麻靠垫"));
        return detail;
    }
}
