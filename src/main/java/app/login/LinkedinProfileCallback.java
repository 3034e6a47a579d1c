/*
 * OkHttp callback for the LinkedIn profile request made by SocialLoginScreen. It reads the
 * response body, takes the member id and localized first and last names, and passes them with the
 * stored access token to loadLinkedInEmail, which continues the login. Parse errors and network
 * failures only lead to a log entry or nothing.
 */
package app.login;

import android.util.Log;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedinProfileCallback  implements Callback {
    public final SocialLoginScreen registerFragment;
    public final String token;

    public LinkedinProfileCallback(SocialLoginScreen registerFragment, String token) {
        this.registerFragment = registerFragment;
        this.token = token;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // An OkHttp body can be read only once, so it is kept in a string and reused by both log
        // lines and the parser.
        String jsonResponse = response.body().string();

        Log.d(registerFragment.logTag, (new StringBuilder()).
                append("robin the response on linkedin get in json is").
                append(jsonResponse).toString());
        Log.d(registerFragment.logTag, (new StringBuilder()).
                append("robin the response on setUserLinkedinInfo get in json is").
                append(jsonResponse).toString());
        try {
            // Any missing field makes getString throw, so loadLinkedInEmail is only called when
            // all three are present.
            JSONObject object = new JSONObject(jsonResponse);
            registerFragment.loadLinkedInEmail(token, object.getString("id"),
                    object.getString("localizedFirstName"), object.getString("localizedLastName"));
        } catch (JSONException e) {
            // an unparsable profile response is ignored
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {

        // A network failure is only logged; this callback does not touch the progress dialog.
        Log.d(registerFragment.logTag, (new StringBuilder()).
                append("robin the error on linkedin get in json is").
                append(e).toString());
    }
}
