/*
 * Reacts to cards leaving the swipe deck in either direction. It compares the swiped position with
 * the lastIndex of the SwipeDeckSetupRunnable that installed it. Reaching lastIndex hides the deck
 * and clears the header texts, and an earlier position keeps the deck visible. Example: with 3
 * profiles lastIndex is 2, so swiping the third card either way shows the empty layout.
 */
package com.lorneto.Activity;

import android.util.Log;
import android.view.View;

import com.daprlabs.aaron.swipedeck.SwipeDeck;

public class SwipeDeckCallback implements SwipeDeck.SwipeDeckCallback {
    public final SwipeDeckSetupRunnable runnable;

    public SwipeDeckCallback(SwipeDeckSetupRunnable swipeDeckSetupRunnable) {
        this.runnable = swipeDeckSetupRunnable;
    }

    @Override
    public void cardSwipedRight(long position) {
        Log.d("MainMatchProfileListActivity", "sam the card was swiped right, position in otherImageAdapter: " + position);
        Log.d("MainMatchProfileListActivity", "sam the card was swiped right intTotalMatchSize " + runnable.lastIndex);

        // The last card was swiped, so the empty state is shown.
        if (position == runnable.lastIndex) {
            runnable.activity.swipeFrameLayout.setVisibility(View.GONE);
            runnable.activity.noMatchLayout.setVisibility(View.VISIBLE);
            runnable.activity.locationText.setText("");
            runnable.activity.fullNameText.setText("");
            runnable.activity.titleText.setText("");

        } else {
            // Re-asserting visibility here undoes an empty state shown earlier if more cards
            // remain.
            runnable.activity.swipeFrameLayout.setVisibility(View.VISIBLE);
            runnable.activity.noMatchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void cardSwipedLeft(long position) {

        Log.i("MainMatchProfileListActivity", "sam the card was swiped left, position in otherImageAdapter: " + position);
        // Same rule as a right swipe. This callback sends nothing to the server; like and dislike
        // requests go out from onProfileUpdated.
        if (position == runnable.lastIndex) {
            runnable.activity.swipeFrameLayout.setVisibility(View.GONE);
            runnable.activity.noMatchLayout.setVisibility(View.VISIBLE);
            runnable.activity.locationText.setText("");
            runnable.activity.fullNameText.setText("");
            runnable.activity.titleText.setText("");

        } else {
            runnable.activity.swipeFrameLayout.setVisibility(View.VISIBLE);
            runnable.activity.noMatchLayout.setVisibility(View.GONE);
        }
    }
}
