/*
 * Reacts to cards leaving the swipe deck that SetupDeckRunnable sets up, switching between the
 * deck and the no-match panel. Right and left swipes are handled identically; the direction only
 * changes the log line. The like or dislike request itself is sent from the activity's
 * onProfileUpdated, not from here.
 */
package com.lorneto.Activity;

import android.util.Log;
import android.view.View;

import com.daprlabs.aaron.swipedeck.SwipeDeck;

public class DeckSwipeCallback implements SwipeDeck.SwipeDeckCallback {
    public final SetupDeckRunnable runnable;

    public DeckSwipeCallback(SetupDeckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void cardSwipedRight(long position) {
        Log.d("MainMatchProfileListActivity",
                "alex the card was swiped right, position in otherImageAdapter: " + position);
        Log.d("MainMatchProfileListActivity",
                "alex the card was swiped right intTotalMatchSize " + runnable.lastIndex);

        // lastIndex is the position of the final card, so swiping it empties the deck. For
        // example, with five profiles lastIndex is 4, and only the swipe at position 4 shows the
        // empty panel and clears the labels. With no profiles lastIndex is -1, and no position
        // matches.
        if (position == runnable.lastIndex) {
            runnable.activity.swipeFrameLayout.setVisibility(View.GONE);
            runnable.activity.linearLayoutNonMatchLeft.setVisibility(View.VISIBLE);

            runnable.activity.textViewLocation.setText("");
            runnable.activity.textViewFullName.setText("");
            runnable.activity.textViewTitle.setText("");
        } else {
            runnable.activity.swipeFrameLayout.setVisibility(View.VISIBLE);
            runnable.activity.linearLayoutNonMatchLeft.setVisibility(View.GONE);
        }
    }

    @Override
    public void cardSwipedLeft(long position) {
        Log.i("MainMatchProfileListActivity",
                "alex the card was swiped left, position in otherImageAdapter: " + position);

        if (position == runnable.lastIndex) {
            runnable.activity.swipeFrameLayout.setVisibility(View.GONE);
            runnable.activity.linearLayoutNonMatchLeft.setVisibility(View.VISIBLE);

            runnable.activity.textViewLocation.setText("");
            runnable.activity.textViewFullName.setText("");
            runnable.activity.textViewTitle.setText("");
        } else {
            runnable.activity.swipeFrameLayout.setVisibility(View.VISIBLE);
            runnable.activity.linearLayoutNonMatchLeft.setVisibility(View.GONE);
        }
    }
}
