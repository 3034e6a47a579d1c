package com.lorneto.Activity;

import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class ChatMessageIdSaveListener implements e_2<Void> {
    public final ChatRoomExistsListener existsListener;

    public ChatMessageIdSaveListener(ChatRoomExistsListener existsListener) {
        this.existsListener = existsListener;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        if (task.d()) {
            existsListener.checkListener.activity.pendingChatId  = existsListener.checkListener.activity.firebaseChatId;
            existsListener.checkListener.activity.createNewConversation(existsListener.checkListener.friendUserId, existsListener.checkListener.activity.pendingChatId, existsListener.checkListener.friendUserName, existsListener.checkListener.loggedFirebaseUserId, existsListener.checkListener.friendFirebaseUserId, existsListener.checkListener.imageUrl, existsListener.checkListener.itsAMatch);

        }
    }
}
