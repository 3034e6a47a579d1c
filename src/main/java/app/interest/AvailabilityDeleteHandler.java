/*
 * Runs on the UI thread with the raw reply to an availability delete request. If the reply's
 * success field is "1", it shows the message as a success snackbar, closes the adapter's loader,
 * sends a local refresh broadcast and redraws the list. Any other value shows the message as an
 * error.
 */
package app.interest;

import android.content.Intent;
import android.util.Log;

import app.media.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AvailabilityDeleteHandler implements Runnable {
    public final AvailabilityAdapter fragment;
    public final String json;

    public AvailabilityDeleteHandler(AvailabilityAdapter fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonResponse = new JSONObject(json);
            // getString throws if "success" or "message" is missing; the catch below only logs it,
            // so the user sees nothing in that case.
            String status_success = jsonResponse.getString("success");
            final String strMsg = jsonResponse.getString("message");
            if (status_success.equals("1")) {
                AppUtils.showSuccessSnack(strMsg, fragment.recyclerView);

                fragment.loader.dismiss();

                // Receivers registered for this action in the same process are told, through the
                // "avail_refresh_yes" extra, to reload availability.
                Intent mIntentRefreshCheckIn = new Intent("avail_refresh_broadcast");
                mIntentRefreshCheckIn.putExtra("avail_refresh_yes", "1");
                LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(mIntentRefreshCheckIn);

                fragment.notifyDataSetChanged();
            } else {
                AppUtils.showErrorSnack(strMsg, fragment.recyclerView);
            }
        } catch (JSONException e) {
            Log.d(fragment.logTag, "dana the json error in delete " + e);
        }
    }
}
