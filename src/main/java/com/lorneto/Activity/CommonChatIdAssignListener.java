/*
 * Completion handler for the friend-side write made when the logged user's entry existed but had
 * no id, so the candidate was chosen. On success it copies commonChatMessageId into chatMessageId,
 * making both equal, and starts the conversation with it.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CommonChatIdAssignListener implements OnCompleteListener<Void> {
    public final ChatMissingListener missing;

    public CommonChatIdAssignListener(ChatMissingListener missing) {
        this.missing = missing;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            ChatPairListener pair = missing.pair;
            pair.activity.chatMessageId = pair.activity.commonChatMessageId;
            pair.activity.createNewConversation(pair.friendUserId,
                    pair.activity.chatMessageId, pair.friendName,
                    pair.loggedFirebaseId, pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        }
    }
}
