/*
 * Confirms a deletion from an alert dialog: a click first dismisses the dialog, then asks the
 * adapter to delete the availability identified by the stored value.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final String value;
    public final AvailabilityAdapter owner;

    public DialogDismissClickListener(AvailabilityAdapter owner, AlertDialog dialog, String value) {
        this.owner = owner;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.deleteAvailability(value);
    }
}
