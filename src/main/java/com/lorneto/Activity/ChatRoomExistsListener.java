package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;

import java.util.HashMap;
import java.util.Objects;

public class ChatRoomExistsListener implements r {
    public final ChatRoomCheckListener checkListener;
    public final g_2 databaseRoot;

    public ChatRoomExistsListener(ChatRoomCheckListener checkListener, g_2 databaseRoot) {
        this.checkListener = checkListener;
        this.databaseRoot = databaseRoot;
    }

    @Override
    public void a(b_2 dataSnapshot) {

        if (dataSnapshot.a()) {


            final String strUserNameToken = "userFirebaseChatMessageID";
            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID " + dataSnapshot.a(strUserNameToken).d());

            if (!dataSnapshot.a(strUserNameToken).a()) {

                g_2 databaseRef = j_2.c().a("chatListMasterTable").b(checkListener.loggedFirebaseUserId).b("userChatList").b(checkListener.friendFirebaseUserId);
                HashMap<String, Object> mapUserChat = new HashMap<>();
                mapUserChat.put("userFirebaseChatMessageID", checkListener.chatMessageId);
                mapUserChat.put("timeStamp", "");
                databaseRef.a(mapUserChat);
                checkListener.activity.pendingChatId = checkListener.chatMessageId;
            } else {
                if (dataSnapshot.a(strUserNameToken).d() != null) {
                    checkListener.activity.pendingChatId = Objects.requireNonNull(dataSnapshot.a(strUserNameToken).d()).toString();
                } else {
                    checkListener.activity.pendingChatId = checkListener.chatMessageId;
                }
            }

            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist after strUserFirebaseChatMessageID " + checkListener.activity.pendingChatId);
            checkListener.activity.createNewConversation(checkListener.friendUserId, checkListener.activity.pendingChatId, checkListener.friendUserName, checkListener.loggedFirebaseUserId, checkListener.friendFirebaseUserId, checkListener.imageUrl, checkListener.itsAMatch);


        } else {
            final String strTimeStamp = String.valueOf(System.currentTimeMillis());

            HashMap<String, Object> mapUserChat = new HashMap<>();
            mapUserChat.put("userFirebaseChatMessageID", checkListener.activity.firebaseChatId);
            mapUserChat.put("isGroupChat", "0");
            mapUserChat.put("timeStamp", strTimeStamp);
            databaseRoot.a(true);
            databaseRoot.b("chatListMasterTable").b(checkListener.loggedFirebaseUserId).b("userChatList").b(checkListener.friendFirebaseUserId).a((Object) mapUserChat).a(new ChatMessageIdSaveListener(ChatRoomExistsListener.this));
        }
    }

    @Override
    public void a(c_2 databaseError) {

    }
}
