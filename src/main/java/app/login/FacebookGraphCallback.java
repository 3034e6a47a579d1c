/*
 * Handles the Facebook Graph "me" response for the sign-in fragment. It reads the name, id and
 * optional email, builds a large profile picture link from the id, closes the progress dialog and
 * saves the email and social id on the fragment. With a usable email it registers the social user
 * with type "1"; without one it clears the session and shows an error snackbar. The Facebook
 * session is logged out afterwards on either branch, but not when parsing fails.
 */
package app.login;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;

public class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {

    public final SignInFragment loginFragment;
    public FacebookGraphCallback(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {

        try {

            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the response is ").
                    append(response.toString()).toString());

            // getString throws JSONException when a key is missing, so a profile without
            // first_name, last_name or id drops straight into the catch block.
            String first_name = object.getString("first_name");

            String last_name = object.getString("last_name");

            // Email is optional because the account may not share it; a missing key becomes an
            // empty string instead of an exception.
            String email;
            if (object.has("email")) {
                email = object.getString("email");
            } else {
                email = "";
            }

            // The id doubles as the social id and as the path segment of the picture link.
            String id = object.getString("id");
            String image_url = (new StringBuilder()).append("https://graph.facebook.com/").
                    append(id).append("/picture?type=large").toString();
            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the response email is ").
                    append(email).toString());

            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the response strProfilePic is ").
                    append(image_url).toString());

            // The dialog is closed before branching, so it is gone whether registration starts or
            // the error is shown.
            if (loginFragment.progressDialog.isShowing()) {

                loginFragment.progressDialog.dismiss();
            }

            // These fragment fields are written before the check, so they keep the last Facebook
            // values even when the email is rejected.
            loginFragment.email = email;

            loginFragment.socialId = id;
            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the response fb strSocialID is ").
                    append(loginFragment.socialId).
                    toString());

            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the response fb strEmailID is ").append(loginFragment.email).
                    toString());

            // The literal text null counts as no email. Example:
            // {"first_name":"A","last_name":"B","id":"42"} has no email, so the else branch runs
            // and nothing is registered.
            if (!loginFragment.email.equals("") && !loginFragment.email.equals("null")) {

                loginFragment.registerSocialUser(first_name, last_name, email, id, image_url, "1");

            } else {

                // Clearing the session keeps no partial login behind when the account cannot be
                // registered.
                loginFragment.session.clear();

                AppUtils.showErrorSnack("Email Id not found with this account," +
                        "Please enter account which has email verified", loginFragment.emailField);

            }

            // Ends the Facebook login so the next attempt starts fresh.
            LoginManager.getInstance().logOut();

        } catch (JSONException e) {

            // On a parse failure only the log and the dialog are handled; no snackbar is shown and
            // the Facebook session stays logged in.
            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the json fb error is ").append(e).toString());

            e.printStackTrace();

            if (loginFragment.progressDialog.isShowing()) {

                loginFragment.progressDialog.dismiss();
            }
        }
    }
}
