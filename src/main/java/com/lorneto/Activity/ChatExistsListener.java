/*
 * Handles the second read of the chat setup: the logged user's chat-list entry for the friend. It
 * runs after ChatPairListener has settled activity.chatMessageId from the friend's side. When the
 * entry exists, it fixes activity.commonChatMessageId from the stored id, or from the candidate id
 * when the field is absent, and calls createNewConversation right away. When the entry is missing,
 * it writes a fresh entry carrying activity.chatMessageId and leaves the next step to
 * ChatIdSetListener, which reaches the pair back through the exists field.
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

public class ChatExistsListener implements ValueEventListener {
    public final ChatPairListener pair;
    public final DatabaseReference reference;

    public ChatExistsListener(ChatPairListener pair, DatabaseReference reference) {
        this.pair = pair;
        this.reference = reference;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID "
                            + snapshot.child("userFirebaseChatMessageID").getValue());
            // A node without the id field gets the candidate merged in with updateChildren, which
            // keeps its other children. Here timeStamp is stored empty, unlike the fresh entry
            // below, and the conversation starts without waiting for this write.
            if (!snapshot.child("userFirebaseChatMessageID").exists()) {
                DatabaseReference chatRef = FirebaseDatabase.getInstance()
                        .getReference("chatListMasterTable")
                        .child(pair.loggedFirebaseId)
                        .child("userChatList")
                        .child(pair.friendFirebaseId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("userFirebaseChatMessageID", pair.candidateChatId);
                map.put("timeStamp", "");
                chatRef.updateChildren(map);
                pair.activity.commonChatMessageId = pair.candidateChatId;
            } else if (snapshot.child("userFirebaseChatMessageID").getValue() != null) {
                pair.activity.commonChatMessageId = Objects.requireNonNull(
                        snapshot.child("userFirebaseChatMessageID").getValue()).toString();
            } else {
                pair.activity.commonChatMessageId = pair.candidateChatId;
            }
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist after strUserFirebaseChatMessageID "
                            + pair.activity.commonChatMessageId);
            pair.activity.createNewConversation(pair.friendUserId,
                    pair.activity.commonChatMessageId, pair.friendName,
                    pair.loggedFirebaseId, pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        } else {
            // The fresh entry reuses the friend-side id, so both users' lists point to one chat.
            // setValue replaces the whole node, and the conversation starts only from
            // ChatIdSetListener once this write succeeds.
            String timeNow = String.valueOf(System.currentTimeMillis());
            HashMap<String, Object> map = new HashMap<>();
            map.put("userFirebaseChatMessageID", pair.activity.chatMessageId);
            map.put("isGroupChat", "0");
            map.put("timeStamp", timeNow);
            reference.keepSynced(true);
            reference.child("chatListMasterTable")
                    .child(pair.loggedFirebaseId).child("userChatList").child(pair.friendFirebaseId)
                    .setValue((Object) map).addOnCompleteListener(new ChatIdSetListener(this));
        }
    }

    /**
     * A cancelled read is ignored, so the setup stops here and createNewConversation is never
     * called.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
