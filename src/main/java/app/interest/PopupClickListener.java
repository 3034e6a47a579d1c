/*
 * On click, builds a PhotoFullPopup from the host fragment's context, the clicked view and the
 * title fixed at construction, passing null as the last argument.
 */
package app.interest;

import android.view.View;

import app.media.PhotoFullPopup;

public class PopupClickListener implements View.OnClickListener {
    public final String title;
    public final ChatHostFragment.ReceiverViewHolder holder;

    public PopupClickListener(ChatHostFragment.ReceiverViewHolder holder, String title) {
        this.holder = holder;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        new PhotoFullPopup(holder.host.context, view, title, null);
    }
}
