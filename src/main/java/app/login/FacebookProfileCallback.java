/*
 * Handles the Graph API reply for the logged-in Facebook user. It reads the first name, last name,
 * email and id from the JSON and builds a large profile picture address from the id. It stores the
 * email and id on SocialLoginScreen. Then it either registers the social user or, when the email
 * is empty or the text "null", clears the session and shows an error snackbar. The progress dialog
 * is dismissed on both paths, and the SDK logout runs only when parsing succeeds.
 */
package app.login;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;

/**
 * Turns the Facebook profile JSON into a social registration for SocialLoginScreen.
 */
public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final SocialLoginScreen loginScreen;

    public FacebookProfileCallback(SocialLoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // Starts an access token tracker and a profile tracker whose handlers are empty, then
            // asks the SDK to refresh the current profile. None of these results feed into the
            // values read below.
            new AccessTokenTracker() {
                @Override
                public void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                }
            }.startTracking();

            ProfileTracker profileTracker = new ProfileTracker() {
                @Override
                public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

                }
            };
            profileTracker.startTracking();

            Profile.fetchProfileForCurrentAccessToken();

            Log.d(loginScreen.logTag, "alex the response is " + response.toString());

            // getString throws JSONException for an absent key. A reply without "email", for
            // example, jumps to the catch block and never reaches the empty-email check.
            String strFirstName = object.getString("first_name");
            String strLastName = object.getString("last_name");

            String strEmail = object.getString("email");
            String strSocialId = object.getString("id");

            // The id fills a path segment followed by a large-size query; for id 123 the path part
            // is 123/picture with type=large.
            String strProfilePic = "https://graph.facebook.com/" + strSocialId + "/picture?type=large";

            Log.d(loginScreen.logTag, "alex the response email is " + strEmail);
            Log.d(loginScreen.logTag, "alex the response strProfilePic is " + strProfilePic);

            // The dialog is closed before either branch, so it is also closed when registration is
            // refused.
            if (loginScreen.progressDialog.isShowing()) {
                loginScreen.progressDialog.dismiss();
            }


            // Email and id are stored before the check, so the screen keeps them even when
            // registration is refused.
            loginScreen.email = strEmail;
            loginScreen.socialId = strSocialId;
            if (loginScreen.email.equals("") || loginScreen.email.equals("null")) {
                loginScreen.sessionManager.clear();
                AppUtils.showErrorSnack("Email Id not found with this account," +
                        "Please enter account which has email verified", loginScreen.firstNameField);

            } else {
                // The trailing "1" goes through unchanged as registerSocialUser's last argument.
                loginScreen.registerSocialUser(strFirstName, strLastName, strEmail, strSocialId, strProfilePic, "1");
            }

            // Runs after both branches, but a JSONException skips it and leaves the SDK session
            // logged in.
            LoginManager.getInstance().logOut();

        } catch (JSONException e) {
            // Parsing failures close the dialog without any message to the user.
            e.printStackTrace();

            if (loginScreen.progressDialog.isShowing())
                loginScreen.progressDialog.dismiss();

        }
    }
}
