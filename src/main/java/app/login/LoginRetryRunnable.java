/*
 * Runnable that asks the sign-in fragment to fetch the user profile again when it is run.
 */
package app.login;

public class LoginRetryRunnable implements Runnable {
    public final SignInFragment loginFragment;

    public LoginRetryRunnable(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void run() {
        String id = loginFragment.socialId;
        // Reads the fragment's socialId before the fetch; the fetch itself uses the fragment's own
        // state.
        loginFragment.fetchUserProfile();
    }
}
