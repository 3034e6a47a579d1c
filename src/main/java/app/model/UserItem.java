/*
 * Plain holder for five public user strings: profile image address, id, active state, a
 * remove-list value and name. With no declared constructor, all start null and are filled through
 * setters or direct access.
 */
package app.model;

public class UserItem {
    /**
     * Active state and remove-list are strings, so callers compare text; no allowed values are
     * enforced here.
     */
    public String userProfileImageUrl, userID, userIsActive, userRemoveList, userName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserIsActive() {
        return userIsActive;
    }

    public void setUserIsActive(String userIsActive) {
        this.userIsActive = userIsActive;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfileImageUrl() {
        return userProfileImageUrl;
    }

    public void setUserProfileImageUrl(String userProfileImageUrl) {
        this.userProfileImageUrl = userProfileImageUrl;
    }

    public String getUserRemoveList() {
        return userRemoveList;
    }

    public void setUserRemoveList(String userRemoveList) {
        this.userRemoveList = userRemoveList;
    }
}
