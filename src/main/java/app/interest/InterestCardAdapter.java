/*
 * Shows interest subcategories as tappable cards and works out which ones start out selected. The
 * caller passes the names that should begin selected. On each bind the card's background is set
 * from that list, and the item's id and name are added to or removed from the adapter's selection
 * lists. Each bind also attaches fresh click listeners to the card and its icon, built from this
 * adapter, the item and the holder, so those listeners can read and change the same selection
 * state.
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

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;

import com.lorneto.R;

import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestCardAdapter extends RecyclerView.Adapter {

    public Activity context;
    public List<InterestSubCategory> interests;

    public String tag = "HomeActiveChatListAdapter";

    /**
     * Replaced in the constructor by the caller's list, not a copy, so the caller's later changes
     * affect the next bind.
     */
    public ArrayList<String> initialNames = new ArrayList<>();
    /**
     * Kept index-aligned with selectedNames only while both are changed in pairs, as the bind
     * below does.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<String> selectedNames = new ArrayList<>();

    public PreferenceStore session;

    public InterestCardAdapter(List<InterestSubCategory> interests, ArrayList<String> initialNames ,Activity context) {
        this.interests = interests;
        this.context = context;
        this.initialNames = initialNames;
        Log.d(tag, "dana the interest card have data size is " + interests.size());

        session = new PreferenceStore(context);
        String userId = session.getValue("user_id");
        String userName = session.getValue("username");
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so nothing is ever bound.
        return (null != interests ? interests.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InterestViewHolder vh = ((InterestViewHolder) holder);
        final InterestSubCategory interest = interests.get(position);

        Log.d(tag, "dana the interest name is " + interest.getStrInterestSubCategoryName());

        vh.name.setText(interest.getStrInterestSubCategoryName());

        // Only the first icon path is loaded at bind time; an empty path leaves the recycled row's
        // previous image in place.
        if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            Uri uri = Uri.parse("http://portal.example/" +interest.getStrInterestSubCategoryIcon1());

            GlideToVectorYou loader = GlideToVectorYou.init().with(context);
            EmptyImageLoadListenerA listener = new EmptyImageLoadListenerA(this);
            loader.withListener(listener);
            loader.load(uri, vh.icon);
        }

        Log.d(tag, "dana the json interest card already added data size is " + initialNames.size());

        // Membership is checked by name, not id. For example, with initial names holding "Hiking",
        // binding the Hiking card adds its name and id once; a later rebind after scrolling finds
        // the name already present and adds nothing.
        if(initialNames.contains(interest.getStrInterestSubCategoryName())) {
            vh.container.setBackground(context.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            if (!selectedNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedNames.add(interest.getStrInterestSubCategoryName());
                selectedIds.add(interest.getStrInterestSubCategoryID());
            }
        } else {
            vh.container.setBackground(context.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            // A card whose name is not in the initial list is removed from the selection on every
            // bind, so a click-made selection lasts only while the initial names list agrees with
            // it.
            if (selectedNames.contains(interest.getStrInterestSubCategoryName())) {
                // remove(Object) drops the first equal element from each list; the name and the id
                // are removed separately, by value.
                selectedNames.remove(interest.getStrInterestSubCategoryName());
                selectedIds.remove(interest.getStrInterestSubCategoryID());
            }
        }

        // Listeners are rebuilt on each bind so they refer to the item now shown in this recycled
        // holder.
        vh.container.setOnClickListener(new InterestToggleListener6(this, interest, vh));
        vh.icon.setOnClickListener(new InterestClickListener(this, interest, vh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item_row, parent, false);
        return new InterestViewHolder(view);
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public LinearLayout container;

        public InterestViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.textViewInterestName);
            this.icon = (ImageView) view.findViewById(R.id.imageViewInterestName);
            this.container = (LinearLayout) view.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
