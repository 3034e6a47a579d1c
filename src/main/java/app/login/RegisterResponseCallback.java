/*
 * OkHttp callback for the email registration request of SocialLoginScreen. It closes the progress
 * dialog and parses the reply. When success is "1" it stores the token, email, user id and a
 * social-login flag of "0" if a token was sent, and then posts RegisterSuccessRunnable to the UI
 * thread. Any other success value shows the server message as an error snackbar.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;

public class RegisterResponseCallback  implements Callback
{
    public final SocialLoginScreen registerFragment;
    public final String email;

    public RegisterResponseCallback(SocialLoginScreen registerFragment, String email) {
        this.registerFragment = registerFragment;
        this.email = email;
    }

    @Override
    public void onFailure(Request request, IOException e) {

        // The dialog is closed on failure too, so it never stays up after the call ends.
        registerFragment.progressDialog.dismiss();
        Log.d(registerFragment.logTag, (new StringBuilder()).append("robin the error we get in json is").append(e).toString());

    }

    @Override
    public void onResponse(Response response) throws IOException
    {
        registerFragment.progressDialog.dismiss();
        // The body is read once and kept as a string, because an OkHttp body cannot be read again.
        String jsonResponse = response.body().string();
        Log.d(registerFragment.logTag, (new StringBuilder()).
                append("robin the response we get in setRegisterResponse json is").
                append(jsonResponse).toString());
        try {
            JSONObject object = new JSONObject(jsonResponse);
            // message is read before success is checked, so a reply without a message goes to the
            // catch block even when success is "1".
            String message = object.getString("message");
            if (object.getString("success").equals("1")) {
                // Storage depends on a token being present. Example:
                // {"success":"1","message":"ok"} stores nothing, but the success runnable still
                // runs.
                if (object.has("token")) {
                    // user_id is only read inside the token branch; if it is missing there,
                    // getString throws and the success runnable is never posted.
                    String userId = object.getString("user_id");
                    String token = object.getString("token");
                    registerFragment.sessionManager.putValue("token", token);
                    registerFragment.sessionManager.putValue("username", email);
                    registerFragment.sessionManager.putValue("user_id", userId);
                    registerFragment.sessionManager.putValue("is_social_login", "0");
                }
                // getActivity is null once the screen is detached, and then the success step is
                // skipped. runOnUiThread is needed because this callback does not run on the UI
                // thread.
                Activity activity = registerFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new RegisterSuccessRunnable(registerFragment, message));
                }
            } else {
                // Any success value other than "1" counts as failure, and the server's message is
                // shown as is.
                AppUtils.showErrorSnack(message, registerFragment.rootView);
            }
        } catch (JSONException e) {
            // A parse error only reaches the log, and the user gets no message.
            Log.d(registerFragment.logTag, (new StringBuilder()).append("robin the error json in register is").append(e).toString());
        }
    }
}
