package app.listeners;

import com.lorneto.Activity.MainChatMessageActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for the chat message request. Failure uses dismissAndLogError with a fixed tag string.
 */
public class ChatMessageCallback implements f_2 {
    private final MainChatMessageActivity activity;

    public ChatMessageCallback(MainChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        ApiHelper.dismissAndLogError(activity.progressDialog, "robin the error we get in json is", e, "MainChatMessageActivity");
    }

    @Override
    public void a(z response) throws IOException {
        // This runs before the text is read, so it still runs if reading throws.
        activity.progressDialog.a();
        String message = response.g.s();
        activity.handleChatMessageResponse(message);
    }
}
