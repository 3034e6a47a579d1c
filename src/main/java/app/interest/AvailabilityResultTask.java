/*
 * Runnable that handles a server reply, held as a JSON string, for an AvailabilityAdapter. It
 * reads success and message and shows a success or error snackbar on the adapter's recycler view.
 * On success it also sends a local refresh broadcast and redraws the adapter.
 */
package app.interest;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AvailabilityResultTask implements Runnable
{
    public final String response;
    public final AvailabilityAdapter owner;


    public AvailabilityResultTask(AvailabilityAdapter owner, String response)
    {
        this.owner = owner;
        this.response = response;
    }
    
    @Override
    public void run()
    {
        try
        {
            JSONObject mainJson = new JSONObject(this.response);
            // Both keys are required; a reply missing either one ends in the JSONException branch,
            // which only logs and shows no snackbar.
            String success = mainJson.getString("success");
            String message = mainJson.getString("message");
            if (success.equals("1"))
            {
                AppUtils.showSuccessSnack(message, this.owner.recyclerView);
                // Only receivers registered with LocalBroadcastManager for this action get it,
                // with the extra "avail_refresh_yes" set to "1".
                Intent it = new Intent("avail_refresh_broadcast");
                it.putExtra("avail_refresh_yes", "1");
                LocalBroadcastManager.getInstance(this.owner.context).sendBroadcast(it);
                this.owner.notifyDataSetChanged();
            }
            else
            {
                AppUtils.showErrorSnack(message, this.owner.recyclerView);
            }
        }
        catch (JSONException ex)
        {
            Log.d(this.owner.logTag, "devon the json error in delete " + ex);
        }
    }
}
