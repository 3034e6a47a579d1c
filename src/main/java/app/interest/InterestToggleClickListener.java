/*
 * Click handler that switches an interest between chosen and not chosen in the home chat list
 * adapter. The id list decides the current state. Deselecting greys the row, drops the id and
 * name, and reloads icon one. Selecting highlights the row, appends the id and name, and loads
 * icon two. After either branch it broadcasts the whole selection, so local listeners always
 * receive the full set rather than a change.
 */
package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.InterestSubCategory;

import com.lorneto.R;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InterestToggleClickListener implements View.OnClickListener{

    /**
     * The bound row whose background and icon this listener changes on click.
     */
    public final HomeActiveChatListAdapter.InterestViewHolder holder;
    public final InterestSubCategory interest;
    public final HomeActiveChatListAdapter adapter;

    public InterestToggleClickListener(HomeActiveChatListAdapter homeActiveChatListAdapter, InterestSubCategory interest, HomeActiveChatListAdapter.InterestViewHolder vh) {
        this.adapter = homeActiveChatListAdapter;
        this.interest = interest;
        this.holder = vh;
    }

    @Override
    public void onClick(View view) {
        // Checked by id; the parallel name list is only updated, never consulted.
        if (adapter.selectedIds.contains(interest.getStrInterestSubCategoryID())) {
            holder.rowView.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));

            // ArrayList.remove(Object) removes one occurrence of each value, matched by equals.
            adapter.selectedIds.remove(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.remove(interest.getStrInterestSubCategoryName());

            // Empty first icon path: no reload, so the previous picture stays.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                Uri uri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon1());

                GlideToVectorYou loader = GlideToVectorYou.init().with(adapter.activity);
                // Load callbacks do nothing; the outcome of the fetch is ignored.
                GlideToVectorYouListener listener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                loader.withListener(listener);
                loader.load(uri, holder.iconView);
            }
        } else {
            holder.rowView.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));

            // Appended at the end, so the broadcast lists names in the order they were selected.
            adapter.selectedIds.add(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.add(interest.getStrInterestSubCategoryName());

            // The selected look uses icon two, loaded only when that path is non-empty.
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                Uri uri = Uri.parse("http://portal.example/" +interest.getStrInterestSubCategoryIcon2());

                GlideToVectorYou loader = GlideToVectorYou.init().with(adapter.activity);
                GlideToVectorYouListener listener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                loader.withListener(listener);
                loader.load(uri, holder.iconView);
            }
        }
        // Starts empty so that an empty selection broadcasts an empty name string.
        String strSelectedInterestName = "";

        // The first name is taken as is and later ones are prefixed with a comma; for example A, B
        // and C become "A,B,C".
        for (int i = 0; i < adapter.selectedNames.size(); i++ ) {
            if (i == 0) {
                strSelectedInterestName = adapter.selectedNames.get(i);
            } else {
                strSelectedInterestName = strSelectedInterestName + "," + adapter.selectedNames.get(i);
            }
        }

        Intent intent = new Intent("entertainment_interest_object");
        intent.putExtra("entertainment_interest_name", strSelectedInterestName);
        // toString of the id list yields bracketed text such as "[4]" or "[]".
        intent.putExtra("entertainment_interest_id",adapter.selectedIds.toString());
        // Delivered only inside this app process, through the activity's LocalBroadcastManager.
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }
}
