/*
 * Receives the chat message id stored for one chat and starts the read of that chat's last
 * message. The id is the text of the snapshot's value, and the query below fetches that chat's
 * messages and passes its single result to ChatMessageDetailListener. A missing id node ends the
 * chain for that chat, so it contributes nothing to the list.
 */
package com.lorneto.Activity;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

class ChatMessageListener implements ValueEventListener {
    final ChatItemTask itemTask;
    final DatabaseReference messageRef;

    ChatMessageListener(ChatItemTask itemTask, DatabaseReference messageRef) {
        this.itemTask = itemTask;
        this.messageRef = messageRef;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the firebase user chat message data snapshot is " + dataSnapshot.getValue());
        Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 384 strMainNodeId have is " + itemTask.itemListener.chatKey);

        if (dataSnapshot.exists()) {
            // The id is read as the text of the node's value, so the node is expected to hold a
            // single scalar rather than children.
            final String chatMessageId = dataSnapshot.getValue().toString();

            Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 387 have user name is " + itemTask.userName + " and strFirebaseChatMessageID[0] is " + chatMessageId);

            Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 388 getUserID have is " + chatMessageId);

            // The query built next uses orderByKey with limitToLast(1), so only the child with the
            // greatest key comes back as the latest message; for keys m1, m2, m3 only m3 is
            // returned.
            DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();

            // last message of this chat
            Query lastMessageQuery = rootRef.child("chatReorderMasterTable")
                    .child(chatMessageId)
                    .child("chatMessages")
                    .orderByKey()
                    .limitToLast(1);

            lastMessageQuery.keepSynced(true);
            rootRef.keepSynced(true);

            lastMessageQuery.addListenerForSingleValueEvent(new ChatMessageDetailListener(this, chatMessageId, rootRef));

            itemTask.itemListener.listListener.homeActivity.chatAdapter.notifyDataSetChanged();
            messageRef.removeEventListener(this);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
