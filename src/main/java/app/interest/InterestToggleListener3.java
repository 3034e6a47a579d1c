package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.InterestSubCategory;
import common.util.ApiHelper;

import com.lorneto.R;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


/**
 * Toggles an interest in the interest list
 */
public class InterestToggleListener3
        implements View.OnClickListener
{
    /**
     * Same toggle and broadcast logic as InterestSelectListener; a change to the extra keys or the
     * joined format must be made in both.
     */
    public final InterestListAdapter adapter;
    public final InterestSubCategory interest;
    public final InterestListAdapter.InterestViewHolder holder;

    //constructor
    public InterestToggleListener3(InterestListAdapter interestListAdapter, InterestSubCategory interestName, InterestListAdapter.InterestViewHolder interestViewHolder)
    {
        this.adapter = interestListAdapter;
        this.interest = interestName;
        this.holder = interestViewHolder;
    }

    @Override
    public void onClick(View v)
    {
        //toggle the interest name and id when user toggle the interest
        if(adapter.interestNames.contains(interest.getStrInterestSubCategoryID()))//when interest is selected by user
        {
            //update the layout to show background color
            ApiHelper.setLayoutBackground(adapter.activity, R.drawable.ic_interest_not_selected_grey_background, holder.itemLayout);
            //remove the interest id and name from the selection
            adapter.interestNames.remove(interest.getStrInterestSubCategoryID());
            // A String argument picks List.remove(Object), so the value is removed, not an index.
            adapter.pendingNames.remove(interest.getStrInterestSubCategoryName());
            //show the not selected icon of the interest
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals(""))
            {
                Uri imageUri = ApiHelper.buildIconUri(interest, new StringBuilder("http://portal.example/"));
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                //listener without any work on the load events
                GlideToVectorYouListener listener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed()
                    {
                    }

                    @Override
                    public void onResourceReady()
                    {
                    }
                };
                imageLoader.withListener(listener);
                imageLoader.load(imageUri, holder.iconView);
            }
        }
        else//when interest is not selected by user
        {
            //highlight the selected interest
            ApiHelper.setLayoutBackground(adapter.activity, R.drawable.ic_interest_selected_background, holder.itemLayout);
            //add the name and id to the pending list
            adapter.interestNames.add(interest.getStrInterestSubCategoryID());
            adapter.pendingNames.add(interest.getStrInterestSubCategoryName());
            //set image view for the interest name
            if (!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals(""))
            {
                // This URL is built by plain concatenation, while the deselect branch goes through
                // ApiHelper.iconUri.
                Uri imageUri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon2());
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                //listener without any work on the load events
                GlideToVectorYouListener listener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed()
                    {
                    }

                    @Override
                    public void onResourceReady()
                    {
                    }
                };
                imageLoader.withListener(listener);
                imageLoader.load(imageUri, holder.iconView);
            }
        }
        //join the selected interest names and broadcast them with the ids
        String interest_name = "";
        // Joins names with commas and no spaces, e.g. ["Art", "Music"] gives "Art,Music". An empty
        // selection gives "".
        for(int k = 0; k < adapter.pendingNames.size(); k++)
        {
            if(k == 0)
                interest_name = adapter.pendingNames.get(k);
            else
                interest_name = interest_name + "," + adapter.pendingNames.get(k);
        }
        Intent broadcastIntent = new Intent("art_interest_object");
        broadcastIntent.putExtra("art_interest_name", interest_name);
        // Ids go out as the list's toString, not comma-joined like the names, so receivers must
        // parse the two extras differently.
        broadcastIntent.putExtra("art_interest_id", adapter.interestNames.toString());
        // Sent after the lists change, so receivers of "art_interest_object" always see the state
        // after this click.
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(broadcastIntent);
    }
}
