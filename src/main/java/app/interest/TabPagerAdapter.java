/*
 * Supplies the three match tabs of a ViewPager, creating the today, tomorrow or next-week fragment
 * for positions 0, 1 and 2, each with the list given for it.
 */
package app.interest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.login.NextWeekMatchFragment;
import app.login.TodayMatchFragment;
import app.login.TomorrowMatchFragment;
import app.model.UserAvailability;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getCount reports this as given, but getItem builds fragments only for positions 0 to 2, so a
     * count above 3 yields null fragments.
     */
    public int tabCount;
    /**
     * These empty lists are replaced by the constructor arguments, which are kept by reference.
     */
    public List<UserAvailability> firstList = new ArrayList<>();
    public List<UserAvailability> secondList = new ArrayList<>();
    public List<UserAvailability> thirdList = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, int tabCount, List<UserAvailability> first, List<UserAvailability> second, List<UserAvailability> third) {
        super(fm);
        this.tabCount = tabCount;
        this.firstList = first;
        this.secondList = second;
        this.thirdList = third;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; FragmentStatePagerAdapter may call it again after
        // destroying a page, and each new instance gets the same list.
        switch (position) {
            case 0:
                return new TodayMatchFragment(firstList);
            case 1:
                return new TomorrowMatchFragment(secondList);
            case 2:
                return new NextWeekMatchFragment(thirdList);
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return tabCount;
    }
}
