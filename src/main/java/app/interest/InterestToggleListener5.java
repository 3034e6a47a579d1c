/*
 * Handles a click on an interest in a SelectableInterestAdapter by flipping its selected state and
 * then broadcasting the full selection. The holder's background and icon follow the new state: a
 * selected interest gets the highlighted background and its second icon, a deselected one the grey
 * background and its first icon. The adapter's selectedId and selectedNameList are the shared
 * state; they change together here and are read back to build the broadcast extras.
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

public class InterestToggleListener5 implements android.view.View.OnClickListener {

    public final SelectableInterestAdapter adapter;
    public final InterestSubCategory interest;
    public final SelectableInterestAdapter.InterestViewHolder holder;

    public InterestToggleListener5(SelectableInterestAdapter owner, InterestSubCategory interest, SelectableInterestAdapter.InterestViewHolder holder) {
        this.adapter = owner;
        this.interest = interest;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // An ID already present means the interest is selected, so this click deselects it.
        if (adapter.selectedId.contains(interest.getStrInterestSubCategoryID())) {
            holder.container.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            adapter.selectedId.remove(interest.getStrInterestSubCategoryID());
            adapter.selectedNameList.remove(interest.getStrInterestSubCategoryName());
            // Both tests agree, so the icon reloads only for a non-empty path; the empty listener
            // discards the load result.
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
            // No duplicate check is needed here because this branch runs only when selectedId
            // lacks the ID.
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

        // Builds the name extra as a comma-separated string without spaces, for example
        // "Salsa,Tango" for two selections and "" for none.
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
        // Sent as List.toString, for example "[3, 7]", a different format from the name extra.
        intent.putExtra("dance_interest_id", adapter.selectedId.toString());
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }


}
