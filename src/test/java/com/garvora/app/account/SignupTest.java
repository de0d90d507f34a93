/*
 * Tests sign-up and SMS login, mostly reached through tab 5's login check. Each screen first
 * refuses bad input locally and then sends the request to the server. To tell when a server answer
 * has arrived, the test adds a response listener to the screen's model through answers, and then
 * waits for that listener to record a url.
 */
package com.garvora.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.A1_SignupActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.PhoneLoginActivity;
import com.garvora.app.activity.ProtecolActivity;
import com.garvora.app.model.ShoppingCartModel;
import com.garvora.app.newutils.weight.GiftDialog;
import com.garvora.server.Json;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sign-up and SMS login, from tab 5's login check. */
public class SignupTest extends AccountTestBase {

    @Test
    public void signUpFromTheProfileTabThenLogInWithThePassword() throws Exception {
        AppMainActivity main = fromStart();
        A0_SigninActivity a0 = loginScreen(main);
        click(a0, R.id.login_register);
        final A1_SignupActivity su = follow(a0, A1_SignupActivity.class);

        // The empty-number message comes from string resources, so it is read with getString
        // rather than written out.
        click(su, R.id.btn_checkcode);
        assertEquals(su.getString(R.string.user_name_cannot_be_empty), toast());
        // Ten digits are one too few, so the number is refused before any code is requested.
        type(su, R.id.register_name, "1390000001");
        click(su, R.id.btn_checkcode);
        assertEquals(su.getString(R.string.user_name_not_right), toast());

        // the register button waits for the agreement, which its page can tick
        assertFalse(su.findViewById(R.id.register_register).isEnabled());
        // The agreement page ticks the checkbox on the sign-up screen only after its result is
        // handed back, which is why returnTo comes before the isChecked check.
        click(su, R.id.user_protecol);
        ProtecolActivity agreement = follow(su, ProtecolActivity.class);
        click(agreement, R.id.protecol_agree);
        returnTo(su, agreement);
        assertTrue(((CheckBox) su.findViewById(R.id.cb)).isChecked());

        type(su, R.id.user_name, "xiaoming");
        type(su, R.id.register_name, "13900000001");
        type(su, R.id.register_check_code, "wrong");
        // A 5-character password and a 17-character password both fall outside 6 to 16 characters.
        for (String tooShortOrLong : new String[] {"abc12", "abcdefghij1234567"}) {
            type(su, R.id.register_password1, tooShortOrLong);
            click(su, R.id.register_register);
            assertEquals("登录密码长度在6-16位之间", toast());
        }
        type(su, R.id.register_password1, "abc123");
        click(su, R.id.register_register);
        // With a valid password in place, the next local check is whether a code was requested.
        assertEquals("请获取短信验证码", toast());

        click(su, R.id.btn_checkcode);
        waitFor(() -> "验证码已发送,请注意查收！".equals(toast()));
        // The listener is added after the code request's toast. That way, only the register answer
        // is counted, even though both requests go through registerModel.
        List<String> answers = answers(su, "registerModel");
        click(su, R.id.register_register);
        waitFor(() -> !answers.isEmpty());
        // The server answered but created no member for the wrong code, and the screen stays open.
        assertNull("a wrong code is refused", server.members.byMobile("13900000001"));
        assertFalse(su.isFinishing());

        // after sign-up the app asks for the cart count (one line waits for the new member) and the first-login gift
        String newId = Json.nextId(server.members.all(), "member_id");
        // A cart line is placed for the member id that sign-up is about to create. goods_num is
        // then reset to 0, so the later wait for 1 can only be met by a fresh cart count answer.
        putInCart(newId, "90", "1", 2);
        ShoppingCartModel.getInstance().goods_num = 0;
        type(su, R.id.register_check_code, server.sms.lastCode("13900000001"));
        click(su, R.id.register_register);
        waitFor(su::isFinishing);
        JSONObject me = server.members.byName("xiaoming");
        assertEquals(newId, me.getString("member_id"));
        assertLoggedIn(me);
        // After sign-up, the app asks for the cart count and shows the first-login gift dialog.
        // The server then sets first_login to "0".
        waitFor(() -> ShoppingCartModel.getInstance().goods_num == 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertEquals("0", me.getString("first_login"));
        // The sign-up result makes the login screen finish with RESULT_OK, which is then handed on
        // to the main screen.
        returnTo(a0, su);
        assertEquals(Activity.RESULT_OK, shadowOf(a0).getResultCode());
        returnTo(main, a0);

        // logged out from the profile, the new member logs in with the password
        logInWith(logOutAndLogInAgain(main), "13900000001", "abc123");
        // The same member is now logged in with the phone number as account and the password
        // chosen at sign-up.
        assertLoggedIn(me);
    }

    @Test
    public void aRegisteredNumberGetsNoCodeAndIsToldWhy() throws Exception {
        A1_SignupActivity su = start(A1_SignupActivity.class, null);
        type(su, R.id.register_name, "13800000002");
        // The listener is added before the code request, so the wait ends on that request's
        // answer.
        List<String> answers = answers(su, "registerModel");
        click(su, R.id.btn_checkcode);
        waitFor(() -> !answers.isEmpty());
        assertEquals("该手机号已注册", toast());
    }

    @Test
    public void smsLogin() throws Exception {
        AppMainActivity main = fromStart();
        A0_SigninActivity a0 = loginScreen(main);
        click(a0, R.id.login_phone);
        final PhoneLoginActivity pl = follow(a0, PhoneLoginActivity.class);

        // The local checks run in order: empty number, then empty code. Only the code request
        // checks the number's format.
        click(pl, R.id.register_register);
        assertEquals("手机号码不能为空", toast());
        type(pl, R.id.register_name, "13800000002");
        click(pl, R.id.register_register);
        assertEquals("验证码不能为空", toast());

        // This number has ten digits, so the code request is refused locally.
        type(pl, R.id.register_name, "1380000000");
        click(pl, R.id.btn_checkcode);
        assertEquals(pl.getString(R.string.user_name_not_right), toast());
        type(pl, R.id.register_name, "13800000002");
        List<String> answers = answers(pl, "registerModel");
        click(pl, R.id.btn_checkcode);
        waitFor(() -> !answers.isEmpty());
        type(pl, R.id.register_check_code, "wrong");
        // The login request goes through loginModel, not registerModel, so it needs a listener of
        // its own.
        List<String> logins = answers(pl, "loginModel");
        click(pl, R.id.register_register);
        waitFor(() -> !logins.isEmpty());
        assertFalse("a wrong code is refused", pl.isFinishing());

        type(pl, R.id.register_check_code, server.sms.lastCode("13800000002"));
        click(pl, R.id.register_register);
        waitFor(pl::isFinishing);
        // On success the screen finishes with result code 8. Once that result is handed back, the
        // login screen finishes too.
        assertEquals(8, shadowOf(pl).getResultCode());
        returnTo(a0, pl);
        assertTrue(a0.isFinishing());
        assertLoggedIn(server.members.byName("zhaoyu"));
        returnTo(main, a0);
        waitFor(() -> profileName(main).equals("zhaoyu"));
    }
}
