/*
 * Pager adapter that builds two fragment pages: position 0 is a PackagesFragment given the
 * callback and package list, and position 1 is a TransactionFragment given the transaction list.
 */
package app.interest;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.callback.StringTripleCallback;
import app.login.PackagesFragment;
import app.login.TransactionFragment;
import app.model.PackageItem;
import app.model.SubscriptionTransaction;

public class PaidVersionPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Taken from the caller as is; getItem builds pages only for positions 0 and 1.
     */
    public int pageCount;
    /**
     * Package list handed to the first page.
     */
    public ArrayList<PackageItem>profiles = new ArrayList<>();
    /**
     * Transaction list handed to the second page.
     */
    public ArrayList<SubscriptionTransaction> photos = new ArrayList<>();
    public String TAG = "PaidVersionPagerAdapter";
    public StringTripleCallback userInfo;

    public PaidVersionPagerAdapter(FragmentManager fm, int pageCount, StringTripleCallback userInfo, ArrayList<PackageItem> profiles, ArrayList<SubscriptionTransaction> photos)
    {
        super(fm);
        this.pageCount = pageCount;
        this.userInfo = userInfo;
        this.profiles = profiles;
        this.photos = photos;
        Log.d(TAG, "devon the PaidVersionPagerAdapter " + profiles.size());
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentStatePagerAdapter calls this when it needs a fragment for a position, so each
        // call builds a new instance; other positions return null.
        switch (position)
        {
            case 0:
                return new PackagesFragment(userInfo,profiles);
            case 1:
                return new TransactionFragment(photos);
            default:
                return null;
        }
    }
}
