/*
 * Image-load listener that ignores both callbacks; the adapter passed to its constructor is not
 * stored.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class NoOpCallback implements GlideToVectorYouListener {

    public NoOpCallback(HomeInterestAdapter adapter) { }

    @Override
    public void onLoadFailed() {}

    @Override
    public void onResourceReady() {}
}
