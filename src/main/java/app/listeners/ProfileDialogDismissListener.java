/*
 * Click listener that closes the profile activity's progressDialog, read at click time. It is a
 * View click handler, not a dialog listener, and changes nothing else.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class ProfileDialogDismissListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public ProfileDialogDismissListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.dismiss();
    }
}
