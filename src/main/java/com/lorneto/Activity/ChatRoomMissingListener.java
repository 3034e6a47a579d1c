/*
 * Second step of the chat id lookup, used when the friend has no entry for the logged user. It
 * reads the logged user's entry for the friend. If that entry exists, its id (or the fresh
 * candidate) is written into a new friend-side entry, and the completion listener opens the
 * conversation. If neither entry exists, both entries are created in parallel with the candidate
 * id and the same timestamp. Only the logged-side completion, ChatIdUpdateFallbackListener, opens
 * the conversation; the friend-side one just records firebaseChatId.
 */
package com.lorneto.Activity;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomMissingListener implements ValueEventListener {
    public final ChatRoomCheckListener checkListener;
    public final DatabaseReference databaseRoot;

    public ChatRoomMissingListener(ChatRoomCheckListener chatRoomCheckListener, DatabaseReference databaseRoot) {
        this.checkListener = chatRoomCheckListener;
        this.databaseRoot = databaseRoot;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.exists()) {
            // A snapshot that exists is read as a map of child names to values, which gives direct
            // access to userFirebaseChatMessageID.
            Map newPost = (Map) dataSnapshot.getValue();
            final String strTimeStamp = String.valueOf(System.currentTimeMillis());

            if (newPost != null) {
                Log.d("MainMatchProfileListActivity", "sam the arraylist new snapshot second parent it exist " + newPost.get("userFirebaseChatMessageID"));
                // Reuses the id the logged user already has, so the friend's new entry points at
                // the same chat. Example: a logged entry holding id X gives the friend an entry
                // with X, and the conversation opens with X.
                if (newPost.get("userFirebaseChatMessageID") != null) {
                    HashMap<String, Object> mapUserChat = new HashMap<>();
                    checkListener.activity.pendingChatId = newPost.get("userFirebaseChatMessageID").toString();
                    mapUserChat.put("userFirebaseChatMessageID", checkListener.activity.pendingChatId);
                    mapUserChat.put("isGroupChat", "0");
                    mapUserChat.put("timeStamp", strTimeStamp);
                    checkListener.rootRef.child("chatListMasterTable").child(checkListener.friendFirebaseUserId).child("userChatList").child(checkListener.loggedFirebaseUserId).setValue((Object) mapUserChat).addOnCompleteListener(new ChatIdUpdateOnSetListener(ChatRoomMissingListener.this));

                } else {
                    // The logged entry has no id, so the fresh candidate is used for the friend's
                    // entry. The logged entry itself is not changed here.
                    HashMap<String, Object> mapUserChat = new HashMap<>();
                    checkListener.activity.pendingChatId = checkListener.chatMessageId;
                    mapUserChat.put("userFirebaseChatMessageID", checkListener.activity.pendingChatId);
                    mapUserChat.put("isGroupChat", "0");
                    mapUserChat.put("timeStamp", strTimeStamp);
                    checkListener.rootRef.child("chatListMasterTable").child(checkListener.friendFirebaseUserId).child("userChatList").child(checkListener.loggedFirebaseUserId).setValue((Object) mapUserChat).addOnCompleteListener(new ChatIdUpdateOnCreateListener(ChatRoomMissingListener.this));

                }
            }

        } else {
            // One timestamp serves both new entries, so the two sides get the same timeStamp.
            final String strTimeStamp = String.valueOf(System.currentTimeMillis());
            HashMap<String, Object> mapUserChat1 = new HashMap<>();
            mapUserChat1.put("userFirebaseChatMessageID", checkListener.chatMessageId);
            mapUserChat1.put("isGroupChat", "0");
            mapUserChat1.put("timeStamp", strTimeStamp);
            // The logged user's entry goes through databaseRoot. Its completion is the one that
            // opens the conversation.
            databaseRoot.child("chatListMasterTable").child(checkListener.loggedFirebaseUserId).child("userChatList").child(checkListener.friendFirebaseUserId).setValue((Object) mapUserChat1).addOnCompleteListener(new ChatIdUpdateFallbackListener(ChatRoomMissingListener.this));

            HashMap<String, Object> mapUserChat2 = new HashMap<>();
            mapUserChat2.put("userFirebaseChatMessageID", checkListener.chatMessageId);
            mapUserChat2.put("isGroupChat", "0");
            mapUserChat2.put("timeStamp", strTimeStamp);
            // The friend-side entry goes through the root from openChatRoom. Its completion only
            // records the chat id, and the two writes may finish in either order.
            checkListener.rootRef.child("chatListMasterTable").child(checkListener.friendFirebaseUserId).child("userChatList").child(checkListener.loggedFirebaseUserId).setValue((Object) mapUserChat2).addOnCompleteListener(new ChatIdLocalUpdateListener(ChatRoomMissingListener.this));
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
