/*
 * First step in working out which chat id two users share, started by openChatRoom with a single
 * read. It resolves an id from the friend's entry into the activity's firebaseChatId. It then
 * starts a second single read of the logged user's entry for the friend and passes itself along.
 * The follow-up listeners read every user detail and the candidate chat id through their
 * checkListener field. ChatRoomExistsListener takes over when the friend's entry was present and
 * ChatRoomMissingListener when it was absent; both paths end in createNewConversation on the
 * activity.
 */
package com.lorneto.Activity;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Objects;

// Checks the friend's chat list entry for the logged user and then the logged user's entry for the friend.
public class ChatRoomCheckListener implements ValueEventListener {
    public final MainWhoLikeYouProfileListActivity activity;
    public final String friendFirebaseUserId;
    public final String loggedFirebaseUserId;
    /**
     * Freshly generated 9-character candidate id from openChatRoom. It is used only where an entry
     * exists without an id, or where no entry exists at all.
     */
    public final String chatMessageId;
    public final String friendUserId;
    public final String friendUserName;
    public final String imageUrl;
    public final boolean itsAMatch;
    /**
     * Database root passed in by openChatRoom. ChatRoomMissingListener writes the friend-side
     * entry through it, while the logged-side reads use a root fetched here.
     */
    public final DatabaseReference rootRef;

    public ChatRoomCheckListener(MainWhoLikeYouProfileListActivity activity,
                                 String friendFirebaseUserId, String loggedFirebaseUserId, String chatMessageId,
                                 String friendUserId, String friendUserName, String imageUrl,
                                 boolean itsAMatch, DatabaseReference rootRef) {
        this.activity = activity;
        this.friendFirebaseUserId = friendFirebaseUserId;
        this.loggedFirebaseUserId = loggedFirebaseUserId;
        this.chatMessageId = chatMessageId;
        this.friendUserId = friendUserId;
        this.friendUserName = friendUserName;
        this.imageUrl = imageUrl;
        this.itsAMatch = itsAMatch;
        this.rootRef = rootRef;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            Log.d("MainMatchProfileListActivity", "sam the arraylist new snapshot parent it exist dataSnapshot.getValue().toString() " + dataSnapshot.getValue().toString());

            final String strUserNameToken = "userFirebaseChatMessageID";
            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID " + dataSnapshot.child(strUserNameToken).getValue());

            // The entry exists but has no id child, so chatMessageId is merged into the friend's
            // entry with an empty timeStamp. The write is not awaited, and the fresh id is used
            // locally at once.
            if (!dataSnapshot.child(strUserNameToken).exists()) {

                DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(friendFirebaseUserId).child("userChatList").child(loggedFirebaseUserId);
                HashMap<String, Object> mapUserChat = new HashMap<>();
                mapUserChat.put("userFirebaseChatMessageID", chatMessageId);
                mapUserChat.put("timeStamp", "");
                databaseRef.keepSynced(true);
                databaseRef.updateChildren(mapUserChat);
                activity.firebaseChatId = chatMessageId;
            } else {
                if (dataSnapshot.child(strUserNameToken).getValue() != null) {
                    activity.firebaseChatId = Objects.requireNonNull(dataSnapshot.child(strUserNameToken).getValue()).toString();
                } else {
                    activity.firebaseChatId = chatMessageId;
                }
            }

            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist after strFriendFirebaseChatMessageID " + activity.firebaseChatId);
            DatabaseReference databaseRoot = FirebaseDatabase.getInstance().getReference();
            databaseRoot.keepSynced(true);
            // Whichever listener is chosen records whether the friend's entry existed. Example:
            // friend entry present and logged entry absent sends the flow to
            // ChatRoomExistsListener, which then creates the logged entry with firebaseChatId.
            databaseRoot.child("chatListMasterTable").child(loggedFirebaseUserId).child("userChatList").child(friendFirebaseUserId).addListenerForSingleValueEvent(new ChatRoomExistsListener(ChatRoomCheckListener.this, databaseRoot));
        } else {
            DatabaseReference databaseRoot = FirebaseDatabase.getInstance().getReference();
            databaseRoot.keepSynced(true);
            databaseRoot.child("chatListMasterTable").child(loggedFirebaseUserId).child("userChatList").child(friendFirebaseUserId).addListenerForSingleValueEvent(new ChatRoomMissingListener(ChatRoomCheckListener.this, databaseRoot));
        }


    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read is only logged, so the chain stops and no conversation is opened.
        Log.d("MainMatchProfileListActivity", "sam the arraylist error 2 is  " + databaseError.getMessage());
    }
}
