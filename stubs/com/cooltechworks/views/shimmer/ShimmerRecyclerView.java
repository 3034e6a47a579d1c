/*
 * Stand-in for ShimmerRecyclerView v1.3 (com.github.sharish:ShimmerRecyclerView,
 * com.cooltechworks.views.shimmer.ShimmerRecyclerView), which no served registry has. The app uses it only as the
 * androidx RecyclerView it extends (adapter, layout manager, item animator), so it adds nothing to it.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
