/*
 * Image-load listener for GlideToVectorYou whose success and failure callbacks both do nothing.
 * The InterestPickerAdapter passed in is not kept.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class EmptyImageLoadCallbackThree implements GlideToVectorYouListener {
    public EmptyImageLoadCallbackThree(InterestPickerAdapter adapter) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {
    }
}
