package com.garvora.app.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.C1_CheckOutActivity;
import com.garvora.app.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J33 the product detail, opened from a shop row; J35 add to cart; buy now; favourite. */
public class ProductDetailTest extends GoodsTestBase {
    private B2_ProductDetailActivity detail;

    /** Taps the shop tab's first row (goods 11, 亚麻靠垫, 78.00). */
    private void openFirstProduct() throws Exception {
        AppMainActivity main = fromStart();
        main.findViewById(R.id.toolbar_tabtwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShopFragment shop = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab_two");
        final ListView list = (ListView) shop.getView().findViewById(R.id.goods_listview);
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_grid).performClick();
        detail = start(B2_ProductDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> text(R.id.top_view_text).equals("亚麻靠垫"));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() throws Exception {
        logIn("zhaoyu");
        openFirstProduct();
        assertEquals("¥78.00", text(R.id.good_price));
        assertEquals("lichen", text(R.id.store_seller));
        assertEquals(View.GONE, detail.findViewById(R.id.good_detail_shopping_cart_num).getVisibility());

        detail.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> text(R.id.good_detail_shopping_cart_num).equals("1"));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("11", cart().getJSONObject(0).getString("goods_id"));
        assertEquals(1, cart().getJSONObject(0).getInt("goods_number"));

        detail.findViewById(R.id.buy_now).performClick(); // the same line, now 2
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(C1_CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("1|1", checkout.getStringExtra("cartIds"));
        assertEquals(2, cart().getJSONObject(0).getInt("goods_number"));
    }

    @Test
    public void refusesMoreThanTheStockAndASecondFavourite() throws Exception {
        logIn("zhaoyu");
        server.seed("goods").getJSONArray("goods").getJSONObject(10).put("goods_storage", "1"); // goods 11
        openFirstProduct();
        detail.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cart().getJSONObject(0).getInt("goods_number"));

        detail.findViewById(R.id.good_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.good_collect).performClick();
        waitFor(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.seed("goods").getJSONArray("favorites").length());
    }
}
