/*
 * Renders a one-to-one chat as a RecyclerView list and, from the same object, opens the bottom
 * sheets and prompts for profile cards, coffee invitations and call invitations. Each message row
 * goes to one of two holders by comparing its sender with the logged-in user id read from
 * PreferenceStore in the constructor, then to one of four sub-layouts chosen by the message's
 * string flags. The check methods read the chat's cardShared node in Firebase once and either open
 * the matching card sheet or a share prompt, guarded by the public open and shown flags. The sheet
 * methods inflate their views into public fields and enqueue OkHttp form posts whose callback
 * objects are handed this adapter, so those fields and flags are state shared between the sheets
 * and their callbacks.
 */
package app.interest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.lorneto.Activity.MainChatMessageActivity;
import com.lorneto.Activity.MainEditCoffeeInviteActivity;
import com.lorneto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.ApiHelper;
import app.media.AppUtils;
import app.callback.StringPairCallback;
import app.model.MessageItem;
import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.okhttp.Call;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.kaopiz.kprogresshud.KProgressHUD;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.RequestCreator;
import com.google.firebase.database.ValueEventListener;

/**
 * An adapter over chatMessages that also owns every sheet and prompt it opens. Its view fields are
 * reassigned whenever a sheet is built, so a callback created with this instance sees the views of
 * the most recently built sheet of that kind, not necessarily the one that sent the request.
 */
public class ChatHostFragment extends RecyclerView.Adapter {
    /**
     * None of these profile strings is assigned by this class's own methods; any value they hold
     * is set by code that has a reference to the instance, such as the callbacks that receive it.
     */
    public String selectedUserName;
    public String cardLabel;
    public String incomeValueText;
    public String schoolName;
    public String ugInstituteName;
    public String pgInstituteName;
    public String subjectName;
    public String ugDegreeName;
    public String pgDegreeName;
    public String collegeName;
    public String professionName;
    public String organizationName;
    public String jobLocation;
    public String designationText;
    public String otherDetailsText;

    /**
     * Draft fields start as empty strings rather than null, so code that compares them with equals
     * can do so before anything is written to them.
     */
    public String draftImage = "";
    public String draftVideo = "";
    public String draftDoc = "";
    public String draftCaption = "";
    public String draftText = "";
    public String draftNote = "";
    public String draftSubject = "";
    public String draftLocation = "";
    public String draftDesignation = "";
    public String TAG = "MessageChatAdapter";
    /**
     * Open flags are true while a card sheet built by this adapter is meant to be up; Shown flags
     * are set once a share prompt has been displayed. The check methods test them so a repeated
     * Firebase check does not stack a second sheet or prompt on top of the first. Interest has
     * only an open flag.
     */
    public boolean isEducationCardOpen = false;
    public boolean isEducationCardShown = false;
    public boolean isWorkCardOpen = false;
    public boolean isWorkCardShown = false;
    public boolean isFamilyCardOpen = false;
    public boolean isFamilyCardShown = false;
    public boolean isInterestCardOpen = false;
    public String accessToken;
    /**
     * Sent unchanged as the income form field when the work card is submitted; it starts at "0"
     * and nothing in this class changes it, while the seek bar listener writes incomeRange
     * instead.
     */
    public String incomeValue = "0";
    public String incomeRange;
    public String firebaseUserId;
    public String currentUserId;
    public String chatId;
    public String userName;
    public Context context;
    /**
     * One list instance is passed to all eight interest adapters built in showInterestCard, so a
     * change made through any of them is seen by the other seven.
     */
    public ArrayList<String> skillList = new ArrayList<>();
    public int maxSkills = 5;
    /**
     * Request code used for both edit-invitation launches, so the hosting activity receives those
     * results in onActivityResult under the value 2.
     */
    public int replyRequestCode = 2;
    /**
     * Built hidden in the constructor and then passed to ApiHelper.buildUrl by each request method
     * in this class.
     */
    public KProgressHUD progressIndicator;
    public List<InterestSubCategory> musicItems;
    public List<InterestSubCategory> artItems;
    public List<InterestSubCategory> danceItems;
    public List<InterestSubCategory> otherInterestItems;
    public List<InterestSubCategory> indoorSportsItems;
    public List<InterestSubCategory> outdoorSportsItems;
    public List<InterestSubCategory> adventureItems;
    public List<InterestSubCategory> entertainmentItems;
    /**
     * Receives onPairSuccess after an accepted coffee-invitation reply and onPairFailure after an
     * accepted call reply; both are invoked on the UI thread.
     */
    public StringPairCallback chatListener;

    public TextView invitedForText;
    public TextView selectedDateText;
    public TextView dateText;
    public TextView inviteTimeText;
    public ImageView closeImage;
    public TextView callOtherDetailsText2;
    public TextView interestEditText;

    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly, so the caller must notify the adapter after changing it or RecyclerView will
     * disagree with the list size.
     */
    public List<MessageItem> chatMessages;
    public BottomSheetDialog callDetailDialog;
    public RecyclerView musicList;

    public TextView callTimeText;
    public TextView callOtherDetailsText;
    public ImageView acceptedImage;
    public TextView callStatusText;
    public LinearLayout callStatusLayout;
    public LinearLayout callOtherDetailsLayout;
    public LinearLayout callNoLayout;
    public LinearLayout callYesNoLayout;
    public LinearLayout invitationStatusLayout;
    public LinearLayout invitationProposeDateLayout;

    public AutoCompleteTextView schoolAutoComplete;
    public EditText collegeEditText;
    public EditText subjectEditText;
    public AutoCompleteTextView ugDegreeAutoComplete;
    public AutoCompleteTextView ugInstituteAutoComplete;
    public AutoCompleteTextView pgInstituteAutoComplete;
    public AutoCompleteTextView pgDegreeAutoComplete;
    public LinearLayout educationCardLayout;
    public Button educationNextButton;
    public LinearLayout educationNoDataLayout;
    public TextView educationEditText;
    public StringFilterAdapter schoolAdapter;
    public StringFilterAdapter ugDegreeAdapter;
    public StringFilterAdapter pgDegreeAdapter;
    public StringFilterAdapter ugInstituteAdapter;
    public StringFilterAdapter pgInstituteAdapter;
    public ArrayList<String> schoolList;
    public ArrayList<String> ugDegreeList;
    public ArrayList<String> ugInstituteList;
    public ArrayList<String> pgDegreeList;
    public ArrayList<String> pgInstituteList;

    public AutoCompleteTextView professionAutoComplete;
    public EditText organizationEditText;
    public EditText locationEditText;
    public EditText designationEditText;
    public EditText incomeEditText;
    public EditText otherDetailsEditText;
    public SeekBar incomeSeekBar;
    public LinearLayout workNoDataLayout;
    public LinearLayout workCardLayout;
    public EditText unwindWeekendDayEditText;
    public EditText unwindWeekendEditText;
    public InterestCardAdapter2 musicAdapter;
    public InterestCardAdapter3 artAdapter;
    public InterestCardAdapter4 otherInterestAdapter;
    public InterestCardAdapter5 danceAdapter;
    public InterestCardAdapterC entertainmentAdapter;
    public InterestCardAdapterB outdoorSportsAdapter;
    public IndoorInterestAdapter indoorSportsAdapter;
    public AdventureListAdapter adventureAdapter;
    public LinearLayout indoorLayout;
    public LinearLayout outDoorLayout;
    public LinearLayout musicLayout;
    public LinearLayout danceLayout;
    public LinearLayout otherLayout;
    public LinearLayout entertainmentLayout;
    public LinearLayout artLayout;
    public LinearLayout adventureLayout;
    public RecyclerView indoorSportsList;
    public RecyclerView otherInterestList;
    public RecyclerView danceList;
    public RecyclerView entertainmentList;
    public RecyclerView outdoorSportsList;
    public RecyclerView adventureList;
    public RecyclerView artRecycler;
    public Button nextButton;
    public String otherUserImageUrlForMedia = "";
    public String otherUserImageUrl;
    public LinearLayout interestMainLayout;
    public LinearLayout interestNoDataLayout;
    public EditText commentEditText;
    public EditText noteEditText;
    public EditText detailsEditText;
    public EditText organizerNameEditText;
    public EditText feedbackEditText;
    public EditText remarksEditText;
    public TextView dateLabelText;
    public TextView labelText;
    public TextView headerText;
    public TextView subtitleText;
    public TextView footerText;
    public TextView interestNameText;
    public TextView captionText;
    public TextView hintText;
    public TextView tipText;
    public TextView titleText;
    public TextView descriptionText;
    public TextView statusLabelText;
    public TextView invitationStatusText;
    public TextView callEditText;
    public LinearLayout callProposeDateLayout;
    public LinearLayout callMaybeLayout;
    public LinearLayout invitationMaybeLayout;
    public LinearLayout callYesLayout;
    public LinearLayout invitationYesLayout;
    public BottomSheetDialog invitationDialog;
    public LinearLayout invitationYesNoLayout;
    public LinearLayout invitationNoLayout;
    public BottomSheetDialog educationCardDialog;
    public BottomSheetDialog interestCardDialog;
    public BottomSheetDialog familyCardDialog;
    public EditText aboutEditText;
    public EditText motherOccupationEditText;
    public EditText fatherOccupationEditText;
    public EditText brotherDetailsEditText;
    public EditText sisterDetailsEditText;
    public EditText childrenDetailsEditText;
    public TextView increaseBrotherButton;
    public TextView decreaseBrotherButton;
    public TextView increaseSisterButton;
    public TextView decreaseSisterButton;
    public TextView increaseChildrenButton;
    public TextView decreaseChildrenButton;
    public TextView brotherCountText;
    public TextView sisterCountText;
    public TextView childrenCountText;
    public TextView yesParentText;
    public TextView noParentText;
    public TextView editFamilyText;
    public String familyCardTitle;
    public String livingWithParents;
    public String fatherOccupation;
    public String motherOccupation;
    public String brotherCount;
    public String sisterCount;
    public String childrenCount;
    public String brotherDetail = "";
    public String sisterDetail = "";
    public String childrenDetail = "";
    public TextView invitationEditText;
    public MaterialCalendarView calendarView;

    /**
     * Reads the session values from PreferenceStore, prepares the progress HUD and turns on stable
     * ids. The context must be an Activity, since it is cast to one below and later used to
     * inflate dialogs; rootView is accepted but not stored.
     */
    public ChatHostFragment(Context context, List<MessageItem> chatMessages,
                            String otherUserImageUrl, String otherUserImageUrlForMedia,
                            String chatId, View rootView, StringPairCallback Listener) {
        Boolean isUserLoggedIn = false;
        this.chatId = chatId;
        this.context = context;
        this.chatMessages = chatMessages;
        this.otherUserImageUrlForMedia = otherUserImageUrlForMedia;
        this.otherUserImageUrl = otherUserImageUrl;
        chatListener = Listener;
        PreferenceStore myPref = new PreferenceStore(context);
        currentUserId = myPref.getValue("user_id");
        // Every request method sends this token as the Token header, so it must be non-null before
        // any of them runs; a missing "token" preference makes the first request throw.
        accessToken = myPref.getValue("token");
        firebaseUserId = myPref.getValue("userFirebaseID");
        Log.d(TAG, "sam the logged firebase user id we have is " + firebaseUserId);
        currentUserId = myPref.getValue("user_id");
        userName = myPref.getValue("userName");

        Point pointSize = new Point();
        // Casting here throws ClassCastException if the adapter is created with an application or
        // service context.
        Activity activity = (Activity) context;
        int currentApiVersion = Build.VERSION.SDK_INT;
        activity.getWindowManager().getDefaultDisplay().getSize(pointSize);
        int screenWidth = pointSize.x;
        int screenHeight = pointSize.y;
        // The HUD spins a launcher-icon view on a white window and dims the screen behind it to
        // half; it can be cancelled by the user.
        ImageView spinImage = new ImageView(context);
        spinImage.setBackgroundResource(R.mipmap.ic_launcher);
        KProgressHUD progressHud = new KProgressHUD(context);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setCustomView(spinImage);
        progressHud.setWindowColor(context.getResources().getColor(R.color.colorWhite));
        progressHud.setWindowColor(context.getResources().getColor(R.color.colorWhite));
        progressHud.setCancellable(true);
        progressHud.setAnimationSpeed(2);
        progressHud.setDimAmount(0.5f);
        // The HUD is shown and dismissed immediately, leaving a configured but hidden instance in
        // progressIndicator for later requests.
        progressHud.show();
        this.progressIndicator = progressHud;
        progressIndicator.dismiss();
        // Together with getItemId returning the position, a row's id is its index; inserting or
        // removing an earlier message shifts the ids of all later rows, which RecyclerView then
        // treats as different items.
        setHasStableIds(true);
    }

    /**
     * Shows a yes/no prompt asking the user to share their family card. The layout id comes from
     * the caller and its title, subtitle and yes label are overwritten, so the same layout serves
     * all four card prompts. isFamilyCardShown is set after show, which makes
     * checkFamilyCardShared skip this prompt on later checks.
     */
    public static void showFamilyCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Family Card");
        textViewSubTitle.setText("Please share your family card to view user details");
        btnYes.setText("Yes");
        builder1.setView(dialogView);

        AlertDialog dialog = builder1.create();
        // A transparent window background lets the inflated layout's own background show in place
        // of the default dialog frame, and the custom style supplies the enter and exit animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new ChatOpenClickListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new ChatDismissListener(chatHostFragment));
        btnNo.setOnClickListener(new DismissDialogClickListener3(chatHostFragment, dialog));
        dialog.show();
        chatHostFragment.isFamilyCardShown = true;
    }

    /**
     * Same prompt as the family one with interest texts, but no shown flag is set, and
     * checkInterestCardShared calls it without testing one, so each check that finds the card
     * unshared brings up a new prompt.
     */
    public static void showInterestCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Interest Card");
        textViewSubTitle.setText("Please share your interest card to view user details");
        btnYes.setText("Yes");
        builder1.setView(dialogView);
        AlertDialog dialog = builder1.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new DialogSelectClickListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new DialogDismissListener(chatHostFragment));
        btnNo.setOnClickListener(new DialogDismissListener2(chatHostFragment, dialog));
        dialog.show();
    }

    /**
     * Builds the call-invitation sheet, shows it, then asks the server for the invitation's
     * details. The sheet appears with the layout's default texts; InvitationCallback2 receives
     * this adapter and canEdit once the response arrives. canEdit true shows the edit link and
     * hides the yes/no row; false does the reverse.
     */
    public final void showCallDetail(String invitationId, boolean canEdit) {
        callDetailDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.activity_main_call_already_accepted_view_detail, null);
        callTimeText = view.findViewById(R.id.textViewCallTime);
        callOtherDetailsText = view.findViewById(R.id.textViewLocationName);
        invitedForText = view.findViewById(R.id.textViewInvitedFor);
        closeImage = view.findViewById(R.id.imageViewClose);
        inviteTimeText = view.findViewById(R.id.textViewInviteTime);
        selectedDateText = view.findViewById(R.id.textViewSelectedDate);
        dateText = view.findViewById(R.id.textViewDate);
        // The close view is looked up a second time into a local; the click listener is attached
        // to that same view and is given the adapter, not the dialog.
        ImageView imageView = view.findViewById(R.id.imageViewClose);
        imageView.setOnClickListener(new DismissDialogClickListener(this));
        acceptedImage = view.findViewById(R.id.imageViewAccepted);
        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setOnClickListener(null);

        callYesNoLayout = view.findViewById(R.id.lineaLayoutCallMainParentYesNo);
        callStatusLayout = view.findViewById(R.id.linearLayoutCallShowStatus);
        callStatusText = view.findViewById(R.id.textViewCallStatus);
        callOtherDetailsText2 = view.findViewById(R.id.textViewCallOtherDetails);
        callOtherDetailsLayout = view.findViewById(R.id.linearLayoutCallOtherDetails);
        callNoLayout = view.findViewById(R.id.lineaLayoutCallNo);
        callYesLayout = view.findViewById(R.id.lineaLayoutCallYes);
        callMaybeLayout = view.findViewById(R.id.linearLayoutCallMayBe);
        callProposeDateLayout = view.findViewById(R.id.lineaLayoutCallProposeNewDate);
        callEditText = view.findViewById(R.id.textViewEditCallInvitation);

        // The propose, yes, no and maybe listeners are attached whatever canEdit is; only the
        // visibility switch below decides whether the user can reach them.
        callProposeDateLayout.setOnClickListener(new EditAskCallClickListener(this, invitationId));
        callYesLayout.setOnClickListener(new ChoiceClickListener2(this, invitationId));
        callNoLayout.setOnClickListener(new MenuItemClickListener(this, invitationId));
        callMaybeLayout.setOnClickListener(new ChoiceClickListener(this, invitationId));

        if (canEdit) {
            callEditText.setVisibility(View.VISIBLE);
            callYesNoLayout.setVisibility(View.GONE);
        } else {
            callEditText.setVisibility(View.GONE);
            callYesNoLayout.setVisibility(View.VISIBLE);
        }

        callEditText.setOnClickListener(new AskCallClickListener(this, invitationId));

        callDetailDialog.setContentView(view);
        AppUtils.expandBottomSheet(callDetailDialog, context);

        callDetailDialog.show();

        // Posts the invitation id as the form field invitation_id to the getInvitationDetailByID
        // endpoint, with a new OkHttpClient for this one call.
        String url = ApiHelper.buildUrl(progressIndicator, "https://portal.example/API/V2/", "getInvitationDetailByID");
        Log.d(TAG, "sam the getCallDetail param  " + "strInvitationID" + " is" + invitationId);
        RequestBody requestBody = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "invitation_id", invitationId);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        // Authorization, Token and Content-Type build up on the same builder in that order.
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        // Request.Builder.method sets POST together with its body after the headers; header()
        // replaces any earlier value with the same name rather than adding a second one.
        request_builder.method(str2, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher thread and delivers the result there, so
        // any view change in the callback has to be posted back to the main thread.
        call.enqueue(new InvitationCallback2(this, canEdit));
    }

    /**
     * Reads the chat's cardShared node once and decides whether the current user may view the
     * education card of user_id. isEducationCard holds one user id or several ids joined by
     * commas. If currentUserId is among them the card sheet opens, unless one is already open;
     * otherwise the share prompt appears, unless it was shown before. Nothing happens when the
     * node is absent or the read is cancelled.
     */
    public final void checkEducationCardShared(String user_id) {
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(chatId).child("cardShared").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.child("isEducationCard").getValue());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.child("isWorkCard").getValue());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.child("isFamilyCard").getValue());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.child("isInterestCard").getValue());
                    // Whenever cardShared exists, isEducationCard must be present too, because its
                    // value is turned into a string without a null test.
                    if (snapshot.child("isEducationCard").getValue().toString().contains(",")) {
                        // split does not trim, so the ids must be stored without spaces. Example:
                        // "12,34" with currentUserId "34" gives [12, 34], which contains "34" and
                        // opens the card; "12, 34" gives " 34" and leads to the prompt instead.
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.child("isEducationCard").getValue().toString().split(",")));
                        Log.d(TAG, "sam the chat card education shared is " + snapshot.child("isEducationCard").getValue());
                        if (list.contains(currentUserId)) {
                            if (!isEducationCardOpen) {
                                showEducationCard(ChatHostFragment.this, user_id);
                            }
                        } else {
                            if (!isEducationCardShown) {
                                showEducationCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                            }
                        }
                    } else {
                        // Without a comma the whole value must equal the user id exactly; "34"
                        // opens the card for user "34" but not for "345".
                        if (snapshot.child("isEducationCard").getValue().toString().equals(currentUserId)) {
                            if (!isEducationCardOpen) {
                                showEducationCard(ChatHostFragment.this, user_id);
                            }
                        } else {
                            if (!isEducationCardShown) {
                                showEducationCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Builds the read-only interest card for user_id: eight three-column grids, each with its own
     * empty item list and the shared skillList, then posts user_id to getuserInterestCardDetails
     * and hands this adapter to ChatResponseCallback. isInterestCardOpen is set first so a check
     * that runs while the request is pending will not build a second sheet.
     */
    public void showInterestCard(String user_id) {
        isInterestCardOpen = true;
        interestCardDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.activity_main_interest_card, null);

        ImageView imageView = view.findViewById(R.id.imageViewClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestCardDialog.dismiss();
            }
        });
        interestEditText = view.findViewById(R.id.textViewEditInterest);
        // The edit link is hidden because the sheet shows another user's card.
        interestEditText.setVisibility(View.GONE);
        unwindWeekendEditText = view.findViewById(R.id.editTextUnwindWeekend);
        unwindWeekendDayEditText = view.findViewById(R.id.editTextUnwindWeekendDay);
        ImageView imageView2 = view.findViewById(R.id.imageViewClose);

        // This is the same close view as above; setOnClickListener replaces the earlier listener,
        // so this one, which also clears isInterestCardOpen, is the one that runs.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestCardDialog.dismiss();
                isInterestCardOpen = false;
            }
        });
        indoorSportsList = view.findViewById(R.id.recyclerViewIndoorSports);
        indoorSportsItems = new ArrayList<>();
        indoorSportsList.setLayoutManager(new GridLayoutManager(context, 3));
        // getActivity unwraps the context to its Activity, returning null if there is none; the
        // same value is passed to each of the eight adapters.
        indoorSportsAdapter = new IndoorInterestAdapter(indoorSportsItems, skillList, getActivity(context));
        indoorSportsList.setAdapter(indoorSportsAdapter);

        outdoorSportsList = view.findViewById(R.id.recyclerViewOutdoorSports);
        outdoorSportsItems = new ArrayList<>();
        outdoorSportsList.setLayoutManager(new GridLayoutManager(context, 3));
        outdoorSportsAdapter = new InterestCardAdapterB(outdoorSportsItems, skillList, getActivity(context));
        outdoorSportsList.setAdapter(outdoorSportsAdapter);

        adventureList = view.findViewById(R.id.recyclerViewAdventure);
        adventureItems = new ArrayList<>();
        adventureList.setLayoutManager(new GridLayoutManager(context, 3));
        adventureAdapter = new AdventureListAdapter(adventureItems, skillList, getActivity(context));
        adventureList.setAdapter(adventureAdapter);

        artRecycler = view.findViewById(R.id.recyclerViewArt);
        artItems = new ArrayList<>();
        artRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        artAdapter = new InterestCardAdapter3(artItems, skillList, getActivity(context));
        artRecycler.setAdapter(artAdapter);

        musicList = view.findViewById(R.id.recyclerViewMusic);
        musicItems = new ArrayList<>();
        musicList.setLayoutManager(new GridLayoutManager(context, 3));
        musicAdapter = new InterestCardAdapter2(musicItems, skillList, getActivity(context));
        musicList.setAdapter(musicAdapter);

        danceList = view.findViewById(R.id.recyclerViewDance);
        danceItems = new ArrayList<>();
        danceList.setLayoutManager(new GridLayoutManager(context, 3));
        danceAdapter = new InterestCardAdapter5(danceItems, skillList, getActivity(context));
        danceList.setAdapter(danceAdapter);

        entertainmentList = view.findViewById(R.id.recyclerViewEntertainment);
        entertainmentItems = new ArrayList<>();
        entertainmentList.setLayoutManager(new GridLayoutManager(context, 3));
        entertainmentAdapter = new InterestCardAdapterC(entertainmentItems, skillList, getActivity(context));
        entertainmentList.setAdapter(entertainmentAdapter);

        otherInterestList = view.findViewById(R.id.recyclerViewOther);
        otherInterestItems = new ArrayList<>();
        otherInterestList.setLayoutManager(new GridLayoutManager(context, 3));
        otherInterestAdapter = new InterestCardAdapter4(otherInterestItems, skillList, getActivity(context));
        otherInterestList.setAdapter(otherInterestAdapter);

        outDoorLayout = view.findViewById(R.id.linearLayoutOutDoorMain);
        adventureLayout = view.findViewById(R.id.linearLayoutAdventureMain);
        artLayout = view.findViewById(R.id.linearLayoutArtMain);
        musicLayout = view.findViewById(R.id.linearLayoutMusicMain);
        danceLayout = view.findViewById(R.id.linearLayoutDanceMain);
        entertainmentLayout = view.findViewById(R.id.linearLayoutEntertainmentMain);
        otherLayout = view.findViewById(R.id.linearLayoutOtherMain);
        indoorLayout = view.findViewById(R.id.linearLayoutInDoorMain);


        interestNoDataLayout = view.findViewById(R.id.linearLayoutInterestNoData);
        interestMainLayout = view.findViewById(R.id.linearLayoutInterestMain);

        // The no-data layout starts hidden.
        interestNoDataLayout.setVisibility(View.GONE);


        nextButton = view.findViewById(R.id.btnNext);
        // Resetting the flag on any dismissal, including back press or swipe, lets the next
        // interest check open the sheet again.
        interestCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isInterestCardOpen = false;
            }
        });

        interestCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(interestCardDialog, context);
        Log.d(TAG, "sam i am called getUserInterestDetailByID ");
        // Posts the other user's id as user_id to getuserInterestCardDetails.
        String url = ApiHelper.buildUrl(progressIndicator, "https://portal.example/API/V2/", "getuserInterestCardDetails");
        RequestBody requestBody = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", user_id);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        request_builder.method(str2, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new ChatResponseCallback(this));
    }

    /**
     * Same decision as the education check, applied to isWorkCard: a comma-separated or single id
     * that matches currentUserId opens the work card for user_id unless isWorkCardOpen is set;
     * otherwise the work share prompt appears unless isWorkCardShown is set. The isWorkCard child
     * must exist whenever cardShared does.
     */
    public final void checkWorkCardShared(String user_id) {
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(chatId).child("cardShared").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.child("isEducationCard").getValue());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.child("isWorkCard").getValue());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.child("isFamilyCard").getValue());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.child("isInterestCard").getValue());
                    if (snapshot.child("isWorkCard").getValue().toString().contains(",")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.child("isWorkCard").getValue().toString().split(",")));
                        Log.d(TAG, "sam the chat card work shared is " + snapshot.child("isWorkCard").getValue());
                        // List membership is an exact string match; "12,34" with currentUserId
                        // "34" opens the card.
                        if (list.contains(currentUserId)) {
                            if (!isWorkCardOpen) {
                                showWorkCard(user_id);
                            }
                        } else {
                            if (!isWorkCardShown) {
                                showWorkCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                            }
                        }
                    } else {
                        if (snapshot.child("isWorkCard").getValue().toString().equals(currentUserId)) {
                            if (!isWorkCardOpen) {
                                showWorkCard(user_id);
                            }
                        } else {
                            if (!isWorkCardShown) {
                                showWorkCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Read live from the caller's list, so the count follows any change the caller makes to it.
     */
    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    /**
     * Returns 1 for the current user's messages and 2 for anyone else's; onCreateViewHolder relies
     * on these two values only.
     */
    @Override
    public int getItemViewType(int position) {
        MessageItem message = chatMessages.get(position);

        if (message.getSender() != null) {
            if (message.getSender().equals(currentUserId)) {
                // If the current user is the sender of the message
                return 1;
            } else {
                // If some other user sent the message
                return 2;
            }
        } else {
            // A message with no sender is drawn with the right-hand layout, the same as one sent
            // by the current user.
            return 1;
        }
    }

    /**
     * Each case shows exactly one of four sub-layouts (text, image, video, document) and hides the
     * rest, because holders are recycled and a previous bind may have left another one visible.
     * The flags are compared as the strings "true" and "false". If isMedia or isDoc is null, the
     * sender case binds nothing, so the row keeps whatever a previous bind left in it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem message = chatMessages.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                SenderViewHolder senderViewHolder = (SenderViewHolder) holder;
                Log.d(TAG, "sam the chat current message is " + message.getMessage());
                Log.d(TAG, "sam the chat current isDoc is " + message.getIsDoc());
                // Both flags must be non-null before any equals call below; isImage, isVideo and
                // docType are not tested for null and must be set whenever the branch that reads
                // them is reached.
                if (message.getIsMedia() != null && message.getIsDoc() != null) {

                    // Branches are tried in order: text needs both flags "false"; image and video
                    // need isMedia "true"; a message with isMedia "true" but neither image nor
                    // video "true" falls through to the document test.
                    if (message.getIsMedia().equals("false") && message.getIsDoc().equals("false")) {
                        senderViewHolder.messageText.setText(message.getMessage());
                        senderViewHolder.messageText.setVisibility(View.VISIBLE);
                        senderViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.textMessageLayout.setVisibility(View.VISIBLE);
                        senderViewHolder.videoContainer.setVisibility(View.GONE);
                        senderViewHolder.senderPic.setVisibility(View.VISIBLE);
                        senderViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.docMessageLayout.setVisibility(View.GONE);

                        // getTime holds epoch milliseconds as a decimal string; Long.parseLong
                        // throws NumberFormatException for anything else. The message day and
                        // today are both formatted in the device's default zone and locale, and
                        // equal strings mean the same calendar day.
                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        // The avatar on these right-hand rows is loaded from otherUserImageUrl
                        // with the same drawable as placeholder and error image, so a failed load
                        // looks like a missing image.
                        RequestCreator profilePicture = Picasso.with(context).load(otherUserImageUrl);

                        profilePicture.placeholder(R.drawable.no_image_found_holder);
                        profilePicture.error(R.drawable.no_image_found_holder);
                        profilePicture.into(senderViewHolder.senderPic, null);

                        // Example: a message sent earlier today reads "Today" plus its hours and
                        // minutes; one from any other day shows the full day-month-year and time
                        // pattern.
                        if (formattedDate.equals(mDateCurrent)) {
                            senderViewHolder.messageTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            senderViewHolder.messageTime.setText(mDate);
                        }
                    } else if (message.getIsMedia().equals("true") && message.getIsImage().equals("true")) {
                        senderViewHolder.imageMessageLayout.setVisibility(View.VISIBLE);
                        senderViewHolder.messageText.setVisibility(View.GONE);
                        senderViewHolder.textMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.videoContainer.setVisibility(View.GONE);
                        senderViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.docMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.senderPic.setVisibility(View.GONE);
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        // For image messages the message text is a path relative to the portal
                        // base; the full URL is both loaded into the thumbnail and passed to the
                        // click listener.
                        String ImageUrl = "https://portal.example/" + message.getMessage();
                        RequestCreator builder0 = Picasso.with(context).load(ImageUrl);

                        builder0.placeholder(R.drawable.no_image_found_holder);
                        builder0.error(R.drawable.no_image_found_holder);
                        builder0.into(senderViewHolder.chatImage, null);
                        Log.d(TAG, "sam the image url logged we get is " + otherUserImageUrl);
                        RequestCreator builder = Picasso.with(context).load(otherUserImageUrl);

                        builder.placeholder(R.drawable.no_image_found_holder);
                        builder.error(R.drawable.no_image_found_holder);
                        builder.into(senderViewHolder.imageSenderPic, null);

                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        if (formattedDate.equals(mDateCurrent)) {
                            senderViewHolder.imageTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            senderViewHolder.imageTime.setText(mDate);
                        }
                        Log.d(TAG, "sam the chat current date is " + formattedDate);
                        Log.d(TAG, "sam the chat date is " + mDate);
                        // Tapping the thumbnail passes the holder and the full image URL to
                        // PhotoOpenListener.
                        senderViewHolder.chatImage.setOnClickListener(new PhotoOpenListener(senderViewHolder, ImageUrl));
                    } else if (message.getIsMedia().equals("true") && message.getIsVideo().equals("true")) {
                        senderViewHolder.videoMessageLayout.setVisibility(View.VISIBLE);
                        senderViewHolder.messageText.setVisibility(View.GONE);
                        senderViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.videoContainer.setVisibility(View.VISIBLE);
                        senderViewHolder.textMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.senderPic.setVisibility(View.GONE);
                        senderViewHolder.docMessageLayout.setVisibility(View.GONE);
                        RequestCreator builder = Picasso.with(context).load(otherUserImageUrl);

                        builder.placeholder(R.drawable.no_image_found_holder);
                        builder.error(R.drawable.no_image_found_holder);
                        builder.into(senderViewHolder.videoSenderPic, null);
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        // For video messages the message text is used as the whole URI, without
                        // the portal base that image messages get.
                        final Uri uri3 = Uri.parse(message.getMessage());  // This is your video url
                        // The completion listener and the play button listener are reattached on
                        // every bind, so a recycled holder always acts on the message it currently
                        // shows.
                        senderViewHolder.videoView.setOnCompletionListener(new ReplayOnCompletionListener(senderViewHolder));
                        senderViewHolder.playButton.setOnClickListener(new OpenVideoClickListener(senderViewHolder, message));
                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        if (formattedDate.equals(mDateCurrent)) {
                            senderViewHolder.videoTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            senderViewHolder.videoTime.setText(mDate);
                        }
                        Log.d(TAG, "sam the chat current date is " + formattedDate);
                        Log.d(TAG, "sam the chat date is " + mDate);
                        senderViewHolder.chatImage.setOnClickListener(new MessageClickListener(senderViewHolder, message));
                    } else if (message.getIsDoc().equals("true")) {
                        senderViewHolder.docMessageLayout.setVisibility(View.VISIBLE);
                        senderViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.messageText.setVisibility(View.GONE);
                        senderViewHolder.textMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.videoContainer.setVisibility(View.GONE);
                        senderViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.senderPic.setVisibility(View.GONE);
                        senderViewHolder.docText.setText(message.getDocTitle());
                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        RequestCreator profilePicture = Picasso.with(context).load(otherUserImageUrl);

                        profilePicture.placeholder(R.drawable.no_image_found_holder);
                        profilePicture.error(R.drawable.no_image_found_holder);
                        profilePicture.into(senderViewHolder.docSenderPic, null);

                        if (message.getDocType().equals("1")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_education_large_icon);
                        } else if (message.getDocType().equals("2")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_work_card_icon);
                        } else if (message.getDocType().equals("3")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_family_card);
                        } else if (message.getDocType().equals("5")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_coffee_invite_icon);
                        } else if (message.getDocType().equals("6")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_coffee_invite_icon);
                        } else if (message.getDocType().equals("7")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_coffee_invite_icon);
                        } else if (message.getDocType().equals("8")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_call_v3_icon);
                        } else if (message.getDocType().equals("4")) {
                            senderViewHolder.docTypeIcon.setImageResource(R.drawable.ic_interest_card_icon);
                        }

                        if (formattedDate.equals(mDateCurrent)) {
                            senderViewHolder.docTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            senderViewHolder.docTime.setText(mDate);
                        }
                        // The whole document row is the click target, and its listener receives
                        // the message it represents.
                        senderViewHolder.docMessageLayout.setOnClickListener(new DocumentClickListener(senderViewHolder, message));
                    }
                }
                break;
            // The message text is set before the flag checks, so even a row whose flags are null
            // shows the text of this message.
            case 2:
                ReceiverViewHolder receiverViewHolder = (ReceiverViewHolder) holder;

                // Setting the chat message
                receiverViewHolder.messageText.setText(message.getMessage());
                Log.d(TAG, "sam the chat current text is " + message.getMessage());
                // Same branching as the sender case; here the avatar comes from
                // otherUserImageUrlForMedia.
                if (message.getIsMedia() != null && message.getIsDoc() != null) {
                    if (message.getIsMedia().equals("false") && message.getIsDoc().equals("false")) {
                        receiverViewHolder.messageText.setText(message.getMessage());
                        receiverViewHolder.messageText.setVisibility(View.VISIBLE);
                        receiverViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.textMessageLayout.setVisibility(View.VISIBLE);
                        receiverViewHolder.videoContainer.setVisibility(View.GONE);
                        receiverViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.docMessageLayout.setVisibility(View.GONE);
                        // The avatar is loaded only when the URL is neither empty nor the literal
                        // string "null"; otherwise the view keeps the image from its layout or
                        // from a previous bind.
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            RequestCreator builder = Picasso.with(context).load(this.otherUserImageUrlForMedia);

                            builder.placeholder(R.drawable.no_image_found_holder);
                            builder.error(R.drawable.no_image_found_holder);
                            builder.into(receiverViewHolder.receiverPic, null);
                        }

                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        if (formattedDate.equals(mDateCurrent)) {
                            receiverViewHolder.messageTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            receiverViewHolder.messageTime.setText(mDate);
                        }
                    } else if (message.getIsMedia().equals("true") && message.getIsImage().equals("true")) {
                        receiverViewHolder.imageMessageLayout.setVisibility(View.VISIBLE);
                        receiverViewHolder.messageText.setVisibility(View.GONE);
                        receiverViewHolder.videoContainer.setVisibility(View.GONE);
                        receiverViewHolder.textMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.docMessageLayout.setVisibility(View.GONE);
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            RequestCreator builder = Picasso.with(context).load(this.otherUserImageUrlForMedia);

                            builder.placeholder(R.drawable.no_image_found_holder);
                            builder.error(R.drawable.no_image_found_holder);
                            builder.into(receiverViewHolder.receiverImagePic, null);
                        }
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        // Same rule as the sender side: the message text is a relative path joined
                        // to the portal base, and the resulting URL goes to both the loader and
                        // PopupClickListener.
                        String ImageUrl = "https://portal.example/" + message.getMessage();
                        RequestCreator builder = Picasso.with(context).load(ImageUrl);

                        builder.placeholder(R.drawable.no_image_found_holder);
                        builder.error(R.drawable.no_image_found_holder);
                        builder.into(receiverViewHolder.chatImage, null);

                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        if (formattedDate.equals(mDateCurrent)) {
                            receiverViewHolder.imageTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            receiverViewHolder.imageTime.setText(mDate);
                        }

                        Log.d(TAG, "sam the chat current date is " + formattedDate);
                        Log.d(TAG, "sam the chat date is " + mDate);
                        receiverViewHolder.chatImage.setOnClickListener(new PopupClickListener(receiverViewHolder, ImageUrl));
                    } else if (message.getIsMedia().equals("true") && message.getIsVideo().equals("true")) {
                        receiverViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.messageText.setVisibility(View.GONE);
                        receiverViewHolder.textMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.videoContainer.setVisibility(View.VISIBLE);
                        receiverViewHolder.videoMessageLayout.setVisibility(View.VISIBLE);
                        receiverViewHolder.docMessageLayout.setVisibility(View.GONE);
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            RequestCreator builder = Picasso.with(context).load(this.otherUserImageUrlForMedia);

                            builder.placeholder(R.drawable.no_image_found_holder);
                            builder.error(R.drawable.no_image_found_holder);
                            builder.into(receiverViewHolder.receiverVideoPic, null);
                        }
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        final Uri uri3 = Uri.parse(message.getMessage());  // This is your video url
                        // As on the sender side, both listeners are reattached on every bind; no
                        // listener is set on chatImage in this branch, so a recycled holder keeps
                        // the one from its last image bind.
                        receiverViewHolder.videoView.setOnCompletionListener(new PlaybackCompletionListener(receiverViewHolder));
                        receiverViewHolder.playButton.setOnClickListener(new VideoOpenListener(receiverViewHolder, message));

                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        if (formattedDate.equals(mDateCurrent)) {
                            receiverViewHolder.videoTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            receiverViewHolder.videoTime.setText(mDate);
                        }
                        Log.d(TAG, "sam the chat current date is " + formattedDate);
                        Log.d(TAG, "sam the chat date is " + mDate);
                    } else if (message.getIsDoc().equals("true")) {
                        receiverViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.messageText.setVisibility(View.GONE);
                        receiverViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.videoContainer.setVisibility(View.GONE);
                        receiverViewHolder.textMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.docMessageLayout.setVisibility(View.VISIBLE);
                        receiverViewHolder.docTitle.setText(message.getDocTitle());


                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        // Same docType-to-icon mapping as the sender rows; an unmatched value
                        // leaves the previous icon in place.
                        if (message.getDocType().equals("1")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_education_large_icon);
                        } else if (message.getDocType().equals("2")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_work_card_icon);
                        } else if (message.getDocType().equals("3")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_family_card);
                        } else if (message.getDocType().equals("5")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_coffee_invite_icon);
                        } else if (message.getDocType().equals("6")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_coffee_invite_icon);
                        } else if (message.getDocType().equals("7")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_coffee_invite_icon);
                        } else if (message.getDocType().equals("8")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_call_v3_icon);
                        } else if (message.getDocType().equals("4")) {
                            receiverViewHolder.docTypeIcon.setImageResource(R.drawable.ic_interest_card_icon);
                        }

                        if (formattedDate.equals(mDateCurrent)) {
                            receiverViewHolder.docTime.setText("Today " + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(message.getTime()))));
                        } else {
                            receiverViewHolder.docTime.setText(mDate);
                        }
                        // The document row's avatar follows the same empty and "null" rule as the
                        // other receiver rows.
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            RequestCreator builder = Picasso.with(context).load(this.otherUserImageUrlForMedia);

                            builder.placeholder(R.drawable.no_image_found_holder);
                            builder.error(R.drawable.no_image_found_holder);
                            builder.into(receiverViewHolder.docPic, null);
                        }
                        receiverViewHolder.docMessageLayout.setOnClickListener(new DocumentOpenListener(receiverViewHolder, message));
                    }
                }
                break;
        }
    }

    /**
     * Ids are positions, which is what setHasStableIds in the constructor relies on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the right-hand layout for type 1 and the left-hand layout for type 2.
     * getItemViewType returns only these two values, so the null at the end is not reached by this
     * adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "sam the sender i is " + viewType);
        // Check if the viewType is "1" or "2"
        if (viewType == 1) {
            // Return ViewHolder for view type "1"
            View senderMessageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_item_right, parent, false);
            return new SenderViewHolder(senderMessageView);
        } else if (viewType == 2) {
            // Return ViewHolder for view type "2"
            View senderMessageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_item_left, parent, false);
            return new ReceiverViewHolder(senderMessageView);
        }
        return null;
    }

    /**
     * Work-card share prompt; it follows the family prompt, with its own title and listener
     * classes, and sets isWorkCardShown after showing so checkWorkCardShared will not bring it up
     * again.
     */
    public static void showWorkCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Work Card");
        textViewSubTitle.setText("Please share your work card to view user details");
        btnYes.setText("Yes");
        builder1.setView(dialogView);
        AlertDialog dialog = builder1.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new ShowChatMessageListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new ResetDialogFlagsListener(chatHostFragment));
        btnNo.setOnClickListener(new CancelClickListener(chatHostFragment, dialog));
        dialog.show();
        chatHostFragment.isWorkCardShown = true;
    }

    /**
     * Same Firebase read as the other checks, applied to isInterestCard. In the comma case the
     * sheet opens only if isInterestCardOpen is false; in the single-id case showInterestCard is
     * called without testing that flag. The share prompt has no shown flag, so it appears every
     * time the current user is not listed.
     */
    public final void checkInterestCardShared(String user_id) {
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(chatId).child("cardShared").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.child("isEducationCard").getValue());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.child("isWorkCard").getValue());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.child("isFamilyCard").getValue());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.child("isInterestCard").getValue());
                    if (snapshot.child("isInterestCard").getValue().toString().contains(",")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.child("isInterestCard").getValue().toString().split(",")));
                        Log.d(TAG, "sam the chat card interest shared is " + snapshot.child("isInterestCard").getValue());
                        Log.d(TAG, "sam the interest isInterestCardAlreadyOpen  " + isInterestCardOpen);
                        if (list.contains(currentUserId)) {
                            if (!isInterestCardOpen) {
                                showInterestCard(user_id);
                            }
                        } else {
                            showInterestCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);

                        }
                    } else {
                        // Exact string match with currentUserId, as in the other checks; no
                        // open-flag test happens on this path.
                        if (snapshot.child("isInterestCard").getValue().toString().equals(currentUserId)) {
                            showInterestCard(user_id);
                        } else {
                            showInterestCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Same decision as the other checks, applied to isFamilyCard; a match opens the family card
     * through the static showFamilyDetail unless isFamilyCardOpen is set, and a mismatch shows the
     * family prompt unless isFamilyCardShown is set.
     */
    public final void checkFamilyCardShared(String user_id) {
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(chatId).child("cardShared").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.child("isEducationCard").getValue());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.child("isWorkCard").getValue());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.child("isFamilyCard").getValue());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.child("isInterestCard").getValue());
                    if (snapshot.child("isFamilyCard").getValue().toString().contains(",")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.child("isFamilyCard").getValue().toString().split(",")));
                        Log.d(TAG, "sam the chat card family shared is " + snapshot.child("isFamilyCard").getValue());
                        if (list.contains(currentUserId)) {
                            if (!isFamilyCardOpen) {
                                showFamilyDetail(ChatHostFragment.this, user_id);
                            }
                        } else {
                            if (!isFamilyCardShown) {
                                showFamilyCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                            }
                        }
                    } else {
                        if (snapshot.child("isFamilyCard").getValue().toString().equals(currentUserId)) {
                            if (!isFamilyCardOpen) {
                                showFamilyDetail(ChatHostFragment.this, user_id);
                            }
                        } else {
                            if (!isFamilyCardShown) {
                                showFamilyCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Sets isFamilyCardOpen and creates familyCardDialog, then posts user_id to
     * getfamilydetailsByUserId and hands the adapter to FamilyJsonCallback. Unlike the other card
     * methods it inflates no layout and does not call show here.
     */
    public static void showFamilyDetail(ChatHostFragment chatHostFragment, String user_id) {
        chatHostFragment.isFamilyCardOpen = true;
        chatHostFragment.familyCardDialog = new BottomSheetDialog(chatHostFragment.context);
        String url = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getfamilydetailsByUserId");

        RequestBody requestBody = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "user_id", user_id);
        OkHttpClient client = new OkHttpClient();

        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);

        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = chatHostFragment.accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        request_builder.method(str2, requestBody);

        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new FamilyJsonCallback(chatHostFragment));
    }

    /**
     * Builds the coffee-invitation sheet, wires the reply actions, shows it and then fetches the
     * invitation's details for InvitationResponseCallback. Yes posts accept_status "1", No posts
     * "4", Maybe broadcasts and posts "2". The edit link and Propose New Date both open
     * MainEditCoffeeInviteActivity for a result, with is_reciever "0" and "1" respectively.
     * isOpenedFrom false makes the calendar and everything inside it unclickable.
     */
    public final void showInvitationDetail(String invitationId, boolean isOpenedFrom, boolean canEdit) {

        invitationDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.activity_main_invite_accept_view_detail, null);
        invitationEditText = view.findViewById(R.id.textViewEditInvitation);
        callOtherDetailsText = view.findViewById(R.id.textViewLocationName);
        invitedForText = view.findViewById(R.id.textViewInvitedFor);
        closeImage = view.findViewById(R.id.imageViewClose);
        inviteTimeText = view.findViewById(R.id.textViewInviteTime);
        selectedDateText = view.findViewById(R.id.textViewSelectedDate);
        acceptedImage = view.findViewById(R.id.imageViewAccepted);
        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setOnClickListener(null);

        invitationYesNoLayout = view.findViewById(R.id.lineaLayoutMainParentYesNo);
        invitationStatusLayout = view.findViewById(R.id.linearLayoutShowStatus);
        invitationStatusText = view.findViewById(R.id.textViewStatus);

        invitationNoLayout = view.findViewById(R.id.lineaLayoutNo);
        invitationYesLayout = view.findViewById(R.id.lineaLayoutYes);
        invitationMaybeLayout = view.findViewById(R.id.linearLayoutMayBe);
        invitationProposeDateLayout = view.findViewById(R.id.lineaLayoutProposeNewDate);

        invitationYesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet stays open here; handleAcceptRejectResponse dismisses it only when the
                // server reports success.
                acceptInvitation(ChatHostFragment.this, invitationId, "1");
            }
        });

        if (canEdit) {
            invitationEditText.setVisibility(View.VISIBLE);
            invitationYesNoLayout.setVisibility(View.GONE);
        } else {
            invitationEditText.setVisibility(View.GONE);
            invitationYesNoLayout.setVisibility(View.VISIBLE);
        }

        invitationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainEditCoffeeInviteActivity.class);
                intent.putExtra("invitation_id", invitationId);
                intent.putExtra("is_reciever", "0");
                // ActivityOptions.makeSceneTransitionAnimation exists from API 21, so older
                // devices start the activity without the transition.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ((Activity) context).startActivityForResult(intent, replyRequestCode, ActivityOptions.makeSceneTransitionAnimation(getActivity(context)).toBundle());
                } else {
                    ((Activity) context).startActivityForResult(intent, replyRequestCode);
                }
                // The sheet is closed right after the launch, so the edit screen's result reaches
                // the hosting activity and not this sheet.
                invitationDialog.dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationDialog.dismiss();
            }
        });
        invitationNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptInvitation(ChatHostFragment.this, invitationId, "4");
            }
        });
        invitationMaybeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maybe first hands an intent with action accept_reject_invitation_info_object,
                // the invitation id and status "2" to LocalBroadcastManager, then closes the sheet, then calls
                // acceptInvitation with "2". The intent goes out before the request, whatever its
                // result.
                Intent detail_intent = new Intent("accept_reject_invitation_info_object");
                detail_intent.putExtra("invitation_id", invitationId);
                detail_intent.putExtra("accept_status", "2");
                LocalBroadcastManager.getInstance(context).sendBroadcast(detail_intent);
                invitationDialog.dismiss();
                acceptInvitation(ChatHostFragment.this, invitationId, "2");
            }
        });
        invitationProposeDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainEditCoffeeInviteActivity.class);
                intent.putExtra("is_reciever", "1");
                intent.putExtra("invitation_id", invitationId);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ((Activity) context).startActivityForResult(intent, replyRequestCode, ActivityOptions.makeSceneTransitionAnimation(getActivity(context)).toBundle());
                } else {
                    ((Activity) context).startActivityForResult(intent, replyRequestCode);
                }
                invitationDialog.dismiss();
            }
        });
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // When isOpenedFrom is true this repeats the canEdit visibility choice made above, with
        // the same outcome.
        if (isOpenedFrom) {

            if (!canEdit) {
                invitationYesNoLayout.setVisibility(View.VISIBLE);
            } else {
                invitationYesNoLayout.setVisibility(View.GONE);
            }
        } else {
            // Recursion disables clicks on the calendar and on every view nested in it, so the
            // displayed date cannot be changed.
            setViewsClickable(calendarView, false);
        }

        invitationDialog.setContentView(view);
        AppUtils.expandBottomSheet(invitationDialog, context);
        invitationDialog.show();
        // Same invitation-detail request as the call sheet, but the answer goes to
        // InvitationResponseCallback together with canEdit.
        String url = ApiHelper.buildUrl(progressIndicator, "https://portal.example/API/V2/", "getInvitationDetailByID");
        RequestBody requestBody = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "invitation_id", invitationId);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        request_builder.method(str2, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new InvitationResponseCallback(ChatHostFragment.this, canEdit));
    }

    /**
     * Posts invite_id and accept_status to AcceptInvitation; note the field is invite_id here,
     * while the detail endpoints take invitation_id. ProfileSaveCallback receives the adapter, the
     * id and the status.
     */
    public static void acceptInvitation(ChatHostFragment chatHostFragment, String invitationId, String s) {
        String url = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "AcceptInvitation");
        MultipartBuilder requestBuilder = new MultipartBuilder();
        requestBuilder.type(MultipartBuilder.FORM);
        RequestBody requestBody = ApiHelper.buildFormBody(requestBuilder, "invite_id", invitationId, "accept_status", s);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = chatHostFragment.accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        request_builder.method(str2, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new ProfileSaveCallback(chatHostFragment, invitationId, s));
    }

    /**
     * Parses the AcceptInvitation answer. Only a success value of "1" acts: on the UI thread the
     * listener gets the id and status and the invitation sheet closes. Example: {"success":"1"}
     * reaches onPairSuccess, and a numeric 1 does too, since getString turns it into "1";
     * {"success":"0"} does nothing. A body that is not JSON or lacks success is logged through
     * ApiHelper.logError.
     */
    public void handleAcceptRejectResponse(String data, String invitationId, String acceptStatus) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String success = jsonObject.getString("success");
            Log.d(TAG, "sam the json data accept reject we get in json is" + data);
            if (success.equals("1")) {
                ((MainChatMessageActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatListener.onPairSuccess(invitationId, acceptStatus);
                        invitationDialog.dismiss();
                    }
                });
            }
        } catch (JSONException e) {
            ApiHelper.logError("sam the error in accept reject json we get is", e, TAG);
        }
    }

    /**
     * Same AcceptInvitation post as acceptInvitation, except that the sheet to close is passed
     * along to ProfileImageCallback instead of being taken from invitationDialog.
     */
    public static void acceptInvitationWithDialog(ChatHostFragment chatHostFragment, String invitationId, String s, BottomSheetDialog bottomSheetDialog) {
        String url = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "AcceptInvitation");
        MultipartBuilder requestBuilder = new MultipartBuilder();
        requestBuilder.type(MultipartBuilder.FORM);
        RequestBody requestBody = ApiHelper.buildFormBody(requestBuilder, "invite_id", invitationId, "accept_status", s);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = chatHostFragment.accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        request_builder.method(str2, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new ProfileImageCallback(chatHostFragment, invitationId, s, bottomSheetDialog));
    }

    /**
     * Handles the call-invitation reply the same way handleAcceptRejectResponse handles coffee
     * ones, but reports through chatListener.onPairFailure and dismisses the sheet it was given.
     * Only a success of "1" triggers either, on the UI thread; a parse error is logged.
     */
    public void handleCallAcceptResponse(String data, String invitationId, String acceptStatus, BottomSheetDialog callDialog) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String success = jsonObject.getString("success");
            Log.d(TAG, "sam the json data setInvitationCallAcceptResponse we get in json is" + data);
            if (success.equals("1")) {
                ((MainChatMessageActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatListener.onPairFailure(invitationId, acceptStatus);
                        callDialog.dismiss();
                    }
                });
            }
        } catch (JSONException e) {
            ApiHelper.logError("sam the error in accept reject json we get is", e, TAG);
        }
    }

    /**
     * Sets clickability on v and then, depth first, on every descendant. Example: for a calendar
     * whose header group holds two arrows, the calendar, the header and both arrows all change. A
     * null view returns at once.
     */
    public void setViewsClickable(View v, boolean clickable) {
        if (v == null)
            return;
        v.setClickable(clickable);
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                setViewsClickable(child, clickable);
            }
        }
    }

    /**
     * Education-card share prompt, built the same way as the family prompt; isEducationCardShown
     * is set after showing so checkEducationCardShared skips it later.
     */
    public static void showEducationCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Education Card");
        textViewSubTitle.setText("Please share your education card to view user details");
        btnYes.setText("Yes");
        builder1.setView(dialogView);
        AlertDialog dialog = builder1.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new ChatDismissClickListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new DialogDismissListener3(chatHostFragment));
        btnNo.setOnClickListener(new DialogCloseClickListener(chatHostFragment, dialog));
        dialog.show();
        chatHostFragment.isEducationCardShown = true;
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity. Example: a ContextThemeWrapper
     * around an activity returns that activity after one step; a plain non-wrapper context, or a
     * chain without an activity, returns null.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    /**
     * Opens the read-only education card of user_id. The fields are disabled and their suggestion
     * lists start empty, then four lookups are sent: Bachelor courses into ugDegreeList, Master
     * courses into pgDegreeList, schools into schoolList and institutes into ugInstituteList; each
     * callback receives the list object itself. The sheet is shown before the user's own education
     * details are requested from geteducationdetailsByUserId.
     */
    public static void showEducationCard(ChatHostFragment chatHostFragment, String user_id) {
        Log.d(chatHostFragment.TAG, "sam the show card education shared is " + user_id);
        chatHostFragment.isEducationCardOpen = true;
        View view;
        chatHostFragment.educationCardDialog = new BottomSheetDialog(chatHostFragment.context);
        view = View.inflate(chatHostFragment.context, R.layout.activity_main_added_education_card, null);
        TextView textView = (TextView) view.findViewById(R.id.textViewEducationTitle);
        textView.setText("Education Card");
        chatHostFragment.educationCardLayout = view.findViewById(R.id.linearLayoutMainEducationCard);
        chatHostFragment.educationNoDataLayout = view.findViewById(R.id.linearLayoutEducationNoData);

        ImageView imageView = view.findViewById(R.id.imageViewClose);
        imageView.setOnClickListener(new DialogDismissListener4(chatHostFragment));
        chatHostFragment.educationCardDialog.setOnDismissListener(new DialogDismissListener5(chatHostFragment));

        chatHostFragment.schoolAutoComplete = view.findViewById(R.id.searchAutoCompleteSchool);
        chatHostFragment.schoolList = new ArrayList<>();
        chatHostFragment.schoolAutoComplete.setEnabled(false);
        chatHostFragment.collegeEditText = view.findViewById(R.id.editTextCollege);
        chatHostFragment.collegeEditText.setEnabled(false);
        chatHostFragment.subjectEditText = view.findViewById(R.id.editTextSubject);
        chatHostFragment.subjectEditText.setEnabled(false);
        chatHostFragment.ugDegreeAutoComplete = view.findViewById(R.id.searchAutoCompleteUgDegree);
        chatHostFragment.ugDegreeList = new ArrayList<>();
        chatHostFragment.ugDegreeAutoComplete.setEnabled(false);
        chatHostFragment.ugInstituteAutoComplete = view.findViewById(R.id.searchAutoCompleteUGInstitute);
        chatHostFragment.ugInstituteList = new ArrayList<>();
        chatHostFragment.ugInstituteAutoComplete.setEnabled(false);
        chatHostFragment.pgInstituteAutoComplete = view.findViewById(R.id.searchAutoCompletePGInstitute);
        chatHostFragment.pgInstituteList = new ArrayList<>();
        chatHostFragment.pgInstituteAutoComplete.setEnabled(false);
        chatHostFragment.pgDegreeAutoComplete = view.findViewById(R.id.searchAutoCompletePGDegree);
        chatHostFragment.pgDegreeList = new ArrayList<>();
        chatHostFragment.pgDegreeAutoComplete.setEnabled(false);

        // The raw list is the same object as ugDegreeList, so whatever CourseListCallback adds to
        // it lands in that field.
        ArrayList degreelist = chatHostFragment.ugDegreeList;
        String url = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getCourseList");
        RequestBody requestBody = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "type", "Bachelor");
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        final String str1 = "Token";
        final String token = chatHostFragment.accessToken;
        request_builder.header(str1, token);
        final String str2 = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", str2);
        // get() is overridden by the method call that follows, so the course request goes out as a
        // POST carrying the type form field.
        request_builder.get();
        final String str3 = "POST";
        request_builder.method(str3, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new CourseListCallback(chatHostFragment, degreelist));
        // Same course lookup with type "Master"; its results go to pgDegreeList through
        // CourseListCallback2.
        ArrayList pgdegrees = chatHostFragment.pgDegreeList;
        String url1 = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getCourseList");
        RequestBody requestBody1 = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "type", "Master");
        OkHttpClient client1 = new OkHttpClient();
        Request.Builder request_builder1 = ApiHelper.newRequestBuilder(url1);
        final String headerKey1 = "Authorization";
        request_builder1.header(headerKey1, "Bearer API_KEY_PLACEHOLDER");
        final String str5 = "Token";
        final String token5 = chatHostFragment.accessToken;
        request_builder1.header(str5, token5);
        final String str6 = "application/x-www-form-urlencoded";
        request_builder1.header("Content-Type", str6);
        request_builder1.get();
        final String str7 = "POST";
        request_builder1.method(str7, requestBody1);
        Request request1 = request_builder1.build();
        Call call1 = client1.newCall(request1);
        call1.enqueue(new CourseListCallback2(chatHostFragment, pgdegrees));
        // School lookup; the list handed to SchoolListResponseCallback is schoolList itself.
        ArrayList schools = chatHostFragment.schoolList;
        String url2 = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getSchoolList");
        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("type", "Master");
        RequestBody requestBody3 = builder.build();
        OkHttpClient client2 = new OkHttpClient();
        Request.Builder request_builder2 = ApiHelper.newRequestBuilder(url2);
        final String headerKey2 = "Authorization";
        request_builder2.header(headerKey2, "Bearer API_KEY_PLACEHOLDER");
        final String str11 = "Token";
        final String token2 = chatHostFragment.accessToken;
        request_builder2.header(str11, token2);
        Request request2 = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", request_builder2);
        Call call2 = client2.newCall(request2);
        call2.enqueue(new SchoolListResponseCallback(chatHostFragment, schools));
        // Institute lookup; the results are passed to CollegeListCallback together with
        // ugInstituteList.
        ArrayList ugInstituteNames = chatHostFragment.ugInstituteList;
        String url3 = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getinstitutesList");
        OkHttpClient client3 = ApiHelper.newHttpClient();
        Request.Builder request_builder3 = ApiHelper.newRequestBuilder(url3);
        final String headerKey3 = "Authorization";
        request_builder3.header(headerKey3, "Bearer API_KEY_PLACEHOLDER");
        final String str17 = "Token";
        final String token3 = chatHostFragment.accessToken;
        request_builder3.header(str17, token3);
        Request request3 = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", request_builder3);
        Call call3 = client3.newCall(request3);
        call3.enqueue(new CollegeListCallback(chatHostFragment, ugInstituteNames));
        chatHostFragment.educationEditText = (TextView) view.findViewById(R.id.textViewEditEducation);
        // The edit link and the next button are hidden on this read-only card; their listeners
        // stay attached but cannot be reached while hidden.
        chatHostFragment.educationEditText.setVisibility(View.GONE);
        chatHostFragment.educationEditText.setOnClickListener(new EnableControlsClickListener(chatHostFragment));
        chatHostFragment.educationNextButton = view.findViewById(R.id.btnNext);
        chatHostFragment.educationNextButton.setVisibility(View.GONE);
        chatHostFragment.educationNextButton.setOnClickListener(new EducationSaveListener(chatHostFragment));
        chatHostFragment.educationCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(chatHostFragment.educationCardDialog, chatHostFragment.context);
        chatHostFragment.educationCardDialog.show();
        // Posts user_id to geteducationdetailsByUserId after the sheet is already visible;
        // RegisterResponseCallback2 receives the adapter.
        String url4 = ApiHelper.buildUrl(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "geteducationdetailsByUserId");
        RequestBody requestBody4 = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "user_id", user_id);
        OkHttpClient client4 = new OkHttpClient();
        Request.Builder request_builder4 = ApiHelper.newRequestBuilder(url4);
        final String headerKey4 = "Authorization";
        request_builder4.header(headerKey4, "Bearer API_KEY_PLACEHOLDER");
        final String str20 = "Token";
        final String token4 = chatHostFragment.accessToken;
        request_builder4.header(str20, token4);
        final String str21 = "application/x-www-form-urlencoded";
        request_builder4.header("Content-Type", str21);
        final String str22 = "POST";
        request_builder4.method(str22, requestBody4);
        Request request4 = request_builder4.build();
        Call call4 = client4.newCall(request4);
        call4.enqueue(new RegisterResponseCallback2(chatHostFragment));
    }

    /**
     * Opens the read-only work card for userId, marks isWorkCardOpen, shows the sheet and then
     * asks getWorkDetailsByUserId for the details, handing the adapter to
     * WorkDetailsResponseCallback. The sheet is a local rather than a field, so only listeners
     * created here can close it.
     */
    public void showWorkCard(String userId) {
        isWorkCardOpen = true;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.activity_main_work_card, null);
        TextView textView = (TextView) view.findViewById(R.id.textViewWorkCardTitle);
        textView.setText("Work Card");
        incomeSeekBar = view.findViewById(R.id.seekbarIncome1);
        // The bar is disabled, so only programmatic setProgress calls reach the listener below.
        incomeSeekBar.setEnabled(false);
        // Snaps the bar to seven fixed positions and records the matching range. Example: progress
        // 20 is inside 15 to 30, so the bar moves to 23 and incomeRange becomes "10". Values
        // exactly 15, 30, 45, 60, 75, 90 or 91 match no band and change nothing. The nested
        // setProgress calls the listener again with the snapped value, which falls in the same
        // band, so the second call ends without further changes.
        incomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "sam the seekbar doing is " + progress);
                // Snap the progress to fixed income steps
                if (progress < 15) {
                    seekBar.setProgress(10);
                    incomeRange = "5";
                } else if (progress > 15 && progress < 30) {
                    seekBar.setProgress(23);
                    incomeRange = "10";
                } else if (progress > 30 && progress < 45) {
                    seekBar.setProgress(36);
                    incomeRange = "15";
                } else if (progress > 45 && progress < 60) {
                    seekBar.setProgress(50);
                    incomeRange = "20";
                } else if (progress > 60 && progress < 75) {
                    seekBar.setProgress(65);
                    incomeRange = "35";
                } else if (progress > 75 && progress < 90) {
                    seekBar.setProgress(80);
                    incomeRange = "50";
                } else if (progress > 91) {
                    seekBar.setProgress(100);
                    incomeRange = "75";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        incomeSeekBar.setEnabled(false);
        TextView textView1 = (TextView) view.findViewById(R.id.textViewEditBusiness);
        textView1.setVisibility(View.GONE);
        // The work card's next button is stored in educationNextButton, replacing any reference
        // left there by an education card.
        educationNextButton = (Button) view.findViewById(R.id.btnNext);
        educationNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order (profession, organization, location, designation),
                // and the first empty one gets focus and an error while the rest are not checked.
                if (professionAutoComplete.getText().toString().equals("")) {
                    professionAutoComplete.requestFocus();
                    professionAutoComplete.setError("Please Insert Valid Profession");
                } else if (ApiHelper.textEquals(organizationEditText, "")) {
                    organizationEditText.requestFocus();
                    organizationEditText.setError("Please Insert Valid Organization");
                } else if (ApiHelper.textEquals(locationEditText, "")) {
                    locationEditText.requestFocus();
                    locationEditText.setError("Please Insert Valid Job Location");
                } else if (ApiHelper.textEquals(designationEditText, "")) {
                    designationEditText.requestFocus();
                    designationEditText.setError("Please Insert Valid Designation");
                } else {
                    String strProfession = professionAutoComplete.getText().toString();
                    String strOrganization = organizationEditText.getText().toString();
                    String strLocation = locationEditText.getText().toString();
                    String strDesignation = designationEditText.getText().toString();
                    String strOther = otherDetailsEditText.getText().toString();
                    // The income field sends incomeValue, not the snapped incomeRange.
                    String str_income = incomeValue;
                    String url = ApiHelper.buildUrl(progressIndicator, "https://portal.example/API/V2/", "userWorkDetails");
                    MultipartBuilder requestBuilder = ApiHelper.newFormBuilder();
                    requestBuilder.type(MultipartBuilder.FORM);
                    requestBuilder.addFormDataPart("profession", strProfession);
                    requestBuilder.addFormDataPart("organization", strOrganization);
                    requestBuilder.addFormDataPart("income", str_income);
                    requestBuilder.addFormDataPart("location", strLocation);
                    RequestBody requestBody = ApiHelper.buildFormBody(requestBuilder, "designation", strDesignation, "others", strOther);
                    // The helper logs the request body under TAG and returns the client that sends
                    // it.
                    OkHttpClient client = ApiHelper.logBodyAndCreateClient(requestBody, ApiHelper.newStringBuilder("sam the partner json body have is"), TAG);
                    Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
                    final String headerKey = "Authorization";
                    request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
                    String str = "Token";
                    String token = accessToken;
                    request_builder.header(str, token);
                    String value = "application/x-www-form-urlencoded";
                    request_builder.header("Content-Type", value);
                    final String str2 = "POST";
                    request_builder.method(str2, requestBody);
                    Request request = request_builder.build();
                    Call call = client.newCall(request);
                    // The sheet is closed right after the post is queued, without waiting for
                    // BusinessAddCallback's result.
                    call.enqueue(new BusinessAddCallback(ChatHostFragment.this, strProfession, str_income));
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }
        });
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayoutLinkedIn);
        linearLayout.setVisibility(View.GONE);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewClose);
        professionAutoComplete = (AutoCompleteTextView) view.findViewById(R.id.searchAutoCompleteProfession);
        professionAutoComplete.setEnabled(false);
        workCardLayout = view.findViewById(R.id.linearLayoutMainWorkCard);
        workNoDataLayout = view.findViewById(R.id.lineaLayoutNoData);
        organizationEditText = (EditText) view.findViewById(R.id.editTextOrganization);
        organizationEditText.setEnabled(false);
        locationEditText = (EditText) view.findViewById(R.id.editTextLocation);
        locationEditText.setEnabled(false);
        designationEditText = (EditText) view.findViewById(R.id.editTextDesignation);
        designationEditText.setEnabled(false);
        incomeEditText = (EditText) view.findViewById(R.id.editTextIncome);
        incomeEditText.setEnabled(false);
        otherDetailsEditText = (EditText) view.findViewById(R.id.editTextOtherDetails);
        otherDetailsEditText.setEnabled(false);
        // This is the same next button as above; hiding it keeps the submit path out of reach on
        // this read-only card.
        Button button = (Button) view.findViewById(R.id.btnNext);
        button.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                isWorkCardOpen = false;
            }
        });
        // Any dismissal clears the open flag, so the next work check can open the card again.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isWorkCardOpen = false;
            }
        });
        bottomSheetDialog.setContentView(view);
        AppUtils.expandBottomSheet(bottomSheetDialog, context);
        bottomSheetDialog.show();
        // Posts userId to getWorkDetailsByUserId after the sheet is already visible.
        String url = ApiHelper.buildUrl(progressIndicator, "https://portal.example/API/V2/", "getWorkDetailsByUserId");
        RequestBody requestBody = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userId);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request_builder = ApiHelper.newRequestBuilder(url);
        final String headerKey = "Authorization";
        request_builder.header(headerKey, "Bearer API_KEY_PLACEHOLDER");
        String str = "Token";
        String token = accessToken;
        request_builder.header(str, token);
        String value = "application/x-www-form-urlencoded";
        request_builder.header("Content-Type", value);
        final String str2 = "POST";
        request_builder.method(str2, requestBody);
        Request request = request_builder.build();
        Call call = client.newCall(request);
        call.enqueue(new WorkDetailsResponseCallback(ChatHostFragment.this));
    }

    /**
     * Holds the views of the right-hand row layout for text, image, video and document messages.
     * As an inner class it uses the adapter's context, building a MediaController anchored to the
     * holder's VideoView. The progress bar and video background views are looked up into locals
     * only.
     */
    public class SenderViewHolder extends RecyclerView.ViewHolder {
        public final ChatHostFragment host = ChatHostFragment.this;
        public LinearLayout imageMessageLayout;
        public TextView messageTime;
        public TextView docTime;
        public TextView docText;
        public CircleImageView senderPic;
        public TextView videoTime;
        public ImageView docTypeIcon;
        public TextView messageText;
        public ImageView chatImage;
        public MediaController mediaController;
        public TextView imageTime;
        public LinearLayout docMessageLayout;
        public ImageView imageSenderPic;
        public CircleImageView videoSenderPic;
        public ImageView playButton;
        public VideoView videoView;
        public CircleImageView docSenderPic;
        public RelativeLayout videoContainer;
        public LinearLayout textMessageLayout;
        public LinearLayout videoMessageLayout;

        public SenderViewHolder(View itemView) {
            super(itemView);
            LinearLayout messageTimeLayout = (LinearLayout) itemView.findViewById(R.id.lineaLayoutMainMatch);
            messageText = (TextView) itemView.findViewById(R.id.textViewChatMessage);
            messageTime = (TextView) itemView.findViewById(R.id.textViewChatMessageTime);
            chatImage = (ImageView) itemView.findViewById(R.id.imageViewChatMessage);
            senderPic = (CircleImageView) itemView.findViewById(R.id.imageViewSenderPic);
            imageMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutImageMessage);
            textMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutTextMessage);
            imageTime = (TextView) itemView.findViewById(R.id.textViewChatImageTime);
            videoView = (VideoView) itemView.findViewById(R.id.videoViewChat);
            videoContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutVideoView);
            playButton = (ImageView) itemView.findViewById(R.id.imageViewPlayButton);
            imageSenderPic = (ImageView) itemView.findViewById(R.id.imageViewImageSenderPic);
            videoTime = (TextView) itemView.findViewById(R.id.textViewChatVideoTime);
            mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            final ProgressBar progrss = (ProgressBar) itemView.findViewById(R.id.progrss);
            final View viewVideoBackground = (View) itemView.findViewById(R.id.viewVideoBackground);
            videoMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutVideoMessage);
            videoSenderPic = (CircleImageView) itemView.findViewById(R.id.imageViewVideoSenderPic);
            docSenderPic = (CircleImageView) itemView.findViewById(R.id.imageViewDocSenderPic);
            docMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutDocMessage);
            docText = (TextView) itemView.findViewById(R.id.textViewDocSenderMessage);
            docTime = (TextView) itemView.findViewById(R.id.textViewChatDocTime);
            docTypeIcon = (ImageView) itemView.findViewById(R.id.imageViewDocType);

        }
    }

    /**
     * Holds the views of the left-hand row layout; the document views use receiver-specific ids
     * that differ from those in the sender holder, so the two holders cannot share one layout.
     */
    public class ReceiverViewHolder extends RecyclerView.ViewHolder {
        public final ChatHostFragment host = ChatHostFragment.this;
        public LinearLayout imageMessageLayout;
        public ImageView playButton;
        public LinearLayout docMessageLayout;
        public CircleImageView receiverPic;
        public TextView messageTime;
        public ImageView docTypeIcon;
        public TextView messageText;
        public ImageView chatImage;
        public ImageView receiverVideoPic;
        public TextView imageTime;
        public TextView videoTime;
        public LinearLayout videoMessageLayout;
        public RelativeLayout videoContainer;
        public MediaController mediaController;
        public LinearLayout textMessageLayout;
        public VideoView videoView;
        public TextView docTitle;
        public CircleImageView docPic;
        public CircleImageView receiverImagePic;
        public TextView docTime;

        public ReceiverViewHolder(View itemView) {
            super(itemView);
            LinearLayout messageTimeLayout = (LinearLayout) itemView.findViewById(R.id.lineaLayoutMainMatch);
            messageText = (TextView) itemView.findViewById(R.id.textViewChatMessage);
            messageTime = (TextView) itemView.findViewById(R.id.textViewChatMessageTime);
            chatImage = (ImageView) itemView.findViewById(R.id.imageViewChatMessage);
            receiverVideoPic = (ImageView) itemView.findViewById(R.id.imageViewReceiverVideoPic);
            imageMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutImageMessage);
            textMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutTextMessage);
            receiverPic = (CircleImageView) itemView.findViewById(R.id.imageViewReceiverPic);
            receiverImagePic = (CircleImageView) itemView.findViewById(R.id.imageViewReceiverImagePic);
            imageTime = (TextView) itemView.findViewById(R.id.textViewChatImageTime);
            videoView = (VideoView) itemView.findViewById(R.id.videoViewChat);
            videoContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutVideoView);
            playButton = (ImageView) itemView.findViewById(R.id.imageViewPlayButton);
            // Each holder gets its own MediaController built from the adapter's context and
            // anchored to its own VideoView.
            mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            final ProgressBar progrss = (ProgressBar) itemView.findViewById(R.id.progrss);
            final View viewVideoBackground = (View) itemView.findViewById(R.id.viewVideoBackground);
            videoTime = (TextView) itemView.findViewById(R.id.textViewChatVideoTime);
            videoMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutVideoMessage);
            docTime = (TextView) itemView.findViewById(R.id.textViewReceiverChatDocTime);
            docMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutDocReceiverMessage);
            docTitle = (TextView) itemView.findViewById(R.id.textViewDocReceiverMessage);
            docPic = (CircleImageView) itemView.findViewById(R.id.imageViewDocReceiverPic);
            docTypeIcon = (ImageView) itemView.findViewById(R.id.imageViewRecieverDocType);
        }
    }
}
