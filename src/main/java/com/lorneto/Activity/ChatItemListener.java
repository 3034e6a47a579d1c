/*
 * Handles the one-time read of a chat partner's user record for one chat key. It skips the record
 * if it belongs to the signed-in user, and otherwise schedules a ChatItemTask one second later
 * carrying the partner's name, id and image. It is the second link in the chain ChatListListener,
 * ChatItemListener, ChatItemTask, ChatMessageListener, ChatMessageDetailListener. Each link holds
 * a reference to the previous one, so the last can reach the activity's shared state.
 */
package com.lorneto.Activity;

import android.os.Handler;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.model.UserItem;
import common.util.ApiHelper;

class ChatItemListener implements ValueEventListener {
    final ChatListListener listListener;
    final String chatKey;
    final String chatKeyAlt;
    final DatabaseReference rootRef;

    ChatItemListener(ChatListListener listListener, String chatKey, String chatKeyAlt, DatabaseReference rootRef) {
        this.listListener = listListener;
        this.chatKey = chatKey;
        this.chatKeyAlt = chatKeyAlt;
        this.rootRef = rootRef;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            UserItem pojoUserList = snapshot.getValue(UserItem.class);
            Log.d(listListener.homeActivity.logTag, "sam the list we inside 360 getUserID have is " + pojoUserList.getUserID());

            // A chat key whose record maps back to userId produces no task, so the current user
            // never appears as a chat partner.
            if (!listListener.homeActivity.userId.equals(pojoUserList.getUserID())) {

                final String strFriendUserId = pojoUserList.getUserID();
                Log.d(listListener.homeActivity.logTag, "sam the list we inside 363 getUserID have is " + pojoUserList.getUserID());

                final String strFriendName = pojoUserList.getUserName();
                final String strUserOnlineStatus = pojoUserList.getUserIsActive();
                final String strFriendImage = pojoUserList.getUserProfileImageUrl();

                Log.d(listListener.homeActivity.logTag, "sam the list we inside 369 strMainNodeId have is " + chatKey);

                // Handler() binds to the looper of the calling thread, so the task runs on the
                // same thread as this callback after 1000 ms.
                new Handler()
                        .postDelayed(new ChatItemTask(this, strFriendName, strFriendUserId, strFriendImage), 1000);
            }
            // The adapter is notified here, but the row itself is only added later by
            // ChatMessageDetailListener.
            listListener.homeActivity.chatAdapter.notifyDataSetChanged();
            rootRef.removeEventListener(this);
        } else {
            ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the chat else part of no data snapshot chat "), chatKey, listListener.homeActivity.logTag);
        }
        listListener.homeActivity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
