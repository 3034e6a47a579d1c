package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.r;

import java.util.HashMap;
import java.util.Map;

public class ChatMissingListener implements r {
    public final ChatPairListener pair;
    public final g_2 reference;

    public ChatMissingListener(ChatPairListener pair, g_2 reference) {
        this.pair = pair;
        this.reference = reference;
    }

    @Override
    public void a(b_2 snapshot) {
        if (snapshot.a()) {
            Map map = (Map) snapshot.d();
            String timeNow = String.valueOf(System.currentTimeMillis());
            if (map != null) {
                Log.d("MainMatchProfileListActivity",
                        "alex the arraylist new snapshot second parent it exist " + map.get("userFirebaseChatMessageID"));
                if (map.get("userFirebaseChatMessageID") != null) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    pair.activity.commonChatMessageId = map.get("userFirebaseChatMessageID").toString();
                    map1.put("userFirebaseChatMessageID", pair.activity.commonChatMessageId);
                    map1.put("isGroupChat", "0");
                    map1.put("timeStamp", timeNow);
                    pair.reference.b("chatListMasterTable")
                            .b(pair.friendFirebaseId).b("userChatList").b(pair.loggedFirebaseId)
                            .a((Object) map1).a(new CommonChatIdSetListener(this));
                } else {
                    HashMap<String, Object> map1 = new HashMap<>();
                    pair.activity.commonChatMessageId = pair.candidateChatId;
                    map1.put("userFirebaseChatMessageID", pair.activity.commonChatMessageId);
                    map1.put("isGroupChat", "0");
                    map1.put("timeStamp", timeNow);
                    pair.reference.b("chatListMasterTable")
                            .b(pair.friendFirebaseId).b("userChatList").b(pair.loggedFirebaseId)
                            .a((Object) map1).a(new CommonChatIdAssignListener(this));
                }
            }
        } else {
            String timeNow = String.valueOf(System.currentTimeMillis());
            HashMap<String, Object> map = new HashMap<>();
            map.put("userFirebaseChatMessageID", pair.candidateChatId);
            map.put("isGroupChat", "0");
            map.put("timeStamp", timeNow);
            reference.b("chatListMasterTable")
                    .b(pair.loggedFirebaseId).b("userChatList").b(pair.friendFirebaseId)
                    .a((Object) map).a(new ChatIdWriteListener(this));
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("userFirebaseChatMessageID", pair.candidateChatId);
            map1.put("isGroupChat", "0");
            map1.put("timeStamp", timeNow);
            pair.reference.b("chatListMasterTable")
                    .b(pair.friendFirebaseId)
                    .b("userChatList")
                    .b(pair.loggedFirebaseId)
                    .a((Object) map1)
                    .a(new LocalChatIdListener(this));
        }
    }

    @Override
    public void a(c_2 error) {
    }
}
