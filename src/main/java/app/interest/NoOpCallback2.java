/*
 * Empty GlideToVectorYou listener: it ignores both load outcomes, and its constructor keeps
 * nothing.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class NoOpCallback2 implements GlideToVectorYouListener {
    public NoOpCallback2(SelectableInterestAdapter adapter) {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onResourceReady() {
    }
}
