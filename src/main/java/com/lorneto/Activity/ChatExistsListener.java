package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;

import java.util.HashMap;
import java.util.Objects;

public class ChatExistsListener implements r {
    public final ChatPairListener pair;
    public final g_2 reference;

    public ChatExistsListener(ChatPairListener pair, g_2 reference) {
        this.pair = pair;
        this.reference = reference;
    }

    @Override
    public void a(b_2 snapshot) {
        if (snapshot.a()) {
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist before strFriendFirebaseChatMessageID "
                            + snapshot.a("userFirebaseChatMessageID").d());
            if (!snapshot.a("userFirebaseChatMessageID").a()) {
                g_2 chatRef = j_2.c()
                        .a("chatListMasterTable")
                        .b(pair.loggedFirebaseId)
                        .b("userChatList")
                        .b(pair.friendFirebaseId);
                HashMap<String, Object> map = new HashMap<>();
                map.put("userFirebaseChatMessageID", pair.candidateChatId);
                map.put("timeStamp", "");
                chatRef.a(map);
                pair.activity.commonChatMessageId = pair.candidateChatId;
            } else if (snapshot.a("userFirebaseChatMessageID").d() != null) {
                pair.activity.commonChatMessageId = Objects.requireNonNull(
                        snapshot.a("userFirebaseChatMessageID").d()).toString();
            } else {
                pair.activity.commonChatMessageId = pair.candidateChatId;
            }
            Log.d("MainMatchProfileListActivity",
                    "alex the dialog close in checkChatAlreadyCreated if dataexist after strUserFirebaseChatMessageID "
                            + pair.activity.commonChatMessageId);
            pair.activity.createNewConversation(pair.friendUserId,
                    pair.activity.commonChatMessageId, pair.friendName,
                    pair.loggedFirebaseId, pair.friendFirebaseId, pair.friendImageUrl, pair.isItsAMatch);
        } else {
            String timeNow = String.valueOf(System.currentTimeMillis());
            HashMap<String, Object> map = new HashMap<>();
            map.put("userFirebaseChatMessageID", pair.activity.chatMessageId);
            map.put("isGroupChat", "0");
            map.put("timeStamp", timeNow);
            reference.a(true);
            reference.b("chatListMasterTable")
                    .b(pair.loggedFirebaseId).b("userChatList").b(pair.friendFirebaseId)
                    .a((Object) map).a(new ChatIdSetListener(this));
        }
    }

    @Override
    public void a(c_2 error) {
    }
}
