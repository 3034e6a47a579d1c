/*
 * Displays each interest subcategory as a row with its name and an icon loaded by
 * GlideToVectorYou, and highlights rows whose name appears in savedInterestNames. Selection state
 * is kept in selectedInterestNames and selectedInterestIds, which onBindViewHolder fills or trims
 * as each row is bound. Taps on the row and on its icon go to two separate listener types, each
 * given this adapter, the interest and the holder.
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

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestPickerAdapter extends RecyclerView.Adapter<InterestPickerAdapter.InterestViewHolder> {
    public List<InterestSubCategory> interests;
    public Activity activity;
    public String logTag = "HomeActiveChatListAdapter";
    public PreferenceStore prefs;
    /**
     * A row counts as saved when its subcategory name, not its ID, is in this list; the
     * constructor replaces this empty initial list.
     */
    public ArrayList<String> savedInterestNames = new ArrayList<>();
    /**
     * onBindViewHolder adds and removes entries here together with the matching name in
     * selectedInterestNames.
     */
    public ArrayList<String> selectedInterestIds = new ArrayList<>();
    public ArrayList<String> selectedInterestNames = new ArrayList<>();

    public class InterestViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconImage;
        public LinearLayout itemLayout;

        public InterestViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.textViewInterestName);
            iconImage = (ImageView) view.findViewById(R.id.imageViewInterestName);
            itemLayout = (LinearLayout) view.findViewById(R.id.linearLayoutInterestItem);
        }
    }

    /**
     * savedInterestNames is kept by reference, so later changes the caller makes to that list
     * change which rows bind as selected.
     */
    public InterestPickerAdapter(List<InterestSubCategory> interests, ArrayList<String> savedInterestNames, Activity activity) {
        this.interests = interests;
        this.activity = activity;
        this.savedInterestNames = savedInterestNames;
        Log.d(logTag, "tom the interest card have data size is " + interests.size());
        prefs = new PreferenceStore(activity);
        prefs.getValue("user_id");
        prefs.getValue("username");
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interest_list_item_row, parent, false);

        return new InterestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InterestViewHolder holder, int position) {
        final InterestSubCategory interest = interests.get(position);

        String tag = logTag;
        Log.d(tag, "tom the interest name is " + interest.getStrInterestSubCategoryName());
        holder.nameText.setText(interest.getStrInterestSubCategoryName());
        // A null or empty icon path leaves the ImageView untouched, so it keeps whatever it showed
        // before.
        if (interest.getStrInterestSubCategoryIcon1() != null && !interest.getStrInterestSubCategoryIcon1().isEmpty()) {
            Uri uri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon1());
            GlideToVectorYou loader = GlideToVectorYou.init().with(activity);
            EmptyImageLoadCallbackThree callback = new EmptyImageLoadCallbackThree(this);
            loader.withListener(callback);
            loader.load(uri, holder.iconImage);
        }

        String tag2 = logTag;
        Log.d(tag2, "tom the json interest card already added data size is " + savedInterestNames.size());
        // The selection lists hold only saved interests whose rows have been bound; with saved
        // names ["Salsa"], binding the Salsa row adds "Salsa" and its ID once, and the contains
        // check stops a rebind from adding them again.
        if (savedInterestNames.contains(interest.getStrInterestSubCategoryName())) {
            holder.itemLayout.setBackground(activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            if (!selectedInterestNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedInterestNames.add(interest.getStrInterestSubCategoryName());
                selectedInterestIds.add(interest.getStrInterestSubCategoryID());
            }
        } else {
            holder.itemLayout.setBackground(activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            // A row whose name is not saved loses any entry it has in both selection lists the
            // next time it is bound.
            if (selectedInterestNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedInterestNames.remove(interest.getStrInterestSubCategoryName());
                selectedInterestIds.remove(interest.getStrInterestSubCategoryID());
            }
        }

        holder.itemLayout.setOnClickListener(new OtherInterestClickListener(this, interest, holder));

        holder.iconImage.setOnClickListener(new InterestToggleListener4(this,interest,holder));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return interests == null ? 0 : interests.size();
    }
}
