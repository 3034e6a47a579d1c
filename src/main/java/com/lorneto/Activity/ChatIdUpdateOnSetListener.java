package com.lorneto.Activity;

import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class ChatIdUpdateOnSetListener implements e_2<Void> {
    public final ChatRoomMissingListener missingListener;

    public ChatIdUpdateOnSetListener(ChatRoomMissingListener missingListener) {
        this.missingListener = missingListener;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        if (task.d()) {
            missingListener.checkListener.activity.firebaseChatId = missingListener.checkListener.activity.pendingChatId;
            missingListener.checkListener.activity.createNewConversation(missingListener.checkListener.friendUserId, missingListener.checkListener.activity.firebaseChatId, missingListener.checkListener.friendUserName, missingListener.checkListener.loggedFirebaseUserId, missingListener.checkListener.friendFirebaseUserId, missingListener.checkListener.imageUrl, missingListener.checkListener.itsAMatch);
        }
    }
}
