package app.login;

import app.media.AppUtils;

/**
 * Runs on the UI thread after a successful register. It shows the server message, then creates the
 * Firebase user with page status "1".
 */
public class RegisterSuccessRunnable implements Runnable {

    public final SignUpFragment registerFragment;
    public final String message;

    public RegisterSuccessRunnable(SignUpFragment registerFragment, String message) {
        this.registerFragment = registerFragment;
        this.message = message;
    }

    @Override
    public void run() {

        AppUtils.showSuccessSnack(message, registerFragment.rootView);
        registerFragment.createFirebaseUser(registerFragment.email,
                registerFragment.password, "1");

    }
}
