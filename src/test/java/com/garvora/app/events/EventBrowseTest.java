/*
 * Drives the events screens through Robolectric the way a user would. Each test taps a view, opens
 * the intent the screen started through launchNext, and polls with waitFor until the
 * asynchronously loaded list or text settles. Row counts such as 3, 1 or 2 show which filter, tag,
 * keyword or city the app sent to the seeded events server. A location fix exists only when a test
 * sets the garvora.location system property, which EventTestBase clears after every test.
 */
package com.garvora.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.HdActDetail;
import com.garvora.app.activity.HdFabuAddressActivity;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.HdMapActivity;
import com.garvora.app.activity.HdNavigationActivity;
import com.garvora.app.activity.HdSearchActivity;
import com.garvora.app.activity.HdSendActivity;
import com.garvora.app.model.HdSearchModel;
import com.garvora.app.newutils.weight.NoFindHdDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** List, search, map, follow, detail, navigation. */
public class EventBrowseTest extends EventTestBase {
    /**
     * Reads the title from the adapter's model instead of a rendered row, so any position works
     * without building its view; the cast fails if the adapter holds another item type.
     */
    private static String title(ListView list, int position) {
        return ((HdSearchModel.DataBean.ContentBean) list.getAdapter().getItem(position)).getActivity_title();
    }

    @Test
    public void listByTabAndCity() throws Exception {
        // A login is needed because the follow tab selected below filters by the logged-in
        // member's follows.
        logIn("zhaoyu");
        ActivityController<HdMainActivity> main = main();
        HdMainActivity a = main.get();
        ListView list = (ListView) a.findViewById(R.id.allHdListView);
        // All three seeded events must have loaded before row 0 is built; plainRow asks the
        // adapter for a fresh view at that position.
        waitFor(() -> count(list) == 3);
        assertEquals("徐汇读书会", ((TextView) plainRow(list, 0).findViewById(R.id.tv_hd_name)).getText().toString());

        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        tabs.getTabAt(3).select(); // 关注
        // The follow tab returns only the single event the logged-in member follows.
        waitFor(() -> count(list) == 1 && title(list, 0).equals("西湖边周末市集"));
        // Rewrites event 1's dates in the server's seed to today, in place, so the next request
        // places it in this week and the week tab returns it alone.
        event("1").put("activity_start_date", LocalDate.now() + " 08:00").put("activity_end_date", LocalDate.now() + " 09:00");
        tabs.getTabAt(1).select(); // 本周
        waitFor(() -> count(list) == 1 && title(list, 0).equals("手工皮具体验课"));
        tabs.getTabAt(0).select();
        // Tab 0 drops the filter again; waiting for all three rows shows the tab change reached
        // the server.
        waitFor(() -> count(list) == 3);

        click(a, R.id.hdAddressLayout);
        ActivityController<HdFabuAddressActivity> cities = launchNext(a, HdFabuAddressActivity.class);
        GridView grid = (GridView) cities.get().findViewById(R.id.gv_hd_address);
        // The grid holds three cells, the whole-country entry first, then the two cities that have
        // events.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3); // 全国, 杭州市, 上海市
        // Position 2 is the third cell, the city the label is asserted to show below.
        grid.performItemClick(null, 2, 2);
        // The main screen reads the picked city only when back hands it the picker's result and
        // resumes it.
        back(main, cities.get());
        assertEquals("上海市", ((TextView) a.findViewById(R.id.hdAddressText)).getText().toString());
        waitFor(() -> count(list) == 1 && title(list, 0).equals("徐汇读书会"));
        // The banner pager is the first child of bannerLayout; its adapter count is the number of
        // recommended events for the chosen city.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.bannerLayout)).getChildAt(0);
        assertEquals("上海市 has no recommended event: 杭州's banners are not left to tap", 0, banner.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        // The detail is started with the event id as an int extra "id", and nextStarted returns
        // that intent without opening the screen.
        assertEquals(3, nextStarted(a).getIntExtra("id", 0));
    }

    @Test
    public void searchByTagAndKeyword() throws Exception {
        ActivityController<HdMainActivity> main = main();
        click(main.get(), R.id.hdMainSearchLayout);
        HdSearchActivity s = launchNext(main.get(), HdSearchActivity.class).get();
        TagFlowLayout tags = (TagFlowLayout) s.findViewById(R.id.HotTagLayout);
        ListView list = (ListView) s.findViewById(R.id.searchHdList);
        // The hot tags come from the server, so the chips exist only after the response; three are
        // seeded.
        waitFor(() -> tags.getChildCount() == 3);
        assertEquals("市集", ((TextView) tags.getChildAt(1)).getText().toString());
        // Tapping a chip runs a search by that tag, filling the same result list the keyword
        // search uses.
        tags.getChildAt(1).performClick();
        waitFor(() -> count(list) == 1 && title(list, 0).equals("西湖边周末市集"));

        EditText input = (EditText) s.findViewById(R.id.hotSearchInPut);
        // A single space counts as empty: the refusal toast appears at once, with no request, so
        // the check below needs no waitFor.
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", toast());
        input.setText("皮具");
        // The keyword search replaces the tag's results with the one event whose title matches.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 1 && title(list, 0).equals("手工皮具体验课"));
        list.performItemClick(null, 0, 0);
        assertEquals(1, nextStarted(s).getIntExtra("id", 0));
    }

    @Test
    public void eventsNearMeOnTheMap() throws Exception {
        // The property must be set before the map screen starts, since the screen asks for its fix
        // while launching.
        System.setProperty("garvora.location", HANGZHOU);
        ActivityController<HdMainActivity> main = main();
        click(main.get(), R.id.hdLocationLayout);
        HdMapActivity map = launchNext(main.get(), HdMapActivity.class).get();
        ListView list = (ListView) map.findViewById(R.id.hdMapRecycler);
        waitFor(() -> count(list) == 2);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.map)).getMap();
        // The BaiduMap's private overlay list, read by reflection, holds one overlay per nearby
        // event, matching the two listed rows.
        assertEquals(2, ((List<?>) field(baidu, "overlays")).size());

        // No map gestures run here, so the test opens the bubble through the row.
        plainRow(list, 1).findViewById(R.id.hdLayout).performClick(); // its bubble, which opens the event
        // The bubble's listener is read by reflection and called directly, the same path a tap on
        // the bubble takes.
        InfoWindow bubble = (InfoWindow) field(baidu, "infoWindow");
        ((InfoWindow.OnInfoWindowClickListener) field(bubble, "listener")).onInfoWindowClick();
        // Row 1 is event 2, which the bubble's click opens.
        assertEquals(2, nextStarted(map).getIntExtra("id", 0));
    }

    @Test
    public void mapWithoutAFixOrWithoutEvents() throws Exception {
        Intent intent = new Intent(context(), HdMapActivity.class);
        // No location property is set, so the lookup fails and the screen reports it with this
        // toast.
        launch(HdMapActivity.class, intent);
        waitFor(() -> "获取当前位置失败，请检查是不开启定位权限".equals(toast()));

        // A fix in a city with no seeded events: the screen shows NoFindHdDialog instead of a
        // list.
        System.setProperty("garvora.location", "29.87,121.55,宁波市,海曙区");
        HdMapActivity map = launch(HdMapActivity.class, intent).get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoFindHdDialog);
        Dialog none = ShadowDialog.getLatestDialog();
        // The dialog's enter button opens the publish form with extra "type" naming the map screen
        // as the caller.
        none.findViewById(R.id.enter).performClick();
        Intent send = nextStarted(map);
        assertEquals(HdSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("HdMapActivity", send.getStringExtra("type"));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        ActivityController<HdMainActivity> main = main();
        ListView list = (ListView) main.get().findViewById(R.id.allHdListView);
        waitFor(() -> count(list) == 3);
        // While logged out, the follow button sends the user to sign-in instead of calling the
        // server.
        plainRow(list, 0).findViewById(R.id.hd_state).performClick();
        assertEquals(A0_SigninActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());

        logIn("zhaoyu");
        // The current item is kept so the wait below can compare identities: the reload after
        // login builds new model objects.
        Object before = list.getAdapter().getItem(0);
        main.pause().resume();
        waitFor(() -> list.getAdapter().getItem(0) != before);
        // The follow toggle updates isfollow on this same bean, so the test polls the bean rather
        // than the rebuilt row.
        HdSearchModel.DataBean.ContentBean reading = (HdSearchModel.DataBean.ContentBean) list.getAdapter().getItem(0);
        plainRow(list, 0).findViewById(R.id.hd_state).performClick();
        waitFor(() -> "1".equals(reading.getIsfollow()));
        // The server's follows list grows from the one seeded entry to two, then shrinks back when
        // the second tap unfollows.
        assertEquals(2, state("follows").length());
        plainRow(list, 0).findViewById(R.id.hd_state).performClick();
        waitFor(() -> "0".equals(reading.getIsfollow()));
        assertEquals(1, state("follows").length());
    }

    @Test
    public void eventDetail() throws Exception {
        ActivityController<HdMainActivity> main = main();
        ListView list = (ListView) main.get().findViewById(R.id.allHdListView);
        waitFor(() -> count(list) == 3);
        // Position 2 is the third row, event 1, whose title the detail must show.
        list.performItemClick(null, 2, 2);
        HdActDetail d = launchNext(main.get(), HdActDetail.class).get();
        waitFor(() -> "手工皮具体验课".equals(text(d, R.id.detailTitle)));
        assertEquals("报名中", text(d, R.id.detailStates));
        assertEquals("限:20人", text(d, R.id.detailLimit));
        assertEquals("已报名:2人", text(d, R.id.detailHasReported));
        assertEquals(1, ((LinearLayout) d.findViewById(R.id.detailAllPerson)).getChildCount());
        assertEquals("评论(1)", text(d, R.id.detailCommentCount));
        // Opening the detail raises the event's browse_count on the server, read here from the
        // seed after the single view.
        assertEquals(36, event("1").getInt("browse_count"));
    }

    @Test
    public void navigateToTheEvent() throws Exception {
        System.setProperty("garvora.location", HANGZHOU);
        // The fix is set before main() so the navigation screen, opened later, gets it.
        HdActDetail d = detail(main(), "1").get();
        assertEquals("手工皮具体验课", text(d, R.id.detailTitle));
        click(d, R.id.detailAddress);
        HdNavigationActivity nav = launchNext(d, HdNavigationActivity.class).get();
        assertEquals("西湖区文三路 90 号", text(nav, R.id.address));
        // Running the main looper's pending tasks delivers the location fix before navigation
        // starts.
        shadowOf(Looper.getMainLooper()).idle(); // the fix

        click(nav, R.id.startNavigation); // no map app here: the web route
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.start_web).performClick();
        Intent web = nextStarted(nav);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The origin is HANGZHOU's latitude and longitude and the destination is the event's
        // coordinates; the message argument prints the whole URL when either part is missing.
        assertTrue(web.getDataString(), web.getDataString().contains("origin=latlng:30.27,120.15")
                && web.getDataString().contains("destination=latlng:30.278524,120.13738"));
    }
}
