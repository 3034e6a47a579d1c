/*
 * Supplies the fragments for a view pager: position 0 gets a new sign-in fragment, position 1 a
 * new social login screen, and the page count is whatever number the caller passed in.
 */
package app.interest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.login.SignInFragment;
import app.login.SocialLoginScreen;

public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;

    public ChatPagerAdapter(FragmentManager fragmentManager, int pgCount) {
        super(fragmentManager);
        pageCount = pgCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment instance; any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                return new SignInFragment();
            case 1:
                return new SocialLoginScreen();
            default:
                return null;
        }
    }
}
