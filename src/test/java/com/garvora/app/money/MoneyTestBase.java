package com.garvora.app.money;

import com.garvora.app.R;
import com.garvora.app.account.AccountTestBase;
import com.garvora.app.activity.AppMainActivity;

import java.lang.reflect.Field;

/** The account helpers, plus the profile tab once its fragment transaction ran. */
public abstract class MoneyTestBase extends AccountTestBase {

    /** From the start (logged in) to the profile tab, where the wallet, vouchers and red envelopes are. */
    protected AppMainActivity profile() throws Exception {
        final AppMainActivity main = fromStart();
        click(main, R.id.toolbar_tabfive);
        waitFor(() -> main.findViewById(R.id.profile_wallet) != null);
        return main;
    }

    protected static Object field(Object o, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
