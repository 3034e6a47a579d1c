/*
 * Loads a match's profile through the app's API and Firebase and shows it read only. onCreate
 * reads the session and asks for the match list to get the name, picture and Firebase id. It then
 * looks up the shared chat id, which stays null until that lookup answers; the work card and the
 * chat posts depend on it. The education, family and work cards are bottom sheets filled from
 * per-user endpoints through fillCard. The coffee invite runs from onActivityResult through
 * onSendInvitationResponse into postChatMessage, which shareWorkCard also uses. One loader is
 * handed to every call and closed by the callbacks or by the chat write's completion.
 */
package com.lorneto.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorneto.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.interest.StringFilterAdapter;
import app.listeners.CardSharedCallback;
import app.listeners.MatchFriendAdapterRunnable;
import app.listeners.MatchFriendDialogDismissListener;
import app.listeners.MatchFriendProfileCompleteListener;
import app.listeners.MatchFriendSingleAdapterRunnable;
import app.listeners.MatchProfileActionListener;
import app.listeners.MatchProfileBlockListener;
import app.listeners.MatchProfileCallback;
import app.listeners.MatchProfileDismissListener;
import app.listeners.MatchProfileMenuListener;
import app.listeners.MatchProfileReportListener;
import app.listeners.MatchProfileSelectListener;
import app.listeners.MatchProfileShareListener;
import app.listeners.NoChoiceClickListener;
import app.listeners.ProfileDialogDismissListener;
import app.listeners.ProfileDismissListener;
import app.listeners.YesChoiceClickListener;
import app.media.AppUtils;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

/**
 * The full profile of a match (extra user_id): name and picture from the match list, the about details, and the
 * match's education, family and work cards. The work card opens only once both have shared theirs in the chat
 * (cardShared/isWorkCard, CardSharedCallback). "Invite for a date" sends a coffee date and posts it in the chat.
 */
public class MainMatchFriendProfileViewActivity extends AppCompatActivity {

    /**
     * Request code for the coffee-invite screen; onActivityResult acts only on a result that
     * carries this code.
     */
    public static final int SEND_COFFEE_INVITE = 1;

    /**
     * Tag passed to ApiHelper's error logging and to every JsonCallback.
     */
    public String logTag = "MainMatchFriendProfileViewActivity";
    /**
     * Session values read once in onCreate. The two Firebase ids address the chat list entries in
     * both directions, and loggedUserId is the id written into the work card share list and into
     * each chat message.
     */
    public String loggedUserId, userId, accessToken, loggedUserName, loggedFirebaseId;
    /**
     * friendName starts empty, so card titles read "'s ... Card" if the match list never contains
     * userId. chatId stays null until findChat finds the chat, and invitationId holds the id last
     * returned by the invite screen.
     */
    public String friendName = "", friendFirebaseId, chatId, invitationId;
    /**
     * One progress HUD that every API call receives and that shareWorkCard shows itself; callbacks
     * and the chat write's completion listener close it.
     */
    public KProgressHUD loader;
    public TextView nameText, ageText, locationText, aboutText, heightText, professionText, educationText;
    public ImageView profileImage;

    // The match's education card; the lists feed its autocompletes (MatchFriendAdapterRunnable: schools and
    // institutes, MatchFriendSingleAdapterRunnable: bachelor courses).
    public BottomSheetDialog educationCardDialog;
    /**
     * Reassigned to the views of the newest education card each time showEducationCard runs.
     */
    public AutoCompleteTextView stateAutoComplete, cityAutoComplete2, aboutAutoComplete;
    public StringFilterAdapter removeDialog, blockDialog, nameDialog;
    /**
     * Targets of the three loadNames calls in showEducationCard, read from the schoolname,
     * college_name and course_name fields.
     */
    public List<String> collegeNames = new ArrayList<>();
    public List<String> collegeNameList = new ArrayList<>();
    public List<String> courseList2 = new ArrayList<>();

    // The match's family card: the brother (adult), sister and children counters and the living-with-parents
    // choice (interestsText yes, hobbiesText no).
    public BottomSheetDialog familyCardDialog;
    public TextView interestsText, hobbiesText;
    public String livingWithParents = "";
    public int adultCount, sisterCount, childrenCount;

    // The work card prompt.
    public AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_match_friend_profile_view);

        userId = getIntent().getStringExtra("user_id");
        // The logged-in user comes from the stored session; findChat treats an empty Firebase id
        // as no chat.
        PreferenceStore session = new PreferenceStore(MainMatchFriendProfileViewActivity.this);
        loggedUserId = session.getValue("user_id");
        loggedUserName = session.getValue("userName");
        loggedFirebaseId = session.getValue("userFirebaseID");
        accessToken = session.getValue("token");

        // The launcher icon serves as the HUD's custom view. The HUD can be cancelled by the user
        // and dims the screen by half.
        ImageView imageView = new ImageView(MainMatchFriendProfileViewActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        loader = new KProgressHUD(MainMatchFriendProfileViewActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(imageView)
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        profileImage = (ImageView) findViewById(R.id.imageViewProfilePic);
        nameText = (TextView) findViewById(R.id.textViewFullName);
        ageText = (TextView) findViewById(R.id.textViewAge);
        locationText = (TextView) findViewById(R.id.textViewLocation);
        aboutText = (TextView) findViewById(R.id.textViewAboutName);
        heightText = (TextView) findViewById(R.id.textViewHeight);
        professionText = (TextView) findViewById(R.id.textViewProfession);
        educationText = (TextView) findViewById(R.id.textViewHigherEducation);

        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.linearLayoutAddEducation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEducationCard();
            }
        });
        findViewById(R.id.linearLayoutFamilyCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFamilyCard();
            }
        });
        findViewById(R.id.linearLayoutBusiness).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chat id (findChat has not answered yet, or no chat exists) the tap
                // does nothing. Otherwise the chat's cardShared node is read once and
                // CardSharedCallback handles what comes back.
                if (chatId != null) {
                    FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(chatId)
                            .child("cardShared").addListenerForSingleValueEvent(new CardSharedCallback(MainMatchFriendProfileViewActivity.this));
                }
            }
        });
        findViewById(R.id.btnSendInvitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invite screen gets the match's id, and its result comes back to
                // onActivityResult under SEND_COFFEE_INVITE.
                Intent intent = new Intent(MainMatchFriendProfileViewActivity.this, MainChatSendCoffeeInviteActivity.class);
                intent.putExtra("userFriendID", userId);
                startActivityForResult(intent, SEND_COFFEE_INVITE);
            }
        });

        // The match list request has no body, so the match is found by scanning every entry.
        // findChat can only start here because it needs the match's Firebase id from that entry.
        callApi("getMatchesUserlistById", null, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                JSONArray matches = json.getJSONArray("data");
                // If userId appears more than once, the last entry wins; if it never appears, the
                // name, picture and chat stay unset.
                for (int i = 0; i < matches.length(); i++) {
                    JSONObject match = matches.getJSONObject(i);
                    if (match.getString("user_id").equals(userId)) {
                        friendName = AppUtils.capitalize(match.getString("user_first_name"));
                        nameText.setText(friendName + " " + AppUtils.capitalize(match.getString("user_last_name")));
                        ((TextView) findViewById(R.id.textViewTitle)).setText(friendName);
                        Picasso.with(MainMatchFriendProfileViewActivity.this).load("http://portal.example/" + match.getString("picture1"))
                                .placeholder(R.drawable.no_image_found_holder).error(R.drawable.no_image_found_holder).into(profileImage);
                        // Taken as the raw string, so a JSON null arrives as "null", which
                        // findChat treats as no chat.
                        friendFirebaseId = match.getString("firebaseid");
                        findChat();
                    }
                }
            }
        });
        // Form body with the single field user_id; each per-user endpoint below is sent the same
        // body shape.
        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userId);
        callApi("getAboutDetailsByUserId", body, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // Any success value other than "1" leaves the about section as the layout shows
                // it.
                if (json.getString("success").equals("1")) {
                    showAbout(json);
                }
            }
        });
    }

    /**
     * Age, height and education show only when their "pefer_*" flag is "0", as on the match cards.
     */
    public void showAbout(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        // Age needs the flag at "0" and a real birth date. org.json returns "null" for a JSON
        // null, hence the string check here and on the other fields.
        if (data.getString("pefer_user_birthdate").equals("0") && !data.getString("user_birthdate").equals("null")) {
            try {
                // The date is parsed as yyyy-MM-dd, for example "1990-05-20". calculateAge's
                // getYears gives whole years, shown as "<years> years".
                int years = MainMatchProfileViewAsActivity.calculateAge(new SimpleDateFormat("yyyy-MM-dd")
                        .parse(data.getString("user_birthdate"))).getYears();
                ageText.setText(years + " years");
            } catch (ParseException e) {
                ApiHelper.logError("sam the error in birth date is", e, logTag);
            }
        }
        if (!data.getString("hometown").equals("null")) {
            locationText.setText(data.getString("hometown"));
        }
        if (data.getString("pefer_height").equals("0") && !data.getString("height").equals("null")) {
            heightText.setText(MainMatchProfileViewAsActivity.formatHeightFeetInches(data.getString("height")));
        }
        // profession and education sit beside data, not inside it. optJSONObject returns null when
        // the key is missing or is not an object, so the line is skipped.
        if (json.optJSONObject("profession") != null) {
            professionText.setText(json.getJSONObject("profession").getString("profession"));
        }
        if (data.getString("pefer_qualification").equals("0") && json.optJSONObject("education") != null) {
            educationText.setText(json.getJSONObject("education").getString("school"));
        }
        // answers must be present as an array or getJSONArray throws JSONException. Only the first
        // question and its answer are shown, on two lines.
        JSONArray answers = json.getJSONArray("answers");
        if (answers.length() > 0) {
            aboutText.setText(answers.getJSONObject(0).getString("question_name") + "\n" + answers.getJSONObject(0).getString("answer"));
        }
    }

    /**
     * The chat with the match: chatListMasterTable/<me>/userChatList/<match>/userFirebaseChatMessageID.
     */
    public void findChat() {
        // No lookup happens without both Firebase ids; friendFirebaseId is "null" when the match
        // list held a JSON null.
        if (loggedFirebaseId.equals("") || friendFirebaseId.equals("null")) {
            return;
        }
        // Read once: chatId is set only when the entry exists, otherwise it stays null, which
        // disables the work card tap and the chat post for a coffee invite.
        FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(loggedFirebaseId).child("userChatList")
                .child(friendFirebaseId).child("userFirebaseChatMessageID").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    chatId = snapshot.getValue().toString();
                }
            }

            // A cancelled read leaves chatId as it was.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Builds a new education sheet on every tap, hides its edit and next controls, and shows it at
     * once. The sheet is then filled as the responses arrive.
     */
    public void showEducationCard() {
        educationCardDialog = new BottomSheetDialog(MainMatchFriendProfileViewActivity.this);
        final View view = View.inflate(MainMatchFriendProfileViewActivity.this, R.layout.activity_main_added_education_card, null);
        ((TextView) view.findViewById(R.id.textViewEducationTitle)).setText(friendName + "'s Education Card");
        view.findViewById(R.id.textViewEditEducation).setVisibility(View.GONE);
        view.findViewById(R.id.btnNext).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewClose).setOnClickListener(new MatchFriendDialogDismissListener(MainMatchFriendProfileViewActivity.this));
        stateAutoComplete = view.findViewById(R.id.searchAutoCompleteSchool);
        cityAutoComplete2 = view.findViewById(R.id.searchAutoCompleteUGInstitute);
        aboutAutoComplete = view.findViewById(R.id.searchAutoCompleteUgDegree);
        educationCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(educationCardDialog, MainMatchFriendProfileViewActivity.this);
        educationCardDialog.show();

        // The three name lists load alongside the card's own data. The course request passes
        // "Bachelor", and its list goes to the single-adapter runnable.
        ApiHelper.loadNames(MainMatchFriendProfileViewActivity.this, loader, accessToken, logTag, "getSchoolList", null, collegeNames, "schoolname", new MatchFriendAdapterRunnable(MainMatchFriendProfileViewActivity.this));
        ApiHelper.loadNames(MainMatchFriendProfileViewActivity.this, loader, accessToken, logTag, "getinstitutesList", null, collegeNameList, "college_name", new MatchFriendAdapterRunnable(MainMatchFriendProfileViewActivity.this));
        ApiHelper.loadNames(MainMatchFriendProfileViewActivity.this, loader, accessToken, logTag, "getCourseList", "Bachelor", courseList2, "course_name", new MatchFriendSingleAdapterRunnable(MainMatchFriendProfileViewActivity.this));
        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userId);
        callApi("geteducationdetailsByUserId", body, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // Success "1" shows the filled card; anything else shows the no-data panel.
                boolean found = json.getString("success").equals("1");
                view.findViewById(R.id.linearLayoutEducationNoData).setVisibility(found ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.linearLayoutMainEducationCard).setVisibility(found ? View.VISIBLE : View.GONE);
                if (found) {
                    // ids and keys pair by position: school goes to searchAutoCompleteSchool,
                    // subject to editTextSubject, and so on through others in
                    // editTextOtherDetails.
                    fillCard(view, json.getJSONObject("data"), new int[]{R.id.searchAutoCompleteSchool, R.id.editTextSubject,
                            R.id.editTextCollege, R.id.searchAutoCompleteUgDegree, R.id.searchAutoCompleteUGInstitute,
                            R.id.searchAutoCompletePGDegree, R.id.searchAutoCompletePGInstitute, R.id.editTextOtherDetails},
                            new String[]{"school", "subject", "college", "ug_degree", "ug_institute", "pg_degree", "pg_institute", "others"});
                }
            }
        });
    }

    public void showFamilyCard() {
        familyCardDialog = new BottomSheetDialog(MainMatchFriendProfileViewActivity.this);
        final View view = View.inflate(MainMatchFriendProfileViewActivity.this, R.layout.activity_main_family_card, null);
        ((TextView) view.findViewById(R.id.textViewFamilyCardTitle)).setText(friendName + "'s Family Card");
        view.findViewById(R.id.textViewEditFamily).setVisibility(View.GONE);
        view.findViewById(R.id.btnNext).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewClose).setOnClickListener(new MatchProfileDismissListener(MainMatchFriendProfileViewActivity.this));
        familyCardDialog.setOnDismissListener(new ProfileDismissListener(MainMatchFriendProfileViewActivity.this));
        // Positions 0 to 5 are brother plus and minus, then sister plus and minus, then children
        // plus and minus. Each gets its own listener, and the same array is locked once the data
        // loads.
        final View[] counters = {view.findViewById(R.id.increase), view.findViewById(R.id.decrease), view.findViewById(R.id.increaseSister),
                view.findViewById(R.id.decreaseSister), view.findViewById(R.id.increaseChildren), view.findViewById(R.id.decreaseChildren)};
        counters[0].setOnClickListener(new MatchProfileShareListener(MainMatchFriendProfileViewActivity.this));
        counters[1].setOnClickListener(new MatchProfileActionListener(MainMatchFriendProfileViewActivity.this));
        counters[2].setOnClickListener(new MatchProfileSelectListener(MainMatchFriendProfileViewActivity.this));
        counters[3].setOnClickListener(new MatchProfileMenuListener(MainMatchFriendProfileViewActivity.this));
        counters[4].setOnClickListener(new MatchProfileReportListener(MainMatchFriendProfileViewActivity.this));
        counters[5].setOnClickListener(new MatchProfileBlockListener(MainMatchFriendProfileViewActivity.this));
        interestsText = view.findViewById(R.id.textViewYesParent);
        hobbiesText = view.findViewById(R.id.textViewNoParent);
        interestsText.setOnClickListener(new NoChoiceClickListener(MainMatchFriendProfileViewActivity.this));
        hobbiesText.setOnClickListener(new YesChoiceClickListener(MainMatchFriendProfileViewActivity.this));
        familyCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(familyCardDialog, MainMatchFriendProfileViewActivity.this);
        familyCardDialog.show();

        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userId);
        callApi("getfamilydetailsByUserId", body, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                boolean found = json.getString("success").equals("1");
                view.findViewById(R.id.linearLayoutFamilyNoData).setVisibility(found ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.linearLayoutMainFamilyCard).setVisibility(found ? View.VISIBLE : View.GONE);
                if (found) {
                    JSONObject data = json.getJSONObject("data");
                    fillCard(view, data, new int[]{R.id.editTextAbout, R.id.editTextFatherOccupation, R.id.editTextMotherOccupation,
                            R.id.editTextBrotherDetails, R.id.editTextSisterDetails, R.id.editTextChildrenDetails},
                            new String[]{"about", "father_occupation", "mother_occupation", "brother_detail", "sister_detail", "children_detail"});
                    // Counts arrive as strings and go through parseCount. For example, brother "2"
                    // gives adultCount 2, while "null" gives 0.
                    adultCount = parseCount(data.getString("brother"));
                    sisterCount = parseCount(data.getString("sister"));
                    childrenCount = parseCount(data.getString("children"));
                    // Written through the dialog's views, so this works only after setContentView
                    // has run above.
                    setCount(familyCardDialog, R.id.integer_number, adultCount);
                    setCount(familyCardDialog, R.id.integer_sister_number, sisterCount);
                    setCount(familyCardDialog, R.id.integer_children_number, childrenCount);
                    // Any value other than "yes" (in any case), including "null", selects the no
                    // choice. The simulated click runs that choice's listener before both choices
                    // are made unclickable.
                    if (data.getString("living_with_parents").equalsIgnoreCase("yes")) {
                        interestsText.performClick();
                    } else {
                        hobbiesText.performClick();
                    }
                    // The match's card is read only.
                    for (View counter : counters) {
                        counter.setClickable(false);
                    }
                    interestsText.setClickable(false);
                    hobbiesText.setClickable(false);
                }
            }
        });
    }

    /**
     * Returns a number only when the whole string is digits: "3" gives 3, while "-1", "2.5",
     * "null" and "" give 0.
     */
    public int parseCount(String count) {
        return count.matches("\\d+") ? Integer.parseInt(count) : 0;
    }

    /**
     * Looks up countId in the given dialog rather than in an inflated view, so the dialog must
     * already have its content.
     */
    public void setCount(Dialog dialog, int countId, int count) {
        ((TextView) dialog.findViewById(countId)).setText("" + count);
    }

    /**
     * The six counter methods share the count fields with the loaded family card. Decrements stop
     * at 0, so 0 stays 0 and 1 goes to 0; increments have no upper limit.
     */
    public void incrementAdultCount(Dialog dialog) {
        adultCount++;
        setCount(dialog, R.id.integer_number, adultCount);
    }

    public void decrementAdultCount(Dialog dialog) {
        if (adultCount != 0) {
            adultCount--;
            setCount(dialog, R.id.integer_number, adultCount);
        }
    }

    public void incrementSisterCount(Dialog dialog) {
        sisterCount++;
        setCount(dialog, R.id.integer_sister_number, sisterCount);
    }

    public void decrementSisterCount(Dialog dialog) {
        if (sisterCount != 0) {
            sisterCount--;
            setCount(dialog, R.id.integer_sister_number, sisterCount);
        }
    }

    public void incrementChildrenCount(Dialog dialog) {
        childrenCount++;
        setCount(dialog, R.id.integer_children_number, childrenCount);
    }

    public void decrementChildrenCount(Dialog dialog) {
        if (childrenCount != 0) {
            childrenCount--;
            setCount(dialog, R.id.integer_children_number, childrenCount);
        }
    }

    /**
     * Both have shared their work cards: the match's card opens.
     */
    public void showSharedWorkCard() {
        // Final so the close button can dismiss it; unlike the other cards it is not kept on the
        // activity.
        final BottomSheetDialog workDialog = new BottomSheetDialog(MainMatchFriendProfileViewActivity.this);
        final View view = View.inflate(MainMatchFriendProfileViewActivity.this, R.layout.activity_main_work_card, null);
        ((TextView) view.findViewById(R.id.textViewWorkCardTitle)).setText(friendName + "'s Work Card");
        // Edit, next, LinkedIn and the profession input are hidden and the income seekbar is
        // disabled, so the sheet only displays.
        for (int id : new int[]{R.id.textViewEditBusiness, R.id.btnNext, R.id.linearLayoutLinkedIn, R.id.editTextProfession}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        view.findViewById(R.id.seekbarIncome1).setEnabled(false);
        view.findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workDialog.dismiss();
            }
        });
        workDialog.setContentView(view);
        AppUtils.expandBottomSheet(workDialog, MainMatchFriendProfileViewActivity.this);
        workDialog.show();

        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userId);
        callApi("getWorkDetailsByUserId", body, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                boolean found = json.getString("success").equals("1");
                view.findViewById(R.id.lineaLayoutNoData).setVisibility(found ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.linearLayoutMainWorkCard).setVisibility(found ? View.VISIBLE : View.GONE);
                if (found) {
                    // Pairs by position like the other cards: profession, organization, location,
                    // designation, income, then others.
                    fillCard(view, json.getJSONObject("data"), new int[]{R.id.searchAutoCompleteProfession, R.id.editTextOrganization,
                            R.id.editTextLocation, R.id.editTextDesignation, R.id.editTextIncome, R.id.editTextOtherDetails},
                            new String[]{"profession", "organization", "location", "designation", "income", "others"});
                }
            }
        });
    }

    /**
     * The user has not shared his work card: Yes shares it (and posts it in the chat), No closes the prompt.
     */
    public void showWorkCard(int layoutRes) {
        // layoutRes must contain textViewTitle, textViewSubTitle, btnYes and btnNo.
        View dialogView = getLayoutInflater().inflate(layoutRes, null);
        ((TextView) dialogView.findViewById(R.id.textViewTitle)).setText("Work Card");
        ((TextView) dialogView.findViewById(R.id.textViewSubTitle)).setText("Please share your work card to view user details");
        // Stored in the progressDialog field, replacing any earlier prompt.
        progressDialog = new AlertDialog.Builder(MainMatchFriendProfileViewActivity.this).setView(dialogView).create();
        Button btnYes = dialogView.findViewById(R.id.btnYes);
        btnYes.setText("Yes");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt closes before sharing starts, so the loader that shareWorkCard shows
                // is left on screen alone.
                progressDialog.dismiss();
                shareWorkCard();
            }
        });
        dialogView.findViewById(R.id.btnNo).setOnClickListener(new ProfileDialogDismissListener(MainMatchFriendProfileViewActivity.this));
        progressDialog.setOnDismissListener(new ProfileDismissListener(MainMatchFriendProfileViewActivity.this));
        progressDialog.show();
    }

    /**
     * Only the user has shared his work card so far.
     */
    public void showNotSharedCard(int layoutRes) {
        View dialogView = getLayoutInflater().inflate(layoutRes, null);
        ((TextView) dialogView.findViewById(R.id.textViewTitle)).setText("Work Card");
        ((TextView) dialogView.findViewById(R.id.textViewSubTitle)).setText(friendName + " has not shared the work card yet");
        progressDialog = new AlertDialog.Builder(MainMatchFriendProfileViewActivity.this).setView(dialogView).create();
        Button btnYes = dialogView.findViewById(R.id.btnYes);
        // Yes becomes a single OK button and No is hidden, so there is one way to close.
        btnYes.setText("OK");
        btnYes.setOnClickListener(new ProfileDialogDismissListener(MainMatchFriendProfileViewActivity.this));
        dialogView.findViewById(R.id.btnNo).setVisibility(View.GONE);
        progressDialog.show();
    }

    /**
     * Adds the user to the chat's comma-separated isWorkCard list and posts the share message. It
     * needs a non-null chatId; in this class it is reached from the work card prompt, whose tap
     * checks chatId first.
     */
    public void shareWorkCard() {
        loader.show();
        final DatabaseReference cardShared = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable")
                .child(chatId).child("cardShared").child("isWorkCard");
        cardShared.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing node reads as "". Splitting it yields one empty token, which no user
                // id matches.
                String sharedBy = snapshot.getValue() == null ? "" : snapshot.getValue().toString();
                // Ids are compared as whole tokens, so "142" does not count as "42". Example: ""
                // becomes "42", "17" becomes "17,42", and "17,42" is left as it is.
                if (!Arrays.asList(sharedBy.split(",")).contains(loggedUserId)) {
                    cardShared.setValue(sharedBy.equals("") ? loggedUserId : sharedBy + "," + loggedUserId);
                }
                // The message is posted even when the user was already listed. The loader stays up
                // until the chat write completes.
                postChatMessage(AppUtils.capitalize(loggedUserName) + " Shared Work Card", "2", "");
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a cancelled read nothing is written or posted, and the loader closes.
                loader.dismiss();
            }
        });
    }

    /**
     * Adds a doc message of the user to the chat with the match (as MainChatMessageActivity.sendChatMessage does);
     * the loader closes when it is stored.
     */
    public void postChatMessage(String title, String docType, String invitationID) {
        // One millisecond timestamp is used for the message and for both chat list entries, so
        // they all agree.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // All flags are stored as strings. docType marks the kind of message: "2" comes from
        // shareWorkCard and "5" from onSendInvitationResponse.
        HashMap<String, Object> mapMessage = new HashMap<String, Object>();
        mapMessage.put("message", title);
        mapMessage.put("user", loggedFirebaseId);
        mapMessage.put("isMedia", "false");
        mapMessage.put("isVideo", "false");
        mapMessage.put("invitationID", invitationID);
        mapMessage.put("isMatch", "0");
        mapMessage.put("isImage", "false");
        mapMessage.put("isDoc", "true");
        mapMessage.put("docUserID", loggedUserId);
        mapMessage.put("docType", docType);
        mapMessage.put("docTitle", title);
        mapMessage.put("time", timeStamp);
        mapMessage.put("sender", loggedUserId);
        // push() adds a child with a new generated key, so each message is stored separately. The
        // completion listener is given this activity.
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(chatId).child("chatMessages").push()
                .setValue((Object) mapMessage).addOnCompleteListener(new MatchFriendProfileCompleteListener(MainMatchFriendProfileViewActivity.this));

        // Both users' chat list entries get the same timeStamp. updateChildren changes only that
        // child and leaves the entry's other fields in place.
        HashMap<String, Object> mapTimeStamp = new HashMap<String, Object>();
        mapTimeStamp.put("timeStamp", timeStamp);
        DatabaseReference chatList = FirebaseDatabase.getInstance().getReference("chatListMasterTable");
        chatList.child(loggedFirebaseId).child("userChatList").child(friendFirebaseId).updateChildren(mapTimeStamp);
        chatList.child(friendFirebaseId).child("userChatList").child(loggedFirebaseId).updateChildren(mapTimeStamp);
    }

    /**
     * A coffee date was sent: its details are read back (MatchProfileCallback, onSendInvitationResponse).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored. The invite id is kept in invitationId for the
        // chat post in onSendInvitationResponse.
        if (requestCode == SEND_COFFEE_INVITE && resultCode == RESULT_OK && data != null) {
            invitationId = data.getStringExtra("invitation_id");
            RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "invitation_id", invitationId);
            callApi("getInvitationDetailByID", body, new MatchProfileCallback(MainMatchFriendProfileViewActivity.this));
        }
    }

    /**
     * Shows when the coffee date is and posts it in the chat with the match, where the match answers it.
     */
    public void onSendInvitationResponse(final String response) {
        // The Toast and the loader must be handled on the main thread, so all of the handling is
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("success").equals("1")) {
                        JSONObject data = json.getJSONObject("data");
                        Toast.makeText(MainMatchFriendProfileViewActivity.this, "Invitation Sent for " + data.getString("inviteDate")
                                + " " + data.getString("inviteTime"), Toast.LENGTH_LONG).show();
                        // With a chat, the method returns early and leaves the loader to the chat
                        // write's completion. In every other case, including bad JSON or a success
                        // other than "1", the loader is dismissed below.
                        if (chatId != null) {
                            postChatMessage(AppUtils.capitalize(loggedUserName) + " Sent Coffee Date Invitation", "5", invitationId);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    ApiHelper.logError("robin the error in json we get is", e, logTag);
                }
                loader.dismiss();
            }
        });
    }

    /**
     * Shows each key of data in the view of the same place and makes it read only; "null" values stay empty.
     */
    public void fillCard(View card, JSONObject data, int[] ids, String[] keys) throws JSONException {
        // ids drives the loop, so keys needs at least as many entries. Each id must name an
        // EditText in card; an AutoCompleteTextView counts as one.
        for (int i = 0; i < ids.length; i++) {
            EditText input = card.findViewById(ids[i]);
            // Disabled before the value check, so every listed field is locked even when its key
            // is missing or "null".
            input.setEnabled(false);
            if (data.has(keys[i]) && !data.getString(keys[i]).equals("null")) {
                input.setText(data.getString(keys[i]));
            }
        }
    }

    /**
     * Every request goes through ApiHelper.callApi with the shared loader and the session token.
     * body is null for endpoints without form fields.
     */
    public void callApi(String endpoint, RequestBody body, Callback callback) {
        ApiHelper.callApi(loader, accessToken, endpoint, body, callback);
    }

    /**
     * Not static, so the constructor can pass the activity, its loader and logTag. Each anonymous
     * subclass only supplies onJson.
     */
    public abstract class JsonCallback extends ApiHelper.JsonCallback {
        public JsonCallback() {
            super(MainMatchFriendProfileViewActivity.this, loader, logTag);
        }
    }
}
