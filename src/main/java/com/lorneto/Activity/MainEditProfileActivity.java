package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

import app.interest.HomeActiveChatListAdapter;
import app.interest.HomeInterestAdapter;
import app.interest.InterestListAdapter2;
import app.interest.InterestCardAdapter;
import app.interest.InterestListAdapter;
import app.interest.InterestPickerAdapter;
import app.interest.InterestSelectionAdapter;
import app.interest.SelectableInterestAdapter;
import app.interest.StringFilterAdapter;
import app.listeners.EditProfileAdapterRunnable;
import app.listeners.EditProfileDualAdapterRunnable;
import app.listeners.EditProfileSecondAdapterRunnable;
import app.listeners.EditProfileToastDialogRunnable;
import app.listeners.EditProfileToastRunnable;
import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import app.media.AppUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.util.ApiHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import lib.linkedin.auth.LinkedinAuthHelper;
import lib.linkedin.auth.LinkedinAuthCallback;
import lib.linkedin.auth.token.LinkedinToken;

public class MainEditProfileActivity extends AppCompatActivity {

    /**
     * Shared by the interest and family sheets: showInterestCard and showFamilyCard each rebind it
     * to the btnNext of their own inflated layout, so after both have opened it refers to
     * whichever sheet was opened last.
     */
    public Button updateButton;
    /**
     * Dialog fields are reassigned each time their sheet opens and are read later by the
     * asynchronous handlers. The fallback sheets (educationFallbackDialog, familyCardDialog,
     * workCardDialog) are opened only by a load handler when the server reply is not a success or
     * cannot be parsed.
     */
    public BottomSheetDialog educationFallbackDialog;
    public BottomSheetDialog familyDialog;
    public BottomSheetDialog familyCardDialog;
    public BottomSheetDialog workDialog;
    public BottomSheetDialog workCardDialog;
    public BottomSheetDialog educationDialog;
    public BottomSheetDialog interestCardDialog;
    /**
     * One grid per interest category, bound in showInterestCard. handleUserInterestResponse passes
     * each of them to AppUtils.setClickableRecursive when the user has no saved interest card.
     */
    public RecyclerView indoorSportsList, outdoorSportsList, adventureList, artList, musicList, danceList, entertainmentList, otherList;
    /**
     * Rebuilt as new lists on every showInterestCard call, then filled from the catalogue reply in
     * handleInterestSportsResponse before the matching adapter is notified. The indoor list is
     * declared separately below with an initial value.
     */
    public List<InterestSubCategory> outdoorSportItems, adventureItems, artItems, musicItems, danceItems, entertainmentItems, otherItems;
    /**
     * Section wrappers for the seven optional categories; handleInterestSportsResponse hides a
     * wrapper and its grid when the catalogue reply has no key for that category.
     */
    public LinearLayout outdoorLayout, adventureLayout, artLayout, musicLayout, danceLayout, entertainmentLayout, otherLayout;
    public LinearLayout interestNoDataLayout;
    /**
     * One adapter per category, each built in showInterestCard from its category's item list, its
     * names list and this activity; every catalogue or selection refresh ends with
     * notifyDataSetChanged on the matching adapter.
     */
    public InterestListAdapter2 indoorAdapter;
    public InterestCardAdapter outdoorAdapter;
    public InterestSelectionAdapter adventureAdapter;
    public InterestListAdapter artAdapter;
    public HomeInterestAdapter musicAdapter;
    public SelectableInterestAdapter danceAdapter;
    public HomeActiveChatListAdapter entertainmentAdapter;
    public InterestPickerAdapter otherAdapter;
    public boolean interestUpdated;
    /**
     * mainMatchLayout is cast to FrameLayout.LayoutParams and stretched to AppUtils.screenHeight()
     * before each sheet is shown, so its parent in activity_main_edit_profile must give it
     * FrameLayout params or the cast throws.
     */
    public LinearLayout mainMatchLayout, editUserInfoLayout, editEducationLayout;
    public LinearLayout businessCardLayout, editFamilyCardLayout, editInterestCardLayout, editQuotesLayout, updateProfilePicLayout, aboutYouLayout;
    public LinearLayout educationCardLayout, educationNoDataLayout;
    public LinearLayout workCardLayout, workNoDataLayout;
    /**
     * Built once in onCreate; every request method passes it to ApiHelper.buildUrl, and every
     * success and failure callback dismisses it before handling the reply.
     */
    public KProgressHUD progressDialog;
    /**
     * accessToken goes out as the Token header on every request; userId is sent only by
     * fetchInterestCard. Both are read once in onCreate, so a later change in the store is not
     * seen until the activity is recreated.
     */
    public PreferenceStore sessionManager;
    public String accessToken;
    public String userId;
    /**
     * Autocomplete inputs and their suggestion lists. showEducationCard, showEducationFallback,
     * showWorkInfoDialog and showWorkCard replace the lists with new empty ones before the
     * matching fetches run, so suggestions from an earlier sheet do not carry over.
     */
    public AutoCompleteTextView schoolInput, ugInstituteInput, pgInstituteInput, ugDegreeInput, pgDegreeInput, professionInput;
    public ArrayList<String> schoolNames, collegeNames, pgInstituteNames, ugDegreeNames, pgDegreeNames, professionNames;
    /**
     * Set on the UI thread after a list reply arrives; the course adapters are created in
     * handlePgCourseResponse and handleUgCourseResponse, and the others through the runnable
     * classes those response handlers post.
     */
    public StringFilterAdapter schoolAdapter;
    public StringFilterAdapter ugInstituteAdapter;
    public StringFilterAdapter professionAdapter;
    public StringFilterAdapter pgInstituteAdapter;
    public StringFilterAdapter ugDegreeAdapter;
    public StringFilterAdapter pgDegreeAdapter;
    /**
     * Work-sheet text fields. showWorkInfoDialog binds otherDetailsInput, while showWorkCard binds
     * fallbackOtherDetailsInput, so each sheet's save button reads the field bound by its own
     * sheet.
     */
    public EditText organizationInput, locationInput, otherDetailsInput;
    public EditText aboutInput, motherOccupationInput, fatherOccupationInput, brotherDetailsInput, sisterDetailsInput, childrenDetailsInput;
    public EditText collegeInput, subjectInput, fallbackOtherDetailsInput;
    public EditText unwindWeekendInput, unwindDayInput;
    /**
     * Stepper controls for the family sheets; each click goes through the add and decrease
     * methods, which rewrite the count text inside the dialog passed to them.
     */
    public TextView increaseBrotherButton, decreaseBrotherButton, increaseSisterButton, decreaseSisterButton, increaseChildrenButton, decreaseChildrenButton;
    /**
     * These texts, not the int counters, are what the family save buttons read and send as br_num,
     * si_num and children.
     */
    public TextView brotherCountText, sisterCountText, childrenCountText;
    /**
     * Two-way toggle for living_with_parents; clicking either one restyles both and writes "yes"
     * or "no" into livingWithParents.
     */
    public TextView yesParentButton, noParentButton;
    public TextView editEducationButton, editBusinessButton, editInterestButton, editFamilyButton;
    public CheckBox linkedInCheckBox;
    public ImageView closeImage;
    public SeekBar incomeSeekBar;
    public View educationCardView, workCardView, familyCardView;
    /**
     * Per-category picked names, kept for the activity's lifetime; showInterestCard clears them,
     * and handleUserInterestResponse refills them from the user's saved card before joining them
     * into the matching interests string.
     */
    public ArrayList<String> indoorNames = new ArrayList<>();
    public ArrayList<String> outdoorNames = new ArrayList<>();
    public ArrayList<String> danceNames = new ArrayList<>();
    public ArrayList<String> adventureNames = new ArrayList<>();
    public ArrayList<String> musicNames = new ArrayList<>();
    public ArrayList<String> artNames = new ArrayList<>();
    public ArrayList<String> entertainmentNames = new ArrayList<>();
    public ArrayList<String> otherNames = new ArrayList<>();
    public List<InterestSubCategory> indoorSportItems = new ArrayList<>();
    /**
     * Education values, overwritten both by the save click (from the inputs) and by
     * handleEducationDetails (from the server), and passed field by field to saveEducation.
     */
    public String schoolName = "", subjectName = "", collegeName = "", ugDegree = "", ugInstitute = "", pgDegree = "", pgInstitute = "";
    public String logTag = "MainEditProfileActivity";
    /**
     * income holds the step the seek-bar listeners write ("0", "5", "10", "15", "20", "35", "50"
     * or "75"). handleWorkResponse first stores the server's form, such as "15.00", which stays
     * until a listener call replaces it.
     */
    public String profession = "", organization = "", location = "", income = "0", otherDetails = "";
    /**
     * Integer backing for the three steppers; the decrease methods stop at 0, the add methods have
     * no upper limit, and handleFamilyResponse resets all three from the server strings.
     */
    public int brotherCount = 0, sisterCount = 0, childrenCount = 0;
    /**
     * Family values exchanged with the server. livingWithParents starts as "1" and becomes "yes"
     * or "no" only through the toggle clicks or the server copy; the three count values are
     * decimal strings such as "2".
     */
    public String motherOccupation = "", fatherOccupation = "", brotherCountValue = "0", sisterCountValue = "0", childrenCountValue = "0",
            livingWithParents = "1", aboutText = "", unwindWeekendValue = "", unwindDayValue = "", brotherDetails = "", sisterDetails = "", childrenDetails = "";
    /**
     * Comma-joined picked names per category, sent as one form part each by saveInterestCard. A
     * category with no broadcast and no saved picks is sent as the empty string.
     */
    public String indoorInterests = "", outdoorInterests = "", adventureInterests = "", artInterests = "", musicInterests = "", danceInterests = "",
            entertainmentInterests = "", otherInterests = "";
    public String fallbackIncome = "0";
    /**
     * Listens for "indoor_interest_object" broadcasts. It replaces indoorInterests with the
     * "indoor_interest_name" extra as a whole rather than appending, so the sender must send the
     * full joined selection each time; the interest update button then posts that value.
     */
    public BroadcastReceiver indoorInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("indoor_interest_id");
            indoorInterests = intent.getStringExtra("indoor_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageIndoorReceiver we get is"), indoorInterests, logTag);
        }
    };
    /**
     * Same pattern for "outdoor_interest_object": the "outdoor_interest_name" extra becomes
     * outdoorInterests, which saveInterestCard sends as the outdoor_sports[] part.
     */
    public BroadcastReceiver outdoorInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("outdoor_interest_id");
            outdoorInterests = intent.getStringExtra("outdoor_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageOutdoorReceiver list we get is"), outdoorInterests, logTag);
        }
    };
    /**
     * Handles "adventure_interest_object"; the "adventure_interest_name" extra overwrites
     * adventureInterests, which is posted as the adventure[] part.
     */
    public BroadcastReceiver adventureInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("adventure_interest_id");
            adventureInterests = intent.getStringExtra("adventure_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageAdventureReceiver list we get is"), adventureInterests, logTag);
        }
    };
    /**
     * Handles "art_interest_object"; the received name string replaces artInterests and is later
     * posted as the art[] part.
     */
    public BroadcastReceiver artInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("art_interest_id");
            artInterests = intent.getStringExtra("art_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageArtReceiver list we get is"), artInterests, logTag);
        }
    };
    /**
     * Handles "music_interest_object"; the "music_interest_name" extra replaces musicInterests,
     * posted as the music[] part.
     */
    public BroadcastReceiver musicInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("music_interest_id");
            musicInterests = intent.getStringExtra("music_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageMusicReceiver list we get is"), musicInterests, logTag);
        }
    };
    /**
     * Handles "dance_interest_object"; the "dance_interest_name" extra replaces danceInterests,
     * posted as the dance[] part.
     */
    public BroadcastReceiver danceInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("dance_interest_id");
            danceInterests = intent.getStringExtra("dance_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageDanceReceiver we get is"), danceInterests, logTag);
        }
    };
    /**
     * Handles "entertainment_interest_object"; the name extra replaces entertainmentInterests,
     * which saveInterestCard passes on for the entertainment[] part.
     */
    public BroadcastReceiver entertainmentInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("entertainment_interest_id");
            entertainmentInterests = intent.getStringExtra("entertainment_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageEntertainmentReceiver list we get is"), entertainmentInterests, logTag);
        }
    };
    /**
     * Handles "other_interest_object"; the name extra replaces otherInterests, which
     * saveInterestCard passes on for the other[] part.
     */
    public BroadcastReceiver otherInterestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("other_interest_id");
            otherInterests = intent.getStringExtra("other_interest_name");
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest mMessageOtherReceiver list we get is"), otherInterests, logTag);
        }
    };

    /**
     * Stops at zero: a click at 1 shows "0", and a click at 0 changes neither the counter nor the
     * text. The dialog argument says which family sheet's count text to update.
     */
    public void decreaseBrotherCount(Dialog dialog) {
        if(brotherCount != 0) {
            brotherCount--;
            showBrotherCount(dialog, brotherCount);
        }
    }

    /**
     * Posts the interest card as a multipart form: the two unwind texts plus one part per
     * category, each holding that category's comma-joined names (for example "Chess,Carrom") as a
     * single value even though the part names end in []. A reply that reaches
     * handleInterestInsertResponse closes the interest sheet; a network failure only logs, so the
     * sheet stays open.
     */
    public void saveInterestCard(String strUnwindWeekend, String strUnwindWeekendDay, String strFavouriteIndoorSport,
                                 String strFavouriteOutdoorSport, String strFavouriteAdventureActivity, String strFavouriteArt,
                                 String strFavouriteMusic, String strFavouriteDance, String strFavouriteEntertainment, String strFavouriteOther) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "userInterestCardDetails");
        ApiHelper.logDebug("robin the interest strUserUnwindWeekend json body have is", strUnwindWeekend, logTag);
        ApiHelper.logDebug("robin the interest strUserUnwindDay json body have is", strUnwindWeekendDay, logTag);
        ApiHelper.logDebug("robin the interest strUserIndoorSports json body have is ", strFavouriteIndoorSport, logTag);
        ApiHelper.logDebug("robin the interest strUserOutdoorSports json body have is ", strFavouriteOutdoorSport, logTag);
        ApiHelper.logDebug("robin the interest strUserAdventure json body have is ", strFavouriteAdventureActivity, logTag);
        ApiHelper.logDebug("robin the interest strUserArt json body have is ", strFavouriteArt, logTag);
        ApiHelper.logDebug("robin the interest strUserMusic json body have is ", strFavouriteMusic, logTag);
        ApiHelper.logDebug("robin the interest strUserDance json body have is ", strFavouriteDance, logTag);
        ApiHelper.logDebug("robin the interest strUserEntertainment json body have is ", strFavouriteEntertainment, logTag);
        Log.d(logTag, "robin the interest strUserOtherInterest json body have is " + strFavouriteOther);
        new JSONObject();
        // The order of the parts follows the order of the addFormDataPart calls; the last two
        // name/value pairs are handed to ApiHelper.buildFormBody together with the builder.
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("unwind_weekend", strUnwindWeekend);
        formBodyBuilder.addFormDataPart("unwind_day", strUnwindWeekendDay);
        formBodyBuilder.addFormDataPart("indoor_sports[]", strFavouriteIndoorSport);
        formBodyBuilder.addFormDataPart("outdoor_sports[]", strFavouriteOutdoorSport);
        formBodyBuilder.addFormDataPart("adventure[]", strFavouriteAdventureActivity);
        formBodyBuilder.addFormDataPart("art[]", strFavouriteArt);
        formBodyBuilder.addFormDataPart("music[]", strFavouriteMusic);
        formBodyBuilder.addFormDataPart("dance[]", strFavouriteDance);
        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "entertainment[]", strFavouriteEntertainment, "other[]", strFavouriteOther);
        // The client comes from ApiHelper, which also receives the finished body and a log prefix.
        OkHttpClient httpClient = ApiHelper.logBodyAndCreateClient(formBody, ApiHelper.newStringBuilder("robin the partner json body have is"), logTag);
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        // The Token header carries the session token from PreferenceStore; the fixed Authorization
        // header goes with it on every request in this class.
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // the reply handler moves the dialog dismissal onto the UI thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // The body can be read only once, so it is turned into a string here and passed on
                // rather than read again later.
                handleInterestInsertResponse(response.body().string());
            }
        });
    }

    /**
     * Same floor-at-zero rule as the brother stepper, applied to sisterCount and the sister count
     * text of the given dialog.
     */
    public void decreaseSisterCount(Dialog dialog) {
        if(sisterCount != 0) {
            sisterCount--;
            showSisterCount(dialog, sisterCount);
        }
    }

    /**
     * No upper limit: each click adds one, so three clicks from 0 show "3". The text is set inside
     * the passed dialog, which must hold the integer_number view.
     */
    public void addBrotherCount(Dialog dialog) {
        brotherCount++;
        showBrotherCount(dialog, brotherCount);
    }

    /**
     * Raises childrenCount by one and writes it into that dialog's integer_children_number text.
     */
    public void addChildrenCount(Dialog dialog) {
        childrenCount++;
        showChildrenCount(dialog, childrenCount);
    }

    /**
     * Loads the user's saved interest picks by user_id. handleInterestSportsResponse calls it only
     * after the catalogue lists are filled, so the picks arrive after the grids have items to
     * match against.
     */
    public void fetchInterestCard() {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getuserInterestCardDetails");
        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("user_id", userId);
        RequestBody formBody = formBodyBuilder.build();
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        // The reply goes to handleUserInterestResponse, which does its own runOnUiThread before
        // touching the grids.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleUserInterestResponse(response.body().string());
            }
        });
    }

    /**
     * Fetches the saved work card with only the headers, built through
     * ApiHelper.setHeaderAndBuild; the Token header is what identifies the user here, because no
     * user_id is sent.
     */
    public void fetchWorkDetails() {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getuserWorkDetails");
        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleWorkResponse(response.body().string());
            }
        });
    }

    /**
     * Needs "success" equal to "1" and a non-empty "data" array. Each item's college_name is
     * appended to both collegeNames and pgInstituteNames, so the UG and PG institute lists receive
     * the same entries. The lists are filled on the worker thread, and only the adapter step is
     * posted to the UI thread. An empty array posts nothing; a JSON error is only logged.
     */
    public void handleInstituteResponse(String json) {
        ApiHelper.logDebug("robin the response pg institute name json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray.length() > 0) {
                    for(int t = 0; t < dataArray.length(); t++) {
                        String strCollege = dataArray.getJSONObject(t).getString("college_name");
                        collegeNames.add(strCollege);
                        pgInstituteNames.add(strCollege);
                    }
                    runOnUiThread(new EditProfileDualAdapterRunnable(this));
                }
            }
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the json error is ", ex, logTag);
        }
    }

    /**
     * The "message" key must exist: if it is missing, the JSONException skips the dismissal and
     * the interest sheet stays open. The message text itself is read but not shown.
     */
    public void handleInterestInsertResponse(String json) {
        ApiHelper.logDebug("robin the response we get in intereset insert json is", json, logTag);
        try {
            new JSONObject(json).getString("message");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isShowing is checked because the user may already have closed the sheet with
                    // the close icon while the request was in flight.
                    if (interestCardDialog.isShowing()) {
                        interestCardDialog.dismiss();
                    }
                }
            });
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Fills the category grids from the catalogue reply, entirely on the UI thread because it
     * changes adapters and view visibility. Each entry becomes an unselected InterestSubCategory
     * made from its id, subcategory_name, icon1 and icon2.
     */
    public void handleInterestSportsResponse(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the response setInterestCard json is"), json, logTag);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.getString("success");
                    // "Indoor Sports" is read without a has() check, so a reply without it throws,
                    // which skips every later category: their lists stay empty and their sections
                    // stay visible.
                    JSONArray indoorArray = jsonObject.getJSONArray("Indoor Sports");
                    for(int i = 0; i < indoorArray.length(); i++) {
                        JSONObject holderObject = indoorArray.getJSONObject(i);
                        String interestId = holderObject.getString("id");
                        String interestName = holderObject.getString("subcategory_name");
                        String outIcon = holderObject.getString("icon1");
                        String inIcon = holderObject.getString("icon2");
                        InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                        indoorSportItems.add(interestSubCategory);
                        // One broadcast per indoor entry, each with indoor_clickable set to
                        // "false"; a catalogue with five indoor entries sends five identical
                        // broadcasts.
                        Intent intent = new Intent("is_indoor_clickable_object");
                        intent.putExtra("indoor_clickable", "false");
                        LocalBroadcastManager.getInstance(MainEditProfileActivity.this).sendBroadcast(intent);
                    }
                    indoorAdapter.notifyDataSetChanged();
                    // The remaining categories are optional: a missing key hides that category's
                    // wrapper and grid instead of failing. For example, a reply with only "Indoor
                    // Sports" and "Art" hides outdoor, adventure, music, dance, entertainment and
                    // other.
                    if(jsonObject.has("Outdoor Sports")) {
                        JSONArray outdoorArray = jsonObject.getJSONArray("Outdoor Sports");
                        for(int i = 0; i < outdoorArray.length(); i++) {
                            JSONObject holderObject = outdoorArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            outdoorSportItems.add(interestSubCategory);
                        }
                        outdoorAdapter.notifyDataSetChanged();
                    }
                    else {
                        outdoorLayout.setVisibility(View.GONE);
                        outdoorSportsList.setVisibility(View.GONE);
                    }
                    if(jsonObject.has("Adventure")) {
                        JSONArray adventureArray = jsonObject.getJSONArray("Adventure");
                        for(int i = 0; i < adventureArray.length(); i++) {
                            JSONObject holderObject = adventureArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            adventureItems.add(interestSubCategory);
                        }
                        adventureAdapter.notifyDataSetChanged();
                    }
                    else {
                        adventureLayout.setVisibility(View.GONE);
                        adventureList.setVisibility(View.GONE);
                    }

                    if(jsonObject.has("Art")) {
                        JSONArray artArray = jsonObject.getJSONArray("Art");
                        for(int i = 0; i < artArray.length(); i++) {
                            JSONObject holderObject = artArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            artItems.add(interestSubCategory);
                        }
                        artAdapter.notifyDataSetChanged();
                    }
                    else {
                        artLayout.setVisibility(View.GONE);
                        artList.setVisibility(View.GONE);
                    }

                    if(jsonObject.has("Music")) {
                        JSONArray musicArray = jsonObject.getJSONArray("Music");
                        for(int i = 0; i < musicArray.length(); i++) {
                            JSONObject holderObject = musicArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            musicItems.add(interestSubCategory);
                        }
                        musicAdapter.notifyDataSetChanged();
                    }
                    else {
                        musicLayout.setVisibility(View.GONE);
                        musicList.setVisibility(View.GONE);
                    }

                    if(jsonObject.has("Dance")) {
                        JSONArray danceArray = jsonObject.getJSONArray("Dance");
                        for(int i = 0; i < danceArray.length(); i++) {
                            JSONObject holderObject = danceArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            danceItems.add(interestSubCategory);
                        }
                        danceAdapter.notifyDataSetChanged();
                    }
                    else {
                        danceLayout.setVisibility(View.GONE);
                        danceList.setVisibility(View.GONE);
                    }

                    if(jsonObject.has("Entertainment")) {
                        JSONArray entertainmentArray = jsonObject.getJSONArray("Entertainment");
                        for(int i = 0; i < entertainmentArray.length(); i++) {
                            JSONObject holderObject = entertainmentArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            entertainmentItems.add(interestSubCategory);
                        }
                        entertainmentAdapter.notifyDataSetChanged();
                    }
                    else {
                        entertainmentLayout.setVisibility(View.GONE);
                        entertainmentList.setVisibility(View.GONE);
                    }

                    if(jsonObject.has("Other")) {
                        JSONArray otherArray = jsonObject.getJSONArray("Other");
                        for(int i = 0; i < otherArray.length(); i++) {
                            JSONObject holderObject = otherArray.getJSONObject(i);
                            String interestId = holderObject.getString("id");
                            String interestName = holderObject.getString("subcategory_name");
                            String outIcon = holderObject.getString("icon1");
                            String inIcon = holderObject.getString("icon2");
                            InterestSubCategory interestSubCategory = new InterestSubCategory(interestId, interestName, outIcon, inIcon, false);
                            otherItems.add(interestSubCategory);
                        }
                        otherAdapter.notifyDataSetChanged();
                    }
                    else {
                        otherLayout.setVisibility(View.GONE);
                        otherList.setVisibility(View.GONE);
                    }
                }
                catch (JSONException ex) {
                    ApiHelper.logError("robin the error json in interest card list is", ex, logTag);
                }
                // Placed after the try/catch, so the user's saved picks are requested even when
                // the catalogue reply failed to parse.
                fetchInterestCard();
            }
        });
    }

    /**
     * Builds and shows the interest sheet right away, binds one three-column grid and adapter per
     * category, then starts the catalogue fetch. The grids fill asynchronously: first the
     * catalogue, then the user's picks through fetchInterestCard.
     */
    public void showInterestCard() {
        interestCardDialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.activity_main_interest_card, null);
        ImageView closeImage = (ImageView)view.findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interestCardDialog.dismiss();
            }
        });
        editInterestButton = (TextView)view.findViewById(R.id.textViewEditInterest);
        editInterestButton.setVisibility(View.GONE);
        unwindWeekendInput = (EditText)view.findViewById(R.id.editTextUnwindWeekend);
        unwindDayInput = (EditText)view.findViewById(R.id.editTextUnwindWeekendDay);
        indoorSportsList = (RecyclerView)view.findViewById(R.id.recyclerViewIndoorSports);
        // New item lists on every open, so entries from an earlier open of the sheet are not shown
        // twice when the catalogue reply appends again.
        indoorSportItems = new ArrayList<>();
        indoorSportItems.clear();
        indoorSportsList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        // The names lists are emptied in place rather than replaced, because the same field
        // objects are handed to the adapters below and refilled by handleUserInterestResponse.
        indoorNames.clear();
        indoorAdapter = new InterestListAdapter2(indoorSportItems, indoorNames, MainEditProfileActivity.this);
        indoorSportsList.setAdapter(indoorAdapter);
        Button nextButton = (Button)view.findViewById(R.id.btnNext);
        outdoorSportsList = (RecyclerView) view.findViewById(R.id.recyclerViewOutdoorSports);
        outdoorSportItems = new ArrayList<>();
        outdoorSportItems.clear();
        outdoorNames.clear();
        outdoorSportsList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        outdoorAdapter = new InterestCardAdapter(outdoorSportItems, outdoorNames, MainEditProfileActivity.this);
        outdoorSportsList.setAdapter(outdoorAdapter);
        adventureList = (RecyclerView) view.findViewById(R.id.recyclerViewAdventure);
        adventureItems = new ArrayList<>();
        adventureItems.clear();
        adventureNames.clear();
        adventureList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        adventureAdapter = new InterestSelectionAdapter(adventureItems, adventureNames, MainEditProfileActivity.this);
        adventureList.setAdapter(adventureAdapter);
        artList = (RecyclerView) view.findViewById(R.id.recyclerViewArt);
        artItems = new ArrayList<>();
        artItems.clear();
        artNames.clear();
        artList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        artAdapter = new InterestListAdapter(artItems, artNames, MainEditProfileActivity.this);
        artList.setAdapter(artAdapter);
        musicList = (RecyclerView) view.findViewById(R.id.recyclerViewMusic);
        musicItems = new ArrayList<>();
        musicItems.clear();
        musicNames.clear();
        musicList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        musicAdapter = new HomeInterestAdapter(musicItems, musicNames, MainEditProfileActivity.this);
        musicList.setAdapter(musicAdapter);
        danceList = (RecyclerView) view.findViewById(R.id.recyclerViewDance);
        danceItems = new ArrayList<>();
        danceItems.clear();
        danceNames.clear();
        danceList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        danceAdapter = new SelectableInterestAdapter(danceItems, danceNames, MainEditProfileActivity.this);
        danceList.setAdapter(danceAdapter);
        entertainmentList = (RecyclerView) view.findViewById(R.id.recyclerViewEntertainment);
        entertainmentItems = new ArrayList<>();
        entertainmentItems.clear();
        entertainmentNames.clear();
        entertainmentList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        entertainmentAdapter = new HomeActiveChatListAdapter(entertainmentItems, entertainmentNames, MainEditProfileActivity.this);
        entertainmentList.setAdapter(entertainmentAdapter);

        otherList = (RecyclerView) view.findViewById(R.id.recyclerViewOther);
        otherItems = new ArrayList<>();
        otherItems.clear();
        otherNames.clear();
        otherList.setLayoutManager(new GridLayoutManager(MainEditProfileActivity.this,3));
        otherAdapter = new InterestPickerAdapter(otherItems, otherNames, MainEditProfileActivity.this);
        otherList.setAdapter(otherAdapter);
        outdoorLayout = (LinearLayout)view.findViewById(R.id.linearLayoutOutDoorMain);
        LinearLayout indoorLayout = (LinearLayout)view.findViewById(R.id.linearLayoutInDoorMain);
        adventureLayout = (LinearLayout)view.findViewById(R.id.linearLayoutAdventureMain);
        artLayout = (LinearLayout)view.findViewById(R.id.linearLayoutArtMain);
        musicLayout = (LinearLayout)view.findViewById(R.id.linearLayoutMusicMain);
        danceLayout = (LinearLayout)view.findViewById(R.id.linearLayoutDanceMain);
        entertainmentLayout = (LinearLayout)view.findViewById(R.id.linearLayoutEntertainmentMain);
        otherLayout = (LinearLayout)view.findViewById(R.id.linearLayoutOtherMain);
        // updateButton is rebound to the same btnNext view as nextButton above; from here on the
        // shared field points at this sheet's button until another sheet rebinds it.
        updateButton = (Button)view.findViewById(R.id.btnNext);
        updateButton.setText("Update Interest Card");
        updateButton.setVisibility(View.VISIBLE);
        interestNoDataLayout = (LinearLayout)view.findViewById(R.id.linearLayoutInterestNoData);
        // The no-data panel is hidden up front; the handlers in this class do not show it again.
        interestNoDataLayout.setVisibility(View.GONE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the weekend answer is required; the weekday answer and every category may
                // be empty. The category strings sent are whatever the broadcasts or the
                // saved-picks reply last stored.
                if(ApiHelper.textEquals(unwindWeekendInput, "")) {
                    unwindWeekendInput.requestFocus();
                    unwindWeekendInput.setError("Tell your matches more about you. Complete the interest card");
                }
                else {
                    unwindWeekendValue = unwindWeekendInput.getText().toString();
                    unwindDayValue = unwindDayInput.getText().toString();
                    saveInterestCard(unwindWeekendValue, unwindDayValue, indoorInterests, outdoorInterests, adventureInterests, artInterests,
                            musicInterests, danceInterests, entertainmentInterests, otherInterests);
                }
            }
        });
        // Stretches the main layout to the full screen height before the sheet opens; the same
        // four steps are repeated before each sheet in this class.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
        params1.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params1);
        interestCardDialog.setContentView(view);
        AppUtils.expandBottomSheet(interestCardDialog, this);
        interestCardDialog.show();
        // Started after show(), so the sheet is visible with empty grids until the catalogue reply
        // arrives.
        fetchInterestSports();
    }

    /**
     * Loads the whole interest catalogue with headers only; the reply goes to
     * handleInterestSportsResponse, which in turn starts fetchInterestCard.
     */
    public void fetchInterestSports() {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getInterestCardSportwithIcon");
        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleInterestSportsResponse(response.body().string());
            }
        });
    }

    /**
     * Needs "success" equal to "1" and a non-empty "data" array; each item's schoolname is
     * appended to the schoolNames field, and only then is the adapter runnable posted to the UI
     * thread.
     */
    public void handleSchoolResponse(String json) {
        ApiHelper.logDebug("robin the response pg course json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray.length() > 0) {
                    for(int t = 0; t < dataArray.length(); t++) {
                        String strSchool = dataArray.getJSONObject(t).getString("schoolname");
                        schoolNames.add(strSchool);
                    }
                    runOnUiThread(new EditProfileAdapterRunnable(this));
                }
            }
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the json error is ", ex, logTag);
        }
    }

    /**
     * On success it copies profession, organization, location, income and others into fields and
     * then fills and shows the work sheet on the UI thread. Any other success value, or any
     * missing key such as "designation", sends the user to the fallback work sheet instead.
     */
    public void handleWorkResponse(String json) {
        ApiHelper.logDebug("robin the response we get in setWorkResponse json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                profession = jsonObject1.getString("profession");
                organization = jsonObject1.getString("organization");
                location = jsonObject1.getString("location");
                jsonObject1.getString("designation");
                income = jsonObject1.getString("income");
                otherDetails = jsonObject1.getString("others");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        professionInput.setText(profession);
                        organizationInput.setText(organization);
                        locationInput.setText(location);
                        otherDetailsInput.setText(otherDetails);
                        workNoDataLayout.setVisibility(View.GONE);
                        workCardLayout.setVisibility(View.VISIBLE);
                        // The work sheet is first shown here, after its fields are filled;
                        // showWorkInfoDialog only prepares it.
                        workDialog.show();
                        // Stored income values map to fixed seek bar positions
                        if(income.equals("0.00")) {
                            incomeSeekBar.setProgress(0);
                        }
                        else if(income.equals("5.00")) {
                            incomeSeekBar.setProgress(10);
                        }
                        else if(income.equals("10.00")) {
                            incomeSeekBar.setProgress(23);
                        }
                        else if(income.equals("15.00")) {
                            // With the listener from showWorkInfoDialog attached, setProgress(36)
                            // re-enters it; 36 falls in the 30-44 band, so income changes from
                            // "15.00" to "15". A stored value other than these eight strings
                            // leaves both the bar and income untouched.
                            incomeSeekBar.setProgress(36);
                        }
                        else if(income.equals("20.00")) {
                            incomeSeekBar.setProgress(50);
                        }
                        else if(income.equals("35.00")) {
                            incomeSeekBar.setProgress(65);
                        }
                        else if(income.equals("50.00")) {
                            incomeSeekBar.setProgress(80);
                        }
                        else if(income.equals("75.00")) {
                            incomeSeekBar.setProgress(100);
                        }
                    }
                });
            }
            else {
                // A non-success reply means there is no saved work card, so the empty sheet is
                // closed if it is up and showWorkCard opens a blank one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (workDialog.isShowing()) {
                            workDialog.dismiss();
                        }
                        showWorkCard();
                    }
                });
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        catch (JSONException ex) {
            // A malformed reply is handled like a missing card: the primary sheet is dismissed and
            // the blank work sheet is opened.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    workDialog.dismiss();
                    showWorkCard();
                }
            });
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Builds the landing screen: it sets up the progress HUD, reads the session token and user id,
     * registers the eight interest receivers, and wires each section row either to a bottom sheet
     * in this class or to another activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit_profile);
        mainMatchLayout = (LinearLayout)findViewById(R.id.lineaLayoutMainMatch);
        closeImage = (ImageView)findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editEducationLayout = (LinearLayout)findViewById(R.id.linearLayoutEducationCard);
        Point size = new Point();
        WindowManager windowManager = getWindowManager();
        int currentAPIVersion = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(size);
        int measuredWidth = size.x;
        int measuredHeight = size.y;
        ImageView mIcon = new ImageView(this);
        mIcon.setBackgroundResource(R.mipmap.ic_launcher);
        // The HUD uses the launcher icon as its spinner view on a white window with 0.5 dim, and
        // it is cancellable. It is shown and dismissed right away, so it is hidden when onCreate
        // ends.
        KProgressHUD pd = new KProgressHUD(this);
        pd.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        pd.setCustomView(mIcon);
        pd.setWindowColor(getResources().getColor(R.color.colorWhite));
        pd.setWindowColor(getResources().getColor(R.color.colorWhite));
        pd.setCancellable(true);
        pd.setAnimationSpeed(2);
        pd.setDimAmount(0.5F);
        pd.show();
        progressDialog = pd;
        progressDialog.dismiss();
        sessionManager = new PreferenceStore(this);
        accessToken = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");
        // Only whether the token exists is logged, never its value.
        Log.d(logTag, ApiHelper.newStringBuilder("robin the access token have is ").append(accessToken != null ? "available" : "missing").toString());
        businessCardLayout = (LinearLayout)findViewById(R.id.linearLayoutEditBussinessCard);
        // The education row opens the education sheet; that sheet appears only once
        // handleEducationDetails gets a success reply, otherwise the fallback sheet opens.
        editEducationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEducationCard();
            }
        });
        // The eight action names registered here must match the broadcasts the interest grids
        // send; onDestroy unregisters the same eight receiver objects.
        LocalBroadcastManager.getInstance(this).registerReceiver(indoorInterestReceiver,
                new IntentFilter("indoor_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(outdoorInterestReceiver,
                new IntentFilter("outdoor_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(adventureInterestReceiver,
                new IntentFilter("adventure_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(artInterestReceiver,
                new IntentFilter("art_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(musicInterestReceiver,
                new IntentFilter("music_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(danceInterestReceiver,
                new IntentFilter("dance_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(entertainmentInterestReceiver,
                new IntentFilter("entertainment_interest_object"));
        LocalBroadcastManager.getInstance(this).registerReceiver(otherInterestReceiver,
                new IntentFilter("other_interest_object"));

        // The business-card row opens the work sheet, whose display likewise waits for the saved
        // work details.
        businessCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWorkInfoDialog();
            }
        });
        editUserInfoLayout = (LinearLayout)findViewById(R.id.linearLayoutEditUserInfo);
        editUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainEditProfileActivity.this, MainUpdateUserInfoActivity.class);
                // On API 21 and above the activity opens with a scene transition; older devices
                // get a plain start. The same split is used for each activity launched from this
                // screen.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainEditProfileActivity.this);
                    startActivity(intent, options.toBundle());
                }
                else {
                    startActivity(intent);
                }
            }
        });
        updateProfilePicLayout = (LinearLayout)findViewById(R.id.linearLayoutUpdateProfilePic);
        updateProfilePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainEditProfileActivity.this, MainUploadProfileImageActivity.class);
                // activity_name tells the opened screen which activity started it; the About You
                // launch below passes the same extra.
                intent.putExtra("activity_name","MainEditProfileActivity");
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainEditProfileActivity.this);
                    startActivity(intent, options.toBundle());
                }
                else {
                    startActivity(intent);
                }
            }
        });
        aboutYouLayout = (LinearLayout)findViewById(R.id.linearLayoutAboutYou);
        aboutYouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainEditProfileActivity.this, MainRegisterUserActivity.class);
                intent.putExtra("activity_name","MainEditProfileActivity");
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainEditProfileActivity.this);
                    startActivity(intent, options.toBundle());
                }
                else {
                    startActivity(intent);
                }
            }
        });
        editFamilyCardLayout = (LinearLayout)findViewById(R.id.linearLayoutEditFamilyCard);
        editFamilyCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFamilyCard();
            }
        });
        // Opens the interest sheet, which unlike the other cards is shown immediately and filled
        // as its replies come in.
        editInterestCardLayout = (LinearLayout)findViewById(R.id.linearLayoutEditInterestCard);
        editInterestCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterestCard();
            }
        });
        editQuotesLayout = (LinearLayout)findViewById(R.id.linearLayoutEditQuotes);
        editQuotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainEditProfileActivity.this, MainEditQuestionAnswerActivity.class);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainEditProfileActivity.this);
                    startActivity(intent, options.toBundle());
                }
                else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Unregisters all eight receivers before super.onDestroy(), so no broadcast can write into the
     * fields of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(indoorInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(outdoorInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adventureInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(artInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(musicInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(danceInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(entertainmentInterestReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otherInterestReceiver);
        super.onDestroy();
    }

    /**
     * Prepares the family sheet and rebinds every shared family field to its views, then fetches
     * the saved card; the sheet is shown only by handleFamilyResponse on success. Each stepper
     * passes familyDialog, so the count texts updated are those in this sheet.
     */
    public void showFamilyCard() {
        familyDialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.activity_main_family_card, null);
        LinearLayout familyCardLayout = (LinearLayout)view.findViewById(R.id.linearLayoutMainFamilyCard);
        LinearLayout familyNoLayout = (LinearLayout)view.findViewById(R.id.linearLayoutFamilyNoData);
        TextView tv2 = (TextView)view.findViewById(R.id.textViewFamilyCardTitle);
        tv2.setText("Family Card");
        ImageView closeImage = (ImageView)view.findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                familyDialog.dismiss();
            }
        });
        aboutInput = (EditText)view.findViewById(R.id.editTextAbout);
        motherOccupationInput = (EditText)view.findViewById(R.id.editTextMotherOccupation);
        fatherOccupationInput = (EditText)view.findViewById(R.id.editTextFatherOccupation);
        brotherDetailsInput = (EditText)view.findViewById(R.id.editTextBrotherDetails);
        sisterDetailsInput = (EditText)view.findViewById(R.id.editTextSisterDetails);
        childrenDetailsInput = (EditText)view.findViewById(R.id.editTextChildrenDetails);
        increaseBrotherButton = (TextView)view.findViewById(R.id.increase);
        decreaseBrotherButton = (TextView)view.findViewById(R.id.decrease);
        increaseSisterButton = (TextView)view.findViewById(R.id.increaseSister);
        decreaseSisterButton = (TextView)view.findViewById(R.id.decreaseSister);
        increaseChildrenButton = (TextView)view.findViewById(R.id.increaseChildren);
        decreaseChildrenButton = (TextView)view.findViewById(R.id.decreaseChildren);
        brotherCountText = (TextView)view.findViewById(R.id.integer_number);
        sisterCountText = (TextView)view.findViewById(R.id.integer_sister_number);
        childrenCountText = (TextView)view.findViewById(R.id.integer_children_number);
        aboutInput = (EditText)view.findViewById(R.id.editTextAbout);
        motherOccupationInput = (EditText)view.findViewById(R.id.editTextMotherOccupation);
        fatherOccupationInput = (EditText)view.findViewById(R.id.editTextFatherOccupation);
        brotherDetailsInput = (EditText)view.findViewById(R.id.editTextBrotherDetails);
        sisterDetailsInput = (EditText)view.findViewById(R.id.editTextSisterDetails);
        childrenDetailsInput = (EditText)view.findViewById(R.id.editTextChildrenDetails);
        updateButton = (Button)view.findViewById(R.id.btnNext);
        updateButton.setText("Update Family Card");
        increaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBrotherCount(familyDialog);
            }
        });
        decreaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseBrotherCount(familyDialog);
            }
        });
        increaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSisterCount(familyDialog);
            }
        });
        decreaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseSisterCount(familyDialog);
            }
        });
        increaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addChildrenCount(familyDialog);
            }
        });
        decreaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseChildrenCount(familyDialog);
            }
        });
        updateButton.setText("Update Family Card");
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // About is the only required field; every other family value may be empty, and
                // saveFamilyCard turns the empty ones into "null".
                if(ApiHelper.textEquals(aboutInput, "")) {
                    aboutInput.requestFocus();
                    aboutInput.setError("Please Insert Valid About");
                }
                else {
                    aboutText = aboutInput.getText().toString();
                    motherOccupation = motherOccupationInput.getText().toString();
                    fatherOccupation = fatherOccupationInput.getText().toString();
                    brotherDetails = brotherDetailsInput.getText().toString();
                    sisterDetails = sisterDetailsInput.getText().toString();
                    childrenDetails = childrenDetailsInput.getText().toString();
                    // The counts are taken from the on-screen texts, which the steppers and
                    // handleFamilyResponse keep equal to the int counters.
                    brotherCountValue = brotherCountText.getText().toString();
                    sisterCountValue = sisterCountText.getText().toString();
                    childrenCountValue = childrenCountText.getText().toString();
                    saveFamilyCard(aboutText, motherOccupation, fatherOccupation, livingWithParents, brotherCountValue, sisterCountValue,
                            childrenCountValue, brotherDetails, sisterDetails, childrenDetails);
                    // The sheet is dismissed as soon as the request is enqueued, without waiting
                    // for the reply.
                    if (familyDialog.isShowing()) {
                        familyDialog.dismiss();
                    }
                }
            }
        });
        yesParentButton = (TextView)view.findViewById(R.id.textViewYesParent);
        noParentButton = (TextView)view.findViewById(R.id.textViewNoParent);
        // The two toggle listeners are mirror images: the clicked side gets the grey background
        // with white text, the other the boxed style with black text, and livingWithParents
        // becomes "no" or "yes".
        noParentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noParentButton.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                noParentButton.setTextColor(getResources().getColor(R.color.white));
                yesParentButton.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                yesParentButton.setTextColor(getResources().getColor(R.color.colorBlack));
                livingWithParents = "no";
            }
        });
        yesParentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesParentButton.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                yesParentButton.setTextColor(getResources().getColor(R.color.white));
                noParentButton.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                noParentButton.setTextColor(getResources().getColor(R.color.colorBlack));
                livingWithParents = "yes";
            }
        });
        editFamilyButton = (TextView)view.findViewById(R.id.textViewEditFamily);
        editFamilyButton.setVisibility(View.GONE);
        // The edit button is hidden above, so this unlock path runs only if something makes it
        // visible again; it re-enables every family input and shows the update button.
        editFamilyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutInput.setEnabled(true);
                motherOccupationInput.setEnabled(true);
                fatherOccupationInput.setEnabled(true);
                brotherDetailsInput.setEnabled(true);
                sisterDetailsInput.setEnabled(true);
                childrenDetailsInput.setEnabled(true);
                brotherCountText.setEnabled(true);
                sisterCountText.setEnabled(true);
                childrenCountText.setEnabled(true);
                increaseBrotherButton.setClickable(true);
                decreaseBrotherButton.setClickable(true);
                increaseSisterButton.setClickable(true);
                decreaseSisterButton.setClickable(true);
                increaseChildrenButton.setClickable(true);
                decreaseChildrenButton.setClickable(true);
                yesParentButton.setClickable(true);
                noParentButton.setClickable(true);
                yesParentButton.setEnabled(true);
                noParentButton.setEnabled(true);
                updateButton.setVisibility(View.VISIBLE);
            }
        });
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
        params1.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params1);
        familyDialog.setContentView(view);
        AppUtils.expandBottomSheet(familyDialog, this);
        // The sheet is not shown here; handleFamilyResponse shows it on a success reply or opens
        // the fallback sheet otherwise.
        fetchFamilyDetails();
    }

    /**
     * Requests the school list; the reply is handled by handleSchoolResponse, which appends to the
     * schoolNames field rather than to the list passed in.
     */
    public void fetchSchools(ArrayList<String> schoolNames2) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getSchoolList");
        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("type", "Master");
        formBodyBuilder.build();
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleSchoolResponse(response.body().string());
            }
        });
    }

    /**
     * Only checks that the reply has a "message" key; a missing key is logged. The family sheet
     * was already dismissed by the save click, so nothing on screen changes.
     */
    public void handleFamilyAddedResponse(String json) {
        ApiHelper.logDebug("robin the response we get in setAddFamilyResponse json is", json, logTag);
        try {
            new JSONObject(json).getString("message");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Looks the count text up by id inside the given dialog, so the dialog must hold the family
     * card layout; for example, 3 is written as "3".
     */
    public final void showBrotherCount(Dialog dialog, int number){
        ((TextView)dialog.findViewById(R.id.integer_number))
                .setText("" + number);
    }

    /**
     * Same lookup as showBrotherCount for the sister count text.
     */
    public final void showSisterCount(Dialog dialog, int number){
        ((TextView)dialog.findViewById(R.id.integer_sister_number))
                .setText("" + number);
    }

    /**
     * Posts the family card as a multipart form. Empty occupation and detail values are replaced
     * with the literal "null", which handleFamilyResponse skips when it fills the form back in.
     * For example, an empty father occupation is sent as "null" and reloads as an empty field.
     * About is sent unchanged because both save buttons require it.
     */
    public void saveFamilyCard(String strAbout, String strMotherOccupation, String strFatherOccupation, String strLivingWithParents,
                               String strTotalBrother, String strTotalSister, String strTotalChildren, String strBrotherDetails,
                               String strSisterDetails, String strChildrenDetails) {
        if(strFatherOccupation.equals("")) {
            strFatherOccupation = "null";
        }
        if(strMotherOccupation.equals("")) {
            strMotherOccupation = "null";
        }
        if(strBrotherDetails.equals("")) {
            strBrotherDetails = "null";
        }
        if(strSisterDetails.equals("")) {
            strSisterDetails = "null";
        }
        if(strChildrenDetails.equals("")) {
            strChildrenDetails = "null";
        }
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "userFamily");
        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("mother_occupation", strMotherOccupation);
        formBodyBuilder.addFormDataPart("father_occupation", strFatherOccupation);
        formBodyBuilder.addFormDataPart("br_num", strTotalBrother);
        formBodyBuilder.addFormDataPart("si_num", strTotalSister);
        formBodyBuilder.addFormDataPart("children", strTotalChildren);
        formBodyBuilder.addFormDataPart("brother_detail", strBrotherDetails);
        formBodyBuilder.addFormDataPart("sister_detail", strSisterDetails);
        formBodyBuilder.addFormDataPart("children_detail", strChildrenDetails);
        formBodyBuilder.addFormDataPart("about", strAbout);
        formBodyBuilder.addFormDataPart("living_with_parents", strLivingWithParents);
        // The sibling-occupation parts are always sent as "no"; the sheet has no inputs for them.
        formBodyBuilder.addFormDataPart("brother_occupation1", "no");
        formBodyBuilder.addFormDataPart("brother_occupation2", "no");
        formBodyBuilder.addFormDataPart("sister_occupation1", "no");
        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "sister_occupation2", "no", "sister_occupation3", "no");
        ApiHelper.logDebug("robin the json param strTotalBrother have is", strTotalBrother, logTag);
        ApiHelper.logDebug("robin the json param strTotalSister have is", strTotalSister, logTag);
        ApiHelper.logDebug("robin the json param strTotalChildren have is", strTotalChildren, logTag);
        ApiHelper.logDebug("robin the json param strBrotherDetails have is", strBrotherDetails, logTag);
        ApiHelper.logDebug("robin the json param strSisterDetails have is", strSisterDetails, logTag);
        ApiHelper.logDebug("robin the json param strChildrenDetails have is", strChildrenDetails, logTag);
        ApiHelper.logDebug("robin the json param strMotherOccupation have is", strMotherOccupation, logTag);
        Log.d(logTag, "robin the json param strFatherOccupation have is" + strFatherOccupation);
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleFamilyAddedResponse(response.body().string());
            }
        });
    }

    /**
     * Requests the designation list; handleDesignationResponse appends to the professionNames
     * field, which the caller has just replaced with the list it passes in.
     */
    public void fetchProfessions(ArrayList<String> professionNameList) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getProfessionList");
        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("type", "Master");
        formBodyBuilder.build();
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleDesignationResponse(response.body().string());
            }
        });
    }

    /**
     * Prepares the education sheet: it replaces the four suggestion lists, starts the school,
     * institute, UG course and PG course fetches in parallel, then starts the saved-details fetch.
     * The sheet is shown only when that last reply succeeds; the list replies can arrive in any
     * order.
     */
    public void showEducationCard() {
        educationDialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.activity_main_added_education_card, null);
        TextView tv4 = (TextView)view.findViewById(R.id.textViewEducationTitle);
        tv4.setText("Education Card");
        educationCardLayout = (LinearLayout)view.findViewById(R.id.linearLayoutMainEducationCard);
        educationNoDataLayout = (LinearLayout)view.findViewById(R.id.linearLayoutEducationNoData);
        ImageView closeImage = (ImageView)view.findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                educationDialog.dismiss();
            }
        });
        collegeInput = (EditText)view.findViewById(R.id.editTextCollege);
        subjectInput = (EditText)view.findViewById(R.id.editTextSubject);
        ugDegreeInput = (AutoCompleteTextView)view.findViewById(R.id.searchAutoCompleteUgDegree);
        ugDegreeNames = new ArrayList<>();
        pgDegreeInput = (AutoCompleteTextView)view.findViewById(R.id.searchAutoCompletePGDegree);
        pgDegreeNames = new ArrayList<>();
        schoolInput = (AutoCompleteTextView)view.findViewById(R.id.searchAutoCompleteSchool);
        schoolNames = new ArrayList<>();
        ugInstituteInput = (AutoCompleteTextView)view.findViewById(R.id.searchAutoCompleteUGInstitute);
        collegeNames = new ArrayList<>();
        pgInstituteInput = (AutoCompleteTextView)view.findViewById(R.id.searchAutoCompletePGInstitute);
        pgInstituteNames = new ArrayList<>();
        editEducationButton = (TextView)view.findViewById(R.id.textViewEditEducation);
        editEducationButton.setVisibility(View.GONE);
        fetchSchools(schoolNames);
        fetchInstitutes(collegeNames);
        fetchUgCourses(ugDegreeNames);
        fetchPgCourses(pgDegreeNames);
        final Button saveButton = (Button) view.findViewById(R.id.btnNext);
        saveButton.setText("Update Education Card");
        editEducationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schoolInput.setEnabled(true);
                collegeInput.setEnabled(true);
                subjectInput.setEnabled(true);
                ugDegreeInput.setEnabled(true);
                ugInstituteInput.setEnabled(true);
                pgDegreeInput.setEnabled(true);
                pgInstituteInput.setEnabled(true);
                saveButton.setVisibility(View.VISIBLE);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schoolName = schoolInput.getText().toString();
                subjectName = subjectInput.getText().toString();
                ugDegree = ugDegreeInput.getText().toString();
                collegeName = collegeInput.getText().toString();
                ugInstitute = ugInstituteInput.getText().toString();
                pgDegree = pgDegreeInput.getText().toString();
                pgInstitute = pgInstituteInput.getText().toString();
                // A degree needs its institute; an empty degree needs an empty institute
                if(schoolName.equals("")) {
                    schoolInput.setError("Please Insert School Name");
                    schoolInput.requestFocus();
                }
                else if(ugDegree.equals("")) {
                    if(pgDegree.equals("")) {
                        if(ugInstitute.equals("")) {
                            if(pgInstitute.equals("")) {
                                // The last argument sends an empty others value; the dialog is
                                // passed so the reply handler acts on this sheet.
                                saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationDialog);
                            }
                            else {
                                pgDegreeInput.setError("Please insert institute name");
                                pgDegreeInput.requestFocus();
                            }
                        }
                        else {
                            ugDegreeInput.setError("Please insert institute name");
                            ugDegreeInput.requestFocus();
                        }
                    }
                    else {
                        if(pgInstitute.equalsIgnoreCase("")) {
                            pgInstituteInput.setError("Please insert institute name");
                            pgInstituteInput.requestFocus();
                        }
                        else {
                            saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationDialog);
                        }
                    }
                }
                else if(ugInstitute.equalsIgnoreCase("")) {
                    ugInstituteInput.setError("Please insert institute name");
                    ugInstituteInput.requestFocus();
                }
                else if(pgDegree.equals("")) {
                    if(pgInstitute.equals("")) {
                        saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationDialog);
                    }
                    else {
                        pgDegreeInput.setError("Please insert institute name");
                        pgDegreeInput.requestFocus();
                    }
                }
                else if(pgInstitute.equalsIgnoreCase("")) {
                    pgInstituteInput.setError("Please insert institute name");
                    pgInstituteInput.requestFocus();
                }
                else {
                    saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationDialog);
                }
            }
        });
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
        params1.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params1);
        educationDialog.setContentView(view);
        AppUtils.expandBottomSheet(educationDialog, this);
        fetchEducationDetails();
    }

    /**
     * Requests courses of type Bachelor; the list argument is carried into handleUgCourseResponse,
     * which appends to that same list and builds the UG adapter over it.
     */
    public void fetchUgCourses(final ArrayList<String> ugDegreeNames2) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getCourseList");
        RequestBody formBody = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "type", "Bachelor");
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.get();
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleUgCourseResponse(ugDegreeNames2, response.body().string());
            }
        });
    }

    /**
     * On success it copies the family fields, fills the sheet on the UI thread and shows it if it
     * is not already showing. A non-success reply or a JSON error closes the sheet and opens the
     * fallback family sheet.
     */
    public void handleFamilyResponse(String json) {
        ApiHelper.logDebug("robin the response we get in setFamilyResponse json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                aboutText = jsonObject1.getString("about");
                livingWithParents = jsonObject1.getString("living_with_parents");
                fatherOccupation = jsonObject1.getString("father_occupation");
                motherOccupation = jsonObject1.getString("mother_occupation");
                // The three detail keys are optional; when one is absent its field keeps its
                // previous value, which starts as the empty string.
                if (jsonObject1.has("brother_detail")) {
                    brotherDetails = jsonObject1.getString("brother_detail");
                }
                if (jsonObject1.has("sister_detail")) {
                    sisterDetails = jsonObject1.getString("sister_detail");
                }
                if (jsonObject1.has("children_detail")) {
                    childrenDetails = jsonObject1.getString("children_detail");
                }
                // The three counts are read without has() checks, so a missing count key sends the
                // user to the fallback sheet through the catch block.
                brotherCountValue = jsonObject1.getString("brother");
                sisterCountValue = jsonObject1.getString("sister");
                childrenCountValue = jsonObject1.getString("children");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aboutInput.setText(aboutText);
                        if (!motherOccupation.equals("null")) {
                            motherOccupationInput.setText(motherOccupation);
                        }
                        if (!fatherOccupation.equals("null")) {
                            fatherOccupationInput.setText(fatherOccupation);
                        }
                        if (!brotherDetails.equals("null")) {
                            brotherDetailsInput.setText(brotherDetails);
                        }
                        if (!sisterDetails.equals("null")) {
                            sisterDetailsInput.setText(sisterDetails);
                        }
                        if (!childrenDetails.equals("null")) {
                            childrenDetailsInput.setText(childrenDetails);
                        }
                        brotherCountText.setText(brotherCountValue);
                        // Integer.parseInt needs a plain decimal string such as "2"; it runs
                        // inside the posted runnable, outside the try block that catches
                        // JSONException.
                        brotherCount = Integer.parseInt(brotherCountValue);
                        sisterCountText.setText(sisterCountValue);
                        sisterCount = Integer.parseInt(sisterCountValue);
                        childrenCountText.setText(childrenCountValue);
                        childrenCount = Integer.parseInt(childrenCountValue);
                        // performClick runs the toggle listener, so the colours and
                        // livingWithParents are both set; anything other than "yes", in any case,
                        // selects "no".
                        if (livingWithParents.equalsIgnoreCase("yes")) {
                            yesParentButton.performClick();
                        }
                        else {
                            noParentButton.performClick();
                        }
                        if (!familyDialog.isShowing()) {
                            familyDialog.show();
                        }
                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (familyDialog.isShowing()) {
                            familyDialog.dismiss();
                        }
                        // Opens a blank family sheet that rebinds the shared family fields, so
                        // later saves read from it.
                        showFamilyCardFallback();
                    }
                });
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        catch (JSONException ex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (familyDialog.isShowing()) {
                        familyDialog.dismiss();
                    }
                    showFamilyCardFallback();
                }
            });
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Needs "success" equal to "1" and a non-empty "data" array; each item's designation goes into
     * professionNames before the runnable is posted to the UI thread.
     */
    public void handleDesignationResponse(String json) {
        ApiHelper.logDebug("robin the response pg course json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray.length() > 0) {
                    for(int t = 0; t < dataArray.length(); t++) {
                        String strProfession = dataArray.getJSONObject(t).getString("designation");
                        professionNames.add(strProfession);
                    }
                    runOnUiThread(new EditProfileSecondAdapterRunnable(this));
                }
            }
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the json error is ", ex, logTag);
        }
    }

    /**
     * Prepares the work sheet with the LinkedIn row hidden, starts the profession list fetch, then
     * fetches the saved work details. handleWorkResponse shows the sheet on success or opens
     * showWorkCard instead.
     */
    public void showWorkInfoDialog() {
        workDialog = new BottomSheetDialog(this);
        View workInfoView = View.inflate(this, R.layout.activity_main_work_card, null);
        TextView tvWorkTitle = (TextView)workInfoView.findViewById(R.id.textViewWorkCardTitle);
        tvWorkTitle.setText("Work Card");
        ((LinearLayout)workInfoView.findViewById(R.id.linearLayoutLinkedIn)).setVisibility(View.GONE);
        ImageView closePopup = (ImageView) workInfoView.findViewById(R.id.imageViewClose);
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workDialog.dismiss();
            }
        });
        professionInput = (AutoCompleteTextView)workInfoView.findViewById(R.id.searchAutoCompleteProfession);
        professionNames = new ArrayList<>();
        fetchProfessions(professionNames);
        workCardLayout = (LinearLayout)workInfoView.findViewById(R.id.linearLayoutMainWorkCard);
        workNoDataLayout = (LinearLayout)workInfoView.findViewById(R.id.lineaLayoutNoData);
        workNoDataLayout.setVisibility(View.GONE);
        organizationInput = (EditText)workInfoView.findViewById(R.id.editTextOrganization);
        locationInput = (EditText)workInfoView.findViewById(R.id.editTextLocation);
        otherDetailsInput = (EditText)workInfoView.findViewById(R.id.editTextOtherDetails);
        incomeSeekBar = (SeekBar) workInfoView.findViewById(R.id.seekbarIncome1);
        // Snaps the bar to one of eight stops and stores the matching income step. Bands: 0-9 snap
        // to 0 ("0"), 10-14 to 10 ("5"), 15-29 to 23 ("10"), 30-44 to 36 ("15"), 45-59 to 50
        // ("20"), 60-74 to 65 ("35"), 75-89 to 80 ("50"), 90 and up to 100 ("75"). For example,
        // dragging to 40 lands on 36 and income becomes "15". Each stop lies inside its own band,
        // so the nested setProgress call re-enters this listener on the same stop and goes no
        // further. If a stop or a band edge is moved, keep every stop inside its own band, or the
        // calls will bounce between stops.
        incomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ApiHelper.logValue("robin the seekbar doing is ", progress, logTag);
                // Snap to the fixed income steps
                if(progress <= 9) {
                    seekBar.setProgress(0);
                    income = "0";
                }
                else if(progress < 15) {
                    seekBar.setProgress(10);
                    income = "5";
                }
                else if(progress < 30) {
                    seekBar.setProgress(23);
                    income = "10";
                }
                else if(progress < 45) {
                    seekBar.setProgress(36);
                    income = "15";
                }
                else if(progress < 60) {
                    seekBar.setProgress(50);
                    income = "20";
                }
                else if(progress < 75) {
                    seekBar.setProgress(65);
                    income = "35";
                }
                else if(progress < 90) {
                    seekBar.setProgress(80);
                    income = "50";
                }
                else if(progress >= 90) {
                    seekBar.setProgress(100);
                    income = "75";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        linkedInCheckBox = (CheckBox)workInfoView.findViewById(R.id.checkboxLinkedIn);
        // Checking the box starts LinkedIn authorization; both outcomes are only logged, and
        // unchecking does nothing. The box sits inside the row hidden above.
        linkedInCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if(isChecked) {
                    LinkedinAuthHelper.instance.authorize(MainEditProfileActivity.this, new LinkedinAuthCallback() {
                        @Override
                        public void onSuccess(LinkedinToken token) {
                            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the linkedin token is "), "received", logTag);
                        }

                        @Override
                        public void onFailure(String error) {
                            ApiHelper.logDebug("robin the linkedin failed is ", error, logTag);
                        }
                    });
                }
            }
        });
        final Button saveButton = (Button)workInfoView.findViewById(R.id.btnNext);
        saveButton.setText("Update Education Card");
        saveButton.setVisibility(View.VISIBLE);
        editBusinessButton = (TextView)workInfoView.findViewById(R.id.textViewEditBusiness);
        editBusinessButton.setVisibility(View.GONE);
        editBusinessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                professionInput.setEnabled(true);
                organizationInput.setEnabled(true);
                locationInput.setEnabled(true);
                otherDetailsInput.setEnabled(true);
                saveButton.setVisibility(View.VISIBLE);
            }
        });
        // This text replaces the one set above, so the button shows "Update Work Card".
        saveButton.setText("Update Work Card");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profession is required; organization, location and other details may be empty.
                // income is whatever the seek-bar listener or handleWorkResponse last stored.
                if(professionInput.getText().toString().equals("")) {
                    professionInput.requestFocus();
                    professionInput.setError("Please Insert Valid Profession");
                }
                else {
                    String strProfession = professionInput.getText().toString();
                    String strOrganization = organizationInput.getText().toString();
                    String strLocation = locationInput.getText().toString();
                    String strOtherDetails = otherDetailsInput.getText().toString();
                    // Designation is always sent as an empty string from this sheet.
                    saveWorkInfoDetails(strProfession, strOrganization, income, strLocation, "", strOtherDetails);
                    if (workDialog.isShowing()) {
                        workDialog.dismiss();
                    }
                }
            }
        });
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
        params2.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params2);
        workDialog.setContentView(workInfoView);
        AppUtils.expandBottomSheet(workDialog, this);
        fetchWorkDetails();
    }

    /**
     * Loads the saved education card with headers only; handleEducationDetails decides whether to
     * show the primary sheet or the fallback.
     */
    public void fetchEducationDetails() {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getUserEducationDetails");
        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleEducationDetails(response.body().string());
            }
        });
    }

    /**
     * No upper limit, same as addBrotherCount; updates the sister count text inside the passed
     * dialog.
     */
    public void addSisterCount(Dialog dialog) {
        sisterCount++;
        showSisterCount(dialog, sisterCount);
    }

    /**
     * Requires every data key, including "others", which is read but not kept; a missing key goes
     * to the catch block and opens the fallback sheet. On success the seven fields are copied and
     * the primary sheet is filled and shown on the UI thread.
     */
    public void handleEducationDetails(String json) {
        ApiHelper.logDebug("robin the response we get in setEducationResponse json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                schoolName = jsonObject1.getString("school");
                subjectName = jsonObject1.getString("subject");
                collegeName = jsonObject1.getString("college");
                ugDegree = jsonObject1.getString("ug_degree");
                ugInstitute = jsonObject1.getString("ug_institute");
                pgDegree = jsonObject1.getString("pg_degree");
                pgInstitute = jsonObject1.getString("pg_institute");
                jsonObject1.getString("others");
                educationNoDataLayout.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        schoolInput.setText(schoolName);
                        subjectInput.setText(subjectName);
                        collegeInput.setText(collegeName);
                        ugDegreeInput.setText(ugDegree);
                        ugInstituteInput.setText(ugInstitute);
                        pgDegreeInput.setText(pgDegree);
                        pgInstituteInput.setText(pgInstitute);
                        educationNoDataLayout.setVisibility(View.GONE);
                        educationCardLayout.setVisibility(View.VISIBLE);
                        educationDialog.show();
                    }
                });
            }
            else {
                // A non-success reply closes the primary sheet and opens the fallback education
                // sheet, which has its own layout and save button.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        educationDialog.dismiss();
                        showEducationFallback();
                        educationNoDataLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
        catch (JSONException ex) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    educationDialog.dismiss();
                    showEducationFallback();
                }
            });
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Builds the blank family sheet from the same layout as showFamilyCard and rebinds every
     * shared family field to it, so saves and later handlers now use this sheet. Unlike the
     * primary sheet it is shown at once, with the steppers bound to familyCardDialog.
     */
    public void showFamilyCardFallback() {
        familyCardDialog = new BottomSheetDialog(this);
        familyCardView = View.inflate(this, R.layout.activity_main_family_card, null);
        aboutInput = (EditText)familyCardView.findViewById(R.id.editTextAbout);
        motherOccupationInput = (EditText)familyCardView.findViewById(R.id.editTextMotherOccupation);
        fatherOccupationInput = (EditText)familyCardView.findViewById(R.id.editTextFatherOccupation);
        brotherDetailsInput = (EditText)familyCardView.findViewById(R.id.editTextBrotherDetails);
        sisterDetailsInput = (EditText)familyCardView.findViewById(R.id.editTextSisterDetails);
        childrenDetailsInput = (EditText)familyCardView.findViewById(R.id.editTextChildrenDetails);
        increaseBrotherButton = (TextView)familyCardView.findViewById(R.id.increase);
        decreaseBrotherButton = (TextView)familyCardView.findViewById(R.id.decrease);
        increaseSisterButton = (TextView)familyCardView.findViewById(R.id.increaseSister);
        decreaseSisterButton = (TextView)familyCardView.findViewById(R.id.decreaseSister);
        increaseChildrenButton = (TextView)familyCardView.findViewById(R.id.increaseChildren);
        decreaseChildrenButton = (TextView)familyCardView.findViewById(R.id.decreaseChildren);
        brotherCountText = (TextView)familyCardView.findViewById(R.id.integer_number);
        sisterCountText = (TextView)familyCardView.findViewById(R.id.integer_sister_number);
        childrenCountText = (TextView)familyCardView.findViewById(R.id.integer_children_number);
        editFamilyButton = (TextView)familyCardView.findViewById(R.id.textViewEditFamily);
        editFamilyButton.setVisibility(View.GONE);
        Button button = (Button)familyCardView.findViewById(R.id.btnNext);
        button.setVisibility(View.VISIBLE);
        button.setText("Update Family Card");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                familyCardDialog.dismiss();
            }
        });
        yesParentButton = (TextView)familyCardView.findViewById(R.id.textViewYesParent);
        noParentButton = (TextView)familyCardView.findViewById(R.id.textViewNoParent);
        noParentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noParentButton.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                noParentButton.setTextColor(getResources().getColor(R.color.white));
                yesParentButton.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                yesParentButton.setTextColor(getResources().getColor(R.color.colorBlack));
                livingWithParents = "no";
            }
        });
        yesParentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesParentButton.setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                yesParentButton.setTextColor(getResources().getColor(R.color.white));
                noParentButton.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                noParentButton.setTextColor(getResources().getColor(R.color.colorBlack));
                livingWithParents = "yes";
            }
        });
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
        params1.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params1);
        familyCardDialog.setContentView(familyCardView);
        AppUtils.expandBottomSheet(familyCardDialog, this);
        familyCardDialog.show();
        increaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBrotherCount(familyCardDialog);
            }
        });
        decreaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseBrotherCount(familyCardDialog);
            }
        });
        increaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSisterCount(familyCardDialog);
            }
        });
        decreaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseSisterCount(familyCardDialog);
            }
        });
        decreaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseChildrenCount(familyCardDialog);
            }
        });
        increaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addChildrenCount(familyCardDialog);
            }
        });
        decreaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseChildrenCount(familyCardDialog);
            }
        });
        // This listener replaces the dismiss-only one set earlier on the same button; it validates
        // About, reads every field and count text, posts with saveFamilyCard and closes the sheet.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ApiHelper.textEquals(aboutInput, "")) {
                    aboutInput.requestFocus();
                    aboutInput.setError("Please Insert Valid About");
                }
                else {
                    aboutText = aboutInput.getText().toString();
                    motherOccupation = motherOccupationInput.getText().toString();
                    fatherOccupation = fatherOccupationInput.getText().toString();
                    brotherDetails = brotherDetailsInput.getText().toString();
                    sisterDetails = sisterDetailsInput.getText().toString();
                    childrenDetails = childrenDetailsInput.getText().toString();
                    brotherCountValue = brotherCountText.getText().toString();
                    sisterCountValue = sisterCountText.getText().toString();
                    childrenCountValue = childrenCountText.getText().toString();
                    saveFamilyCard(aboutText, motherOccupation, fatherOccupation, livingWithParents, brotherCountValue, sisterCountValue,
                            childrenCountValue, brotherDetails, sisterDetails, childrenDetails);
                    familyCardDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the saved family card with headers only; the reply goes to handleFamilyResponse, which
     * alone decides which family sheet the user sees.
     */
    public void fetchFamilyDetails() {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getuserfamilydetails");
        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleFamilyResponse(response.body().string());
            }
        });
    }

    /**
     * Both "message" and "success" must be present; the two values go to EditProfileToastRunnable
     * on the UI thread. A missing key is only logged.
     */
    public void handleWorkAddedResponse(String json) {
        ApiHelper.logDebug("robin the response we get in add bussiness json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String messageReview = jsonObject.getString("message");
            String success = jsonObject.getString("success");
            runOnUiThread(new EditProfileToastRunnable(this, messageReview, success));
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Floor at zero, the same as the other two decrease methods.
     */
    public void decreaseChildrenCount(Dialog dialog) {
        if(childrenCount != 0) {
            childrenCount--;
            showChildrenCount(dialog, childrenCount);
        }
    }

    /**
     * Writes the children count into the given dialog's integer_children_number view.
     */
    public final void showChildrenCount(Dialog dialog, int number){
        ((TextView)dialog.findViewById(R.id.integer_children_number))
                .setText("" + number);
    }

    /**
     * Builds the blank education sheet from the activity_main_education_card layout, rebinding
     * every shared education field. It fetches UG courses, PG courses and schools but not
     * institutes, and it posts its own runnable to the UI thread.
     */
    public void showEducationFallback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                educationFallbackDialog = new BottomSheetDialog(MainEditProfileActivity.this);
                educationCardView = View.inflate(MainEditProfileActivity.this, R.layout.activity_main_education_card, null);
                ImageView closeImage = (ImageView) educationCardView.findViewById(R.id.imageViewClose);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        educationFallbackDialog.dismiss();
                    }
                });
                subjectInput = (EditText) educationCardView.findViewById(R.id.editTextSubject);
                collegeInput = (EditText)educationCardView.findViewById(R.id.editTextCollege);
                educationNoDataLayout = (LinearLayout)educationCardView.findViewById(R.id.linearLayoutEducationNoData);
                educationNoDataLayout.setVisibility(View.GONE);
                editEducationButton = (TextView)educationCardView.findViewById(R.id.textViewEditEducation);
                editEducationButton.setVisibility(View.GONE);
                schoolInput = (AutoCompleteTextView)educationCardView.findViewById(R.id.searchAutoCompleteSchool);
                schoolNames = new ArrayList<>();
                ugDegreeInput = (AutoCompleteTextView)educationCardView.findViewById(R.id.searchAutoCompleteUgDegree);
                ugDegreeNames = new ArrayList<>();
                pgDegreeInput = (AutoCompleteTextView)educationCardView.findViewById(R.id.searchAutoCompletePGDegree);
                pgDegreeNames = new ArrayList<>();
                ugInstituteInput = (AutoCompleteTextView)educationCardView.findViewById(R.id.searchAutoCompleteUGInstitute);
                collegeNames = new ArrayList<>();
                pgInstituteInput = (AutoCompleteTextView)educationCardView.findViewById(R.id.searchAutoCompletePGInstitute);
                pgInstituteNames = new ArrayList<>();
                fetchUgCourses(ugDegreeNames);
                fetchPgCourses(pgDegreeNames);
                fetchSchools(schoolNames);
                fallbackOtherDetailsInput = (EditText)educationCardView.findViewById(R.id.editTextOtherDetails);
                Button saveButton = (Button) educationCardView.findViewById(R.id.btnNext);
                saveButton.setText("Update Education Card");
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        schoolName = schoolInput.getText().toString();
                        subjectName = subjectInput.getText().toString();
                        ugDegree = ugDegreeInput.getText().toString();
                        collegeName = collegeInput.getText().toString();
                        ugInstitute = ugInstituteInput.getText().toString();
                        pgDegree = pgDegreeInput.getText().toString();
                        pgInstitute = pgInstituteInput.getText().toString();
                        // Same validation chain as the primary sheet: school is required, and each
                        // degree and its institute must be both filled or both empty.
                        if(schoolName.equals("")) {
                            schoolInput.setError("Please Insert School Name");
                            schoolInput.requestFocus();
                        }
                        else if(ugDegree.equals("")) {
                            if(pgDegree.equals("")) {
                                if(ugInstitute.equals("")) {
                                    if(pgInstitute.equals("")) {
                                        // Passing educationFallbackDialog lets
                                        // handleEducationAddedResponse act on this sheet rather
                                        // than on the primary one.
                                        saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationFallbackDialog);
                                    }
                                    else {
                                        pgDegreeInput.setError("Please insert institute name");
                                        pgDegreeInput.requestFocus();
                                    }
                                }
                                else {
                                    ugDegreeInput.setError("Please insert institute name");
                                    ugDegreeInput.requestFocus();
                                }
                            }
                            else {
                                if(pgInstitute.equalsIgnoreCase("")) {
                                    pgInstituteInput.setError("Please insert institute name");
                                    pgInstituteInput.requestFocus();
                                }
                                else {
                                    saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationFallbackDialog);
                                }
                            }
                        }
                        else if(ugInstitute.equalsIgnoreCase("")) {
                            ugInstituteInput.setError("Please insert institute name");
                            ugInstituteInput.requestFocus();
                        }
                        else if(pgDegree.equals("")) {
                            if(pgInstitute.equals("")) {
                                saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationFallbackDialog);
                            }
                            else {
                                pgDegreeInput.setError("Please insert institute name");
                                pgDegreeInput.requestFocus();
                            }
                        }
                        else if(pgInstitute.equalsIgnoreCase("")) {
                            pgInstituteInput.setError("Please insert institute name");
                            pgInstituteInput.requestFocus();
                        }
                        else {
                            saveEducation(schoolName, subjectName, collegeName, ugDegree, ugInstitute, pgDegree, pgInstitute, "", educationFallbackDialog);
                        }
                    }
                });
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
                params1.height = AppUtils.screenHeight();
                mainMatchLayout.setLayoutParams(params1);
                educationFallbackDialog.setContentView(educationCardView);
                AppUtils.expandBottomSheet(educationFallbackDialog, MainEditProfileActivity.this);
                educationFallbackDialog.show();
            }
        });
    }

    /**
     * Requests courses of type Master through the same course-list endpoint as the UG fetch; only
     * the type part differs.
     */
    public void fetchPgCourses(final ArrayList<String> pgDegreeNames2) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getCourseList");
        RequestBody formBody = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "type", "Master");
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.get();
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handlePgCourseResponse(pgDegreeNames2, response.body().string());
            }
        });
    }

    /**
     * Loads institute names with headers only; handleInstituteResponse fills both the UG and PG
     * institute lists from this single reply.
     */
    public void fetchInstitutes(ArrayList<String> collegeNames2) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "getinstitutesList");
        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", httpRequestBuilder);

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleInstituteResponse(response.body().string());
            }
        });
    }

    /**
     * Appends each item's course_name to the list passed in, then on the UI thread builds the PG
     * adapter from the pgDegreeNames field and attaches it to pgDegreeInput. Needs "success" equal
     * to "1" and a non-empty data array.
     */
    public void handlePgCourseResponse(ArrayList<String> courseNames, String json) {
        ApiHelper.logDebug("robin the response pg course json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray.length() > 0) {
                    for(int t = 0; t < dataArray.length(); t++) {
                        courseNames.add(dataArray.getJSONObject(t).getString("course_name"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pgDegreeAdapter = new StringFilterAdapter(MainEditProfileActivity.this, android.R.layout.simple_dropdown_item_1line,
                                    android.R.id.text1, pgDegreeNames);
                            pgDegreeInput.setAdapter(pgDegreeAdapter);
                            pgDegreeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the json error is ", ex, logTag);
        }
    }

    /**
     * Appends each course_name to courseNames and builds the UG adapter over that same list on the
     * UI thread; an empty or failed reply leaves the input without an adapter.
     */
    public void handleUgCourseResponse(final ArrayList<String> courseNames, String json) {
        ApiHelper.logDebug("robin the response we get in setCourseListResponse json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("success").equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray.length() > 0) {
                    for(int t = 0; t < dataArray.length(); t++) {
                        courseNames.add(dataArray.getJSONObject(t).getString("course_name"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ugDegreeAdapter = new StringFilterAdapter(MainEditProfileActivity.this, android.R.layout.simple_dropdown_item_1line,
                                    android.R.id.text1, courseNames);
                            ugDegreeInput.setAdapter(ugDegreeAdapter);
                            ugDegreeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the json error is ", ex, logTag);
        }
    }

    /**
     * Posts the education card as a multipart form of eight parts. The dialog argument is carried
     * through to handleEducationAddedResponse so the reply closes the sheet that made the request.
     * Both sheets pass an empty others value.
     */
    public void saveEducation(final String strSchool, String strSubject, String strCollege, final String strUgDegree, final String strUgInstitute,
                              final String strPgDegree, final String strPgInstitute, String strOtherDetails, final BottomSheetDialog bottomSheetDialog) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "userEducationDetails");
        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("school", strSchool);
        formBodyBuilder.addFormDataPart("subject", strSubject);
        formBodyBuilder.addFormDataPart("college", strCollege);
        formBodyBuilder.addFormDataPart("ug_degree", strUgDegree);
        formBodyBuilder.addFormDataPart("ug_institute", strUgInstitute);
        formBodyBuilder.addFormDataPart("pg_degree", strPgDegree);
        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "pg_institute", strPgInstitute, "others", strOtherDetails);
        OkHttpClient httpClient = ApiHelper.logBodyAndCreateClient(formBody, ApiHelper.newStringBuilder("robin the partner json body have is"), logTag);
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                if (strPgDegree.equals("") && strUgDegree.equals("")) {
                    strSchool.equals("");
                }
                if (strPgInstitute.equals("") && strUgInstitute.equals("")) {
                    strSchool.equals("");
                }
                // The body is read on the worker thread, and the reply handler moves its UI work
                // onto the main thread.
                handleEducationAddedResponse(response.body().string(), bottomSheetDialog);
            }
        });
    }

    /**
     * Applies the user's saved picks on the UI thread. The two unwind texts are filled unless they
     * are the literal "null", and each category present in the reply replaces its names list and
     * its joined interests string before the adapter is notified. A non-success reply instead
     * makes every grid clickable.
     */
    public void handleUserInterestResponse(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(logTag, "robin the response we get in interest card by user id json is" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    if(jsonObject.getString("success").equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String strUnwindWeekend = dataObject.getString("unwind_weekend");
                        String strUnwindDay = dataObject.getString("unwind_day");
                        if(!strUnwindWeekend.equals("null")) {
                            unwindWeekendInput.setText(strUnwindWeekend);
                        }
                        if(!strUnwindDay.equals("null")) {
                            unwindDayInput.setText(strUnwindDay);
                        }
                        if(jsonObject.has("Indoor Sports")) {
                            JSONArray indoorArray = jsonObject.getJSONArray("Indoor Sports");
                            // An empty array leaves the names list as it was, so a category saved
                            // with no picks keeps whatever names were already there.
                            if(indoorArray.length() > 0) {
                                indoorNames.clear();
                                for(int k = 0; k < indoorArray.length(); k++) {
                                    String subcategory = indoorArray.getJSONObject(k).getString("subcategory");
                                    indoorNames.add(subcategory);
                                    indoorInterests = indoorInterests + "," + subcategory;
                                }
                            }
                            interestUpdated = false;
                            // The joined string replaces the one built in the loop above; for
                            // names "Chess" and "Carrom" it is "Chess,Carrom", with no leading
                            // comma.
                            indoorInterests = TextUtils.join(",", indoorNames);
                            indoorAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Outdoor Sports")) {
                            JSONArray outdoorArray = jsonObject.getJSONArray("Outdoor Sports");
                            if(outdoorArray.length() > 0) {
                                outdoorNames.clear();
                                for(int k = 0; k < outdoorArray.length(); k++) {
                                    outdoorNames.add(outdoorArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            outdoorInterests = TextUtils.join(",", outdoorNames);
                            outdoorAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Adventure")) {
                            JSONArray adventureArray = jsonObject.getJSONArray("Adventure");
                            if(adventureArray.length() > 0) {
                                adventureNames.clear();
                                for(int k = 0; k < adventureArray.length(); k++) {
                                    adventureNames.add(adventureArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            adventureInterests = TextUtils.join(",", adventureNames);
                            adventureAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Art")) {
                            JSONArray artArray = jsonObject.getJSONArray("Art");
                            if(artArray.length() > 0) {
                                artNames.clear();
                                for(int k = 0; k < artArray.length(); k++) {
                                    artNames.add(artArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            artInterests = TextUtils.join(",", artNames);
                            artAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Music")) {
                            JSONArray musicArray = jsonObject.getJSONArray("Music");
                            if(musicArray.length() > 0) {
                                musicNames.clear();
                                for(int k = 0; k < musicArray.length(); k++) {
                                    musicNames.add(musicArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            musicInterests = TextUtils.join(",", musicNames);
                            musicAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Dance")) {
                            JSONArray danceArray = jsonObject.getJSONArray("Dance");
                            if(danceArray.length() > 0) {
                                danceNames.clear();
                                for(int k = 0; k < danceArray.length(); k++) {
                                    danceNames.add(danceArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            danceInterests = TextUtils.join(",", danceNames);
                            danceAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Music")) {
                            JSONArray musicArray = jsonObject.getJSONArray("Music");
                            if(musicArray.length() > 0) {
                                musicNames.clear();
                                for(int k = 0; k < musicArray.length(); k++) {
                                    musicNames.add(musicArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            musicInterests = TextUtils.join(",", musicNames);
                            musicAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Entertainment")) {
                            JSONArray entertainmentArray = jsonObject.getJSONArray("Entertainment");
                            if(entertainmentArray.length() > 0) {
                                entertainmentNames.clear();
                                for(int k = 0; k < entertainmentArray.length(); k++) {
                                    entertainmentNames.add(entertainmentArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            entertainmentInterests = TextUtils.join(",", entertainmentNames);
                            entertainmentAdapter.notifyDataSetChanged();
                        }
                        if(jsonObject.has("Other")) {
                            JSONArray otherArray = jsonObject.getJSONArray("Other");
                            if(otherArray.length() > 0) {
                                otherNames.clear();
                                for(int k = 0; k < otherArray.length(); k++) {
                                    otherNames.add(otherArray.getJSONObject(k).getString("subcategory"));
                                }
                            }
                            otherInterests = TextUtils.join(",", otherNames);
                            otherAdapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        // A non-success reply means the user has no saved card, so every grid,
                        // including each child view, is made clickable through
                        // AppUtils.setClickableRecursive.
                        AppUtils.setClickableRecursive(indoorSportsList, true);
                        AppUtils.setClickableRecursive(outdoorSportsList, true);
                        AppUtils.setClickableRecursive(adventureList, true);
                        AppUtils.setClickableRecursive(artList, true);
                        AppUtils.setClickableRecursive(danceList, true);
                        AppUtils.setClickableRecursive(musicList, true);
                        AppUtils.setClickableRecursive(entertainmentList, true);
                        AppUtils.setClickableRecursive(otherList, true);
                    }
                }
                catch (JSONException ex) {
                    ApiHelper.logError("robin the json error we get is ", ex, logTag);
                }
            }
        });
    }

    /**
     * Both "message" and "success" must be present; they go, together with the sheet that sent the
     * request, to EditProfileToastDialogRunnable on the UI thread.
     */
    public void handleEducationAddedResponse(String json, BottomSheetDialog bottomSheetDialog) {
        ApiHelper.logDebug("robin the response we get in setEducationAddedResponse json is", json, logTag);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String messageReview = jsonObject.getString("message");
            String success = jsonObject.getString("success");
            runOnUiThread(new EditProfileToastDialogRunnable(this, success, bottomSheetDialog, messageReview));
        }
        catch (JSONException ex) {
            ApiHelper.logError("robin the error json in register is", ex, logTag);
        }
    }

    /**
     * Posts the work card as a multipart form with profession, organization, income, location,
     * designation and others. Both callers pass the current income step and an empty designation;
     * the reply goes to handleWorkAddedResponse.
     */
    public void saveWorkInfoDetails(String strProfession, String strOrganization, String strIncome, String strLocation,
                                    String strDesignation, String strDetails) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "userWorkDetails");
        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("profession", strProfession);
        formBodyBuilder.addFormDataPart("organization", strOrganization);
        formBodyBuilder.addFormDataPart("income", strIncome);
        formBodyBuilder.addFormDataPart("location", strLocation);
        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "designation", strDesignation, "others", strDetails);
        OkHttpClient httpClient = ApiHelper.logBodyAndCreateClient(formBody, ApiHelper.newStringBuilder("robin the partner json body have is"), logTag);
        Request.Builder httpRequestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        httpRequestBuilder.header("Token", accessToken);
        httpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequestBuilder.method("POST", formBody);
        Request request = httpRequestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleWorkAddedResponse(response.body().string());
            }
        });
    }

    /**
     * Builds the blank work sheet from the same layout as showWorkInfoDialog and rebinds the
     * shared work fields. Other details come from fallbackOtherDetailsInput, and the sheet is
     * shown at once. Its seek-bar listener uses the same bands and writes the same income field.
     */
    public void showWorkCard() {
        workCardDialog = new BottomSheetDialog(this);
        workCardView = View.inflate(this, R.layout.activity_main_work_card, null);
        organizationInput = (EditText)workCardView.findViewById(R.id.editTextOrganization);
        locationInput = (EditText)workCardView.findViewById(R.id.editTextLocation);
        fallbackOtherDetailsInput = (EditText)workCardView.findViewById(R.id.editTextOtherDetails);
        editBusinessButton = (TextView)workCardView.findViewById(R.id.textViewEditBusiness);
        professionInput = (AutoCompleteTextView)workCardView.findViewById(R.id.searchAutoCompleteProfession);
        professionNames = new ArrayList<>();
        fetchProfessions(professionNames);
        incomeSeekBar = (SeekBar) workCardView.findViewById(R.id.seekbarIncome1);
        incomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ApiHelper.logValue("robin the seekbarIncome1 doing is ", progress, logTag);
                // The range checks repeat the showWorkInfoDialog bands with explicit lower bounds;
                // for example, 12 snaps to 10 and income becomes "5".
                if(progress <= 9) {
                    seekBar.setProgress(0);
                    income = "0";
                }
                else if(progress > 9 && progress < 15) {
                    seekBar.setProgress(10);
                    income = "5";
                }
                else if(progress >= 15 && progress < 30) {
                    seekBar.setProgress(23);
                    income = "10";
                }
                else if(progress >= 30 && progress < 45) {
                    seekBar.setProgress(36);
                    income = "15";
                }
                else if(progress >= 45 && progress < 60) {
                    seekBar.setProgress(50);
                    income = "20";
                }
                else if(progress >= 60 && progress < 75) {
                    seekBar.setProgress(65);
                    income = "35";
                }
                else if(progress >= 75 && progress < 90) {
                    seekBar.setProgress(80);
                    income = "50";
                }
                else if(progress >= 90) {
                    seekBar.setProgress(100);
                    income = "75";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Button button = (Button)workCardView.findViewById(R.id.btnNext);
        editBusinessButton.setVisibility(View.GONE);
        ((ImageView)workCardView.findViewById(R.id.imageViewClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workCardDialog.dismiss();
            }
        });
        // The LinkedIn box is bound here but gets no listener, so checking it in this sheet has no
        // effect.
        linkedInCheckBox = (CheckBox)workCardView.findViewById(R.id.checkboxLinkedIn);
        button.setText("Update Work Card");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(professionInput.getText().toString().equals("")) {
                    professionInput.requestFocus();
                    professionInput.setError("Please Insert Valid Profession");
                }
                else {
                    String strProfession = professionInput.getText().toString();
                    String strOrganization = organizationInput.getText().toString();
                    String strLocation = locationInput.getText().toString();
                    String strOtherDetails = fallbackOtherDetailsInput.getText().toString();
                    // The sheet closes as soon as the request is enqueued; the result is reported
                    // later by EditProfileToastRunnable.
                    saveWorkInfoDetails(strProfession, strOrganization, income, strLocation, "", strOtherDetails);
                    if (workCardDialog.isShowing()) {
                        workCardDialog.dismiss();
                    }
                }
            }
        });
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)mainMatchLayout.getLayoutParams();
        params2.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params2);
        workCardDialog.setContentView(workCardView);
        AppUtils.expandBottomSheet(workCardDialog, this);
        workCardDialog.show();
    }
}
