package app.interest;

import android.app.Activity;

import java.io.IOException;

import e.c.b.a.a_2;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

/**
 * Both paths call progressIndicator.a() first.
 */
public class ChatResponseCallback implements f_2 {
    public final MessageChatAdapter chatHost;

    public ChatResponseCallback(MessageChatAdapter chatHost) {
        this.chatHost = chatHost;
    }

    @Override
    public void a(w request, IOException exception) {
        chatHost.progressIndicator.a();
        a_2.a("alex the error we get in json is", exception, chatHost.TAG);
    }

    @Override
    public void a(z http_response) throws IOException {
        chatHost.progressIndicator.a();
        // The body is read here and its handling is posted to the UI thread. chatHost.context must
        // be an Activity.
        String response = http_response.g.s();
        ((Activity) chatHost.context).runOnUiThread(new InterestResponseTask(chatHost, response));
    }
}
