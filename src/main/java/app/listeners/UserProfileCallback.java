package app.listeners;

import com.lorneto.Activity.MainHomePageActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for the user profile request. progressDialog.a() runs first on both the failure and the
 * response path.
 */
public class UserProfileCallback implements f_2 {
    private final MainHomePageActivity activity;

    public UserProfileCallback(MainHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        activity.progressDialog.a();
        ApiHelper.logError("robin the error we get in user profile json is", e, activity.logTag);
    }

    @Override
    public void a(z response) throws IOException {
        activity.progressDialog.a();
        String message = response.g.s();
        // The response text is handed to the activity as received.
        activity.handleUserProfileResponse(message);
    }
}
