package app.interest;

import java.io.IOException;

import common.util.ApiHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Forwards the reply of a request to the owner's handleCallAcceptResponse, together with the tag,
 * value and bottom sheet dialog captured at construction. The progress indicator is dismissed on
 * either outcome, and failures are only logged.
 */
public class ProfileImageCallback implements Callback {
    public final ChatHostFragment owner;
    /**
     * Values captured at creation and passed unchanged to the owner's handler.
     */
    public final String tag;public final String value;public final BottomSheetDialog dialog;

    public ProfileImageCallback(ChatHostFragment owner, String TAG, String value, BottomSheetDialog dialog) {
        this.owner = owner;
        this.tag = TAG;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        owner.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        owner.progressIndicator.dismiss();
        String jsonData = response.body().string();
        // The handler runs on OkHttp's worker thread; nothing here moves it to the UI thread.
        owner.handleCallAcceptResponse(jsonData, tag, value, dialog);
    }
}
