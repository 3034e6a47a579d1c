/*
 * Receives the last message of one chat and decides whether that chat enters the activity's
 * chatList. It fills the activity's scratch fields lastMessage, lastMessageTime, lastIsMatch and
 * lastSenderId from the message, and counts the chat if a message text was found. A ChatItem is
 * added only while the list holds fewer than seven items and the partner is among the first
 * matches and not on the removed list. The scratch fields are cleared at the end so the next chat
 * starts from empty, and the list and no-chat views are toggled by whether chatList is empty.
 */
package com.lorneto.Activity;

import android.util.Log;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.media.AppUtils;
import common.util.ApiHelper;
import app.model.ChatItem;
import app.model.MessageItem;

class ChatMessageDetailListener implements ValueEventListener {
    final ChatMessageListener messageListener;
    final String chatMessageId;
    final DatabaseReference rootRef;

    ChatMessageDetailListener(ChatMessageListener messageListener, String chatMessageId, DatabaseReference rootRef) {
        this.messageListener = messageListener;
        this.chatMessageId = chatMessageId;
        this.rootRef = rootRef;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            try {
                // The query is limited to one child, so this loop normally runs once; if more
                // children arrived, the values of the last one would be kept.
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 401 getUserID have is is of " + singleSnapshot.getKey());
                    MessageItem pojoMessage = singleSnapshot.getValue(MessageItem.class);
                    Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the list we inside 407 chat have is " + pojoMessage.getTime());

                    Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the firebase the last is match message " + pojoMessage.getIsMatch());
                    // These activity fields hand values from this loop to the ChatItem built
                    // below; all but lastSenderId are reset to empty strings further down.
                    messageListener.itemTask.itemListener.listListener.homeActivity.lastIsMatch = pojoMessage.getIsMatch();
                    Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the firebase the last message of " + chatMessageId + " we have is " + pojoMessage.getMessage() + " and id we have is " + pojoMessage.getSender());
                    // Text messages keep their text; media messages become the label Image or
                    // Video. A media message that is neither leaves lastMessage as it was, which
                    // is empty here because each run ends by clearing it, so such a chat is
                    // neither counted nor listed.
                    if (pojoMessage.getIsMedia().equals("false")) {
                        messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage = pojoMessage.getMessage();
                        messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime = pojoMessage.getTime();
                    } else if (pojoMessage.getIsMedia().equals("true")) {
                        if (pojoMessage.getIsImage().equals("true")) {
                            messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage = "Image";
                            messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime = pojoMessage.getTime();
                        } else if (pojoMessage.getIsVideo().equals("true")) {
                            messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage = "Video";
                            messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime = pojoMessage.getTime();
                        }
                    }
                    // lastSenderId is taken from every message, whatever its type.
                    messageListener.itemTask.itemListener.listListener.homeActivity.lastSenderId = pojoMessage.getSender();
                }
            } catch (Exception ex) {
                Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the firebase the last message exception is of " + ex);
            }
            rootRef.removeEventListener(this);
        }

        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the list we inside 443 strLastMessage have is "), messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);
        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the list we inside 443 strLastMessageTime have is "), messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);

        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the firebase the last message of parent ").append(chatMessageId).append(" we have is "), messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);

        // An empty lastMessage means no usable last message was found, so the chat is neither
        // counted nor listed.
        if (!messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage.equals("")) {
            messageListener.itemTask.itemListener.listListener.homeActivity.intTotalChatCount++;

            ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("sam the firebase intTotalChatCount "), messageListener.itemTask.itemListener.listListener.homeActivity.intTotalChatCount, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);

            Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the firebase arrayListRemovedUser "+ messageListener.itemTask.itemListener.listListener.homeActivity.arrayListRemovedUser.size());

            Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the activeChatListArrayList is "+ messageListener.itemTask.itemListener.listListener.homeActivity.chatList.size());

            ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the arrayListAlreadyMatch strFriendUserID is "), messageListener.itemTask.userId, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);

            Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the arrayListAlreadyMatch is "+ messageListener.itemTask.itemListener.listListener.homeActivity.arrayListAlreadyMatch.size());
            Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the arrayListAlreadyMatch string is "+ messageListener.itemTask.itemListener.listListener.homeActivity.arrayListAlreadyMatch.toString());

            // Seven is the most ids arrayListAlreadyMatch can hold (see handleMatchFriendList);
            // once chatList has seven items, later chats are still counted above but not added.
            if (messageListener.itemTask.itemListener.listListener.homeActivity.chatList.size() < 7) {
                // A partner is listed only if their user id is among the first matches, so an
                // empty match list admits nobody.
                if (!messageListener.itemTask.itemListener.listListener.homeActivity.arrayListAlreadyMatch.isEmpty()
                        && messageListener.itemTask.itemListener.listListener.homeActivity.arrayListAlreadyMatch.contains(messageListener.itemTask.userId)) {
                    // An empty removed list excludes nobody, so the else branch adds the item
                    // without a contains check; otherwise partners found in arrayListRemovedUser
                    // are skipped.
                    if (!messageListener.itemTask.itemListener.listListener.homeActivity.arrayListRemovedUser.isEmpty()) {
                        if (!messageListener.itemTask.itemListener.listListener.homeActivity.arrayListRemovedUser.contains(messageListener.itemTask.userId)) {

                            // Arguments in order: partner id, capitalized partner name, image url,
                            // an empty string, last message text, its time, the chat message id,
                            // chatKeyAlt, the string 0, last sender id and the is-match value.
                            ChatItem pojoUserListitem = new ChatItem(
                                    messageListener.itemTask.userId,
                                    AppUtils.capitalize(messageListener.itemTask.userName),
                                    messageListener.itemTask.profileImageUrl,
                                    "",
                                    messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage,
                                    messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime,
                                    chatMessageId,
                                    messageListener.itemTask.itemListener.chatKeyAlt,
                                    "0",
                                    messageListener.itemTask.itemListener.listListener.homeActivity.lastSenderId,
                                    messageListener.itemTask.itemListener.listListener.homeActivity.lastIsMatch);

                            ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the user chat list in firebase is :"), messageListener.itemTask.userName, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);
                            messageListener.itemTask.itemListener.listListener.homeActivity.chatList.add(pojoUserListitem);
                        }

                    } else {
                        ChatItem pojoUserListitem = new ChatItem(
                                messageListener.itemTask.userId,
                                AppUtils.capitalize(messageListener.itemTask.userName),
                                messageListener.itemTask.profileImageUrl,
                                "",
                                messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage,
                                messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime,
                                chatMessageId,
                                messageListener.itemTask.itemListener.chatKeyAlt,
                                "0",
                                messageListener.itemTask.itemListener.listListener.homeActivity.lastSenderId,
                                messageListener.itemTask.itemListener.listListener.homeActivity.lastIsMatch);
                        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the user chat list in firebase is :"), messageListener.itemTask.userName, messageListener.itemTask.itemListener.listListener.homeActivity.logTag);
                        messageListener.itemTask.itemListener.listListener.homeActivity.chatList.add(pojoUserListitem);
                    }
                }
            }
        }

        // Clearing here keeps one chat's last message from leaking into the next chat's callback;
        // lastSenderId is not cleared and is overwritten by the next message read.
        messageListener.itemTask.itemListener.listListener.homeActivity.lastMessageTime = "";
        messageListener.itemTask.itemListener.listListener.homeActivity.lastMessage = "";
        messageListener.itemTask.itemListener.listListener.homeActivity.lastIsMatch = "";

        Log.d(messageListener.itemTask.itemListener.listListener.homeActivity.logTag, "sam the last message insert and sixe arraylist firebase is :" + messageListener.itemTask.itemListener.listListener.homeActivity.chatList.size());
        messageListener.itemTask.itemListener.listListener.homeActivity.chatAdapter.notifyDataSetChanged();

        messageListener.itemTask.itemListener.listListener.homeActivity.firstLoad = false;

        // Visibility follows chatList after every chat callback, so the empty view can show while
        // other chats are still loading and be swapped out when one is added.
        if (messageListener.itemTask.itemListener.listListener.homeActivity.chatList.size() > 0) {
            messageListener.itemTask.itemListener.listListener.homeActivity.noChatView.setVisibility(View.GONE);
            messageListener.itemTask.itemListener.listListener.homeActivity.chatListView.setVisibility(View.VISIBLE);
        } else {
            messageListener.itemTask.itemListener.listListener.homeActivity.chatListView.setVisibility(View.GONE);
            messageListener.itemTask.itemListener.listListener.homeActivity.noChatView.setVisibility(View.VISIBLE);
        }

        messageListener.itemTask.itemListener.listListener.homeActivity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
