/*
 * OkHttp callback for the LinkedIn-based login request of SignInFragment, closing its progress
 * dialog and forwarding the reply body.
 */
package app.login;

import android.util.Log;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Dismisses the dialog on either outcome. The raw login response goes unparsed to
 * handleLoginResponse.
 */
public class LinkedinTokenCallback implements Callback
{

    public final SignInFragment loginFragment;

    public LinkedinTokenCallback(SignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // On failure nothing reaches the fragment apart from the closed dialog and a log line.
        loginFragment.progressDialog.dismiss();
        Log.d(SignInFragment.TAG, (new StringBuilder()).append("robin the error we get in json is").append(e).toString());

    }

    @Override
    public void onResponse(Response response) throws IOException {
        loginFragment.progressDialog.dismiss();
        // The body string is read once here and handed on; any further handling happens in
        // handleLoginResponse.
        loginFragment.handleLoginResponse(response.body().string());
    }
}
