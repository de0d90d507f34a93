/*
 * Hosts a MessageFragment that lists conversations, and opens ChatActivity for the conversation
 * the user taps, passing its conversation id as "userId". onCreate reuses a fragment the fragment
 * manager already holds in fl_conversation and adds a new one only when none exists. TCAgent page
 * tracking starts in onCreate and ends in onDestroy under the same page name.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvora.app.R;
import com.garvora.app.fragment.MessageFragment;
import com.hyphenate.chat.EMConversation;
import com.tendcloud.tenddata.TCAgent;

public class MessageActivity extends FragmentActivity{

    public MessageFragment messageFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.fl_conversation);
        // Remembers whether a new fragment had to be made, so the add transaction runs only in
        // that case and a restored fragment is never added a second time.
        boolean isNewFragment = messageFragment == null;
        if (isNewFragment) {
            messageFragment = new MessageFragment();
        }

          TCAgent.onPageStart(getApplicationContext(), "消息列表页");

        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation, messageFragment).commit();
        }
        // Set on every creation, so a fragment restored by the fragment manager also gets the
        // click listener.
        messageFragment.setConversationListItemClickListener(new MessageFragment.
                EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                intent.putExtra("userId",conversation.conversationId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


         // Pairs with the onPageStart call in onCreate and uses the same page name.
         TCAgent.onPageEnd(getApplicationContext(), "消息列表页");

    }
}
