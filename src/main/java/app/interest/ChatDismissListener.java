/*
 * Resets the owner's isFamilyCardShown and isFamilyCardOpen flags to false whenever the dialog it
 * is attached to is dismissed.
 */
package app.interest;

import android.content.DialogInterface;

public class ChatDismissListener implements DialogInterface.OnDismissListener {
    public final ChatHostFragment owner;

    public ChatDismissListener(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.isFamilyCardShown = false;
        this.owner.isFamilyCardOpen = false;
    }
}
