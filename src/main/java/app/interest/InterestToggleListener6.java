/*
 * Toggles one interest's selection in InterestCardAdapter when its row is clicked. It flips the
 * row background, updates the adapter's shared selectedIds and selectedNames lists, and swaps the
 * icon to Icon1 when unselected or Icon2 when selected. After each toggle it sends a local
 * broadcast of the whole selection, as a comma-joined name string and the id list's toString form.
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

public class InterestToggleListener6 implements View.OnClickListener {
    public final InterestCardAdapter adapterRef;
    public final InterestSubCategory interest;
    public final InterestCardAdapter.InterestViewHolder viewHolder;

    public InterestToggleListener6(InterestCardAdapter interestCardAdapter, InterestSubCategory interest, InterestCardAdapter.InterestViewHolder todoHolder) {
        this.adapterRef = interestCardAdapter;
        this.interest = interest;
        this.viewHolder = todoHolder;
    }

    @Override
    public void onClick(View view) {

        // Selection state is keyed by id; the name list is updated alongside it by value.
        if (adapterRef.selectedIds.contains(interest.getStrInterestSubCategoryID())) {

            ApiHelper.setLayoutBackground(adapterRef.context, R.drawable.ic_interest_not_selected_grey_background, viewHolder.container);
            // The argument is a String, so remove(Object) drops the first equal entry rather than
            // removing by index.
            adapterRef.selectedIds.remove(interest.getStrInterestSubCategoryID());
            // If two interests share a name, this removes the first matching name, which may
            // belong to the other one.
            adapterRef.selectedNames.remove(interest.getStrInterestSubCategoryName());
            // PUSHING THE IMAGE ACCORDING TO NEWY STATE


            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                // Icon1 is the unselected image, resolved against the portal root.
                String iconPath = "http://portal.example/" + interest.getStrInterestSubCategoryIcon1();
                Uri imageUri = Uri.parse(iconPath);
                GlideToVectorYou image = GlideToVectorYou.init().with(adapterRef.context);
                // An empty anonymous listener, so load success or failure changes nothing.
                GlideToVectorYouListener imageLoadListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                image.withListener(imageLoadListener);
                image.load(imageUri, viewHolder.icon);
            }

        } else {
            ApiHelper.setLayoutBackground(adapterRef.context, R.drawable.ic_interest_selected_background, viewHolder.container);
            // New selections are appended, so broadcast order follows click order.
            adapterRef.selectedIds.add(interest.getStrInterestSubCategoryID());
            adapterRef.selectedNames.add(interest.getStrInterestSubCategoryName());
            // PUSHING THE IMAGE ACCORDING TO NEWY STATE
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                // Icon2 is the selected image, built the same way as Icon1.
                String iconPath = "http://portal.example/" + interest.getStrInterestSubCategoryIcon2();
                Uri imageUri = Uri.parse(iconPath);
                GlideToVectorYou image = GlideToVectorYou.init().with(adapterRef.context);
                GlideToVectorYouListener imageLoadListener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onResourceReady() {

                    }
                };
                image.withListener(imageLoadListener);
                image.load(imageUri, viewHolder.icon);
            }
        }

        // Joins names with commas; ["Hiking","Cycling"] gives "Hiking,Cycling", and an empty
        // selection gives "".
        String interestName = "";
        for (int i = 0; i < adapterRef.selectedNames.size(); i++) {
            if (i == 0) {
                interestName = adapterRef.selectedNames.get(i);
            } else {
                interestName = new StringBuilder().append(interestName).append(",").append(adapterRef.selectedNames.get(i)).toString();
            }
        }
        // Receivers must register for this exact action string to get the update.
        Intent intent = new Intent("outdoor_interest_object");
        intent.putExtra("outdoor_interest_name", interestName);
        // ArrayList.toString gives a bracketed form, for example "[12, 7]", not a bare comma list.
        intent.putExtra("outdoor_interest_id", adapterRef.selectedIds.toString());
        // A local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(adapterRef.context).sendBroadcast(intent);
    }
}
