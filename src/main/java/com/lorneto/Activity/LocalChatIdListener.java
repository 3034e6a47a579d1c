/*
 * Completion handler for the friend-side write made when neither chat-list entry existed. On
 * success it only sets activity.chatMessageId to the candidate id; ChatIdWriteListener starts the
 * conversation.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocalChatIdListener implements OnCompleteListener<Void> {
    public final ChatMissingListener missing;

    public LocalChatIdListener(ChatMissingListener missing) {
        this.missing = missing;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            ChatPairListener pair = missing.pair;
            pair.activity.chatMessageId = pair.candidateChatId;
        }
    }
}
