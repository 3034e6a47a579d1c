/*
 * Click listener that starts the Google sign-in flow from the sign-in fragment.
 */
package app.login;

import android.view.View;

public class PickImageClickListener implements View.OnClickListener {
    public final SignInFragment loginFragment;

    public PickImageClickListener(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        // The sign-in intent comes from googleSignInClient and is started for a result with
        // request code 1.
        loginFragment.startActivityForResult(loginFragment.googleSignInClient.getSignInIntent(), 1);

    }
}
