/*
 * Holds the chat details that ChatStartListener collects until its database write completes, then
 * opens MainChatMessageActivity with them as intent extras, adding the logged-in user's ID and
 * name from the adapter.
 */
package app.interest;

import android.content.Intent;

import com.lorneto.Activity.MainChatMessageActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Finishes the write started in ChatStartListener. The chat screen opens only when task.isSuccessful()
 * returns true; otherwise nothing happens and nothing is shown.
 */
public class ChatOpenCompleteListener implements OnCompleteListener<Void> {

    /**
     * The friend's ID, name and image URL, the chat message key and both users' database IDs are
     * kept only to be copied into the intent.
     */
    public final String strFriendID;
    public final String strFriendUserName;
    public final String strFriendImageUrl;
    public final String strFirebaseChatMessageID;
    public final String strLoggedFirebaseUserID;
    public final String strFriendFirebaseUserID;
    public final ActiveChatListAdapter owner;

    public ChatOpenCompleteListener(ActiveChatListAdapter adapter, String strFriendID, String strFriendUserName, String strFriendImageUrl, String strFirebaseChatMessageID, String strLoggedFirebaseUserID, String strFriendFirebaseUserID) {
        owner = adapter;
        this.strFriendID = strFriendID;
        this.strFriendUserName = strFriendUserName;
        this.strFriendImageUrl = strFriendImageUrl;
        this.strFirebaseChatMessageID = strFirebaseChatMessageID;
        this.strLoggedFirebaseUserID = strLoggedFirebaseUserID;
        this.strFriendFirebaseUserID = strFriendFirebaseUserID;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Intent intent = new Intent(owner.activity, MainChatMessageActivity.class);
            // The logged-in user's ID and name are read from the adapter when the write completes,
            // not when the listener is built.
            intent.putExtra("loggedUserID", owner.userId);
            intent.putExtra("loggedUserName", owner.userName);
            intent.putExtra("userFriendID", strFriendID);
            intent.putExtra("userFriendName", strFriendUserName);
            intent.putExtra("userFriendImageUrl", strFriendImageUrl);
            // userChatID is the same key that named the node just written; chatUserID and
            // chatFriendUserID carry the two users' database IDs.
            intent.putExtra("userChatID", strFirebaseChatMessageID);
            intent.putExtra("chatUserID", strLoggedFirebaseUserID);
            intent.putExtra("chatFriendUserID", strFriendFirebaseUserID);
            // The fixed value MainHomePageActivity under activity_name tells the chat screen where
            // it was opened from.
            intent.putExtra("activity_name", "MainHomePageActivity");
            owner.activity.startActivity(intent);
        }
    }
}
