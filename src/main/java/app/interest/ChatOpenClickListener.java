/*
 * On click, dismisses the given dialog, asks the owner's context, which must be a
 * MainChatMessageActivity for the cast to succeed, to show the shared card for currentUserId, then
 * marks the family card open.
 */
package app.interest;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;
import androidx.appcompat.app.AlertDialog;


public class ChatOpenClickListener implements View.OnClickListener {
    public final ChatHostFragment owner;
    public final AlertDialog dialog;

    public ChatOpenClickListener(ChatHostFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ((MainChatMessageActivity) this.owner.context).showSharedCard(this.owner.currentUserId);
        this.owner.isFamilyCardOpen = true;
    }
}
