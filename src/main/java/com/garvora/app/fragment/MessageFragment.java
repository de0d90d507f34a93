/*
 * Chat conversation list. onResume rebuilds two parallel lists in one pass: conversations holds
 * the chat objects and the adapter holds their display strings, in the same order. A tap uses its
 * position to look up the matching conversation, so the two lists must never be filled separately.
 */
package com.garvora.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvora.app.GarvoRaApp;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：当前环信账号的会话，每行是对方昵称和最后一条消息，回到页面时重读。点一行交给监听者。
 */
public class MessageFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;
    /**
     * Parallel to the adapter rows: index i in both is the same conversation.
     */
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ArrayAdapter<String> adapter;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    // The position maps straight into conversations, which is valid only because
                    // onResume filled both lists together. With no listener set, a tap does
                    // nothing.
                    listItemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared before refilling, so no row from an earlier resume survives.
        conversations.clear();
        // No sorting is applied, so row order is whatever order the returned map's values give.
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.clear();
        for (EMConversation conversation : conversations) {
            // contactList is keyed by conversation id. A peer missing from it shows its raw id
            // instead of a nickname.
            EaseUser user = GarvoRaApp.contactList.get(conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            // Only text bodies give a preview. A conversation with no message, or a non-text last
            // message, leaves the text after the colon empty, as in "id：".
            adapter.add((user == null ? conversation.conversationId() : user.getNick()) + "："
                    + (last != null && last.getBody() instanceof EMTextMessageBody
                            ? ((EMTextMessageBody) last.getBody()).getMessage() : ""));
        }
    }
}
