package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;

import java.util.HashMap;
import java.util.Objects;

public class ChatPairListener implements r {
    public final MainMatchProfileListActivity activity;
    public final String friendFirebaseId;
    public final String loggedFirebaseId;
    public final String candidateChatId;
    public final String friendUserId;
    public final String friendName;
    public final String friendImageUrl;
    public final boolean isItsAMatch;
    public final g_2 reference;

    public ChatPairListener(
            MainMatchProfileListActivity activity,
            String friendFirebaseId,
            String loggedFirebaseId,
            String candidateChatId,
            String friendUserId,
            String friendName,
            String friendImageUrl,
            boolean isItsAMatch,
            g_2 reference
    ) {
        this.activity = activity;
        this.friendFirebaseId = friendFirebaseId;
        this.loggedFirebaseId = loggedFirebaseId;
        this.candidateChatId = candidateChatId;
        this.friendUserId = friendUserId;
        this.friendName = friendName;
        this.friendImageUrl = friendImageUrl;
        this.isItsAMatch = isItsAMatch;
        this.reference = reference;
    }

    @Override
    public void a(b_2 snapshot) {
        if (snapshot.a()) {
            Log.d("MainMatchProfileListActivity",
                    "alex the arraylist new snapshot parent it exist dataSnapshot.getValue().toString() "
                            + snapshot.d().toString());
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID "
                            + snapshot.a("userFirebaseChatMessageID").d());
            if (!snapshot.a("userFirebaseChatMessageID").a()) {
                g_2 chatRef = j_2.c()
                        .a("chatListMasterTable")
                        .b(friendFirebaseId).b("userChatList").b(loggedFirebaseId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("userFirebaseChatMessageID", candidateChatId);
                map.put("timeStamp", "");
                chatRef.a(true);
                chatRef.a(map);
                activity.chatMessageId = candidateChatId;
            } else if (snapshot.a("userFirebaseChatMessageID").d() != null) {
                activity.chatMessageId = Objects.requireNonNull(
                        snapshot.a("userFirebaseChatMessageID").d()).toString();
            } else {
                activity.chatMessageId = candidateChatId;
            }
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist after strFriendFirebaseChatMessageID "
                            + activity.chatMessageId);
            g_2 existsRef = j_2.c().b();
            existsRef.a(true);
            existsRef.b("chatListMasterTable").b(loggedFirebaseId).b("userChatList")
                    .b(friendFirebaseId).a(new ChatExistsListener(this, existsRef));
        } else {
            g_2 missingRef = j_2.c().b();
            missingRef.a(true);
            missingRef.b("chatListMasterTable").b(loggedFirebaseId).b("userChatList")
                    .b(friendFirebaseId).a(new ChatMissingListener(this, missingRef));
        }
    }

    @Override
    public void a(c_2 error) {
        Log.d("MainMatchProfileListActivity", "alex the arraylist error 2 is  " + error.b);
    }
}
