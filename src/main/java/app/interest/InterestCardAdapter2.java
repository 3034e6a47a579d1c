/*
 * Shows InterestSubCategory items as rows with a name and an icon loaded through GlideToVectorYou
 * from a remote path. The constructor stores the item list, a list of already-selected names and
 * the activity. Binding reads the item list and the activity, and gives every row the selected
 * background.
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

public class InterestCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
{
    /**
     * Rows to show; the initial empty list is replaced by the constructor argument.
     */
    public List<InterestSubCategory> interests = new ArrayList<>();
    public String TAG = "HomeActiveChatListAdapter";

    public Activity activity;
    public PreferenceStore sessionStore;

    /**
     * Holds the caller's list itself, not a copy; binding only logs its size.
     */
    public ArrayList<String> selectedInterests = new ArrayList<>();

    public InterestCardAdapter2(List<InterestSubCategory> interests, ArrayList<String> alreadySelectedInterests, Activity activity)
    {
        this.interests = interests;
        this.activity = activity;
        this.selectedInterests = alreadySelectedInterests;
        Log.d(TAG, "devon the interest card have data size is " + interests.size());
        sessionStore = new PreferenceStore(activity);
        String userId = sessionStore.getValue("user_id");
        String userName = sessionStore.getValue("username");
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (interests == null ? 0 : interests.size());
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        InterestCardViewHolder viewHolder = (InterestCardViewHolder)holder;
        final InterestSubCategory interest = interests.get(position);

        Log.d(TAG, "devon the interest name is " + interest.getStrInterestSubCategoryName());
        viewHolder.nameView.setText(interest.getStrInterestSubCategoryName());
        // Both tests are true only for a non-empty icon path, so an empty path makes no request.
        if ((!interest.getStrInterestSubCategoryIcon1().isEmpty()) ||
                (!interest.getStrInterestSubCategoryIcon1().equals("")))
        {
            // The icon path is appended to a fixed base URL in the code, so a relative path such
            // as "icons/x.svg" becomes that base followed by the path.
            StringBuilder uriBuffer = new StringBuilder();
            uriBuffer.append("http://assets.example/");
            StringBuilder uriBufferPart = uriBuffer.append(interest.getStrInterestSubCategoryIcon1());
            final Uri imageSrc = Uri.parse(uriBufferPart.toString());

            // A fresh loader and listener are made on each bind; the image is written into the
            // row's ImageView when it arrives.
            GlideToVectorYou loader = GlideToVectorYou.init().with(this.activity);
            EmptyInterestCallback callback = new EmptyInterestCallback(this);
            loader.withListener(callback);
            loader.load(imageSrc, viewHolder.imageView);

        }



        Log.d(TAG, "devon the json interest card already added data size is " + this.selectedInterests.size());
        // Applied to every row, whatever selectedInterests holds.
        int imageID = R.drawable.ic_interest_selected_background;
        viewHolder.interestLayout.setBackground(this.activity.getResources().getDrawable(imageID));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interest_list_item_row,parent,false);
        return  new InterestCardViewHolder(view);
    }

    /**
     * Looks up the row's name, icon and container views once per inflated row.
     */
    public class InterestCardViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public ImageView imageView;
        public LinearLayout interestLayout;

        public InterestCardViewHolder(View itemView)
        {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textViewInterestName);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewInterestName);
            interestLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutInterestItem);

        }
    }
}
