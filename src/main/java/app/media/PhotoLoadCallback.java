package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import e.u.b.c0;
import e.u.b.t;

/**
 * Fills the popup once the URL load ends. Success shows the bitmap, and failure only stops and
 * hides the spinner.
 */
public class PhotoLoadCallback implements c0 {
    public final PhotoFullPopup popup;

    public PhotoLoadCallback(PhotoFullPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a(Bitmap bitmap, t.c_2 from) {
        // Only a 50x50 scaled copy goes to the background. The full bitmap goes to photoView.
        popup.photoContainer.setBackground(new BitmapDrawable(popup.context.getResources(), e.l.a.f.d0.e_2.a(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
        popup.progressBar.setVisibility(View.GONE);
        popup.photoView.setImageBitmap(bitmap);
    }

    @Override
    public void a(Drawable errorDrawable) {
        popup.progressBar.setIndeterminate(false);
        popup.progressBar.setBackgroundColor(Color.LTGRAY);
        popup.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b(Drawable placeHolderDrawable) {

    }
}
