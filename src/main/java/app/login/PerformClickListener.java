/*
 * Click listener that forwards a click to the fragment's Facebook login button.
 */
package app.login;

import android.view.View;

public class PerformClickListener implements View.OnClickListener {
    public final SignInFragment loginFragment;

    public PerformClickListener(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        // performClick runs the Facebook button's own handler, so a custom view can start the same
        // login.
        loginFragment.facebookLoginButton.performClick();
    }
}
