/*
 * Binds a list of interest subcategories to rows that show a name and a vector icon loaded from
 * the portal. Every bound row gets the selected background whatever the selection list holds; that
 * list's size is only logged. The adapter attaches no click listeners, so rows here do not toggle.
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

public class InterestCardAdapterB extends RecyclerView.Adapter {
    public List<InterestSubCategory> interests;
    public Activity activity;
    public PreferenceStore prefs;
    public String tag="HomeActiveChatListAdapter";
    /**
     * The constructor replaces this with the caller's list, so the adapter and caller share one
     * list.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();
    ArrayList<String> selectedId = new ArrayList<String>();
    ArrayList<String> selectedNameList = new ArrayList<String>();
    /**
     * activeChatList.size() in the log throws on a null list, even though getItemCount tolerates
     * null.
     */
    public InterestCardAdapterB(List<InterestSubCategory> activeChatList, ArrayList<String> selectedLIst, Activity activity) {
        this.interests = activeChatList;
        this.activity = activity;
        selectedNames=selectedLIst;
        Log.d(tag,"alex the interest card have data size is "+activeChatList.size());
        prefs=new PreferenceStore(activity);
        // Both preference values are read and discarded; nothing stores them.
        prefs.getValue("user_id");
        prefs.getValue("username");
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.interest_list_item_row, parent, false);

        return new InterestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InterestViewHolder todoHolder = (InterestViewHolder) holder;

        final InterestSubCategory interest = interests.get(position);
        Log.d(tag,"alex the interest name is "+interest.getStrInterestSubCategoryName());
        // The condition is true exactly when the name is non-empty. An empty name leaves whatever
        // text a recycled holder had.
        if(!interest.getStrInterestSubCategoryName().isEmpty() || !interest.getStrInterestSubCategoryName().equals("")){
            todoHolder.name.setText(interest.getStrInterestSubCategoryName());
        }
        if(!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")){
            String iconPath = "http://portal.example/"+interest.getStrInterestSubCategoryIcon1();
            Uri imageUri = Uri.parse(iconPath);
            GlideToVectorYou image = GlideToVectorYou.init().with(activity);
            NoOpLoadCallback listener = new NoOpLoadCallback(this);
            image.withListener(listener);
            // The load writes into the holder's icon view asynchronously; an empty icon path skips
            // it and leaves the recycled image.
            image.load(imageUri, todoHolder.icon);

        }

        Log.d(tag,"alex the json interest card already added data size is "+selectedNames.size());

        // The selected background is applied unconditionally, with no check against selectedNames.
        ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_selected_background,todoHolder.container);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return interests == null ? 0 : interests.size();
    }


    /**
     * Looks up the name, icon and container views by id once per inflated row.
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
