/*
 * Mutable row for a chat list holding eleven public strings. These are a user id, name and image,
 * a notification value, the last message and its time, Firebase chat message and user ids, group
 * and match values, and a sender id. The constructor fills all eleven positionally, and a getter
 * and setter exist for each.
 */
package app.model;

public class ChatItem {
    public String strUserID;
    public String strNotification;
    public String strUserName;
    public String strUserImage;
    public String strLastMessage;
    public String strLastTime;
    /**
     * The Firebase ids sit beside the app's own user id; nothing in this class links or checks one
     * against the other.
     */
    public String strFirebaseChatMessageID;
    public String strFirebaseUserID;
    /**
     * The group chat and match values are strings, not booleans, so callers compare text and no
     * value is validated here.
     */
    public String strIsGroupChat;
    public String strSenderID;
    public String strIsMatch;

    /**
     * Parameter order: user id, name, image, then notification before last message and time. That
     * differs from the field order, where notification comes second. After those come the Firebase
     * message id, Firebase user id, group, sender and match. Every parameter is a String, so a
     * misordered call compiles and silently stores values in the wrong fields.
     */
    public ChatItem(String strUserID, String strUserName, String strUserImage,
                    String strNotification, String strLastMessage,
                    String strLastTime, String strFirebaseChatMessageID,
                    String strFirebaseUserID, String strIsGroupChat, String strSenderID, String strIsMatch) {
        this.strUserID = strUserID;
        this.strUserName = strUserName;
        this.strUserImage = strUserImage;
        this.strNotification = strNotification;
        this.strLastMessage = strLastMessage;
        this.strLastTime = strLastTime;
        this.strFirebaseChatMessageID = strFirebaseChatMessageID;
        this.strFirebaseUserID = strFirebaseUserID;
        this.strIsGroupChat = strIsGroupChat;
        this.strSenderID = strSenderID;
        this.strIsMatch = strIsMatch;
    }

    public String getStrFirebaseChatMessageID() {
        return strFirebaseChatMessageID;
    }

    /**
     * Setters assign directly with no null or format checks, so any field can be replaced with
     * null after construction.
     */
    public void setStrFirebaseChatMessageID(String strFirebaseChatMessageID) {
        this.strFirebaseChatMessageID = strFirebaseChatMessageID;
    }

    public String getStrFirebaseUserID() {
        return strFirebaseUserID;
    }

    public void setStrFirebaseUserID(String strFirebaseUserID) {
        this.strFirebaseUserID = strFirebaseUserID;
    }

    public String getStrIsGroupChat() {
        return strIsGroupChat;
    }

    public void setStrIsGroupChat(String strIsGroupChat) {
        this.strIsGroupChat = strIsGroupChat;
    }

    public String getStrIsMatch() {
        return strIsMatch;
    }

    public void setStrIsMatch(String strIsMatch) {
        this.strIsMatch = strIsMatch;
    }

    public String getStrLastMessage() {
        return strLastMessage;
    }

    public void setStrLastMessage(String strLastMessage) {
        this.strLastMessage = strLastMessage;
    }

    public String getStrLastTime() {
        return strLastTime;
    }

    public void setStrLastTime(String strLastTime) {
        this.strLastTime = strLastTime;
    }

    public String getStrNotification() {
        return strNotification;
    }

    public void setStrNotification(String strNotification) {
        this.strNotification = strNotification;
    }

    public String getStrSenderID() {
        return strSenderID;
    }

    public void setStrSenderID(String strSenderID) {
        this.strSenderID = strSenderID;
    }

    public String getStrUserID() {
        return strUserID;
    }

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public String getStrUserImage() {
        return strUserImage;
    }

    public void setStrUserImage(String strUserImage) {
        this.strUserImage = strUserImage;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }
}
