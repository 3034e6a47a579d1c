/*
 * Firebase value listener that reads a shared-card snapshot for a viewed match, logs its four card
 * flags, and picks which work-card view the profile activity shows. The isWorkCard value decides
 * the branch. A comma list that contains loggedUserId leads to showSharedWorkCard. A single value
 * equal to loggedUserId leads to showNotSharedCard. Anything else leads to showWorkCard.
 */
package app.listeners;

import android.util.Log;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;
import com.lorneto.R;

import common.util.ApiHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles a card lookup result. Nothing happens when card.exists() is false.
 */
public class CardSharedCallback implements ValueEventListener {
    private final MainMatchFriendProfileViewActivity activity;

    public CardSharedCallback(MainMatchFriendProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot card) {
        if (card.exists()) {
            // logChild reads each named child and logs it under the activity's logTag with the
            // given prefix; the interest flag is logged directly with Log.d instead.
            ApiHelper.logChild(card, "isEducationCard", ApiHelper.newStringBuilder("robin the chat card education shared is "), activity.logTag);
            ApiHelper.logChild(card, "isWorkCard", ApiHelper.newStringBuilder("robin the chat card work shared is "), activity.logTag);
            ApiHelper.logChild(card, "isFamilyCard", ApiHelper.newStringBuilder("robin the chat card family shared is "), activity.logTag);
            Log.d(activity.logTag, "robin the chat card interest shared is " + card.child("isInterestCard").getValue());

            // The work card value is either a single user id or a comma-separated list of ids
            String workUrl = card.child("isWorkCard").getValue().toString();
            // Any comma makes the value a list: "a,b" splits into [a, b]. Membership is then an
            // exact string match, so an entry written as " b" does not equal "b".
            if(workUrl.contains(",")) {
                List<String> lovedMembers = new ArrayList<>(Arrays.asList(card
                        .child("isWorkCard").getValue().toString().split(",")));
                ApiHelper.logChild(card, "isWorkCard", ApiHelper.newStringBuilder("robin the chat card work shared is "), activity.logTag);

                if (lovedMembers.contains(activity.loggedUserId)) {
                    String keyId = activity.userId;
                    activity.showSharedWorkCard();
                } else {
                    activity.showWorkCard(R.layout.dialog_delete_account);
                }
            } else if(workUrl.equals(activity.loggedUserId)) {
                activity.showNotSharedCard(R.layout.dialog_delete_account);
            } else {
                // A single value naming anyone other than the logged-in user falls through to the
                // plain work card.
                activity.showWorkCard(R.layout.dialog_delete_account);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
