/*
 * Handles the reply to the user image list request: the owner's progress dialog is dismissed on
 * both outcomes, the body is read on the callback thread, and parsing and view updates are handed
 * to a UserImageListParser on the UI thread of the owner's context, cast to
 * MainWhoLikeYouProfileListActivity.
 */
package app.interest;

import common.util.ApiHelper;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;

import java.io.IOException;
import java.util.ArrayList;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class UserImageListCallback2 implements Callback {
    public final ProfileFragment owner;
    public final RecyclerView recyclerView;
    public final ImageListAdapter adapter;
    public final ArrayList images;
    public final TextView titleView;

    public UserImageListCallback2(ProfileFragment owner, RecyclerView recyclerView, ImageListAdapter adapter, ArrayList images, TextView titleView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.images = images;
        this.titleView = titleView;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        // A network failure is only logged; the image list and title are left as they were.
        this.owner.progressDialog.dismiss();
        ApiHelper.logError("robin the error we get in user profile json is", exception, this.owner.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        this.owner.progressDialog.dismiss();
        // The body is read into a string here, once, and the parser gets only that text.
        String json = response.body().string();
        String tag = "robin the response we get in user image list json is";
        ApiHelper.logDebug(tag, json, this.owner.logTag);
        ((MainWhoLikeYouProfileListActivity) this.owner.context).runOnUiThread(new UserImageListParser(owner, json, images, adapter, titleView, recyclerView));
    }
}
