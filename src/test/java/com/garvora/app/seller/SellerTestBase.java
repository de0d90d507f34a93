package com.garvora.app.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.ShopMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** The seller's screens: the profile tab's store row, photos taken with the camera, the server's goods. */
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
        AppMainActivity main = fromStart();
        openProfileTab(main);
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
}
