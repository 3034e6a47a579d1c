/*
 * Image-load listener for GlideToVectorYou whose success and failure callbacks both do nothing.
 * The InterestCardAdapter5 passed in is not kept.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class EmptyImageLoadCallbackTwo implements GlideToVectorYouListener {
    public EmptyImageLoadCallbackTwo(InterestCardAdapter5 adapter) {
    }
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {
    }
}
