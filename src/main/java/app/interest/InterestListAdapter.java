/*
 * RecyclerView adapter that shows interest subcategories as rows with a name and an icon. Each
 * row's background marks whether its name is in selectedNames. Each bind loads the icon from a URL
 * built from the item's icon field. It also attaches two click listeners, one on the row layout
 * and one on the icon, and both receive this adapter, the item and the holder.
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

public class InterestListAdapter extends RecyclerView.Adapter {

    public String tag = "HomeActiveChatListAdapter";
    public List<InterestSubCategory> interests;
    public PreferenceStore storage;
    public Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one list and see each other's changes.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();
    public ArrayList<String> interestNames = new ArrayList<>();
    public ArrayList<String> pendingNames = new ArrayList<>();

    public InterestListAdapter(List<InterestSubCategory> data, ArrayList<String> selectedDatas, Activity activity){
        this.interests = data;
        this.activity = activity;
        this.selectedNames = selectedDatas;
        // The log dereferences data, so construction needs a non-null list, even though
        // getItemCount tolerates interests being null later.
        Log.d(tag,"sam the interest art card have data size is "+data.size());
        storage = new PreferenceStore(activity);
        storage.getValue("user_id");
        storage.getValue("username");
    }

    @Override
    public int getItemCount() {
        return (interests == null) ? 0 : interests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        InterestViewHolder holder = (InterestViewHolder) viewHolder;
        final InterestSubCategory invitation = interests.get(position);

        Log.d(tag,"sam the interest name is "+invitation.getStrInterestSubCategoryName());

        holder.nameView.setText(invitation.getStrInterestSubCategoryName());
        // Only a non-null empty icon name skips loading; any other value, null included, is
        // appended to the base URL and loaded.
        if (invitation.getStrInterestSubCategoryIcon1() != null && invitation.getStrInterestSubCategoryIcon1().equals("") ){


        }else {

            Uri userPhotoUri = Uri.parse("http://images.example/" + invitation.getStrInterestSubCategoryIcon1());

            // A new loader and EmptyCallback2 are created on every bind.
            GlideToVectorYou imageLoader = GlideToVectorYou.init().with(activity);
            EmptyCallback2 callback = new EmptyCallback2(this);
            imageLoader.withListener(callback);
            imageLoader.load(userPhotoUri, holder.iconView);
        }



        Log.d(tag,"sam the art interest card already added data size is "+selectedNames.size());
        Log.d(tag,"sam the art interest card already added data is "+selectedNames);

        // Selection is matched by name with equals, so two items with the same name always show
        // the same selected state.
        if ( selectedNames.contains(invitation.getStrInterestSubCategoryName()) ){

            // The background is set in both branches because holders are recycled and would
            // otherwise keep another row's state.
            holder.itemLayout.setBackground(activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));


        }else {
            holder.itemLayout.setBackground(activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));

        }

        // Listeners are replaced on each bind so they point at the item now shown in this holder.
        holder.itemLayout.setOnClickListener(new InterestToggleListener3(this,invitation,holder));

        holder.iconView.setOnClickListener(new InterestSelectListener(this,invitation,holder));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.interest_list_item_row, viewGroup, false);

        return new InterestViewHolder(v);
    }


    /**
     * The child views are looked up once per holder and reused on every bind.
     */
    public class InterestViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public ImageView iconView;
        public LinearLayout itemLayout;

        public InterestViewHolder(View v){
            super(v);

            nameView = (TextView) v.findViewById(R.id.textViewInterestName);
            iconView = (ImageView) v.findViewById(R.id.imageViewInterestName);
            itemLayout = (LinearLayout) v.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
