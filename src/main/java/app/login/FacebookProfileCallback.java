package app.login;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;

/**
 * Turns the Facebook profile JSON into a social registration for SignUpFragment.
 */
public class FacebookProfileCallback implements e.i.u.g_2 {
    public final SignUpFragment loginScreen;

    public FacebookProfileCallback(SignUpFragment loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void a(JSONObject object, e.i.x response) {
        try {
            new e.i.f_2() {
                @Override
                public void a(e.i.a_2 oldAccessToken, e.i.a_2 currentAccessToken) {

                }
            }.a();

            e.i.e0 profileTracker = new e.i.e0() {
                @Override
                public void a(e.i.b0 oldProfile, e.i.b0 currentProfile) {

                }
            };
            profileTracker.a();

            e.i.b0.c();

            Log.d(loginScreen.logTag, "alex the response is " + response.toString());

            // A missing first_name, last_name, email or id throws JSONException. That skips
            // registration and only dismisses the dialog.
            String strFirstName = object.getString("first_name");
            String strLastName = object.getString("last_name");

            String strEmail = object.getString("email");
            String strSocialId = object.getString("id");

            // Built from the social id: id 123 gives ".../123/picture?type=large".
            String strProfilePic = "https://graph.facebook.com/" + strSocialId + "/picture?type=large";

            Log.d(loginScreen.logTag, "alex the response email is " + strEmail);
            Log.d(loginScreen.logTag, "alex the response strProfilePic is " + strProfilePic);

            if (loginScreen.progressDialog.b()) {
                loginScreen.progressDialog.a();
            }


            loginScreen.email = strEmail;
            loginScreen.socialId = strSocialId;
            // An empty email or the literal text "null" counts as missing. The session is then
            // cleared and nothing is registered.
            if (loginScreen.email.equals("") || loginScreen.email.equals("null")) {
                loginScreen.sessionManager.clear();
                AppUtils.showErrorSnack("Email Id not found with this account," +
                        "Please enter account which has email verified", loginScreen.firstNameField);

            } else {
                loginScreen.registerSocialUser(strFirstName, strLastName, strEmail, strSocialId, strProfilePic, "1");
            }

            // Runs after either branch, but is skipped when parsing throws.
            e.i.o0.q_2.b().a();

        } catch (JSONException e) {
            e.printStackTrace();

            if (loginScreen.progressDialog.b())
                loginScreen.progressDialog.a();

        }
    }
}
