/*
 * Opens a full-screen photo popup for a chat message, passing the host's context, the clicked
 * view, the message's getMessage() value and null. The popup object is created here and not kept.
 */
package app.interest;

import android.view.View;

import app.media.PhotoFullPopup;
import app.model.MessageItem;

public class MessageClickListener implements View.OnClickListener {
    public final MessageItem message;
    public final ChatHostFragment.SenderViewHolder holder;

    public MessageClickListener(ChatHostFragment.SenderViewHolder holder, MessageItem message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        new PhotoFullPopup(holder.host.context, view, message.getMessage(), null);
    }
}
