/*
 * OkHttp callback for loading partner preferences. A failure is logged under the activity's
 * logTag. A response body is read as a single string and handed to showPreferencesDetail for
 * display.
 */
package app.listeners;

import com.lorneto.Activity.MainPartnerPreferenceActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Callback for loading partner preferences. progressDialog.dismiss() runs first on failure and on
 * response.
 */
public class PartnerPreferenceCallback implements Callback {
    private final MainPartnerPreferenceActivity activity;

    public PartnerPreferenceCallback(MainPartnerPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.progressDialog.dismiss();
        ApiHelper.logError("robin the error we get in json is", e, activity.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.progressDialog.dismiss();
        String message = response.body().string();
        // The string is passed unparsed, so showPreferencesDetail handles any JSON parsing and any
        // error content in the body.
        activity.showPreferencesDetail(message);
    }
}
