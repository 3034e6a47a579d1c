/*
 * Click listener that calls incrementSisterCount on the profile activity with its
 * familyCardDialog. The activity method does all the work.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileSelectListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileSelectListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.incrementSisterCount(activity.familyCardDialog);
    }
}
