/*
 * Picasso Target for PhotoFullPopup's URL load, writing the loaded photo or a failure into the
 * popup's views.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PhotoLoadCallback implements Target {
    public final PhotoFullPopup popup;

    public PhotoLoadCallback(PhotoFullPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Builds the same 50x50 blurred background as the popup's bitmap path, so both paths look
        // alike.
        popup.photoContainer.setBackground(new BitmapDrawable(popup.context.getResources(), AppUtils.blur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
        popup.progressBar.setVisibility(View.GONE);
        popup.photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // On failure the spinner is hidden and the photo view is left unchanged.
        popup.progressBar.setIndeterminate(false);
        popup.progressBar.setBackgroundColor(Color.LTGRAY);
        popup.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
