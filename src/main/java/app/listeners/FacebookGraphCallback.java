/*
 * Graph API callback that runs after the Facebook login. It reads the user's profile fields from
 * the returned JSON, logs them, closes the progress dialog if it is open, and then starts the
 * photo fetch with the stored access token and the user's id. A JSON error skips the fetch and
 * only closes the dialog.
 */
package app.listeners;

import android.util.Log;

import com.lorneto.Activity.MainUploadProfileImageActivity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    private final MainUploadProfileImageActivity activity;

    public FacebookGraphCallback(MainUploadProfileImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {

            Log.d(activity.logTag, "robin the response is " + response.toString());

            // getString throws JSONException when a key is missing. That makes first_name,
            // last_name and id required, while email is optional and defaults to empty.
            String strFirstName = object.getString("first_name");
            String strLastName = object.getString("last_name");

            String email = "";
            if (object.has("email")) {
                email = object.getString("email");
            }


            String strUserSocialID = object.getString("id");
            // The picture address is the public Graph picture path for this id with type=large. It
            // is only logged here.
            String strProfilePic = "https://graph.facebook.com/" + strUserSocialID
                    + "/picture?type=large";

            Log.d(activity.logTag, "robin the response email is " + email);
            Log.d(activity.logTag, "robin the response strProfilePic is " + strProfilePic);
            Log.d(activity.logTag, "robin the response strUserSocialID is " + strUserSocialID);

            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // The fetch starts only after the dialog check, so a visible dialog is gone before the
            // photo request begins.
            activity.fetchFacebookPhotos(activity.facebookAccessToken, strUserSocialID);

        } catch (JSONException e) {
            Log.d(activity.logTag, "robin the json fb error is " + e);
            e.printStackTrace();
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
