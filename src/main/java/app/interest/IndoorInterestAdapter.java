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

import e.c.b.a.a_2;
import e.k.d.a.d_2;
import e.k.d.a.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list of interest subcategories. It also listens for a local broadcast that updates
 * indoorClickable.
 */
public class IndoorInterestAdapter extends RecyclerView.Adapter {
    public PreferenceStore userPrefs;
    public String logTag = "HomeActiveChatListAdapter";
    public List<InterestSubCategory> interests;
    public ArrayList<String> selectedInterests = new ArrayList<>();
    public boolean indoorClickable;
    public Activity activity;
    public IndoorInterestAdapter(List<InterestSubCategory> interests, ArrayList<String> selectedInterests, Activity activity) {
        new ArrayList<>();
        new ArrayList<>();
        this.interests = interests;
        this.activity = activity;
        // indoorClickable is assigned to itself, so it keeps its default false until
        // indoorClickReceiver delivers a value.
        this.selectedInterests = selectedInterests; this.indoorClickable = indoorClickable;
        // interests must be non-null here, even though getItemCount tolerates null.
        Log.d(logTag, "alex the interest card have data size is " + interests.size());

        // Field initializers run before this body, so indoorClickReceiver is already set when it
        // is registered for "is_indoor_clickable_object".
        d.s.a.a_2.a(activity).a(indoorClickReceiver,new IntentFilter("is_indoor_clickable_object")
        );
        userPrefs = new PreferenceStore(activity);
        String userId = userPrefs.getValue("user_id");
        String UserName = userPrefs.getValue("username");
    }
    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return (null != interests ? interests.size() : 0);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates IndoorInterestViewHolder.
        IndoorInterestAdapter.IndoorInterestViewHolder mainHolder = (IndoorInterestAdapter.IndoorInterestViewHolder) holder;
        final InterestSubCategory interest = interests.get(position);
        Log.d(logTag, "alex the interest name is " + interest.getStrInterestSubCategoryName());
        // When a_2.a returns true, equals is called on Icon1, so Icon1 must be non-null in that
        // case.
        if (!a_2.a(interest, mainHolder.interestName) || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            // Icon1 is appended as a path under the portal root without any encoding.
            Uri uri = Uri.parse("http://portal.app.example/" + interest.getStrInterestSubCategoryIcon1());
            d_2 imageLoader = d_2.a().a(activity);
            imageLoader.a.b(new h_2(new NoOpListenerA(IndoorInterestAdapter.this)));
            d_2.d.a(uri,mainHolder.interestImage);
        }

        a_2.a(selectedInterests, new StringBuilder("alex the json interest indoor card already added data size is "), logTag);

        // Every row gets the selected background, whatever selectedInterests holds.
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
            // The extra is read as a string. A missing extra, or anything other than "true" in any
            // case, gives false.
            indoorClickable = Boolean.parseBoolean(intent.getStringExtra("indoor_clickable"));
            Log.d(logTag, "alex the is clickable " + indoorClickable);
        }
    };
    /**
     * Holds the three views, looked up once per inflated row.
     */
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
