package com.garvora.app.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.activity.StartActivity;
import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.ShopMainActivity;
import com.garvora.app.newutils.SharedUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The seller's screens: the start, the profile tab's store row, taps, photos taken with the camera, list rows. */
public abstract class SellerTestBase extends AppTestBase {

    @Before
    public void cameraStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The media store's file scan, which Android runs on a camera intent's file:// output (the app targets SDK 28): the file stays where it is. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** From StartActivity to the profile tab, then its store row (my store, or the store application). */
    protected <T extends Activity> T storeRow(Class<T> type) throws Exception {
        SharedUtil.getInstance(context()).saveString("first", "1");
        final StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        AppMainActivity main = follow(splash, AppMainActivity.class);
        click(main, R.id.toolbar_tabfive);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_five").getView() != null);
        click(main, R.id.profile_store);
        return follow(main, type);
    }

    /** lichen's dashboard, reached from the start, once its counters are in. */
    protected ShopMainActivity myStore() throws Exception {
        logIn("lichen");
        final ShopMainActivity shop = storeRow(ShopMainActivity.class);
        waitFor(() -> text(shop, R.id.goods_online_num).length() > 0);
        return shop;
    }

    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the image slot, takes a photo with the camera (a small JPEG where the screen asked), waits for the upload. */
    protected void photo(Activity a, int slot, String field) throws Exception {
        click(a, slot);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list);
        choices.performItemClick(null, 1, 1);
        Intent camera = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        final Object before = get(a, field);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> get(a, field) != null && !get(a, field).equals("") && !get(a, field).equals(before));
    }

    /** A field of the screen (or of a screen it extends). */
    protected static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** A goods record as the server keeps it. */
    protected JSONObject goods(String id) throws Exception {
        for (int i = 0; i < server.seed("goods").getJSONArray("goods").length(); i++) {
            JSONObject g = server.seed("goods").getJSONArray("goods").getJSONObject(i);
            if (g.optString("goods_id").equals(id)) return g;
        }
        return null;
    }

    protected JSONObject order(int id) throws Exception {
        for (int i = 0; i < server.seed("orders").getJSONArray("orders").length(); i++) {
            JSONObject o = server.seed("orders").getJSONArray("orders").getJSONObject(i);
            if (o.optInt("order_id") == id) return o;
        }
        return null;
    }

    /** Row i of a list inside XListView's header/footer wrapper, as its adapter builds it. */
    protected static View row(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    protected static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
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
}
