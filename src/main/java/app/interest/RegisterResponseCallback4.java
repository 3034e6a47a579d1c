/*
 * Logs the outcome of the request sent by FirebaseIdUpdateListener2. A failure logs the
 * IOException under owner.logTag. A response is read as text, logged, and parsed as JSON to read
 * its "message" field. A JSONException is logged, not thrown.
 */
package app.interest;

import java.io.IOException;

import common.util.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Handles the response to the firebase id update. Both paths call progressDialog.dismiss() first.
 */
public class RegisterResponseCallback4 implements Callback {
    public final ProfileFragment owner;

    public RegisterResponseCallback4(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        owner.progressDialog.dismiss();
        ApiHelper.logError("alex the error we get in json is", exception, owner.logTag);
    }

    @Override
    public void onResponse(Response http_response) throws IOException {
        owner.progressDialog.dismiss();
        // string() consumes the body, so it is read once here and the text is reused for logging
        // and for parsing.
        String response = http_response.body().string();
        ApiHelper.logDebug("alex the response we get in register json is", response, owner.logTag);
        try {
            JSONObject json_response = new JSONObject(response);
            // getString throws JSONException when "message" is absent or null, and that lands in
            // the catch below.
            String message = json_response.getString("message");

        } catch (JSONException exception) {
            ApiHelper.logError("alex the error json in register is", exception, owner.logTag);
        }
    }
}
