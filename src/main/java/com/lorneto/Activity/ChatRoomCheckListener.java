package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;

import java.util.HashMap;
import java.util.Objects;

// Checks the friend's chat list entry for the logged user and then the logged user's entry for the friend.
public class ChatRoomCheckListener implements r {
    public final MainWhoLikeYouProfileListActivity activity;
    public final String friendFirebaseUserId;
    public final String loggedFirebaseUserId;
    public final String chatMessageId;
    public final String friendUserId;
    public final String friendUserName;
    public final String imageUrl;
    public final boolean itsAMatch;
    public final g_2 rootRef;

    public ChatRoomCheckListener(MainWhoLikeYouProfileListActivity activity,
                                 String friendFirebaseUserId, String loggedFirebaseUserId, String chatMessageId,
                                 String friendUserId, String friendUserName, String imageUrl,
                                 boolean itsAMatch, g_2 rootRef) {
        this.activity = activity;
        this.friendFirebaseUserId = friendFirebaseUserId;
        this.loggedFirebaseUserId = loggedFirebaseUserId;
        this.chatMessageId = chatMessageId;
        this.friendUserId = friendUserId;
        this.friendUserName = friendUserName;
        this.imageUrl = imageUrl;
        this.itsAMatch = itsAMatch;
        this.rootRef = rootRef;
    }

    @Override
    public void a(b_2 dataSnapshot) {

        if (dataSnapshot.a()) {
            Log.d("MainMatchProfileListActivity", "sam the arraylist new snapshot parent it exist dataSnapshot.getValue().toString() " + dataSnapshot.d().toString());

            final String strUserNameToken = "userFirebaseChatMessageID";
            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID " + dataSnapshot.a(strUserNameToken).d());

            if (!dataSnapshot.a(strUserNameToken).a()) {

                g_2 databaseRef = j_2.c().a("chatListMasterTable").b(friendFirebaseUserId).b("userChatList").b(loggedFirebaseUserId);
                HashMap<String, Object> mapUserChat = new HashMap<>();
                mapUserChat.put("userFirebaseChatMessageID", chatMessageId);
                mapUserChat.put("timeStamp", "");
                databaseRef.a(true);
                databaseRef.a(mapUserChat);
                activity.firebaseChatId = chatMessageId;
            } else {
                if (dataSnapshot.a(strUserNameToken).d() != null) {
                    activity.firebaseChatId = Objects.requireNonNull(dataSnapshot.a(strUserNameToken).d()).toString();
                } else {
                    activity.firebaseChatId = chatMessageId;
                }
            }

            Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated if dataexist after strFriendFirebaseChatMessageID " + activity.firebaseChatId);
            g_2 databaseRoot = j_2.c().b();
            databaseRoot.a(true);
            databaseRoot.b("chatListMasterTable").b(loggedFirebaseUserId).b("userChatList").b(friendFirebaseUserId).a(new ChatRoomExistsListener(ChatRoomCheckListener.this, databaseRoot));
        } else {
            g_2 databaseRoot = j_2.c().b();
            databaseRoot.a(true);
            databaseRoot.b("chatListMasterTable").b(loggedFirebaseUserId).b("userChatList").b(friendFirebaseUserId).a(new ChatRoomMissingListener(ChatRoomCheckListener.this, databaseRoot));
        }


    }

    @Override
    public void a(c_2 databaseError) {
        Log.d("MainMatchProfileListActivity", "sam the arraylist error 2 is  " + databaseError.b);
    }
}
