/*
 * Shows a list of interest subcategories as tiles in a RecyclerView, each row inflated from
 * interest_list_item_row. The constructor stores the list and the already-added list and logs the
 * list size, so a null interestList fails there even though getItemCount accepts null. Binding
 * fills each row's name and icon and paints every row with the selected background.
 */
package app.interest;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestCardAdapter5 extends RecyclerView.Adapter {
    public List<InterestSubCategory> interests;
    public Activity activity;
    public String logTag = "HomeActiveChatListAdapter";
    public PreferenceStore prefs;
    public ArrayList<String> alreadyAddedInterests = new ArrayList<>();


    public InterestCardAdapter5(List<InterestSubCategory> interestList, ArrayList<String> arrayListAlreadyAddedInterests, Activity activity) {
        new ArrayList<>();
        new ArrayList<>();
        this.interests = interestList;
        this.activity = activity;
        this.alreadyAddedInterests = arrayListAlreadyAddedInterests;
        Log.d(logTag, ApiHelper.newStringBuilder("mira the interest card have data size is ").append(interestList.size()).toString());
        prefs = new PreferenceStore(activity);
        prefs.getValue("user_id");
        prefs.getValue("username");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which indexes interests without a
        // check, is not called for it.
        if (interests == null) {
            return 0;
        } else {
            return interests.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place this adapter creates
        // holders.
        InterestCardViewHolder currentItem = (InterestCardViewHolder) holder;
        final InterestSubCategory currentIntestItem = interests.get(position);
        ApiHelper.logInterest(currentIntestItem, ApiHelper.newStringBuilder("mira the interest name is "), logTag);
        // bindName sets the name on the view; the icon is loaded unless icon1 is "".
        if (!ApiHelper.bindName(currentIntestItem, currentItem.nameText) || !currentIntestItem.getStrInterestSubCategoryIcon1().equals("")) {
            // Reached when bindName returns false or icon1 is non-empty. Because bindName sits on
            // the left of ||, it runs on every bind and sets the name even when the icon is
            // skipped.
            Uri imageUri = ApiHelper.buildIconUri(currentIntestItem, ApiHelper.newStringBuilder("http://portal.example/"));
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            EmptyImageLoadCallbackTwo loadListener = new EmptyImageLoadCallbackTwo(this);
            imageLoader.withListener(loadListener);
            imageLoader.load(imageUri, currentItem.iconImage);
        }

        ApiHelper.logList(alreadyAddedInterests, ApiHelper.newStringBuilder("mira the json interest card already added data size is "), logTag);
        // Applied to every row. alreadyAddedInterests is only logged above and does not affect the
        // background.
        ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_selected_background, currentItem.itemLayout);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lblInfo = ApiHelper.inflate(parent, R.layout.interest_list_item_row, parent, false);
        return new InterestCardViewHolder(lblInfo);
    }

    /**
     * Looks up the name, icon and layout views once per inflated row, so each bind reuses them.
     */
    public class InterestCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconImage;
        public LinearLayout itemLayout;

        public InterestCardViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textViewInterestName);
            iconImage = itemView.findViewById(R.id.imageViewInterestName);
            itemLayout = itemView.findViewById(R.id.linearLayoutInterestItem);
        }


    }
}
