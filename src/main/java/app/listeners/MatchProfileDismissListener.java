/*
 * Click listener that closes the activity's familyCardDialog. The field is read at click time, so
 * the listener acts on whatever dialog it holds then.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

public class MatchProfileDismissListener implements View.OnClickListener {
    private final MainMatchFriendProfileViewActivity activity;

    public MatchProfileDismissListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.familyCardDialog.dismiss();
    }
}
