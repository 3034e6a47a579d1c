/*
 * Stand-in for SwipeDeck 2.0.6's SwipeFrameLayout (com.daprlabs.aaron:swipedeck,
 * com.daprlabs.aaron.swipedeck.layouts.SwipeFrameLayout), which no served registry has: the FrameLayout the library
 * offers as the deck's container; the app only shows and hides it.
 */
package com.daprlabs.aaron.swipedeck.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeFrameLayout extends FrameLayout {

    public SwipeFrameLayout(Context context) {
        super(context);
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
