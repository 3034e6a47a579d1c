/*
 * Shows interest subcategories in a RecyclerView, each row with a name and an SVG icon fetched
 * from the portal, and marks as selected the rows whose name is in initialSelectedNames. Every
 * bind brings selectedNames and selectedIds in line with that initial list, then gives the row's
 * click listeners this adapter, the item and its holder. A local broadcast receiver keeps
 * indoorClickable current. The receiver is registered in the constructor and again on attach, and
 * dropped on detach, so it is live only while the adapter is in use.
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

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import java.util.ArrayList;
import java.util.List;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

/**
 * Lists indoor interests. Which items look selected is rebuilt from initialSelectedNames on every
 * bind, and selectedIds and selectedNames follow that.
 */
public class InterestListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public String logTag = "HomeActiveChatListAdapter";
    public List<InterestSubCategory> interests;
    /**
     * The constructor replaces this empty list with the caller's own list object, so the caller
     * and the adapter share one list.
     */
    public ArrayList<String> initialSelectedNames = new ArrayList<>();
    /**
     * Runs parallel to selectedNames: the same position in both lists holds the same item, because
     * onBindViewHolder always adds to and removes from the two lists together.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Only the broadcast receiver below changes this value after construction.
     */
    public boolean indoorClickable;
    public PreferenceStore userPrefs;

    /**
     * interests must not be null here, because its size is logged at once, even though
     * getItemCount accepts a null list.
     */
    public InterestListAdapter2(List<InterestSubCategory> interests,
                                 ArrayList<String> selectedNames,
                                 Activity activity) {
        this.interests = interests;
        this.activity = activity;
        this.initialSelectedNames = selectedNames;
        this.indoorClickable = indoorClickable;

        Log.d(logTag, "alex the indoor interest card have data size is " + interests.size());
        // Registered in the constructor and again on attach, and unregistered on detach, so the
        // clickable flag follows broadcasts on "is_indoor_clickable_object" while in use.
        LocalBroadcastManager.getInstance(activity).registerReceiver(indoorClickReceiver,
                new IntentFilter("is_indoor_clickable_object"));
        userPrefs = new PreferenceStore(activity);
        userPrefs.getValue("user_id");
        userPrefs.getValue("username");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item_row, parent, false);
        return new InterestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder creates no other holder type.
        InterestViewHolder viewHolder = (InterestViewHolder) holder;
        InterestSubCategory interest = interests.get(position);

        Log.d(logTag, new StringBuilder("alex the adapter interest indoor name is ")
                .append(interest.getStrInterestSubCategoryName()).toString());

        viewHolder.titleText.setText(interest.getStrInterestSubCategoryName());
        // Icon 1 is loaded whatever the selection state.
        if (!interest.getStrInterestSubCategoryIcon1().isEmpty()
                || !interest.getStrInterestSubCategoryIcon1().equals("")) {
            // The icon's stored path is appended to the portal base, so a path such as
            // "icons/a.svg" becomes the base followed by "icons/a.svg".
            String iconUrl = new StringBuilder("http://portal.app.example/")
                    .append(interest.getStrInterestSubCategoryIcon1())
                    .toString();
            Log.d(logTag, "alex the adapter interest indoor card url " + iconUrl);
            Uri iconUri = Uri.parse(iconUrl);
            // Each bind starts its own load into the holder's ImageView, so a recycled row gets
            // the icon of the item now bound to it.
            GlideToVectorYou loader = GlideToVectorYou.init().with(activity);
            EmptyImageLoadCallbackOne callback = new EmptyImageLoadCallbackOne(this);
            loader.withListener(callback);
            loader.load(iconUri, viewHolder.iconImage);
        }

        Log.d(logTag, new StringBuilder("alex the json indoor interest " +
                "indoor card already added data size is ").append(initialSelectedNames.size()).toString());

        // Entries are added only when absent, so rebinding the same item never duplicates them.
        // IDs and names are added and removed together so the two lists stay parallel.
        if (initialSelectedNames.contains(interest.getStrInterestSubCategoryName())) {
            viewHolder.itemLayout.setBackground(activity.getResources()
                    .getDrawable(R.drawable.ic_interest_selected_background));
            if (!selectedNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedNames.add(interest.getStrInterestSubCategoryName());
                selectedIds.add(interest.getStrInterestSubCategoryID());
            }
        } else {
            viewHolder.itemLayout.setBackground(activity.getResources()
                    .getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            // List.remove(Object) drops only the first match, which is enough because a name is
            // only ever added when it is absent.
            if (selectedNames.contains(interest.getStrInterestSubCategoryName())) {
                selectedNames.remove(interest.getStrInterestSubCategoryName());
                selectedIds.remove(interest.getStrInterestSubCategoryID());
            }
        }

        // An empty initial selection wipes both lists on every bind, including entries a click may
        // have added since.
        if (initialSelectedNames.size() == 0) {
            selectedIds.clear();
            selectedNames.clear();
        }

        // Both listeners are replaced on every bind because holders are recycled, and a listener
        // left from an earlier bind would act on another item.
        viewHolder.itemLayout.setOnClickListener(new InterestToggleClickListener4(this, interest, viewHolder));
        viewHolder.iconImage.setOnClickListener(new IndoorInterestClickListener(this, interest, viewHolder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return interests == null ? 0 : interests.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Unregistering first means the second registration on attach does not add the receiver a
        // second time, since the constructor has already registered it.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(indoorClickReceiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(indoorClickReceiver,
                new IntentFilter("is_indoor_clickable_object"));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once detached, broadcasts no longer change indoorClickable until the adapter is attached
        // again.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(indoorClickReceiver);
    }

    /**
     * A field initializer runs before the constructor body, so this receiver already exists when
     * the constructor registers it.
     */
    public BroadcastReceiver indoorClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag arrives as a String extra, not as a boolean extra.
            String is_indoor_clickable = intent.getStringExtra("indoor_clickable");
            // parseBoolean gives true only for "true" in any letter case. A missing extra or any
            // other text gives false.
            indoorClickable = Boolean.parseBoolean(is_indoor_clickable);
            Log.d(logTag, "alex the is clickable " + indoorClickable);
        }
    };

    /**
     * Looks up the three row views once per holder, so binding does not search the view tree
     * again.
     */
    public class InterestViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconImage;
        public LinearLayout itemLayout;

        public InterestViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textViewInterestName);
            iconImage = itemView.findViewById(R.id.imageViewInterestName);
            itemLayout = itemView.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
