/*
 * OkHttp callback for the chat message request. Both outcomes close the activity's progress
 * dialog, and a failure is logged with a fixed tag. A response passes the raw body text to
 * handleChatMessageResponse.
 */
package app.listeners;

import com.lorneto.Activity.MainChatMessageActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ChatMessageCallback implements Callback {
    private final MainChatMessageActivity activity;

    public ChatMessageCallback(MainChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        ApiHelper.dismissAndLogError(activity.progressDialog, "robin the error we get in json is", e, "MainChatMessageActivity");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.progressDialog.dismiss();
        // string() reads the whole body once, and the text is handed on unparsed.
        String message = response.body().string();
        activity.handleChatMessageResponse(message);
    }
}
