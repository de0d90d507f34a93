package com.garvora.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.HdActDetail;
import com.garvora.app.activity.HdMainActivity;
import com.garvora.app.activity.HdMangerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Moving between the event screens the way the system does it, and reading the events server's state. */
abstract class EventTestBase extends AppTestBase {
    /** The location stand-in's fix (lat,lng,city,address); unset, it fails. */
    protected static final String HANGZHOU = "30.27,120.15,杭州市,西湖区文三路";

    @After
    public void noFix() {
        System.clearProperty("garvora.location");
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The events home, reached from the start by the home page's events entry. */
    protected ActivityController<HdMainActivity> main() throws Exception {
        AppMainActivity home = fromStart();
        waitFor(() -> home.findViewById(R.id.homeActivity) != null);
        click(home, R.id.homeActivity);
        ActivityController<HdMainActivity> main = launchNext(home, HdMainActivity.class);
        ListView list = (ListView) main.get().findViewById(R.id.allHdListView);
        waitFor(() -> list.getAdapter() != null);
        return main;
    }

    /** Taps the event's row in the events list and waits for its detail. */
    protected ActivityController<HdActDetail> detail(ActivityController<HdMainActivity> main, String id) throws Exception {
        ListView list = (ListView) main.get().findViewById(R.id.allHdListView);
        waitFor(() -> position(list, id) >= 0);
        int p = position(list, id);
        list.performItemClick(null, p, p);
        ActivityController<HdActDetail> d = launchNext(main.get(), HdActDetail.class);
        waitFor(() -> !text(d.get(), R.id.detailTitle).isEmpty());
        return d;
    }

    /** The "+" button's manage entry: my events, on the joined tab. */
    protected HdMangerActivity myEvents(ActivityController<HdMainActivity> main) throws Exception {
        click(main.get(), R.id.hdMainSend);
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_quick_option_note).performClick();
        HdMangerActivity m = launchNext(main.get(), HdMangerActivity.class).get();
        ListView list = (ListView) m.findViewById(R.id.hdManListView);
        waitFor(() -> list.getAdapter() != null);
        return m;
    }

    /** The row of a list of events that shows the event (-1 when none). */
    protected int position(ListView list, String id) throws Exception {
        for (int i = 0; i < count(list); i++) {
            Object item = list.getAdapter().getItem(i);
            if (id.equals(item.getClass().getMethod("getActivity_id").invoke(item))) return i;
        }
        return -1;
    }

    /** Opens the screen the given one started last, checking it is of the expected type. */
    protected <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> type) {
        Intent started = nextStarted(from);
        assertNotNull("nothing started from " + from, started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return launch(type, started);
    }

    /** The child has finished: the parent gets its result and comes back to the front. */
    protected void back(ActivityController<?> parent, Activity child) {
        parent.pause();
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.resume();
    }

    /** The view a plain list's adapter builds at the position (the events' lists are no XListView). */
    protected View plainRow(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** The gallery answers the picker the screen started with a small picture. */
    protected void pickPicture(Activity screen) throws Exception {
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(context().getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A private field of a screen (state the screen keeps without showing it). */
    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected JSONObject event(String id) throws Exception {
        JSONArray events = server.seed("events").getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getString("activity_id").equals(id)) return events.getJSONObject(i);
        }
        return null;
    }

    protected JSONArray state(String list) throws Exception {
        return server.seed("events").getJSONArray(list);
    }
}
