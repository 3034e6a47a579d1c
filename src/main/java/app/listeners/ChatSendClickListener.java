/*
 * Send-button listener that checks the weekend-unwind field is filled in before it submits the
 * interest card. On success it copies that field and the caption into activity state, then passes
 * them with the other stored interest values to submitInterestCard.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;

import common.util.ApiHelper;

public class ChatSendClickListener implements View.OnClickListener {
    private final MainChatMessageActivity activity;

    public ChatSendClickListener(MainChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Empty text blocks the submission. The field gets focus and an inline error instead.
        if (!ApiHelper.textEquals(activity.editTextWeekendUnwind, "")) {
            // currentUserId receives the typed field text here and becomes the first
            // submitInterestCard argument.
            activity.currentUserId = activity.editTextWeekendUnwind.getText().toString();
            activity.interestMessage = activity.captionInput.getText().toString();
            activity.submitInterestCard(activity.currentUserId, activity.interestMessage, activity.indoorInterestName,
                    activity.interestSubcategory, activity.adventureInterestName, activity.artInterestName,
                    activity.familyCardValue, activity.danceInterestName, activity.entertainmentInterestName,
                    activity.cardText);
        } else {
            activity.editTextWeekendUnwind.requestFocus();
            activity.editTextWeekendUnwind.setError("Tell your matches more about you. Complete the interest card");
        }
    }
}
