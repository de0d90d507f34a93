package com.garvora.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.new_home.NewHomeFragment;
import com.garvora.app.new_home.smooth.HeaderBannerView;

import java.lang.reflect.Field;

/** The home page reached from the start, and the taps on its entries. */
public abstract class HomeTestBase extends AppTestBase {

    protected AppMainActivity main;
    protected ListView homeList;

    /** StartActivity followed to the main screen, with the home page's data shown. */
    protected AppMainActivity openHome() throws Exception {
        main = fromStart();
        waitFor(() -> {
            homeList = (ListView) main.findViewById(R.id.new_home_list);
            return homeList != null && homeList.getAdapter() != null;
        });
        return main;
    }

    /** Taps one of the home page's entry buttons and starts the screen it opens. */
    protected <T extends Activity> T entry(int id, Class<T> type) {
        click(main, id);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        return follow(main, type);
    }

    /** The home page's banner carousel (the test taps a banner through its listener). */
    protected HeaderBannerView banners() throws Exception {
        NewHomeFragment home = (NewHomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_one");
        Field f = NewHomeFragment.class.getDeclaredField("headerBannerView");
        f.setAccessible(true);
        return (HeaderBannerView) f.get(home);
    }

    /** The rows between the list's header and footer views. */
    static int bodyRows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
