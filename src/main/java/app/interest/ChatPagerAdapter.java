package app.interest;

import androidx.fragment.app.Fragment;

import app.login.SignInFragment;
import app.login.SignUpFragment;

/**
 * Page 0 is sign-in and page 1 is sign-up.
 */
public class ChatPagerAdapter extends d.n.a.q_2 {
    public int pageCount;

    public ChatPagerAdapter(d.n.a.i_2 fragmentManager, int pgCount) {
        super(fragmentManager);
        pageCount = pgCount;
    }

    @Override
    public int a() {
        return pageCount;
    }

    @Override
    public Fragment b(int position) {
        // Any position above 1 gets null. A pageCount above 2 would therefore request a null page.
        switch (position) {
            case 0:
                return new SignInFragment();
            case 1:
                return new SignUpFragment();
            default:
                return null;
        }
    }
}
