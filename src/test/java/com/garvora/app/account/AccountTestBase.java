package com.garvora.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.braneza.BeeFramework.activity.StartActivity;
import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.newutils.SharedUtil;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers for the account screens: the start, taps, typing, and following screens and their results. */
public abstract class AccountTestBase extends AppTestBase {

    /** StartActivity after the first run, followed to the main screen it opens. */
    protected AppMainActivity fromStart() throws Exception {
        SharedUtil.getInstance(context()).saveString("first", "1");
        final StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, AppMainActivity.class);
    }

    /** The main screen's profile tab (logged in), once its member info is shown. */
    protected Fragment profileTab(AppMainActivity main) throws Exception {
        click(main, R.id.toolbar_tabfive);
        waitFor(() -> !profileName(main).isEmpty());
        return main.getSupportFragmentManager().findFragmentByTag("tab_five");
    }

    /** The member name the profile tab shows ("" while it is not there yet). */
    protected static String profileName(AppMainActivity main) {
        Fragment e0 = main.getSupportFragmentManager().findFragmentByTag("tab_five");
        return e0 == null || e0.getView() == null ? "" : text(e0.getView().findViewById(R.id.profile_head_name));
    }

    /** Starts the activity the given one started last, checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The urls a screen's model has answered, from now on. */
    protected static List<String> answers(Activity screen, String modelField) throws Exception {
        Field f = screen.getClass().getDeclaredField(modelField);
        f.setAccessible(true);
        final List<String> urls = new ArrayList<String>();
        ((BaseModel) f.get(screen)).addResponseListener((url, jo, status) -> urls.add(url));
        return urls;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Object view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String uid() {
        return context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
    }
}
