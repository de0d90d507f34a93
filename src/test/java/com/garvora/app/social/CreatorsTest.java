package com.garvora.app.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.MyFllowActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.component.ThreeItemCell;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** J46 creators and their filters, J47 a creator's page, J48 follow, J49 my follows. */
public class CreatorsTest extends AppTestBase {

    static ListAdapter inner(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private int follows(String fan, String star) {
        JSONArray all = server.seed("social").optJSONArray("follows");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.optJSONObject(i);
            if (fan.equals(f.optString("member_id")) && star.equals(f.optString("fav_id"))) n++;
        }
        return n;
    }

    @Test
    public void j46_creatorsFilteredByArea_unlimitedRestoresListAndTitle() throws Exception {
        final SellerListActivity act = start(SellerListActivity.class, new Intent());
        final ListView list = (ListView) act.findViewById(R.id.gridViewTop);
        final ViewGroup menu = (ViewGroup) act.findViewById(R.id.dropDownMenu);
        waitFor(() -> list.getAdapter() != null && inner(list).getCount() == 1 && ((ViewGroup) menu.getChildAt(0)).getChildCount() == 4);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) act.findViewById(R.id.recycleView)).getAdapter().getItemCount());

        TextView areaTab = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        final ListView areas = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(0);
        assertEquals("地区", areaTab.getText().toString());
        // 不限, 浙江, 上海: the one creator lives in 浙江
        areaTab.performClick();
        areas.performItemClick(null, 2, 2);
        assertEquals("上海", areaTab.getText().toString());
        waitFor(() -> act.dataModel.storesList.isEmpty() && inner(list).getCount() == 0);
        areaTab.performClick();
        areas.performItemClick(null, 0, 0);
        assertEquals("地区", areaTab.getText().toString());
        waitFor(() -> inner(list).getCount() == 1);

        ThreeItemCell row = (ThreeItemCell) inner(list).getView(0, null, list);
        assertEquals("lichen", row.title_one.getText().toString());
        assertEquals("11件产品", row.nums_one.getText().toString());
        row.main_lay_one.performClick();
        Intent next = nextStarted(act);
        assertEquals(SellerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("member_id"));
    }

    @Test
    public void j47_creatorPageGrids_followAsksToSignIn() throws Exception {
        server.seed("goods").getJSONArray("favorites").put(new JSONObject().put("member_id", "1").put("goods_id", "3"));
        final SellerDetailActivity act = start(SellerDetailActivity.class, new Intent().putExtra("member_id", "1"));
        final GridView works = (GridView) act.findViewById(R.id.tab_web_one);
        waitFor(() -> act.dataModel.store != null && works.getAdapter() != null && works.getAdapter().getCount() == 11);
        assertEquals("lichen", ((TextView) act.findViewById(R.id.profile_head_name)).getText().toString());
        assertEquals("关注", ((TextView) act.findViewById(R.id.tv_follow_user)).getText().toString());

        final GridView favorites = (GridView) act.findViewById(R.id.tab_web_two);
        act.findViewById(R.id.tabTwo).performClick();
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, favorites.getVisibility());
        assertEquals(View.GONE, works.getVisibility());
        final GridView fans = (GridView) act.findViewById(R.id.tab_web_three);
        act.findViewById(R.id.tabThree).performClick();
        waitFor(() -> fans.getAdapter() != null && fans.getAdapter().getCount() == 1);
        assertEquals("wxuser", act.dataModel.fansList.get(0).friend_frommname);

        act.findViewById(R.id.tv_follow_user).performClick();
        assertEquals(A0_SigninActivity.class.getName(), nextStarted(act).getComponent().getClassName());
    }

    @Test
    public void j48_followTogglesOnTheCreatorsPage() throws Exception {
        logIn("zhaoyu");
        final SellerDetailActivity act = start(SellerDetailActivity.class, new Intent().putExtra("member_id", "1"));
        final TextView follow = (TextView) act.findViewById(R.id.tv_follow_user);
        waitFor(() -> "关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, follows("2", "1"));
        act.findViewById(R.id.tabThree).performClick();
        waitFor(() -> act.dataModel.fansList.size() == 2);

        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, follows("2", "1"));
    }

    @Test
    public void j49_myFollowsListAndUnfollow() throws Exception {
        logIn("wxuser");
        MyFllowActivity act = start(MyFllowActivity.class, new Intent());
        final ListView list = (ListView) act.findViewById(R.id.msg_listview);
        waitFor(() -> list.getAdapter() != null && inner(list).getCount() == 1);
        View row = inner(list).getView(0, null, list);
        assertEquals("lichen", ((TextView) row.findViewById(R.id.shopName)).getText().toString());
        row.performClick();
        assertEquals("1", nextStarted(act).getStringExtra("member_id"));

        row.findViewById(R.id.follow).performClick();
        final View empty = act.findViewById(R.id.null_pager);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, follows("3", "1"));
        assertEquals(0, inner(list).getCount());
    }
}
