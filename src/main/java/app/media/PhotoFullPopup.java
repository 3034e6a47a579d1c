/*
 * Full-screen popup showing one photo, pinch-zoomable up to 6x, over a blurred copy of that photo.
 * Given a bitmap, it fills the views at once. Given only a URL, it shows a spinner, starts a
 * Picasso load into a PhotoLoadCallback that fills the same views later, and shows itself centred
 * in the anchor's window. The close button dismisses it through DismissClickListener.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorneto.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PhotoFullPopup extends PopupWindow {
    public ViewGroup photoContainer;
    public PhotoView photoView;
    public View rootView;
    public ProgressBar progressBar;
    public String logTag = "PhotoFullPopupWindow";
    public Context context;
    // Held here because the loader keeps only a weak reference to its target.
    private PhotoLoadCallback photoLoadCallback;

    public PhotoFullPopup(Context context, View anchor, String url, Bitmap bitmap) {
        // Inflated with no parent, so the layout root's own size params are ignored and the
        // MATCH_PARENT arguments set the window size.
        super(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.popup_photo_full, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= 21) {
            // setElevation exists only from API 21.
            setElevation(5.0f);
        }

        this.context = context;
        rootView = getContentView();
        ImageButton imgClosePopUp = (ImageButton) rootView.findViewById(R.id.ib_close);
        setOutsideTouchable(true);
        setFocusable(true);

        // close button
        imgClosePopUp.setOnClickListener(new DismissClickListener(this));

        photoView = (PhotoView) rootView.findViewById(R.id.image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        photoView.setMaximumScale(6);
        // The PhotoView's parent is the surface that receives the blurred background.
        photoContainer = (ViewGroup) photoView.getParent();
        if (bitmap != null) {
            progressBar.setVisibility(View.GONE);
            // The blur works on a 50x50 copy, so its cost stays small whatever the photo's size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                photoContainer.setBackground(new BitmapDrawable(context.getResources(), AppUtils.blur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
            photoView.setImageBitmap(bitmap);
        } else {
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            Log.d(logTag, "robin the photo popup window image url is " + url);
            // Picasso loads off the UI thread and calls the Target back on the main thread.
            RequestCreator request = Picasso.with(context).load(url);
            request.placeholder(R.drawable.no_image_found_holder);
            request.error(R.drawable.no_image_found_holder);
            photoLoadCallback = new PhotoLoadCallback(this);
            request.into(photoLoadCallback);
            // Gravity.CENTER with zero offsets centres the popup in the window that holds the
            // anchor.
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
