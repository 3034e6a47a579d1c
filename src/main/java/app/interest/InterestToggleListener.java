/*
 * Toggles one interest on a home interest card when it is tapped. If the interest's ID is already
 * in owner.selectedIds, it is deselected: the grey background is set, the ID and name are removed,
 * and the icon is loaded from the first icon field. Otherwise it is selected with the selected
 * background, its ID and name are added, and the second icon is loaded. Either way the chosen
 * names are then joined with commas and broadcast locally, with the ID list, under the action
 * music_interest_object.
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

public class InterestToggleListener implements View.OnClickListener {

    public final HomeInterestAdapter owner;
    public final InterestSubCategory interest;
    public final HomeInterestAdapter.InterestViewHolder holder;

    public InterestToggleListener(HomeInterestAdapter adapter, InterestSubCategory interest, HomeInterestAdapter.InterestViewHolder holder) {
        owner = adapter;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Selection is decided by ID alone; chosenNames is updated alongside it so the two lists
        // stay in step.
        if (owner.selectedIds.contains(interest.getStrInterestSubCategoryID())) {
            holder.itemLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            owner.selectedIds.remove(interest.getStrInterestSubCategoryID());
            // chosenNames is indexed below, so it is a list, and remove drops only the first name
            // equal to this one.
            owner.chosenNames.remove(interest.getStrInterestSubCategoryName());
            // The icon is reloaded only when icon1 is non-empty; a null icon1 throws before any
            // load.
            if (!(interest.getStrInterestSubCategoryIcon1().isEmpty() || interest.getStrInterestSubCategoryIcon1().equals(""))) {
                String url = new StringBuilder("http://media.example/")
                        .append(interest.getStrInterestSubCategoryIcon1())
                        .toString();
                Uri imgUri = Uri.parse(url);

                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(owner.activity);
                // Both callbacks are empty, so load results are ignored.
                imageLoader.withListener(
                        new GlideToVectorYouListener() {
                            @Override
                            public void onLoadFailed() {
                                // empty implementation
                            }

                            @Override
                            public void onResourceReady() {
                                // empty implementation
                            }
                        }
                );
                imageLoader.load(imgUri, holder.iconView);
            }
        } else {
            holder.itemLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            owner.selectedIds.add(interest.getStrInterestSubCategoryID());
            owner.chosenNames.add(interest.getStrInterestSubCategoryName());
            // Selecting shows the second icon, and deselecting shows the first.
            if (!(interest.getStrInterestSubCategoryIcon2().isEmpty() || interest.getStrInterestSubCategoryIcon2().equals(""))) {
                String url = new StringBuilder("http://media.example/")
                        .append(interest.getStrInterestSubCategoryIcon2())
                        .toString();
                Uri imgUri = Uri.parse(url);
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(owner.activity);
                imageLoader.withListener(
                        new GlideToVectorYouListener() {
                            @Override
                            public void onLoadFailed() {
                                // empty implementation
                            }

                            @Override
                            public void onResourceReady() {
                                // empty implementation
                            }
                        }
                );
                imageLoader.load(imgUri, holder.iconView);
            }
        }
        // For example, chosenNames [Rock, Jazz] gives "Rock,Jazz", and an empty list leaves an
        // empty string.
        String strUpdatedInterestName = "";
        for (int i = 0; i < owner.chosenNames.size(); i++) {
            if (i == 0) {
                strUpdatedInterestName = owner.chosenNames.get(i);
            } else {
                strUpdatedInterestName = new StringBuilder(strUpdatedInterestName).append(",")
                        .append(owner.chosenNames.get(i))
                        .toString();
            }
        }

        Intent intent1 = new Intent("music_interest_object");
        intent1.putExtra("music_interest_name", strUpdatedInterestName);
        // The IDs are sent as selectedIds.toString(), which for standard Java collections looks
        // like "[12, 7]".
        intent1.putExtra("music_interest_id", owner.selectedIds.toString());
        // Sent on every tap after both lists are updated, so receivers get the state after the
        // toggle.
        LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(intent1);
    }
}
