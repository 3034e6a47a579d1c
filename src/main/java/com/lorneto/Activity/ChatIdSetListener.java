package com.lorneto.Activity;

import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class ChatIdSetListener implements e_2<Void> {
    public final ChatExistsListener exists;

    public ChatIdSetListener(ChatExistsListener exists) {
        this.exists = exists;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        if (task.d()) {
            ChatPairListener pair = exists.pair;
            pair.activity.commonChatMessageId = pair.activity.chatMessageId;
            pair.activity.createNewConversation(pair.friendUserId, pair.activity.commonChatMessageId, pair.friendName, pair.loggedFirebaseId,
                    pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        }
    }
}
