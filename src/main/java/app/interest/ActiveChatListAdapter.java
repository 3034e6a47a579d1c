/*
 * Feeds a RecyclerView with chat rows built from ChatItem objects and lets the rows be narrowed by
 * a name search. The constructor keeps the given list as both the full list and the shown list,
 * and reads the current user's id and name from PreferenceStore. getItemCount and onBindViewHolder
 * read only the shown list, which the Filter from getFilter replaces before it refreshes the view.
 * Binding fills each ActiveChatViewHolder with name, picture, match styling, turn marker, last
 * message and relative time, then attaches listeners that carry the bound item.
 */
package app.interest;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;
import com.lorneto.R;

import java.util.ArrayList;
import java.util.List;

import app.media.AppUtils;
import app.model.ChatItem;
import app.prefs.PreferenceStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ActiveChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{
    /**
     * Full, unfiltered list; every search runs against this one, so a new query never narrows an
     * already narrowed result.
     */
    public List<ChatItem> allItems ;
    /**
     * List the adapter actually shows; it starts as the same object as allItems and is replaced by
     * each published filter result.
     */
    public List<ChatItem> filteredItems;
    public String TAG = "HomeActiveChatListAdapter";

    public Activity activity;
    public PreferenceStore sessionStore;
    /**
     * Logged-in user's id, compared with each item's sender id to decide whether the your-turn
     * marker shows.
     */
    public String userId;
    public String userName;

    public ActiveChatListAdapter(List<ChatItem> strValues, Activity activity)
    {
        this.activity = activity;
        this.allItems = strValues;
        // Both fields refer to the one given list until a filter publishes, so while unfiltered
        // the adapter reads that list directly.
        this.filteredItems = strValues;
        Log.d(TAG, "devon the active chat have data size is " + strValues.size());
        sessionStore = new PreferenceStore(activity);
        userId = sessionStore.getValue("user_id");
        userName = sessionStore.getValue("username");
    }
    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; the framework runs performFiltering off the main
        // thread and publishResults on it.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<ChatItem> resultList;
                // An empty query hands back the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    resultList = allItems;
                } else {
                    List<ChatItem> filteredList = new ArrayList<>();
                    // Case-insensitive substring test on the user name only: query "an" keeps
                    // "Dana" and "ANNA" but not "Bob".
                    for (ChatItem row : allItems) {
                        // name match condition
                        if (row.getStrUserName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Positions bound earlier now point into a different list, which is why the full
                // refresh below follows.
                filteredItems = (ArrayList<ChatItem>) results.values;
                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }
    @Override
    public int getItemCount() {
        // A null shown list counts as zero rows.
        return (filteredItems == null ? 0 : filteredItems.size());
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        // The cast holds because onCreateViewHolder builds only ActiveChatViewHolder instances.
        ActiveChatViewHolder viewHolder = (ActiveChatViewHolder)holder;
        final ChatItem matchObject =filteredItems.get(position);

        Log.d(TAG, "devon the active chat have data username is " + matchObject.getStrUserName());
        viewHolder.nameView.setText(matchObject.getStrUserName());

        // An empty image path shows the local placeholder without making a Picasso request.
        if (matchObject.getStrUserImage().isEmpty() && matchObject.getStrUserImage().equals(""))
        {
            viewHolder.profileImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_image_found_holder));
        }
        else
        {

            // Picasso shows the placeholder while loading and the same drawable if the load fails;
            // no callback is passed.
            RequestCreator builder = Picasso.with(activity).load(matchObject.getStrUserImage());
            builder.placeholder(R.drawable.no_image_found_holder);
            builder.error(R.drawable.no_image_found_holder);
            builder.into(viewHolder.profileImage, null);
        }

        // Both branches set badge, colour and weight, because a recycled holder may still carry
        // the other style from a previous row.
        if (matchObject.getStrIsMatch().equals("1"))
        {
            viewHolder.matchBadge.setVisibility(View.VISIBLE);
            viewHolder.lastMessageView.setTextColor(activity.getResources().getColor(R.color.colorPink));
            viewHolder.lastMessageView.setTypeface(viewHolder.lastMessageView.getTypeface(), Typeface.BOLD);
        }
        else
        {
            viewHolder.matchBadge.setVisibility(View.GONE);
            viewHolder.lastMessageView.setTextColor(activity.getResources().getColor(R.color.colorBlack));
            viewHolder.lastMessageView.setTypeface(viewHolder.lastMessageView.getTypeface(), Typeface.NORMAL);
        }

        // When the current user sent the last message the marker is hidden; INVISIBLE keeps its
        // space, so the row layout does not shift.
        if (matchObject.getStrSenderID().equals(userId))
        {
            viewHolder.yourTurnView.setVisibility(View.INVISIBLE);
        }
        else
        {
            viewHolder.yourTurnView.setVisibility(View.VISIBLE);
        }




        // Text is written only when a last message is present.
        if (matchObject.getStrLastMessage() != null)
        {
            viewHolder.lastMessageView.setText(AppUtils.capitalize(matchObject.getStrLastMessage()));
        }

        if (matchObject.getStrLastTime() != null)
        {
             // The stored time must be a decimal long; Long.parseLong throws NumberFormatException
             // otherwise.
             long timeRawOfLongValue = Long.parseLong(matchObject.getStrLastTime());
             // Messages follow the device's default locale, so the same time renders in the user's
             // language, such as "5 minutes ago" in English.
             TimeAgoMessages messages = new TimeAgoMessages.Builder().defaultLocale().build();
             String timeString = TimeAgo.using(timeRawOfLongValue, messages);
             viewHolder.timeView.setText(timeString);

        }



        // Listeners are rebuilt on every bind so they carry the item now at this position, not the
        // one a recycled holder showed before.
        viewHolder.profileImage.setOnClickListener(new OpenMatchProfileClickListener(this,matchObject));
        viewHolder.activeChatLayout.setOnClickListener(new ChatStartListener(this,matchObject));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_chat_list_row,parent,false);
        ActiveChatViewHolder viewHolder =  new  ActiveChatViewHolder(view);
        return  viewHolder;
    }

    /**
     * Looks up the row's child views once per inflated row so that each bind can reuse them
     * without further findViewById calls.
     */
    public class ActiveChatViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public TextView lastMessageView;
        public TextView timeView;
        public TextView yourTurnView;

        public ImageView profileImage;
        public ImageView matchBadge;

        public LinearLayout activeChatLayout;

        public ActiveChatViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.textViewUserName);
            profileImage = (ImageView) itemView.findViewById(R.id.imageViewChatProfilePic);
            matchBadge = (ImageView) itemView.findViewById(R.id.imageViewItsAMatch) ;
            activeChatLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutActiveChat);

            lastMessageView = (TextView) itemView.findViewById(R.id.textViewLastChatMessage);
            timeView = (TextView) itemView.findViewById(R.id.textViewMessageTime);
            yourTurnView = (TextView) itemView.findViewById(R.id.textViewYourTurn);


        }
    }
}
