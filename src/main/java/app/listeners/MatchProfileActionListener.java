/*
 * Click listener that calls decrementAdultCount on the profile activity and passes its
 * familyCardDialog. All counting happens inside that method.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileActionListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileActionListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decrementAdultCount(activity.familyCardDialog);
    }
}
