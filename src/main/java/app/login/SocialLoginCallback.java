/*
 * Receives the social-login HTTP reply on an OkHttp worker thread and closes the progress dialog.
 * It then hands the JSON body to LoginResponseRunnable on the UI thread, passing the social id
 * along as its next step.
 */
package app.login;

import android.util.Log;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import common.util.ApiHelper;

public class SocialLoginCallback implements Callback {
    public final SocialLoginScreen owner;
    public final String socialId;

    public SocialLoginCallback(SocialLoginScreen socialLoginScreen, String socialId) {
        this.owner = socialLoginScreen;
        this.socialId = socialId;
    }

    @Override
    public void onFailure(Request httpRequest, IOException exception) {
        // The dialog is dismissed on failure too, so a network error does not leave it on screen;
        // no retry follows.
        owner.progressDialog.dismiss();
        ApiHelper.logError("alex the error we get in json is", exception, owner.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        owner.progressDialog.dismiss();
        SocialLoginScreen socialLoginScreen = owner;
        String json = response.body().string();
        String strSocialID = socialId;

        ApiHelper.logDebug("alex the response we get in setSocialResponse json is", json, socialLoginScreen.logTag);
        Log.d(socialLoginScreen.logTag, "alex the response we get in setSocialResponse json is" + json);
        // A detached screen has no activity to post to, so the reply is dropped after logging.
        if (socialLoginScreen.getActivity() == null) {
            return;
        }
        socialLoginScreen.getActivity().runOnUiThread(new LoginResponseRunnable(socialLoginScreen, json, strSocialID));
    }
}
