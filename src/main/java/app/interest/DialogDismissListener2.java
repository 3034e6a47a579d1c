/*
 * Closes the given dialog and clears the fragment's interest-card-open flag. Unlike
 * ChatDismissClickListener, it shows nothing else afterwards.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener2 implements View.OnClickListener {

    public final ChatHostFragment owner;
    public final AlertDialog dialog;

    public DialogDismissListener2(ChatHostFragment fragment, AlertDialog alertDialog) {
        owner = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.isInterestCardOpen = false;
    }
}
