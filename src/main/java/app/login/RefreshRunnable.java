/*
 * Wraps the owner's fetchUserProfile call so it can be posted as a Runnable.
 */
package app.login;

public class RefreshRunnable implements Runnable {
    public final SocialLoginScreen owner;

    public RefreshRunnable(SocialLoginScreen socialLoginScreen) {
        this.owner = socialLoginScreen;
    }

    @Override
    public void run() {
        owner.fetchUserProfile();
    }
}
