/*
 * Image-load listener for InterestCardAdapter whose callbacks do nothing, so the result of each
 * load is ignored.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class EmptyImageLoadListenerA implements GlideToVectorYouListener {
    public EmptyImageLoadListenerA(InterestCardAdapter interestCardAdapter) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {
    }
}
