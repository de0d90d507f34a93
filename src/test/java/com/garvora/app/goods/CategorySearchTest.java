/*
 * Exercises the category activity, started directly, and the product lists it leads to. Each step
 * taps a keyword chip, a sub-category cell of the grid or a cell of a hand-built CategoryAdapter.
 * It then follows the started intent into B1_ProductListActivity through products() and compares
 * the goods names shown. The test ends by submitting a search from the input box, checking the
 * goods and store results, and checking the seller screen that a store tap opens.
 */
package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.braneza.BeeFramework.view.MyViewGroup;
import com.garvora.app.R;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.activity.D0_GoodClassActivity;
import com.garvora.app.activity.SearchListActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.adapter.CategoryAdapter;
import com.garvora.app.protocol.CATEGORY;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The category screen (no live starter: started directly), its keyword chips, category tree and search. */
public class CategorySearchTest extends GoodsTestBase {

    @Test
    public void chipsCategoriesAndSearchOpenTheirLists() throws Exception {
        D0_GoodClassActivity d0 = start(D0_GoodClassActivity.class, null);
        final MyViewGroup chips = (MyViewGroup) d0.findViewById(R.id.search_layout);
        final GridView categories = (GridView) d0.findViewById(R.id.parent_list);
        // Four chips and a set grid adapter together show that both of the screen's loads have
        // landed.
        waitFor(() -> chips.getChildCount() == 4 && categories.getAdapter() != null);

        chips.getChildAt(0).findViewById(R.id.search_keyword).performClick(); // 钱包
        assertEquals(Arrays.asList("手缝牛皮长钱包"), names(products(shadowOf(d0).getNextStartedActivity())));

        // getView is called on the adapter directly, so the cell exists without the grid laying it
        // out.
        View pottery = categories.getAdapter().getView(1, null, categories); // 陶艺: 茶器, 花器
        pottery.findViewById(R.id.specification_layout_two).performClick(); // 花器
        assertEquals(Arrays.asList("粗陶花瓶"), names(products(shadowOf(d0).getNextStartedActivity())));

        CATEGORY tea = new CATEGORY(), vases = new CATEGORY(); // the older two-a-row category cells, leaves only
        tea.id = "21";
        vases.id = "22";
        // Two leaf categories fill one row: the first goes in cell_one and the second in cell_two.
        View row = new CategoryAdapter(d0, new ArrayList<>(Arrays.asList(tea, vases))).getView(0, null, categories);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        row.findViewById(R.id.cell_one).performClick();
        // The names are compared as sets, since the order of the three goods is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("柴烧粗陶茶杯", "手绘茶壶", "青瓷小茶杯")),
                new HashSet<>(names(products(shadowOf(d0).getNextStartedActivity()))));
        row.findViewById(R.id.cell_two).performClick();
        assertEquals(Arrays.asList("粗陶花瓶"), names(products(shadowOf(d0).getNextStartedActivity())));

        EditText input = (EditText) d0.findViewById(R.id.search_input);
        input.setText("包");
        // onEditorAction with the search action submits the text as the keyboard's search key
        // would, and this starts SearchListActivity.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity search = start(SearchListActivity.class, shadowOf(d0).getNextStartedActivity());
        final ListView goods = (ListView) search.findViewById(R.id.goods_listview);
        final GridView stores = (GridView) search.findViewById(R.id.store_list);
        // Both the four goods rows and the store grid adapter must be present before the results
        // are asserted.
        waitFor(() -> names(goods).size() == 4 && stores.getAdapter() != null);
        assertEquals(Arrays.asList("帆布斜挎包", "皮质钥匙包", "牛皮托特包", "手缝牛皮长钱包"), names(goods));
        assertEquals(1, stores.getAdapter().getCount());
        // A null view is enough for performItemClick to run the grid's item listener for position
        // 0.
        stores.performItemClick(null, 0, 0);
        Intent seller = shadowOf(search).getNextStartedActivity();
        assertEquals(SellerDetailActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("1", seller.getStringExtra("member_id"));
    }

    /** The goods list B1_ProductListActivity shows for the intent, once loaded. */
    private ListView products(Intent intent) throws Exception {
        // The helper fails early if the intent targets any other activity; idling after the start
        // lets the list's first load go out before the wait.
        assertEquals(B1_ProductListActivity.class.getName(), intent.getComponent().getClassName());
        B1_ProductListActivity b1 = start(B1_ProductListActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) b1.findViewById(R.id.goods_listview);
        waitFor(() -> list.getAdapter() != null && !names(list).isEmpty());
        return list;
    }
}
