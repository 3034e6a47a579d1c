/*
 * Shows the owner's work no-data layout and hides the work card, undoing the swap
 * PriceProgressUpdater makes.
 */
package app.interest;

import android.view.View;

public class ShowLoadingRunnable implements Runnable {

    public final ChatHostFragment owner;

    public ShowLoadingRunnable(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.workNoDataLayout.setVisibility(View.VISIBLE);
        owner.workCardLayout.setVisibility(View.GONE);
    }
}
