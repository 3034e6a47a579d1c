/*
 * Facebook login callback for the profile image screen. Success shows the progress dialog and
 * hands off to loadFacebookProfile. Cancel and error close the dialog if it is visible and log the
 * outcome.
 */
package app.listeners;

import android.util.Log;

import com.lorneto.Activity.MainUploadProfileImageActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback {

    private final MainUploadProfileImageActivity activity;

    public FacebookLoginCallback(MainUploadProfileImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the SDK passes anything other than a LoginResult.
        // The result is not read further here.
        LoginResult loginResult = (LoginResult) obj;

        // progressDialog.show() is called before the profile load starts.
        activity.progressDialog.show();
        activity.loadFacebookProfile();
    }

    @Override
    public void onCancel() {
        // dismiss() is called only when isShowing() returns true. Error does the same.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d(activity.logTag, "robin the error in facebbok onCancel");
    }

    @Override
    public void onError(FacebookException e) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // getMessage may return null, which then appears as the text null in the log.
        Log.d(activity.logTag, "robin the error in facebbok onError " + e.getMessage());
    }
}
