/*
 * OkHttp callback for a chat-host request. A failure logs the IOException. A response is read as
 * text and handed to an InterestResponseTask, which runs on the UI thread of the host's activity.
 */
package app.interest;

import android.app.Activity;

import java.io.IOException;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Both paths call progressIndicator.dismiss() first.
 */
public class ChatResponseCallback implements Callback {
    public final ChatHostFragment chatHost;

    public ChatResponseCallback(ChatHostFragment chatHost) {
        this.chatHost = chatHost;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        chatHost.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is", exception, chatHost.TAG);
    }

    @Override
    public void onResponse(Response http_response) throws IOException {
        chatHost.progressIndicator.dismiss();
        // The body is read here on the callback thread, and only once, so only the finished string
        // reaches the UI thread. chatHost.context must be an Activity for the cast below.
        String response = http_response.body().string();
        ((Activity) chatHost.context).runOnUiThread(new InterestResponseTask(chatHost, response));
    }
}
