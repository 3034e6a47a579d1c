/*
 * When the friend-side write of the new common chat entry succeeds, stores its chatId as the
 * adapter's friendChatId. It opens nothing, because UserChatRetryCompleteListener does that.
 */
package app.interest;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class UserChatSaveCompleteListener implements OnCompleteListener<Void> {
    public final UserChatListener listener;

    public UserChatSaveCompleteListener(UserChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            ChatSetupListener s = listener.setup;
            s.adapter.friendChatId = s.chatId;
        }
    }
}
