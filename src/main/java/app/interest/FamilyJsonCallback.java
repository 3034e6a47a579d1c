/*
 * OkHttp callback for a request made for the chat host. On both failure and success it dismisses
 * the host's progress indicator. On success it reads the body as text and hands it to a
 * FamilyCardLoader on the UI thread.
 */
package app.interest;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

public class FamilyJsonCallback implements Callback {

    public final ChatHostFragment host;

    public FamilyJsonCallback( ChatHostFragment host ){
        this.host = host;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        host.progressIndicator.dismiss();
        Log.d(host.TAG, "sam the error we get in json is"+ e);
    }

    @Override
    public void onResponse(final Response response) throws IOException {
        host.progressIndicator.dismiss();
        // The body is read here, on the callback's thread. Only the card building is posted
        // through runOnUiThread, which needs host.context to be a MainChatMessageActivity.
        String json = response.body().string();
        Log.d(host.TAG, "sam the response we get in family json is"+ json);

        ((MainChatMessageActivity) host.context).runOnUiThread(new FamilyCardLoader(host,json));


    }
}
