/*
 * When the user-side write succeeds, sets userChatId to the candidate chatId, logs it together
 * with the current friendChatId, and opens the chat window. UserChatSaveCompleteListener sets
 * friendChatId on its own completion, so the logged friendChatId may still hold an earlier value;
 * openChatWindow doesn't read it.
 */
package app.interest;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Opens the chat once the new common chat entry is written under the logged-in user */
public class UserChatRetryCompleteListener implements OnCompleteListener<Void> {
    public final UserChatListener listener;

    public UserChatRetryCompleteListener(UserChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            ChatSetupListener s = listener.setup;
            String tag = s.adapter.logTag;
            Log.d(tag,
                    "robin the crash strFirebaseCommonChatMessageID "
                            + s.chatId);

            s.adapter.userChatId = s.chatId;
            tag = s.adapter.logTag;
            Log.d(tag,
                    "robin the crash strUserFirebaseChatMessageID "
                            + s.adapter.userChatId);

            tag = s.adapter.logTag;
            Log.d(tag,
                    "robin the crash strFriendFirebaseChatMessageID "
                            + s.adapter.friendChatId);

            // The chat opens as soon as the user side is saved, without waiting for the
            // friend-side write.
            s.adapter.openChatWindow(s.friendUserId,
                    s.adapter.userChatId,
                    s.friendName,
                    s.userFirebaseId,
                    s.friendFirebaseId,
                    s.imageUrl);
        }
    }
}
