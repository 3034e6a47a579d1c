/*
 * Clears the owner fragment's isEducationCardOpen flag whenever the dialog it is attached to is
 * dismissed, whatever caused the dismissal.
 */
package app.interest;

import android.content.DialogInterface;

public class DialogDismissListener5 implements DialogInterface.OnDismissListener {
    public final ChatHostFragment owner;

    public DialogDismissListener5(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.isEducationCardOpen = false;
    }
}
