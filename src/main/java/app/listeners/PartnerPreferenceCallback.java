package app.listeners;

import com.lorneto.Activity.MainPartnerPreferenceActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for loading partner preferences. progressDialog.a() runs first on failure and on
 * response.
 */
public class PartnerPreferenceCallback implements f_2 {
    private final MainPartnerPreferenceActivity activity;

    public PartnerPreferenceCallback(MainPartnerPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        activity.progressDialog.a();
        ApiHelper.logError("robin the error we get in json is", e, activity.logTag);
    }

    @Override
    public void a(z response) throws IOException {
        activity.progressDialog.a();
        String message = response.g.s();
        // The text is handed to showPreferencesDetail as received.
        activity.showPreferencesDetail(message);
    }
}
