/*
 * Binds each InterestSubCategory to a row and highlights it when its name is in the profile
 * interest names passed to the constructor; its icon is loaded through GlideToVectorYou. While
 * binding, it keeps chosenNames and selectedIds in step with each row's highlight state. Clicks on
 * the row layout and on the icon go to InterestToggleListener and InterestToggleListener2, which
 * receive this adapter, the interest and the row's holder.
 */
package app.interest;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

import com.lorneto.R;


import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

/**
 * Adapter showing the interests with their selection state
 */
public class HomeInterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Activity activity;
    public PreferenceStore prefs;
    public List<InterestSubCategory> interests;
    public String logTag = "HomeActiveChatListAdapter";
    /**
     * Holds the names that decide highlighting. The constructor replaces this empty list with the
     * caller's list, so later changes the caller makes to that same list show up on the next bind.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();
    public ArrayList<String> selectedIds  =new ArrayList<>();
    /**
     * Holds the names whose ids are in selectedIds. A name is checked here before adding, so
     * rebinding a row does not add its id twice.
     */
    public ArrayList<String> chosenNames = new ArrayList<>();

    //constructor
    public HomeInterestAdapter(List<InterestSubCategory> interests, ArrayList<String> profileInterestNames, Activity activity)
    {
        this.interests = interests;
        this.activity = activity;
        this.selectedNames = profileInterestNames;
        Log.d(logTag, "morgan the interest card have data size is " + interests.size());
        prefs = new PreferenceStore(activity);
        prefs.getValue("user_id");
        prefs.getValue("username");
    }

    @Override
    public int getItemCount()
    {
        // A null list shows zero rows instead of throwing.
        return interests == null ? 0 : interests.size();//size of the interest list
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        //get the interest at this position
        InterestSubCategory interest = interests.get(position);
        Log.d(logTag, "morgan the interest name is " + interest.getStrInterestSubCategoryName());

        // The icon loads when bindName returns false or when the first icon path is non-empty. If
        // bindName returns false, the icon path is not checked at all.
        if (!ApiHelper.bindName(interest, ((InterestViewHolder) holder).nameView) || !interest.getStrInterestSubCategoryIcon1().equals(""))
        {
            Uri imageUri = ApiHelper.buildIconUri(interest, new StringBuilder("http://portal.example/"));

            //load the interest icon into the image view
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            NoOpCallback listener = new NoOpCallback(this);
            imageLoader.withListener(listener);
            imageLoader.load(imageUri, ((InterestViewHolder) holder).iconView);
        }

        Log.d(logTag, "morgan the json interest card already added data size is " + selectedNames.size());

        // Example: selectedNames holds "Music" and the row's id is "7". The first bind adds
        // "Music" and "7"; a later rebind of the same row adds nothing.
        if(selectedNames.contains(interest.getStrInterestSubCategoryName()))
        {
            ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_selected_background, ((InterestViewHolder) holder).itemLayout);
            if (!chosenNames.contains(interest.getStrInterestSubCategoryName())) //track the interest name and its id only once
            {
                chosenNames.add(interest.getStrInterestSubCategoryName());
                selectedIds.add(interest.getStrInterestSubCategoryID());
            }
        }
        else {
            ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_not_selected_grey_background, ((InterestViewHolder) holder).itemLayout);
            // When the name is no longer selected, its name and id are dropped, so selectedIds
            // keeps only the ids of highlighted interests.
            if (chosenNames.contains(interest.getStrInterestSubCategoryName()))
            {
                chosenNames.remove(interest.getStrInterestSubCategoryName());
                selectedIds.remove(interest.getStrInterestSubCategoryID());
            }
        }

        //set onclick listener on holder
        ((InterestViewHolder) holder).itemLayout.setOnClickListener(new InterestToggleListener(this, interest, (InterestViewHolder) holder));

        //set click listener on the image view
        ((InterestViewHolder) holder).iconView.setOnClickListener(new InterestToggleListener2(this, interest, (InterestViewHolder) holder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item_row, parent, false);//inflate the interest list item layout
        return new InterestViewHolder(view);
    }

    //view holder
    public class InterestViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public ImageView iconView;
        public LinearLayout itemLayout;

        public InterestViewHolder(View view)
        {
            super(view);

            //reference the elements from the xml
            nameView = (TextView) view.findViewById(R.id.textViewInterestName);
            iconView = (ImageView) view.findViewById(R.id.imageViewInterestName);
            itemLayout = (LinearLayout) view.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
