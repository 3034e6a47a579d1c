/*
 * Supplies a GlideToVectorYou listener whose failure and success callbacks both do nothing; the
 * InterestCardAdapterB argument is not kept.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class NoOpLoadCallback implements GlideToVectorYouListener {
    public NoOpLoadCallback(InterestCardAdapterB owner) {
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onResourceReady() {

    }
}
