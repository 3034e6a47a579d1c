/*
 * Starts the chat-setup chain that checkChatAlreadyCreated attaches to the friend's chat-list
 * entry for the logged user. It carries every value later steps need: the activity, both Firebase
 * ids, a freshly generated candidate chat id, the friend's details and the match flag. The other
 * listeners reach these values through their pair field. When the friend's entry exists, it
 * settles activity.chatMessageId and hands off to ChatExistsListener; otherwise
 * ChatMissingListener takes over. Every path ends in createNewConversation on the activity.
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

public class ChatPairListener implements ValueEventListener {
    public final MainMatchProfileListActivity activity;
    public final String friendFirebaseId;
    public final String loggedFirebaseId;
    /**
     * A nine-character id from generateRandomString, used only when neither user's entry already
     * holds a chat id.
     */
    public final String candidateChatId;
    public final String friendUserId;
    public final String friendName;
    public final String friendImageUrl;
    public final boolean isItsAMatch;
    /**
     * Root reference from checkChatAlreadyCreated; ChatMissingListener writes the friend's entry
     * through it.
     */
    public final DatabaseReference reference;

    public ChatPairListener(
            MainMatchProfileListActivity activity,
            String friendFirebaseId,
            String loggedFirebaseId,
            String candidateChatId,
            String friendUserId,
            String friendName,
            String friendImageUrl,
            boolean isItsAMatch,
            DatabaseReference reference
    ) {
        this.activity = activity;
        this.friendFirebaseId = friendFirebaseId;
        this.loggedFirebaseId = loggedFirebaseId;
        this.candidateChatId = candidateChatId;
        this.friendUserId = friendUserId;
        this.friendName = friendName;
        this.friendImageUrl = friendImageUrl;
        this.isItsAMatch = isItsAMatch;
        this.reference = reference;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Log.d("MainMatchProfileListActivity",
                    "alex the arraylist new snapshot parent it exist dataSnapshot.getValue().toString() "
                            + snapshot.getValue().toString());
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID "
                            + snapshot.child("userFirebaseChatMessageID").getValue());
            // An entry without an id field gets the candidate merged in. The write is not awaited,
            // because activity.chatMessageId already points to the candidate for the next read.
            if (!snapshot.child("userFirebaseChatMessageID").exists()) {
                DatabaseReference chatRef = FirebaseDatabase.getInstance()
                        .getReference("chatListMasterTable")
                        .child(friendFirebaseId).child("userChatList").child(loggedFirebaseId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("userFirebaseChatMessageID", candidateChatId);
                map.put("timeStamp", "");
                chatRef.keepSynced(true);
                chatRef.updateChildren(map);
                activity.chatMessageId = candidateChatId;
            } else if (snapshot.child("userFirebaseChatMessageID").getValue() != null) {
                activity.chatMessageId = Objects.requireNonNull(
                        snapshot.child("userFirebaseChatMessageID").getValue()).toString();
            } else {
                activity.chatMessageId = candidateChatId;
            }
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist after strFriendFirebaseChatMessageID "
                            + activity.chatMessageId);
            // A new root reference is given to ChatExistsListener, which writes the logged user's
            // entry through it if the read finds nothing.
            DatabaseReference existsRef = FirebaseDatabase.getInstance().getReference();
            existsRef.keepSynced(true);
            existsRef.child("chatListMasterTable").child(loggedFirebaseId).child("userChatList")
                    .child(friendFirebaseId).addListenerForSingleValueEvent(new ChatExistsListener(this, existsRef));
        } else {
            // The friend has no entry, so the logged user's side is read next to learn whether a
            // chat id already exists there.
            DatabaseReference missingRef = FirebaseDatabase.getInstance().getReference();
            missingRef.keepSynced(true);
            missingRef.child("chatListMasterTable").child(loggedFirebaseId).child("userChatList")
                    .child(friendFirebaseId).addListenerForSingleValueEvent(new ChatMissingListener(this, missingRef));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Only logged. On a cancelled read, neither follow-up listener is attached and the loading
        // dialog is not dismissed here.
        Log.d("MainMatchProfileListActivity", "alex the arraylist error 2 is  " + error.getMessage());
    }
}
