/*
 * RecyclerView adapter that shows a list of interest subcategories. Each row gets the item's name,
 * an icon loaded by path from the portal, and the selected background. The adapter also listens
 * for local "is_indoor_clickable_object" broadcasts and keeps the parsed "indoor_clickable" extra
 * in indoorClickable. The receiver is registered in the constructor, registered again on attach if
 * a detach removed it, and removed on detach. indoorReceiverRegistered records which of these
 * states is current.
 */
package app.interest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;

import com.lorneto.R;

import common.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IndoorInterestAdapter extends RecyclerView.Adapter {
    public PreferenceStore userPrefs;
    public String logTag = "HomeActiveChatListAdapter";
    public List<InterestSubCategory> interests;
    public ArrayList<String> selectedInterests = new ArrayList<>();
    /**
     * Written only by indoorClickReceiver. It keeps the last value broadcast.
     */
    public boolean indoorClickable;
    public Activity activity;
    public IndoorInterestAdapter(List<InterestSubCategory> interests, ArrayList<String> selectedInterests, Activity activity) {
        new ArrayList<>();
        new ArrayList<>();
        this.interests = interests;
        this.activity = activity;
        this.selectedInterests = selectedInterests; this.indoorClickable = indoorClickable;
        Log.d(logTag, "alex the interest card have data size is " + interests.size());

        // indoorClickReceiver is already non-null here, since field initializers run before the
        // constructor body even though it is declared below. Setting the flag next keeps the first
        // attach from registering it a second time.
        LocalBroadcastManager.getInstance(activity).registerReceiver(indoorClickReceiver,new IntentFilter("is_indoor_clickable_object")
        );
        indoorReceiverRegistered = true;
        userPrefs = new PreferenceStore(activity);
        String userId = userPrefs.getValue("user_id");
        String UserName = userPrefs.getValue("username");
    }
    /**
     * True while indoorClickReceiver is registered. The attach and detach hooks check it so that
     * register and unregister calls stay paired.
     */
    private boolean indoorReceiverRegistered;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!indoorReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(indoorClickReceiver, new IntentFilter("is_indoor_clickable_object"));
            indoorReceiverRegistered = true;
        }
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (indoorReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(indoorClickReceiver);
            indoorReceiverRegistered = false;
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != interests ? interests.size() : 0);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates IndoorInterestViewHolder.
        IndoorInterestAdapter.IndoorInterestViewHolder mainHolder = (IndoorInterestAdapter.IndoorInterestViewHolder) holder;
        final InterestSubCategory interest = interests.get(position);
        Log.d(logTag, "alex the interest name is " + interest.getStrInterestSubCategoryName());
        // When ApiHelper.bindName returns true, equals is called on Icon1, so Icon1 must be non-null in that
        // case.
        if (!ApiHelper.bindName(interest, mainHolder.interestName) || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            // The item's Icon1 path is appended to the portal base address to form the URI.
            // GlideToVectorYou then loads it into the row's image with an
            // IndoorInterestNoOpListener attached.
            Uri uri = Uri.parse("http://portal.app.example/" + interest.getStrInterestSubCategoryIcon1());
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            imageLoader.withListener(new IndoorInterestNoOpListener(IndoorInterestAdapter.this));
            imageLoader.load(uri,mainHolder.interestImage);
        }

        ApiHelper.logList(selectedInterests, new StringBuilder("alex the json interest indoor card already added data size is "), logTag);

        // Every row gets the selected background, whatever selectedInterests holds, so recycled
        // rows all look the same.
        mainHolder.interestLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_interest_selected_background));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.interest_list_item_row, viewGroup, false);
        IndoorInterestViewHolder holder = new IndoorInterestViewHolder(view);
        return holder;
    }
    public BroadcastReceiver indoorClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Boolean.parseBoolean gives true only for "true" in any letter case. A missing extra
            // or any other text gives false.
            indoorClickable = Boolean.parseBoolean(intent.getStringExtra("indoor_clickable"));
            Log.d(logTag, "alex the is clickable " + indoorClickable);
        }
    };
    public class IndoorInterestViewHolder extends RecyclerView.ViewHolder {
        public TextView interestName;
        public ImageView interestImage;
        public LinearLayout interestLayout;
        public IndoorInterestViewHolder(View view) {
            super(view);
            this.interestName = (TextView) view.findViewById(R.id.textViewInterestName);
            this.interestImage = (ImageView) view.findViewById(R.id.imageViewInterestName);
            this.interestLayout=view.findViewById(R.id.linearLayoutInterestItem);

        }
    }
}
