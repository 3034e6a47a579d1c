package com.lorneto.Activity;

import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class ChatIdLocalUpdateListener implements e_2<Void> {
    public final ChatRoomMissingListener missingListener;

    public ChatIdLocalUpdateListener(ChatRoomMissingListener chatRoomMissingListener) {
        this.missingListener = chatRoomMissingListener;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        if (task.d()) {
            missingListener.checkListener.activity.firebaseChatId = missingListener.checkListener.chatMessageId;
        }
    }
}
