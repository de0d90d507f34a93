/*
 * Tests the seller's rules on Robolectric screens: the publish and edit forms' checks, which
 * shelve buttons the product screen shows for each goods state, the order price check, shipping
 * with no courier and refusing a return. Each test logs in as lichen, starts a screen with an
 * intent, drives it with click, type and photo, and then reads toasts, views or the fake server's
 * seed records. Goods records come from goods(), and the tests put values into that object and
 * expect the next screen opened to load them. The product() and buttons() helpers at the end
 * reduce a product screen's shelve buttons to one string that can be compared.
 */
package com.garvora.app.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.view.MyDialog;
import com.garvora.app.R;
import com.garvora.app.activity.OrderPriceInputActivity;
import com.garvora.app.activity.ProcAddActivity;
import com.garvora.app.activity.ProcAddDetailActivity;
import com.garvora.app.activity.ProcModifyActivity;
import com.garvora.app.activity.ProcModifyDetailActivity;
import com.garvora.app.activity.ProcStoryActivity;
import com.garvora.app.activity.SellerOrderDetailActivity;
import com.garvora.app.activity.StoreProductDetailActivity;
import com.garvora.app.activity.StoreRefundOrderActivity;
import com.garvora.app.activity.StoreSendActivity;
import com.garvora.server.OrderApis;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the seller's jobs rest on: the form checks, the shelve buttons per state, price, shipping, returns. */
public class SellerRulesTest extends SellerTestBase {

    @Test
    public void publishFormChecksEachFieldInTurn() throws Exception {
        logIn("lichen");
        ProcAddActivity add = start(ProcAddActivity.class, new Intent());
        // Each row holds the expected toast, the resource name of the field's view id, and a value
        // for it. The loop taps apply with that field still empty, expects its toast, and only
        // then fills it. The rows must therefore follow the order in which the form checks its
        // fields, or the wrong toast comes first.
        String[][] steps = { { "请输入产品名称", "proc_name", "钥匙扣" }, { "请输入产品价格", "proc_price", "20" },
                { "请输入产品数量", "proc_nums", "3" }, { "请选择产品分类", "sc_type", "皮具 钱包" },
                { "请选择产品尺寸", "size", "5cm" }, { "请选择产品材质", "caizhi", "牛皮" }, { "请选择产品颜色", "color", "红" } };
        for (String[] step : steps) {
            click(add, R.id.apply_btn);
            assertEquals(step[0], toast());
            ((TextView) add.findViewById(add.getResources().getIdentifier(step[1], "id", add.getPackageName()))).setText(step[2]);
        }
        click(add, R.id.setting_push); // not free shipping: a fee is needed
        click(add, R.id.apply_btn);
        assertEquals("请输入运费", toast());
        // A fee with three decimals gets the format toast. The whole number 6 below passes the
        // local checks, so the reply that follows comes from the server.
        type(add, R.id.send_fee, "1.234");
        click(add, R.id.apply_btn);
        assertEquals("运费格式不正确", toast());
        type(add, R.id.send_fee, "6");
        click(add, R.id.apply_btn);
        waitFor(() -> "请选择产品分类".equals(toast()) && !add.isFinishing()); // the server: no category was picked

        // The detail screen is started directly with goods_id 12, apart from the add form. Its
        // checks run in turn: the detail text, then the product image, then the detail images.
        ProcAddDetailActivity detail = start(ProcAddDetailActivity.class, new Intent().putExtra("goods_id", "12"));
        click(detail, R.id.app_btn);
        assertEquals("产品详情不能为空!", toast());
        type(detail, R.id.detail1, "细节");
        type(detail, R.id.detail2, "更多细节");
        click(detail, R.id.app_btn);
        assertEquals("产品图片不能为空!", toast());
        // Takes a camera photo for the first image slot and waits until the screen's m_img1_url
        // field holds a new non-empty value. The next tap then fails on the detail images only.
        photo(detail, R.id.detail1_face2, "m_img1_url");
        click(detail, R.id.app_btn);
        assertEquals("产品细节图片不能为空!", toast());

        // The story screen reads goodsId and type from a Bundle of extras rather than from
        // separate putExtra calls.
        Bundle b = new Bundle();
        b.putString("goodsId", "12");
        b.putString("type", "0");
        ProcStoryActivity story = start(ProcStoryActivity.class, new Intent().putExtras(b));
        click(story, R.id.app_btn);
        assertEquals("请输入您的故事", toast());
    }

    @Test
    public void editFormsCheckTheSameFields() throws Exception {
        logIn("lichen");
        // Fills goods 12 with size, colour, material, both descriptions and one image, so the edit
        // form opens with every field set and each step below empties just one of them.
        goods("12").put("goods_size", "20cm").put("goods_color", "黑").put("goods_caizhi", "牛皮").put("proc_desc1", "旧款")
                .put("proc_desc2", "笔袋").put("proc_desc_img1", "http://www.shop.example/data/upload/a.jpg");
        final ProcModifyActivity base = start(ProcModifyActivity.class, new Intent().putExtra("goods_id", "12"));
        // The colour and category are filled in only after the load, so the form must not be
        // touched before then.
        waitFor(() -> text(base, R.id.color).equals("黑") && text(base, R.id.sc_type).length() > 0);
        String[][] steps = { { "请输入产品名称", "proc_name" }, { "请输入产品价格", "proc_price" }, { "请输入产品数量", "proc_nums" },
                { "请选择产品分类", "sc_type" }, { "请选择产品尺寸", "size" }, { "请选择产品材质", "caizhi" }, { "请选择产品颜色", "color" } };
        for (String[] step : steps) { // each field emptied alone, then put back
            TextView field = (TextView) base.findViewById(base.getResources().getIdentifier(step[1], "id", base.getPackageName()));
            // The text is copied to a String before the field is cleared, so that it can be
            // restored afterwards.
            CharSequence kept = field.getText().toString();
            field.setText("");
            click(base, R.id.apply_btn);
            assertEquals(step[0], toast());
            // Restoring the field leaves exactly one empty field for the next step's toast.
            field.setText(kept);
        }
        click(base, R.id.setting_push);
        // The fee is cleared explicitly because the loaded record may already carry one.
        type(base, R.id.send_fee, "");
        click(base, R.id.apply_btn);
        assertEquals("请输入运费", toast());
        type(base, R.id.send_fee, "1.234");
        click(base, R.id.apply_btn);
        assertEquals("运费格式不正确", toast());
        // A rejected fee leaves the edit screen open rather than saving it.
        assertFalse(base.isFinishing());

        final ProcModifyDetailActivity detail = start(ProcModifyDetailActivity.class, new Intent().putExtra("goods_id", "12"));
        // The check waits until the loaded description "笔袋" is shown, so that clearing it is not
        // undone by a late load.
        waitFor(() -> text(detail, R.id.detail2).equals("笔袋"));
        type(detail, R.id.detail2, "");
        click(detail, R.id.app_btn);
        assertEquals("产品详情不能为空!", toast());
        type(detail, R.id.detail2, "笔袋");
        click(detail, R.id.app_btn);
        assertEquals("产品细节图片不能为空!", toast()); // the kept product image counts; no detail image yet
    }

    @Test
    public void shelveButtonsFollowTheGoodsState() throws Exception {
        logIn("lichen");
        // Each row gives goods_state, goods_verify and the buttons expected to be visible, in
        // buttons() order. For example, state 0 with verify 0 shows just_save, all_save, modify
        // and del.
        String[][] states = { { "0", "0", "just_save all_save modify del" }, { "1", "1", "down" },
                { "0", "1", "up modify del" }, { "10", "1", "modify del" } };
        for (String[] s : states) {
            // The server record is changed and a fresh product screen is opened for each row, so
            // each row's buttons come from a new load.
            goods("12").put("goods_state", s[0]).put("goods_verify", s[1]);
            assertEquals(s[2], buttons(product("12")));
        }
        goods("12").put("goods_state", "1");
        StoreProductDetailActivity onSale = product("12");
        // The screen was loaded while the goods was on sale and still shows the down button. The
        // server now answers with a refusal toast, and the screen stays open.
        goods("12").put("goods_state", "10"); // taken down meanwhile
        click(onSale, R.id.down_btn);
        waitFor(() -> "该商品当前不能这样操作".equals(toast()));
        assertFalse(onSale.isFinishing());
    }

    @Test
    public void anOrdersPriceMustBeAboveZero() throws Exception {
        logIn("lichen");
        // Here order_id is passed as an int, while the shipping screen below gets it as a String.
        final SellerOrderDetailActivity detail = start(SellerOrderDetailActivity.class, new Intent().putExtra("order_id", 1));
        // The modify-price button appears only once the order has loaded, so the test waits for it
        // before tapping.
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.if_modify_price));
        click(detail, R.id.if_modify_price);
        OrderPriceInputActivity price = follow(detail, OrderPriceInputActivity.class);
        type(price, R.id.shop_car_item_editNum, "0");
        click(price, R.id.shop_car_item_ok);
        assertEquals("请输入正确的价格", toast());
        assertFalse(price.isFinishing());
    }

    @Test
    public void shipWithoutACourierSendsNoTrackingNumber() throws Exception {
        logIn("lichen");
        StoreSendActivity send = start(StoreSendActivity.class, new Intent().putExtra("order_id", "2"));
        // With hu_push tapped, the courier section send_lay is hidden, so no courier or tracking
        // number is entered.
        click(send, R.id.hu_push);
        assertFalse(shown(send.getWindow().getDecorView(), R.id.send_lay));
        click(send, R.id.confirm_snd);
        waitFor(send::isFinishing);
        // OrderApis.info builds the buyer's view of order 2. It now says "待收货" with if_deliver
        // false, and the stored shipping_code is empty.
        JSONObject buyerSees = OrderApis.info(order(2));
        assertEquals("待收货", buyerSees.getString("state_desc"));
        assertFalse(buyerSees.getBoolean("if_deliver"));
        assertEquals("", order(2).getString("shipping_code"));
    }

    @Test
    public void refuseAReturnAndTheOrderStandsUnlocked() throws Exception {
        logIn("lichen");
        StoreRefundOrderActivity refunds = start(StoreRefundOrderActivity.class, new Intent());
        final ListView list = (ListView) refunds.findViewById(R.id.trade_list);
        // The list has to show its single refund row before that row's disagree button can be
        // tapped.
        waitFor(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.disagree_btn).performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        waitFor(() -> "操作成功".equals(toast()));
        JSONObject refund = server.seed("orders").getJSONArray("refunds").getJSONObject(0);
        assertEquals("卖家不同意", refund.getString("refund_state"));
        // After the refusal, order 5 reads to the buyer as "交易完成", and if_refund_cancel is true.
        JSONObject buyerSees = OrderApis.info(order(5));
        assertEquals("交易完成", buyerSees.getString("state_desc"));
        assertTrue(buyerSees.getBoolean("if_refund_cancel"));
    }

    private StoreProductDetailActivity product(String id) throws Exception {
        final StoreProductDetailActivity p = start(StoreProductDetailActivity.class, new Intent().putExtra("goods_id", id));
        // The title starts as the default gooddetail_product string and changes once the goods has
        // loaded. Waiting for that change means buttons() reads the loaded state.
        waitFor(() -> !text(p, R.id.top_view_text).equals(p.getString(R.string.gooddetail_product)));
        return p;
    }

    private static String buttons(Activity p) {
        StringBuilder out = new StringBuilder();
        // The names and ids arrays are parallel. The visible ones are joined with single spaces in
        // array order, and the result is the empty string when none are visible.
        String[] names = { "up", "down", "just_save", "all_save", "modify", "del" };
        int[] ids = { R.id.up_btn, R.id.down_btn, R.id.just_save_btn, R.id.all_save_btn, R.id.modify_btn, R.id.del_btn };
        for (int i = 0; i < ids.length; i++) {
            if (p.findViewById(ids[i]).getVisibility() == View.VISIBLE) out.append(out.length() > 0 ? " " : "").append(names[i]);
        }
        return out.toString();
    }
}
