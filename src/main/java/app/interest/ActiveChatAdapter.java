/*
 * Feeds a RecyclerView with one card per available user, showing name, photo, availability time
 * and date, and a distance in km from the owner's stored coordinates. The constructor points both
 * users and filteredUsers at the given list. getFilter replaces filteredUsers with a subset
 * matched by name, and onBindViewHolder and getItemCount both index filteredUsers. The inner view
 * holder writes prefs, accessToken and userId on the adapter; onBindViewHolder reads the owner's
 * latitude and longitude through prefs.
 */
package app.interest;

import android.app.Activity;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.media.AppUtils;
import app.media.ChatState;
import app.model.UserAvailability;
import app.prefs.PreferenceStore;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ActiveChatAdapter extends RecyclerView.Adapter<ActiveChatAdapter.ActiveChatViewHolder> implements Filterable {
    /**
     * Full list that every query searches, so an earlier query never narrows a later one.
     */
    public List<UserAvailability> users;
    /**
     * Rows actually displayed; this starts as the same list object as users and is replaced by
     * publishResults.
     */
    public List<UserAvailability> filteredUsers;
    public Activity activity;
    public PreferenceStore prefs;
    public String accessToken;
    public String userId;
    public String logTag = "HomeActiveChatListAdapter";
    public KProgressHUD progressDialog;

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // the first only builds a list and the second installs it.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<UserAvailability> resultList;

                // An empty query hands back users itself, not a copy.
                if (charString.isEmpty()) {
                    // filteredUsers is only assigned in publishResults, on the main thread.
                    resultList = users;
                } else {
                    List<UserAvailability> filteredList = new ArrayList<>();
                    // Both sides are lower-cased, making this a case-insensitive substring test:
                    // the query "an" keeps "Anna" and "Dan" but drops "Mia".
                    for (UserAvailability row : users) {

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
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList, so for an empty query the list given to the
                // constructor must be one; notifyDataSetChanged then rebinds every visible row
                // from the new list.
                filteredUsers = (ArrayList<UserAvailability>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ActiveChatViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView profileImage;
        public CardView cardView;
        public TextView distanceText;
        public TextView availTimeText;
        public TextView availDateText;

        /**
         * As an inner class the holder writes the adapter's fields, so each new holder replaces
         * prefs and rereads the stored "token" and "user_id" values.
         */
        public ActiveChatViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.textViewUserName);
            profileImage = (ImageView) view.findViewById(R.id.imageViewChatProfilePic);
            LinearLayout linearLayoutMatch = (LinearLayout) view.findViewById(R.id.linearLayoutActiveChat);
            availDateText = (TextView) view.findViewById(R.id.textViewAvailDate);
            distanceText = (TextView) view.findViewById(R.id.textViewDistance);
            availTimeText = (TextView) view.findViewById(R.id.textViewAvailTime);
            availDateText = (TextView) view.findViewById(R.id.textViewAvailDate);
            cardView = (CardView) view.findViewById(R.id.cardViewMatchMain);
            prefs = new PreferenceStore(activity);
            accessToken = prefs.getValue("token");
            userId = prefs.getValue("user_id");
        }
    }

    /**
     * users must be non-null because its size is logged at once.
     */
    public ActiveChatAdapter(List<UserAvailability> users, Activity activity) {
        this.activity = activity;
        this.users = users;
        this.filteredUsers = users;
        Log.d(logTag, "tom the active chat have data size is " + users.size());
        prefs = new PreferenceStore(activity);
        String uId = prefs.getValue("user_id");
        String userName = prefs.getValue("username");
        Point point = new Point();
        WindowManager windowManager = this.activity.getWindowManager();
        int sdk = android.os.Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);

        // Sets up KProgressHUD with the SPIN_INDETERMINATE style, the launcher icon view and
        // colorWhite. It is cancelable and has no cancel listener.
        KProgressHUD hud = new KProgressHUD(activity);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCustomView(imageView);
        hud.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        hud.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        hud.setCancellable(true);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5F);
        hud.show();

        // progressDialog keeps the HUD object, which is dismissed before the constructor returns.
        progressDialog = hud;
        progressDialog.dismiss();
    }

    @Override
    public ActiveChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match_detail_list_row, parent, false);

        return new ActiveChatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ActiveChatViewHolder holder, int position) {
        // After a filter, position indexes the filtered subset, not users.
        final UserAvailability user = filteredUsers.get(position);
        holder.nameText.setText(AppUtils.capitalize(user.getStrUserName()));
        // An empty path shows the bundled placeholder with no request; otherwise Picasso shows
        // that same drawable while loading and on error.
        if (user.getStrUserImage().isEmpty() && user.getStrUserImage().equals("")) {
            holder.profileImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_image_found_holder));
        } else {
            RequestCreator requestCreator = Picasso.with(activity).load(user.getStrUserImage());
            requestCreator.placeholder(R.drawable.no_image_found_holder);
            requestCreator.error(R.drawable.no_image_found_holder);
            requestCreator.into(holder.profileImage, null);
        }
        // Start and end times show as "start-end", for example "10:00-12:00", and a start alone
        // shows by itself; a null start leaves the view as it was.
        if (null != user.getStrAvailStartTime()) {
            String strTime = user.getStrAvailStartTime();
            if (null != user.getStrAvailEndTime()) {
                String strEndTime = user.getStrAvailEndTime();
                holder.availTimeText.setText(strTime + "-" + strEndTime);
            } else {
                holder.availTimeText.setText(strTime);
            }
        }

        // A yyyy-MM-dd value shows as two-digit day then short month, so the fifth of March reads
        // "05 Mar"; a parse failure only prints the stack trace.
        if (null != user.getStrAvailDate()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dateFormat.parse(user.getStrAvailDate());
                String strDate = (String) DateFormat.format("dd", date);
                String strMonth = (String) DateFormat.format("MMM", date);
                holder.availDateText.setText(strDate + " " + strMonth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only the user's latitude is null-checked; the other three values must parse as doubles
        // or Double.valueOf throws.
        if (null != user.getStrUserLatitude()) {
            Double userLat = Double.valueOf(user.getStrUserLatitude());
            Double userLong = Double.valueOf(user.getStrUserLongitude());

            Double myLat = Double.valueOf(prefs.getValue("latitude"));
            Double myLong = Double.valueOf(prefs.getValue("longitude"));

            // spherical law of cosines between own and the user's position
            double theta = myLong - userLong;
            double dist = Math.sin(ChatState.toRadians(myLat)) * Math.sin(ChatState.toRadians(userLat))
                    + Math.cos(ChatState.toRadians(myLat)) * Math.cos(ChatState.toRadians(userLat))
                    * Math.cos(ChatState.toRadians(theta));
            // acos turns the cosine back into the central angle; equal positions give 0, and a
            // rounding result just above 1 gives NaN, which the int cast also makes 0.
            dist = Math.acos(dist);
            dist = dist * 180.0 / Math.PI;
            // Each degree becomes 60 × 1.1515 = 69.09 miles, times 1.609344 for the km shown.
            dist = dist * 60 * 1.1515 * 1.609344;

            // Truncation toward zero shows one degree of arc, about 111.19 km, as "111 km".
            dist = (int) dist;

            holder.distanceText.setText((int) dist + " km");
        }

        // A new listener is built on every bind, so a recycled card's listener refers to the user
        // it now shows.
        holder.cardView.setOnClickListener(new ProfileOpenListener(this,user));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return filteredUsers == null ? 0 : filteredUsers.size();
    }
}
