/*
 * Click listener that opens the forgot password screen on top of the sign-in fragment's activity.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.lorneto.Activity.MainForgetPasswordActivity;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final SignInFragment loginFragment;

    public ForgotPasswordClickListener(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {

        // The intent is built from getActivity, so the fragment has to be attached when the click
        // arrives.
        Intent intent = new Intent(loginFragment.getActivity(), MainForgetPasswordActivity.class);
        loginFragment.startActivity(intent);
    }
}
