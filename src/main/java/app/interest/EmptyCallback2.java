/*
 * Used where a GlideToVectorYou listener is required but the caller needs no reaction when an
 * image load finishes or fails.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

    // Image load listener that ignores both callbacks
    public class EmptyCallback2 implements GlideToVectorYouListener {
        public EmptyCallback2(InterestListAdapter adapter) {}

        @Override
        public void onLoadFailed() {}

        @Override
        public void onResourceReady() {}
    }
