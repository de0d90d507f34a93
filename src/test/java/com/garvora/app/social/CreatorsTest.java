/*
 * Tests the creators list with its drop-down filters, a creator's page with three grids and a
 * follow button, the profile's follow list, and the follow button on the home page's new-shop
 * section. pick() reaches the menu's titles and choice lists by child position in the menu's view
 * tree. The follow tests act as zhaoyu toward lichen's page and check the server through
 * follows("2", "1"). Signed-out taps on follow are expected to start the sign-in screen instead.
 */
package com.garvora.app.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.MyFllowActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.component.ThreeItemCell;
import com.garvora.app.new_home.adapter.XinDianAdapter;

import org.json.JSONObject;
import org.junit.Test;

/** Creators and their filters, a creator's page, follow, my follows; the home page's new-shop follow. */
public class CreatorsTest extends SocialTestBase {

    /** Picks choice i of the drop-down menu's tab; returns the tab's title. */
    private static String pick(SellerListActivity act, int tab, int i) {
        // The positions come from the menu's layout. Child 0 holds one title per tab, and child
        // 2's third child holds one choice ListView per tab.
        ViewGroup menu = (ViewGroup) act.findViewById(R.id.dropDownMenu);
        TextView title = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(tab);
        title.performClick();
        ((ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab)).performItemClick(null, i, i);
        // The title is read after the pick. It shows the picked choice, or the tab's own name
        // again when choice 0 is picked.
        return title.getText().toString();
    }

    @Test
    public void creatorsFiltered_unlimitedRestoresListAndTitle() throws Exception {
        final SellerListActivity act = creators();
        final ListView list = (ListView) act.findViewById(R.id.gridViewTop);
        final android.support.v7.widget.RecyclerView strip = (android.support.v7.widget.RecyclerView) act.findViewById(R.id.recycleView);
        // The strip's single item means the page has loaded before any filter is picked.
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);

        // areas 不限, 浙江, 上海: the one creator lives in 浙江; jobs 不限, 设计, 教育: the creator has none
        assertEquals("上海", pick(act, 0, 2));
        // Picking 上海 empties both the stores list and the visible rows, because the only creator
        // is elsewhere.
        waitFor(() -> act.dataModel.storesList.isEmpty() && inner(list).getCount() == 0);
        assertEquals("地区", pick(act, 0, 0));
        waitFor(() -> inner(list).getCount() == 1);
        // Tab 2 is the jobs filter. Choice 1 matches no creator, and choice 0 brings the one
        // creator back.
        assertEquals("设计", pick(act, 2, 1));
        waitFor(() -> inner(list).getCount() == 0);
        assertEquals("职业", pick(act, 2, 0));
        waitFor(() -> inner(list).getCount() == 1);

        // A ThreeItemCell row holds up to three creators. The "11件产品" count matches lichen's 11
        // goods online.
        ThreeItemCell row = (ThreeItemCell) inner(list).getView(0, null, list);
        assertEquals("lichen", row.title_one.getText().toString());
        assertEquals("11件产品", row.nums_one.getText().toString());
        row.main_lay_one.performClick();
        Intent next = nextStarted(act);
        assertEquals(SellerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("member_id"));
    }

    @Test
    public void pullingTheCreatorsDownReloadsThem() throws Exception {
        final SellerListActivity act = creators();
        // Giving zhaoyu a store on the server before the pull makes two creators. Both then share
        // row 0.
        server.members.byName("zhaoyu").put("store_id", "2").put("store_name", "赵宇的店");
        act.onRefresh(1);
        final ListView list = (ListView) act.findViewById(R.id.gridViewTop);
        waitFor(() -> act.dataModel.storesList.size() == 2);
        ThreeItemCell row = (ThreeItemCell) inner(list).getView(0, null, list);
        assertEquals("zhaoyu lichen", row.title_one.getText() + " " + row.title_two.getText()); // newest first
    }

    @Test
    public void creatorPageGrids_followAsksToSignIn() throws Exception {
        // A favourite of goods 3 by member 1 is added before the page opens, so the second grid
        // gets one item.
        server.seed("goods").getJSONArray("favorites").put(new JSONObject().put("member_id", "1").put("goods_id", "3"));
        final SellerDetailActivity act = creatorPage();
        final GridView works = (GridView) act.findViewById(R.id.tab_web_one);
        waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() == 11);
        assertEquals("lichen", text(act, R.id.profile_head_name));
        // Nobody is signed in here, so the button reads "关注".
        assertEquals("关注", text(act, R.id.tv_follow_user));

        final GridView favorites = (GridView) act.findViewById(R.id.tab_web_two);
        // Switching tabs shows the chosen grid and hides the works grid.
        click(act, R.id.tabTwo);
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, favorites.getVisibility());
        assertEquals(View.GONE, works.getVisibility());
        final GridView fans = (GridView) act.findViewById(R.id.tab_web_three);
        click(act, R.id.tabThree);
        waitFor(() -> fans.getAdapter() != null && fans.getAdapter().getCount() == 1);
        // The one seeded fan is wxuser.
        assertEquals("wxuser", act.dataModel.fansList.get(0).friend_frommname);

        click(act, R.id.tv_follow_user);
        assertEquals(A0_SigninActivity.class.getName(), nextStarted(act).getComponent().getClassName());
    }

    @Test
    public void followTogglesOnTheCreatorsPage_showsInMyFollows() throws Exception {
        // The follow tests act as zhaoyu. Each tap is followed by a wait for the button text to
        // flip before the next tap.
        logIn("zhaoyu");
        final SellerDetailActivity page = creatorPage();
        final TextView follow = (TextView) page.findViewById(R.id.tv_follow_user);
        waitFor(() -> "关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        // Following adds one record, and the fans tab then lists two fans.
        assertEquals(1, follows("2", "1"));
        click(page, R.id.tabThree);
        waitFor(() -> page.dataModel.fansList.size() == 2);
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, follows("2", "1"));
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));

        // The follow list reached from the profile row shows lichen. Tapping the row opens member
        // 1's page.
        MyFllowActivity mine = profileRow(R.id.profile_follows, MyFllowActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.msg_listview);
        waitFor(() -> list.getAdapter() != null && inner(list).getCount() == 1);
        View row = inner(list).getView(0, null, list);
        assertEquals("lichen", ((TextView) row.findViewById(R.id.shopName)).getText().toString());
        row.performClick();
        assertEquals("1", nextStarted(mine).getStringExtra("member_id"));

        // The row's follow button unfollows. This empties the list, shows null_pager and removes
        // the server record.
        row.findViewById(R.id.follow).performClick();
        final View empty = mine.findViewById(R.id.null_pager);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, follows("2", "1"));
        assertEquals(0, inner(list).getCount());
    }

    /** The new-shop row of the home page (its second section), as the list draws it now. */
    private View newShop(ListView home) {
        // Section 1 of the home list holds the new shops in a grid with a XinDianAdapter. The cell
        // is redrawn on every call, so later reads see the current follow state.
        GridView shops = (GridView) inner(home).getView(1, null, home).findViewById(R.id.item_show_gridview);
        assertEquals(XinDianAdapter.class, shops.getAdapter().getClass());
        return shops.getAdapter().getView(0, null, shops);
    }

    @Test
    public void homeNewShopFollowAsksToSignIn_thenFollows() throws Exception {
        final ListView home = home();
        newShop(home).findViewById(R.id.follow).performClick();
        assertEquals(A0_SigninActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // After logging in, the same home list is used. The first cell's button now follows
        // instead of asking for sign-in.
        logIn("zhaoyu");
        TextView follow = (TextView) newShop(home).findViewById(R.id.follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "取消关注".equals(((TextView) newShop(home).findViewById(R.id.follow)).getText().toString()));
        assertEquals(1, follows("2", "1"));
    }
}
