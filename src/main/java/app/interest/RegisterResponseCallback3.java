/*
 * Handles the reply to the firebase id update. On either outcome it dismisses the owner's loading
 * dialog, then logs the failure or the body.
 */
package app.interest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Registration listener
 */
public class RegisterResponseCallback3
        implements Callback
{
    public final SwipeDeckAdapter owner;

    //constructor
    public RegisterResponseCallback3(SwipeDeckAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public void onFailure(Request request, IOException ex)
    {
        owner.loadingDialog.dismiss();//close the loading dialog
        ApiHelper.logError("morgan the error we get in json is", ex, owner.logTag);
    }

    @Override
    public void onResponse(Response response)
            throws IOException
    {
        // The dialog is dismissed before the body is read, so it closes even if string() throws.
        owner.loadingDialog.dismiss();
        String jsonResponse = response.body().string();//get the json response from the response body
        ApiHelper.logDebug("morgan the response we get in register json is", jsonResponse, owner.logTag);
        try
        {
            JSONObject responseObj = new JSONObject(jsonResponse);
            // getString throws JSONException when the body isn't a JSON object or lacks "message",
            // and the catch only logs it; the value itself is not kept.
            responseObj.getString("message");
        } catch (JSONException ex)
        {
            ApiHelper.logError("morgan the error json in register is", ex, owner.logTag);
        }
    }
}
