package app.interest;

import android.view.View;

import d.b.k.l_2;

public class CancelClickListener implements View.OnClickListener {
    public final ChatHostFragment owner;
    public final l_2 dialog;

    public CancelClickListener(ChatHostFragment owner, l_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog and resets the owner's isWorkCardOpen flag in the same click.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.isWorkCardOpen = false;
    }
}
