/*
 * Finishes the path where only the user's own entry existed: once that id has been copied into the
 * friend's list, friendChatId is set equal to userChatId so both sides share one chat, and the
 * chat window opens. Nothing happens when the write fails.
 */
package app.interest;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Callback listeners for when the friend chat write completes */
public class UserChatFirstCompleteListener implements OnCompleteListener<Void> {
    public final UserChatListener listener;

    public UserChatFirstCompleteListener(UserChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            ChatSetupListener s = listener.setup;
            SwipeDeckAdapter adapter = s.adapter;
            adapter.friendChatId = adapter.userChatId;
            adapter.openChatWindow(s.friendUserId,
                    adapter.userChatId,
                    s.friendName,
                    s.userFirebaseId,
                    s.friendFirebaseId,
                    s.imageUrl);
        }
    }
}
