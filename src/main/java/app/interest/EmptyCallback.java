/*
 * Image-load listener whose success and failure callbacks both do nothing; the adapter passed to
 * the constructor is not stored.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class EmptyCallback implements GlideToVectorYouListener {

    public EmptyCallback(InterestSelectionAdapter adapter) {
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onResourceReady() {

    }
}
