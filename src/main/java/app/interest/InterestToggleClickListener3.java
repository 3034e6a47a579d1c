/*
 * Toggles one interest in an InterestSelectionAdapter when tapped and announces the new selection.
 * If the id is already selected, its id and name are removed, the row turns grey and icon 1 is
 * loaded; otherwise both are added, the background turns selected and icon 2 is loaded. It then
 * joins selectedNames with commas and broadcasts them, with selectedIds in List.toString form.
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

public class InterestToggleClickListener3 implements View.OnClickListener
{
    public final InterestSubCategory interest;
    public final InterestSelectionAdapter.InterestSelectionViewHolder holder;
    public final InterestSelectionAdapter owner;

    public InterestToggleClickListener3(InterestSelectionAdapter owner, InterestSubCategory interestSubCategory, InterestSelectionAdapter.InterestSelectionViewHolder holder)
    {
        this.owner = owner;
        this.interest = interestSubCategory;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v)
    {
        // Starts empty so that clearing the last selection broadcasts an empty name string.
        String interestName = "";
        // Membership is tested by id while the name is removed separately; both lists change
        // together so they keep the same length.
        if (this.owner.selectedIds.contains(this.interest.getStrInterestSubCategoryID()))
        {
            int imageID = R.drawable.ic_interest_not_selected_grey_background;
            this.holder.interestLayout.setBackground(this.owner.activity.getResources().getDrawable(imageID));
            this.owner.selectedIds.remove(this.interest.getStrInterestSubCategoryID());
            this.owner.selectedNames.remove(this.interest.getStrInterestSubCategoryName());
            // The unselected look uses icon 1, loaded only when that path is non-empty.
            if (!this.interest.getStrInterestSubCategoryIcon1().isEmpty() || !this.interest.getStrInterestSubCategoryIcon1().equals(""))
            {
                StringBuilder uriBuffer = new StringBuilder("http://assets.example/");
                Uri imageSrc = Uri.parse(uriBuffer.append(this.interest.getStrInterestSubCategoryIcon1()).toString());
                GlideToVectorYou loader = GlideToVectorYou.init().with(this.owner.activity);
                GlideToVectorYouListener listener = new GlideToVectorYouListener()
                {
                    @Override
                    public void onLoadFailed()
                    {
                    }

                    @Override
                    public void onResourceReady()
                    {
                    }
                };
                loader.withListener(listener);
                loader.load(imageSrc, this.holder.imageView);
            }
        }
        else
        {
            int imageID = R.drawable.ic_interest_selected_background;
            this.holder.interestLayout.setBackground(this.owner.activity.getResources().getDrawable(imageID));
            this.owner.selectedIds.add(this.interest.getStrInterestSubCategoryID());
            this.owner.selectedNames.add(this.interest.getStrInterestSubCategoryName());
            // The selected look uses icon 2, loaded only when that path is non-empty.
            if (!this.interest.getStrInterestSubCategoryIcon2().isEmpty() || !this.interest.getStrInterestSubCategoryIcon2().equals(""))
            {
                Uri imageSrc = Uri.parse("http://assets.example/" + this.interest.getStrInterestSubCategoryIcon2());
                GlideToVectorYou loader = GlideToVectorYou.init().with(this.owner.activity);
                GlideToVectorYouListener listener = new GlideToVectorYouListener()
                {
                    @Override
                    public void onLoadFailed()
                    {
                    }

                    @Override
                    public void onResourceReady()
                    {
                    }
                };
                loader.withListener(listener);
                loader.load(imageSrc, this.holder.imageView);
            }
        }
        // Joins names in selection order: ["Hiking", "Chess"] gives "Hiking,Chess", and a single
        // name has no comma.
        for (int indexInt = 0; indexInt < this.owner.selectedNames.size(); indexInt++)
        {
            if (indexInt == 0)
            {
                interestName = this.owner.selectedNames.get(indexInt);
            }
            else
            {
                interestName = interestName + "," + this.owner.selectedNames.get(indexInt);
            }
        }

        // Sent through LocalBroadcastManager, so only receivers in this app registered for this
        // action get it.
        Intent it = new Intent("adventure_interest_object");
        it.putExtra("adventure_interest_name", interestName);
        // ArrayList.toString gives a bracketed, comma-space form, e.g. ids 4 and 9 become "[4,
        // 9]", unlike the plain comma join used for names.
        it.putExtra("adventure_interest_id", this.owner.selectedIds.toString());
        LocalBroadcastManager.getInstance(this.owner.activity).sendBroadcast(it);
    }
}
