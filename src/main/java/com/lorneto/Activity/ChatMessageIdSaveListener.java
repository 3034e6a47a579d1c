/*
 * Completion callback for the write that creates the logged user's entry when only the friend's
 * entry existed. On success it copies firebaseChatId, the id resolved from the friend's entry,
 * into pendingChatId and opens the conversation with it. Both entries then hold the same chat id.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChatMessageIdSaveListener implements OnCompleteListener<Void> {
    public final ChatRoomExistsListener existsListener;

    public ChatMessageIdSaveListener(ChatRoomExistsListener existsListener) {
        this.existsListener = existsListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            existsListener.checkListener.activity.pendingChatId  = existsListener.checkListener.activity.firebaseChatId;
            existsListener.checkListener.activity.createNewConversation(existsListener.checkListener.friendUserId, existsListener.checkListener.activity.pendingChatId, existsListener.checkListener.friendUserName, existsListener.checkListener.loggedFirebaseUserId, existsListener.checkListener.friendFirebaseUserId, existsListener.checkListener.imageUrl, existsListener.checkListener.itsAMatch);

        }
    }
}
