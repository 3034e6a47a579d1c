/*
 * Runs after ChatItemListener's delay and resolves the chat message id for one chat. It points at
 * chatListMasterTable/mainNodeId/userChatList/chatKey/userFirebaseChatMessageID and reads it once
 * through ChatMessageListener, which receives this task so it can reach the partner's name, id and
 * image.
 */
package com.lorneto.Activity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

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
        DatabaseReference chatMasterRef = FirebaseDatabase.getInstance().getReference()
                .child("chatListMasterTable")
                .child(itemListener.listListener.mainNodeId)
                .child("userChatList")
                .child(itemListener.chatKey)
                .child("userFirebaseChatMessageID");

        Query orderByChild = chatMasterRef.orderByChild("timeStamp");
        orderByChild.keepSynced(true);
        chatMasterRef.keepSynced(true);

        // chatMasterRef is handed over so ChatMessageListener can call removeEventListener on it
        // once it has the id.
        orderByChild.addListenerForSingleValueEvent(new ChatMessageListener(this, chatMasterRef));
    }
}
