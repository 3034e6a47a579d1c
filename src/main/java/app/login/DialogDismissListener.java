/*
 * Dismiss listener whose constructor and onDismiss do nothing, so closing the attached dialog
 * triggers no further action.
 */
package app.login;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(SignInFragment signInFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
