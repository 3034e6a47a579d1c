/*
 * Closes the education card dialog and clears the host's flag, so the recorded open state matches
 * the screen.
 */
package app.interest;

import android.view.View;

public class DialogDismissListener4 implements View.OnClickListener {

    public final ChatHostFragment dialog;

    public DialogDismissListener4(ChatHostFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.educationCardDialog.dismiss();
        dialog.isEducationCardOpen = false;
    }
}
