/*
 * Completion handler for the logged user's new chat-list entry, written by ChatMissingListener
 * when neither side had one. On success it sets commonChatMessageId to the pair's candidate id,
 * the value both entries were written with, and starts the conversation.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChatIdWriteListener implements OnCompleteListener<Void> {
    public final ChatMissingListener missing;

    public ChatIdWriteListener(ChatMissingListener missing) {
        this.missing = missing;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            ChatPairListener pair = missing.pair;
            pair.activity.commonChatMessageId = pair.candidateChatId;
            pair.activity.createNewConversation(pair.friendUserId, pair.activity.commonChatMessageId, pair.friendName, pair.loggedFirebaseId,
                    pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        }
    }
}
