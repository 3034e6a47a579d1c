/*
 * Click listener that calls incrementChildrenCount on the profile activity with its
 * familyCardDialog. The activity method does all the work.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileReportListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileReportListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.incrementChildrenCount(activity.familyCardDialog);
    }
}
