/*
 * Toggles one tile of InterestPickerAdapter between selected and unselected. The adapter's
 * selectedInterestIds records what is chosen, and selectedInterestNames holds the matching display
 * names. A tap on a chosen tile greys it and drops it from both lists, while a tap on any other
 * tile highlights it and appends it to both. The icon is then reloaded for the new state, and the
 * full selection is broadcast locally under "other_interest_object" after every tap.
 */
package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorneto.R;

import app.model.InterestSubCategory;
import common.util.ApiHelper;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OtherInterestClickListener implements View.OnClickListener {
    public final InterestPickerAdapter adapter;
    public final InterestSubCategory interest;
    public final InterestPickerAdapter.InterestViewHolder holder;

    public OtherInterestClickListener(InterestPickerAdapter adapter, InterestSubCategory interest, InterestPickerAdapter.InterestViewHolder holder) {
        this.adapter = adapter;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Membership is tested by id only, so two tiles sharing an id toggle as one.
        if (adapter.selectedInterestIds.contains(interest.getStrInterestSubCategoryID())) {
            ApiHelper.setLayoutBackground(adapter.activity, R.drawable.ic_interest_not_selected_grey_background, holder.itemLayout);
            adapter.selectedInterestIds.remove(interest.getStrInterestSubCategoryID());
            // Names are removed by value. The broadcast text is built from the name list, so it
            // has to track the ids.
            adapter.selectedInterestNames.remove(interest.getStrInterestSubCategoryName());
            // Runs only for a non-empty icon1. With an empty path the icon view is not reloaded.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                Uri nonActiveImageUri = ApiHelper.buildIconUri(interest, ApiHelper.newStringBuilder("http://portal.example/"));
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                // Both callbacks are empty, so the outcome of the load is not acted on.
                GlideToVectorYouListener loadListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                imageLoader.withListener(loadListener);
                imageLoader.load(nonActiveImageUri, holder.iconImage);
            }
        } else {
            ApiHelper.setLayoutBackground(adapter.activity, R.drawable.ic_interest_selected_background, holder.itemLayout);
            adapter.selectedInterestIds.add(interest.getStrInterestSubCategoryID());
            adapter.selectedInterestNames.add(interest.getStrInterestSubCategoryName());
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                // The selected state loads icon2 appended to the portal base, while the deselect
                // branch builds its URI through buildIconUri.
                Uri ActiveImageUri = Uri.parse(ApiHelper.newStringBuilder("http://portal.example/").append(interest.getStrInterestSubCategoryIcon2()).toString());
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                GlideToVectorYouListener loadListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                imageLoader.withListener(loadListener);
                imageLoader.load(ActiveImageUri, holder.iconImage);
            }
        }
        // Joins the names in list order. The first stands alone and each later one is added after
        // appendSeparator with ","; no names leaves the text empty.
        String SelectedNameText = "";
        for (int j = 0; j < adapter.selectedInterestNames.size(); j++) {
            if (j == 0) {
                SelectedNameText = adapter.selectedInterestNames.get(j);

            } else {
                SelectedNameText = ApiHelper.appendSeparator(SelectedNameText, ",").append(adapter.selectedInterestNames.get(j)).toString();
            }
        }
        Intent intent = new Intent("other_interest_object");
        intent.putExtra("other_interest_name", SelectedNameText);
        // The id extra is the list's toString, a different format from the name extra.
        intent.putExtra("other_interest_id", adapter.selectedInterestIds.toString());
        // Broadcast after every tap, including the one that clears the last selection.
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }
}
