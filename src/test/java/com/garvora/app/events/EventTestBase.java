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
import com.garvora.app.activity.HdMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Moving between the event screens the way the system does it, and reading the events server's state. */
abstract class EventTestBase extends AppTestBase {

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The events home, reached as the home page's events button reaches it. */
    protected ActivityController<HdMainActivity> main() throws Exception {
        ActivityController<HdMainActivity> main = launch(HdMainActivity.class, new Intent(context(), HdMainActivity.class));
        ListView list = (ListView) main.get().findViewById(com.garvora.app.R.id.allHdListView);
        waitFor(() -> list.getAdapter() != null);
        return main;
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
