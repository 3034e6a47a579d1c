/*
 * Completion callback for the logged user's chat list write made when neither user had an entry.
 * On success it stores chatMessageId in the activity's pendingChatId and opens the conversation
 * with that id. This write, not the parallel friend-side write, is the one that leads to
 * createNewConversation.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChatIdUpdateFallbackListener implements OnCompleteListener<Void> {
    public final ChatRoomMissingListener missingListener;

    public ChatIdUpdateFallbackListener(ChatRoomMissingListener chatRoomMissingListener) {
        this.missingListener = chatRoomMissingListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            missingListener.checkListener.activity.pendingChatId = missingListener.checkListener.chatMessageId;
            missingListener.checkListener.activity.createNewConversation(missingListener.checkListener.friendUserId, missingListener.checkListener.activity.pendingChatId, missingListener.checkListener.friendUserName, missingListener.checkListener.loggedFirebaseUserId, missingListener.checkListener.friendFirebaseUserId, missingListener.checkListener.imageUrl, missingListener.checkListener.itsAMatch);
        }
    }
}
