/*
 * Runnable whose run does nothing; its constructor ignores the task it is given.
 */
package app.login;

public class NoOpRunnable implements Runnable {

    public NoOpRunnable(SignInFragment.UploadProfileImageTask task) {
    }

    @Override
    public void run() {

    }
}
