/*
 * Installs the freshly built profile adapter on the swipe deck. handleProfileListResponse posts it
 * with runOnUiThread because the views may only be touched on the UI thread. lastIndex is the list
 * size minus one, and SwipeDeckCallback reads it to spot the final card.
 */
package com.lorneto.Activity;

import android.view.View;

public class SwipeDeckSetupRunnable implements Runnable {
    public final MainWhoLikeYouProfileListActivity activity;
    public final int lastIndex;

    public SwipeDeckSetupRunnable(MainWhoLikeYouProfileListActivity mainWhoLikeYouProfileListActivity, int lastIndex) {
        this.activity = mainWhoLikeYouProfileListActivity;
        this.lastIndex = lastIndex;
    }

    @Override
    public void run() {
        activity.noMatchLayout.setVisibility(View.GONE);
        activity.swipeFrameLayout.setVisibility(View.VISIBLE);
        activity.swipeDeck.setAdapter(activity.swipeDeckAdapter);
        activity.swipeDeck.setCallback(new SwipeDeckCallback(SwipeDeckSetupRunnable.this));
        // Called after the adapter is attached, so the deck lays out the new profiles at once.
        activity.swipeDeckAdapter.notifyDataSetChanged();
    }
}
