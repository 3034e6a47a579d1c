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
 * Interest selection listener in the interest list
 */
public class InterestSelectListener
        implements View.OnClickListener
{
    public final InterestListAdapter adapter;
    public final InterestSubCategory interest;
    public final InterestListAdapter.InterestViewHolder holder;

    public InterestSelectListener(InterestListAdapter interestListAdapter, InterestSubCategory interestName, InterestListAdapter.InterestViewHolder interestViewHolder)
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
            adapter.pendingNames.remove(interest.getStrInterestSubCategoryName());
            //show the not selected icon of the interest
            if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals(""))
            {
                Uri imageUri = ApiHelper.buildIconUri(interest, new StringBuilder("http://portal.example/"));
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                //listener without any work on the load events
                GlideToVectorYouListener listener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onResourceReady() {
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
            if(!interest.getStrInterestSubCategoryIcon2().isEmpty() || !interest.getStrInterestSubCategoryIcon2().equals(""))
            {
                Uri uri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon2());
                GlideToVectorYou imageLoader = GlideToVectorYou.init().with(adapter.activity);
                //listener without any work on the load events
                GlideToVectorYouListener listener = new GlideToVectorYouListener() {
                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onResourceReady() {
                    }
                };
                imageLoader.withListener(listener);
                imageLoader.load(uri, holder.iconView);
            }
        }
        //join the selected interest names and broadcast them with the ids
        String interest_name = "";
        for(int k = 0; k < adapter.pendingNames.size(); k++)
        {
            if(k == 0)
                interest_name = adapter.pendingNames.get(k);
            else
                interest_name = interest_name + "," + adapter.pendingNames.get(k);
        }
        Intent broadcastIntent = new Intent("art_interest_object");
        broadcastIntent.putExtra("art_interest_name", interest_name);
        broadcastIntent.putExtra("art_interest_id", adapter.interestNames.toString());
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(broadcastIntent);
    }
}
