/*
 * Click handler for one side of a two-option choice on the profile screen. It marks interestsText
 * as chosen with the grey background and white text, resets hobbiesText to the plain box with
 * black text, and stores "yes" in livingWithParents.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;
import com.lorneto.R;

public class NoChoiceClickListener implements View.OnClickListener {

    private final MainMatchFriendProfileViewActivity activity;

    public NoChoiceClickListener(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.interestsText.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
        activity.interestsText.setTextColor(activity.getResources().getColor(R.color.white));

        activity.hobbiesText.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
        activity.hobbiesText.setTextColor(activity.getResources().getColor(R.color.colorBlack));

        activity.livingWithParents = "yes";
    }
}
