/*
 * Click listener that moves the given ViewPager to its second page.
 */
package app.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerNextClickListener implements View.OnClickListener {
    public final ViewPager pager;

    public ViewPagerNextClickListener(SignInFragment signInFragment, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        // The target is the fixed index 1, whatever page is showing, so repeated clicks keep the
        // pager there.
        pager.setCurrentItem(1);
    }
}
