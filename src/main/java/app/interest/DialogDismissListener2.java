package app.interest;

import android.view.View;

/**
 * Closes the dialog, then clears the fragment's interest-card-open flag.
 */
public class DialogDismissListener2 implements View.OnClickListener {

    public final ChatHostFragment owner;
    public final d.b.k.l_2 dialog;

    public DialogDismissListener2(ChatHostFragment fragment, d.b.k.l_2 alertDialog) {
        owner = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.isInterestCardOpen = false;
    }
}
