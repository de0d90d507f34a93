/*
 * Covers two flows under Robolectric. In the first, lichen turns all 320 points into a voucher
 * from the profile tab and then finds it among the red envelopes. In the second, a new member
 * signs up from the start and gets the first-login GiftDialog, whose button opens the red
 * envelopes. envelope() waits for the red-envelope list to reach the expected count before
 * building a row.
 */
package com.garvora.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.A1_SignupActivity;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.C6_RedEnvelopeActivity;
import com.garvora.app.activity.PointsInputActivity;
import com.garvora.app.activity.VoucherMainActivity;
import com.garvora.app.exchange.web.BDetailActivity;
import com.garvora.app.newutils.CommonInterface;
import com.garvora.app.newutils.weight.GiftDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Points for a voucher, from the profile tab; the first-login gift after sign-up, from the start. */
public class VoucherTest extends MoneyTestBase {

    @Test
    public void exchangePointsForAVoucherButNotMoreThanTheBalance() throws Exception {
        JSONObject me = logIn("lichen");
        AppMainActivity main = profile();
        click(main, R.id.profile_vouchers);
        final VoucherMainActivity vouchers = follow(main, VoucherMainActivity.class);
        // The voucher screen is ready once it shows lichen's 320 points.
        waitFor(() -> text(vouchers.findViewById(R.id.left_amout)).equals("您共有:320个积分"));

        click(vouchers, R.id.tx_btn);
        PointsInputActivity input = follow(vouchers, PointsInputActivity.class);
        // Typing 321, one over the 320 balance, shows the toast right away; the OK tap that
        // follows is refused and the input stays open.
        type(input, R.id.shop_car_item_editNum, "321");
        assertEquals("您输入的数值不能大于您的可用积分，", toast());
        click(input, R.id.shop_car_item_ok);
        assertFalse(input.isFinishing());
        // Exactly the balance, 320, is accepted.
        type(input, R.id.shop_car_item_editNum, "320");
        click(input, R.id.shop_car_item_ok);
        returnTo(vouchers, input);
        waitFor(() -> text(vouchers.findViewById(R.id.left_amout)).equals("您共有:0个积分"));
        assertEquals("积分兑换成功", toast());
        // The server's copy of the member also drops to 0 points.
        assertEquals(0, me.getInt("member_points"));

        click(main, R.id.profile_red_envelopes);
        // The new voucher is row 1 of two; 320 points became a voucher of 32.00.
        View row = envelope(follow(main, C6_RedEnvelopeActivity.class), 2, 1);
        assertEquals("32.00元", text(row.findViewById(R.id.voucher_price)));
    }

    @Test
    public void firstLoginAfterSignUpGivesTheGiftThatOpensTheRedEnvelopes() throws Exception {
        AppMainActivity main = fromStart();
        // While logged out, the fifth tab opens the sign-in screen.
        click(main, R.id.toolbar_tabfive);
        A0_SigninActivity a0 = follow(main, A0_SigninActivity.class);
        click(a0, R.id.login_register);
        A1_SignupActivity su = follow(a0, A1_SignupActivity.class);
        type(su, R.id.register_name, "13900000009");
        click(su, R.id.btn_checkcode);
        waitFor(() -> "验证码已发送,请注意查收！".equals(toast()));
        ((CheckBox) su.findViewById(R.id.cb)).setChecked(true);
        type(su, R.id.user_name, "xiaohong");
        // The code is read from the fake SMS gateway for the number being registered.
        type(su, R.id.register_check_code, server.sms.lastCode("13900000009"));
        type(su, R.id.register_password1, "abc123");
        click(su, R.id.register_register);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        // Once the gift dialog shows, the new member's first_login on the server is "0".
        assertEquals("0", server.members.byName("xiaohong").getString("first_login"));
        ShadowDialog.getLatestDialog().findViewById(R.id.gift).performClick();
        // The gift button opens the red envelopes from main; the sign-up gift is row 0 of two.
        View row = envelope(follow(main, C6_RedEnvelopeActivity.class), 2, 0);
        assertEquals("10.00元", text(row.findViewById(R.id.voucher_price)));
        assertEquals("满¥99.00可用", text(row.findViewById(R.id.voucher_limit)));

        // a screen that closes while the gift check is on its way leaves the check's answer to the home page
        server.members.byName("xiaohong").put("first_login", "1");
        // The current dialog is kept, so the wait below needs a new GiftDialog rather than the one
        // already showing.
        Dialog first = ShadowDialog.getLatestDialog();
        BDetailActivity rules = start(BDetailActivity.class, new Intent().putExtra("id", "guize"));
        // The gift check is started while the rules screen is in front, and that screen is
        // finished before the answer comes back.
        CommonInterface.isGetGift();
        rules.finish();
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof GiftDialog);
    }

    /** Waits for the red-envelope list to hold count vouchers; returns the given row. */
    private View envelope(C6_RedEnvelopeActivity c6, int count, int position) throws Exception {
        final ListView list = (ListView) c6.findViewById(R.id.red_envelope_list);
        waitFor(() -> list.getAdapter().getCount() == count);
        // A null convertView makes the adapter build a fresh row for the position.
        return list.getAdapter().getView(position, null, list);
    }
}
