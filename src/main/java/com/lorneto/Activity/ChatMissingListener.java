/*
 * Handles the case where the friend has no chat-list entry for the logged user: it reads the
 * logged user's entry for the friend and makes the friend's side match it. A stored id is reused,
 * otherwise the pair's candidate id is used, and the friend's entry is written with it.
 * CommonChatIdSetListener or CommonChatIdAssignListener then start the conversation. When neither
 * entry exists, both are written with the candidate; ChatIdWriteListener starts the conversation
 * and LocalChatIdListener records the id in activity.chatMessageId.
 */
package com.lorneto.Activity;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class ChatMissingListener implements ValueEventListener {
    public final ChatPairListener pair;
    public final DatabaseReference reference;

    public ChatMissingListener(ChatPairListener pair, DatabaseReference reference) {
        this.pair = pair;
        this.reference = reference;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // The cast expects the entry to be an object node. When getValue returns null, both
            // branches are skipped and nothing further is written or started.
            Map map = (Map) snapshot.getValue();
            String timeNow = String.valueOf(System.currentTimeMillis());
            if (map != null) {
                Log.d("MainMatchProfileListActivity",
                        "alex the arraylist new snapshot second parent it exist " + map.get("userFirebaseChatMessageID"));
                // A stored id wins, so a chat the logged user already has is copied to the
                // friend's side rather than replaced by the new candidate.
                if (map.get("userFirebaseChatMessageID") != null) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    pair.activity.commonChatMessageId = map.get("userFirebaseChatMessageID").toString();
                    map1.put("userFirebaseChatMessageID", pair.activity.commonChatMessageId);
                    map1.put("isGroupChat", "0");
                    map1.put("timeStamp", timeNow);
                    pair.reference.child("chatListMasterTable")
                            .child(pair.friendFirebaseId).child("userChatList").child(pair.loggedFirebaseId)
                            .setValue((Object) map1).addOnCompleteListener(new CommonChatIdSetListener(this));
                } else {
                    // The entry exists but has no id, so the candidate becomes the shared id. The
                    // friend's node is then written the same way as in the branch above.
                    HashMap<String, Object> map1 = new HashMap<>();
                    pair.activity.commonChatMessageId = pair.candidateChatId;
                    map1.put("userFirebaseChatMessageID", pair.activity.commonChatMessageId);
                    map1.put("isGroupChat", "0");
                    map1.put("timeStamp", timeNow);
                    pair.reference.child("chatListMasterTable")
                            .child(pair.friendFirebaseId).child("userChatList").child(pair.loggedFirebaseId)
                            .setValue((Object) map1).addOnCompleteListener(new CommonChatIdAssignListener(this));
                }
            }
        } else {
            // Both sides are written with the same candidate id and timestamp. The two completions
            // are independent, so the conversation can start before the friend-side write
            // finishes.
            String timeNow = String.valueOf(System.currentTimeMillis());
            HashMap<String, Object> map = new HashMap<>();
            map.put("userFirebaseChatMessageID", pair.candidateChatId);
            map.put("isGroupChat", "0");
            map.put("timeStamp", timeNow);
            reference.child("chatListMasterTable")
                    .child(pair.loggedFirebaseId).child("userChatList").child(pair.friendFirebaseId)
                    .setValue((Object) map).addOnCompleteListener(new ChatIdWriteListener(this));
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("userFirebaseChatMessageID", pair.candidateChatId);
            map1.put("isGroupChat", "0");
            map1.put("timeStamp", timeNow);
            // This write goes through the pair's root reference, while the logged-side write above
            // uses this listener's own; both are root references.
            pair.reference.child("chatListMasterTable")
                    .child(pair.friendFirebaseId)
                    .child("userChatList")
                    .child(pair.loggedFirebaseId)
                    .setValue((Object) map1)
                    .addOnCompleteListener(new LocalChatIdListener(this));
        }
    }

    /**
     * A cancelled read is ignored and no conversation starts.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
