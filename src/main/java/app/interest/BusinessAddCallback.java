/*
 * Handles the reply to the add-business request: the owner's progress indicator is dismissed on
 * both outcomes, and the reply body is parsed for its "message" and "success" strings, which a
 * WorkCardUpdateRunnable then applies on the UI thread of the owner's context, cast to
 * MainChatMessageActivity.
 */
package app.interest;

import common.util.ApiHelper;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class BusinessAddCallback implements Callback {
    public final ChatHostFragment owner;
    public final String logTag;
    public final String extra;

    public BusinessAddCallback(ChatHostFragment owner, String logTag, String extra) {
        this.owner = owner;
        this.logTag = logTag;
        this.extra = extra;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        this.owner.progressIndicator.dismiss();
        ApiHelper.logError("robin the error we get in json is", exception, this.owner.TAG);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        this.owner.progressIndicator.dismiss();
        // The body is read once into a string on the callback thread; only the view update is
        // moved to the UI thread.
        String json = response.body().string();
        ApiHelper.logDebug("robin the response we get in add bussiness json is", json, this.owner.TAG);

        try {
            JSONObject responseObject = new JSONObject(json);
            String message = responseObject.getString("message");
            String success = responseObject.getString("success");
            WorkCardUpdateRunnable updateRunnable = new WorkCardUpdateRunnable(owner, message, success);
            ((MainChatMessageActivity) this.owner.context).runOnUiThread(updateRunnable);
        } catch (JSONException exception) {
            // A malformed body or a missing key is only logged, so no update runs.
            ApiHelper.logError("robin the error json in register is", exception, this.owner.TAG);
        }

    }
}
