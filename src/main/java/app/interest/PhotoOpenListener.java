/*
 * Opens imageUrl in a PhotoFullPopup; the null bitmap makes the popup load the URL and show itself
 * over the tapped view.
 */
package app.interest;

import android.view.View;

import app.media.PhotoFullPopup;

public class PhotoOpenListener implements View.OnClickListener{
    public final ChatHostFragment.SenderViewHolder owner;
    public final String imageUrl;

    public PhotoOpenListener(ChatHostFragment.SenderViewHolder owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        new PhotoFullPopup(owner.host.context, view, imageUrl, null);

    }
}
