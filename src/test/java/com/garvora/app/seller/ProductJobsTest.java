/*
 * Drives the seller's product jobs through the store screens and checks the seeded goods JSON
 * after each step. Publishing runs three screens in order: base info, details and story. The
 * server gives the product id from the first step, and each later screen receives it in its
 * intent. The result is a draft that only the save-and-sell button puts on sale, which is then
 * checked from a buyer's shop search. Editing, shelving and deleting work on goods 12, the one
 * product in the warehouse list.
 */
package com.garvora.app.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.GoodClassPickActivity;
import com.garvora.app.activity.ProcAddActivity;
import com.garvora.app.activity.ProcAddDetailActivity;
import com.garvora.app.activity.ProcAddNeedKnowActivity;
import com.garvora.app.activity.ProcModifyActivity;
import com.garvora.app.activity.ProcModifyAuthorActivity;
import com.garvora.app.activity.ProcModifyCreatorActivity;
import com.garvora.app.activity.ProcModifyDetailActivity;
import com.garvora.app.activity.ProcStoryActivity;
import com.garvora.app.activity.ShopMainActivity;
import com.garvora.app.activity.StoreProductDetailActivity;
import com.garvora.app.activity.StoreProductListActivity;
import com.garvora.app.protocol.SIMPLEGOODS;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Publish a product, edit one, list, shelve, unshelve and delete. */
public class ProductJobsTest extends SellerTestBase {

    @Test
    public void publishAProductInThreeStepsAndPutItOnSale() throws Exception {
        ShopMainActivity shop = myStore();
        // The add button opens the first publishing step.
        click(shop, R.id.add_btn);
        ProcAddActivity add = follow(shop, ProcAddActivity.class);
        type(add, R.id.proc_name, "羊皮零钱包");
        type(add, R.id.proc_price, "88.5");
        type(add, R.id.proc_nums, "6");
        type(add, R.id.proc_jinli, "小巧");
        type(add, R.id.size, "10x8cm");
        type(add, R.id.color, "棕色");
        type(add, R.id.caizhi, "羊皮");
        click(add, R.id.sc_lay);
        GoodClassPickActivity pick = follow(add, GoodClassPickActivity.class);
        final ListView classes = (ListView) pick.findViewById(R.id.address_list);
        waitFor(() -> classes.getAdapter() != null);
        // The picker reuses one list. The first adapter is kept so the wait below can tell when
        // the sub-classes have replaced it.
        Object top = classes.getAdapter();
        classes.performItemClick(null, 0, 0); // 皮具
        waitFor(() -> classes.getAdapter() != top);
        classes.performItemClick(null, 0, 0); // 钱包, a leaf
        waitFor(pick::isFinishing);
        // Hands the picker's result back to the add screen. The chosen path then shows as each
        // level's name followed by a space.
        returnTo(add, pick);
        assertEquals("皮具 钱包 ", text(add, R.id.sc_type));
        // photo fills an image field under the given key. The server stores it under its upload
        // path, as checked further down.
        photo(add, R.id.proc_face1, "m_img_url");
        click(add, R.id.apply_btn);
        waitFor(add::isFinishing);

        ProcAddDetailActivity detail = follow(add, ProcAddDetailActivity.class);
        // The server assigns id 13 to the new product, and the detail step receives it as a
        // string.
        assertEquals("13", detail.getIntent().getStringExtra("goods_id"));
        type(detail, R.id.detail1, "整张羊皮裁成");
        type(detail, R.id.detail2, "四角手缝");
        photo(detail, R.id.detail1_face1, "m_img_url");
        photo(detail, R.id.detail2_face1, "m_img4_url");
        click(detail, R.id.app_btn);
        waitFor(detail::isFinishing);
        assertEquals("产品详细上传成功!", toast());

        ProcStoryActivity story = follow(detail, ProcStoryActivity.class);
        type(story, R.id.detail1, "给妈妈做的第一个钱包");
        click(story, R.id.app_btn);
        waitFor(story::isFinishing);
        assertEquals("产品发布成功!", toast());
        final StoreProductDetailActivity product = follow(story, StoreProductDetailActivity.class);
        waitFor(() -> text(product, R.id.top_view_text).equals("羊皮零钱包"));
        assertEquals("小巧", text(product, R.id.goods_shotrdesc));
        // A draft offers both save buttons but not shelving.
        assertTrue(shown(product.getWindow().getDecorView(), R.id.just_save_btn));
        assertTrue(shown(product.getWindow().getDecorView(), R.id.all_save_btn));
        assertFalse(shown(product.getWindow().getDecorView(), R.id.up_btn));

        JSONObject g = goods("13");
        assertEquals("1", g.getString("store_id"));
        assertEquals("0", g.getString("goods_state")); // a draft until saved
        assertEquals("0", g.getString("goods_verify"));
        // gc_id 11 is the leaf class chosen in the picker.
        assertEquals("11", g.getString("gc_id"));
        assertEquals("88.5", g.getString("goods_price"));
        assertEquals("小巧", g.getString("goods_jingle"));
        assertTrue(g.getString("goods_image_url").startsWith("http://www.shop.example/data/upload/"));
        assertEquals("四角手缝", g.getString("proc_desc2"));
        assertTrue(g.getString("proc_desc2_img1").startsWith("http://www.shop.example/data/upload/"));
        assertEquals("给妈妈做的第一个钱包", g.getString("goods_story"));

        click(product, R.id.all_save_btn); // save and put on sale: a buyer finds it in the shop tab
        waitFor(product::isFinishing);
        // g is the object read before the save and is not fetched again, so this check relies on
        // goods returning the server's live JSON.
        assertEquals("1", g.getString("goods_state"));
        assertEquals(ShopMainActivity.class.getName(), nextStarted(product).getComponent().getClassName());
        // The same product is then looked for as a buyer, from the shop tab.
        logIn("zhaoyu");
        AppMainActivity main = fromStart();
        click(main, R.id.toolbar_tabtwo);
        // The tab's fragment and its view are created after the click, so both are waited for
        // before use.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_two") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab_two").getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab_two").getView();
        final ListView shopList = (ListView) tab.findViewById(R.id.goods_listview);
        // First the unfiltered first page of ten, then the search narrows it to the one match.
        waitFor(() -> rows(shopList) == 10);
        EditText search = (EditText) tab.findViewById(R.id.search_input);
        search.setText("羊皮");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(shopList) == 1);
        // The list wraps its adapter for headers, so the item is read from the wrapped adapter.
        assertEquals("羊皮零钱包", ((SIMPLEGOODS) ((HeaderViewListAdapter) shopList.getAdapter()).getWrappedAdapter().getItem(0)).name);
    }

    @Test
    public void editAProductsBaseInfoDetailsAndStory() throws Exception {
        // Extra fields are put on goods 12 before it is opened, so the edit screens have text and
        // images to prefill.
        goods("12").put("proc_desc1", "旧款").put("proc_desc2", "笔袋").put("proc_desc_img1", "http://www.shop.example/data/upload/a.jpg")
                .put("proc_desc2_img1", "http://www.shop.example/data/upload/b.jpg").put("goods_size", "20cm").put("goods_color", "黑").put("goods_caizhi", "牛皮");
        StoreProductDetailActivity product = warehouseProduct(myStore());

        edit(product, R.id.proc_base_info_lay);
        final ProcModifyActivity base = follow(product, ProcModifyActivity.class);
        waitFor(() -> text(base, R.id.proc_name).equals("旧款皮笔袋"));
        assertEquals("黑", text(base, R.id.color));
        type(base, R.id.proc_name, "皮笔袋");
        type(base, R.id.proc_jinli, "复刻");
        click(base, R.id.apply_btn);
        waitFor(base::isFinishing);
        assertEquals("修改成功!", toast());
        // Each edit screen closes and reopens the product detail. The detail is taken afresh for
        // the next edit.
        product = follow(base, StoreProductDetailActivity.class);
        assertEquals("皮笔袋", goods("12").getString("goods_name"));
        assertEquals("复刻", goods("12").getString("goods_jingle"));

        edit(product, R.id.proc_desc_info_lay);
        final ProcModifyDetailActivity detail = follow(product, ProcModifyDetailActivity.class);
        waitFor(() -> text(detail, R.id.detail1).equals("旧款"));
        type(detail, R.id.detail2, "笔袋可装十支笔");
        click(detail, R.id.app_btn);
        waitFor(detail::isFinishing);
        product = follow(detail, StoreProductDetailActivity.class);
        assertEquals("笔袋可装十支笔", goods("12").getString("proc_desc2"));
        // Editing only the text leaves the existing image address as it was.
        assertEquals("http://www.shop.example/data/upload/b.jpg", goods("12").getString("proc_desc2_img1"));

        edit(product, R.id.story);
        ProcStoryActivity story = follow(product, ProcStoryActivity.class);
        type(story, R.id.detail1, "十年前的款式");
        click(story, R.id.app_btn);
        waitFor(story::isFinishing);
        assertEquals("产品故事上传成功!", toast());
        assertEquals("十年前的款式", goods("12").getString("goods_story"));

        // the older steps (award record, team, purchase notes) hand the product's id on as the string the detail reads
        for (Class<? extends Activity> step : Arrays.asList(ProcModifyAuthorActivity.class, ProcModifyCreatorActivity.class)) {
            // Each older step is started straight with the id and must finish into the product
            // detail after its button.
            Activity older = start(step, new Intent().putExtra("goods_id", "12"));
            click(older, R.id.app_btn);
            waitFor(older::isFinishing);
            follow(older, StoreProductDetailActivity.class);
        }
        // The purchase-notes step moves on with turn_btn instead of app_btn.
        ProcAddNeedKnowActivity notes = start(ProcAddNeedKnowActivity.class, new Intent().putExtra("goods_id", "12"));
        click(notes, R.id.turn_btn);
        follow(notes, StoreProductDetailActivity.class);
    }

    @Test
    public void shelveUnshelveAndDelete() throws Exception {
        ShopMainActivity shop = myStore();
        StoreProductDetailActivity product = warehouseProduct(shop);
        // Shelving closes the detail and returns to the store page.
        click(product, R.id.up_btn);
        waitFor(product::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals("1", goods("12").getString("goods_state"));
        follow(product, ShopMainActivity.class);

        click(shop, R.id.goods_online_lay);
        final StoreProductListActivity online = follow(shop, StoreProductListActivity.class);
        final ListView list = (ListView) online.findViewById(R.id.goods_listview);
        // The on-sale list now holds the eleven seeded products plus goods 12.
        waitFor(() -> rows(list) == 12);
        row(list, 11).performClick(); // goods 12, after the seed's eleven
        product = follow(online, StoreProductDetailActivity.class);
        assertEquals("12", product.getIntent().getStringExtra("goods_id"));
        // A final copy for the lambdas below, because product is reassigned later.
        final StoreProductDetailActivity onSale = product;
        waitFor(() -> shown(onSale.getWindow().getDecorView(), R.id.down_btn));
        // Unshelving puts goods 12 back at state 0, so it appears again in the warehouse.
        click(onSale, R.id.down_btn);
        waitFor(onSale::isFinishing);
        assertEquals("0", goods("12").getString("goods_state"));

        product = warehouseProduct(shop);
        click(product, R.id.del_btn);
        // Delete asks first. The confirm button in that dialog sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        // Once deleted, goods returns null for the id.
        waitFor(() -> goods("12") == null);
        assertNull(goods("12"));
    }

    /** The warehouse tile's only product (goods 12), opened once its buttons are set. */
    private StoreProductDetailActivity warehouseProduct(ShopMainActivity shop) throws Exception {
        // The warehouse tile lists unshelved products, here only goods 12.
        click(shop, R.id.goods_offline_lay);
        StoreProductListActivity warehouse = follow(shop, StoreProductListActivity.class);
        final ListView list = (ListView) warehouse.findViewById(R.id.goods_listview);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        final StoreProductDetailActivity product = follow(warehouse, StoreProductDetailActivity.class);
        // The buttons and the title are set only after the product's reply arrives. Waiting for
        // both avoids clicking an unready screen.
        waitFor(() -> shown(product.getWindow().getDecorView(), R.id.modify_btn) && !text(product, R.id.top_view_text).isEmpty());
        return product;
    }

    /** 修改 (once the product is shown) and one item of the dialog; the detail screen closes. */
    private void edit(final Activity product, int item) throws Exception {
        // Until the reply arrives, the title shows the placeholder string resource. The modify
        // button is clicked only after the real name replaces it.
        waitFor(() -> !text(product, R.id.top_view_text).equals(product.getString(R.string.gooddetail_product)));
        click(product, R.id.modify_btn);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        // Choosing a dialog item finishes the detail at once, before the edit screen is followed.
        assertTrue(product.isFinishing());
    }
}
