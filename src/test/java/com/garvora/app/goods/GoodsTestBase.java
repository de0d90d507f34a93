package com.garvora.app.goods;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garvora.app.AppTestBase;
import com.garvora.app.activity.C0_ShoppingCartActivity;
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
        C0_ShoppingCartActivity.selectList.clear();
        C0_ShoppingCartAdapter.isSelected.clear();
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
}
