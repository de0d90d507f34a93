package com.garvora.app.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.ConsoleReplyActivity;
import com.garvora.app.activity.ConsultListActivity;
import com.garvora.app.activity.E4_HistoryActivity;
import com.garvora.app.activity.MessageActivityOld;
import com.garvora.app.broadcastReceiver.GTPushReceiver;
import com.garvora.app.protocol.CONSULT;
import com.garvora.app.protocol.SESSION;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Site messages (the profile tab's messages row; a push opens the same screen), consultations and the seller's reply. */
public class MessagesTest extends SocialTestBase {

    private Intent push(String payload) throws Exception {
        new GTPushReceiver().onReceive(context(), new Intent().putExtra("action", 10001)
                .putExtra("payload", payload.getBytes("UTF-8")).putExtra("taskid", "t1").putExtra("messageid", "m1"));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void profileAndPushOpenTheMessages_tabsShowEachBox() throws Exception {
        logIn("zhaoyu");
        assertEquals(MessageActivityOld.class.getName(), push("您有一条新消息").getComponent().getClassName());
        final MessageActivityOld act = profileRow(R.id.profile_messages, MessageActivityOld.class);
        final ListView list = (ListView) act.findViewById(R.id.msg_listview);
        waitFor(() -> list.getAdapter() != null && inner(list).getCount() == 1);
        View row = inner(list).getView(0, null, list);
        assertEquals("lichen", ((TextView) row.findViewById(R.id.commentManName)).getText().toString());
        assertEquals("钱包可以刻字，下单时留言即可。", ((TextView) row.findViewById(R.id.commentManContent)).getText().toString());

        act.findViewById(R.id.tabThree).performClick();
        waitFor(() -> act.dataModel.list.size() == 1 && act.dataModel.list.get(0).message_title.equals("欢迎"));
        assertEquals("欢迎", ((TextView) inner(list).getView(0, null, list).findViewById(R.id.commentManName)).getText().toString());
        act.findViewById(R.id.tabTwo).performClick();
        waitFor(() -> act.dataModel.list.isEmpty());

        // the session has run out: the refused reply, which has no paging, leaves the screen as it was
        server.members.logout(SESSION.getInstance().sid);
        boolean[] answered = { false };
        act.dataModel.addResponseListener((url, jo, status) -> answered[0] = true);
        act.findViewById(R.id.tabThree).performClick();
        waitFor(() -> answered[0]);
    }

    @Test
    public void pushPayloadChoosesTheScreen_clientIdIsBound() throws Exception {
        logIn("zhaoyu");
        Intent orders = push("3");
        assertEquals(E4_HistoryActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("my_buy_order", orders.getStringExtra("flag"));
        assertEquals(MessageActivityOld.class.getName(), push("4").getComponent().getClassName());

        new GTPushReceiver().onReceive(context(), new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        waitFor(() -> "cid-42".equals(server.members.byName("zhaoyu").optString("gt_cid")));
        assertEquals("cid-42", context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("UUID", ""));
    }

    @Test
    public void sellerRepliesToAConsultation() throws Exception {
        server.seed("goods").getJSONArray("consults").put(new JSONObject().put("consult_id", "2").put("goods_id", "2")
                .put("member_id", "2").put("consult_content", "短夹有黑色吗？").put("consult_addtime", "2017-03-05 10:00")
                .put("consult_reply", "").put("consult_reply_time", ""));
        logIn("lichen");
        ConsultListActivity consults = profileRow(R.id.profile_consults, ConsultListActivity.class);
        final ListView list = (ListView) consults.findViewById(R.id.msg_listview);
        waitFor(() -> list.getAdapter() != null && inner(list).getCount() == 2);
        View row = inner(list).getView(0, null, list);
        assertEquals("【植鞣革短夹】短夹有黑色吗？", ((TextView) row.findViewById(R.id.commentManContent)).getText().toString());
        row.performClick();
        Intent toReply = nextStarted(consults);
        assertEquals(ConsoleReplyActivity.class.getName(), toReply.getComponent().getClassName());
        assertEquals(2, toReply.getIntExtra("consult_id", 0));

        final ConsoleReplyActivity reply = start(ConsoleReplyActivity.class, toReply);
        final ListView thread = (ListView) reply.findViewById(R.id.comment_list);
        waitFor(() -> thread.getAdapter() != null && inner(thread).getCount() == 1);
        reply.findViewById(R.id.msg_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.msg_input)).setText("有的，黑色和棕色");
        reply.findViewById(R.id.msg_send).performClick();
        waitFor(() -> "有的，黑色和棕色".equals(((CONSULT) inner(thread).getItem(0)).consult_reply));
        JSONObject saved = server.seed("goods").getJSONArray("consults").getJSONObject(1);
        assertEquals("有的，黑色和棕色", saved.getString("consult_reply"));
    }
}
