/*
 * Drives two password flows through the real screens against the per-test server: resetting a
 * forgotten password with an SMS code from the login screen, and changing it from the profile tab
 * with the old one. Each flow first submits with fields missing or invalid, then sends a wrong
 * value and then the right one, and ends by logging in with the new password.
 */
package com.garvora.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.ModifyPwsActivity;
import com.garvora.app.activity.ResetLoginPwdActivity;

import org.junit.Test;

/** Reset a forgotten password from tab 5's login screen; change it from the profile tab; then the new one logs in. */
public class PasswordTest extends AccountTestBase {

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        // There is no logIn call first, so tab 5's login check opens the login screen.
        AppMainActivity main = fromStart();
        A0_SigninActivity a0 = loginScreen(main);
        click(a0, R.id.login_forget);
        final ResetLoginPwdActivity reset = follow(a0, ResetLoginPwdActivity.class);

        // These checks run without the server, so each toast is read at once. The order is phone,
        // password length (5 characters is under 6), code, then whether a code was requested.
        click(reset, R.id.register_register);
        assertEquals("请输入手机号码", toast());
        type(reset, R.id.old_mobile, "13800000002");
        type(reset, R.id.login_Pwd, "12345");
        click(reset, R.id.register_register);
        assertEquals("登录密码长度在6-16位之间", toast());
        type(reset, R.id.login_Pwd, "fresh123");
        click(reset, R.id.register_register);
        assertEquals("请输入验证码", toast());
        type(reset, R.id.check_code, "wrong");
        click(reset, R.id.register_register);
        assertEquals("请获取短信验证码", toast());

        // The code request goes to the server, and its answer arrives on the main looper, hence
        // the waitFor.
        click(reset, R.id.btn_checkcode);
        waitFor(() -> "验证码已发送,请注意查收！".equals(toast()));
        // The field still holds "wrong", so the server refuses the code and the screen stays open.
        click(reset, R.id.register_register);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
        type(reset, R.id.check_code, server.sms.lastCode("13800000002"));
        click(reset, R.id.register_register);
        waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // The seed password is now refused, which shows the reset took effect on the server.
        type(a0, R.id.login_name, "13800000002");
        type(a0, R.id.login_password, "zhaoyu123");
        click(a0, R.id.login_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        logInWith(a0, "13800000002", "fresh123");
        assertLoggedIn(server.members.byName("zhaoyu"));
    }

    @Test
    public void changeThePasswordFromTheProfile() throws Exception {
        // Logging in before fromStart means the app starts with the session already stored.
        logIn("zhaoyu");
        AppMainActivity main = fromStart();
        profileTab(main);
        click(main, R.id.profile_password);
        final ModifyPwsActivity change = follow(main, ModifyPwsActivity.class);

        // The local checks run in order: phone, old password, then new password.
        click(change, R.id.register_register);
        assertEquals("请输入手机号码", toast());
        type(change, R.id.old_mobile, "13800000002");
        click(change, R.id.register_register);
        assertEquals("请输入登录密码", toast());
        type(change, R.id.login_Pwd, "not-mine");
        click(change, R.id.register_register);
        assertEquals("请输入新登录密码", toast());
        type(change, R.id.new_mobile, "changed123");
        click(change, R.id.register_register);
        // Only the server can judge the old password, so a wrong one fails after a round trip.
        waitFor(() -> "登录密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        type(change, R.id.login_Pwd, "zhaoyu123");
        click(change, R.id.register_register);
        waitFor(change::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("changed123", server.members.byName("zhaoyu").getString("password"));

        // logged out, the member logs in again with the new password
        logInWith(logOutAndLogInAgain(main), "zhaoyu", "changed123");
        assertLoggedIn(server.members.byName("zhaoyu"));
    }
}
