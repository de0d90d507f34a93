/*
 * Exercises the wallet and withdrawal screens. wallet() opens the wallet from the profile tab and
 * waits for the balance text. agree() goes through the rules screen and back, answering agree or
 * disagree. method() picks a withdrawal method by list position: 0 for Alipay, 1 for the bank
 * method. The tests then fill TxMainActivity, read the SMS code from the fake server, submit, and
 * check the toasts and the member's predeposit fields on the server.
 */
package com.garvora.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.activity.ProtecolActivity;
import com.garvora.app.activity.TxMainActivity;
import com.garvora.app.activity.TxPaymentActivity;
import com.garvora.app.activity.WalletMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The wallet, withdrawing, from the profile tab; the withdraw form's checks. */
public class WalletTest extends MoneyTestBase {

    private WalletMainActivity wallet(AppMainActivity main) throws Exception {
        click(main, R.id.profile_wallet);
        final WalletMainActivity wallet = follow(main, WalletMainActivity.class);
        // The wallet is ready once the available-balance text is filled.
        waitFor(() -> text(wallet.findViewById(R.id.left_amout)).length() > 0);
        return wallet;
    }

    private void agree(WalletMainActivity wallet, int button) {
        click(wallet, R.id.tx_protecol);
        ProtecolActivity rules = follow(wallet, ProtecolActivity.class);
        // The rules screen is opened with the id "groupbuy"; whichever button is tapped, control
        // comes back to the wallet.
        assertEquals("groupbuy", rules.getIntent().getStringExtra("id"));
        click(rules, button);
        returnTo(wallet, rules);
    }

    private void method(TxMainActivity tx, int position) {
        click(tx, R.id.balance_pay);
        TxPaymentActivity pick = follow(tx, TxPaymentActivity.class);
        ((ListView) pick.findViewById(R.id.address_list)).performItemClick(null, position, position);
        returnTo(tx, pick);
    }

    @Test
    public void walletShowsTheBalancesAndWithdrawingWaitsForTheRules() throws Exception {
        logIn("lichen");
        AppMainActivity main = profile();
        WalletMainActivity wallet = wallet(main);
        assertEquals("可用余额:1250.00", text(wallet.findViewById(R.id.left_amout)));
        assertEquals("冻结金额:0.00", text(wallet.findViewById(R.id.frazen_amt)));

        // The withdraw button starts disabled and only an agree enables it; a later disagree
        // disables it again.
        assertFalse(wallet.findViewById(R.id.tx_btn).isEnabled());
        agree(wallet, R.id.protecol_agree);
        assertTrue(wallet.findViewById(R.id.tx_btn).isEnabled());
        agree(wallet, R.id.protecol_disagree);
        assertFalse(wallet.findViewById(R.id.tx_btn).isEnabled());
    }

    @Test
    public void withdrawToAlipayFreezesTheAmountAndHoldsTheNextOne() throws Exception {
        JSONObject me = logIn("lichen");
        AppMainActivity main = profile();
        WalletMainActivity wallet = wallet(main);
        agree(wallet, R.id.protecol_agree);
        click(wallet, R.id.tx_btn);
        final TxMainActivity tx = follow(wallet, TxMainActivity.class);
        // The whole 1250.00 is offered, and the number 13800000001 is masked to its first three
        // and last three digits.
        assertEquals("可提现金额:1250.00", text(tx.findViewById(R.id.tv_jine)));
        assertEquals("138*****001", text(tx.findViewById(R.id.mobile_tx)));

        method(tx, 0);
        assertEquals("支付宝", text(tx.findViewById(R.id.balance_pay_type)));
        click(tx, R.id.btn_checkcode);
        waitFor(() -> "您的验证码已经发送到您的注册手机上,请注意查收！".equals(toast()));
        type(tx, R.id.tx_account, "lichen@example.com");
        type(tx, R.id.real_name, "李晨");
        type(tx, R.id.check_code, server.sms.lastCode("13800000001"));
        type(tx, R.id.tx_amout, "200");
        click(tx, R.id.register_register);
        waitFor(tx::isFinishing);
        assertEquals("提现申请提交成功", toast());
        // 200 moves from available to frozen: 1250.00 − 200 = 1050.00 available and 200.00 frozen.
        assertEquals("1050.00", me.getString("available_predeposit"));
        assertEquals("200.00", me.getString("freeze_predeposit"));

        WalletMainActivity again = wallet(main);
        assertEquals("可用余额:1050.00", text(again.findViewById(R.id.left_amout)));
        assertEquals("冻结金额:200.00", text(again.findViewById(R.id.frazen_amt)));
        ((CheckBox) again.findViewById(R.id.cb)).setChecked(true);
        click(again, R.id.tx_btn);
        // With 200.00 still frozen, the tap is answered by the in-progress toast.
        assertEquals("您有一笔提现正在处理中..请等待", toast());
    }

    @Test
    public void eachWithdrawFieldIsCheckedAndAWrongCodeIsRefused() throws Exception {
        JSONObject me = logIn("lichen");
        // Started directly with the mobile and amount extras, skipping the wallet and its rules.
        final TxMainActivity tx = start(TxMainActivity.class,
                new Intent().putExtra("mobile", "13800000001").putExtra("jine", "1250.00"));
        click(tx, R.id.register_register);
        // With no method chosen, the submit shows no toast at all.
        assertEquals("no method chosen, nothing happens", 0, ShadowToast.shownToastCount());

        method(tx, 0);
        fieldChecks(tx, new int[] { R.id.tx_account, R.id.real_name, R.id.check_code, R.id.tx_amout },
                "请输入提款账号", "请输入真实姓名", "请输入验证码", "请输入提现金额");
        method(tx, 1);
        assertEquals("银行", text(tx.findViewById(R.id.balance_pay_type)));
        // The bank method adds a fifth required field, tx_bank, and uses its own prompts for the
        // account fields.
        fieldChecks(tx, new int[] { R.id.tx_account, R.id.real_name, R.id.check_code, R.id.tx_amout, R.id.tx_bank },
                "请输入账号", "请输入账户名", "请输入验证码", "请输入提现金额", "请输入银行账号");

        click(tx, R.id.btn_checkcode);
        waitFor(() -> "您的验证码已经发送到您的注册手机上,请注意查收！".equals(toast())); // the app holds the code's id
        type(tx, R.id.tx_amout, "100.50");
        // Picks a code that differs from the last one sent, so the submit fails the code check.
        type(tx, R.id.check_code, "000000".equals(server.sms.lastCode("13800000001")) ? "111111" : "000000");
        click(tx, R.id.register_register);
        waitFor(() -> "验证码错误".equals(toast()));
        // After the wrong code the form stays open.
        assertFalse(tx.isFinishing());

        type(tx, R.id.check_code, server.sms.lastCode("13800000001"));
        type(tx, R.id.bank_num, "6222000011112222");
        click(tx, R.id.register_register);
        waitFor(tx::isFinishing);
        // The newest withdrawal is the last entry in the seed's withdrawals array.
        JSONArray all = server.seed("money").getJSONArray("withdrawals");
        JSONObject sent = all.getJSONObject(all.length() - 1);
        assertEquals("银行 x 6222000011112222 100.50", sent.getString("account_type") + " " + sent.getString("bank_name")
                + " " + sent.getString("bank_no") + " " + sent.getString("pdc_amount"));
        // 1250.00 − 100.50 = 1149.50 stays available.
        assertEquals("1149.50", me.getString("available_predeposit"));
    }

    /** Empties the fields, then fills them one by one, each submit naming the first one still empty. */
    private void fieldChecks(TxMainActivity tx, int[] fields, String... messages) {
        // All fields are emptied first so the first submit names the first field.
        for (int id : fields) type(tx, id, "");
        for (int i = 0; i < fields.length; i++) {
            // Each round expects the message for field i and then fills that field with "x", so
            // the next submit names field i + 1.
            click(tx, R.id.register_register);
            assertEquals(messages[i], toast());
            type(tx, fields[i], "x");
        }
        // With every field filled but no SMS code requested yet, the submit asks for the code.
        click(tx, R.id.register_register);
        assertEquals("请获取短信验证码", toast());
    }
}
