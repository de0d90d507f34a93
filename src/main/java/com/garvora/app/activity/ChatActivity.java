/*
 * One-to-one text chat with the account in the "userId" extra, using the chat SDK's conversation
 * store. Sending hands a text message to the SDK and then rebuilds the whole list from the stored
 * conversation. The list shows only text messages, each prefixed with "我" for sent ones or the
 * contact's nickname otherwise.
 */
package com.garvora.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.garvora.app.GarvoRaApp;
import com.garvora.app.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;

/**
 * 聊天：与 "userId"（对方的环信账号，即手机号）的单聊。对方的昵称取 GarvoRaApp.contactList；
 * 消息在环信的会话里，发出的消息也出现在会话列表（MessageFragment）里。
 */
public class ChatActivity extends BaseActivity {

    private String userId;
    private String nick;
    private EditText msgContent;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        EaseUser user = GarvoRaApp.contactList.get(userId);
        // Falls back to the raw userId when the contact list has no entry.
        nick = user == null ? userId : user.getNick();
        ((TextView) findViewById(R.id.top_view_text)).setText(nick);
        findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        msgContent = (EditText) findViewById(R.id.msg_input);
        findViewById(R.id.msg_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showMessages();
    }

    private void send() {
        String content = msgContent.getText().toString();
        // Input that is empty or only whitespace is ignored, but accepted text is sent untrimmed.
        if (content.trim().equals("")) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        EMClient.getInstance().chatManager().sendMessage(message);
        msgContent.setText("");
        // Redraws from the conversation right after handing the message to the SDK.
        showMessages();
    }

    private void showMessages() {
        // Cleared before the lookup, so a missing conversation leaves an empty list.
        adapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation == null) {
            return;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            // Skips non-text bodies such as images or voice.
            if (!(message.getBody() instanceof EMTextMessageBody)) {
                continue;
            }
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            // For example, a received "你好" from nick 小王 shows as "小王：你好".
            adapter.add((message.direct() == EMMessage.Direct.SEND ? "我" : nick) + "：" + text);
        }
    }
}
