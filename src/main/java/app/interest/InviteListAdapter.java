/*
 * RecyclerView adapter that shows a filterable list of invitations and opens a bottom sheet with
 * details for one of them. invitations holds the full list and filteredInvitations holds the
 * visible subset; getFilter swaps the subset and rebinds. A card click goes through
 * InviteClickListener to openInviteDetails or openCallDetails. Each of these inflates a sheet,
 * stores its views in adapter fields, shows it expanded and POSTs getInvitationDetailByID. The
 * enqueued callback receives this adapter and fills those fields. accessToken is only read in the
 * view holder constructor, so a row must have been created before a sheet sends its Token header.
 */
package app.interest;

import common.util.ApiHelper;

import android.app.Activity;
import android.graphics.Point;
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.lorneto.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.media.AppUtils;
import app.model.Invitation;
import app.prefs.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.okhttp.Call;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.RequestCreator;

/**
 * The sheet view fields below are reassigned on every openInviteDetails or openCallDetails call.
 * Callbacks reach them through this adapter, so they always refer to the most recently opened
 * sheet.
 */
public class InviteListAdapter extends RecyclerView.Adapter implements Filterable {
    public Activity activity;
    public List<Invitation> invitations;
    /**
     * Starts as the same list object as invitations. The filter later replaces it with invitations
     * or a new filtered list, and only this list drives the rows.
     */
    public List<Invitation> filteredInvitations;
    public BottomSheetDialog inviteDialog,callDialog;
    public ImageView closeButton,acceptedImage;
    public LinearLayout yesNoLayout,callYesNoLayout,callOtherDetailsLayout;
    public LinearLayout callStatusLayout;
    public MaterialCalendarView calendarView;
    public TextView inviteTimeView,selectedDateView,locationView,invitedForView,editInvitationView,statusView,callTimeView,dateView,callStatusView,callOtherDetailsView;
    public KProgressHUD progressDialog;
    public PreferenceStore sessionManager;
    public String accessToken;
    public String userId;
    public String logTag = "HomeMatchScheduledListAdapter";

    /**
     * The invitations list must be non-null because its size is logged straight away.
     * progressDialog is built as a cancellable spinner HUD with a launcher-icon view and half
     * dimming, and is later handed to ApiHelper.buildUrl by both detail sheets.
     */
    public InviteListAdapter(List<Invitation> invitations,Activity activity) {
        this.activity = activity;
        this.invitations = invitations;
        this.filteredInvitations = invitations;
        Log.d(logTag, "sam the active chat have data size is " + invitations.size());
        sessionManager = new PreferenceStore(activity);
        sessionManager.getValue("user_id");
        sessionManager.getValue("username");

        Point point = new Point();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;

        ImageView animationView = new ImageView(activity);
        animationView.setBackgroundResource(R.mipmap.ic_launcher);
        progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(animationView);
        progressDialog.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        progressDialog.dismiss();

    }

    @Override
    public int getItemCount() {
        // A null filtered list gives zero rows instead of throwing.
        return filteredInvitations == null ? 0 : filteredInvitations.size();
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread, so only publishResults touches the adapter state.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<Invitation> result;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    result = invitations;
                } else {
                    List<Invitation> filteredList = new ArrayList<>();
                    for (Invitation invitation : invitations) {
                        String name = invitation.getStrInvitedUserName();
                        // Case-insensitive substring match on the invited user's name; for
                        // example, the query "an" keeps both "Anna" and "Dan".
                        if (name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(invitation);
                        }
                    }
                    result = filteredList;
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The cast needs results.values to be an ArrayList. The empty-query branch meets
                // this only if the list given to the constructor is one.
                filteredInvitations = (ArrayList<Invitation>) results.values;
                // Rebinds every row, since no diff is computed between the old and new lists.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // onCreateViewHolder only ever creates InviteViewHolder, so this cast holds.
        final InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
        Invitation invitation = filteredInvitations.get(i);
        inviteViewHolder.nameView.setText(invitation.getStrInvitedUserName());
        String inviteStatus = invitation.getStrStatus();
        // Status codes map to labels and colours: "0" Pending grey, "1" Accepted green, "2" Maybe
        // yellow, "4" Declined red. Any other value leaves the text and colour as they were.
        switch (inviteStatus) {
            case "2":
                inviteViewHolder.statusView.setText("Maybe");
                inviteViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.quantum_yellow900));
                break;
            case "1":
                inviteViewHolder.statusView.setText("Accepted");
                inviteViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.quantum_lightgreen));
                break;
            case "0":
                inviteViewHolder.statusView.setText("Pending");
                inviteViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.quantum_grey));
                break;
            case "4":
                inviteViewHolder.statusView.setText("Declined");
                inviteViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.colorRed));
                break;

        }

        //Load Profile Image
        if (invitation.getStrUserImage1Url().isEmpty() && invitation.getStrUserImage1Url().equals("")) {
            inviteViewHolder.profileImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_image_found_holder));
        } else {
            // Picasso shows the placeholder while loading and the same drawable if the load fails.
            // No completion callback is given.
            RequestCreator builder = Picasso.with(activity).load(invitation.getStrUserImage1Url());
            builder.placeholder(R.drawable.no_image_found_holder);
            builder.error(R.drawable.no_image_found_holder);
            builder.into(inviteViewHolder.profileImage, null);
        }

        //Capitalize Location
        if (invitation.getStrInvitedLocation() != null && !invitation.getStrInvitedLocation().equals("")) {
            // Location text is only set when it is non-null and non-empty; otherwise the view
            // keeps its current text.
            inviteViewHolder.locationTextView.setText(AppUtils.capitalize(invitation.getStrInvitedLocation()));
        }

        //Invited For
        if (invitation.getStrInvitedAt() != null) {
            inviteViewHolder.inviteForView.setText(AppUtils.capitalize(invitation.getStrInvitedAt()));
        }
        //Time Slot
        if (invitation.getStrInvitedAt() != null) {
           String time = invitation.getStrInvitedTime();
           inviteViewHolder.timeSlotView.setText(time);
        }
        // At the top get the date
        if (invitation.getStrInvitedDate() != null) {
            // The server date is read as year-month-day and shown in the device's medium date
            // style. If parsing fails, the stack trace is printed and the top label is left
            // unchanged.
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = mdformat.parse(invitation.getStrInvitedDate());
                String time = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
                inviteViewHolder.timeTopView.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Set Invite Type based INVITE/CALL
        //1 == Invitation, otherwise Call
        if (invitation.getStrInviteType().equals("1")) {
            inviteViewHolder.inviteTypeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_coffee_icon));
            inviteViewHolder.locationLayout.setVisibility(View.VISIBLE);
        } else {
            inviteViewHolder.inviteTypeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_call_icon));
            inviteViewHolder.locationLayout.setVisibility(View.GONE);
        }

        //cardView click open bottom sheet
        inviteViewHolder.cardView.setOnClickListener(new InviteClickListener(this, invitation));

        //If deleted set data that user deleted
        if (invitation.getStrIsUserDeleted().equals("1")) {
            // This comes after the normal binding, so it overwrites the name and photo that were
            // already set.
            inviteViewHolder.nameView.setText("User No Longer Available");
            inviteViewHolder.profileImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_deleted_profile));
            AppUtils.setClickableRecursive(inviteViewHolder.cardView,false);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.item_active_scheduled_list_row, parent, false);
        return new InviteViewHolder(view);
    }

    /**
     * Non-static so that its constructor can write the adapter's sessionManager, accessToken and
     * userId. Every new holder reads these from preferences again.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, locationTextView, statusView, inviteForView, timeSlotView, timeTopView;
        public LinearLayout locationLayout;
        public ImageView profileImage, inviteTypeIcon;
        public CardView cardView;

        public InviteViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textViewUserName);
            profileImage = (ImageView) itemView.findViewById(R.id.imageViewChatProfilePic);
            inviteTypeIcon = (ImageView) itemView.findViewById(R.id.imageViewInviteTypeIcon);
            LinearLayout activeChatLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutActiveChat);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowLocation);
            timeTopView = (TextView) itemView.findViewById(R.id.textViewMessageTimeTop);
            locationTextView = (TextView) itemView.findViewById(R.id.textViewLocation);
            inviteForView = (TextView) itemView.findViewById(R.id.textViewInviteFor);
            statusView = (TextView) itemView.findViewById(R.id.textViewStatus);
            timeSlotView = (TextView) itemView.findViewById(R.id.textViewTimeSlot);
            cardView = (CardView) itemView.findViewById(R.id.cardViewMeetingMain);
            sessionManager = new PreferenceStore(activity);
            accessToken = sessionManager.getValue("token");
            // Logs only whether a token exists, never its value.
            Log.d(logTag, "sam the access token have is " + (accessToken == null ? "null" : "<redacted>"));
            userId = sessionManager.getValue("user_id");
        }
    }

    /**
     * Builds a new sheet on each call, stores its views in the shared fields for
     * InvitationCallback to fill, shows the sheet, and then requests the details. callAccepted
     * only controls whether the yes/no row is visible.
     */
    public final void openInviteDetails(String invitationID, final boolean callAccepted) {

        inviteDialog = new BottomSheetDialog(activity);
        View sheetView = View.inflate(activity, R.layout.activity_main_invite_accept_view_detail, null);
        statusView = (TextView) sheetView.findViewById(R.id.textViewStatus);
        editInvitationView = (TextView) sheetView.findViewById(R.id.textViewEditInvitation);
        editInvitationView.setVisibility(View.GONE);
        locationView = (TextView) sheetView.findViewById(R.id.textViewLocationName);
        invitedForView = (TextView) sheetView.findViewById(R.id.textViewInvitedFor);
        closeButton = (ImageView) sheetView.findViewById(R.id.imageViewClose);
        inviteTimeView = (TextView) sheetView.findViewById(R.id.textViewInviteTime);
        selectedDateView = (TextView) sheetView.findViewById(R.id.textViewSelectedDate);
        acceptedImage = (ImageView) sheetView.findViewById(R.id.imageViewAccepted);
        calendarView = (MaterialCalendarView) sheetView.findViewById(R.id.calendarView);
        calendarView.setOnClickListener(null);
        yesNoLayout = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutMainParentYesNo);
        LinearLayout lineaLayoutNo = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutNo);
        LinearLayout lineaLayoutYes = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutYes);
        LinearLayout lineaLayoutMayBe = (LinearLayout) sheetView.findViewById(R.id.linearLayoutMayBe);

        if (callAccepted) {
            yesNoLayout.setVisibility(View.VISIBLE);
        } else {
            yesNoLayout.setVisibility(View.GONE);

        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviteDialog.dismiss();
            }
        });

        inviteDialog.setContentView(sheetView);
        // The sheet's parent exists only after setContentView, so this lookup has to follow it.
        // STATE_EXPANDED opens the sheet at full height instead of at peek height.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The sheet is shown before the request goes out, so it displays the layout defaults until
        // the callback fills it.
        inviteDialog.show();
        String methodName = "getInvitationDetailByID";
        String url = ApiHelper.buildUrl(progressDialog, "https://backend.example/API/V2/", methodName);
        // The form body carries a single field, invitation_id.
        RequestBody requestBody = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "invitation_id", invitationID);
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", accessToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue returns at once and OkHttp calls the callback on a background thread, so the
        // callback has to post to the UI thread before it changes these views.
        call.enqueue(new InvitationCallback(this));

    }

    /**
     * Call-sheet version of openInviteDetails that sends the same request. canChangeProposeNewDate
     * is only passed on to InvitationResponseCallback2.
     */
    public final void openCallDetails(String invitationID, final boolean canChangeProposeNewDate) {

        callDialog = new BottomSheetDialog(activity);
        View sheetView = View.inflate(activity, R.layout.activity_main_call_already_accepted_view_detail, null);
        callTimeView = (TextView) sheetView.findViewById(R.id.textViewCallTime);
        locationView = (TextView) sheetView.findViewById(R.id.textViewLocationName);
        invitedForView = (TextView) sheetView.findViewById(R.id.textViewInvitedFor);
        closeButton = (ImageView) sheetView.findViewById(R.id.imageViewClose);
        inviteTimeView = (TextView) sheetView.findViewById(R.id.textViewInviteTime);
        selectedDateView = (TextView) sheetView.findViewById(R.id.textViewSelectedDate);
        dateView = (TextView) sheetView.findViewById(R.id.textViewDate);
        ImageView closeButton = (ImageView) sheetView.findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new DismissDialogListener(this));
        acceptedImage = (ImageView) sheetView.findViewById(R.id.imageViewAccepted);
        calendarView = (MaterialCalendarView) sheetView.findViewById(R.id.calendarView);
        calendarView.setOnClickListener(null);
        callYesNoLayout = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutCallMainParentYesNo);
        callStatusLayout = (LinearLayout) sheetView.findViewById(R.id.linearLayoutCallShowStatus);
        callStatusView = (TextView) sheetView.findViewById(R.id.textViewCallStatus);
        callOtherDetailsView = (TextView) sheetView.findViewById(R.id.textViewCallOtherDetails);
        callOtherDetailsLayout = (LinearLayout) sheetView.findViewById(R.id.linearLayoutCallOtherDetails);
        LinearLayout lineaLayoutNo = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutCallNo);
        LinearLayout lineaLayoutYes = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutCallYes);
        LinearLayout lineaLayoutMayBe = (LinearLayout) sheetView.findViewById(R.id.linearLayoutCallMayBe);
        LinearLayout lineaLayoutProposeNewDate = (LinearLayout) sheetView.findViewById(R.id.lineaLayoutCallProposeNewDate);
        // The yes/no options are always hidden here
        callYesNoLayout.setVisibility(View.GONE);
        callDialog.setContentView(sheetView);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        callDialog.show();
        String methodName = "getInvitationDetailByID";
        String url = ApiHelper.buildUrl(progressDialog, "https://backend.example/API/V2/", methodName);
        RequestBody requestBody = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "invitation_id", invitationID);
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", accessToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new InvitationResponseCallback2(this, canChangeProposeNewDate));

    }

    // Recursively makes a view and all its children unclickable
    public void setViewsUnclickable(View v) {
        // A null view is ignored. For a ViewGroup holding a LinearLayout that contains a button,
        // the group, the inner layout and the button all end up with clickable set to false,
        // depth-first.
        if (v != null) {
            v.setClickable(false);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setViewsUnclickable(vg.getChildAt(i));
                }
            }
        }
    }

}
