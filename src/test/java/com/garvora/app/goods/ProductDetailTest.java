/*
 * Tests the product detail screen for goods 11, reached through openFirstProduct after logging in,
 * with the detail field backing text(int). The first test checks the shown price, seller and
 * hidden badge, then adds the product to the cart. The second follows buy-now into
 * C1_CheckOutActivity and submits the order. The third lowers the seeded stock to 1 and checks the
 * refusals of a second add and a second favourite.
 */
package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.C1_CheckOutActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The product detail, opened from a shop row reached from the start; add to cart; buy now to an order; favourite. */
public class ProductDetailTest extends GoodsTestBase {
    private B2_ProductDetailActivity detail;

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() throws Exception {
        logIn("zhaoyu");
        detail = openFirstProduct();
        assertEquals("¥78.00", text(R.id.good_price));
        assertEquals("lichen", text(R.id.store_seller));
        // The badge stays hidden while the cart is empty.
        assertEquals(View.GONE, detail.findViewById(R.id.good_detail_shopping_cart_num).getVisibility());

        detail.findViewById(R.id.add_to_cart).performClick();
        // The badge reading 1 shows that the add request has come back.
        waitFor(() -> text(R.id.good_detail_shopping_cart_num).equals("1"));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("11", cart().getJSONObject(0).getString("goods_id"));
        assertEquals(1, cart().getJSONObject(0).getInt("goods_number"));
    }

    @Test
    public void buyNowChecksOutTheProductAndPlacesTheOrder() throws Exception {
        logIn("zhaoyu");
        detail = openFirstProduct();
        detail.findViewById(R.id.buy_now).performClick(); // into the cart as line 1, then to checkout
        // Buy now first puts the product in the cart, so the checkout intent starts only after
        // that answer arrives.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        final C1_CheckOutActivity checkout = follow(detail, C1_CheckOutActivity.class);
        // The extras name one cart line with quantity 1, and ifcart is false here, unlike the cart
        // screen's checkout, which sends true.
        assertEquals("1|1", checkout.getIntent().getStringExtra("cartIds"));
        assertFalse(checkout.getIntent().getBooleanExtra("ifcart", true));
        // Submit becomes enabled only once the checkout data has loaded, so the total is read
        // after that.
        waitFor(() -> checkout.findViewById(R.id.check_out_submit).isEnabled());
        assertEquals("合计：¥84.00", text(checkout, R.id.check_out_total)); // 78.00 + freight 6
        checkout.findViewById(R.id.check_out_submit).performClick();
        // The checkout activity finishing is taken as the sign that the order call went through.
        waitFor(checkout::isFinishing);
        JSONObject placed = order(6);
        assertEquals(10, placed.getInt("order_state"));
        assertEquals("11", placed.getJSONArray("goods").getJSONObject(0).getString("goods_id"));
        assertEquals("1", placed.getJSONArray("goods").getJSONObject(0).getString("goods_num"));
        // The ordered line no longer remains in the cart.
        assertEquals(0, cart().length());
    }

    @Test
    public void refusesMoreThanTheStockAndASecondFavourite() throws Exception {
        logIn("zhaoyu");
        // Index 10 of the seeded goods array is goods 11; a stock of 1 lets only the first add
        // through.
        server.seed("goods").getJSONArray("goods").getJSONObject(10).put("goods_storage", "1"); // goods 11
        detail = openFirstProduct();
        detail.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the quantity at 1.
        assertEquals(1, cart().getJSONObject(0).getInt("goods_number"));

        detail.findViewById(R.id.good_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.good_collect).performClick();
        waitFor(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is stored once, even though collect was pressed twice.
        assertEquals(1, server.seed("goods").getJSONArray("favorites").length());
    }
}
