/*
 * Toggles one interest in InterestSelectionAdapter's selection when its row is clicked. A selected
 * interest loses its ID and name from the two lists and gets the grey background and first icon.
 * An unselected one gains them and gets the highlighted background and second icon. Either way,
 * the whole current selection is then sent as a local broadcast.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.model.InterestSubCategory;
import com.lorneto.R;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InterestToggleClickListener2 implements View.OnClickListener {
    public final InterestSelectionAdapter adapter;
    public final InterestSubCategory interest;
    public final InterestSelectionAdapter.InterestSelectionViewHolder holder;

    public InterestToggleClickListener2(InterestSelectionAdapter adapter, InterestSubCategory interest, InterestSelectionAdapter.InterestSelectionViewHolder holder) {
        this.adapter = adapter;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Whether the interest is selected is decided by ID; the name is removed from the parallel
        // list by value.
        if (adapter.selectedIds.contains(interest.getStrInterestSubCategoryID())) {
            //already selected, so on click we need to deselect
            LinearLayout layout = holder.interestLayout;
            ApiHelper.setLayoutBackground(adapter.activity, R.drawable.ic_interest_not_selected_grey_background, layout);

            adapter.selectedIds.remove(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.remove(interest.getStrInterestSubCategoryName());

            // Both tests are true for exactly the same strings, so the icon loads only when the
            // first icon path is non-empty.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                Uri uri = ApiHelper.buildIconUri(interest, new StringBuilder("http://portal.example/"));
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                // The listener ignores both outcomes, so a failed load leaves the view's previous
                // image in place.
                GlideToVectorYouListener imageListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                imageLoader.withListener(imageListener);
                imageLoader.load(uri, holder.imageView);
            }
        } else {
            LinearLayout layout = holder.interestLayout;
            ApiHelper.setLayoutBackground(adapter.activity, R.drawable.ic_interest_selected_background, layout);

            adapter.selectedIds.add(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.add(interest.getStrInterestSubCategoryName());

            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                // The selected state builds its URL by appending the second icon path directly to
                // the base URL. For example, "icons/a.svg" is added right after the base's
                // trailing slash.
                Uri uri = Uri.parse(new StringBuilder("http://portal.example/").append(interest.getStrInterestSubCategoryIcon2()).toString());
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                GlideToVectorYouListener imageListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                imageLoader.withListener(imageListener);
                imageLoader.load(uri, holder.imageView);
            }
        }
        // This joins the names with commas and no spaces. For example, ["Hiking","Diving"] gives
        // "Hiking,Diving", and an empty selection gives "".
        String arrayList = "";
        for (int i = 0; i < adapter.selectedNames.size(); i++) {
            arrayList = i == 0 ? adapter.selectedNames.get(i) : arrayList + "," + adapter.selectedNames.get(i);
        }
        //arrayList sends the subcategory names for the selection
        Intent intent = new Intent("adventure_interest_object");
        intent.putExtra("adventure_interest_name", arrayList);
        //selectedIds.toString() sends the id of the selected subcategories for the selection
        intent.putExtra("adventure_interest_id", adapter.selectedIds.toString());
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for the "adventure_interest_object" action.
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }
}
