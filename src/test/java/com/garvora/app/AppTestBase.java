package com.garvora.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garvora.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Each test gets a fresh replacement server (the setting points the app at it) and fresh app singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        resetSingleton("com.garvora.app.newutils.SharedUtil", "sharedUtil");
        resetSingleton("com.garvora.app.protocol.SESSION", "instance");
        GarvoRaApp.a = GarvoRaApp.b = GarvoRaApp.c = GarvoRaApp.d = GarvoRaApp.e = 0; // a new process's tab state
        GarvoRaApp.BUYER_ORDER = "";
        // ButterKnife re-enables clicks through a main-looper task that a test's end can drop
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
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
}
