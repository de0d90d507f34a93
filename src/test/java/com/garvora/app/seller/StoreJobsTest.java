/*
 * Tests opening a store from the profile tab's store row, and the store dashboard's counters and
 * tiles. The application test meets the form's checks in turn: the agreement, the ID photo, the ID
 * number, then the server's name check. It then reads the result from the member record that logIn
 * returned, from the userInfo preferences and from the server's name_auths. The dashboard test
 * reaches lichen's dashboard through myStore().
 */
package com.garvora.app.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import com.garvora.app.R;
import com.garvora.app.activity.ProtecolActivity;
import com.garvora.app.activity.ShopApplyActivity;
import com.garvora.app.activity.ShopMainActivity;
import com.garvora.app.activity.StoreOrderActivity;
import com.garvora.app.activity.StoreProductListActivity;
import com.garvora.app.activity.StoreRefundOrderActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Open a store, the dashboard and its tiles. */
public class StoreJobsTest extends SellerTestBase {

    @Test
    public void aBuyerAppliesAndOpensAStore() throws Exception {
        // me is the member record that logIn returns. Its store fields are asserted after the
        // store opens.
        JSONObject me = logIn("zhaoyu");
        ShopApplyActivity apply = storeRow(ShopApplyActivity.class);
        click(apply, R.id.apply_btn);
        assertEquals("请先同意开店协议", toast());
        click(apply, R.id.apply_protecol);
        ProtecolActivity protecol = follow(apply, ProtecolActivity.class);
        assertEquals("open_store", protecol.getIntent().getStringExtra("id"));
        click(protecol, R.id.protecol_agree);
        // Agreeing in the protocol screen and returning leaves the apply_agree checkbox ticked.
        returnTo(apply, protecol);
        assertTrue(((CheckBox) apply.findViewById(R.id.apply_agree)).isChecked());
        click(apply, R.id.apply_btn);
        assertEquals("请上传身份证照片", toast());

        photo(apply, R.id.apply_id_image, "idImageName");
        type(apply, R.id.apply_store_name, "晨光手作");
        type(apply, R.id.apply_true_name, "赵雨");
        // A 14-digit number gets the ID-number toast from the server. The 18-digit number typed
        // next passes, and the reply then objects to the store name instead.
        type(apply, R.id.apply_id_card, "31010419950101");
        click(apply, R.id.apply_btn);
        waitFor(() -> "身份证号码不正确".equals(toast()));
        type(apply, R.id.apply_id_card, "310104199501011234");
        click(apply, R.id.apply_btn);
        waitFor(() -> "店铺名称已存在".equals(toast()));
        type(apply, R.id.apply_store_name, "雨的布艺");
        click(apply, R.id.apply_btn);
        waitFor(apply::isFinishing);
        assertEquals("店铺开通成功", toast());
        follow(apply, ShopMainActivity.class);
        // The new store gets id 2, and store_in in userInfo becomes "1".
        assertEquals("2", me.getString("store_id"));
        assertEquals("雨的布艺", me.getString("store_name"));
        assertEquals("1", context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("store_in", ""));
        // Index 1 is the new real-name record, which follows one already in the seed. Its id_image
        // holds the uploaded photo's server URL.
        JSONObject auth = server.seed("seller").getJSONArray("name_auths").getJSONObject(1);
        assertEquals("赵雨", auth.getString("true_name"));
        assertTrue(auth.getString("id_image").startsWith("http://www.shop.example/data/upload/"));
    }

    @Test
    public void dashboardCountsTheStoresGoodsOrdersAndReturns() throws Exception {
        ShopMainActivity shop = myStore();
        assertEquals("lichen", text(shop, R.id.profile_head_name));
        assertEquals("浙江 杭州市 西湖区", text(shop, R.id.profile_head_name_txr));
        // These counters are lichen's seeded goods and orders: 11 goods online, 1 offline, 1 in
        // each order state and 5 awaiting confirmation.
        assertEquals("11", text(shop, R.id.goods_online_num));
        assertEquals("1", text(shop, R.id.goods_offline_num));
        assertEquals("0", text(shop, R.id.goods_lockup_num));
        assertEquals("1", text(shop, R.id.no_payment_num));
        assertEquals("1", text(shop, R.id.no_delivery_num));
        assertEquals("1", text(shop, R.id.no_receipt_num));
        assertEquals("1", text(shop, R.id.refund_num));
        assertEquals("5", text(shop, R.id.no_confirm_num));

        click(shop, R.id.goods_offline_lay);
        // The offline tile opens the product list with type store_in. The unsent-orders tile
        // starts its screen with flag state_pay.
        assertEquals("store_in", follow(shop, StoreProductListActivity.class).type);
        click(shop, R.id.no_delivery_lay);
        assertEquals("state_pay", nextStarted(shop).getStringExtra("flag"));
        click(shop, R.id.refund_lay);
        follow(shop, StoreRefundOrderActivity.class);
    }
}
