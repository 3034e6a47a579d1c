/*
 * Click handler that closes the given dialog and then passes its stored string to the presenter's
 * listener as a single result.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


public class DialogDismissClickListener2 implements View.OnClickListener {

    public final OtherImageAdapter2 presenter;
    public final AlertDialog dialog;
    public final String value;

    public DialogDismissClickListener2(OtherImageAdapter2 presenter, AlertDialog dialog, String value) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs.
        dialog.dismiss();
        presenter.listener.onSingleResult(value);
    }
}
