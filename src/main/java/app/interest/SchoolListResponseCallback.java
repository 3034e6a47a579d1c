/*
 * Handles an OkHttp reply that lists schools for a ChatHostFragment. Both outcomes first dismiss
 * the owner's progressIndicator, and a failure is then only logged. When success is "1" and the
 * data array is non-empty, each entry's schoolname is appended to the owner's schoolList. An
 * AdapterSetter is then posted to the activity's main thread, since OkHttp runs these callbacks on
 * a background thread.
 */
package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;


public class SchoolListResponseCallback implements Callback
{
    public final ArrayList schoolNames;
    public final ChatHostFragment owner;

    public SchoolListResponseCallback(ChatHostFragment owner, ArrayList schoolNames)
    {
        this.owner = owner;
        this.schoolNames = schoolNames;
    }
    
    @Override
    public void onFailure(Request request, IOException ioe)
    {
        this.owner.progressIndicator.dismiss();
        Log.d(this.owner.TAG, "devon the error we get in json is" + ioe);
    }
    
    @Override
    public void onResponse(Response response) throws IOException
    {
        this.owner.progressIndicator.dismiss();
        // The body can be read only once, so it is kept in a string for both logging and parsing.
        String pgResponse = response.body().string();
        Log.d(this.owner.TAG, "devon the response pg course json is" + pgResponse);
        try
        {
            JSONObject mainJson = new JSONObject(pgResponse);
            // A reply without "success" throws into the catch, and any value other than "1" adds
            // nothing.
            String method = mainJson.getString("success");
            if (method.equals("1"))
            {
                JSONArray dataArray = mainJson.getJSONArray("data");
                // An empty array adds nothing and skips the UI update.
                if (dataArray.length() > 0)
                {
                    for (int i = 0; i < dataArray.length(); i++)
                    {
                        JSONObject dataJason = dataArray.getJSONObject(i);
                        // Each entry needs a schoolname string; a missing key throws and stops the
                        // loop, keeping names already added but skipping the UI post.
                        String schoolName = dataJason.getString("schoolname");
                        this.owner.schoolList.add(schoolName);
                    }
                    ((MainChatMessageActivity) this.owner.context).runOnUiThread(new AdapterSetter(this.owner));
                }
            }
        }
        catch (JSONException ex)
        {
            Log.d(this.owner.TAG, "devon the json error is " + ex);
        }
    }
}
