package app.callback;

/**
 * Delivers a profile as seven positional strings, so argument order matters: an action code ("1" like, "0" reject,
 * "-1" initial card), then the user's id, name, location, Firebase id, image and FCM token.
 */
public interface ProfileCallback {
    void onProfileLoaded(String strActionCode, String strUserID, String strUserName, String strLocation, String strFirebaseID,
           String strImageUrl, String strFCMToken);

    void onProfileUpdated(String strActionCode, String strUserID, String strUserName, String strLocation, String strFirebaseID,
           String strImageUrl, String strFCMToken);
}
