package com.garvora.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.braneza.BeeFramework.activity.StartActivity;
import com.garvora.app.AppTestBase;
import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.NewYearActivity;
import com.garvora.app.fragment.E0_ProfileFragment;
import com.garvora.app.fragment.ShopFragment;
import com.garvora.app.fragment.TweetsViewPagerFragment;
import com.garvora.app.new_home.NewHomeFragment;
import com.garvora.app.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The start: StartActivity follows the stored first-run flag and the server switch to the next screen. */
public class StartAppTest extends AppTestBase {

    /** Launches StartActivity, lets its fade run and waits for the screen it opens. */
    private Intent startAndFollow() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(start).getNextStartedActivity();
            return next[0] != null;
        });
        assertTrue(start.isFinishing());
        return next[0];
    }

    private void markFirstRunDone() {
        context().getSharedPreferences("iweilai", Context.MODE_PRIVATE).edit().putString("first", "1").commit();
    }

    @Test
    public void firstRunShowsWelcomeThenMainScreen() throws Exception {
        Intent next = startAndFollow();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.welcome_start).performClick();
        assertEquals(AppMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // the next start asks the server switch instead
        assertEquals(AppMainActivity.class.getName(), startAndFollow().getComponent().getClassName());
    }

    @Test
    public void serverSwitchChoosesNewYearScreen() throws Exception {
        markFirstRunDone();
        server.onOff = "1";
        assertEquals(NewYearActivity.class.getName(), startAndFollow().getComponent().getClassName());
        assertEquals("1", StartActivity.imageType);
    }

    @Test
    public void switchFallsBackToMainScreenOnFailure() throws Exception {
        markFirstRunDone();
        server.stop(); // the request fails
        assertEquals(AppMainActivity.class.getName(), startAndFollow().getComponent().getClassName());
        assertEquals("", StartActivity.imageType);
    }

    private Fragment shown(FragmentActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsOpenTheirPagesAndGateTheMemberTabs() throws Exception {
        FragmentActivity main = fromStart();
        assertTrue(shown(main) instanceof NewHomeFragment);
        main.findViewById(R.id.toolbar_tabtwo).performClick();
        assertTrue(shown(main) instanceof ShopFragment);
        // the middle tab only moves the highlight
        main.findViewById(R.id.toolbar_tabthree).performClick();
        assertTrue(shown(main) instanceof ShopFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_tabthreebg).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        // logged out, the circle and profile tabs open the login screen
        main.findViewById(R.id.toolbar_tabfour).performClick();
        Intent signin = shadowOf(main).getNextStartedActivity();
        assertEquals(A0_SigninActivity.class.getName(), signin.getComponent().getClassName());
        // a cancelled login leaves the tab able to open it again
        shadowOf(main).receiveResult(signin, Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.toolbar_tabfour).performClick();
        assertEquals(A0_SigninActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.toolbar_tabfive).performClick();
        assertEquals(A0_SigninActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberTabsOpenWhenLoggedIn() throws Exception {
        logIn("zhaoyu");
        FragmentActivity main = fromStart();
        main.findViewById(R.id.toolbar_tabfour).performClick();
        assertTrue(shown(main) instanceof TweetsViewPagerFragment);
        main.findViewById(R.id.toolbar_tabfive).performClick();
        assertTrue(shown(main) instanceof E0_ProfileFragment);
        assertNotNull(shown(main).getView());
    }
}
