/*
 * Completion callback for the friend-side write made when the logged user's entry existed but held
 * no chat id. ChatRoomMissingListener has already put the fresh chatMessageId in pendingChatId. On
 * success that id also becomes firebaseChatId and the conversation opens with it; a failed write
 * ends the flow here.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChatIdUpdateOnCreateListener implements OnCompleteListener<Void> {
    public final ChatRoomMissingListener missingListener;

    public ChatIdUpdateOnCreateListener(ChatRoomMissingListener missingListener) {
        this.missingListener = missingListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            missingListener.checkListener.activity.firebaseChatId = missingListener.checkListener.activity.pendingChatId;
            missingListener.checkListener.activity.createNewConversation(missingListener.checkListener.friendUserId, missingListener.checkListener.activity.firebaseChatId, missingListener.checkListener.friendUserName, missingListener.checkListener.loggedFirebaseUserId, missingListener.checkListener.friendFirebaseUserId, missingListener.checkListener.imageUrl, missingListener.checkListener.itsAMatch);
        }
    }
}
