/*
 * Stand-in for the small third-party image-effect helper that the decompiled code calls as h.a.a_2.a(ImageView) and
 * helpers.image.ImageHelper.applyEffect(ImageView) on the two invite icons; no served library could be identified
 * for it. The effect here: the icon shrinks a little while it is pressed.
 */
package helpers.image;

import android.view.MotionEvent;
import android.widget.ImageView;

public final class ImageHelper {

    private ImageHelper() {
    }

    public static void applyEffect(ImageView imageView) {
        imageView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
            return false;
        });
    }
}
