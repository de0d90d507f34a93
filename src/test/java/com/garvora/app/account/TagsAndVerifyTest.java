/*
 * Tests choosing interest tags on a screen started directly for a logged-in member, and applying
 * for creator verification from the home page's verify banner. Both flows finish on the main
 * screen. The results are checked in the server's member record and, for verification, in the
 * application page's status text.
 */
package com.garvora.app.account;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.MemberTagSelectActivity;
import com.garvora.app.authentication.AuthenticationActivity;
import com.garvora.app.authentication.AuthenticationRuleActivity;
import com.garvora.app.new_home.NewHomeFragment;
import com.garvora.app.new_home.smooth.HeaderBannerView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Interest tags (no route); creator verification from the home banner of type verify. */
public class TagsAndVerifyTest extends AccountTestBase {

    @Test
    public void chooseInterestTags() throws Exception {
        logIn("zhaoyu");
        final MemberTagSelectActivity tags = start(MemberTagSelectActivity.class, null);
        final GridView grid = (GridView) tags.findViewById(R.id.gridViewTop);
        // The tag grid gets its adapter only once the server's tag list has arrived.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getCount());
        // The member's saved tag "2" starts selected.
        assertEquals(Arrays.asList("2"), tags.tagidsList);

        // The click at position 3 adds tag "4", and the click at position 1 removes tag "2".
        grid.performItemClick(null, 3, 3); // 陶艺
        grid.performItemClick(null, 1, 1); // 市集 off
        click(tags, R.id.login_tx);
        waitFor(tags::isFinishing);
        assertEquals(AppMainActivity.class.getName(), nextStarted(tags).getComponent().getClassName());
        // After saving, the server holds only the newly chosen tag.
        assertEquals("[\"4\"]", server.members.byName("zhaoyu").getJSONArray("mtags").toString());
    }

    @Test
    public void applyForCreatorVerificationFromTheHomeBanner() throws Exception {
        final AppMainActivity main = fromStart();
        // The home list's adapter appears once the home data has loaded, and only then can the
        // banner be tapped.
        waitFor(() -> ((ListView) main.findViewById(R.id.new_home_list)).getAdapter() != null);
        verifyBanner(main); // logged out: the login check first
        // The login check opened the login screen. Logging in there makes the next banner tap open
        // the application page.
        logInWith(follow(main, A0_SigninActivity.class), "zhaoyu", "zhaoyu123");
        verifyBanner(main);
        final AuthenticationActivity page = follow(main, AuthenticationActivity.class);
        // The first button shows this text once the member's verification status has loaded.
        waitFor(() -> text(page.findViewById(R.id.oneNext)).equals("下一步"));
        assertEquals("80/100", text(page.findViewById(R.id.integralCount)));

        click(page, R.id.oneNext);
        // Step two does not advance until both checkboxes are ticked, so this first tap starts
        // nothing.
        click(page, R.id.twoNext);
        assertEquals(null, nextStarted(page));
        ((CheckBox) page.findViewById(R.id.personalDataCheck)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.ReturnProductCheck)).setChecked(true);
        click(page, R.id.twoNext);
        final AuthenticationRuleActivity rules = follow(page, AuthenticationRuleActivity.class);

        ((CheckBox) rules.findViewById(R.id.agreeCheck)).setChecked(true);
        // Submitting with the rules accepted sends the application, closes the rules page and
        // opens the main screen.
        click(rules, R.id.toAuthentication);
        waitFor(rules::isFinishing);
        assertEquals("认证申请已提交，请等待审核", toast());
        assertEquals(AppMainActivity.class.getName(), nextStarted(rules).getComponent().getClassName());

        verifyBanner(main);
        final AuthenticationActivity again = follow(main, AuthenticationActivity.class);
        // Opened again, the page now shows the application as under review.
        waitFor(() -> text(again.findViewById(R.id.oneNext)).equals("认证审核中"));
    }

    /** Taps the home page's banner of type verify (the seventh). */
    private static void verifyBanner(AppMainActivity main) throws Exception {
        // The banner view is a private field of the home fragment tagged "tab_one", so it is read
        // by reflection. Index 6 is the seventh banner, counting from zero.
        Field f = NewHomeFragment.class.getDeclaredField("headerBannerView");
        f.setAccessible(true);
        ((HeaderBannerView) f.get(main.getSupportFragmentManager().findFragmentByTag("tab_one"))).OnBannerClick(6);
    }
}
