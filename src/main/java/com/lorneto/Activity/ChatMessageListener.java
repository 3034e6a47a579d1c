package com.lorneto.Activity;

import android.util.Log;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.n_2;
import e.l.b.r.r;

/**
 * Turns the stored chat message id into a query on that chat's messages under
 * chatReorderMasterTable.
 */
class ChatMessageListener implements r {
    final ChatItemTask itemTask;
    final g_2 messageRef;

    ChatMessageListener(ChatItemTask itemTask, g_2 messageRef) {
        this.itemTask = itemTask;
        this.messageRef = messageRef;
    }

    @Override
    public void a(b_2 dataSnapshot) {
        Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the firebase user chat message data snapshot is " + dataSnapshot.d());
        Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 384 strMainNodeId have is " + itemTask.itemListener.chatKey);

        // When the id node is missing nothing further happens, so the chat is neither counted nor
        // listed.
        if (dataSnapshot.a()) {
            // This string is used as a path key, so whatever the node holds is converted with
            // toString first.
            final String chatMessageId = dataSnapshot.d().toString();

            Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 387 have user name is " + itemTask.userName + " and strFirebaseChatMessageID[0] is " + chatMessageId);

            Log.d(itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 388 getUserID have is " + chatMessageId);

            g_2 rootRef = j_2.c().b();

            // last message of this chat
            n_2 lastMessageQuery = rootRef.b("chatReorderMasterTable")
                    .b(chatMessageId)
                    .b("chatMessages")
                    .b()
                    .a(1);

            lastMessageQuery.a(true);
            rootRef.a(true);

            lastMessageQuery.a(new ChatMessageDetailListener(this, chatMessageId, rootRef));

            itemTask.itemListener.listListener.homeActivity.chatAdapter.notifyDataSetChanged();
            messageRef.b(this);
        }
    }

    @Override
    public void a(c_2 databaseError) {

    }
}
