/*
 * Walks the coin mall under Robolectric. mall() reaches it from the start through the fifth home
 * banner and waits for four items, detail() opens one item's page, and exchange() taps the button
 * and confirms the ExchangeDialog. Each test logs in a seeded member first and then checks screen
 * texts, toasts and the server's JSON. The member object returned by logIn reflects balance
 * changes the server makes. field() reads private state by reflection where it is not on screen,
 * such as the banner view and the detail page's progress dialog.
 */
package com.garvora.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.AppMainActivity;
import com.garvora.app.exchange.DuiHuanDialog;
import com.garvora.app.exchange.HomeExchangeActivity;
import com.garvora.app.exchange.address.AddAddressActivity;
import com.garvora.app.exchange.detail.ExchangeDetailActivity;
import com.garvora.app.exchange.detail.ExchangeDialog;
import com.garvora.app.exchange.more.MoreExchangeActicity;
import com.garvora.app.exchange.more.MoreExchangeAdapter;
import com.garvora.app.exchange.web.BDetailActivity;
import com.garvora.app.new_home.NewHomeFragment;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.new_home.smooth.HeaderBannerView;
import com.garvora.app.protocol.SESSION;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The coin mall from the home banner, the delivery address it asks for; the exchange button and address form. */
public class ExchangeTest extends MoneyTestBase {

    /** From the start: the home banner of type marketing (the fifth) opens the mall. */
    private HomeExchangeActivity mall() throws Exception {
        // fromStart leads from the first screen to the main screen; once the home list has an
        // adapter, the home data counts as shown.
        final AppMainActivity main = fromStart();
        waitFor(() -> ((ListView) main.findViewById(R.id.new_home_list)).getAdapter() != null);
        ((HeaderBannerView) field(main.getSupportFragmentManager().findFragmentByTag("tab_one"), NewHomeFragment.class,
                "headerBannerView")).OnBannerClick(4);
        final HomeExchangeActivity mall = follow(main, HomeExchangeActivity.class);
        // The mall is ready once the exchange list holds four items.
        waitFor(() -> ((RecyclerView) mall.findViewById(R.id.exchangeList)).getAdapter().getItemCount() == 4);
        return mall;
    }

    /** Taps the item's row in the mall and waits for its detail. */
    private ExchangeDetailActivity detail(HomeExchangeActivity mall, int position) throws Exception {
        RecyclerView list = (RecyclerView) mall.findViewById(R.id.exchangeList);
        // A holder is created and bound by hand for the given position, so the row exists without
        // depending on layout. View type 0 is used for every row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.findViewById(R.id.click).performClick();
        return shown(follow(mall, ExchangeDetailActivity.class));
    }

    private ExchangeDetailActivity shown(final ExchangeDetailActivity d) throws Exception {
        // The detail page counts as shown once the exchange button's text, filled from the loaded
        // item, is non-empty.
        waitFor(() -> text(d.findViewById(R.id.type)).length() > 0);
        return d;
    }

    /** Taps the exchange button and confirms in the dialog. */
    private void exchange(ExchangeDetailActivity d) {
        // tap idles the main looper after the click, so the dialog's own button can take the click
        // that follows.
        tap(d, R.id.type);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExchangeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
    }

    @Test
    public void exchangeCoinsForAnItemAndSeeItInMyExchanges() throws Exception {
        JSONObject me = logIn("lichen");
        HomeExchangeActivity mall = mall();
        // lichen starts with 860 coins.
        assertEquals("×860", text(mall.findViewById(R.id.count)));
        assertEquals("手缝牛皮长钱包", text(mall.findViewById(R.id.goods_title)));
        click(mall, R.id.detail);
        BDetailActivity coins = follow(mall, BDetailActivity.class);
        assertEquals("未来币明细", text(coins.findViewById(R.id.top_view_text)));
        // The coin-detail page's URL ends with the current session's sid, which ties the page to
        // the logged-in member.
        assertTrue(shadowOf((WebView) coins.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("act=invite&op=creditdetail&sid=" + SESSION.getInstance().sid));

        final ExchangeDetailActivity d = detail(mall, 0);
        // Item 0 costs 120 coins, so one exchange takes lichen from 860 to 740.
        assertEquals("兑换消耗120未来币", text(d.findViewById(R.id.type)));
        exchange(d);
        waitFor(() -> "×740".equals(text(d.findViewById(R.id.count))));
        assertEquals("兑换成功", toast());
        assertEquals(740, me.getInt("member_golds"));
        // Changing this seeded item changes what the server answers next, while the open page
        // still offers it.
        JSONObject item = server.seed("money").getJSONArray("invite_goods").getJSONObject(0);
        assertEquals(4, item.getInt("pgoods_storage"));
        item.put("pgoods_storage", 0); // sold out while the page still offers it: the refusal ends the wait
        exchange(d);
        waitFor(() -> "已兑罄".equals(toast()));
        // After the refusal the progress dialog, read from NewBaseActivity by reflection, must no
        // longer be showing.
        assertFalse(((ProgressDialog) field(d, NewBaseActivity.class, "progressDialog")).isShowing());
        // Stock goes back to 4 so the rest of this test sees the item as available again.
        item.put("pgoods_storage", 4);

        click(mall, R.id.my);
        final MoreExchangeActicity my = follow(mall, MoreExchangeActicity.class);
        final RecyclerView list = (RecyclerView) my.findViewById(R.id.myList);
        // My exchanges lists two entries once the exchange above has gone through.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("×740", text(my.findViewById(R.id.count)));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("帆布托特包", text(row.itemView.findViewById(R.id.title)));

        click(my, R.id.more); // the other items, each with what lichen's 740 coins allow
        // The wait also checks the adapter's type, because the same RecyclerView first held the
        // my-exchanges adapter with its own count.
        waitFor(() -> list.getAdapter() instanceof MoreExchangeAdapter && list.getAdapter().getItemCount() == 4);
        row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals("皮具护理套装", text(row.itemView.findViewById(R.id.title)));
        // Row 2's button shows the text for an item that 740 coins do not cover.
        assertEquals(" 未来币不足,请好友助力 ", text(row.itemView.findViewById(R.id.type)));
    }

    @Test
    public void exchangeWithoutAnAddressAsksForOneThenGoesThrough() throws Exception {
        // zhaoyu holds 150 coins.
        JSONObject me = logIn("zhaoyu");
        final ExchangeDetailActivity d = detail(mall(), 0);
        exchange(d);
        // Confirming leads to a DuiHuanDialog instead of an exchange, and the balance stays at
        // 150.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DuiHuanDialog);
        assertEquals(150, me.getInt("member_golds"));

        // The dialog's enter button opens the address form from the detail page.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        final AddAddressActivity address = follow(d, AddAddressActivity.class);
        // The form is ready once its private model field has been set.
        waitFor(() -> field(address, AddAddressActivity.class, "model") != null);
        type(address, R.id.name, "赵雨");
        type(address, R.id.tel, "13800000002");
        type(address, R.id.address, "上海市徐汇区漕溪北路2号");
        tap(address, R.id.add);
        // Saving the address finishes the form; the test polls isFinishing.
        waitFor(address::isFinishing);
        assertEquals("地址添加成功", toast());

        // Back on the same detail page the exchange goes through: 150 − 120 = 30, which is below
        // the 120 price, so the button switches to the not-enough-coins text.
        exchange(d);
        waitFor(() -> "未来币不足".equals(text(d.findViewById(R.id.type))));
        assertEquals("兑换成功", toast());
        assertEquals(30, me.getInt("member_golds"));
    }

    @Test
    public void theExchangeButtonShowsWhetherTheItemCanBeHad() throws Exception {
        logIn("zhaoyu"); // 150 coins
        // ids and texts are parallel. With 150 coins, item 1 at 120 can be had, item 2 is beyond
        // the balance, and item 4 shows the sold-out text.
        String[] ids = { "1", "2", "4" };
        String[] texts = { "兑换消耗120未来币", "未来币不足", "已兑罄" };
        for (int i = 0; i < ids.length; i++) {
            ExchangeDetailActivity d = shown(start(ExchangeDetailActivity.class,
                    new Intent().putExtra("id", ids[i])));
            TextView type = (TextView) d.findViewById(R.id.type);
            assertEquals(texts[i], text(type));
            // Only the first state, the one that can be exchanged, leaves the button clickable.
            assertEquals(i == 0, type.isClickable());
        }
    }

    @Test
    public void theAddressFormNamesTheFieldLeftEmpty() throws Exception {
        logIn("lichen");
        // Started with an empty intent, the form fills in lichen's saved address, so the wait is
        // on the name field.
        final AddAddressActivity address = start(AddAddressActivity.class, new Intent());
        waitFor(() -> text(address.findViewById(R.id.name)).equals("李晨"));
        int[] fields = { R.id.name, R.id.tel, R.id.address };
        String[] messages = { "请输入姓名", "请输入电话号码", "请输入地址信息" };
        for (int i = 0; i < fields.length; i++) {
            // Each field is emptied on its own while the others keep their values, so the toast
            // names that one field. Its value is put back before the next round.
            String kept = text(address.findViewById(fields[i]));
            type(address, fields[i], "");
            tap(address, R.id.add);
            assertEquals(messages[i], toast());
            type(address, fields[i], kept);
        }
        // No submit went through, so the form is still open.
        assertFalse(address.isFinishing());
    }
}
