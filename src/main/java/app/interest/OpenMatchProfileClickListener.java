/*
 * Opens MainMatchFriendProfileViewActivity from the adapter's activity for a chat item, passing
 * the item's user id and the fixed activity_name "MainHomePageActivity".
 */
package app.interest;

import android.content.Intent;
import android.view.View;

import com.lorneto.Activity.MainMatchFriendProfileViewActivity;

import app.model.ChatItem;

public class OpenMatchProfileClickListener implements View.OnClickListener
{
    public final ChatItem match;
    public final ActiveChatListAdapter owner;

    public OpenMatchProfileClickListener(ActiveChatListAdapter owner, ChatItem matchObject)
    {
        this.owner = owner;
        // The item is captured at bind time, so a tap opens the user who was shown when the row
        // was last bound.
        this.match = matchObject;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent matchProfile = new Intent(this.owner.activity, MainMatchFriendProfileViewActivity.class);
        matchProfile.putExtra("user_id", this.match.getStrUserID());
        matchProfile.putExtra("activity_name", "MainHomePageActivity");
        this.owner.activity.startActivity(matchProfile);
    }
}
