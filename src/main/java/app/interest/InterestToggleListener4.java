/*
 * Toggles one interest's selection in a picker list when its item is tapped, then broadcasts the
 * whole current selection. The adapter owns the selected-id and selected-name collections, so
 * every listener made for that adapter edits the same shared state. The view holder supplies the
 * item layout and the icon view to restyle. Deselecting sets the grey background and loads the
 * first icon, while selecting sets the selected background and loads the second icon from the same
 * base URL.
 */
package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorneto.R;

import app.model.InterestSubCategory;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class InterestToggleListener4 implements View.OnClickListener {

    public final InterestPickerAdapter parentAdapter;
    public final InterestSubCategory interest;
    public final InterestPickerAdapter.InterestViewHolder holder;

    public InterestToggleListener4(InterestPickerAdapter adapter,
                                   InterestSubCategory interest,
                                   InterestPickerAdapter.InterestViewHolder holder) {
        parentAdapter = adapter;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Membership is decided by the subcategory id alone, so the id and name collections have
        // to stay in step; both are changed together in each branch.
        boolean isSelected =
                parentAdapter.selectedInterestIds.contains(interest.getStrInterestSubCategoryID());
        String singleInterests = "";

        if (isSelected) {
            LinearLayout itemLayout = holder.itemLayout;
            itemLayout.setBackground(parentAdapter.activity.getResources()
                    .getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            parentAdapter.selectedInterestIds.remove(interest.getStrInterestSubCategoryID());
            parentAdapter.selectedInterestNames.remove(interest.getStrInterestSubCategoryName());

            // Icon paths are relative and are appended to the portal base URL. An empty path skips
            // the load and leaves the current image in the icon view.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty()
                    || !interest.getStrInterestSubCategoryIcon1().equals("")) {

                StringBuilder builder = new StringBuilder("http://portal.app.example/");
                Uri iconUri = Uri.parse(builder.append(interest.getStrInterestSubCategoryIcon1()).toString());

                GlideToVectorYou loader = GlideToVectorYou.init().with(parentAdapter.activity);
                // Both callbacks are empty, so nothing reacts to whether the icon loaded.
                loader.withListener(new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                });
                loader.load(iconUri, holder.iconImage);
            }
        } else {
            LinearLayout itemLayout = holder.itemLayout;
            itemLayout.setBackground(parentAdapter.activity.getResources()
                    .getDrawable(R.drawable.ic_interest_selected_background));
            parentAdapter.selectedInterestIds.add(interest.getStrInterestSubCategoryID());
            parentAdapter.selectedInterestNames.add(interest.getStrInterestSubCategoryName());

            if (!interest.getStrInterestSubCategoryIcon2().isEmpty()
                    || !interest.getStrInterestSubCategoryIcon2().equals("")) {

                StringBuilder builder = new StringBuilder("http://portal.app.example/");
                builder.append(interest.getStrInterestSubCategoryIcon2());

                Uri iconUri = Uri.parse(builder.toString());
                GlideToVectorYou loader = GlideToVectorYou.init().with(parentAdapter.activity);
                loader.withListener(new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                });
                loader.load(iconUri, holder.iconImage);
            }
        }

        // Join the selected names into a comma separated list
        for (int i = 0; i < parentAdapter.selectedInterestNames.size(); i++) {
            // Joins the names in their stored order. For example, Music then Art gives Music,Art,
            // and an empty selection leaves the empty string.
            singleInterests = i == 0 ? parentAdapter.selectedInterestNames.get(i)
                    : new StringBuilder(singleInterests).append(",").append(parentAdapter.selectedInterestNames.get(i)).toString();
        }

        // Sends the joined names under other_interest_name and the toString form of the id
        // collection under other_interest_id. Only receivers registered with LocalBroadcastManager
        // in this process get it.
        Intent interestIntent = new Intent("other_interest_object");
        interestIntent.putExtra("other_interest_name", singleInterests);
        interestIntent.putExtra("other_interest_id", parentAdapter.selectedInterestIds.toString());
        LocalBroadcastManager.getInstance(parentAdapter.activity).sendBroadcast(interestIntent);
    }
}
