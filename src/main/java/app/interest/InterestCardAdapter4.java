/*
 * RecyclerView adapter that shows a list of interest subcategories. Each row gets the name, an
 * icon loaded from the portal by the item's Icon1 path, and always the selected background.
 * selectedInterests is stored and logged on every bind. A PreferenceStore is built from the
 * activity when the adapter is constructed.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;

import com.lorneto.R;

import common.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestCardAdapter4 extends RecyclerView.Adapter {
    public PreferenceStore userPrefs;
    public String logTag = "HomeActiveChatListAdapter";
    public List<InterestSubCategory> interests;
    public ArrayList<String> selectedInterests = new ArrayList<>();
    public Activity activity;
    /**
     * interests must be non-null here, because its size is logged.
     */
    public InterestCardAdapter4(List<InterestSubCategory> interests, ArrayList<String> selectedInterests, Activity activity) {
        new ArrayList<>();
        new ArrayList<>();
        this.interests = interests;
        this.activity = activity;
        this.selectedInterests = selectedInterests;
        Log.d(logTag, "alex the interest card have data size is " + interests.size());
        userPrefs = new PreferenceStore(activity);
        String userId = userPrefs.getValue("user_id");
        String UserName = userPrefs.getValue("username");
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != interests ? interests.size() : 0);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates InterestCardViewHolder.
        InterestCardAdapter4.InterestCardViewHolder mainHolder = (InterestCardAdapter4.InterestCardViewHolder) holder;
        final InterestSubCategory interest = interests.get(position);

        Log.d(logTag, "alex the interest name is " + interest.getStrInterestSubCategoryName());
        // When ApiHelper.bindName returns true, equals is called on Icon1, so Icon1 must be non-null in that
        // case.
        if (!ApiHelper.bindName(interest, mainHolder.interestName) || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            // The base address plus the item's Icon1 path gives the URI, which is loaded into this
            // row's image view.
            Uri uri = Uri.parse("http://portal.app.example/" + interest.getStrInterestSubCategoryIcon1());
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            imageLoader.withListener(new InterestCardNoOpListener(InterestCardAdapter4.this));
            imageLoader.load(uri,mainHolder.interestImage);
        }

        // This runs once per bind, so scrolling through N rows logs the list N times.
        ApiHelper.logList(selectedInterests, new StringBuilder("alex the json interest card already added data size is "), logTag);
        // The background is set unconditionally, so selected and unselected items look alike.
        mainHolder.interestLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_interest_selected_background));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.interest_list_item_row, viewGroup, false);
        InterestCardViewHolder holder = new InterestCardViewHolder(view);
        return holder;
    }
    /**
     * Looks up the name text, icon image and item layout once per inflated row, so binding doesn't
     * search the view tree again.
     */
    public class InterestCardViewHolder extends RecyclerView.ViewHolder {
        public TextView interestName;
        public ImageView interestImage;
        public LinearLayout interestLayout;
        public InterestCardViewHolder(View view) {
            super(view);
            this.interestName = (TextView) view.findViewById(R.id.textViewInterestName);
            this.interestImage = (ImageView) view.findViewById(R.id.imageViewInterestName);
            this.interestLayout=view.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
