/*
 * Completion handler for the logged user's chat-list write made by ChatExistsListener. Only on
 * success does it copy activity.chatMessageId into commonChatMessageId and open the conversation,
 * so a failed write ends the chain without any call.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChatIdSetListener implements OnCompleteListener<Void> {
    public final ChatExistsListener exists;

    public ChatIdSetListener(ChatExistsListener exists) {
        this.exists = exists;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            ChatPairListener pair = exists.pair;
            pair.activity.commonChatMessageId = pair.activity.chatMessageId;
            pair.activity.createNewConversation(pair.friendUserId, pair.activity.commonChatMessageId, pair.friendName, pair.loggedFirebaseId,
                    pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        }
    }
}
