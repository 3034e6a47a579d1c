/*
 * OkHttp callback that loads work details into the chat host. A failure logs the error. On a
 * response, the body is parsed and, when "success" is "1", six fields are copied from "data" into
 * the host and PriceProgressUpdater is posted to the UI thread. Any other success value posts
 * ShowLoadingRunnable instead. The fields are written before the runnable is posted, so the
 * UI-side code reads values already set.
 */
package app.interest;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import common.util.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class WorkDetailsResponseCallback implements Callback {
    public final ChatHostFragment chatHost;

    public WorkDetailsResponseCallback(ChatHostFragment chatHost) {
        this.chatHost = chatHost;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        chatHost.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is", exception, chatHost.TAG);
    }

    @Override
    public void onResponse(Response http_response) throws IOException {
        chatHost.progressIndicator.dismiss();
        // Both outcomes call progressIndicator.dismiss() before anything else.
        String response = http_response.body().string();
        ApiHelper.logDebug("alex the response setWorkResponse json is", response, chatHost.TAG);

        try {
            JSONObject json_response = new JSONObject(response);
            // getString turns a numeric 1 into "1", so either form in the JSON passes the check.
            String success = json_response.getString("success");
            if (success.equals("1")) {
                // A missing "data" or any missing key below throws JSONException partway through.
                // The fields already copied keep their new values, and no runnable is posted.
                JSONObject jsonObjectData = json_response.getJSONObject("data");
                chatHost.professionName = jsonObjectData.getString("profession");
                chatHost.organizationName = jsonObjectData.getString("organization");
                chatHost.jobLocation = jsonObjectData.getString("location");
                chatHost.designationText = jsonObjectData.getString("designation");
                chatHost.incomeRange = jsonObjectData.getString("income");
                chatHost.otherDetailsText = jsonObjectData.getString("others");
                ((MainChatMessageActivity) chatHost.context).runOnUiThread(new PriceProgressUpdater(chatHost));
            } else {
                ((MainChatMessageActivity) chatHost.context).runOnUiThread(new ShowLoadingRunnable(chatHost));
            }
        } catch (JSONException exception) {
            ApiHelper.logError("alex the error json in register is", exception, chatHost.TAG);
        }
    }
}
