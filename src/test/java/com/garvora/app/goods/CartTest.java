/*
 * Drives the shopping cart screen through Robolectric for a logged-in member whose cart is seeded
 * with two lines through putInCart. The cart is reached the way a user would reach it, from the
 * main activity's second tab and the shop fragment's cart icon. openCart stores the cart activity
 * and its list in fields that the row, quantity and total helpers read, so every test calls it
 * first. The tests change quantities, delete a line and select lines, then check the footer total
 * and the intent the checkout button starts against both the screen and the cart() data.
 */
package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.view.MyDialog;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.C0_ShoppingCartActivity;
import com.garvora.app.activity.C1_CheckOutActivity;
import com.garvora.app.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The cart, opened from the shop tab's cart icon. */
public class CartTest extends GoodsTestBase {
    /**
     * Set by openCart; the helpers below read this field and the list, so they only work after
     * openCart has run.
     */
    private C0_ShoppingCartActivity cart;
    private ListView list;

    private void openCart() throws Exception {
        logIn("zhaoyu");
        putInCart("2", "1", "1", 1); // 268.00
        putInCart("2", "2", "3", 2); // 2 x 88.00
        AppMainActivity main = fromStart();
        main.findViewById(R.id.toolbar_tabtwo).performClick();
        // Idling the main looper runs the tab switch's fragment transaction, so the fragment can
        // then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab_two");
        shop.getView().findViewById(R.id.good_list_shopping_cart).performClick();
        cart = start(C0_ShoppingCartActivity.class, shadowOf(main).getNextStartedActivity());
        list = (ListView) cart.findViewById(R.id.shop_car_list);
        // The wait needs both the adapter count and a laid-out second child, because the tests
        // click views inside row 1 straight after.
        waitFor(() -> rows() == 2 && row(1) != null);
    }

    private int rows() {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return a == null ? 0 : a.getWrappedAdapter().getCount();
    }

    /**
     * The child index skips the list's header views; the result is null for a row that is not laid
     * out, as during a reload.
     */
    private View row(int i) {
        return list.getChildAt(list.getHeaderViewsCount() + i);
    }

    /** The quantity a row shows, null while the list reloads. */
    private String qty(int i) {
        View r = row(i);
        return r == null ? null : ((TextView) r.findViewById(R.id.shop_car_item_editNum)).getText().toString();
    }

    private TextView total() {
        return (TextView) cart.findViewById(R.id.shop_car_footer_total);
    }

    @Test
    public void selectsChangesRemovesAndChecksOut() throws Exception {
        openCart();
        row(1).findViewById(R.id.shop_car_item_sum).performClick(); // 2 -> 3
        // Both the stored goods_number and the shown quantity are checked, since the list redraws
        // only after the cart answer lands.
        waitFor(() -> cart().getJSONObject(1).getInt("goods_number") == 3
                && "3".equals(qty(1)));

        // The delete only goes through once the confirm dialog's positive button is pressed.
        row(0).findViewById(R.id.delete).performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        waitFor(() -> cart().length() == 1 && rows() == 1 && row(0) != null);

        row(0).findViewById(R.id.select_box).performClick();
        // Only the remaining line, now 3 × 88.00, is selected, so the footer reads 264.00.
        assertEquals("¥264.00", total().getText().toString());
        cart.findViewById(R.id.shop_car_footer_balance).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(C1_CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        // This is the cartIds string expected for the single selected line, whose quantity is now
        // 3.
        assertEquals("2|3,", checkout.getStringExtra("cartIds"));
        assertTrue(checkout.getBooleanExtra("ifcart", false));
    }

    @Test
    public void quantityStopsAtOneAndTheTotalSumsTheSelection() throws Exception {
        openCart();
        // Row 0 already holds 1, so the minus press must leave both the shown value and the stored
        // goods_number at 1.
        row(0).findViewById(R.id.shop_car_item_min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", qty(0));
        assertEquals(1, cart().getJSONObject(0).getInt("goods_number"));

        cart.findViewById(R.id.select_box).performClick(); // select all
        // Selecting all gives 268.00 + 2 × 88.00 = 444.00.
        assertEquals("¥444.00", total().getText().toString());

        ((TextView) row(1).findViewById(R.id.shop_car_item_editNum)).setText(""); // a cleared box counts as the cart's 2
        // With the box empty, the plus press starts from the cart's stored 2, so the result is 3
        // rather than 1.
        row(1).findViewById(R.id.shop_car_item_sum).performClick();
        waitFor(() -> cart().getJSONObject(1).getInt("goods_number") == 3 && "3".equals(qty(1)));
    }

    @Test
    public void checkoutIsDisabledWithNothingSelected() throws Exception {
        openCart();
        View balance = cart.findViewById(R.id.shop_car_footer_balance);
        // Nothing is selected after opening, so the total is 0.00 and the checkout view is not
        // clickable.
        assertEquals("¥0.00", total().getText().toString());
        assertFalse(balance.isClickable());
        // A real touch is used here because performClick would run the listener even on a view
        // that is not clickable.
        tap(balance);
        assertNull(shadowOf(cart).getNextStartedActivity());

        row(0).findViewById(R.id.select_box).performClick();
        // Once one line is selected, the same touch starts checkout.
        tap(balance);
        assertEquals(C1_CheckOutActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger's tap, which (unlike performClick) a view that is not clickable ignores. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap that only a clickable view
        // turns into a click; idling then runs whatever the click posts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
