/*
 * Image-load listener handed to the vector loader by the adventure list adapter; both callbacks
 * are empty, so load failures and completions are ignored.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class AdapterImageCallbackStub implements GlideToVectorYouListener {
    public AdapterImageCallbackStub(AdventureListAdapter adventureListAdapter) {
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onResourceReady() {

    }
}
