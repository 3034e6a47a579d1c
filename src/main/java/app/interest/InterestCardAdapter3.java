/*
 * Shows interest subcategories as cards in a RecyclerView. Each bound row gets the subcategory
 * name and an icon, loaded through GlideToVectorYou from a media URL built from the first icon
 * field. Every row also gets the selected background, whatever selectedInterests holds. The size
 * of selectedInterests is only logged.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import java.util.ArrayList;
import java.util.List;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestCardAdapter3 extends RecyclerView.Adapter {

    /**
     * Must be non-null when the adapter is built, because the constructor logs its size;
     * getItemCount still treats a later null as zero rows.
     */
    public List<InterestSubCategory> interests;

    public Activity activity;

    /**
     * The constructor replaces this initial list with the caller's list itself, so the adapter and
     * the caller share one list.
     */
    public ArrayList<String> selectedInterests = new ArrayList<>();

    public String logTag = "HomeActiveChatListAdapter";
    public PreferenceStore preferences;

    public InterestCardAdapter3(List<InterestSubCategory> interests, ArrayList<String> selectedInterests, Activity activity) {
        new ArrayList<>();
        new ArrayList<>();
        this.interests = interests;
        this.activity = activity;
        this.selectedInterests = selectedInterests;
        Log.d(logTag, "alex the interest art card have data size is " + interests.size());
        // user_id and username are read here, but neither value is kept.
        preferences = new PreferenceStore(activity);
        preferences.getValue("user_id");
        preferences.getValue("username");
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;
        public LinearLayout container;

        public InterestViewHolder(View view) {
            super(view);
            // The three views are looked up once per holder in the inflated interest_list_item_row
            // layout.
            title = (TextView) view.findViewById(R.id.textViewInterestName);
            image = (ImageView) view.findViewById(R.id.imageViewInterestName);
            container = (LinearLayout) view.findViewById(R.id.linearLayoutInterestItem);
        }
    }

    @Override
    public int getItemCount() {
        return interests == null ? 0 : interests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates InterestViewHolder
        // instances.
        final InterestViewHolder hold = (InterestViewHolder) holder;
        InterestSubCategory interest = interests.get(position);
        Log.d(logTag, "alex the interest name is " + interest.getStrInterestSubCategoryName());
        hold.title.setText(interest.getStrInterestSubCategoryName());
        // True whenever icon1 is non-empty, since both halves test the same thing; a null icon1
        // throws. When it is empty the image view is not touched, so a reused holder keeps the
        // icon it showed before.
        if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            Uri imgUri = Uri.parse("http://media.example/" + interest.getStrInterestSubCategoryIcon1());
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            // The listener ignores both outcomes, so a failed load is not reported anywhere.
            imageLoader.withListener(new AdapterNoOpCallback(InterestCardAdapter3.this));
            imageLoader.load(imgUri, hold.image);
        }

        Log.d(logTag, "alex the json interest card already added data size is " + selectedInterests.size());

        hold.container.setBackground(activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterestViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interest_list_item_row, parent, false));
    }
}
