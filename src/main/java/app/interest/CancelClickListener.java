/*
 * Click handler that closes the given dialog and then sets owner.isWorkCardOpen to false, so the
 * host fragment records that the card is no longer open.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


public class CancelClickListener implements View.OnClickListener {
    public final ChatHostFragment owner;
    public final AlertDialog dialog;

    public CancelClickListener(ChatHostFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.isWorkCardOpen = false;
    }
}
