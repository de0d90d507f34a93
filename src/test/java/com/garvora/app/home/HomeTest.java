/*
 * Drives the home page end to end under Robolectric. Each test calls openHome to reach the main
 * screen from the start and wait for the home list's adapter. It then taps entry buttons, banners,
 * area tiles or ranking rows, and checks which activity each started intent targets and which
 * extras it carries. The texts and counts it asserts come from the fake server's seeded data and
 * handlers.
 */
package com.garvora.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AreaActivity;
import com.garvora.app.activity.B1_ProductListActivity;
import com.garvora.app.activity.B2_ProductDetailActivity;
import com.garvora.app.activity.BannerWebActivity;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.PhbActivity;
import com.garvora.app.activity.PhbDetailActivity;
import com.garvora.app.activity.PickListActivity;
import com.garvora.app.activity.SelectDetailActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.authentication.AuthenticationActivity;
import com.garvora.app.exchange.HomeExchangeActivity;
import com.garvora.app.new_home.smooth.HeaderBannerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

/** The home page with its banner routing, area goods, rankings; each from the start. */
public class HomeTest extends HomeTestBase {

    /**
     * Returns the activity class targeted by the next intent main started, or null when there is
     * none. This lets assertEquals against a class fail as a plain mismatch instead of throwing on
     * a null intent.
     */
    private Class<?> started() {
        Intent i = nextStarted(main);
        return i == null ? null : shadowOf(i).getIntentClass();
    }

    @Test
    public void homePageShowsServerDataAndItsEntriesOpenTheirScreens() throws Exception {
        openHome();
        // The home list is expected to carry exactly one header view once its adapter is set.
        assertEquals(1, homeList.getHeaderViewsCount());
        TextView marquee = (TextView) main.findViewById(R.id.tv1);
        assertEquals("lichen：做了五年，还是喜欢手缝的线迹", marquee.getText().toString());

        // entries and screens are parallel arrays: the tap on entries[i] must start screens[i], so
        // both must keep the same length and order.
        int[] entries = {R.id.homeActivity, R.id.homeArticle, R.id.homeList, R.id.homeOriginal};
        Class<?>[] screens = {HdMainActivity.class, PickListActivity.class, PhbActivity.class, SellerListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
            assertEquals(screens[i], started());
        }

        // The seeded data holds two area tiles; the second one is opened below.
        GridView areas = (GridView) main.findViewById(R.id.homeAreaGridView);
        assertEquals(2, areas.getAdapter().getCount());
        // The adapter builds a fresh view for position 1, and the tap goes to that row's layout
        // child rather than through the GridView's item click.
        areas.getAdapter().getView(1, null, areas).findViewById(R.id.layout).performClick();
        Intent area = nextStarted(main);
        assertEquals(AreaActivity.class, shadowOf(area).getIntentClass());
        // Position 1 is the second area, so its id extra is "2"; the next test opens position 0
        // and gets "1".
        assertEquals("2", area.getStringExtra("id"));
    }

    @Test
    public void eachBannerTypeOpensItsScreenAndTheSignedInOnesAskForLoginFirst() throws Exception {
        openHome();
        // banners() reads the fragment's private headerBannerView by reflection, so the test can
        // call the banner listener directly.
        HeaderBannerView banners = banners();

        // seed order: special, keyword, goods, member, marketing, promotion, verify, url
        banners.OnBannerClick(4);
        // With no one logged in, banner 4 (marketing) and banner 6 (verify) open the sign-in
        // screen instead of their own.
        assertEquals(A0_SigninActivity.class, started());
        banners.OnBannerClick(6);
        assertEquals(A0_SigninActivity.class, started());

        // After logIn, every banner, these two included, reaches its own screen.
        logIn("zhaoyu");
        // screens[i] is the screen expected for banner i, in the seed order listed above.
        Class<?>[] screens = {SelectDetailActivity.class, B1_ProductListActivity.class, B2_ProductDetailActivity.class,
                SellerDetailActivity.class, HomeExchangeActivity.class, AreaActivity.class, AuthenticationActivity.class,
                BannerWebActivity.class};
        // The intents are kept so their extras can be checked after the loop; sent[4] and sent[6]
        // have no extras checked.
        Intent[] sent = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            banners.OnBannerClick(i);
            sent[i] = nextStarted(main);
            assertEquals(screens[i], shadowOf(sent[i]).getIntentClass());
        }
        assertEquals("1", sent[0].getStringExtra("special_id"));
        assertTrue(sent[1].getStringExtra("filter").contains("皮具"));
        // good_id is an int extra read with a default of 0, so a missing extra fails the
        // comparison.
        assertEquals(1, sent[2].getIntExtra("good_id", 0));
        assertEquals("1", sent[3].getStringExtra("member_id"));
        assertEquals("1", sent[5].getStringExtra("id"));
        assertEquals("http://www.shop.example/wx/index.php", sent[7].getStringExtra("url"));
    }

    @Test
    public void areaShowsItsPromotionGoodsAndOpensOne() throws Exception {
        openHome();
        GridView areas = (GridView) main.findViewById(R.id.homeAreaGridView);
        areas.getAdapter().getView(0, null, areas).findViewById(R.id.layout).performClick();
        // follow hands back the area screen that the tap on the first tile opened.
        AreaActivity area = follow(main, AreaActivity.class);
        assertEquals("1", area.getIntent().getStringExtra("id"));
        GridView grid = (GridView) area.findViewById(R.id.areaGridView);
        // The promotion goods load asynchronously, so the count is read only after the grid has an
        // adapter.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second good, whose good_id is 2.
        grid.performItemClick(null, 1, 1);
        Intent detail = nextStarted(area);
        assertEquals(B2_ProductDetailActivity.class, shadowOf(detail).getIntentClass());
        assertEquals(2, detail.getIntExtra("good_id", 0));

        // turned while its list is on its way: the destroyed screen drops the answer, the new one shows it
        CountDownLatch held = new CountDownLatch(1);
        // This handler blocks on the latch, so the promotion_list answer stays pending until
        // countDown below; it replies with an empty goods list.
        server.handle("goods", "promotion_list", r -> {
            held.await();
            return new JSONObject().put("goods_thumb", "").put("goods_list", new JSONArray());
        });
        // A second AreaActivity is built and set up from the same intent, then recreated while its
        // request is still held.
        ActivityController<AreaActivity> turned = Robolectric.buildActivity(AreaActivity.class, area.getIntent()).setup();
        turned.recreate();
        // The latch is released only after recreate, so the answer arrives after the first
        // instance is gone. The test passes once the recreated screen's grid gets an adapter.
        held.countDown();
        GridView shown = (GridView) turned.get().findViewById(R.id.areaGridView);
        waitFor(() -> shown.getAdapter() != null);
    }

    @Test
    public void rankingsListBestSellersThenAnAreaAndItsGoods() throws Exception {
        openHome();
        // entry taps the rankings button on the home page and returns the PhbActivity it opened.
        PhbActivity phb = entry(R.id.homeList, PhbActivity.class);
        ListView list = (ListView) phb.findViewById(R.id.msg_listview);
        waitFor(() -> list.getAdapter() != null);
        // the on-sale goods, best sellers first
        assertEquals(11, bodyRows(list));
        // The first ranking good is read from the activity's dataModel, not from the row views.
        assertEquals("皮质钥匙包", phb.dataModel.phbgoodsList.get(0).name);

        phb.findViewById(R.id.tabTwo).performClick();
        // The wait needs both the loaded areaList and a single body row, so it cannot pass on the
        // 11 goods rows still showing from the first tab.
        waitFor(() -> phb.dataModel.areaList.size() > 0 && bodyRows(list) == 1);
        // The position is offset by the header count, because a ListView with headers wraps its
        // adapter so that the first positions are the header views.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent detail = nextStarted(phb);
        assertEquals(PhbDetailActivity.class, shadowOf(detail).getIntentClass());
        assertEquals("浙江", detail.getStringExtra("title"));
        assertEquals("1", detail.getStringExtra("type"));

        // start launches the detail screen directly from the intent the ranking row sent.
        PhbDetailActivity area = start(PhbDetailActivity.class, detail);
        ListView goods = (ListView) area.findViewById(R.id.msg_listview);
        waitFor(() -> goods.getAdapter() != null);
        // The area's own goods list also shows 11 rows between header and footer.
        assertEquals(11, bodyRows(goods));
    }
}
