/*
 * Opens the video player for a chat message. The message text is appended to the portal root to
 * form the video URL, which is logged and passed under the video extra to MainVideoViewActivity,
 * started from the host's context.
 */
package app.interest;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorneto.Activity.MainVideoViewActivity;

import app.model.MessageItem;
import common.util.ApiHelper;

public class VideoOpenListener implements View.OnClickListener {
    public final ChatHostFragment.ReceiverViewHolder ref;
    public final MessageItem docItem;

    public VideoOpenListener(ChatHostFragment.ReceiverViewHolder ref, MessageItem docItem) {
        this.ref = ref;
        this.docItem = docItem;
    }

    @Override
    public void onClick(View view) {

        String messageURL = ApiHelper.newStringBuilder("http://portal.example/").append(docItem.getMessage()).toString();
        Log.d(ref.host.TAG, "alex the chat video url is  is " + messageURL);
        Intent intent = new Intent(ref.host.context, MainVideoViewActivity.class);
        intent.putExtra("video", messageURL);
        // Starting from the host's context means a non-activity context would need a new-task
        // flag, which is not set here.
        ref.host.context.startActivity(intent);
    }
}
