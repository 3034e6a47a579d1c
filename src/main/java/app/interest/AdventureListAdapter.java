/*
 * Displays interest subcategories as a read-only list in which every row is marked as chosen.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its name, icon and container
 * views in the view holder, then onBindViewHolder to fill them from the item at that position.
 * Icons are fetched as vector images from the server path stored on each item. Nothing in this
 * adapter reacts to clicks or tracks a selection.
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

public class AdventureListAdapter extends RecyclerView.Adapter {

    public Activity context;
    public List<InterestSubCategory> interests;

    public String tag = "HomeActiveChatListAdapter";

    private ArrayList<String> intrestedIds = new ArrayList<>();

    private ArrayList<String> saveIds = new ArrayList<>();
    private ArrayList<String> saveNames = new ArrayList<>();

    public PreferenceStore session;

    /**
     * Keeps a reference to the caller's list, so changes the caller makes show up after the
     * adapter is notified; the preference store is opened with the given activity.
     */
    public AdventureListAdapter(List<InterestSubCategory> interests,ArrayList<String> intrestedIds, Activity context) {
        this.interests = interests;
        this.context = context;
        Log.d(tag, "dana the adventure size inside AdventureNonEditableSportsListAdapter  is " + interests.size());

        session = new PreferenceStore(context);
        String userId = session.getValue("user_id");
        String userName = session.getValue("username");

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so RecyclerView never asks to bind a position.
        return (null != interests ? interests.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AdventureViewHolder vh = ((AdventureViewHolder) holder);
        // The position comes from RecyclerView and is always below getItemCount, so get() stays in
        // range while the list is not changed behind the adapter's back.
        final InterestSubCategory interest = interests.get(position);
        Log.d(tag, "dana the adventure size inside interest name is   is " + interest.getStrInterestSubCategoryName());
        vh.name.setText(interest.getStrInterestSubCategoryName());

        // The first icon path is fetched only when it is non-empty, so an item without an icon
        // keeps whatever image the recycled row last showed.
        if (!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            Uri uri = Uri.parse("http://portal.example/" + interest.getStrInterestSubCategoryIcon1());

            // A new loader is built for each bind and loads into this holder's ImageView, with a
            // listener whose callbacks do nothing.
            GlideToVectorYou loader = GlideToVectorYou.init().with(context);
            AdapterImageCallbackStub listener = new AdapterImageCallbackStub(this);
            loader.withListener(listener);
            loader.load(uri, vh.icon);
        }

        Log.d(tag, "dana the json interest adventure card already added data size is " + interest.getStrInterestSubCategoryName());

        // Every row gets the selected background whatever its position, so the list always shows
        // items as already picked.
        vh.container.setBackground(context.getResources().getDrawable(R.drawable.ic_interest_selected_background));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item_row, parent, false);
        return new AdventureViewHolder(view);
    }

    /**
     * Looks up the three row views once, so binds that reuse a recycled row skip the findViewById
     * calls.
     */
    public class AdventureViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public LinearLayout container;

        public AdventureViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.textViewInterestName);
            this.icon = (ImageView) view.findViewById(R.id.imageViewInterestName);
            this.container = (LinearLayout) view.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
