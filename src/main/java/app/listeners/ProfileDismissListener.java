/*
 * Dismiss listener whose constructor and onDismiss both do nothing, so a dismissal it receives
 * triggers no further work.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class ProfileDismissListener implements DialogInterface.OnDismissListener {

    public ProfileDismissListener(MainMatchFriendProfileViewActivity mainMatchFriendProfileViewActivity) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
