/*
 * Recycler adapter that shows interest subcategories as rows, each with a name and an icon loaded
 * from a URL. Rows whose names appear in the caller's added-interest list get the highlighted
 * background. Each bind brings selectedNames and selectedIds into line with that list for the row
 * being bound. Click listeners for the row and the icon are rebuilt on every bind and reach the
 * selection lists through this adapter.
 */
package app.interest;

import common.util.ApiHelper;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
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

public class HomeActiveChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PreferenceStore prefs;
    public String logTag = "HomeActiveChatListAdapter";
    public List<InterestSubCategory> items;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so the
     * caller's later changes show on the next bind.
     */
    public ArrayList<String> addedInterestNames = new ArrayList<>();
    /**
     * selectedIds and selectedNames are parallel lists, and every change below adds to or removes
     * from both together.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<String> selectedNames = new ArrayList<>();
    public Activity activity;

    public HomeActiveChatListAdapter(List<InterestSubCategory> items, ArrayList<String> addedInterestNames, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.addedInterestNames = addedInterestNames;
        Log.d(logTag, "alex the interest card have data size is " + items.size());
        prefs = new PreferenceStore(activity);
        prefs.getValue("user_id");
        prefs.getValue("username");
    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        InterestViewHolder interestViewHolder = (InterestViewHolder) holder;
        InterestSubCategory interest = items.get(position);
        ApiHelper.logInterest(interest, new StringBuilder("alex the interest name is "), logTag);
        // The icon is requested when bindName returns false or the first icon path is non-empty.
        // Otherwise a recycled row keeps the image it showed before.
        if (!ApiHelper.bindName(interest, interestViewHolder.nameView) || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            // load the interest icon from url
            Uri uri = ApiHelper.buildIconUri(interest, new StringBuilder("http://portal.example/"));
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            EmptyImageCallbackStub imageListener = new EmptyImageCallbackStub(this);
            imageLoader.withListener(imageListener);
            imageLoader.load(uri, interestViewHolder.iconView);
        }

        ApiHelper.logList(addedInterestNames, new StringBuilder("alex the json interest card already added data size is "), logTag);
        // Membership is by name, not ID. For example, with addedInterestNames ["Hiking"], binding
        // the "Hiking" row paints it selected and adds its name and ID once. Binding it again adds
        // nothing, because of the contains check.
        if (addedInterestNames.contains(interest.getStrInterestSubCategoryName())) {
            LinearLayout layout = interestViewHolder.rowView;
            ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_selected_background, layout);

            if (!selectedNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedNames.add(interest.getStrInterestSubCategoryName());
                selectedIds.add(interest.getStrInterestSubCategoryID());
            }
        } else {
            LinearLayout layout = interestViewHolder.rowView;
            ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_not_selected_grey_background, layout);

            // Binding a row whose name is absent from addedInterestNames drops it from both
            // selection lists, so selection follows that list each time the row is bound.
            if (selectedNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedNames.remove(interest.getStrInterestSubCategoryName());
                // ArrayList.remove(Object) removes only the first matching string.
                selectedIds.remove(interest.getStrInterestSubCategoryID());
            }
        }

        // Both listeners are made fresh on every bind, so they capture the item and holder for the
        // current position.
        interestViewHolder.rowView.setOnClickListener(new InterestToggleClickListener(this, interest, interestViewHolder));
        interestViewHolder.iconView.setOnClickListener(new InterestSelectionClickListener(this, interest, interestViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ApiHelper.inflate(parent, R.layout.interest_list_item_row, parent, false);
        return new InterestViewHolder(view);
    }

    /**
     * Looks up the row's three views once, so binding only sets values on them.
     */
    public class InterestViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public LinearLayout rowView;

        public InterestViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.textViewInterestName);
            iconView = (ImageView) itemView.findViewById(R.id.imageViewInterestName);
            rowView = (LinearLayout) itemView.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
