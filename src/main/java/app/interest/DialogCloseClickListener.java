/*
 * Click handler that dismisses the given AlertDialog and then clears the fragment's
 * isEducationCardOpen flag, so the fragment no longer treats the education card as open.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class DialogCloseClickListener implements View.OnClickListener {
    public final ChatHostFragment adapter;
    public final AlertDialog alertDialog;

    public DialogCloseClickListener(ChatHostFragment adapter, AlertDialog alertDialog) {
        this.adapter = adapter;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
        adapter.isEducationCardOpen = false;
    }
}
