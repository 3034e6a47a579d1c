package com.lorneto.Activity;

import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

public class CommonChatIdAssignListener implements e_2<Void> {
    public final ChatMissingListener missing;

    public CommonChatIdAssignListener(ChatMissingListener missing) {
        this.missing = missing;
    }

    @Override
    public void onComplete(k_2<Void> task) {
        if (task.d()) {
            ChatPairListener pair = missing.pair;
            pair.activity.chatMessageId = pair.activity.commonChatMessageId;
            pair.activity.createNewConversation(pair.friendUserId,
                    pair.activity.chatMessageId, pair.friendName,
                    pair.loggedFirebaseId, pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        }
    }
}
