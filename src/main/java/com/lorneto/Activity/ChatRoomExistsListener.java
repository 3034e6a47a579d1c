/*
 * Second step of the chat id lookup, used when the friend's entry for the logged user exists. It
 * reads the logged user's entry for the friend. If that entry is present, it settles pendingChatId
 * and opens the conversation straight away. If it is absent, it creates the entry with the
 * firebaseChatId resolved in the first step, and the conversation starts only after that write
 * succeeds, through ChatMessageIdSaveListener.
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

public class ChatRoomExistsListener implements ValueEventListener {
    public final ChatRoomCheckListener checkListener;
    public final DatabaseReference databaseRoot;

    public ChatRoomExistsListener(ChatRoomCheckListener checkListener, DatabaseReference databaseRoot) {
        this.checkListener = checkListener;
        this.databaseRoot = databaseRoot;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {


            final String strUserNameToken = "userFirebaseChatMessageID";
            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID " + dataSnapshot.child(strUserNameToken).getValue());

            // The entry is present but lacks an id, so the candidate chatMessageId is merged in
            // with an empty timeStamp. The write is not awaited, and pendingChatId takes the same
            // value.
            if (!dataSnapshot.child(strUserNameToken).exists()) {

                DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(checkListener.loggedFirebaseUserId).child("userChatList").child(checkListener.friendFirebaseUserId);
                HashMap<String, Object> mapUserChat = new HashMap<>();
                mapUserChat.put("userFirebaseChatMessageID", checkListener.chatMessageId);
                mapUserChat.put("timeStamp", "");
                databaseRef.updateChildren(mapUserChat);
                checkListener.activity.pendingChatId = checkListener.chatMessageId;
            } else {
                if (dataSnapshot.child(strUserNameToken).getValue() != null) {
                    checkListener.activity.pendingChatId = Objects.requireNonNull(dataSnapshot.child(strUserNameToken).getValue()).toString();
                } else {
                    checkListener.activity.pendingChatId = checkListener.chatMessageId;
                }
            }

            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist after strUserFirebaseChatMessageID " + checkListener.activity.pendingChatId);
            // Runs right after the branch above without waiting for any write. The chat id passed
            // on comes from the logged user's entry, while firebaseChatId still holds the value
            // from the friend's entry.
            checkListener.activity.createNewConversation(checkListener.friendUserId, checkListener.activity.pendingChatId, checkListener.friendUserName, checkListener.loggedFirebaseUserId, checkListener.friendFirebaseUserId, checkListener.imageUrl, checkListener.itsAMatch);


        } else {
            // New entry: isGroupChat is "0" and timeStamp is the current time in milliseconds as
            // text. setValue replaces anything at this path.
            final String strTimeStamp = String.valueOf(System.currentTimeMillis());

            HashMap<String, Object> mapUserChat = new HashMap<>();
            mapUserChat.put("userFirebaseChatMessageID", checkListener.activity.firebaseChatId);
            mapUserChat.put("isGroupChat", "0");
            mapUserChat.put("timeStamp", strTimeStamp);
            databaseRoot.keepSynced(true);
            databaseRoot.child("chatListMasterTable").child(checkListener.loggedFirebaseUserId).child("userChatList").child(checkListener.friendFirebaseUserId).setValue((Object) mapUserChat).addOnCompleteListener(new ChatMessageIdSaveListener(ChatRoomExistsListener.this));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
