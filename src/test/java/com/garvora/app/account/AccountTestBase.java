package com.garvora.app.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Helpers for the account screens: the profile tab, a screen's model answers, the stored member. */
public abstract class AccountTestBase extends AppTestBase {

    /** The main screen's profile tab (logged in), once its member info is shown. */
    protected Fragment profileTab(AppMainActivity main) throws Exception {
        openProfileTab(main);
        waitFor(() -> !profileName(main).isEmpty());
        return main.getSupportFragmentManager().findFragmentByTag("tab_five");
    }

    /** The member name the profile tab shows ("" while it is not there yet). */
    protected static String profileName(AppMainActivity main) {
        Fragment e0 = main.getSupportFragmentManager().findFragmentByTag("tab_five");
        return e0 == null || e0.getView() == null ? "" : text(e0.getView().findViewById(R.id.profile_head_name));
    }

    /** The urls a screen's model has answered, from now on. */
    protected static List<String> answers(Activity screen, String modelField) throws Exception {
        Field f = screen.getClass().getDeclaredField(modelField);
        f.setAccessible(true);
        final List<String> urls = new ArrayList<String>();
        ((BaseModel) f.get(screen)).addResponseListener((url, jo, status) -> urls.add(url));
        return urls;
    }

    protected static String text(Object view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    protected String uid() {
        return context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
    }
}
