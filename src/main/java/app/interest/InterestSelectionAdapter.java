/*
 * Shows InterestSubCategory items as toggleable rows and keeps the current selection as two
 * parallel lists, one of ids and one of names. Binding marks a row selected when its name is in
 * initialSelectedNames, updates selectedNames and selectedIds to match, and loads the row's icon
 * from a remote path. Taps on the row or its icon go to listeners that receive the adapter, the
 * item and the holder. InterestToggleClickListener3 edits selectedIds and selectedNames directly,
 * so the adapter and its listeners share these lists.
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

import java.util.ArrayList;
import java.util.List;

import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

public class InterestSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public List<InterestSubCategory> interests = new ArrayList<>();

    public String TAG = "HomeActiveChatListAdapter";

    public Activity activity;
    public PreferenceStore sessionStore;

    /**
     * Names chosen before this screen; the reference passed in is kept, so binding sees later
     * changes made to the caller's list.
     */
    public ArrayList<String> initialSelectedNames = new ArrayList<>();
    /**
     * Kept in step with selectedNames: each add or remove of an id here is paired with the same
     * change by name there.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Reads the user id and name from PreferenceStore into locals; only the list, the initial
     * names and the activity are kept.
     */
    public InterestSelectionAdapter(List<InterestSubCategory> StrValues, ArrayList<String> initialList, Activity activity)
    {
        this.interests = StrValues;
        this.activity = activity;
        this.initialSelectedNames = initialList;
        Log.d(TAG, "devon the interest card have data size is " + StrValues.size());
        sessionStore = new PreferenceStore(activity);
        String userId = sessionStore.getValue("user_id");
        String userName = sessionStore.getValue("username");
    }
    @Override
    public int getItemCount() {
        return (interests == null ? 0 : interests.size());
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        int imageID;
        InterestSelectionViewHolder viewHolder = (InterestSelectionViewHolder)holder;
        final InterestSubCategory matchObject = interests.get(position);

        Log.d(TAG, "devon the interest name is " + matchObject.getStrInterestSubCategoryName());
        viewHolder.nameView.setText(matchObject.getStrInterestSubCategoryName());
        // Both tests are true only for a non-empty icon path, which is appended to the fixed base
        // URL before loading.
        if (!(matchObject.getStrInterestSubCategoryIcon1().isEmpty()) ||
                (!matchObject.getStrInterestSubCategoryIcon1().equals("")))
        {

            StringBuilder uriBuffer = new StringBuilder();
            uriBuffer.append("http://assets.example/");
            StringBuilder uriBufferPart = uriBuffer.append(matchObject.getStrInterestSubCategoryIcon1());
            final Uri imageSrc = Uri.parse(uriBufferPart.toString());

            GlideToVectorYou loader = GlideToVectorYou.init().with(this.activity);
            EmptyCallback callback = new EmptyCallback(this);
            loader.withListener(callback);
            loader.load(imageSrc, viewHolder.imageView);

        }

        Log.d(TAG, "devon the json interest adventure card already added data size is " + this.initialSelectedNames.size());
        Log.d(TAG, "devon the json interest adventure card already added data size is " + matchObject.getStrInterestSubCategoryName());
        // Bound state follows initialSelectedNames; the selectedNames checks below only keep the
        // selection lists in line with it.
        if (this.initialSelectedNames.contains(matchObject.getStrInterestSubCategoryName()))
        {
            imageID = R.drawable.ic_interest_selected_background;
            viewHolder.interestLayout.setBackground(this.activity.getResources().getDrawable(imageID));
            // Guard keeps each name and id at most once, even though a row may be bound many times
            // while scrolling.
            if (!this.selectedNames.contains(matchObject.getStrInterestSubCategoryName())) {
                this.selectedNames.add(matchObject.getStrInterestSubCategoryName());
                this.selectedIds.add(matchObject.getStrInterestSubCategoryID());
            }
        }
        else
        {
            imageID = R.drawable.ic_interest_not_selected_grey_background;
            viewHolder.interestLayout.setBackground(this.activity.getResources().getDrawable(imageID));
            // A row absent from the initial list is dropped from the selection on bind; for
            // example, a name added by a tap but missing from initialSelectedNames is removed
            // again when its row is rebound.
            if (this.selectedNames.contains(matchObject.getStrInterestSubCategoryName())) {
                this.selectedNames.remove(matchObject.getStrInterestSubCategoryName());
                // Removing with a String argument removes the first equal element, not an index.
                this.selectedIds.remove(matchObject.getStrInterestSubCategoryID());
            }
        }




        // Row container and icon each get their own listener class with the same three arguments.
        viewHolder.interestLayout.setOnClickListener(new app.interest.InterestToggleClickListener2(this,matchObject,viewHolder));
        viewHolder.imageView.setOnClickListener(new app.interest.InterestToggleClickListener3(this,matchObject,viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item_row,parent,false);
        return  new InterestSelectionViewHolder(view);
    }

    /**
     * Looks up the row's name, icon and container views once per inflated row; the toggle listener
     * updates them directly.
     */
    public class InterestSelectionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public ImageView imageView;
        public LinearLayout interestLayout;

        public InterestSelectionViewHolder(View itemView)
        {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textViewInterestName);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewInterestName);
            interestLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutInterestItem);
        }
    }
}
