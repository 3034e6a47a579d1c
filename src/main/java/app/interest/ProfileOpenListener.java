/*
 * Opens the friend profile screen for the clicked user, putting the user's id under the user_id
 * extra and starting the activity from the adapter's activity.
 */
package app.interest;

import android.content.Intent;
import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import app.model.UserAvailability;

public class ProfileOpenListener implements View.OnClickListener {
    public final ActiveChatAdapter adapterRef;
    public final UserAvailability userSummary;

    public ProfileOpenListener(ActiveChatAdapter adapterRef, UserAvailability userSummary) {
        this.adapterRef = adapterRef;
        this.userSummary = userSummary;
    }

    @Override
    public void onClick(View view) {
        Intent intent    = new Intent(adapterRef.activity, MainMatchFriendProfileViewActivity.class);
        // The id is passed without any null or empty check.
        intent.putExtra("user_id",userSummary.getStrUserID());
        adapterRef.activity.startActivity(intent);
    }
}
