/*
 * Toggles one interest subcategory in an InterestListAdapter2's selection when its row is clicked.
 * If the item's id is already selected, it removes the id and name, shows the grey background and
 * loads Icon1. Otherwise it adds both, shows the selected background and loads Icon2. Either way
 * it then joins all selected names with commas and sends a local "indoor_interest_object"
 * broadcast with those names and the ids. The selection lives in the adapter's selectedIds and
 * selectedNames lists, which this listener changes in pairs.
 */
package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorneto.R;

import app.model.InterestSubCategory;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


public class InterestToggleClickListener4 implements View.OnClickListener {
    public final InterestListAdapter2 adapter;
    public final InterestSubCategory interest;
    public final InterestListAdapter2.InterestViewHolder holder;

    public InterestToggleClickListener4(InterestListAdapter2 adapter, InterestSubCategory interest, InterestListAdapter2.InterestViewHolder holder) {
        this.adapter = adapter;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Selection is decided by the id alone. The name list is changed alongside it but is never
        // checked.
        final boolean isAlreadySelected = adapter.selectedIds.contains(interest.getStrInterestSubCategoryID());
        if (isAlreadySelected) { // Remove
            holder.itemLayout.setBackground(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_interest_not_selected_grey_background));
            adapter.selectedIds.remove(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.remove(interest.getStrInterestSubCategoryName());
            // Deselecting loads Icon1, the unselected look, into the same image view that
            // selecting fills with Icon2.
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
                String iconPath = "http://portal.app.example/" + interest.getStrInterestSubCategoryIcon1();
                Uri uri = Uri.parse(iconPath);
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                imageLoader.withListener(new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onResourceReady() {
                    }
                });
                imageLoader.load(uri, holder.iconImage);
            }

        } else { // Add
            holder.itemLayout.setBackground(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_interest_selected_background));
            adapter.selectedIds.add(interest.getStrInterestSubCategoryID());
            adapter.selectedNames.add(interest.getStrInterestSubCategoryName());
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals("")) {
                String iconPath = "http://portal.app.example/" + interest.getStrInterestSubCategoryIcon2();
                Uri uri = Uri.parse(iconPath);
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                imageLoader.withListener(new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onResourceReady() {
                    }
                });
                imageLoader.load(uri, holder.iconImage);
            }
        }

        // The names are joined in list order with a bare comma. For example, ["Chess", "Cooking"]
        // gives "Chess,Cooking", and an empty list leaves "".
        String text = "";
        for (int i = 0; i < adapter.selectedNames.size(); i++) {
            if (i == 0) {
                text = adapter.selectedNames.get(i);
            } else {
                text = new StringBuilder().append(text).append(",")
                        .append(adapter.selectedNames.get(i)).toString();
            }
        }
        Intent intent = new Intent("indoor_interest_object");
        intent.putExtra("indoor_interest_name",text);
        // The ids are sent as toString() of the list. For a standard List this gives text like
        // "[12, 7]", with brackets and comma-space, unlike the name string.
        intent.putExtra("indoor_interest_id", adapter.selectedIds.toString());
        // The broadcast goes only to receivers registered with this app's LocalBroadcastManager.
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }
}
