/*
 * Handles the HTTP reply to a registration request started from ChatHostFragment. Both outcomes
 * first dismiss the fragment's progress indicator. A response body is parsed as JSON, and its
 * success field is passed to an EducationCardUpdater posted to the UI thread of the hosting
 * MainChatMessageActivity. A reply that fails to parse is only logged.
 */
package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class RegisterResponseCallback implements Callback {

    public final ChatHostFragment owner;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String mobileNo;
    public final String password;

    public RegisterResponseCallback(ChatHostFragment fragment, String firstName, String lastName, String email, String mobileNo, String password) {
        owner = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobileNo = mobileNo;
        this.password = password;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        // Apart from dismissing the indicator, a network failure is only logged, and no UI update
        // follows.
        owner.progressIndicator.dismiss();
        Log.d(owner.TAG, "alex the error we get in json is" + exception);
    }

    @Override
    public void onResponse(Response response) throws IOException {

        owner.progressIndicator.dismiss();
        if (firstName.equals("") && lastName.equals("")) {
            email.equals("");
        }

        if (mobileNo.equals("") && password.equals("")) {
            email.equals("");
        }
        // string() reads the whole body into memory, and a response body can be consumed only
        // once.
        final String responseString = response.body().string();
        Log.d(owner.TAG, "alex the response we get in register json is" + responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // getString throws JSONException when the key is missing, so a reply without message
            // or success never reaches the UI update.
            jsonObject.getString("message");
            // OkHttp calls back on a worker thread, so the update is posted to the UI thread; that
            // step needs owner.context to be a MainChatMessageActivity.
            String strSuccess = jsonObject.getString("success");
            ((MainChatMessageActivity) owner.context).runOnUiThread(new EducationCardUpdater(owner, strSuccess));
        } catch (JSONException exception) {
            Log.d(owner.TAG, "alex the error json in register is" + exception);
        }
    }
}
