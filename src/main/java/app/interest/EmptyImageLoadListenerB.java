/*
 * Image-load listener for InterestCardAdapterC with empty callbacks, so a load's success or
 * failure goes unobserved.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class EmptyImageLoadListenerB implements GlideToVectorYouListener  {
    public EmptyImageLoadListenerB(InterestCardAdapterC interestCardAdapterC) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {

    }
}
