/*
 * Finishes the path where only the friend's entry existed: once the copy of the friend's id into
 * the user's entry is saved, userChatId is set equal to friendChatId so both sides point at one
 * chat, and the chat window opens. A failed write skips both steps.
 */
package app.interest;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FriendChatCompleteListener implements OnCompleteListener<Void> {
    public final FriendChatListener listener;

    public FriendChatCompleteListener(FriendChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            ChatSetupListener s = listener.setup;
            SwipeDeckAdapter adapter = s.adapter;
            adapter.userChatId = adapter.friendChatId;
            adapter.openChatWindow(s.friendUserId,
                    adapter.userChatId,
                    s.friendName,
                    s.userFirebaseId,
                    s.friendFirebaseId,
                    s.imageUrl);
        }
    }
}
