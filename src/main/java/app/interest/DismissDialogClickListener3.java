package app.interest;

import android.view.View;

import d.b.k.l_2;

/**
 * Every click dismisses the dialog and then clears chatHost.isFamilyCardOpen.
 */
public class DismissDialogClickListener3 implements View.OnClickListener {
    public final MessageChatAdapter chatHost;
    public final l_2 dialog;

    public DismissDialogClickListener3(MessageChatAdapter chatHost, l_2 dialog) {
        this.chatHost = chatHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        chatHost.isFamilyCardOpen = false;
    }
}
