package com.lorneto.Activity;

import android.os.Handler;
import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.r;
import e.l.b.r.v.x0.o.a_2;
import app.model.UserItem;

/**
 * Reads one chat partner from userMasterTable/<chatKey> and schedules a ChatItemTask for them.
 */
class ChatItemListener implements r {
    final ChatListListener listListener;
    final String chatKey;
    final String chatKeyAlt;
    final g_2 rootRef;

    ChatItemListener(ChatListListener listListener, String chatKey, String chatKeyAlt, g_2 rootRef) {
        this.listListener = listListener;
        this.chatKey = chatKey;
        this.chatKeyAlt = chatKeyAlt;
        this.rootRef = rootRef;
    }

    @Override
    public void a(b_2 snapshot) {
        if (snapshot.a()) {
            UserItem pojoUserList = a_2.a(snapshot.a.f.getValue(), UserItem.class);
            Log.d(listListener.homeActivity.logTag, "sam the list we inside 360 getUserID have is " + pojoUserList.getUserID());

            // The signed-in user's own node is skipped, so it never appears as a chat partner.
            if (!listListener.homeActivity.userId.equals(pojoUserList.getUserID())) {

                final String strFriendUserId = pojoUserList.getUserID();
                Log.d(listListener.homeActivity.logTag, "sam the list we inside 363 getUserID have is " + pojoUserList.getUserID());

                final String strFriendName = pojoUserList.getUserName();
                final String strUserOnlineStatus = pojoUserList.getUserIsActive();
                final String strFriendImage = pojoUserList.getUserProfileImageUrl();

                Log.d(listListener.homeActivity.logTag, "sam the list we inside 369 strMainNodeId have is " + chatKey);

                // The task runs 1000 ms later. The match and removed-user lists that the resulting
                // item is checked against are filled by separate asynchronous reads.
                new Handler()
                        .postDelayed(new ChatItemTask(this, strFriendName, strFriendUserId, strFriendImage), 1000);
            }
            listListener.homeActivity.chatAdapter.notifyDataSetChanged();
            rootRef.b(this);
        } else {
            e.c.b.a.a_2.b(e.c.b.a.a_2.a("sam the chat else part of no data snapshot chat "), chatKey, listListener.homeActivity.logTag);
        }
        listListener.homeActivity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void a(c_2 databaseError) {

    }
}
