package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainPaidVersionActivity;

import d.b.k.l_2;

public class PaidVersionDialogDismissListener implements View.OnClickListener {
    private final l_2 dialog;

    /**
     * Only the dialog is stored. Every click dismisses it, whichever view sent it.
     */
    public PaidVersionDialogDismissListener(MainPaidVersionActivity activity, l_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
