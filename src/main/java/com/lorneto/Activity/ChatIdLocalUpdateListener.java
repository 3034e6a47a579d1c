/*
 * Completion callback for the friend-side chat list write made when neither user had an entry. On
 * success it only records chatMessageId as the activity's firebaseChatId and starts nothing else.
 */
package com.lorneto.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChatIdLocalUpdateListener implements OnCompleteListener<Void> {
    public final ChatRoomMissingListener missingListener;

    public ChatIdLocalUpdateListener(ChatRoomMissingListener chatRoomMissingListener) {
        this.missingListener = chatRoomMissingListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            missingListener.checkListener.activity.firebaseChatId = missingListener.checkListener.chatMessageId;
        }
    }
}
