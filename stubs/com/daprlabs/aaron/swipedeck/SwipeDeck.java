/*
 * Stand-in for SwipeDeck 2.0.6 (com.daprlabs.aaron:swipedeck, com.daprlabs.aaron.swipedeck.SwipeDeck), which no
 * served registry has. Written from the app's calls only: shows the adapter's views stacked as cards; swiping the top
 * card (by dragging it past a third of the width, or by swipeTopCardLeft/Right) moves it off, and the callback is
 * told its adapter position.
 */
package com.daprlabs.aaron.swipedeck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class SwipeDeck extends FrameLayout {

    public interface SwipeDeckCallback {
        void cardSwipedLeft(long stableId);

        void cardSwipedRight(long stableId);
    }

    /** Cards shown at once (the top one and those under it). */
    private static final int NUMBER_OF_CARDS = 3;

    private Adapter adapter;
    private SwipeDeckCallback callback;
    /** Adapter position of the top card. */
    private int topPosition;
    private final Set<View> leaving = new HashSet<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };
    private float downX;

    public SwipeDeck(Context context) {
        super(context);
    }

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDeck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        topPosition = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showCards();
    }

    public void setCallback(SwipeDeckCallback callback) {
        this.callback = callback;
    }

    public void swipeTopCardLeft(int duration) {
        swipeTopCard(false, duration);
    }

    public void swipeTopCardRight(int duration) {
        swipeTopCard(true, duration);
    }

    private void swipeTopCard(boolean right, int duration) {
        if (adapter == null || topPosition >= adapter.getCount()) {
            return;
        }
        final View card = topCard();
        int position = topPosition;
        topPosition++;
        if (card != null) {
            leaving.add(card);
            float width = getWidth() > 0 ? getWidth() : card.getWidth() + 1;
            card.animate().translationX(right ? 2 * width : -2 * width).setDuration(duration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            leaving.remove(card);
                            removeView(card);
                        }
                    });
        }
        showCards();
        if (callback != null) {
            if (right) {
                callback.cardSwipedRight(position);
            } else {
                callback.cardSwipedLeft(position);
            }
        }
    }

    /** The top card: the last child that is not leaving. */
    private View topCard() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!leaving.contains(child)) {
                return child;
            }
        }
        return null;
    }

    /** Shows the cards from topPosition on, the top card drawn last; cards moving off stay on top until gone. */
    private void showCards() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!leaving.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        if (adapter == null) {
            return;
        }
        int last = Math.min(adapter.getCount(), topPosition + NUMBER_OF_CARDS) - 1;
        for (int position = last; position >= topPosition; position--) {
            View card = adapter.getView(position, null, this);
            addView(card, getChildCount() - leaving.size(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        View top = topCard();
        if (top != null) {
            top.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dragTopCard(v, event);
                }
            });
        }
    }

    private boolean dragTopCard(View card, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging only slides the card sideways; the library also tilts the card as it
                // moves.
                card.setTranslationX(event.getRawX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx > 0, 160);
                } else {
                    card.animate().translationX(0).setDuration(160);
                    if (Math.abs(dx) < 10) {
                        card.performClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                card.animate().translationX(0).setDuration(160);
                return true;
            default:
                return false;
        }
    }
}
