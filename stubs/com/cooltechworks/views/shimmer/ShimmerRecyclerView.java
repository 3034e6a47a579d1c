/*
 * Stand-in for ShimmerRecyclerView v1.3 (com.github.sharish:ShimmerRecyclerView,
 * com.cooltechworks.views.shimmer.ShimmerRecyclerView), which no served registry has. The app uses it only as the
 * androidx RecyclerView it extends (adapter, layout manager, item animator). Until the app sets its own adapter the
 * list holds its loading placeholder adapter (the archived chats screen builds its list only once getAdapter() is set).
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    /**
     * The placeholder set here shows no rows, unlike the library's shimmer adapter, which shows
     * animated demo rows; this stub offers no showShimmerAdapter or hideShimmerAdapter.
     */
    public ShimmerRecyclerView(Context context) {
        super(context);
        setAdapter(new Placeholder());
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new Placeholder());
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(new Placeholder());
    }

    /** The loading placeholder: no rows yet. */
    private static final class Placeholder extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            throw new IllegalStateException("the placeholder has no rows");
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
