package com.lorneto.Activity;

import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.n_2;

/**
 * Reads userFirebaseChatMessageID for one chat under the owner's userChatList. The owner's node id
 * comes from the list listener, and the chat key from the item listener.
 */
class ChatItemTask implements Runnable {
    final ChatItemListener itemListener;
    final String userName;
    final String userId;
    final String profileImageUrl;

    ChatItemTask(ChatItemListener itemListener, String userName, String userId, String profileImageUrl) {
        this.itemListener = itemListener;
        this.userName = userName;
        this.userId = userId;
        this.profileImageUrl = profileImageUrl;
    }

    @Override
    public void run() {
        g_2 chatMasterRef = j_2.c().b()
                .b("chatListMasterTable")
                .b(itemListener.listListener.mainNodeId)
                .b("userChatList")
                .b(itemListener.chatKey)
                .b("userFirebaseChatMessageID");

        n_2 orderByChild = chatMasterRef.a("timeStamp");
        orderByChild.a(true);
        chatMasterRef.a(true);

        orderByChild.a(new ChatMessageListener(this, chatMasterRef));
    }
}
