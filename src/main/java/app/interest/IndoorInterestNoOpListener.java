/*
 * Implements GlideToVectorYouListener with empty callbacks, so load success and failure trigger
 * nothing; the adapter argument is not kept.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class IndoorInterestNoOpListener implements GlideToVectorYouListener {
    public IndoorInterestNoOpListener(IndoorInterestAdapter adapter) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {
    }
}
