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

import androidx.appcompat.app.AlertController;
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

import app.support.ApiHelper;
import app.media.AppUtils;
import app.callback.StringPairCallback;
import app.model.MessageItem;
import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;

public class ChatHostFragment extends RecyclerView.Adapter {
    public String selectedUserName;
    public String cardLabel;
    public String incomeValueText;
    public String schoolName;
    public String ugInstituteName;
    public String pgInstituteName;
    public String schoolSubject;
    public String ugDegreeName;
    public String pgDegreeName;
    public String collegeName;
    public String professionName;
    public String organizationName;
    public String jobLocation;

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
     * Open flags are true while that card's sheet exists; shown flags are set once that card's
     * share prompt has been shown and keep it from being raised again.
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
     * Sent as income by the work-card save; starts at "0" and the seek bar does not change it.
     */
    public String incomeValue = "0";
    public String incomeRange;
    public String firebaseUserId;
    public String currentUserId;
    public String chatId;
    public String userName;
    public Context context;
    /**
     * Shared by all eight interest grids built in showInterestCard.
     */
    public ArrayList<String> skillList = new ArrayList<>();
    public int maxSkills = 5;
    /**
     * Request code for both MainEditCoffeeInviteActivity launches; results for editing and for
     * proposing a date arrive under this same code.
     */
    public int replyRequestCode = 2;
    public e.p.a.e_2 progressIndicator;
    public List<InterestSubCategory> musicItems;
    public List<InterestSubCategory> artItems;
    public List<InterestSubCategory> danceItems;
    public List<InterestSubCategory> otherInterestItems;
    public List<InterestSubCategory> indoorSportsItems;
    public List<InterestSubCategory> outdoorSportsItems;
    public List<InterestSubCategory> adventureItems;
    public List<InterestSubCategory> entertainmentItems;
    public StringPairCallback chatListener;

    public TextView invitedForText;
    public TextView selectedDateText;
    public TextView dateText;
    public TextView inviteTimeText;
    public ImageView closeImage;
    public TextView callOtherDetailsText2;
    public TextView interestEditText;

    /**
     * The caller's message list, kept by reference; the adapter reads it at each bind and count.
     */
    public List<MessageItem> chatMessages;
    public e.l.a.f.o.b_2 callDetailDialog;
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
    public e.l.a.f.o.b_2 invitationDialog;
    public LinearLayout invitationYesNoLayout;
    public LinearLayout invitationNoLayout;
    public e.l.a.f.o.b_2 educationCardDialog;
    public e.l.a.f.o.b_2 interestCardDialog;
    public e.l.a.f.o.b_2 familyCardDialog;
    public TextView invitationEditText;
    public MaterialCalendarView calendarView;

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
        // These preference values are read once, when the adapter is built; later changes to the
        // stored user id, token or name are not seen by this instance.
        currentUserId = myPref.getValue("user_id");
        // Every request method calls trim() on this token, so it must be non-null before any of
        // them runs; a missing "token" preference makes the first request throw
        // NullPointerException.
        accessToken = myPref.getValue("token");
        firebaseUserId = myPref.getValue("userFirebaseID");
        Log.d(TAG, "sam the logged firebase user id we have is " + firebaseUserId);
        currentUserId = myPref.getValue("user_id");
        userName = myPref.getValue("userName");

        Point pointSize = new Point();
        // context must be an Activity. It is cast to Activity here and in the prompt dialogs, and
        // to MainChatMessageActivity when accept responses are handled; any other Context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        int currentApiVersion = Build.VERSION.SDK_INT;
        activity.getWindowManager().getDefaultDisplay().getSize(pointSize);
        int screenWidth = pointSize.x;
        int screenHeight = pointSize.y;
        ImageView spinImage = new ImageView(context);
        spinImage.setBackgroundResource(R.mipmap.ic_launcher);
        e.p.a.e_2 progressHud = new e.p.a.e_2(context);
        progressHud.a(e.p.a.e_2.c_2.SPIN_INDETERMINATE);
        progressHud.a.b(spinImage);
        progressHud.c = context.getResources().getColor(R.color.colorWhite);
        progressHud.c = context.getResources().getColor(R.color.colorWhite);
        progressHud.a.setCancelable(true);
        progressHud.a.setOnCancelListener(null);
        progressHud.f = 2;
        progressHud.b = 0.5f;
        progressHud.c();
        this.progressIndicator = progressHud;
        progressIndicator.a();
        // RecyclerView accepts setHasStableIds only while the adapter has no observers, so this
        // has to stay in the constructor, ahead of setAdapter.
        setHasStableIds(true);
    }

    /**
     * Shows the share prompt for the family card. The given layout must contain btnYes, btnNo,
     * textViewTitle and textViewSubTitle. isFamilyCardShown is set after show() so
     * checkFamilyCardShared does not raise the prompt again.
     */
    public static void showFamilyCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        d.b.k.l_2.a_2 builder1 = new d.b.k.l_2.a_2(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Family Card");
        textViewSubTitle.setText("Please share your family card to view user details");
        btnYes.setText("Yes");
        AlertController.b_2 alertParams = builder1.a;
        alertParams.z = dialogView;
        alertParams.y = 0;
        alertParams.E = false;

        d.b.k.l_2 dialog = builder1.a();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new ChatOpenClickListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new ChatDismissListener(chatHostFragment));
        btnNo.setOnClickListener(new DismissDialogClickListener3(chatHostFragment, dialog));
        dialog.show();
        chatHostFragment.isFamilyCardShown = true;
    }

    /**
     * Same prompt for the interest card. Unlike the other three prompts it sets no shown flag.
     */
    public static void showInterestCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        d.b.k.l_2.a_2 builder1 = new d.b.k.l_2.a_2(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Interest Card");
        textViewSubTitle.setText("Please share your interest card to view user details");
        btnYes.setText("Yes");
        AlertController.b_2 alertParams = builder1.a;
        alertParams.z = dialogView;
        alertParams.y = 0;
        alertParams.E = false;
        d.b.k.l_2 dialog = builder1.a();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new DialogSelectClickListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new DialogDismissListener(chatHostFragment));
        btnNo.setOnClickListener(new DialogDismissListener2(chatHostFragment, dialog));
        dialog.show();
    }

    /**
     * Opens the call detail sheet and requests the invitation by id. With canEdit the edit link
     * replaces the yes/no row; otherwise the row is shown so the invitee can answer. The sheet is
     * shown before the details request is made.
     */
    public final void showCallDetail(String invitationId, boolean canEdit) {
        callDetailDialog = new e.l.a.f.o.b_2(context);
        View view = View.inflate(context, R.layout.activity_main_call_already_accepted_view_detail, null);
        callTimeText = view.findViewById(R.id.textViewCallTime);
        callOtherDetailsText = view.findViewById(R.id.textViewLocationName);
        invitedForText = view.findViewById(R.id.textViewInvitedFor);
        closeImage = view.findViewById(R.id.imageViewClose);
        inviteTimeText = view.findViewById(R.id.textViewInviteTime);
        selectedDateText = view.findViewById(R.id.textViewSelectedDate);
        dateText = view.findViewById(R.id.textViewDate);
        // imageView is the same imageViewClose view already stored in closeImage.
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

        // Each answer listener gets the invitation id, so a reply from this sheet always refers to
        // the invitation it was opened for.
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

        String url = ApiHelper.a(progressIndicator, "https://portal.example/API/V2/", "getInvitationDetailByID");
        Log.d(TAG, "sam the getCallDetail param  " + "strInvitationID" + " is" + invitationId);
        e.u.a.y requestBody = ApiHelper.a(new e.u.a.t(), e.u.a.t.f, "invitation_id", invitationId);
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        // headers, headers2 and headers3 below all name request_builder.c, one object, so
        // Authorization, Token and Content-Type build up on the same builder in that order.
        e.u.a.p_2.b_2 headers = request_builder.c;
        // Every header goes through the same steps: c with name and value, then b with the name,
        // then the name and the trimmed value are appended to the list, name first. Keep that
        // name-then-value order when adding another header.
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new CallPickerListener(this, canEdit), false);
    }

    /**
     * Reads the cardShared value for this chat and, depending on whether currentUserId is listed
     * under isEducationCard, either opens the education card for user_id or asks the current user
     * to share their own card first.
     */
    public final void checkEducationCardShared(String user_id) {
        e.l.b.r.j_2.c().a("chatReorderMasterTable").b(chatId).b("cardShared").a(new e.l.b.r.r() {
            @Override
            public void a(e.l.b.r.b_2 snapshot) {
                if (snapshot.a()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.a("isEducationCard").d());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.a("isWorkCard").d());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.a("isFamilyCard").d());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.a("isInterestCard").d());
                    // The stored value is either one user id or a comma-separated list of ids.
                    // With a comma it is split and matched element by element; without one the
                    // whole string must equal currentUserId. Example: "12,34" with currentUserId
                    // "34" opens the education card, while "12" alone shows the share prompt.
                    if (snapshot.a("isEducationCard").d().toString().contains(",")) {
                        // split does not trim, so an entry written as " 34" after a space never
                        // equals "34"; ids must be stored with bare commas between them.
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.a("isEducationCard").d().toString().split(",")));
                        Log.d(TAG, "sam the chat card education shared is " + snapshot.a("isEducationCard").d());
                        // isEducationCardOpen stops a second education sheet while one exists, and
                        // isEducationCardShown stops the share prompt from appearing again once it
                        // has been shown.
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
                        if (snapshot.a("isEducationCard").d().toString().equals(currentUserId)) {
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
            public void a(e.l.b.r.c_2 error) {
            }
        });
    }

    /**
     * Builds the interest sheet for user_id with eight three-column grids and requests the user's
     * interest details. isInterestCardOpen is set first so checkInterestCardShared does not open a
     * second sheet while this one exists; close and dismiss both clear it.
     */
    public void showInterestCard(String user_id) {
        isInterestCardOpen = true;
        interestCardDialog = new e.l.a.f.o.b_2(context);
        View view = View.inflate(context, R.layout.activity_main_interest_card, null);

        ImageView imageView = view.findViewById(R.id.imageViewClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestCardDialog.dismiss();
            }
        });
        interestEditText = view.findViewById(R.id.textViewEditInterest);
        interestEditText.setVisibility(View.GONE);
        unwindWeekendEditText = view.findViewById(R.id.editTextUnwindWeekend);
        unwindWeekendDayEditText = view.findViewById(R.id.editTextUnwindWeekendDay);
        ImageView imageView2 = view.findViewById(R.id.imageViewClose);

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestCardDialog.dismiss();
                isInterestCardOpen = false;
            }
        });
        indoorSportsList = view.findViewById(R.id.recyclerViewIndoorSports);
        // A fresh list per call replaces the one from any earlier sheet; all eight adapters share
        // the single skillList field.
        indoorSportsItems = new ArrayList<>();
        indoorSportsList.setLayoutManager(new GridLayoutManager(context, 3));
        // getActivity unwraps context to the hosting Activity before the adapters receive it.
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

        interestNoDataLayout.setVisibility(View.GONE);


        nextButton = view.findViewById(R.id.btnNext);
        interestCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isInterestCardOpen = false;
            }
        });

        interestCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(interestCardDialog, context);
        Log.d(TAG, "sam i am called getUserInterestDetailByID ");
        String url = ApiHelper.a(progressIndicator, "https://portal.example/API/V2/", "getuserInterestCardDetails");
        e.u.a.y requestBody = ApiHelper.a(ApiHelper.a(), e.u.a.t.f, "user_id", user_id);
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new InterestResponseTask(this), false);
    }

    /**
     * Same decision as checkEducationCardShared, keyed on isWorkCard and guarded by isWorkCardOpen
     * and isWorkCardShown.
     */
    public final void checkWorkCardShared(String user_id) {
        e.l.b.r.j_2.c().a("chatReorderMasterTable").b(chatId).b("cardShared").a(new e.l.b.r.r() {
            @Override
            public void a(e.l.b.r.b_2 snapshot) {
                if (snapshot.a()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.a("isEducationCard").d());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.a("isWorkCard").d());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.a("isFamilyCard").d());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.a("isInterestCard").d());
                    if (snapshot.a("isWorkCard").d().toString().contains(",")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.a("isWorkCard").d().toString().split(",")));
                        Log.d(TAG, "sam the chat card work shared is " + snapshot.a("isWorkCard").d());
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
                        if (snapshot.a("isWorkCard").d().toString().equals(currentUserId)) {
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
            public void a(e.l.b.r.c_2 error) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // chatMessages is the caller's list, read live; any change to it needs a matching notify
        // call before the next layout pass.
        return chatMessages.size();
    }

    /**
     * Only 1 and 2 are returned, the two types onCreateViewHolder builds. A message with no sender
     * is laid out like one the current user sent.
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
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem message = chatMessages.get(position);
        // The switch uses the holder's own view type, which RecyclerView matched to
        // getItemViewType for this position when it created or reused the holder.
        switch (holder.getItemViewType()) {
            case 1:
                SenderViewHolder senderViewHolder = (SenderViewHolder) holder;
                Log.d(TAG, "sam the chat current message is " + message.getMessage());
                Log.d(TAG, "sam the chat current isDoc is " + message.getIsDoc());
                // When isMedia or isDoc is null, no branch runs and none of the row's views are
                // touched.
                if (message.getIsMedia() != null && message.getIsDoc() != null) {

                    // Flags are strings compared with the literals "true" and "false"; any other
                    // text matches no branch. Branch order matters: text needs both flags "false",
                    // image and video need isMedia "true", and doc is tried last on isDoc alone.
                    // When isMedia is "true", getIsImage() must be non-null, and getIsVideo() too
                    // when the image flag is not "true", or the condition throws.
                    if (message.getIsMedia().equals("false") && message.getIsDoc().equals("false")) {
                        senderViewHolder.messageText.setText(message.getMessage());
                        senderViewHolder.messageText.setVisibility(View.VISIBLE);
                        senderViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.textMessageLayout.setVisibility(View.VISIBLE);
                        senderViewHolder.videoContainer.setVisibility(View.GONE);
                        // Only the text layout shows senderPic; the image, video and doc branches
                        // hide it and load their own avatar views instead.
                        senderViewHolder.senderPic.setVisibility(View.VISIBLE);
                        senderViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.docMessageLayout.setVisibility(View.GONE);

                        // getTime() must hold epoch milliseconds as a decimal string; anything
                        // else makes Long.parseLong throw NumberFormatException while the row is
                        // bound.
                        String mDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(Long.parseLong(message.getTime())));
                        String mDateCurrent = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(message.getTime())));
                        Date c = Calendar.getInstance().getTime();
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
                        e.u.b.x profilePicture = e.u.b.t.a(context).a(otherUserImageUrl);

                        profilePicture.b(R.drawable.no_image_found_holder);
                        profilePicture.a(R.drawable.no_image_found_holder);
                        profilePicture.a(senderViewHolder.senderPic, null);

                        // Both dates are formatted in the device's default time zone, so "today"
                        // means the same local calendar day. Example: a message sent at 09:05 on
                        // the current day shows "Today 09:05"; one from an earlier day shows the
                        // full dd-MMM-yyyy HH:mm form.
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
                        // For an image message the message text is a path relative to the portal
                        // root. The same full URL goes to the click listener, so the tapped image
                        // and the shown one match.
                        String ImageUrl = "https://portal.example/" + message.getMessage();
                        e.u.b.x builder0 = e.u.b.t.a(context).a(ImageUrl);

                        builder0.b(R.drawable.no_image_found_holder);
                        builder0.a(R.drawable.no_image_found_holder);
                        builder0.a(senderViewHolder.chatImage, null);
                        Log.d(TAG, "sam the image url logged we get is " + otherUserImageUrl);
                        e.u.b.x builder = e.u.b.t.a(context).a(otherUserImageUrl);

                        builder.b(R.drawable.no_image_found_holder);
                        builder.a(R.drawable.no_image_found_holder);
                        builder.a(senderViewHolder.imageSenderPic, null);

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
                        senderViewHolder.chatImage.setOnClickListener(new SenderImageClickListener(senderViewHolder, ImageUrl));
                    } else if (message.getIsMedia().equals("true") && message.getIsVideo().equals("true")) {
                        senderViewHolder.videoMessageLayout.setVisibility(View.VISIBLE);
                        senderViewHolder.messageText.setVisibility(View.GONE);
                        senderViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.videoContainer.setVisibility(View.VISIBLE);
                        senderViewHolder.textMessageLayout.setVisibility(View.GONE);
                        senderViewHolder.senderPic.setVisibility(View.GONE);
                        senderViewHolder.docMessageLayout.setVisibility(View.GONE);
                        e.u.b.x builder = e.u.b.t.a(context).a(otherUserImageUrl);

                        builder.b(R.drawable.no_image_found_holder);
                        builder.a(R.drawable.no_image_found_holder);
                        builder.a(senderViewHolder.videoSenderPic, null);
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        final Uri uri3 = Uri.parse(message.getMessage());  // This is your video url
                        // Completion and play listeners are built on every bind so they refer to
                        // this row's message, not to one from an earlier use of the same holder.
                        senderViewHolder.videoView.setOnCompletionListener(new SenderVideoCompletionListener(senderViewHolder));
                        senderViewHolder.playButton.setOnClickListener(new SenderPlayClickListener(senderViewHolder, message));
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
                        senderViewHolder.chatImage.setOnClickListener(new SenderVideoClickListener(senderViewHolder, message));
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
                        e.u.b.x profilePicture = e.u.b.t.a(context).a(otherUserImageUrl);

                        profilePicture.b(R.drawable.no_image_found_holder);
                        profilePicture.a(R.drawable.no_image_found_holder);
                        profilePicture.a(senderViewHolder.docSenderPic, null);

                        // Doc types "5", "6" and "7" share the coffee-invite icon. A code outside
                        // "1" to "8" leaves docTypeIcon as it is, and getDocType() must be
                        // non-null for doc messages or equals throws.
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
                        senderViewHolder.docMessageLayout.setOnClickListener(new SenderDocClickListener(senderViewHolder, message));
                    }
                }
                break;
            case 2:
                ReceiverViewHolder receiverViewHolder = (ReceiverViewHolder) holder;

                // Setting the chat message
                receiverViewHolder.messageText.setText(message.getMessage());
                // messageText already received the text above the flag checks, so a receiver row
                // gets the text whatever its flags; the text branch sets it again and makes it
                // visible.
                Log.d(TAG, "sam the chat current text is " + message.getMessage());
                if (message.getIsMedia() != null && message.getIsDoc() != null) {
                    if (message.getIsMedia().equals("false") && message.getIsDoc().equals("false")) {
                        receiverViewHolder.messageText.setText(message.getMessage());
                        receiverViewHolder.messageText.setVisibility(View.VISIBLE);
                        receiverViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.textMessageLayout.setVisibility(View.VISIBLE);
                        receiverViewHolder.videoContainer.setVisibility(View.GONE);
                        receiverViewHolder.videoMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.docMessageLayout.setVisibility(View.GONE);
                        // The avatar loads only when otherUserImageUrlForMedia is neither empty
                        // nor the literal text "null"; otherwise receiverPic keeps whatever it
                        // already shows.
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            e.u.b.x builder = e.u.b.t.a(context).a(this.otherUserImageUrlForMedia);

                            builder.b(R.drawable.no_image_found_holder);
                            builder.a(R.drawable.no_image_found_holder);
                            builder.a(receiverViewHolder.receiverPic, null);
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
                            e.u.b.x builder = e.u.b.t.a(context).a(this.otherUserImageUrlForMedia);

                            builder.b(R.drawable.no_image_found_holder);
                            builder.a(R.drawable.no_image_found_holder);
                            builder.a(receiverViewHolder.receiverImagePic, null);
                        }
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        String ImageUrl = "https://portal.example/" + message.getMessage();
                        e.u.b.x builder = e.u.b.t.a(context).a(ImageUrl);

                        builder.b(R.drawable.no_image_found_holder);
                        builder.a(R.drawable.no_image_found_holder);
                        builder.a(receiverViewHolder.chatImage, null);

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
                        receiverViewHolder.chatImage.setOnClickListener(new ReceiverImageClickListener(receiverViewHolder, ImageUrl));
                    } else if (message.getIsMedia().equals("true") && message.getIsVideo().equals("true")) {
                        receiverViewHolder.imageMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.messageText.setVisibility(View.GONE);
                        receiverViewHolder.textMessageLayout.setVisibility(View.GONE);
                        receiverViewHolder.videoContainer.setVisibility(View.VISIBLE);
                        receiverViewHolder.videoMessageLayout.setVisibility(View.VISIBLE);
                        receiverViewHolder.docMessageLayout.setVisibility(View.GONE);
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            e.u.b.x builder = e.u.b.t.a(context).a(this.otherUserImageUrlForMedia);

                            builder.b(R.drawable.no_image_found_holder);
                            builder.a(R.drawable.no_image_found_holder);
                            builder.a(receiverViewHolder.receiverVideoPic, null);
                        }
                        Log.d(TAG, "sam the chat current text image url inside  is " + message.getMessage());
                        final Uri uri3 = Uri.parse(message.getMessage());  // This is your video url
                        receiverViewHolder.videoView.setOnCompletionListener(new ReceiverVideoCompletionListener(receiverViewHolder));
                        receiverViewHolder.playButton.setOnClickListener(new ReceiverPlayClickListener(receiverViewHolder, message));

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
                        // Same doc-type to icon mapping as the sender side; keep the two lists in
                        // step when adding a type.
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
                        // Same avatar guard as the other receiver branches, applied after the time
                        // is set.
                        if (!this.otherUserImageUrlForMedia.equals("") && !this.otherUserImageUrlForMedia.equals("null")) {
                            e.u.b.x builder = e.u.b.t.a(context).a(this.otherUserImageUrlForMedia);

                            builder.b(R.drawable.no_image_found_holder);
                            builder.a(R.drawable.no_image_found_holder);
                            builder.a(receiverViewHolder.docPic, null);
                        }
                        receiverViewHolder.docMessageLayout.setOnClickListener(new ReceiverDocClickListener(receiverViewHolder, message));
                    }
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // With stable ids enabled in the constructor, the id handed out here is simply the
        // position.
        return position;
    }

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
        // Not reached while getItemViewType yields only 1 or 2.
        return null;
    }

    /**
     * Same prompt for the work card; isWorkCardShown is set after show() so checkWorkCardShared
     * does not raise it again.
     */
    public static void showWorkCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        d.b.k.l_2.a_2 builder1 = new d.b.k.l_2.a_2(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Work Card");
        textViewSubTitle.setText("Please share your work card to view user details");
        btnYes.setText("Yes");
        AlertController.b_2 alertParams = builder1.a;
        alertParams.z = dialogView;
        alertParams.y = 0;
        alertParams.E = false;
        d.b.k.l_2 dialog = builder1.a();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new ShowChatMessageListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new ResetDialogFlagsListener(chatHostFragment));
        btnNo.setOnClickListener(new CancelClickListener(chatHostFragment, dialog));
        dialog.show();
        chatHostFragment.isWorkCardShown = true;
    }

    /**
     * Same decision keyed on isInterestCard. The interest prompt has no shown flag, so it appears
     * on every call in which the current user is not listed.
     */
    public final void checkInterestCardShared(String user_id) {
        e.l.b.r.j_2.c().a("chatReorderMasterTable").b(chatId).b("cardShared").a(new e.l.b.r.r() {
            @Override
            public void a(e.l.b.r.b_2 snapshot) {
                if (snapshot.a()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.a("isEducationCard").d());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.a("isWorkCard").d());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.a("isFamilyCard").d());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.a("isInterestCard").d());
                    if (snapshot.a("isInterestCard").d().toString().contains(",")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.a("isInterestCard").d().toString().split(",")));
                        Log.d(TAG, "sam the chat card interest shared is " + snapshot.a("isInterestCard").d());
                        Log.d(TAG, "sam the interest isInterestCardAlreadyOpen  " + isInterestCardOpen);
                        if (list.contains(currentUserId)) {
                            if (!isInterestCardOpen) {
                                showInterestCard(user_id);
                            }
                        } else {
                            showInterestCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);

                        }
                    } else {
                        if (snapshot.a("isInterestCard").d().toString().equals(currentUserId)) {
                            showInterestCard(user_id);
                        } else {
                            showInterestCardDialog(ChatHostFragment.this, R.layout.dialog_delete_account);
                        }
                    }
                }
            }

            @Override
            public void a(e.l.b.r.c_2 error) {
            }
        });
    }

    /**
     * Same decision keyed on isFamilyCard and guarded by isFamilyCardOpen and isFamilyCardShown;
     * the card path goes through showFamilyDetail.
     */
    public final void checkFamilyCardShared(String user_id) {
        e.l.b.r.j_2.c().a("chatReorderMasterTable").b(chatId).b("cardShared").a(new e.l.b.r.r() {
            @Override
            public void a(e.l.b.r.b_2 snapshot) {
                if (snapshot.a()) {
                    Log.d(TAG, "sam the chat card education shared is " + snapshot.a("isEducationCard").d());
                    Log.d(TAG, "sam the chat card work shared is " + snapshot.a("isWorkCard").d());
                    Log.d(TAG, "sam the chat card family shared is " + snapshot.a("isFamilyCard").d());
                    Log.d(TAG, "sam the chat card interest shared is " + snapshot.a("isInterestCard").d());
                    if (snapshot.a("isFamilyCard").d().toString().contains(",")) {
                        List<String> list = new ArrayList<String>(Arrays.asList(snapshot.a("isFamilyCard").d().toString().split(",")));
                        Log.d(TAG, "sam the chat card family shared is " + snapshot.a("isFamilyCard").d());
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
                        if (snapshot.a("isFamilyCard").d().toString().equals(currentUserId)) {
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
            public void a(e.l.b.r.c_2 error) {
            }
        });
    }

    /**
     * Marks the family card open and requests family details for user_id; isFamilyCardOpen keeps
     * checkFamilyCardShared from starting another request while it is true.
     */
    public static void showFamilyDetail(ChatHostFragment chatHostFragment, String user_id) {
        chatHostFragment.isFamilyCardOpen = true;
        chatHostFragment.familyCardDialog = new e.l.a.f.o.b_2(chatHostFragment.context);
        String url = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getfamilydetailsByUserId");

        e.u.a.y requestBody = ApiHelper.a(new e.u.a.t(), e.u.a.t.f, "user_id", user_id);
        e.u.a.u client = new e.u.a.u();

        e.u.a.w.b_2 request_builder = ApiHelper.b(url);

        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);

        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new FamilyJsonCallback(chatHostFragment), false);
    }

    /**
     * Opens the coffee invitation sheet and loads the invitation. canEdit chooses between the edit
     * link and the yes/no answers; isOpenedFrom false also makes the calendar and all its children
     * unclickable.
     */
    public final void showInvitationDetail(String invitationId, boolean isOpenedFrom, boolean canEdit) {

        invitationDialog = new e.l.a.f.o.b_2(context);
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

        // Answers send accept_status "1" for yes, "4" for no and "2" for maybe.
        invitationYesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Edit opens MainEditCoffeeInviteActivity with is_reciever "0"; proposing a new
                // date opens the same screen with "1". The extra key is spelled is_reciever and
                // must match what that activity reads.
                Intent intent = new Intent(context, MainEditCoffeeInviteActivity.class);
                intent.putExtra("invitation_id", invitationId);
                intent.putExtra("is_reciever", "0");
                // Scene transitions need API 21; older devices start the same intent under the
                // same request code without options.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    ((Activity) context).startActivityForResult(intent, replyRequestCode, ActivityOptions.makeSceneTransitionAnimation(getActivity(context)).toBundle());
                } else {
                    ((Activity) context).startActivityForResult(intent, replyRequestCode);
                }
                // The sheet closes only after the activity start has been requested.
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
                // the invitation id and status "2" to d.s.a.a_2, then closes the sheet, then calls
                // acceptInvitation with "2". The intent goes out before the request, whatever its
                // result.
                Intent detail_intent = new Intent("accept_reject_invitation_info_object");
                detail_intent.putExtra("invitation_id", invitationId);
                detail_intent.putExtra("accept_status", "2");
                d.s.a.a_2.a(context).a(detail_intent);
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
        // With isOpenedFrom true this repeats the canEdit choice made above. With false the
        // calendar is made unclickable along with every child view.
        if (isOpenedFrom) {

            if (!canEdit) {
                invitationYesNoLayout.setVisibility(View.VISIBLE);
            } else {
                invitationYesNoLayout.setVisibility(View.GONE);
            }
        } else {
            setViewsClickable(calendarView, false);
        }

        invitationDialog.setContentView(view);
        AppUtils.expandBottomSheet(invitationDialog, context);
        // The sheet shows before the request is made, so it appears with its layout defaults until
        // the response is handled.
        invitationDialog.show();
        String url = ApiHelper.a(progressIndicator, "https://portal.example/API/V2/", "getInvitationDetailByID");
        e.u.a.y requestBody = ApiHelper.a(new e.u.a.t(), e.u.a.t.f, "invitation_id", invitationId);
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new InvitationCallback(ChatHostFragment.this, canEdit), false);
    }

    /**
     * Sends invite_id and accept_status s as a POST to AcceptInvitation; the callback receives
     * both so the reply can be tied back to this invitation.
     */
    public static void acceptInvitation(ChatHostFragment chatHostFragment, String invitationId, String s) {
        String url = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "AcceptInvitation");
        e.u.a.t requestBuilder = new e.u.a.t();
        requestBuilder.a(e.u.a.t.f);
        e.u.a.y requestBody = ApiHelper.a(requestBuilder, "invite_id", invitationId, "accept_status", s);
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new ProfileSaveCallback(chatHostFragment, invitationId, s), false);
    }

    /**
     * Parses the reply to an accept or reject request. Only success "1" acts: the listener gets
     * the id and status and the invitation sheet is dismissed, both on the UI thread. Any other
     * success value does nothing; a body that is not JSON or lacks "success" is logged through
     * ApiHelper.
     */
    public void handleAcceptRejectResponse(String data, String invitationId, String acceptStatus) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String success = jsonObject.getString("success");
            Log.d(TAG, "sam the json data accept reject we get in json is" + data);
            // context must be a MainChatMessageActivity here, or the cast throws
            // ClassCastException. runOnUiThread keeps the listener call and the dismissal on the
            // main thread whichever thread delivered data.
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
            ApiHelper.a("sam the error in accept reject json we get is", e, TAG);
        }
    }

    /**
     * Same request as acceptInvitation; the given bottom sheet goes to the callback along with the
     * id and status.
     */
    public static void acceptInvitationWithDialog(ChatHostFragment chatHostFragment, String invitationId, String s, e.l.a.f.o.b_2 bottomSheetDialog) {
        String url = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "AcceptInvitation");
        e.u.a.t requestBuilder = new e.u.a.t();
        requestBuilder.a(e.u.a.t.f);
        e.u.a.y requestBody = ApiHelper.a(requestBuilder, "invite_id", invitationId, "accept_status", s);
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new InvitationCallback2Dialog(chatHostFragment, invitationId, s, bottomSheetDialog), false);
    }

    /**
     * Same parsing for call invitations: on success "1" the listener is told the id and status and
     * callDialog is dismissed on the UI thread; other values do nothing.
     */
    public void handleCallAcceptResponse(String data, String invitationId, String acceptStatus, e.l.a.f.o.b_2 callDialog) {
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
            ApiHelper.a("sam the error in accept reject json we get is", e, TAG);
        }
    }

    /**
     * Sets clickable on v and then, depth first, on every descendant; a null view is ignored. A
     * click listener set on any of these views afterwards turns clickable back on for that view,
     * since setOnClickListener does so.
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
     * Same prompt for the education card; isEducationCardShown is set after show() so
     * checkEducationCardShared does not raise it again.
     */
    public static void showEducationCardDialog(ChatHostFragment chatHostFragment, int dialog_delete_account) {
        d.b.k.l_2.a_2 builder1 = new d.b.k.l_2.a_2(chatHostFragment.context);
        LayoutInflater inflater1 = ((Activity) chatHostFragment.context).getLayoutInflater();
        View dialogView = inflater1.inflate(dialog_delete_account, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Education Card");
        textViewSubTitle.setText("Please share your education card to view user details");
        btnYes.setText("Yes");
        AlertController.b_2 alertParams = builder1.a;
        alertParams.z = dialogView;
        alertParams.y = 0;
        alertParams.E = false;
        d.b.k.l_2 dialog = builder1.a();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnYes.setOnClickListener(new ChatDismissClickListener(chatHostFragment, dialog));
        dialog.setOnDismissListener(new DialogDismissListener3(chatHostFragment));
        btnNo.setOnClickListener(new DialogCloseClickListener(chatHostFragment, dialog));
        dialog.show();
        chatHostFragment.isEducationCardShown = true;
    }

    /**
     * Walks the ContextWrapper chain to the first Activity. Activity is itself a ContextWrapper,
     * so it is tested inside that branch. Example: a ContextThemeWrapper around an Activity
     * returns that Activity; an Application ends the walk with null because its base context is
     * not a wrapper.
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
     * Opens the read-only education sheet for user_id. Bachelor courses, master courses, schools
     * and institutes are requested first, each callback receiving its target list, then the sheet
     * is shown and the user's education details are requested.
     */
    public static void showEducationCard(ChatHostFragment chatHostFragment, String user_id) {
        Log.d(chatHostFragment.TAG, "sam the show card education shared is " + user_id);
        chatHostFragment.isEducationCardOpen = true;
        View view;
        chatHostFragment.educationCardDialog = new e.l.a.f.o.b_2(chatHostFragment.context);
        view = View.inflate(chatHostFragment.context, R.layout.activity_main_added_education_card, null);
        TextView textView = (TextView) view.findViewById(R.id.textViewEducationTitle);
        textView.setText("Education Card");
        chatHostFragment.educationCardLayout = view.findViewById(R.id.linearLayoutMainEducationCard);
        chatHostFragment.educationNoDataLayout = view.findViewById(R.id.linearLayoutEducationNoData);

        ImageView imageView = view.findViewById(R.id.imageViewClose);
        imageView.setOnClickListener(new DialogDismissListener4(chatHostFragment));
        chatHostFragment.educationCardDialog.setOnDismissListener(new DialogDismissListener5(chatHostFragment));

        chatHostFragment.schoolAutoComplete = view.findViewById(R.id.searchAutoCompleteSchool);
        // Each list is a new ArrayList per opening; the callbacks below are handed these same
        // objects, so anything they add shows up in the fields.
        chatHostFragment.schoolList = new ArrayList<>();
        // Every input starts disabled so the other user's education cannot be edited from this
        // sheet.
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

        // degreelist is the ugDegreeList object itself, not a copy; the bachelor callback works on
        // the field's list.
        ArrayList degreelist = chatHostFragment.ugDegreeList;
        String url = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getCourseList");
        e.u.a.y requestBody = ApiHelper.a(ApiHelper.a(), e.u.a.t.f, "type", "Bachelor");
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        final List<String> arrayList = headers.a;
        arrayList.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        arrayList.add(trim);
        final String str1 = "Token";
        final String token = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str1, token);
        headers2.b(str1);
        final List<String> arrayList2 = headers2.a;
        arrayList2.add(str1);
        arrayList2.add(token.trim());
        final String str2 = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", str2);
        headers3.b("Content-Type");
        // arrayList2 is headers2.a, and headers2 and headers3 are the same object,
        // request_builder.c. Adding the Content-Type pair to arrayList2 therefore puts it in the
        // very list headers3.a names, after the Token pair.
        arrayList2.add("Content-Type");
        final String trim2 = str2.trim();
        arrayList2.add(trim2);
        request_builder.b();
        final String str3 = "POST";
        request_builder.a(str3, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new CourseListCallback(chatHostFragment, degreelist), false);
        ArrayList pgdegrees = chatHostFragment.pgDegreeList;
        String url1 = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getCourseList");
        e.u.a.y requestBody1 = ApiHelper.a(ApiHelper.a(), e.u.a.t.f, "type", "Master");
        e.u.a.u client1 = new e.u.a.u();
        e.u.a.w.b_2 request_builder1 = ApiHelper.b(url1);
        e.u.a.p_2.b_2 headers4 = request_builder1.c;
        final String headerKey1 = "Authorization";
        headers4.c(headerKey1, "Bearer API_KEY_PLACEHOLDER");
        headers4.b(headerKey1);
        final List<String> arrayList4 = headers4.a;
        arrayList4.add(headerKey1);
        final String trim4 = "Bearer API_KEY_PLACEHOLDER".trim();
        arrayList4.add(trim4);
        final String str5 = "Token";
        final String token5 = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers6 = request_builder1.c;
        headers6.c(str5, token5);
        headers6.b(str5);
        final List<String> arrayList6 = headers6.a;
        arrayList6.add(str5);
        arrayList6.add(token5.trim());
        final String str6 = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers7 = request_builder1.c;
        headers7.c("Content-Type", str6);
        headers7.b("Content-Type");
        // Same aliasing as the bachelor request: arrayList6 is headers6.a, and headers6 and
        // headers7 are both request_builder1.c, so Content-Type lands in the one shared list.
        arrayList6.add("Content-Type");
        final String trim6 = str6.trim();
        arrayList6.add(trim6);
        request_builder1.b();
        final String str7 = "POST";
        request_builder1.a(str7, requestBody1);
        e.u.a.w request1 = request_builder1.a();
        e.u.a.e_2 call1 = new e.u.a.e_2(client1, request1);
        call1.a(new CourseListCallback2(chatHostFragment, pgdegrees), false);
        ArrayList schools = chatHostFragment.schoolList;
        String url2 = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getSchoolList");
        e.u.a.t builder = ApiHelper.a();
        builder.a(e.u.a.t.f);
        builder.a("type", "Master");
        e.u.a.y requestBody3 = builder.a();
        e.u.a.u client2 = new e.u.a.u();
        e.u.a.w.b_2 request_builder2 = ApiHelper.b(url2);
        e.u.a.p_2.b_2 headers12 = request_builder2.c;
        final String headerKey2 = "Authorization";
        headers12.c(headerKey2, "Bearer API_KEY_PLACEHOLDER");
        headers12.b(headerKey2);
        final List<String> arrayList12 = headers12.a;
        arrayList12.add(headerKey2);
        final String trim12 = "Bearer API_KEY_PLACEHOLDER".trim();
        arrayList12.add(trim12);
        final String str11 = "Token";
        final String token2 = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers13 = request_builder2.c;
        headers13.c(str11, token2);
        headers13.b(str11);
        final List<String> arrayList13 = headers13.a;
        arrayList13.add(str11);
        arrayList13.add(token2.trim());
        e.u.a.w request2 = ApiHelper.a(request_builder2.c, "Content-Type", "application/x-www-form-urlencoded", request_builder2);
        e.u.a.e_2 call2 = new e.u.a.e_2(client2, request2);
        call2.a(new SchoolListResponseCallback(chatHostFragment, schools), false);
        ArrayList ugInstituteNames = chatHostFragment.ugInstituteList;
        String url3 = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "getinstitutesList");
        e.u.a.u client3 = ApiHelper.b();
        e.u.a.w.b_2 request_builder3 = ApiHelper.b(url3);
        e.u.a.p_2.b_2 headers18 = request_builder3.c;
        final String headerKey3 = "Authorization";
        headers18.c(headerKey3, "Bearer API_KEY_PLACEHOLDER");
        headers18.b(headerKey3);
        final List<String> arrayList18 = headers18.a;
        arrayList18.add(headerKey3);
        final String trim18 = "Bearer API_KEY_PLACEHOLDER".trim();
        arrayList18.add(trim18);
        final String str17 = "Token";
        final String token3 = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers19 = request_builder3.c;
        headers19.c(str17, token3);
        headers19.b(str17);
        final List<String> arrayList19 = headers19.a;
        arrayList19.add(str17);
        arrayList19.add(token3.trim());
        e.u.a.w request3 = ApiHelper.a(request_builder3.c, "Content-Type", "application/x-www-form-urlencoded", request_builder3);
        e.u.a.e_2 call3 = new e.u.a.e_2(client3, request3);
        call3.a(new CollegeListCallback(chatHostFragment, ugInstituteNames), false);
        chatHostFragment.educationEditText = (TextView) view.findViewById(R.id.textViewEditEducation);
        // The edit link and next button are hidden, so the sheet stays read-only even though both
        // have listeners attached.
        chatHostFragment.educationEditText.setVisibility(View.GONE);
        chatHostFragment.educationEditText.setOnClickListener(new EnableControlsClickListener(chatHostFragment));
        chatHostFragment.educationNextButton = view.findViewById(R.id.btnNext);
        chatHostFragment.educationNextButton.setVisibility(View.GONE);
        chatHostFragment.educationNextButton.setOnClickListener(new EducationSaveListener(chatHostFragment));
        chatHostFragment.educationCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(chatHostFragment.educationCardDialog, chatHostFragment.context);
        chatHostFragment.educationCardDialog.show();
        // The details request runs after the sheet is shown, so the sheet is visible with its
        // layout defaults until the response is handled.
        String url4 = ApiHelper.a(chatHostFragment.progressIndicator, "https://portal.example/API/V2/", "geteducationdetailsByUserId");
        e.u.a.y requestBody4 = ApiHelper.a(new e.u.a.t(), e.u.a.t.f, "user_id", user_id);
        e.u.a.u client4 = new e.u.a.u();
        e.u.a.w.b_2 request_builder4 = ApiHelper.b(url4);
        e.u.a.p_2.b_2 headers21 = request_builder4.c;
        final String headerKey4 = "Authorization";
        headers21.c(headerKey4, "Bearer API_KEY_PLACEHOLDER");
        headers21.b(headerKey4);
        final List<String> arrayList21 = headers21.a;
        arrayList21.add(headerKey4);
        final String trim21 = "Bearer API_KEY_PLACEHOLDER".trim();
        arrayList21.add(trim21);
        final String str20 = "Token";
        final String token4 = chatHostFragment.accessToken;
        e.u.a.p_2.b_2 headers22 = request_builder4.c;
        headers22.c(str20, token4);
        headers22.b(str20);
        final List<String> arrayList22 = headers22.a;
        arrayList22.add(str20);
        arrayList22.add(token4.trim());
        final String str21 = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers23 = request_builder4.c;
        headers23.c("Content-Type", str21);
        headers23.b("Content-Type");
        arrayList22.add("Content-Type");
        final String trim22 = str21.trim();
        arrayList22.add(trim22);
        final String str22 = "POST";
        request_builder4.a(str22, requestBody4);
        e.u.a.w request4 = request_builder4.a();
        e.u.a.e_2 call4 = new e.u.a.e_2(client4, request4);
        call4.a(new RegisterResponseCallback2(chatHostFragment), false);
    }

    /**
     * Opens the work sheet for userId with every field disabled and the save button hidden, then
     * requests the work details. isWorkCardOpen is set first and stays true until the close icon
     * or a dismissal clears it.
     */
    public void showWorkCard(String userId) {
        isWorkCardOpen = true;
        e.l.a.f.o.b_2 bottomSheetDialog = new e.l.a.f.o.b_2(context);
        View view = View.inflate(context, R.layout.activity_main_work_card, null);
        TextView textView = (TextView) view.findViewById(R.id.textViewWorkCardTitle);
        textView.setText("Work Card");
        incomeSeekBar = view.findViewById(R.id.seekbarIncome1);
        // A disabled bar ignores dragging, so progress here changes only through setProgress calls
        // made in code.
        incomeSeekBar.setEnabled(false);
        incomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calling setProgress here re-enters this listener with the snapped value. Each
                // target (10, 23, 36, 50, 65, 80, 100) sits inside the band that produces it, so
                // the second pass takes the same branch and writes the same incomeRange again. A
                // value already equal to the target fires no further call. Moving a target outside
                // its band would make the thumb bounce between branches.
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
        // This finds the work sheet's btnNext and stores it in educationNextButton, replacing any
        // reference that field held to the education sheet's button.
        educationNextButton = (Button) view.findViewById(R.id.btnNext);
        educationNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order profession, organization, location, designation; only the
                // first empty field gets focus and an error, and nothing is sent until all four
                // hold text. The other-details field may be empty.
                if (professionAutoComplete.getText().toString().equals("")) {
                    professionAutoComplete.requestFocus();
                    professionAutoComplete.setError("Please Insert Valid Profession");
                } else if (ApiHelper.a(organizationEditText, "")) {
                    organizationEditText.requestFocus();
                    organizationEditText.setError("Please Insert Valid Organization");
                } else if (ApiHelper.a(locationEditText, "")) {
                    locationEditText.requestFocus();
                    locationEditText.setError("Please Insert Valid Job Location");
                } else if (ApiHelper.a(designationEditText, "")) {
                    designationEditText.requestFocus();
                    designationEditText.setError("Please Insert Valid Designation");
                } else {
                    String strProfession = professionAutoComplete.getText().toString();
                    String strOrganization = organizationEditText.getText().toString();
                    String strLocation = locationEditText.getText().toString();
                    String strDesignation = designationEditText.getText().toString();
                    String strOther = otherDetailsEditText.getText().toString();
                    // The income sent is incomeValue, which starts as "0". The seek bar writes
                    // incomeRange, a separate field, so moving the bar alone does not change what
                    // this save sends.
                    String str_income = incomeValue;
                    String url = ApiHelper.a(progressIndicator, "https://portal.example/API/V2/", "userWorkDetails");
                    e.u.a.t requestBuilder = ApiHelper.a();
                    requestBuilder.a(e.u.a.t.f);
                    requestBuilder.a("profession", strProfession);
                    requestBuilder.a("organization", strOrganization);
                    requestBuilder.a("income", str_income);
                    requestBuilder.a("location", strLocation);
                    e.u.a.y requestBody = ApiHelper.a(requestBuilder, "designation", strDesignation, "others", strOther);
                    e.u.a.u client = ApiHelper.a(requestBody, ApiHelper.a("sam the partner json body have is"), TAG);
                    e.u.a.w.b_2 request_builder = ApiHelper.b(url);
                    e.u.a.p_2.b_2 headers = request_builder.c;
                    final String headerKey = "Authorization";
                    headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
                    headers.b(headerKey);
                    headers.a.add(headerKey);
                    final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
                    headers.a.add(trim);
                    String str = "Token";
                    String token = accessToken;
                    e.u.a.p_2.b_2 headers2 = request_builder.c;
                    headers2.c(str, token);
                    headers2.b(str);
                    headers2.a.add(str);
                    headers2.a.add(token.trim());
                    String value = "application/x-www-form-urlencoded";
                    e.u.a.p_2.b_2 headers3 = request_builder.c;
                    headers3.c("Content-Type", value);
                    headers3.b("Content-Type");
                    final List<String> arrayList = headers3.a;
                    arrayList.add("Content-Type");
                    final String trim2 = value.trim();
                    arrayList.add(trim2);
                    final String str2 = "POST";
                    request_builder.a(str2, requestBody);
                    e.u.a.w request = request_builder.a();
                    e.u.a.e_2 call = new e.u.a.e_2(client, request);
                    call.a(new WorkDetailsUpdatedRunnable(ChatHostFragment.this, strProfession, str_income), false);
                    // The sheet closes right after the request call is made, without waiting for
                    // its result.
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
        // All inputs start disabled so the sheet shows the other user's work details without
        // editing.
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
        // This is the same btnNext that received the save listener above; hiding it makes the
        // sheet read-only as it opens.
        Button button = (Button) view.findViewById(R.id.btnNext);
        button.setVisibility(View.GONE);
        // Closing through the icon clears isWorkCardOpen straight away; the dismiss listener below
        // clears it for every other way the sheet goes away.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                isWorkCardOpen = false;
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isWorkCardOpen = false;
            }
        });
        bottomSheetDialog.setContentView(view);
        AppUtils.expandBottomSheet(bottomSheetDialog, context);
        bottomSheetDialog.show();
        String url = ApiHelper.a(progressIndicator, "https://portal.example/API/V2/", "getWorkDetailsByUserId");
        e.u.a.y requestBody = ApiHelper.a(ApiHelper.a(), e.u.a.t.f, "user_id", userId);
        e.u.a.u client = new e.u.a.u();
        e.u.a.w.b_2 request_builder = ApiHelper.b(url);
        e.u.a.p_2.b_2 headers = request_builder.c;
        final String headerKey = "Authorization";
        headers.c(headerKey, "Bearer API_KEY_PLACEHOLDER");
        headers.b(headerKey);
        headers.a.add(headerKey);
        final String trim = "Bearer API_KEY_PLACEHOLDER".trim();
        headers.a.add(trim);
        String str = "Token";
        String token = accessToken;
        e.u.a.p_2.b_2 headers2 = request_builder.c;
        headers2.c(str, token);
        headers2.b(str);
        headers2.a.add(str);
        headers2.a.add(token.trim());
        String value = "application/x-www-form-urlencoded";
        e.u.a.p_2.b_2 headers3 = request_builder.c;
        headers3.c("Content-Type", value);
        headers3.b("Content-Type");
        final List<String> arrayList = headers3.a;
        arrayList.add("Content-Type");
        final String trim2 = value.trim();
        arrayList.add(trim2);
        final String str2 = "POST";
        request_builder.a(str2, requestBody);
        e.u.a.w request = request_builder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        call.a(new WorkDetailsResponseCallback(ChatHostFragment.this), false);
    }

    /**
     * Holder for rows of view type 1, built from adapter_chat_item_right. It is an inner class
     * because each instance builds its MediaController from the adapter's context.
     */
    public class SenderViewHolder extends RecyclerView.ViewHolder {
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
            // Each holder owns its own MediaController, anchored to its own VideoView.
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
     * Holder for rows of view type 2, built from adapter_chat_item_left; inner for the same reason
     * as SenderViewHolder.
     */
    public class ReceiverViewHolder extends RecyclerView.ViewHolder {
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
            // One MediaController per holder, anchored to this holder's VideoView.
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
