/*
 * RecyclerView adapter that shows each UserAvailability as a row with a round avatar and a name.
 * Rows are inflated from avail_match_list_row and wrapped in CardViewHolder. onBindViewHolder
 * fills the holder's two views: Picasso loads the avatar from the user's image URL, and the name
 * is passed through AppUtils.capitalize.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.media.AppUtils;
import app.model.UserAvailability;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class UserCardAdapter extends RecyclerView.Adapter {
    /**
     * Log tag used for the image URL debug line in onBindViewHolder.
     */
    public String tag = "OtherImageAdapter";
    /**
     * Held by reference, not copied. Changes the caller makes to this list only show after a
     * RecyclerView notify call.
     */
    public List<UserAvailability> users;


    public UserCardAdapter(Context context, List<UserAvailability> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        final UserAvailability user = this.users.get(i);


        Log.d(this.tag, ApiHelper.newStringBuilder("alex the other adapter image url we have is ").append(user.getStrUserImage()).toString());

        // fit() sizes the image to the avatar view, so the request waits for layout. The same
        // drawable is shown while the image loads and when the load fails.
        RequestCreator builder = Picasso.with(viewHolder.avatar.getContext()).load(user.getStrUserImage());
        builder.fit();
        builder.placeholder(R.drawable.no_image_found_holder);
        builder.error(R.drawable.no_image_found_holder);
        // No callback is passed, so a failed load shows only the error drawable and is not
        // reported anywhere.
        builder.into(viewHolder.avatar, null);

        // A null name throws NullPointerException. An empty name clears the text view.
        if (!user.getStrUserName().equals("")) {
            viewHolder.nameText.setText(AppUtils.capitalize(user.getStrUserName()));
        } else {
            viewHolder.nameText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ApiHelper.inflate(viewGroup, R.layout.avail_match_list_row, viewGroup, false);

        return new CardViewHolder(view);
    }


    public class CardViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;

        public CardViewHolder(View view) {
            super(view);
            // Both ids must exist in the inflated layout. A missing id leaves its field null, and
            // binding then throws.
            this.avatar = (CircleImageView) view.findViewById(R.id.imageViewAvailMatch);
            this.nameText = (TextView) view.findViewById(R.id.textViewUserName);
        }
    }
}
