/*
 * Covers the ways into an account from the login screen: account and password, WeChat for a member
 * the server already has bound, and WeChat for an unknown openid, which leads to a phone sign-up.
 * Without a WeChat app, the WeChat result is simulated by sending the same broadcast the entry
 * activity sends. Where the login screen was opened from tab 5, its result is handed back so the
 * profile tab ends up showing the member.
 */
package com.garvora.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.A1_OtherSignupActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.LoginBindActivityChooseActivity;
import com.garvora.app.protocol.OpenIdCatalog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in with account and password or WeChat and sign-up after WeChat, from tab 5's login check. */
public class SigninTest extends AccountTestBase {

    @Test
    public void passwordLoginFromTheProfileTabOpensTheProfile() throws Exception {
        AppMainActivity main = fromStart();
        final A0_SigninActivity a0 = loginScreen(main);

        // An empty username is refused locally. A wrong password is refused only by the server,
        // after which the screen must stay open.
        click(a0, R.id.login_login);
        assertEquals("请输入用户名", toast());
        type(a0, R.id.login_name, "lichen");
        type(a0, R.id.login_password, "wrong-password");
        click(a0, R.id.login_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(a0.isFinishing());

        logInWith(a0, "lichen", "lichen123");
        assertEquals(Activity.RESULT_OK, shadowOf(a0).getResultCode());
        // assertLoggedIn checks the SESSION singleton, both preference files and the server's live
        // key, store_in included.
        assertLoggedIn(server.members.byName("lichen")); // a store owner: store_in is "1"

        returnTo(main, a0);
        waitFor(() -> profileName(main).equals("lichen"));
    }

    @Test
    public void weChatWithoutTheAppSaysSo() {
        // The login screen is started on its own here, because no main screen is needed.
        A0_SigninActivity a0 = start(A0_SigninActivity.class, null);
        // Robolectric has no WeChat client installed, so the screen refuses before any request is
        // made.
        click(a0, R.id.login_wechat);
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void boundWeChatAccountLogsIn() throws Exception {
        final A0_SigninActivity a0 = start(A0_SigninActivity.class, null);
        // This openid is bound to member 3 on the server, so the login screen logs in and finishes
        // without opening sign-up.
        weChatAnswers("oWX_test_openid_3");
        waitFor(a0::isFinishing);
        assertEquals("3", uid());
    }

    @Test
    public void newWeChatAccountSignsUpWithAPhone() throws Exception {
        AppMainActivity main = fromStart();
        final A0_SigninActivity a0 = loginScreen(main);
        // The server knows no member for this openid, so the login screen opens the sign-up screen
        // instead. That screen is started asynchronously, which is why the test polls
        // peekNextStartedActivity.
        weChatAnswers("oWX_new");
        waitFor(() -> shadowOf(a0).peekNextStartedActivity() != null);
        final A1_OtherSignupActivity su = follow(a0, A1_OtherSignupActivity.class);
        assertEquals(OpenIdCatalog.WECHAT, su.getIntent().getStringExtra("type"));
        // its WeChat profile request (no WeChat here) is over before the form is filled
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        type(su, R.id.register_name, "13900000011");
        click(su, R.id.btn_checkcode);
        waitFor(() -> "验证码已发送,请注意查收！".equals(toast()));
        type(su, R.id.user_name, "weixin_new");
        type(su, R.id.register_check_code, server.sms.lastCode("13900000011"));
        type(su, R.id.register_password1, "newpass1");
        // Until the agreement box is ticked, the register button stays disabled.
        assertFalse(su.findViewById(R.id.register_register).isEnabled());
        ((android.widget.CheckBox) su.findViewById(R.id.cb)).setChecked(true);
        click(su, R.id.register_register);
        waitFor(su::isFinishing);

        // A new member is created for this phone number and carries the WeChat openid.
        JSONObject member = server.members.byMobile("13900000011");
        assertEquals("oWX_new", member.getString("member_wxopenid"));
        assertLoggedIn(member);
        // The sign-up result makes the login screen finish with RESULT_OK. That result is then
        // handed on to the main screen.
        returnTo(a0, su);
        assertTrue(a0.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a0).getResultCode());
        returnTo(main, a0);
        waitFor(() -> profileName(main).equals("weixin_new"));
    }

    /** The bind screen has no starter and binds nothing; it opens with its extras. */
    @Test
    public void bindScreenOpens() {
        // The catalog extra is the only input the screen needs in order to open without finishing.
        Intent intent = new Intent().putExtra(LoginBindActivityChooseActivity.BUNDLE_KEY_CATALOG, OpenIdCatalog.WECHAT);
        assertFalse(start(LoginBindActivityChooseActivity.class, intent).isFinishing());
    }

    /** What the WeChat sign-in hands back (the entry activity's broadcast). */
    private void weChatAnswers(String openid) throws Exception {
        // This is the same action and "open_info" JSON, with openid and access_token, that the
        // login screen listens for.
        context().sendBroadcast(new Intent(A0_SigninActivity.ACTION_OTHER_LOGIN)
                .putExtra("open_info", new JSONObject().put("openid", openid).put("access_token", "token").toString()));
    }
}
