package app.listeners;

import com.lorneto.Activity.MainInstagramLoginActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for the Instagram token request. progressDialog.a() runs first on both paths.
 */
public class InstagramLoginCallback implements f_2 {
    private final MainInstagramLoginActivity activity;

    public InstagramLoginCallback(MainInstagramLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        activity.progressDialog.a();
        ApiHelper.logError("robin the error we get in json is", e, activity.tag);
    }

    @Override
    public void a(z response) throws IOException {
        activity.progressDialog.a();
        String message = response.g.s();
        // The token response text is handed over as received.
        activity.handleTokenResponse(message);
    }
}
