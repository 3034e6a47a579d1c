/*
 * Click listener that calls decrementSisterCount on the profile activity with its
 * familyCardDialog. The activity method does all the work.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileMenuListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileMenuListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decrementSisterCount(activity.familyCardDialog);
    }
}
