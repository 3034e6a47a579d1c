/*
 * Click listener that dismisses the AlertDialog passed in at construction, whichever view carries
 * the listener.
 */
package app.login;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissOnClickListener(SignInFragment signInFragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
