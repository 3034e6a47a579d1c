package app.listeners;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Stateless callback for the notification request. It only logs on both paths and changes no UI.
 */
public final class NotificationCallback implements f_2 {
    @Override
    public void a(z response) throws IOException {
        String strResponse = response.g.s();
        ApiHelper.logDebug("robin the response notification in json is ", strResponse, "MainMatchProfileListActivity");
    }

    @Override
    public void a(w request, IOException e) {
        ApiHelper.logError("robin the error we get check notification chat conversion in json is", e, "MainMatchProfileListActivity");
    }
}
