/*
 * Click handler on a sent video message. It builds the video's full address by prefixing the
 * message text with the server base path, then starts the video viewer activity with that address
 * in the "video" extra, using the host fragment's context reached through the view holder.
 */
package app.interest;

import android.content.Intent;
import android.view.View;

import app.model.MessageItem;

import com.lorneto.Activity.MainVideoViewActivity;

/**
 * Each instance is bound to one message item, so the address is built from that item when clicked,
 * not when attached.
 */
public class OpenVideoClickListener implements View.OnClickListener {
    public final ChatHostFragment.SenderViewHolder holder;
    public final MessageItem item;

    public OpenVideoClickListener(ChatHostFragment.SenderViewHolder holder, MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String strVideoUrl = "http://portal.example/" + item.getMessage();
        Intent mIntentImageViewer = new Intent(holder.host.context, MainVideoViewActivity.class);
        mIntentImageViewer.putExtra("video", strVideoUrl);
        holder.host.context.startActivity(mIntentImageViewer);
    }
}
