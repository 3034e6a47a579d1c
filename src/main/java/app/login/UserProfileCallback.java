/*
 * OkHttp callback for the user profile request of SignInFragment: a successful reply body goes to
 * handleUserProfileResponse, and a network failure is only logged.
 */
package app.login;

import android.util.Log;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class UserProfileCallback implements Callback {

    public final SignInFragment loginFragment;

    public UserProfileCallback(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Log.d(SignInFragment.TAG, (new StringBuilder()).append("robin the error we get in user profile json is").append(e).toString());

    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The body is passed through unparsed and on the callback thread;
        // handleUserProfileResponse must switch to the UI thread itself if it touches views.
        loginFragment.handleUserProfileResponse(response.body().string());
    }
}
