package app.interest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiHelper;

/**
 * Registration listener
 */
public class RegisterResponseCallback3
        implements e.u.a.f_2
{
    public final SwipeDeckAdapter owner;

    //constructor
    public RegisterResponseCallback3(SwipeDeckAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public void a(e.u.a.w request, IOException ex)
    {
        // The dialog is closed on failure as well as on response, so it never stays on screen.
        owner.loadingDialog.a();//close the loading dialog
        ApiHelper.logError("morgan the error we get in json is", ex, owner.logTag);
    }

    @Override
    public void a(e.u.a.z response)
            throws IOException
    {
        owner.loadingDialog.a();
        // The body is read once here, and the later logging and parsing use this string.
        String jsonResponse = response.g.s();//get the json response from the response body
        ApiHelper.logResponse("morgan the response we get in register json is", jsonResponse, owner.logTag);
        try
        {
            JSONObject responseObj = new JSONObject(jsonResponse);
            // A response without a "message" key throws JSONException, which is caught and only
            // logged below.
            responseObj.getString("message");
        } catch (JSONException ex)
        {
            ApiHelper.logError("morgan the error json in register is", ex, owner.logTag);
        }
    }
}
