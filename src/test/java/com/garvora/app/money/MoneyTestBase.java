package com.garvora.app.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garvora.app.R;
import com.garvora.app.account.AccountTestBase;
import com.garvora.app.activity.AppMainActivity;

import java.lang.reflect.Field;

/** The account helpers, plus the profile tab once its fragment transaction ran, and taps on ButterKnife-bound views. */
public abstract class MoneyTestBase extends AccountTestBase {

    /** From the start (logged in) to the profile tab, where the wallet, vouchers and red envelopes are. */
    protected AppMainActivity profile() throws Exception {
        final AppMainActivity main = fromStart();
        openProfileTab(main);
        waitFor(() -> main.findViewById(R.id.profile_wallet) != null);
        return main;
    }

    /** A click on a ButterKnife-bound view, then the frame that lets the next click through. */
    protected static void tap(Activity a, int id) {
        click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Object field(Object o, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
