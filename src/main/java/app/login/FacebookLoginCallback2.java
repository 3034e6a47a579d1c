/*
 * Links the Facebook login result to SignInFragment. A success shows the fragment's progress
 * dialog and then starts its profile fetch. A cancel or an error dismisses that dialog if it is
 * showing, and then only logs.
 */
package app.login;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import common.util.ApiHelper;

public class FacebookLoginCallback2 implements FacebookCallback {
    public final SignInFragment activity;

    public FacebookLoginCallback2(SignInFragment activity) {
        this.activity = activity;
    }

    /**
     * FacebookCallback is used as a raw type, so the result arrives as Object. It is never read,
     * because the fragment fetches the profile itself.
     */
    @Override
    public void onSuccess(Object loginResult) {

        activity.progressDialog.show();

        activity.fetchFacebookProfile();
    }

    @Override
    public void onCancel() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d(SignInFragment.TAG, "alex the error in facebbok onCancel");
    }

    @Override
    public void onError(FacebookException exception) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d(SignInFragment.TAG, ApiHelper.newStringBuilder("alex the error in facebbok onError ").append(exception.getMessage()).toString());
    }
}
