/*
 * Implements GlideToVectorYouListener with empty callbacks, so neither a finished nor a failed
 * load does anything; the adapter argument is not kept.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class InterestCardNoOpListener implements GlideToVectorYouListener {
    public InterestCardNoOpListener(InterestCardAdapter4 adapter) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {
    }
}
