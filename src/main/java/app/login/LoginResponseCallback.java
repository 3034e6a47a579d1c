/*
 * OkHttp callback for a login request from SignInFragment that keeps the token used for the call
 * and passes it on with the reply.
 */
package app.login;

import android.util.Log;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Dismisses the progress dialog however the login call ends. The raw body and the token go to
 * handleRegisterResponse.
 */
public class LoginResponseCallback implements Callback {
    public final SignInFragment loginFragment;
    public final String token;

    public LoginResponseCallback(SignInFragment loginFragment, String token) {
        this.loginFragment = loginFragment;
        this.token = token;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A network failure ends here with only a log line; handleRegisterResponse is not called.
        loginFragment.progressDialog.dismiss();
        Log.d(SignInFragment.TAG, (new StringBuilder()).append("robin the error we get in json is").append(e).toString());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        loginFragment.progressDialog.dismiss();
        // The token saved at construction goes with the body, so the handler can use it without
        // the request.
        loginFragment.handleRegisterResponse(response.body().string(), token);
    }
}
