/*
 * Receives the reply to a user image list request for a swipe card. Both outcomes dismiss the deck
 * adapter's loading dialog, and a failure is only logged. On a response, the body text is passed
 * to an OtherPicturesParser run on the UI thread of the hosting MainMatchProfileListActivity. The
 * parser also gets the image list, list adapter, title view and recycler view.
 */
package app.interest;

import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.Activity.MainMatchProfileListActivity;

import java.io.IOException;
import java.util.ArrayList;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class UserImageListCallback implements Callback {

    /**
     * These four are held only to be passed on to OtherPicturesParser.
     */
    public final RecyclerView recyclerView;
    public final ImageListAdapter adapter;
    public final ArrayList imageList;
    public final TextView titleView;
    public final SwipeDeckAdapter owner;

    public UserImageListCallback(SwipeDeckAdapter deckAdapter, RecyclerView recyclerView, ImageListAdapter adapter, ArrayList list, TextView view) {
        owner = deckAdapter;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.imageList = list;
        this.titleView = view;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        owner.loadingDialog.dismiss();
        Log.d(owner.logTag, "alex the error we get in user profile json is" + exception);
    }

    @Override
    public void onResponse(Response response) throws IOException {

        owner.loadingDialog.dismiss();
        // The body is read here on the callback thread, before the UI hop, so the parser receives
        // plain text.
        final String responseString = response.body().string();
        Log.d(owner.logTag, "alex the response we get in user image list json is" + responseString);
        ((MainMatchProfileListActivity) owner.context).runOnUiThread(new OtherPicturesParser(owner, responseString, imageList, adapter, titleView, recyclerView));
    }
}
