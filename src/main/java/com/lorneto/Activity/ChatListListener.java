package com.lorneto.Activity;

import android.util.Log;
import android.view.View;

import e.c.b.a.a_2;
import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;
import app.model.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the snapshot of the user's chat list and starts one ChatItemListener per chat key.
 */
class ChatListListener implements r {
    final MainHomePageActivity homeActivity;
    final String mainNodeId;
    final g_2 userChatRef;
    final g_2 rootRef;

    ChatListListener(MainHomePageActivity homeActivity, String mainNodeId, g_2 userChatRef, g_2 rootRef) {
        this.homeActivity = homeActivity;
        this.mainNodeId = mainNodeId;
        this.userChatRef = userChatRef;
        this.rootRef = rootRef;
    }

    @Override
    public void a(b_2 dataSnapshot) {
        if (dataSnapshot.a()) {
            List<String> strFirebaseChatMessageID = new ArrayList<>();
            List<String> strIsGroup = new ArrayList<>();

            homeActivity.intTotalChatCount = 0;
            // Keys are rebuilt from scratch on every snapshot, so their order matches this
            // snapshot's children.
            homeActivity.chatKeys.clear();

            Log.d(homeActivity.logTag, "sam the firebase user main 399 dataSnapshot.getValue() " + dataSnapshot.d());
            for (b_2 messageSnapshot : dataSnapshot.b()) {
                String strChatKey = messageSnapshot.c();
                homeActivity.chatKeys.add(strChatKey);
                ChatMessageInfo pojoChatMessageList = e.l.b.r.v.x0.o.a_2.a(messageSnapshot.a.f.getValue(), ChatMessageInfo.class);
                // This list is used only for its size. ChatMessageListener reads the chat message
                // id again later.
                strFirebaseChatMessageID.add(pojoChatMessageList.getUserFirebaseChatMessageID());
                strIsGroup.add(pojoChatMessageList.getIsGroupChat());
            }

            homeActivity.loadedIndex = 0;
            homeActivity.loadedCount = 0;
            homeActivity.lastChatKey = "";
            homeActivity.chatList.clear();

            homeActivity.chatAdapter.notifyDataSetChanged();
            Log.d(homeActivity.logTag, "sam the list we before 332 have is " + strFirebaseChatMessageID.size());

            if (strFirebaseChatMessageID.size() > 0) {
                // Visits keys from last to first. Both values below hold the same key, which
                // ChatItemListener receives as chatKey and chatKeyAlt.
                for (int i = strFirebaseChatMessageID.size()-1; i >= 0; i--) {
                    a_2.b("sam the list we inside 339 have is ", i, homeActivity.logTag);

                    final String strMainNodeId = homeActivity.chatKeys.get(i);
                    final String strChatKey = homeActivity.chatKeys.get(i);

                    final g_2 chatRef = j_2.c().b();
                    chatRef.a(true);
                    g_2 userMasterRef = chatRef.b("userMasterTable")
                            .b(strChatKey);

                    userMasterRef.a(new ChatItemListener(this, strChatKey, strMainNodeId, chatRef));
                    homeActivity.chatAdapter.notifyDataSetChanged();
                }
                homeActivity.chatAdapter.notifyDataSetChanged();
                homeActivity.firstLoad = false;
            } else {
                // no child in a data snapshot
                Log.d(homeActivity.logTag, "sam the list else part we have is " + strFirebaseChatMessageID.size());
                // A snapshot with no children shows the empty-chat text instead of the list.
                homeActivity.chatListView.setVisibility(View.GONE);
                homeActivity.noChatView.setVisibility(View.VISIBLE);
            }
            homeActivity.chatAdapter.notifyDataSetChanged();
            userChatRef.b(this);
            rootRef.b(this);

        } else {
            homeActivity.chatListView.setVisibility(View.GONE);
            homeActivity.noChatView.setVisibility(View.VISIBLE);
        }
        // Set in every branch, so from now on onResume refetches even when no chat exists.
        homeActivity.firstLoad = false;
        homeActivity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void a(c_2 databaseError) {
        homeActivity.chatListView.setVisibility(View.GONE);
        homeActivity.noChatView.setVisibility(View.VISIBLE);
    }
}
