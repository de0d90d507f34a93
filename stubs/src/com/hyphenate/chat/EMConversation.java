// Stand-in for Hyphenate chat's EMConversation (not runnable here; see README).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are held only in memory here, while the SDK keeps them in its local database.
 */
public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
