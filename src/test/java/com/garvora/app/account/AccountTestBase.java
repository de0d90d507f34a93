package com.garvora.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.braneza.BeeFramework.model.BaseModel;
import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.protocol.SESSION;

import org.json.JSONObject;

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

    /** Tab 5 while logged out: its login check opens the login screen. */
    protected A0_SigninActivity loginScreen(AppMainActivity main) {
        click(main, R.id.toolbar_tabfive);
        return follow(main, A0_SigninActivity.class);
    }

    /** Logs out from the profile tab, then opens the login screen through tab 5's login check. */
    protected A0_SigninActivity logOutAndLogInAgain(AppMainActivity main) throws Exception {
        profileTab(main);
        click(main, R.id.profile_logout);
        shadowOf(Looper.getMainLooper()).idle();
        return loginScreen(main);
    }

    /** The session the app stored (SESSION, "userInfo" with store_in, "iweilai") is the member's live one on the server. */
    protected void assertLoggedIn(JSONObject member) throws Exception {
        String id = member.getString("member_id");
        String sid = SESSION.getInstance().sid;
        SharedPreferences user = context().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences iweilai = context().getSharedPreferences("iweilai", Context.MODE_PRIVATE);
        assertEquals(id, SESSION.getInstance().uid);
        assertEquals(id, user.getString("uid", ""));
        assertEquals(sid, user.getString("sid", ""));
        assertEquals(member.optString("store_in"), user.getString("store_in", null));
        assertEquals(id, iweilai.getString("uid", ""));
        assertEquals(sid, iweilai.getString("sid", ""));
        assertEquals(id, server.members.byKey(sid).getString("member_id"));
    }
}
