/*
 * Rebuilds the activity's chat list whenever the user's userChatList node changes. Each child key
 * is taken as a chat partner's user key, and the activity's counters, key list and chat list are
 * reset. For each key a single read of userMasterTable/key is started with a ChatItemListener,
 * which continues the chain down to the chat's last message. When the node is missing or empty, or
 * the read is cancelled, the list view is hidden and the no-chat text is shown.
 */
package com.lorneto.Activity;

import android.util.Log;
import android.view.View;

import common.util.ApiHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.model.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

class ChatListListener implements ValueEventListener {
    final MainHomePageActivity homeActivity;
    final String mainNodeId;
    final DatabaseReference userChatRef;
    final DatabaseReference rootRef;

    ChatListListener(MainHomePageActivity homeActivity, String mainNodeId, DatabaseReference userChatRef, DatabaseReference rootRef) {
        this.homeActivity = homeActivity;
        this.mainNodeId = mainNodeId;
        this.userChatRef = userChatRef;
        this.rootRef = rootRef;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // Gets one entry per child, so its size below equals the number of chats.
            List<String> strFirebaseChatMessageID = new ArrayList<>();
            List<String> strIsGroup = new ArrayList<>();

            // Reset before loading so counts and keys from an earlier change don't mix with this
            // one; ChatMessageDetailListener increments intTotalChatCount again for each chat that
            // has a last message.
            homeActivity.intTotalChatCount = 0;
            homeActivity.chatKeys.clear();

            Log.d(homeActivity.logTag, "sam the firebase user main 399 dataSnapshot.getValue() " + dataSnapshot.getValue());
            for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                String strChatKey = messageSnapshot.getKey();
                homeActivity.chatKeys.add(strChatKey);
                ChatMessageInfo pojoChatMessageList = messageSnapshot.getValue(ChatMessageInfo.class);
                strFirebaseChatMessageID.add(pojoChatMessageList.getUserFirebaseChatMessageID());
                strIsGroup.add(pojoChatMessageList.getIsGroupChat());
            }

            homeActivity.loadedIndex = 0;
            homeActivity.loadedCount = 0;
            homeActivity.lastChatKey = "";
            // chatList is emptied here and refilled asynchronously by ChatMessageDetailListener,
            // one item per qualifying chat, so the adapter first sees an empty list.
            homeActivity.chatList.clear();

            homeActivity.chatAdapter.notifyDataSetChanged();
            Log.d(homeActivity.logTag, "sam the list we before 332 have is " + strFirebaseChatMessageID.size());

            if (strFirebaseChatMessageID.size() > 0) {
                // Walks the keys from last to first; since the query orders children by timeStamp
                // ascending, reads start from the newest chat, e.g. keys a, b, c start c, b, a.
                // Items still join chatList in the order their callbacks complete.
                for (int i = strFirebaseChatMessageID.size()-1; i >= 0; i--) {
                    ApiHelper.logValue("sam the list we inside 339 have is ", i, homeActivity.logTag);

                    final String strMainNodeId = homeActivity.chatKeys.get(i);
                    final String strChatKey = homeActivity.chatKeys.get(i);

                    final DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference();
                    chatRef.keepSynced(true);
                    DatabaseReference userMasterRef = chatRef.child("userMasterTable")
                            .child(strChatKey);

                    // Single-value read, so each partner's record is fetched once per change of
                    // the chat list.
                    userMasterRef.addListenerForSingleValueEvent(new ChatItemListener(this, strChatKey, strMainNodeId, chatRef));
                    homeActivity.chatAdapter.notifyDataSetChanged();
                }
                homeActivity.chatAdapter.notifyDataSetChanged();
                // With firstLoad false, onResume refetches the profile on later resumes.
                homeActivity.firstLoad = false;
            } else {
                // no child in a data snapshot
                Log.d(homeActivity.logTag, "sam the list else part we have is " + strFirebaseChatMessageID.size());
                homeActivity.chatListView.setVisibility(View.GONE);
                homeActivity.noChatView.setVisibility(View.VISIBLE);
            }
            homeActivity.chatAdapter.notifyDataSetChanged();
            userChatRef.removeEventListener(this);
            rootRef.removeEventListener(this);

        } else {
            homeActivity.chatListView.setVisibility(View.GONE);
            homeActivity.noChatView.setVisibility(View.VISIBLE);
        }
        homeActivity.firstLoad = false;
        homeActivity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        homeActivity.chatListView.setVisibility(View.GONE);
        homeActivity.noChatView.setVisibility(View.VISIBLE);
    }
}
