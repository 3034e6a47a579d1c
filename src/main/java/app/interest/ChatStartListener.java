/*
 * Handles a tap on a chat row. For a one-to-one chat (group flag "0") it takes the friend's
 * details from the ChatItem and the logged-in user's database ID from the session store. It then
 * pushes an empty map under chatReorderMasterTable/<chat message ID> and passes everything to
 * ChatOpenCompleteListener, which opens the chat once the write succeeds. Any other flag makes the
 * tap do nothing.
 */
package app.interest;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import app.model.ChatItem;
import com.google.firebase.database.FirebaseDatabase;

public class ChatStartListener implements View.OnClickListener {

    public final ActiveChatListAdapter owner;
    public final ChatItem chatItem;

    public ChatStartListener(ActiveChatListAdapter adapter, ChatItem item) {
        owner = adapter;
        chatItem = item;
    }

    @Override
    public void onClick(View view) {
        // equals is called on the flag itself, so a null group flag throws instead of being
        // skipped.
        if (chatItem.getStrIsGroupChat().equals("0")) {
            String strFirebaseChatMessageID = chatItem.getStrFirebaseChatMessageID();
            String strFriendUserName = chatItem.getStrUserName();
            String strFriendFirebaseUserID = chatItem.getStrFirebaseUserID();

            String strFriendID = chatItem.getStrUserID();
            // Read at click time, so it reflects whatever the session store holds when the row is
            // tapped.
            String strLoggedFirebaseUserID = owner.sessionStore.getValue("userFirebaseID");
            String strFriendImageUrl = chatItem.getStrUserImage();

            Log.d(owner.TAG, "alex the intent firebase " +
                    "strFirebaseChatMessageID : " + strFirebaseChatMessageID +
                    " strFriendUserName : " + strFriendUserName +
                    " strFriendFirebaseUserID : " + strFriendFirebaseUserID +
                    " strFriendID : " + strFriendID +
                    " strLoggedFirebaseUserID : " + strLoggedFirebaseUserID);

            // This value is only logged, and the email read on the next line is not kept.
            String strLoggedUserImage = owner.sessionStore.getValue("profile_pic");
            owner.sessionStore.getValue("userEmail");

            Log.d(owner.TAG, "alex this new conversation is called");
            Log.d(owner.TAG, "alex the logged user image url is  " + strLoggedUserImage);
            FirebaseDatabase fireBaseInstance = FirebaseDatabase.getInstance();
            fireBaseInstance.getReference();

            HashMap profileMap = new HashMap<>();
            // push() makes a new child under a generated key, so each tap adds one more empty
            // entry under that chat's ID.
            FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strFirebaseChatMessageID).push().setValue(profileMap)
                    .addOnCompleteListener(new ChatOpenCompleteListener(
                            owner,
                            strFriendID,
                            strFriendUserName,
                            strFriendImageUrl,
                            strFirebaseChatMessageID,
                            strLoggedFirebaseUserID,
                            strFriendFirebaseUserID
                    ));
        }
    }
}
