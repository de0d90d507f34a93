/*
 * Tests the shop tab of the main activity. openShop switches to the second tab, finds the
 * ShopFragment by its tag and waits for the first page of ten goods and the three drop-down popup
 * lists. The tests search from the tab's input and apply the area, category and order filters
 * through those popups. They also page to the end with the load-more footer and check the cart
 * icon: logged out it leads to sign-in, logged in it leads to the cart, whose result updates the
 * badge.
 */
package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.fragment.ShopFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop tab. */
public class ShopTest extends GoodsTestBase {
    private AppMainActivity main;
    private ShopFragment shop;
    private ListView list;

    private void openShop() throws Exception {
        main = fromStart();
        main.findViewById(R.id.toolbar_tabtwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shop = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab_two");
        list = (ListView) shop.getView().findViewById(R.id.goods_listview);
        // Ten rows make up the first page; the three popups are the area, category and order menus
        // that pick() indexes.
        waitFor(() -> names(list).size() == 10 && popups().size() == 3);
    }

    @Test
    public void browsesSearchesAndOpensTheCartWithItsBadge() throws Exception {
        logIn("zhaoyu");
        putInCart("2", "1", "1", 1);
        openShop();
        View badge = shop.getView().findViewById(R.id.good_list_shopping_cart_num_bg);
        // The badge starts hidden even though a line was put in the cart before the shop opened.
        assertEquals(View.GONE, badge.getVisibility());

        EditText input = (EditText) shop.getView().findViewById(R.id.search_input);
        input.setText("茶杯");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search replaces the ten rows with the two matching goods.
        waitFor(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("青瓷小茶杯", "柴烧粗陶茶杯"), names(list));

        shop.getView().findViewById(R.id.good_list_shopping_cart).performClick();
        Intent toCart = shadowOf(main).getNextStartedActivity();
        assertEquals(C0_ShoppingCartActivity.class.getName(), toCart.getComponent().getClassName());
        C0_ShoppingCartActivity cart = start(C0_ShoppingCartActivity.class, toCart);
        waitFor(() -> rows((ListView) cart.findViewById(R.id.shop_car_list)) == 1);
        cart.onBackPressed();
        // Robolectric does not deliver the result on its own, so the cart's result code and intent
        // are handed to main here; only after that does the badge show the count.
        shadowOf(main).receiveResult(toCart, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", ((android.widget.TextView) shop.getView().findViewById(R.id.good_list_shopping_cart_num)).getText().toString());
    }

    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        openShop();
        // An area with no sellers empties the list, and picking 浙江 brings all ten rows back.
        pick(0, 2); // 地区: 上海, where no seller is
        waitFor(() -> names(list).isEmpty());
        pick(0, 1); // 浙江
        waitFor(() -> names(list).size() == 10);
        // The category filter includes the category's children, leaving four goods, which the
        // price order then sorts.
        pick(1, 4); // 分类: 陶艺 and its children
        waitFor(() -> names(list).size() == 4);
        pick(2, 2); // 排序: 价格最低
        waitFor(() -> names(list).get(0).equals("柴烧粗陶茶杯"));
        assertEquals(Arrays.asList("柴烧粗陶茶杯", "青瓷小茶杯", "粗陶花瓶", "手绘茶壶"), names(list));
    }

    @Test
    public void loadsMoreUntilTheLastPage() throws Exception {
        openShop();
        // The last adapter position holds the load-more footer, which keeps a positive height
        // while more pages exist.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(footer.getLayoutParams().height > 0);
        footer.performClick();
        waitFor(() -> names(list).size() == 11);
        // The second page adds one row, for 11 in all.
        assertEquals(0, footer.getLayoutParams().height); // hasmore 0 turned load-more off
    }

    @Test
    public void cartIconAsksToSignInWhenLoggedOut() throws Exception {
        openShop();
        shop.getView().findViewById(R.id.good_list_shopping_cart).performClick();
        // Without logIn, the cart icon starts the sign-in activity instead of the cart.
        assertEquals(A0_SigninActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a row of the drop-down menu's popup list (0 area, 1 category, 2 order). */
    private void pick(int menu, int row) {
        ListView popup = popups().get(menu);
        // A null view is enough for performItemClick to run the popup's item listener for that
        // position.
        popup.performItemClick(null, row, row);
    }

    private List<ListView> popups() {
        List<ListView> out = new ArrayList<ListView>();
        collect(shop.getView().findViewById(R.id.dropDownMenu), out);
        return out;
    }

    /**
     * The walk is depth-first, so popups are collected in view-tree order, which the area,
     * category and order indexes depend on.
     */
    private static void collect(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
