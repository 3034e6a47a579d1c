/*
 * Mutable chat message with thirteen public string fields. They cover the text, sender, user and
 * time, an invitation id, document type, document user id and title, and image, video, media,
 * document and match values. Each field has a getter and setter.
 */
package app.model;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every value starts
 * from its initializer.
 */
public class MessageItem {
    /**
     * Every field starts as an empty string rather than null, so a fresh message can be read and
     * compared with equals without a null check. Setters can still store null.
     */
    public String message = "";
    public String sender = "";
    public String user = "";
    public String time = "";
    public String invitationID = "";
    public String docType = "";
    public String docUserID = "";
    /**
     * The is-prefixed values are strings, not booleans, and nothing here makes them exclusive, so
     * one message may mark image and video at once.
     */
    public String isImage = "";
    public String isVideo = "";
    public String docTitle = "";
    public String isMedia = "";
    public String isDoc = "";
    public String isMatch = "";

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocUserID() {
        return docUserID;
    }

    public void setDocUserID(String docUserID) {
        this.docUserID = docUserID;
    }

    public String getInvitationID() {
        return invitationID;
    }

    public void setInvitationID(String invitationID) {
        this.invitationID = invitationID;
    }

    public String getIsDoc() {
        return isDoc;
    }

    public void setIsDoc(String isDoc) {
        this.isDoc = isDoc;
    }

    public String getIsImage() {
        return isImage;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public String getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(String isMatch) {
        this.isMatch = isMatch;
    }

    public String getIsMedia() {
        return isMedia;
    }

    public void setIsMedia(String isMedia) {
        this.isMedia = isMedia;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Plain assignment: no trimming or checks, so whatever the caller passes is kept as is.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
