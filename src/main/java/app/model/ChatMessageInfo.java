/*
 * Bean with two public strings, a Firebase chat message id and a group chat value, both null until
 * set.
 */
package app.model;

public class ChatMessageInfo {
    public String userFirebaseChatMessageID;
    public String isGroupChat;

    /**
     * The no-argument constructor leaves both fields unset, so values come only from setters or
     * direct field access.
     */
    public ChatMessageInfo() {
    }


    public String getIsGroupChat() {
        return isGroupChat;
    }

    public void setIsGroupChat(String isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    public String getUserFirebaseChatMessageID() {
        return userFirebaseChatMessageID;
    }

    public void setUserFirebaseChatMessageID(String userFirebaseChatMessageID) {
        this.userFirebaseChatMessageID = userFirebaseChatMessageID;
    }
}
