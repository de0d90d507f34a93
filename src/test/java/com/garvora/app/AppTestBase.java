package com.garvora.app;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.activity.StartActivity;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.newutils.SharedUtil;
import com.garvora.app.newutils.Utils;
import com.garvora.server.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Each test gets a fresh replacement server (the setting points the app at it) and fresh app singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        resetSingleton("com.garvora.app.newutils.SharedUtil", "sharedUtil");
        resetSingleton("com.garvora.app.protocol.SESSION", "instance");
        GarvoRaApp.tabFiveSelected = GarvoRaApp.tabFourSelected = GarvoRaApp.tabThreeSelected = GarvoRaApp.tabTwoSelected = GarvoRaApp.tabOneSelected = 0; // a new process's tab state
        GarvoRaApp.BUYER_ORDER = "";
        // ButterKnife re-enables clicks through a main-looper task that a test's end can drop
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        com.garvora.app.httpnew.QueueSingle.getInstance().cancelAll(); // answers still on their way belong to this test
        server.stop();
    }

    protected static void resetSingleton(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a seed member in on the server and stores the session where the app reads it. */
    protected JSONObject logIn(String name) throws Exception {
        JSONObject member = server.members.byName(name);
        String key = server.members.login(member);
        com.garvora.app.protocol.SESSION session = com.garvora.app.protocol.SESSION.getInstance();
        session.sid = key;
        session.uid = member.getString("member_id");
        context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("uid", session.uid).putString("sid", key)
                .putString("store_in", member.optString("store_in")).commit();
        context().getSharedPreferences("iweilai", Context.MODE_PRIVATE).edit()
                .putString("uid", session.uid).putString("sid", key).commit();
        return member;
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it), at most 30 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The activity the given one started last, as an Intent (null when none). */
    protected Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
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

    /** StartActivity after the first run, followed to the main screen it opens. */
    protected AppMainActivity fromStart() throws Exception {
        SharedUtil.getInstance(context()).saveString("first", "1");
        final StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, AppMainActivity.class);
    }

    /** Taps the main screen's profile tab (logged in) and waits for its fragment's view. */
    protected Fragment openProfileTab(AppMainActivity main) throws Exception {
        click(main, R.id.toolbar_tabfive);
        waitFor(() -> {
            Fragment profile = main.getSupportFragmentManager().findFragmentByTag("tab_five");
            return profile != null && profile.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag("tab_five");
    }

    /** Logs in on the login screen with account and password; waits for it to close. */
    protected void logInWith(A0_SigninActivity a0, String name, String password) throws Exception {
        type(a0, R.id.login_name, name);
        type(a0, R.id.login_password, password);
        click(a0, R.id.login_login);
        waitFor(a0::isFinishing);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Row i of a list inside XListView's header/footer wrapper, as its adapter builds it. */
    protected static View row(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    protected static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A tap (or send) within 1 s of the last one is dropped by the app's Utils; this lets the next one through. */
    protected static void allowSend() throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The seed order as the server keeps it. */
    protected JSONObject order(int id) throws Exception {
        for (int i = 0; i < server.seed("orders").getJSONArray("orders").length(); i++) {
            JSONObject o = server.seed("orders").getJSONArray("orders").getJSONObject(i);
            if (o.optInt("order_id") == id) return o;
        }
        return null;
    }

    /** The cart lines as the server keeps them. */
    protected JSONArray cart() throws Exception {
        return server.seed("goods").getJSONArray("cart");
    }

    /** A line in the member's cart, as the server keeps it. */
    protected void putInCart(String memberId, String recId, String goodsId, int number) throws Exception {
        cart().put(new JSONObject().put("rec_id", recId).put("member_id", memberId).put("goods_id", goodsId)
                .put("goods_number", number).put("spec", ""));
    }
}
