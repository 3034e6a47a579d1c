/*
 * Displays interest subcategories as rows of name plus portal-hosted vector icon, with each row
 * drawn using the selected background. The caller's selection list is shared by reference but only
 * its size is logged during binding. Icon loads use EmptyImageLoadListenerB, so their results are
 * not acted on, and rows carry no click handling.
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
import common.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestCardAdapterC extends RecyclerView.Adapter {
    public List<InterestSubCategory> interests;
    public Activity activity;
    public PreferenceStore prefs;
    public String tag="HomeActiveChatListAdapter";
    /**
     * Overwritten by the constructor with the caller's list, so both sides see the same entries.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();
    public InterestCardAdapterC(List<InterestSubCategory> activeChatList, ArrayList<String> selectedLIst, Activity activity) {
        this.interests = activeChatList;
        this.activity = activity;
        selectedNames=selectedLIst;
        // A null activeChatList throws here, although getItemCount would return zero for it.
        Log.d(tag,"alex the interest card have data size is "+activeChatList.size());
        prefs=new PreferenceStore(activity);
        // The two preference lookups return values that are dropped.
        prefs.getValue("user_id");
        prefs.getValue("username");
    }

    @Override
    public InterestCardAdapterC.InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.interest_list_item_row, parent, false);

        return new InterestCardAdapterC.InterestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InterestCardAdapterC.InterestViewHolder todoHolder = (InterestCardAdapterC.InterestViewHolder) holder;

        final InterestSubCategory interest = interests.get(position);
        Log.d(tag,"alex the interest name is "+interest.getStrInterestSubCategoryName());
        // Both checks test the same emptiness, so the name is set only when non-empty. Otherwise a
        // recycled row keeps its old text.
        if(!interest.getStrInterestSubCategoryName().isEmpty() || !interest.getStrInterestSubCategoryName().equals("")){
            todoHolder.name.setText(interest.getStrInterestSubCategoryName());
        }
        if(!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")){
            String iconPath = "http://portal.example/"+interest.getStrInterestSubCategoryIcon1();
            Uri imageUri = Uri.parse(iconPath);
            GlideToVectorYou image = GlideToVectorYou.init().with(activity);
            EmptyImageLoadListenerB listener = new EmptyImageLoadListenerB(this);
            image.withListener(listener);
            // Loading is asynchronous into this holder's icon view; an empty icon path leaves the
            // previous image in place.
            image.load(imageUri, todoHolder.icon);

        }

        Log.d(tag,"alex the json interest card already added data size is "+selectedNames.size());

        // Every row is drawn as selected regardless of selectedNames.
        ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_selected_background,todoHolder.container);

    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return interests == null ? 0 : interests.size();
    }


    /**
     * Caches the row's name, icon and container views found by id.
     */
    public class InterestViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public ImageView icon;
        public LinearLayout container;
        public InterestViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.textViewInterestName);
            icon=(ImageView)itemView.findViewById(R.id.imageViewInterestName);
            container=(LinearLayout)itemView.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
