package com.garvora.app.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.SellerDetailActivity;
import com.garvora.app.activity.SellerListActivity;
import com.garvora.app.component.ThreeItemCell;

import org.json.JSONArray;
import org.json.JSONObject;

/** The social screens reached from the start: the home page's creators entry, the profile tab's rows. */
public abstract class SocialTestBase extends AppTestBase {
    protected AppMainActivity main;

    static ListAdapter inner(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The follows of fan to star, as the server keeps them. */
    protected int follows(String fan, String star) {
        JSONArray all = server.seed("social").optJSONArray("follows");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.optJSONObject(i);
            if (fan.equals(f.optString("member_id")) && star.equals(f.optString("fav_id"))) n++;
        }
        return n;
    }

    /** From the start, the home page once its list is in. */
    protected ListView home() throws Exception {
        main = fromStart();
        final ListView home = (ListView) main.findViewById(R.id.new_home_list);
        waitFor(() -> home.getAdapter() != null);
        return home;
    }

    /** From the start, the home page's creators entry, once the list and its filter tabs are in. */
    protected SellerListActivity creators() throws Exception {
        home();
        click(main, R.id.homeOriginal);
        shadowOf(Looper.getMainLooper()).idle();
        final SellerListActivity act = follow(main, SellerListActivity.class);
        final ListView list = (ListView) act.findViewById(R.id.gridViewTop);
        final ViewGroup menu = (ViewGroup) act.findViewById(R.id.dropDownMenu);
        waitFor(() -> list.getAdapter() != null && inner(list).getCount() == 1 && ((ViewGroup) menu.getChildAt(0)).getChildCount() == 4);
        return act;
    }

    /** The one creator's (lichen's) page, tapped in the creators list, once it is in. */
    protected SellerDetailActivity creatorPage() throws Exception {
        SellerListActivity list = creators();
        ListView rows = (ListView) list.findViewById(R.id.gridViewTop);
        ((ThreeItemCell) inner(rows).getView(0, null, rows)).main_lay_one.performClick();
        final SellerDetailActivity page = follow(list, SellerDetailActivity.class);
        waitFor(() -> page.dataModel.store != null);
        return page;
    }

    /** The profile tab's row (from the start unless the main screen is already up). */
    protected <T extends Activity> T profileRow(int row, Class<T> type) throws Exception {
        if (main == null) main = fromStart();
        openProfileTab(main);
        click(main, row);
        return follow(main, type);
    }
}
