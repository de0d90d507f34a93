/*
 * Tests chatting with a creator. The first test follows the creator page's message button to a
 * chat intent, sends a line, then finds the conversation in MessageActivity's list and taps back
 * into the chat. The second test signs two members in, one after the other, through the real
 * sign-in screen. It then checks that the second member's conversation list does not hold the
 * first member's message.
 */
package com.garvora.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvora.app.R;
import com.garvora.app.activity.A0_SigninActivity;
import com.garvora.app.activity.ChatActivity;
import com.garvora.app.activity.MessageActivity;
import com.garvora.app.activity.SellerDetailActivity;

import org.junit.Test;

/** Chat with a creator from the creator's page (from the start, the home page's creators); the message shows in the conversation list, and only its member's. */
public class ChatTest extends SocialTestBase {

    @Test
    public void messageSentInChatShowsInConversationList() throws Exception {
        logIn("zhaoyu");
        final SellerDetailActivity page = creatorPage();
        page.findViewById(R.id.tv_liuyan).performClick();
        Intent toChat = nextStarted(page);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        // The creator page addresses lichen by userId "13800000001", and the chat screen then
        // titles itself with the name lichen.
        assertEquals("13800000001", toChat.getStringExtra("userId"));

        ChatActivity chat = start(ChatActivity.class, toChat);
        assertEquals("lichen", ((TextView) chat.findViewById(R.id.top_view_text)).getText().toString());
        ((EditText) chat.findViewById(R.id.msg_input)).setText("钱包还有货吗");
        chat.findViewById(R.id.msg_send).performClick();
        ListView lines = (ListView) chat.findViewById(R.id.chat_list);
        // In the chat, the sender's own lines are prefixed with "我：". In the conversation list,
        // the same message is prefixed with the other party's name.
        assertEquals("我：钱包还有货吗", lines.getAdapter().getItem(lines.getAdapter().getCount() - 1));

        // the conversation list's only screen is under the seller dashboard, which zhaoyu (no store) has not
        MessageActivity inbox = start(MessageActivity.class, new Intent());
        // messageFragment's root view is itself the conversation ListView.
        ListView conversations = (ListView) inbox.messageFragment.getView();
        // If several rows match, row ends on the last one.
        int row = -1;
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            if ("lichen：钱包还有货吗".equals(conversations.getAdapter().getItem(i))) row = i;
        }
        conversations.performItemClick(null, row, row);
        Intent again = nextStarted(inbox);
        assertEquals(ChatActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("13800000001", again.getStringExtra("userId"));
    }

    @Test
    public void aMembersChatsStayHisAfterAnotherLogsIn() throws Exception {
        // The login goes through the sign-in screen rather than logIn, so the app's own login path
        // performs the switch between members.
        logInWith(start(A0_SigninActivity.class, null), "zhaoyu", "zhaoyu123");
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "13800000001"));
        ((EditText) chat.findViewById(R.id.msg_input)).setText("只给赵宇看的");
        chat.findViewById(R.id.msg_send).performClick();

        // The second member's conversation list is loaded only after wxuser has signed in, and no
        // row may contain zhaoyu's line.
        logInWith(start(A0_SigninActivity.class, null), "wxuser", "wxuser123");
        ListView conversations = (ListView) start(MessageActivity.class, new Intent()).messageFragment.getView();
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            assertFalse(String.valueOf(conversations.getAdapter().getItem(i)).contains("只给赵宇看的"));
        }
    }
}
