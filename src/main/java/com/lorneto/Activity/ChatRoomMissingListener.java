package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.r;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomMissingListener implements r {
    public final ChatRoomCheckListener checkListener;
    public final g_2 databaseRoot;

    public ChatRoomMissingListener(ChatRoomCheckListener chatRoomCheckListener, g_2 databaseRoot) {
        this.checkListener = chatRoomCheckListener;
        this.databaseRoot = databaseRoot;
    }

    @Override
    public void a(b_2 dataSnapshot) {

        if (dataSnapshot.a()) {
            Map newPost = (Map) dataSnapshot.d();
            final String strTimeStamp = String.valueOf(System.currentTimeMillis());

            if (newPost != null) {
                Log.d("MainMatchProfileListActivity", "sam the arraylist new snapshot second parent it exist " + newPost.get("userFirebaseChatMessageID"));
                if (newPost.get("userFirebaseChatMessageID") != null) {
                    HashMap<String, Object> mapUserChat = new HashMap<>();
                    checkListener.activity.pendingChatId = newPost.get("userFirebaseChatMessageID").toString();
                    mapUserChat.put("userFirebaseChatMessageID", checkListener.activity.pendingChatId);
                    mapUserChat.put("isGroupChat", "0");
                    mapUserChat.put("timeStamp", strTimeStamp);
                    checkListener.rootRef.b("chatListMasterTable").b(checkListener.friendFirebaseUserId).b("userChatList").b(checkListener.loggedFirebaseUserId).a((Object) mapUserChat).a(new ChatIdUpdateOnSetListener(ChatRoomMissingListener.this));

                } else {
                    HashMap<String, Object> mapUserChat = new HashMap<>();
                    checkListener.activity.pendingChatId = checkListener.chatMessageId;
                    mapUserChat.put("userFirebaseChatMessageID", checkListener.activity.pendingChatId);
                    mapUserChat.put("isGroupChat", "0");
                    mapUserChat.put("timeStamp", strTimeStamp);
                    checkListener.rootRef.b("chatListMasterTable").b(checkListener.friendFirebaseUserId).b("userChatList").b(checkListener.loggedFirebaseUserId).a((Object) mapUserChat).a(new ChatIdUpdateOnCreateListener(ChatRoomMissingListener.this));

                }
            }

        } else {
            final String strTimeStamp = String.valueOf(System.currentTimeMillis());
            HashMap<String, Object> mapUserChat1 = new HashMap<>();
            mapUserChat1.put("userFirebaseChatMessageID", checkListener.chatMessageId);
            mapUserChat1.put("isGroupChat", "0");
            mapUserChat1.put("timeStamp", strTimeStamp);
            databaseRoot.b("chatListMasterTable").b(checkListener.loggedFirebaseUserId).b("userChatList").b(checkListener.friendFirebaseUserId).a((Object) mapUserChat1).a(new ChatIdUpdateFallbackListener(ChatRoomMissingListener.this));

            HashMap<String, Object> mapUserChat2 = new HashMap<>();
            mapUserChat2.put("userFirebaseChatMessageID", checkListener.chatMessageId);
            mapUserChat2.put("isGroupChat", "0");
            mapUserChat2.put("timeStamp", strTimeStamp);
            checkListener.rootRef.b("chatListMasterTable").b(checkListener.friendFirebaseUserId).b("userChatList").b(checkListener.loggedFirebaseUserId).a((Object) mapUserChat2).a(new ChatIdLocalUpdateListener(ChatRoomMissingListener.this));
        }
    }

    @Override
    public void a(c_2 databaseError) {

    }
}
