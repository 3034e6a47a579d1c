/*
 * Toggles one interest sub-category in or out of the selection kept in the adapter's selectedIds
 * and selectedNames, switching the row's background and icon to match. Deselecting shows the grey
 * background and the first icon; selecting shows the highlighted background and the second icon,
 * each loaded as a vector image from a path on the portal host. After each toggle the selected
 * names are rebuilt into one comma-joined string and broadcast with the ids, so receivers get the
 * whole current selection, not just the change.
 */
package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorneto.R;

import app.model.InterestSubCategory;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InterestClickListener implements View.OnClickListener {

    public final InterestCardAdapter adapter;
    public final InterestSubCategory interest;
    public final InterestCardAdapter.InterestViewHolder holder;

    public InterestClickListener(InterestCardAdapter adapter, InterestSubCategory interest, InterestCardAdapter.InterestViewHolder holder) {
        this.adapter = adapter;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String str = "";
        // Membership is judged by id; id and name are added and removed together so the two
        // collections stay in step.
        if (adapter.selectedIds.contains(interest.getStrInterestSubCategoryID())) {
            holder.container.setBackground(adapter.context.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            adapter.selectedIds.remove(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.remove(interest.getStrInterestSubCategoryName());
            // The icon is reloaded only when a path is present; an empty path leaves the current
            // icon in place.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                // The stored icon path is relative and is appended to the portal host to form the
                // full URL.
                Uri icon1 = Uri.parse(new StringBuilder("http://portal.example/").toString() + interest.getStrInterestSubCategoryIcon1());
                GlideToVectorYou loader = GlideToVectorYou.init().with(adapter.context);
                // Both load callbacks are empty, so a failed icon load leaves no trace.
                GlideToVectorYouListener loadListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onResourceReady() {
                    }
                };
                loader.withListener(loadListener);
                loader.load(icon1, holder.icon);
            }
        } else {
            holder.container.setBackground(adapter.context.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            adapter.selectedIds.add(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.add(interest.getStrInterestSubCategoryName());
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                Uri icon1 = Uri.parse(new StringBuilder("http://portal.example/").append(interest.getStrInterestSubCategoryIcon2()).toString());
                GlideToVectorYou loader = GlideToVectorYou.init().with(adapter.context);
                GlideToVectorYouListener loadListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onResourceReady() {
                    }
                };
                loader.withListener(loadListener);
                loader.load(icon1, holder.icon);
            }

        }

        // Example: names [Hiking, Cycling] give "Hiking,Cycling"; with nothing selected str stays
        // empty.
        for (int i = 0; i < adapter.selectedNames.size(); i++) {

            //Append the name to string
            if (i == 0) {
                str = adapter.selectedNames.get(i);
            } else {
                str = str + "," + adapter.selectedNames.get(i);
            }
        }

        //Broadcast the selected interests
        Intent intent = new Intent("outdoor_interest_object");
        intent.putExtra("outdoor_interest_name", str);
        // Ids are sent in the collection's toString() form, not comma-joined like the names, so
        // receivers read two different formats.
        intent.putExtra("outdoor_interest_id", adapter.selectedIds.toString());
        // LocalBroadcastManager delivers only to receivers in this app registered for the
        // "outdoor_interest_object" action.
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);

    }
}
