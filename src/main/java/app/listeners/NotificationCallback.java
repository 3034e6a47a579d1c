/*
 * Stateless OkHttp callback for a notification request that only logs. The response body text is
 * logged at debug level and a failure is logged as an error, both under a fixed tag, with no
 * change to the UI.
 */
package app.listeners;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class NotificationCallback implements Callback {
    @Override
    public void onResponse(Response response) throws IOException {
        String strResponse = response.body().string();
        ApiHelper.logDebug("robin the response notification in json is ", strResponse, "MainMatchProfileListActivity");
    }

    @Override
    public void onFailure(Request request, IOException e) {
        ApiHelper.logError("robin the error we get check notification chat conversion in json is", e, "MainMatchProfileListActivity");
    }
}
