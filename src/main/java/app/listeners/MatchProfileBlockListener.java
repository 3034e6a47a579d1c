/*
 * Click listener that calls decrementChildrenCount on the profile activity with its
 * familyCardDialog. The activity method does all the work.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileBlockListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileBlockListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.decrementChildrenCount(activity.familyCardDialog);
    }
}
