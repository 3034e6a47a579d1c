/*
 * Binds interest subcategories to selectable rows and draws a row as selected when its name is in
 * the caller's selectedNames list. While binding, it mirrors that state into selectedNameList and
 * selectedId, adding a selected row once and removing an unselected one. Clicks on the row
 * container and on the icon go to two listeners, each given the adapter, the interest and the
 * holder.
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

public class SelectableInterestAdapter extends RecyclerView.Adapter {
    public List<InterestSubCategory> interests;
    public Activity activity;
    public PreferenceStore prefs;
    public String tag="HomeActiveChatListAdapter";
    /**
     * Replaced by the caller's list in the constructor; selection is decided by names in this
     * list.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Filled only as rows are bound, so it covers visible or already-bound rows, not the whole
     * data set.
     */
    public ArrayList<String> selectedId = new ArrayList<String>();
    public ArrayList<String> selectedNameList = new ArrayList<String>();
    /**
     * A null activeChatList throws in the log call below, though getItemCount would accept it.
     */
    public SelectableInterestAdapter(List<InterestSubCategory> activeChatList, ArrayList<String> selectedLIst, Activity activity) {
        this.interests = activeChatList;
        this.activity = activity;
        selectedNames=selectedLIst;
        Log.d(tag,"alex the interest card have data size is "+activeChatList.size());
        prefs=new PreferenceStore(activity);
        prefs.getValue("user_id");
        // The two preference values are fetched and not stored.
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
        // The name is set only when non-empty; otherwise a recycled holder keeps its previous
        // text.
        if(!interest.getStrInterestSubCategoryName().isEmpty() || !interest.getStrInterestSubCategoryName().equals("")){
            todoHolder.name.setText(interest.getStrInterestSubCategoryName());
        }
        if(!interest.getStrInterestSubCategoryIcon1().isEmpty() || !interest.getStrInterestSubCategoryIcon1().equals("")){
            String iconPath = "http://portal.example/"+interest.getStrInterestSubCategoryIcon1();
            Uri imageUri = Uri.parse(iconPath);
            GlideToVectorYou image = GlideToVectorYou.init().with(activity);
            NoOpCallback2 listener = new NoOpCallback2(this);
            image.withListener(listener);
            image.load(imageUri, todoHolder.icon);

        }

        Log.d(tag,"alex the json interest card already added data size is "+selectedNames.size());
        // Matching is by name, so two interests sharing a name both appear selected.
        if(selectedNames.contains(interest.getStrInterestSubCategoryName())){
            ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_selected_background,todoHolder.container);
            // The guard keeps a row that is bound again after scrolling from adding a duplicate
            // name and id.
            if(!selectedNameList.contains(interest.getStrInterestSubCategoryName())){
                selectedNameList.add(interest.getStrInterestSubCategoryName());
                selectedId.add(interest.getStrInterestSubCategoryID());
            }
        }else {
            ApiHelper.setLayoutBackground(activity, R.drawable.ic_interest_not_selected_grey_background,todoHolder.container);
            if (selectedNameList.contains(interest.getStrInterestSubCategoryName())){
                // Both removals take a String, so each drops the first equal entry rather than
                // removing by index.
                selectedNameList.remove(interest.getStrInterestSubCategoryName());
                selectedId.remove(interest.getStrInterestSubCategoryID());
            }
        }
        // Listeners are rebuilt on every bind so a recycled holder refers to its current interest.
        todoHolder.container.setOnClickListener(new InterestToggleListener5(this,interest,todoHolder));
        todoHolder.icon.setOnClickListener(new InterestSelectionListener(this, interest, todoHolder));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return interests == null ? 0 : interests.size();
    }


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
