package app.interest;

import java.io.IOException;

import common.util.ApiHelper;

/**
 * Hands the response text, with the tag and value fixed at creation, to
 * handleAcceptRejectResponse. A failure is only logged.
 */
public class ProfileSaveCallback implements e.u.a.f_2 {
    public final ChatHostFragment owner;
    public final String tag;public final String value;

    public ProfileSaveCallback(ChatHostFragment owner, String TAG, String value) {
        this.owner = owner;
        this.tag = TAG;
        this.value = value;
    }

    @Override
    public void a(e.u.a.w request, IOException e) {
        // Called first on both paths, before any logging or parsing.
        owner.progressIndicator.a();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        owner.progressIndicator.a();
        String jsonData = response.g.s();
        owner.handleAcceptRejectResponse(jsonData, tag, value);
    }
}
