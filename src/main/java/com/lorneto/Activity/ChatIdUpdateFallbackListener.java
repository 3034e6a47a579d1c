package com.lorneto.Activity;

import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class ChatIdUpdateFallbackListener implements e_2<Void> {
    public final ChatRoomMissingListener missingListener;

    public ChatIdUpdateFallbackListener(ChatRoomMissingListener chatRoomMissingListener) {
        this.missingListener = chatRoomMissingListener;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        if (task.d()) {
            missingListener.checkListener.activity.pendingChatId = missingListener.checkListener.chatMessageId;
            missingListener.checkListener.activity.createNewConversation(missingListener.checkListener.friendUserId, missingListener.checkListener.activity.pendingChatId, missingListener.checkListener.friendUserName, missingListener.checkListener.loggedFirebaseUserId, missingListener.checkListener.friendFirebaseUserId, missingListener.checkListener.imageUrl, missingListener.checkListener.itsAMatch);
        }
    }
}
