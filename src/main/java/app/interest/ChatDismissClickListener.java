/*
 * Closes the given dialog, then asks the hosting MainChatMessageActivity to show a new card for
 * the current user, and marks the fragment's education card as open.
 */
package app.interest;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;
import androidx.appcompat.app.AlertDialog;

public class ChatDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ChatHostFragment owner;

    public ChatDismissClickListener(ChatHostFragment fragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The cast on the next line needs owner.context to be a MainChatMessageActivity, or it
        // throws ClassCastException.
        dialog.dismiss();
        ((MainChatMessageActivity) owner.context).showNewCard(owner.currentUserId);
        owner.isEducationCardOpen = true;
    }
}
