/*
 * Click listener that closes the AlertDialog given at construction. The activity argument is
 * accepted but not kept, so only the dialog is held.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainPaidVersionActivity;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogDismissListener(MainPaidVersionActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
