/*
 * OkHttp callback that reads the response body as a string, logs it, and passes it, together with
 * the token given at construction, to SignInFragment.handleLinkedinInfo. Transport failures are
 * only logged.
 */
package app.login;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import common.util.ApiHelper;

public class LinkedInResponseHandler implements Callback {
    public final SignInFragment activity;
    public final String token;

    public LinkedInResponseHandler(SignInFragment activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // string() reads the whole body and can run only once per response. Responses with HTTP
        // error codes also arrive here rather than in onFailure.
        final String strResponse = response.body().string();
        ApiHelper.logDebug("alex the response on linkedin get in json is", strResponse, SignInFragment.TAG);

        activity.handleLinkedinInfo(strResponse, token);
    }

    @Override
    public void onFailure(Request httpRequest, IOException exception) {
        ApiHelper.logError("alex the error on linkedin get in json is", exception, SignInFragment.TAG);
    }
}
