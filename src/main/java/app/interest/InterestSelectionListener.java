/*
 * Toggles one interest's selection in a SelectableInterestAdapter when its view is clicked, then
 * announces the whole selection. Whether the interest's ID is in selectedId decides the direction:
 * deselecting removes the ID and name, greys the background and loads icon 1, while selecting adds
 * them, highlights the background and loads icon 2. Afterwards the current names and IDs go out in
 * a local broadcast with action "dance_interest_object".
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

public class InterestSelectionListener implements View.OnClickListener {

    public final SelectableInterestAdapter adapter;
    public final InterestSubCategory interest;
    public final SelectableInterestAdapter.InterestViewHolder holder;

    public InterestSelectionListener(SelectableInterestAdapter owner, InterestSubCategory interest, SelectableInterestAdapter.InterestViewHolder holder) {
        this.adapter = owner;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The ID list decides the state, so the name list must stay in step for the name removal
        // to match.
        if (adapter.selectedId.contains(interest.getStrInterestSubCategoryID())) {
            holder.container.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            adapter.selectedId.remove(interest.getStrInterestSubCategoryID());
            adapter.selectedNameList.remove(interest.getStrInterestSubCategoryName());
            // The two tests agree, so this is true exactly when the path is non-empty; an empty
            // path skips the reload, and the listener ignores the load outcome.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                Uri uri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon1());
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
                loader.load(uri, holder.icon);
            }
        } else {
            holder.container.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            adapter.selectedId.add(interest.getStrInterestSubCategoryID());
            adapter.selectedNameList.add(interest.getStrInterestSubCategoryName());
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                Uri uri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon2());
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
                loader.load(uri, holder.icon);
            }
        }

        // Joins names with commas and no spaces, so ["Salsa", "Tango"] becomes "Salsa,Tango"; no
        // selection leaves "".
        String interestNames = "";
        for (int i = 0; i < adapter.selectedNameList.size(); i++) {
            if (i == 0) {
                interestNames = adapter.selectedNameList.get(i);
            } else {
                interestNames = interestNames + "," + adapter.selectedNameList.get(i);
            }
        }

        Intent intent = new Intent("dance_interest_object");
        intent.putExtra("dance_interest_name", interestNames);
        // The ID extra is the list's toString form, brackets and ", " included, such as "[3, 7]",
        // so receivers must parse that shape.
        intent.putExtra("dance_interest_id", adapter.selectedId.toString());
        // LocalBroadcastManager delivers only to receivers registered for this action inside this
        // app process.
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }


}
