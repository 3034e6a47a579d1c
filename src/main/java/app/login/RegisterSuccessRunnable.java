package app.login;

import app.media.AppUtils;

/**
 * Runs on the UI thread after a successful register. It shows the server message, then signs in to
 * Firebase (creating the user there if needed) with page status "1".
 */
public class RegisterSuccessRunnable implements Runnable {

    public final SocialLoginScreen registerFragment;
    public final String message;

    public RegisterSuccessRunnable(SocialLoginScreen registerFragment, String message) {
        this.registerFragment = registerFragment;
        this.message = message;
    }

    @Override
    public void run() {

        AppUtils.showSuccessSnack(message, registerFragment.rootView);
        registerFragment.signInWithFirebase(registerFragment.email,
                registerFragment.password, "1");

    }
}
