/*
 * Runs on the UI thread after onMatchProfilesLoaded has built the adapter. It shows the deck,
 * binds the adapter and installs DeckSwipeCallback, which reads lastIndex, the index of the final
 * profile, from this runnable.
 */
package com.lorneto.Activity;

import android.view.View;

public class SetupDeckRunnable implements Runnable {
    public final MainMatchProfileListActivity activity;
    public final int lastIndex;

    public SetupDeckRunnable(MainMatchProfileListActivity activity, int lastIndex) {
        this.activity = activity;
        this.lastIndex = lastIndex;
    }

    @Override
    public void run() {
        activity.linearLayoutNonMatchLeft.setVisibility(View.GONE);
        activity.swipeFrameLayout.setVisibility(View.VISIBLE);

        activity.swipeDeck.setAdapter(activity.adapter);

        activity.swipeDeck.setCallback(new DeckSwipeCallback(this));
        activity.adapter.notifyDataSetChanged();
    }
}
