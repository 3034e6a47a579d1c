/*
 * Receives the result of the Facebook login button for SocialLoginScreen. Success shows the
 * progress dialog and asks the screen for the Facebook profile, while cancel and error only close
 * the dialog if it is showing.
 */
package app.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback  implements FacebookCallback {

    public final SocialLoginScreen registerFragment;

    public FacebookLoginCallback(SocialLoginScreen registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The callback is declared without a type argument, so the result arrives as Object and
        // has to be cast.
        LoginResult loginResult = (LoginResult) o;
        registerFragment.progressDialog.show();
        registerFragment.requestFacebookProfile();
    }

    @Override
    public void onCancel() {
        // The isShowing check keeps a dismiss from running on a dialog that was never shown.
        if (registerFragment.progressDialog.isShowing()) {
            registerFragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(FacebookException e) {
        if (registerFragment.progressDialog.isShowing()) {
            registerFragment.progressDialog.dismiss();
        }
    }
}
