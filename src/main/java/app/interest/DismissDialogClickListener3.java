/*
 * Click handler that closes the given dialog and sets the chat host's isFamilyCardOpen flag back
 * to false, so the host treats the family card as closed.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


public class DismissDialogClickListener3 implements View.OnClickListener {
    public final ChatHostFragment chatHost;
    public final AlertDialog dialog;

    public DismissDialogClickListener3(ChatHostFragment chatHost, AlertDialog dialog) {
        this.chatHost = chatHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        chatHost.isFamilyCardOpen = false;
    }
}
