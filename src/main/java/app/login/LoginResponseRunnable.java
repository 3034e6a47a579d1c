/*
 * Applies a social-login reply on the UI thread. It parses the server JSON and stores the token
 * and user id both in the owner's session manager and in owner.accessToken. It then either opens
 * the profile image dialog or asks for the user profile. SocialLoginCallback builds it and posts
 * it through runOnUiThread, so it reads and writes SocialLoginScreen state from the main thread.
 */
package app.login;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.ApiHelper;

public class LoginResponseRunnable implements Runnable {
    public final SocialLoginScreen owner;
    public final String json;
    public final String nextStep;

    public LoginResponseRunnable(SocialLoginScreen socialLoginScreen, String json, String nextStep) {
        this.owner = socialLoginScreen;
        this.json = json;
        this.nextStep = nextStep;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The value is discarded, but getString throws when "message" is absent, so such a
            // reply stores nothing.
            jsonObject.getString("message");
            String success = jsonObject.getString("success");
            // success is compared as text. "1" with a token stores the credentials and opens the
            // dialog, "2" stores them and fetches the profile, and any other value does nothing.
            if (success.equals("1")) {
                if (jsonObject.has("token")) {
                    String userId = jsonObject.getString("user_id");
                    String token = jsonObject.getString("token");
                    owner.accessToken = token;
                    owner.sessionManager.putValue("token", token);
                    owner.sessionManager.putValue("user_id", userId);
                    owner.sessionManager.putValue("is_social_login", "1");
                    owner.showProfileImageDialog(nextStep);
                }
            } else if (success.equals("2")) {
                String userId = jsonObject.getString("user_id");
                owner.sessionManager.putValue("is_social_login", "1");
                String token = jsonObject.getString("token");
                owner.sessionManager.putValue("token", token);
                owner.accessToken = token;
                owner.sessionManager.putValue("user_id", userId);
                owner.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        owner.fetchUserProfile();
                    }
                });
            }
        } catch (JSONException e) {
            ApiHelper.logError("alex the error json in register is", e, owner.logTag);
        }
    }
}
