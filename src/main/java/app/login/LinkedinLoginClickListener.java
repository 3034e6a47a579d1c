/*
 * Starts a LinkedIn login when clicked. LinkedinAuthHelper asks the user to authorize; on success
 * the access token is used to request the member profile, and the response is handled by
 * LinkedInResponseHandler together with the token. A failed authorization is only logged.
 */
package app.login;

import android.util.Log;
import android.view.View;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import lib.linkedin.auth.LinkedinAuthCallback;
import lib.linkedin.auth.LinkedinAuthHelper;
import lib.linkedin.auth.token.LinkedinToken;

public class LinkedinLoginClickListener implements View.OnClickListener {
    public final SignInFragment loginFragment;

    public LinkedinLoginClickListener(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's context is passed in, so the fragment has to be attached when the button
        // is clicked.
        LinkedinAuthHelper.instance.authorize(loginFragment.context, new LinkedinAuthCallback() {
            @Override
            public void onSuccess(LinkedinToken linkedinToken) {
                String token = linkedinToken.accessToken;
                // The dialog is shown before the request goes out and is left for the response
                // handler to dismiss.
                loginFragment.progressDialog.show();
                // The token is sent twice, as a query parameter and as the Authorization header
                // value.
                String url = "https://api.linkedin.com/v2/me?oauth2_access_token=" + token;
                new JSONObject();
                // request the LinkedIn profile with the received access token
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).addHeader("Authorization", token).build();
                // enqueue runs the request off the main thread. The response and the token both go
                // to LinkedInResponseHandler.
                client.newCall(request).enqueue(new LinkedInResponseHandler(loginFragment, token));
            }
            @Override
            public void onFailure(String s) {
                // No dialog has been shown yet at this point, so the failure path only logs.
                Log.d(SignInFragment.TAG, "robin the linkedin failed is "+s);
            }
        });
    }
}
