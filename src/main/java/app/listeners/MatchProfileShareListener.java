/*
 * Click listener that calls incrementAdultCount on the profile activity with its familyCardDialog.
 * The activity method does all the work.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileShareListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileShareListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.incrementAdultCount(activity.familyCardDialog);
    }
}
