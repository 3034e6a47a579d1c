package app.interest;

import android.content.DialogInterface;

public class ChatDismissListener implements DialogInterface.OnDismissListener {
    public final MessageChatAdapter owner;

    public ChatDismissListener(MessageChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.isFamilyCardShown = false;
        this.owner.isFamilyCardOpen = false;
    }
}
