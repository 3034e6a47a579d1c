/*
 * Click handler for one interest row that toggles the item in the adapter's shared selectedIds and
 * chosenNames lists, swaps the row background between the selected and unselected drawables, and
 * swaps the icon. Deselecting loads icon1 through ApiHelper.buildIconUri; selecting loads icon2
 * from the backend base path. After either branch it joins chosenNames with commas and sends the
 * local broadcast "music_interest_object" with the names and the ids, so receivers in the same app
 * get the full current selection after every tap, not just the change.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorneto.R;

import app.model.InterestSubCategory;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InterestToggleListener2 implements View.OnClickListener {
    public final HomeInterestAdapter adapter;
    public final InterestSubCategory category;
    public final HomeInterestAdapter.InterestViewHolder interestViewHolder;

    public InterestToggleListener2(HomeInterestAdapter adapter, InterestSubCategory category, HomeInterestAdapter.InterestViewHolder interestViewHolder) {
        this.adapter = adapter;
        this.category = category;
        this.interestViewHolder = interestViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Whether the ID is already present decides the direction: present means this tap
        // deselects, absent means it selects. The ID and name are removed or added together so the
        // two lists stay aligned.
        if (adapter.selectedIds.contains(category.getStrInterestSubCategoryID())) {
            interestViewHolder.itemLayout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            adapter.selectedIds.remove(category.getStrInterestSubCategoryID());
            adapter.chosenNames.remove(category.getStrInterestSubCategoryName());
            // The icon is only reloaded when the icon path is non-empty; otherwise the view keeps
            // its current image.
            if (!category.getStrInterestSubCategoryIcon1().isEmpty() || !category.getStrInterestSubCategoryIcon1().equals("")) {
                StringBuilder url = new StringBuilder("http://backend.example/");
                Uri uri = ApiHelper.buildIconUri(category, url);
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                GlideToVectorYouListener emptyCallback = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }
                    @Override
                    public void onResourceReady() {
                    }
                };
                imageLoader.withListener(emptyCallback);
                imageLoader.load(uri, interestViewHolder.iconView);
            }
        } else {
            interestViewHolder.itemLayout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            adapter.selectedIds.add(category.getStrInterestSubCategoryID());
            adapter.chosenNames.add(category.getStrInterestSubCategoryName());
            if (!category.getStrInterestSubCategoryIcon2().isEmpty() || !category.getStrInterestSubCategoryIcon2().equals("")) {
                String url2 = "http://backend.example/" + category.getStrInterestSubCategoryIcon2();
                Uri uri2 = Uri.parse(url2);
                GlideToVectorYou imageLoader2 = GlideToVectorYou.init().with(adapter.activity);
                GlideToVectorYouListener emptyCallback2 = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }
                    @Override
                    public void onResourceReady() {
                    }
                };
                imageLoader2.withListener(emptyCallback2);
                imageLoader2.load(uri2, interestViewHolder.iconView);
            }
        }

        // Builds ["Rock", "Jazz"] into "Rock,Jazz"; with nothing selected the string stays empty.
        String chosenNamesList = "";
        for (int i = 0; i < adapter.chosenNames.size(); i++) {
            if (i == 0) {
                chosenNamesList = adapter.chosenNames.get(i);
            } else {
                chosenNamesList = chosenNamesList + "," + adapter.chosenNames.get(i);
            }
        }

        Intent intent = new Intent("music_interest_object");
        intent.putExtra("music_interest_name", chosenNamesList);
        // The ids are sent through toString, not in the comma-joined form used for the names.
        intent.putExtra("music_interest_id", adapter.selectedIds.toString());
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }
}
