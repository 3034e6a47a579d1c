/*
 * Renders the session user's profile in a read-only layout and lets the user open work, education,
 * family and interest cards in bottom sheets. onCreate loads the token and user id from
 * PreferenceStore, binds the views and starts two requests; their OkHttp callbacks hand the reply
 * to populateProfile and populateUserImages. Each showXCard method inflates a fresh
 * BottomSheetDialog, disables its inputs and calls a fetch method. The matching populate method
 * parses the reply, switches to the UI thread with runOnUiThread, fills the sheet and only then
 * shows it. All requests share the token field and the progressDialog HUD, and eight local
 * broadcast receivers keep per-category interest strings for the activity's lifetime.
 */
package com.lorneto.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import app.interest.AdventureListAdapter;
import app.interest.InterestCardAdapter3;
import app.interest.InterestCardAdapter5;
import app.interest.InterestCardAdapterC;
import app.interest.IndoorInterestAdapter;
import app.interest.InterestCardAdapter2;
import app.interest.InterestCardAdapter4;
import app.interest.ImageListAdapter;
import app.interest.InterestCardAdapterB;
import app.interest.StringFilterAdapter;
import app.media.AppUtils;
import app.model.AgeCalculator;
import app.model.ImageItem;
import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import lib.linkedin.auth.LinkedinAuthHelper;
import lib.linkedin.auth.LinkedinAuthCallback;
import lib.linkedin.auth.token.LinkedinToken;

/**
 * Nearly all state lives in public fields. The card views are bound only when the matching show
 * method inflates its sheet, so every populate method relies on that show method having run first.
 * Each show call replaces the previous dialog and rebinds the fields, and a late reply acts on
 * whichever sheet is current when it arrives.
 */
public class MainMatchProfileViewAsActivity extends AppCompatActivity {

    public RecyclerView otherImagesRecycler;
    public EditText incomeEditText;
    public TextView noParentLabel;
    public InterestCardAdapter3 artAdapter;
    /**
     * Income bucket as a string. populateWorkCard sets it from the server, e.g. "10.00". Its
     * setProgress call then runs the seek bar listener, which rewrites it to the bucket value of
     * the band it lands in ("10" for progress 23).
     */
    public String income;
    public EditText otherDetailsEditText;
    public TextView editFamilyLabel;
    public InterestCardAdapterC entertainmentAdapter;
    public TextView otherImageLabel;
    public CheckBox linkedInCheckBox;
    public String about;
    public InterestCardAdapter4 otherAdapter;
    public SeekBar incomeSeekBar;
    public LinearLayout workMainLayout;
    /**
     * A new dialog is created on every showEducationCard call. populateEducationCard and
     * handleEducationSaved act on whichever instance this field holds when their reply arrives.
     */
    public BottomSheetDialog educationDialog;
    public AdventureListAdapter adventureAdapter;
    public ImageView profilePicView;
    public LinearLayout workNoDataLayout;
    /**
     * Like the other card dialogs, this one is created by its show method and shown only by its
     * populate method. If the request fails, onFailure just dismisses the HUD and the sheet never
     * appears.
     */
    public BottomSheetDialog workDialog;
    public ImageView userPic1View;
    public LinearLayout educationMainLayout;
    public BottomSheetDialog interestDialog;
    public ImageView userPic2View;
    public LinearLayout educationNoDataLayout;
    public BottomSheetDialog familyDialog;
    public LinearLayout familyMainLayout;
    public String motherOccupation;
    public LinearLayout familyNoDataLayout;
    public String fatherOccupation;
    public LinearLayout addEducationLayout;
    public TextView nextLabel;
    public String brotherName;
    public LinearLayout businessLayout;
    public TextView editEducationLabel;
    public String sisterName;
    public LinearLayout familyCardLayout;
    public TextView editBusinessLabel;
    public String childrenName;
    public LinearLayout interestCardLayout;
    public TextView editInterestLabel;
    /**
     * Holds the server value after the family reply is parsed. It is then overwritten with
     * lowercase "yes" or "no" by the label listener that populateFamilyCard triggers through
     * performClick.
     */
    public String livingWithParents;
    public String school;
    public ImageListAdapter otherImagesAdapter;
    public String subject;
    public String college;
    public TextView ageLabel;
    public String ugDegree;
    public TextView educationStatusLabel;
    public String ugInstitute;
    public TextView workCardTitleLabel;
    public String pgDegree;
    public TextView familyStatusLabel;
    public String pgInstitute;
    public TextView interestStatusLabel;
    public EditText collegeEditText;
    public LinearLayout outdoorLayout;
    public EditText subjectEditText;
    public LinearLayout adventureLayout;
    public TextView aboutLabel;
    public LinearLayout artLayout;
    public AutoCompleteTextView ugDegreeEditText;
    public LinearLayout musicLayout;
    /**
     * Given to fetchBachelorCourses, filled on the OkHttp thread by populateUgCourses, then
     * wrapped in an adapter. showEducationCard recreates it before each fetch, so a reply fills
     * the list of the sheet that asked for it.
     */
    public ArrayList<String> ugCourses;
    public LinearLayout danceLayout;
    public StringFilterAdapter ugCourseAdapter;
    public LinearLayout interestMainLayout;
    public AutoCompleteTextView professionEditText;
    public AutoCompleteTextView pgDegreeEditText;
    public LinearLayout interestNoDataLayout;
    public RecyclerView indoorRecycler;
    public ArrayList<String> pgCourses;
    public LinearLayout entertainmentLayout;
    public RecyclerView outdoorRecycler;
    public StringFilterAdapter pgCourseAdapter;
    public LinearLayout otherLayout;
    public RecyclerView adventureRecycler;
    public LinearLayout buildLayout;
    public Button familyNextButton;
    public RecyclerView artRecycler;
    public LinearLayout wantChildLayout;
    public EditText unwindWeekendEditText;
    public RecyclerView musicRecycler;
    /**
     * Session token read in onCreate and sent in the Token header of every portal request. It must
     * be set before any fetch method runs.
     */
    public String token;
    public LinearLayout educationLayout;
    public EditText unwindDayEditText;
    public RecyclerView danceRecycler;
    public String userId;
    public LinearLayout professionLayout;
    public String profession;
    public RecyclerView entertainmentRecycler;
    /**
     * Created in onCreate. Besides supplying token and user_id, it receives the full picture1 URL
     * from populateProfile.
     */
    public PreferenceStore sessionManager;
    public LinearLayout maritalLayout;
    public String organization;
    public RecyclerView otherRecycler;
    /**
     * One HUD shared by every request. Fetch methods show it and every callback dismisses it, with
     * no count of calls in flight, so it closes as soon as any pending call finishes.
     */
    public KProgressHUD progressDialog;
    public LinearLayout ageLayout;
    public String workLocation;
    /**
     * Backing list of indoorAdapter, recreated by showInterestCard. populateInterestCard appends
     * to it on the UI thread and then notifies the adapter. The other seven category lists follow
     * the same pattern.
     */
    public List<InterestSubCategory> indoorList;
    public TextView fullNameLabel;
    public LinearLayout heightLayout;
    public String workOthers;
    public List<InterestSubCategory> outdoorList;
    public TextView heightLabel;
    public LinearLayout drinkLayout;
    public EditText aboutEditText;
    public List<InterestSubCategory> adventureList;
    public TextView locationLabel;
    public LinearLayout smokeLayout;
    public EditText motherOccupationEditText;
    public List<InterestSubCategory> artList;
    public TextView professionLabel;
    public LinearLayout smokeUpLayout;
    public EditText fatherOccupationEditText;
    public List<InterestSubCategory> musicList;
    public TextView drinkLabel;
    public AutoCompleteTextView schoolEditText;
    public EditText brotherDetailsEditText;
    public List<InterestSubCategory> danceList;
    public TextView smokeLabel;
    /**
     * Written by populateSchools through this field rather than through fetchSchoolList's
     * argument. It must therefore be created before fetchSchoolList runs, as showEducationCard
     * does.
     */
    public ArrayList<String> schoolList;
    public EditText sisterDetailsEditText;
    public List<InterestSubCategory> entertainmentList;
    public TextView smokeUpLabel;
    public StringFilterAdapter schoolAdapter;
    public EditText childrenDetailsEditText;
    public List<InterestSubCategory> otherList;
    public TextView question1Label;
    public AutoCompleteTextView ugInstituteEditText;
    public TextView increaseBrotherButton;
    public Button interestNextButton;
    public TextView answer1Label;
    /**
     * Filled together with pgInstitutes from the single fetchInstitutes reply.
     */
    public ArrayList<String> ugInstitutes;
    public TextView decreaseBrotherButton;
    public LinearLayout indoorLayout;
    public TextView question2Label;
    public StringFilterAdapter ugInstituteAdapter;
    public TextView increaseSisterButton;
    public TextView wantChildrenLabel;
    public TextView answer2Label;
    public AutoCompleteTextView pgInstituteEditText;
    public TextView decreaseSisterButton;
    public TextView maritalStatusLabel;
    public TextView question3Label;
    public ArrayList<String> pgInstitutes;
    public TextView increaseChildrenButton;
    public TextView buildTypeLabel;
    public TextView answer3Label;
    public StringFilterAdapter pgInstituteAdapter;
    public TextView decreaseChildrenButton;
    public IndoorInterestAdapter indoorAdapter;
    public TextView educationLabel;
    public ImageView verifiedImageView;
    public TextView brotherCountLabel;
    public InterestCardAdapterB outdoorAdapter;
    public ProgressBar progressBar;
    public EditText organizationEditText;
    public TextView sisterCountLabel;
    public InterestCardAdapter5 danceAdapter;
    public LinearLayout mainLayout;
    public EditText locationEditText;
    public TextView childrenCountLabel;
    public AdventureListAdapter adventureItemAdapter;
    public EditText designationEditText;
    public TextView yesParentLabel;
    public InterestCardAdapter2 musicAdapter;
    public String TAG = "MainMatchProfileViewAsActivity";
    /**
     * populateProfile appends the id and name of each entry in the reply's question array. Nothing
     * in this class clears or reads these lists.
     */
    public ArrayList<String> questionIds = new ArrayList<String>();
    public ArrayList<String> questionNames = new ArrayList<String>();
    /**
     * The same list object is passed to ImageListAdapter in onCreate. populateUserImages appends
     * to it and then notifies, so it must only be added to, never replaced.
     */
    public ArrayList<ImageItem> otherImages = new ArrayList<ImageItem>();
    /**
     * Comma-joined names from the last indoor broadcast, with the outer characters and all spaces
     * removed. The other seven *Interest strings below are kept the same way by their receivers.
     */
    public String indoorInterest = "";
    public String outdoorInterest = "";
    public String adventureInterest = "";
    public String musicInterest = "";
    public String artInterest = "";
    public String danceInterest = "";
    public String entertainmentInterest = "";
    public String otherInterest = "";
    /**
     * Defaults to empty so the "null" checks in populateFamilyCard still work when a reply has no
     * detail key. A later reply without the key keeps the value from an earlier one.
     */
    public String brotherDetails = "";
    public String sisterDetails = "";
    public String childrenDetails = "";
    /**
     * Shared by all eight interest adapters built in showInterestCard. This class never adds to
     * it; it is only logged after the interest reply is shown.
     */
    public ArrayList<String> alreadyAddedInterests = new ArrayList<String>();
    /**
     * Counters seeded from the family reply and moved by the +/- buttons. The decrement methods
     * stop at zero.
     */
    public int brotherCount = 0;
    public int sisterCount = 0;
    public int childrenCount = 0;
    /**
     * Drops the first and last characters of indoor_interest_name and removes every space. For
     * example, "[Chess, Pool]" becomes "Chess,Pool". The id extra is read but not stored. The
     * receivers below repeat this for their own extra names.
     */
    public BroadcastReceiver indoorInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String indoorInterestId = intent.getStringExtra("indoor_interest_id");
            String indoorInterestNames = intent.getStringExtra("indoor_interest_name");

            indoorInterest = indoorInterestNames.substring(1, indoorInterestNames.length() - 1);
            indoorInterest = indoorInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest list we get is" + indoorInterest);


        }
    };
    /**
     * Listens on "outdoor_interest_object" and keeps the stripped outdoor names in
     * outdoorInterest.
     */
    public BroadcastReceiver outdoorInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String outdoorInterestId = intent.getStringExtra("outdoor_interest_id");
            String outdoorInterestName = intent.getStringExtra("outdoor_interest_name");

            outdoorInterest = outdoorInterestName.substring(1, outdoorInterestName.length() - 1);
            outdoorInterest = outdoorInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest outdoor list we get is" + outdoorInterest);

        }
    };
    /**
     * Listens on "adventure_interest_object". Same trimming of the first and last characters and
     * of spaces, stored in adventureInterest.
     */
    public BroadcastReceiver adventureInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String adventureInterestId = intent.getStringExtra("adventure_interest_id");
            String adventureInterestNames = intent.getStringExtra("adventure_interest_name");

            adventureInterest = adventureInterestNames.substring(1, adventureInterestNames.length() - 1);
            adventureInterest = adventureInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest adventure list we get is" + adventureInterest);

        }
    };
    /**
     * Listens on "art_interest_object" and stores the trimmed art names in artInterest.
     */
    public BroadcastReceiver artInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String artInterestId = intent.getStringExtra("art_interest_id");
            String artInterestName = intent.getStringExtra("art_interest_name");

            artInterest = artInterestName.substring(1, artInterestName.length() - 1);
            artInterest = artInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest art list we get is" + artInterest);

        }
    };
    /**
     * Listens on "music_interest_object" and stores the trimmed music names in musicInterest.
     */
    public BroadcastReceiver musicInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String musicInterestId = intent.getStringExtra("music_interest_id");
            String musicInterestName = intent.getStringExtra("music_interest_name");

            musicInterest = musicInterestName.substring(1, musicInterestName.length() - 1);
            musicInterest = musicInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest music list we get is" + musicInterest);

        }
    };
    /**
     * Listens on "dance_interest_object" and stores the trimmed dance names in danceInterest.
     */
    public BroadcastReceiver danceInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String danceInterestId = intent.getStringExtra("dance_interest_id");
            String danceInterestName = intent.getStringExtra("dance_interest_name");


            danceInterest = danceInterestName.substring(1, danceInterestName.length() - 1);
            danceInterest = danceInterest.replace(" ", "");

            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest dance list we get is" + danceInterest);

        }
    };
    /**
     * Listens on "entertainment_interest_object" and stores the trimmed names in
     * entertainmentInterest.
     */
    public BroadcastReceiver entertainmentInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String entertainmentInterestId = intent.getStringExtra("entertainment_interest_id");
            String entertainmentInterestName = intent.getStringExtra("entertainment_interest_name");

            entertainmentInterest = entertainmentInterestName.substring(1, entertainmentInterestName.length() - 1);
            entertainmentInterest = entertainmentInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest entertainment list we get is" + entertainmentInterest);

        }
    };
    /**
     * Listens on "other_interest_object" and stores the trimmed names in otherInterest.
     */
    public BroadcastReceiver otherInterestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otherInterestId = intent.getStringExtra("other_interest_id");
            String otherInterestName = intent.getStringExtra("other_interest_name");

            otherInterest = otherInterestName.substring(1, otherInterestName.length() - 1);
            otherInterest = otherInterest.replace(" ", "");


            String TAG1 = TAG;
            Log.d(TAG1, "sam the interest other list we get is" + otherInterest);

        }
    };

    /**
     * Computes whole years, months and days between birthDate and the device clock in the default
     * time zone. Months and days are corrected when the birth day has not yet come round. Example:
     * born on the 20th of month 5, today the 10th of month 3. months = 3 - 5 = -2, so years drops
     * by one and months = 12 - 5 + 3 = 10; since 10 < 20, months becomes 9. days = length of the
     * previous month (say 28) - 20 + 10 = 18.
     */
    public static AgeCalculator calculateAge(Date birthDate) {
        int years = 0;
        int months = 0;
        int days = 0;
        //create calendar object for birth day
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthDate.getTime());
        //create calendar object for current day
        long currentTime = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTime);
        //Get difference between years
        years = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. The +1 on both values cancels out in every formula below.
        int currMonth = now.get(Calendar.MONTH) + 1;
        int birthMonth = birthDay.get(Calendar.MONTH) + 1;
        //Get difference between months
        months = currMonth - birthMonth;
        //if month difference is in negative then reduce years by one and calculate the number of months.
        if (months < 0) {
            years--;
            months = 12 - birthMonth + currMonth;
            if (now.get(Calendar.DATE) < birthDay.get(Calendar.DATE))
                months--;
        } else if (months == 0 && now.get(Calendar.DATE) < birthDay.get(Calendar.DATE)) {
            years--;
            months = 11;
        }
        //Calculate the days
        if (now.get(Calendar.DATE) > birthDay.get(Calendar.DATE))
            days = now.get(Calendar.DATE) - birthDay.get(Calendar.DATE);
        else if (now.get(Calendar.DATE) < birthDay.get(Calendar.DATE)) {
            // The birth day has not been reached this month. The days run from the birth day to
            // the end of the previous month, plus today's day of month. now is moved back one
            // month only to read that month's length and is not used afterwards.
            int today = now.get(Calendar.DAY_OF_MONTH);
            now.add(Calendar.MONTH, -1);
            days = now.getActualMaximum(Calendar.DAY_OF_MONTH) - birthDay.get(Calendar.DAY_OF_MONTH) + today;
        } else {
            days = 0;
            if (months == 12) {
                years++;
                months = 0;
            }
        }
        //Create new Age object
        return new AgeCalculator(days, months, years);
    }

    /**
     * Converts a centimetre string to feet and inches, rounding the inches up. Example: "170"
     * gives 66.93 in; floor(66.93 / 12) = 5 ft, remainder 6.93 rounds up to 7, so "5' 7''".
     */
    public static String formatHeightFeetInches(String centi) {
        int inches = 0;
        int foot = 0;
        // An empty or null string leaves both parts at zero and returns "0' 0''". A non-numeric
        // string makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(centi)) {
            double tempDouble = Double.valueOf(centi);
            double tempDouble1 = tempDouble / 2.54;
            foot = (int) Math.floor(tempDouble1 / 12);
            System.out.println(tempDouble1 - (foot * 12));
            inches = (int) Math.ceil(tempDouble1 - (foot * 12));
        }

        // Rounding up can reach a whole foot. For example, 182 cm is 71.65 in, giving 5 ft with a
        // remainder of 11.65. That rounds up to 12, which is carried into 6' 0''.
        if (inches == 12) {
            inches = 0;
            foot += 1;
        }
        return String.format("%d' %d''", foot, inches);
    }

    /**
     * Posts a form with type Master to getCourseList. The reply and the list to fill go to
     * populatePgCourses, which runs on OkHttp's worker thread.
     */
    public void fetchMasterCourses(final ArrayList<String> arrayListPgCourses) {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getCourseList";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("type", "Master");
        RequestBody formBody = formBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Every portal request carries a Bearer Authorization header plus the session token in a
        // Token header. The server identifies the user from these.
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        // method("POST", formBody) replaces the earlier get(), so the form is sent as a POST.
        builder.get();
        builder.method("POST", formBody);
        Request request = builder.build();

        Call call = client.newCall(request);
        // enqueue runs the call asynchronously. Both callbacks run off the main thread, which is
        // why the populate methods post to the UI thread before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populatePgCourses(arrayListPgCourses, responseData);
            }
        });
    }

    /**
     * Requests getSchoolList and passes the reply to populateSchools. That method fills the
     * schoolList field rather than this argument, so the two must be the same list, as they are
     * when showEducationCard calls it.
     */
    public void fetchSchoolList(final ArrayList<String> arrayListSchool) {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getSchoolList";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("type", "Master");
        formBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        // No method is set on this builder, so OkHttp sends the request as a GET without a body.
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateSchools(responseData);
            }
        });
    }

    /**
     * Posts user_id to getuserInterestCardDetails. The reply goes to populateInterestCard, which
     * needs the lists and adapters that showInterestCard created.
     */
    public void fetchInterestDetails() {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getuserInterestCardDetails";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("user_id", userId);
        RequestBody formBody = formBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", formBody);
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateInterestCard(responseData);
            }
        });
    }

    /**
     * Sent as a GET with no body; the profile is chosen by the Token header. Unlike most fetches
     * it never shows the HUD, yet both callbacks dismiss it.
     */
    public void fetchProfile() {

        String url = "https://portal.example/API/V2/" + "getProfile";

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in user profile json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateProfile(responseData);
            }
        });
    }

    /**
     * Runs on the OkHttp thread. It parses the reply, stores the seven education strings in
     * fields, then posts a Runnable that copies them into the sheet and shows it. A success value
     * other than "1" shows the sheet with a prompt to add education details and every input
     * disabled. A JSON error shows the same prompt.
     */
    public void populateEducationCard(String responseData) {
        Log.d(TAG, "sam the response we get in education card json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            // A reply without a success key throws here and takes the catch path.
            if (jsonResponse.getString("success")
                    .equals("1")) {
                educationStatusLabel.setText("Your Education Card");
                JSONObject data = jsonResponse.getJSONObject("data");
                // The Runnable reads these fields rather than locals, so they must be assigned
                // before runOnUiThread is called.
                school = data.getString("school");
                subject = data.getString("subject");
                college = data.getString("college");
                ugDegree = data.getString("ug_degree");
                ugInstitute = data.getString("ug_institute");
                pgDegree = data.getString("pg_degree");
                pgInstitute = data.getString("pg_institute");
                // The value is discarded, but a reply missing "others" still throws JSONException
                // and lands in the catch branch.
                data.getString("others");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        schoolEditText.setText(school);
                        subjectEditText.setText(subject);
                        collegeEditText.setText(college);
                        ugDegreeEditText.setText(ugDegree);
                        ugInstituteEditText.setText(ugInstitute);
                        pgDegreeEditText.setText(pgDegree);
                        pgInstituteEditText.setText(pgInstitute);

                        // Showing happens only after every field is filled, and the no-data panel
                        // is swapped for the main form.
                        educationDialog.show();
                        educationNoDataLayout.setVisibility(View.GONE);
                        educationMainLayout.setVisibility(View.VISIBLE);

                    }
                });
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        educationDialog.show();
                        educationStatusLabel
                                .setText("Let our matches know more about you.Go to Edit Section to " +
                                        "add your education details on profile");
                        educationStatusLabel.setVisibility(View.VISIBLE);
                        schoolEditText.setEnabled(false);
                        subjectEditText.setEnabled(false);

                        collegeEditText.setEnabled(false);
                        ugDegreeEditText.setEnabled(false);
                        ugInstituteEditText.setEnabled(false);
                        pgDegreeEditText.setEnabled(false);
                        pgInstituteEditText.setEnabled(false);


                        educationDialog.show();
                        educationNoDataLayout.setVisibility(View.GONE);
                        educationMainLayout.setVisibility(View.VISIBLE);
                    }
                });

            }
        } catch (JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    educationStatusLabel
                            .setText("Let our matches know more about you.Go to Edit Section to " +
                                    "add your education details on profile");


                    educationStatusLabel.setVisibility(View.VISIBLE);
                    schoolEditText.setEnabled(false);
                    subjectEditText.setEnabled(false);

                    collegeEditText.setEnabled(false);
                    ugDegreeEditText.setEnabled(false);
                    ugInstituteEditText.setEnabled(false);
                    pgDegreeEditText.setEnabled(false);
                    pgInstituteEditText.setEnabled(false);

                    educationDialog.show();
                    educationNoDataLayout.setVisibility(View.GONE);
                    educationMainLayout.setVisibility(View.VISIBLE);

                    educationDialog.dismiss();


                }
            });

            Log.d(TAG, "sam the error json in education card is" + e.getMessage());
        }
    }

    /**
     * On API 21 and later (above KITKAT_WATCH) sets a 500 ms decelerating Explode as both the
     * enter and the exit window transition. onCreate calls it before setContentView.
     */
    public void setupTransitions() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

            Explode pushRight = new Explode();
            pushRight.setDuration(500);
            pushRight.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(pushRight);
            getWindow().setEnterTransition(pushRight);

        }
    }

    /**
     * Builds a new work sheet each time. It inflates the layout, rebinds the work fields to its
     * views, disables every input and the seek bar, and hides the next button and the edit label.
     * It then calls fetchWorkDetails. The sheet is shown later by populateWorkCard on success, on
     * a non-"1" reply and on a parse error.
     */
    public void showWorkCard() {
        workDialog = new BottomSheetDialog(MainMatchProfileViewAsActivity.this);
        final View workLayout = View
                .inflate(MainMatchProfileViewAsActivity.this, R.layout.activity_main_work_card, null);

        workCardTitleLabel = workLayout
                .findViewById(R.id.textViewWorkCardTitle);
        workCardTitleLabel.setText("Your Work Card");
        LinearLayout linearLayoutLinkedIn = workLayout.findViewById(R.id.linearLayoutLinkedIn);
        ImageView imageViewClose = workLayout.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workDialog.dismiss();
            }
        });

        professionEditText =
                workLayout.findViewById(R.id.searchAutoCompleteProfession);
        professionEditText.setEnabled(false);
        workMainLayout = workLayout.findViewById(R.id.linearLayoutMainWorkCard);
        workNoDataLayout = workLayout.findViewById(R.id.lineaLayoutNoData);
        workNoDataLayout.setVisibility(View.GONE);
        organizationEditText = workLayout.findViewById(R.id.editTextOrganization);
        organizationEditText.setEnabled(false);
        locationEditText = workLayout.findViewById(R.id.editTextLocation);
        locationEditText.setEnabled(false);
        designationEditText = workLayout.findViewById(R.id.editTextDesignation);
        designationEditText.setEnabled(false);
        incomeEditText = workLayout.findViewById(R.id.editTextIncome);
        incomeEditText.setEnabled(false);

        incomeSeekBar = workLayout.findViewById(R.id.seekbarIncome1);
        incomeSeekBar.setEnabled(false);
        // Snaps the bar to fixed stops and sets income to the bucket of the band. For example,
        // progress 40 falls between 30 and 45, moves to 36 and gives income "15". The bar is
        // disabled, so the calls come from setProgress in populateWorkCard or from this listener
        // itself.
        incomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {


                Log.d(TAG, "sam the seekbar doing is " + progress);

                // If the snapped value differs, setProgress runs this listener again. The new
                // value lies in the same band, so it settles at once. For example, 7 snaps to 0,
                // and 0 stays 0.
                if (progress <= 9) {
                    seekBar.setProgress(0);
                    income = "0";
                }
                else if (progress > 9 && progress < 15) {
                    seekBar.setProgress(10);
                    income = "5";
                }
                else if (progress > 15 && progress < 30) {
                    seekBar.setProgress(23);
                    income = "10";
                }
                else if (progress > 30 && progress < 45) {
                    seekBar.setProgress(36);
                    income = "15";
                }
                else if (progress > 45 && progress < 60) {
                    seekBar.setProgress(50);
                    income = "20";
                }
                else if (progress > 60 && progress < 75) {
                    seekBar.setProgress(65);
                    income = "35";
                }
                else if (progress > 75 && progress < 90) {
                    seekBar.setProgress(80);
                    income = "50";
                }
                else if (progress > 91) {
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
        otherDetailsEditText = workLayout.findViewById(R.id.editTextOtherDetails);
        otherDetailsEditText.setEnabled(false);
        linkedInCheckBox = workLayout.findViewById(R.id.checkboxLinkedIn);
        // Checking the box starts LinkedIn authorization, and on success the access token goes to
        // fetchLinkedInProfile. Unchecking does nothing, and an authorization failure is only
        // logged.
        linkedInCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            final LinkedinAuthHelper mLinkedinHelper = LinkedinAuthHelper.instance;
                            mLinkedinHelper
                                    .authorize(MainMatchProfileViewAsActivity.this,
                                            new LinkedinAuthCallback() {
                                                @Override
                                                public void onSuccess(LinkedinToken linkedinAccessToken) {

                                                    final String accessToken =
                                                            linkedinAccessToken.accessToken;

                                                    fetchLinkedInProfile(accessToken);

                                                }

                                                @Override
                                                public void onFailure(String message) {

                                                    Log.d(TAG, "sam the linkedin failed is " + message);
                                                }
                                            });
                        }
                    }
                });

        Button buttonNext = workLayout.findViewById(R.id.btnNext);
        buttonNext.setVisibility(View.GONE);

        editBusinessLabel = workLayout.findViewById(R.id.textViewEditBusiness);
        editBusinessLabel.setVisibility(View.GONE);

        // Pins mainLayout to the screen height every time a card opens. The cast assumes
        // mainLayout's parent is a FrameLayout. mainLayout is bound in onCreate before any
        // card-opening listener is attached.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        mainLayout.setLayoutParams(params);
        // Content is set and the sheet expanded before the fetch, so the populate step only has to
        // fill views and call show.
        workDialog.setContentView(workLayout);
        AppUtils.expandBottomSheet(workDialog, MainMatchProfileViewAsActivity.this);
        fetchWorkDetails();
    }

    /**
     * Builds a new education sheet and starts five requests at once: bachelor courses, master
     * courses, schools, institutes and the user's own education details. The suggestion lists are
     * created here before the calls, so each reply appends into this sheet's lists and attaches an
     * adapter to its auto-complete field. All five share the HUD, which closes when the first of
     * them answers or fails.
     */
    public void showEducationCard() {
        educationDialog = new BottomSheetDialog(MainMatchProfileViewAsActivity.this);
        final View workLayout = View
                .inflate(MainMatchProfileViewAsActivity.this, R.layout.activity_main_added_education_card, null);

        educationStatusLabel =
                workLayout.findViewById(R.id.textViewEducationTitle);
        educationMainLayout = workLayout.findViewById(R.id.linearLayoutMainEducationCard);
        educationNoDataLayout = workLayout.findViewById(R.id.linearLayoutEducationNoData);

        ImageView imageViewClose = workLayout.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationDialog.dismiss();
            }
        });

        collegeEditText =
                workLayout.findViewById(R.id.editTextCollege);
        collegeEditText.setEnabled(false);

        subjectEditText = workLayout.findViewById(R.id.editTextSubject);
        subjectEditText.setEnabled(false);


        schoolEditText = workLayout.findViewById(R.id.searchAutoCompleteSchool);

        // Must exist before fetchSchoolList, because populateSchools writes to this field.
        schoolList = new ArrayList<String>();

        schoolEditText.setEnabled(false);

        ugDegreeEditText = workLayout.findViewById(R.id.searchAutoCompleteUgDegree);
        ugCourses = new ArrayList<String>();

        ugDegreeEditText.setEnabled(false);

        pgDegreeEditText = workLayout.findViewById(R.id.searchAutoCompletePGDegree);
        pgCourses = new ArrayList<String>();

        pgDegreeEditText.setEnabled(false);
        // The course lists are passed as arguments. Both populate methods append to the list
        // passed here.
        fetchBachelorCourses(ugCourses);
        fetchMasterCourses(pgCourses);
        fetchSchoolList(schoolList);


        editEducationLabel = workLayout.findViewById(R.id.textViewEditEducation);
        editEducationLabel.setVisibility(View.GONE);
        ugInstituteEditText = workLayout.findViewById(R.id.searchAutoCompleteUGInstitute);
        // Only ugInstitutes is passed to fetchInstitutes, but populatePgInstitutes fills both
        // ugInstitutes and pgInstitutes, so both must be created before the call.
        ugInstitutes = new ArrayList<String>();
        ugInstituteEditText.setEnabled(false);
        pgInstituteEditText = workLayout.findViewById(R.id.searchAutoCompletePGInstitute);
        pgInstitutes = new ArrayList<String>();
        pgInstituteEditText.setEnabled(false);
        fetchInstitutes(ugInstitutes);
        // The next button is hidden, so the save listener below only runs if the button is made
        // visible again.
        Button buttonNext = workLayout.findViewById(R.id.btnNext);
        buttonNext.setVisibility(View.GONE);
        editEducationLabel.setVisibility(View.GONE);
        // Reads all seven inputs and saves only when school is non-empty. In both cases the sheet
        // is dismissed straight away, without waiting for saveEducation's reply.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                school = schoolEditText.getText().toString();
                subject = subjectEditText.getText().toString();
                ugDegree = ugDegreeEditText.getText().toString();
                college = collegeEditText.getText().toString();
                ugInstitute = ugInstituteEditText.getText().toString();
                pgDegree = pgDegreeEditText.getText().toString();
                pgInstitute = pgInstituteEditText.getText().toString();

                if (!school.equals("")) {

                    // others is always sent as an empty string from this screen.
                    saveEducation(school, subject, college, ugDegree, ugInstitute, pgDegree,
                            pgInstitute, "");
                }
                else {
                    educationDialog.dismiss();
                }
                if (educationDialog.isShowing()) {
                    educationDialog.dismiss();
                }
            }
        });
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        mainLayout.setLayoutParams(params);

        educationDialog.setContentView(workLayout);
        AppUtils.expandBottomSheet(educationDialog, MainMatchProfileViewAsActivity.this);
        fetchEducationDetails();

    }

    /**
     * Builds a new family sheet. It binds the brother, sister and children counters and the yes/no
     * living-with-parents labels, disables the text inputs, hides the next button, and starts
     * fetchFamilyDetails. The +/- handlers call the increment and decrement methods with
     * familyDialog, which find the count labels by id inside that dialog.
     */
    public void showFamilyCard() {
        familyDialog = new BottomSheetDialog(MainMatchProfileViewAsActivity.this);
        final View workLayout = View
                .inflate(MainMatchProfileViewAsActivity.this, R.layout.activity_main_family_card, null);

        familyMainLayout = workLayout.findViewById(R.id.linearLayoutMainFamilyCard);
        familyNoDataLayout = workLayout.findViewById(R.id.linearLayoutFamilyNoData);

        familyStatusLabel =
                workLayout.findViewById(R.id.textViewFamilyCardTitle);
        familyStatusLabel.setText("Your Family Card");

        ImageView imageViewClose = workLayout.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familyDialog.dismiss();
            }
        });


        increaseBrotherButton = workLayout.findViewById(R.id.increase);
        decreaseBrotherButton = workLayout.findViewById(R.id.decrease);

        increaseSisterButton = workLayout.findViewById(R.id.increaseSister);
        decreaseSisterButton = workLayout.findViewById(R.id.decreaseSister);
        increaseChildrenButton = workLayout.findViewById(R.id.increaseChildren);
        decreaseChildrenButton = workLayout.findViewById(R.id.decreaseChildren);

        brotherCountLabel = workLayout.findViewById(R.id.integer_number);
        sisterCountLabel = workLayout.findViewById(R.id.integer_sister_number);
        childrenCountLabel = workLayout.findViewById(R.id.integer_children_number);


        aboutEditText = workLayout.findViewById(R.id.editTextAbout);
        aboutEditText.setEnabled(false);


        motherOccupationEditText = workLayout.findViewById(R.id.editTextMotherOccupation);
        motherOccupationEditText.setEnabled(false);


        fatherOccupationEditText = workLayout.findViewById(R.id.editTextFatherOccupation);
        fatherOccupationEditText.setEnabled(false);


        brotherDetailsEditText = workLayout.findViewById(R.id.editTextBrotherDetails);
        brotherDetailsEditText.setEnabled(false);


        sisterDetailsEditText = workLayout.findViewById(R.id.editTextSisterDetails);
        sisterDetailsEditText.setEnabled(false);


        childrenDetailsEditText = workLayout.findViewById(R.id.editTextChildrenDetails);
        childrenDetailsEditText.setEnabled(false);


        familyNextButton = workLayout.findViewById(R.id.btnNext);
        familyNextButton.setVisibility(View.GONE);


        // The handlers read familyDialog when clicked, not when attached, so they always act on
        // the current sheet.
        increaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementBrotherCount(familyDialog);
            }
        });

        decreaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementBrotherCount(familyDialog);
            }
        });

        increaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementSisterCount(familyDialog);
            }
        });

        decreaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementSisterCount(familyDialog);
            }
        });

        increaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementChildrenCount(familyDialog);
            }
        });

        decreaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementChildrenCount(familyDialog);
            }
        });
        yesParentLabel = workLayout.findViewById(R.id.textViewYesParent);
        noParentLabel = workLayout.findViewById(R.id.textViewNoParent);
        // Both labels start disabled. The setOnClickListener calls below make them clickable
        // again, but disabled views still ignore taps. populateFamilyCard selects one through
        // performClick, which calls the listener directly.
        yesParentLabel.setClickable(false);
        noParentLabel.setClickable(false);
        yesParentLabel.setEnabled(false);
        noParentLabel.setEnabled(false);

        // Marks No as chosen with the grey background and white text, resets Yes to the box style,
        // and records "no".
        noParentLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                noParentLabel
                        .setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                noParentLabel
                        .setTextColor(getResources().getColor(R.color.white));

                yesParentLabel.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                yesParentLabel.setTextColor(getResources().getColor(R.color.colorBlack));
                livingWithParents = "no";
            }
        });
        // Mirror of the No handler: highlights Yes, resets No, and records "yes".
        yesParentLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                yesParentLabel
                        .setBackgroundResource(R.drawable.ic_yes_no_grey_background);
                yesParentLabel
                        .setTextColor(getResources().getColor(R.color.white));

                noParentLabel.setBackgroundResource(R.drawable.edit_text_box_version_2_style);
                noParentLabel.setTextColor(getResources().getColor(R.color.colorBlack));
                livingWithParents = "yes";
            }
        });

        editFamilyLabel = workLayout.findViewById(R.id.textViewEditFamily);
        editFamilyLabel.setVisibility(View.GONE);

        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        mainLayout.setLayoutParams(params);
        familyDialog.setContentView(workLayout);
        AppUtils.expandBottomSheet(familyDialog, MainMatchProfileViewAsActivity.this);
        // The sheet is shown by populateFamilyCard after the reply arrives, not here.
        fetchFamilyDetails();

    }


    /**
     * Builds a new interest sheet with eight three-column grids. Each grid is backed by a fresh
     * empty list and an adapter that also receives the shared alreadyAddedInterests list.
     * populateInterestCard fills the lists later. The next button is shown here with the text
     * "Interest Card" and hidden again when the reply is handled.
     */
    public void showInterestCard() {
        interestDialog = new BottomSheetDialog(MainMatchProfileViewAsActivity.this);
        final View workLayout = View
                .inflate(MainMatchProfileViewAsActivity.this, R.layout.activity_main_interest_card, null);

        interestStatusLabel =
                workLayout.findViewById(R.id.textViewInterestCardTitle);
        interestStatusLabel.setText("Your Interest Card");

        ImageView imageViewClose = workLayout.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestDialog.dismiss();
            }
        });

        // The unwind fields stay enabled until populateInterestCard disables them.
        unwindWeekendEditText = workLayout.findViewById(R.id.editTextUnwindWeekend);

        unwindDayEditText = workLayout.findViewById(R.id.editTextUnwindWeekendDay);


        indoorRecycler = workLayout.findViewById(R.id.recyclerViewIndoorSports);
        indoorList = new ArrayList<>();
        // Three columns per row. Each list starts empty, so the grid shows nothing until
        // notifyDataSetChanged after the reply.
        indoorRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        indoorAdapter =
                new IndoorInterestAdapter(indoorList, alreadyAddedInterests, this);
        indoorRecycler.setAdapter(indoorAdapter);

        interestNextButton = workLayout.findViewById(R.id.btnNext);


        outdoorRecycler = workLayout.findViewById(R.id.recyclerViewOutdoorSports);
        outdoorList = new ArrayList<>();
        outdoorRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        outdoorAdapter =
                new InterestCardAdapterB(outdoorList, alreadyAddedInterests, this);


        outdoorRecycler.setAdapter(outdoorAdapter);


        adventureRecycler = workLayout.findViewById(R.id.recyclerViewAdventure);
        adventureList = new ArrayList<>();
        adventureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        adventureItemAdapter =
                new AdventureListAdapter(adventureList, alreadyAddedInterests, this);


        adventureRecycler.setAdapter(adventureItemAdapter);


        artRecycler = workLayout.findViewById(R.id.recyclerViewArt);
        artList = new ArrayList<>();
        artRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        artAdapter = new InterestCardAdapter3(artList, alreadyAddedInterests, this);
        artRecycler.setAdapter(artAdapter);


        musicRecycler = workLayout.findViewById(R.id.recyclerViewMusic);
        musicList = new ArrayList<>();
        musicRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        musicAdapter = new InterestCardAdapter2(musicList, alreadyAddedInterests, this);
        musicRecycler.setAdapter(musicAdapter);


        danceRecycler = workLayout.findViewById(R.id.recyclerViewDance);
        danceList = new ArrayList<>();
        danceRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        danceAdapter = new InterestCardAdapter5(danceList, alreadyAddedInterests, this);
        danceRecycler.setAdapter(danceAdapter);

        entertainmentRecycler = workLayout.findViewById(R.id.recyclerViewEntertainment);
        entertainmentList = new ArrayList<>();
        entertainmentRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        entertainmentAdapter =
                new InterestCardAdapterC(entertainmentList, alreadyAddedInterests, this);
        entertainmentRecycler.setAdapter(entertainmentAdapter);


        otherRecycler = workLayout.findViewById(R.id.recyclerViewOther);
        otherList = new ArrayList<>();
        otherRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        otherAdapter = new InterestCardAdapter4(otherList, alreadyAddedInterests, this);
        otherRecycler.setAdapter(otherAdapter);


        outdoorLayout = workLayout.findViewById(R.id.linearLayoutOutDoorMain);

        indoorLayout = workLayout.findViewById(R.id.linearLayoutInDoorMain);

        adventureLayout = workLayout.findViewById(R.id.linearLayoutAdventureMain);
        artLayout = workLayout.findViewById(R.id.linearLayoutArtMain);

        musicLayout = workLayout.findViewById(R.id.linearLayoutMusicMain);

        danceLayout = workLayout.findViewById(R.id.linearLayoutDanceMain);

        entertainmentLayout = workLayout.findViewById(R.id.linearLayoutEntertainmentMain);

        otherLayout = workLayout.findViewById(R.id.linearLayoutOtherMain);


        editInterestLabel = workLayout.findViewById(R.id.textViewEditInterest);
        editInterestLabel.setVisibility(View.GONE);

        interestNoDataLayout = workLayout.findViewById(R.id.linearLayoutInterestNoData);

        interestMainLayout = workLayout.findViewById(R.id.linearLayoutInterestMain);
        interestNextButton.setVisibility(View.VISIBLE);


        interestNextButton.setText("Interest Card");
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        mainLayout.setLayoutParams(params);

        interestDialog.setContentView(workLayout);
        AppUtils.expandBottomSheet(interestDialog, MainMatchProfileViewAsActivity.this);
        fetchInterestDetails();

    }

    /**
     * Parses the getProfile reply entirely on the UI thread and fills the header: name, age, city,
     * pictures, and the build, children, marital, education, height, drink, smoke and smoke-up
     * rows. A row shows only when its value is present and its matching pefer_ flag is "0"; any
     * other flag hides it. A missing key throws JSONException and ends the fill there, leaving
     * earlier views set and later ones untouched.
     */
    public void populateProfile(final String responseData) {
        Log.d(TAG, "sam the response setUserProfileDetails json is" + responseData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonResponse = new JSONObject(responseData);
                    JSONObject data = jsonResponse.getJSONObject("data");
                    // Values read and discarded here still require their keys. A missing one
                    // throws and stops the whole fill.
                    data.getString("user_id");
                    String place = data.getString("place");
                    String firstName = data.getString("user_first_name");
                    String lastName = data.getString("user_last_name");
                    String birthDate = data.getString("user_birthdate");
                    data.getString("user_gender");
                    String build = data.getString("build");
                    String drink = data.getString("drink");
                    String smoke = data.getString("smoke");
                    String smokeUp = data.getString("smoke_up");
                    String height = data.getString("height");
                    data.getString("lookingFor");
                    data.getString("profile_pic");
                    String picture1 = data.getString("picture1");
                    String picture2 = data.getString("picture2");
                    String picture3 = data.getString("picture3");
                    String wantChild = data.getString("wantChild");
                    String maritalStatus = data.getString("marital_status");
                    String preferQualification = data.getString("pefer_qualification");
                    String preferMaritalStatus = data.getString("pefer_marital_status");
                    String preferWantChild = data.getString("pefer_wantChild");
                    String preferBuild = data.getString("pefer_build");
                    String preferHeight = data.getString("pefer_height");
                    String preferDrink = data.getString("pefer_drink");
                    String preferSmoke = data.getString("pefer_smoke");
                    String preferSmokeUp = data.getString("pefer_smoke_up");
                    data.getString("pefer_user_birthdate");
                    aboutLabel.setText("About " + AppUtils.capitalize(firstName));

                    // Codes 1 to 3 map to Slim, Athletic and Heavy. "0" clears and hides the row,
                    // as do empty and "null". Any other non-empty code leaves the row as it was.
                    if (!build.equals("") && !build.equals("null")) {
                        if (build.equals("0")) {
                            buildTypeLabel.setText("");
                            buildLayout.setVisibility(View.GONE);
                        }
                        else if (build.equals("1")) {
                            buildTypeLabel.setText("Slim");
                            if (preferBuild.equals("0")) {
                                buildLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                buildLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (build.equals("2")) {
                            buildTypeLabel.setText("Athletic");
                            if (preferBuild.equals("0")) {
                                buildLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                buildLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (build.equals("3")) {
                            buildTypeLabel.setText("Heavy");
                            if (preferBuild.equals("0")) {
                                buildLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                buildLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        buildLayout.setVisibility(View.GONE);
                    }

                    // 1 is Yes, 2 Not Decided, 3 No; "0" or any other code hides the row. An empty
                    // or "null" value changes nothing, so the row keeps its layout default.
                    if (!wantChild.equals("") && !wantChild.equals("null")) {
                        if (wantChild.equals("0")) {
                            wantChildLayout.setVisibility(View.GONE);
                        }
                        else if (wantChild.equals("1")) {
                            wantChildrenLabel.setText("Yes");
                            wantChildLayout.setVisibility(View.VISIBLE);
                            if (preferWantChild.equals("0")) {
                                wantChildLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                wantChildLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (wantChild.equals("2")) {
                            wantChildrenLabel.setText("Not Decided");
                            wantChildLayout.setVisibility(View.VISIBLE);
                            if (preferWantChild.equals("0")) {
                                wantChildLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                wantChildLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (wantChild.equals("3")) {
                            wantChildLayout.setVisibility(View.VISIBLE);
                            wantChildrenLabel.setText("No");
                            if (preferWantChild.equals("0")) {
                                wantChildLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                wantChildLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            wantChildLayout.setVisibility(View.GONE);
                        }
                    }

                    // 1 to 4 map to Single, Divorced, Widowed and Separated. "0", empty and "null"
                    // hide the row, and an unknown non-empty code leaves it untouched.
                    if (!maritalStatus.equals("") && !maritalStatus.equals("null")) {
                        if (maritalStatus.equals("0")) {
                            maritalLayout.setVisibility(View.GONE);
                            maritalStatusLabel.setText("");
                        }
                        else if (maritalStatus.equals("1")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                            maritalStatusLabel.setText("Single");
                            if (preferMaritalStatus.equals("0")) {
                                maritalLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                maritalLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (maritalStatus.equals("2")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                            maritalStatusLabel.setText("Divorced");
                            if (preferMaritalStatus.equals("0")) {
                                maritalLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                maritalLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (maritalStatus.equals("3")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                            maritalStatusLabel.setText("Widowed");
                            if (preferMaritalStatus.equals("0")) {
                                maritalLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                maritalLayout.setVisibility(View.GONE);
                            }
                        }
                        else if (maritalStatus.equals("4")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                            maritalStatusLabel.setText("Separated");
                            if (preferMaritalStatus.equals("0")) {
                                maritalLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                maritalLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        maritalLayout.setVisibility(View.GONE);
                    }

                    // document_verify_status is read from the top level of the reply, not from
                    // data. "0" hides the badge and any other value shows it.
                    if (jsonResponse.getString("document_verify_status").equals("0")) {
                        verifiedImageView.setVisibility(View.GONE);
                    }
                    else {
                        verifiedImageView.setVisibility(View.VISIBLE);
                    }

                    // The birthdate must be in yyyy-MM-dd form. An unparsable value is only
                    // printed and leaves the age row as it was. "null" in any case hides the row,
                    // and only the years part of calculateAge is shown.
                    if (!birthDate.equals("")) {
                        if (!birthDate.equalsIgnoreCase("null")) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                date = format.parse(birthDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date != null) {
                                String age = String.valueOf(calculateAge(date).getYears());
                                ageLabel.setText(age);
                                ageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            ageLabel.setText("");
                            ageLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        ageLayout.setVisibility(View.GONE);
                    }

                    // profession is an object at the top level of the reply. If it is absent or
                    // JSON null the row is left unchanged; an empty or "null" name hides it.
                    if (jsonResponse.has("profession") && !jsonResponse.isNull("profession")) {
                        JSONObject professionObject = jsonResponse.getJSONObject("profession");
                        if (professionObject != null) {
                            String professionName = professionObject.getString("profession");
                            if (!professionName.equals("") && !professionName.equals("null")) {
                                professionLayout.setVisibility(View.VISIBLE);
                                professionLabel.setText(AppUtils.capitalize(professionName));
                            }
                            else {
                                professionLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            professionLayout.setVisibility(View.GONE);
                        }
                    }

                    // Shows the highest level present: pg_degree, then ug_degree, then school. If
                    // pefer_qualification is not "0" the row is hidden and its label set to
                    // Hidden. If education is absent the row keeps its previous state.
                    if (jsonResponse.has("education") && !jsonResponse.isNull("education")) {
                        JSONObject educationObject = jsonResponse.getJSONObject("education");
                        if (educationObject != null) {
                            String schoolName = educationObject.getString("school");
                            String ugDegreeName = educationObject.getString("ug_degree");
                            String pgDegreeName = educationObject.getString("pg_degree");
                            educationObject.getString("pg_institute");
                            if (!pgDegreeName.equals("") && !pgDegreeName.equals("null")) {
                                educationLabel.setText(AppUtils.capitalize(pgDegreeName));
                                educationLayout.setVisibility(View.VISIBLE);
                                if (preferQualification.equals("0")) {
                                    educationLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    educationLayout.setVisibility(View.GONE);
                                    educationLabel.setText("Hidden");
                                }
                            }
                            else if (!ugDegreeName.equals("") && !ugDegreeName.equals("null")) {
                                educationLabel.setText(AppUtils.capitalize(ugDegreeName));
                                educationLayout.setVisibility(View.VISIBLE);
                                if (preferQualification.equals("0")) {
                                    educationLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    educationLayout.setVisibility(View.GONE);
                                    educationLabel.setText("Hidden");
                                }
                            }
                            else if (!schoolName.equals("") && !schoolName.equals("null")) {
                                educationLabel.setText(AppUtils.capitalize(schoolName));
                                educationLayout.setVisibility(View.VISIBLE);
                                if (preferQualification.equals("0")) {
                                    educationLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    educationLayout.setVisibility(View.GONE);
                                    educationLabel.setText("Hidden");
                                }
                            }
                            else {
                                educationLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    fullNameLabel.setText(AppUtils.capitalize(firstName) + " " + AppUtils.capitalize(lastName));

                    // About is hidden only when none of the education, build, marital or
                    // want-children rows is visible. This check runs before the height, drink and
                    // smoke rows are decided, so those rows never affect it.
                    if (educationLayout.getVisibility() != View.VISIBLE
                            && buildLayout.getVisibility() != View.VISIBLE
                            && maritalLayout.getVisibility() != View.VISIBLE
                            && wantChildLayout.getVisibility() != View.VISIBLE
                            && maritalLayout.getVisibility() != View.VISIBLE
                            && educationLayout.getVisibility() != View.VISIBLE) {
                        aboutLabel.setVisibility(View.GONE);
                    }
                    else {
                        aboutLabel.setVisibility(View.VISIBLE);
                    }

                    // An empty place hides the location label. Any other value keeps it visible
                    // even if the city text ends up blank.
                    if (place.equals("")) {
                        locationLabel.setVisibility(View.GONE);
                    }
                    else {
                        locationLabel.setVisibility(View.VISIBLE);
                        // first word of the place, without digits
                        String city = (place.contains(" ") ? place.substring(0, place.indexOf(" ")) : place)
                                .replaceAll("\\d", "");
                        // For example, "Town2 North" becomes "Town". A place of "null" arrives as
                        // that string and is shown as empty text.
                        if (!city.equals("null")) {
                            locationLabel.setText(city);
                        }
                        else {
                            locationLabel.setText("");
                        }
                    }

                    // Every question is appended to questionIds and questionNames; nothing here
                    // shows them.
                    JSONArray questions = jsonResponse.getJSONArray("question");
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject question = questions.getJSONObject(i);
                        String questionId = question.getString("question_id");
                        String questionName = question.getString("question_name");
                        questionIds.add(questionId);
                        questionNames.add(questionName);
                    }

                    // Only the first three answers are shown, each wrapped as " text ". Later
                    // entries are read and ignored.
                    JSONArray answers = jsonResponse.getJSONArray("answer");
                    for (int i = 0; i < answers.length(); i++) {
                        JSONObject answerObject = answers.getJSONObject(i);
                        answerObject.getString("question_id");
                        String answer = answerObject.getString("answer");
                        String questionName = answerObject.getString("question_name");
                        if (i == 0) {
                            question1Label.setText(questionName);
                            answer1Label.setText("\" " + answer + " \"");
                            question1Label.setVisibility(View.VISIBLE);
                            answer1Label.setVisibility(View.VISIBLE);
                        }
                        else if (i == 1) {
                            question2Label.setText(questionName);
                            answer2Label.setText("\" " + answer + " \"");
                            question2Label.setVisibility(View.VISIBLE);
                            answer2Label.setVisibility(View.VISIBLE);
                        }
                        else if (i == 2) {
                            question3Label.setText(questionName);
                            answer3Label.setText("\" " + answer + " \"");
                            question3Label.setVisibility(View.VISIBLE);
                            answer3Label.setVisibility(View.VISIBLE);
                        }
                    }

                    // Hides the label pairs beyond the answer count; for example, two answers hide
                    // only the third pair. More than three answers match no branch, and the loop
                    // has already made the first three visible.
                    if (answers.length() == 0) {
                        question1Label.setVisibility(View.GONE);
                        question2Label.setVisibility(View.GONE);
                        question3Label.setVisibility(View.GONE);
                        answer1Label.setVisibility(View.GONE);
                        answer2Label.setVisibility(View.GONE);
                        answer3Label.setVisibility(View.GONE);
                    }
                    else if (answers.length() == 1) {
                        question2Label.setVisibility(View.GONE);
                        question3Label.setVisibility(View.GONE);
                        answer2Label.setVisibility(View.GONE);
                        answer3Label.setVisibility(View.GONE);
                    }
                    else if (answers.length() == 2) {
                        question3Label.setVisibility(View.GONE);
                        answer3Label.setVisibility(View.GONE);
                    }
                    else if (answers.length() == 3) {
                        question1Label.setVisibility(View.VISIBLE);
                        answer1Label.setVisibility(View.VISIBLE);
                        question2Label.setVisibility(View.VISIBLE);
                        answer2Label.setVisibility(View.VISIBLE);
                        question3Label.setVisibility(View.VISIBLE);
                        answer3Label.setVisibility(View.VISIBLE);
                    }

                    // Height is accepted in three shapes. Whole centimetres such as "170" (more
                    // than two characters) become 5' 7''. A decimal longer than two characters is
                    // also treated as centimetres. Text with a foot mark is shown as is. A whole
                    // number of two characters or fewer sets no text but still makes the row
                    // visible here.
                    if (!height.equalsIgnoreCase("null") && !height.equals("")) {
                        if (!height.contains(".") && !height.contains("'")) {
                            if (height.length() > 2) {
                                String heightText = formatHeightFeetInches(height);
                                heightLabel.setText(heightText);
                            }
                        }
                        else if (height.contains(".")) {
                            if (height.length() > 2) {
                                String heightText = formatHeightFeetInches(height);
                                heightLabel.setText(heightText);
                            }
                            else {
                                height = height.substring(0, height.indexOf(".") + 2);
                                heightLabel.setText(height);
                            }
                        }
                        else if (height.contains("'")) {
                            heightLabel.setText(height);
                        }
                        heightLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        heightLabel.setText("");
                        heightLayout.setVisibility(View.GONE);
                    }

                    // This second pass decides the final state: the row stays visible only when
                    // pefer_height is "0" and a height exists.
                    if (preferHeight.equals("0")) {
                        if (!height.equalsIgnoreCase("null") && !height.equals("")) {
                            heightLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            heightLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        heightLayout.setVisibility(View.GONE);
                    }

                    // 1 is Yes, 2 Sometimes, 3 No. Any other code, an empty or "null" value, or a
                    // pefer_drink other than "0" hides the row.
                    if (preferDrink.equals("0")) {
                        if (!drink.equals("") && !drink.equalsIgnoreCase("null")) {
                            drinkLayout.setVisibility(View.VISIBLE);
                            if (!drink.equalsIgnoreCase("null") && !drink.equalsIgnoreCase("")) {
                                if (drink.equals("1")) {
                                    drinkLabel.setText("Yes");
                                    drinkLayout.setVisibility(View.VISIBLE);
                                }
                                else if (drink.equals("3")) {
                                    drinkLabel.setText("No");
                                    drinkLayout.setVisibility(View.VISIBLE);
                                }
                                else if (drink.equals("2")) {
                                    drinkLabel.setText("Sometimes");
                                    drinkLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    drinkLayout.setVisibility(View.GONE);
                                }
                            }
                            else {
                                drinkLabel.setText("");
                                drinkLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            drinkLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        drinkLayout.setVisibility(View.GONE);
                    }

                    // Same coding as drink: 1 Yes, 2 Sometimes, 3 No. Other codes, missing values
                    // or a pefer_smoke other than "0" hide and clear the row.
                    if (preferSmoke.equals("0")) {
                        if (!smoke.equals("") && !smoke.equalsIgnoreCase("null")) {
                            if (!smoke.equalsIgnoreCase("null")) {
                                if (smoke.equals("1")) {
                                    smokeLabel.setText("Yes");
                                    smokeLayout.setVisibility(View.VISIBLE);
                                }
                                else if (smoke.equals("3")) {
                                    smokeLabel.setText("No");
                                    smokeLayout.setVisibility(View.VISIBLE);
                                }
                                else if (smoke.equals("2")) {
                                    smokeLabel.setText("Sometimes");
                                    smokeLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    smokeLabel.setText("");
                                    smokeLayout.setVisibility(View.GONE);
                                }
                            }
                            else {
                                smokeLayout.setVisibility(View.GONE);
                                smokeLabel.setText("");
                            }
                        }
                        else {
                            smokeLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        smokeLayout.setVisibility(View.GONE);
                    }

                    // Same coding again, for smoke_up under pefer_smoke_up.
                    if (preferSmokeUp.equals("0")) {
                        if (!smokeUp.equals("") && !smokeUp.equalsIgnoreCase("null")) {
                            if (!smokeUp.equalsIgnoreCase("null")) {
                                if (smokeUp.equals("1")) {
                                    smokeUpLabel.setText("Yes");
                                    smokeUpLayout.setVisibility(View.VISIBLE);
                                }
                                else if (smokeUp.equals("3")) {
                                    smokeUpLabel.setText("No");
                                    smokeUpLayout.setVisibility(View.VISIBLE);
                                }
                                else if (smokeUp.equals("2")) {
                                    smokeUpLabel.setText("Sometimes");
                                    smokeUpLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    smokeUpLabel.setText("");
                                    smokeUpLayout.setVisibility(View.GONE);
                                }
                            }
                            else {
                                smokeUpLabel.setText("");
                                smokeUpLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            smokeUpLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        smokeUpLayout.setVisibility(View.GONE);
                    }

                    // Picture fields hold relative paths, which are prefixed with the portal base
                    // URL. The full picture1 URL is also stored in PreferenceStore under
                    // "picture1".
                    String picture1Url = "http://portal.example/" + picture1;
                    sessionManager.putValue("picture1", picture1Url);
                    String picture2Url = "http://portal.example/" + picture2;
                    String picture3Url = "http://portal.example/" + picture3;
                    progressBar.setVisibility(View.GONE);
                    // picture1 is always requested, even when it is empty or "null"; Picasso then
                    // shows the placeholder drawable as the error image. Pictures 2 and 3 are
                    // loaded only when present, otherwise their views are hidden.
                    RequestCreator profileRequest = Picasso.with(MainMatchProfileViewAsActivity.this).load(picture1Url);
                    profileRequest.placeholder(R.drawable.no_image_found_holder);
                    profileRequest.error(R.drawable.no_image_found_holder);
                    profileRequest.into(profilePicView);
                    if (!picture2.equals("null") && !picture2.equals("")) {
                        RequestCreator pictureRequest = Picasso.with(MainMatchProfileViewAsActivity.this).load(picture2Url);
                        pictureRequest.placeholder(R.drawable.no_image_found_holder);
                        pictureRequest.error(R.drawable.no_image_found_holder);
                        pictureRequest.into(userPic1View);
                    }
                    else {
                        userPic1View.setVisibility(View.GONE);
                    }
                    if (!picture3.equals("null") && !picture3.equals("")) {
                        RequestCreator pictureRequest = Picasso.with(MainMatchProfileViewAsActivity.this).load(picture3Url);
                        pictureRequest.placeholder(R.drawable.no_image_found_holder);
                        pictureRequest.error(R.drawable.no_image_found_holder);
                        pictureRequest.into(userPic2View);
                    }
                    else {
                        userPic2View.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "sam the json error we get user profile json is" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns isBackPress = "2" with RESULT_OK to the caller. setResult must come before
     * super.onBackPressed, which finishes the activity. The back arrow in onCreate calls finish()
     * directly and sets no such result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isBackPress", "2");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Removes the eight receivers registered in onCreate, so no broadcast reaches the activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(indoorInterestReceiver);
        manager.unregisterReceiver(outdoorInterestReceiver);
        manager.unregisterReceiver(adventureInterestReceiver);
        manager.unregisterReceiver(artInterestReceiver);
        manager.unregisterReceiver(musicInterestReceiver);
        manager.unregisterReceiver(danceInterestReceiver);
        manager.unregisterReceiver(entertainmentInterestReceiver);
        manager.unregisterReceiver(otherInterestReceiver);
        super.onDestroy();
    }

    /**
     * Order matters. Transitions are set before the content view. The views, the HUD, the token
     * and the user id must all be ready before the two requests at the end, because their
     * callbacks use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.activity_main_view_as_match_profile);

        Bundle extras = getIntent().getExtras();
        nextLabel = findViewById(R.id.textViewNext);
        aboutLabel = findViewById(R.id.textViewAboutLabel);
        // The Next link shows only when the caller passed activity_name as MainQuoteAnswerActivity
        // or MainQuoteQuestionListActivity. With extras but no such key, its visibility is left as
        // the layout defines it.
        if (extras != null) {
            Log.d(TAG,
                    "sam we get main plash extras response is  " + extras.toString());
            if (extras.containsKey("activity_name")) {

                String previousActivity = extras.getString("activity_name");
                if (previousActivity.equals("MainQuoteAnswerActivity") ||
                        previousActivity.equals("MainQuoteQuestionListActivity")) {
                    nextLabel.setVisibility(View.VISIBLE);
                }
                else {
                    nextLabel.setVisibility(View.GONE);
                }
            }
        }

        else {
            nextLabel.setVisibility(View.GONE);
        }


        // Each receiver listens through LocalBroadcastManager on its own category action. The
        // matching unregister calls are in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(indoorInterestReceiver, new IntentFilter(
                        "indoor_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(outdoorInterestReceiver, new IntentFilter(
                        "outdoor_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(adventureInterestReceiver, new IntentFilter(
                        "adventure_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(artInterestReceiver, new IntentFilter(
                        "art_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(musicInterestReceiver, new IntentFilter(
                        "music_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(danceInterestReceiver, new IntentFilter(
                        "dance_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(entertainmentInterestReceiver, new IntentFilter(
                        "entertainment_interest_object"));


        LocalBroadcastManager.getInstance(this)
                .registerReceiver(otherInterestReceiver, new IntentFilter(
                        "other_interest_object"));


        // Opens MainPartnerPreferenceActivity with FLAG_ACTIVITY_CLEAR_TOP. finishAffinity then
        // closes this activity and those below it with the same affinity in the task.
        nextLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainActivity =
                        new Intent(MainMatchProfileViewAsActivity.this,
                                MainPartnerPreferenceActivity.class);
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivity);
                finishAffinity();

            }
        });


        ImageView backView = findViewById(R.id.imageViewBack);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                MainMatchProfileViewAsActivity.this.finish();
            }
        });


        // token and userId must be read before any fetch method, since every request header or
        // form uses them.
        sessionManager = new PreferenceStore(this);
        token = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");


        Point point = new Point();
        WindowManager windowManager = getWindowManager();
        int currentApiVersion = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        ImageView image = new ImageView(this);
        image.setBackgroundResource(R.mipmap.ic_launcher);


        // The HUD spins with the launcher icon as its custom view, can be cancelled by the user,
        // and dims the background by half. It is shown and dismissed at once, then kept in
        // progressDialog for the fetch methods.
        KProgressHUD loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(image);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);

        loadingDialog.show();
        progressDialog = loadingDialog;
        progressDialog.dismiss();
        otherImageLabel = findViewById(R.id.textViewOtherImageLabel);
        wantChildrenLabel = findViewById(R.id.textViewWantChildren);
        maritalStatusLabel = findViewById(R.id.textViewMaritalStatus);
        buildTypeLabel = findViewById(R.id.textViewBuildType);
        heightLayout = findViewById(R.id.linearLayoutShowHeight);
        drinkLayout = findViewById(R.id.linearLayoutShowDrink);
        smokeLayout = findViewById(R.id.linearLayoutShowSmoke);
        smokeUpLayout = findViewById(R.id.linearLayoutShowSmokeUp);

        ImageView imageViewMenu = findViewById(R.id.imageViewMenu);

        profilePicView = findViewById(R.id.imageViewProfilePic);
        userPic1View = findViewById(R.id.imageViewUserPic1);
        userPic2View = findViewById(R.id.imageViewUserPic2);


        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent menuActivity =
                        new Intent(MainMatchProfileViewAsActivity.this, MainMenuActivity.class);
                startActivity(menuActivity);

            }
        });


        fullNameLabel = findViewById(R.id.textViewFullName);
        professionLabel = findViewById(R.id.textViewProfession);
        heightLabel = findViewById(R.id.textViewHeight);
        drinkLabel = findViewById(R.id.textViewDrink);
        locationLabel = findViewById(R.id.textViewLocation);

        smokeLabel = findViewById(R.id.textViewSmoke);
        smokeUpLabel = findViewById(R.id.textViewSmokeUp);
        progressBar = findViewById(R.id.progressBarProfilePic);
        question1Label = findViewById(R.id.textViewQuestion1);
        answer1Label = findViewById(R.id.textViewAnswer1);
        mainLayout = findViewById(R.id.lineaLayoutMainMatch);
        question2Label = findViewById(R.id.textViewQuestion2);
        answer2Label = findViewById(R.id.textViewAnswer2);
        ageLabel = findViewById(R.id.textViewAge);
        TextView incomeLabel = findViewById(R.id.textViewIncome);
        TextView yearsLabel = findViewById(R.id.textViewInstituteName);
        educationLabel = findViewById(R.id.textViewHigherEducation);

        question3Label = findViewById(R.id.textViewQuestion3);
        answer3Label = findViewById(R.id.textViewAnswer3);
        LinearLayout linearLayoutQA1 = findViewById(R.id.linearLayoutQA1);
        LinearLayout linearLayoutQA2 = findViewById(R.id.linearLayoutQA2);
        LinearLayout linearLayoutQA3 = findViewById(R.id.linearLayoutQA3);

        addEducationLayout = findViewById(R.id.linearLayoutAddEducation);
        // Each card row opens its sheet. The show method inflates a new dialog and starts that
        // card's request.
        addEducationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMatchProfileViewAsActivity.this.showEducationCard();
            }
        });


        businessLayout = findViewById(R.id.linearLayoutBusiness);
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMatchProfileViewAsActivity.this.showWorkCard();
            }
        });
        familyCardLayout = findViewById(R.id.linearLayoutFamilyCard);
        familyCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMatchProfileViewAsActivity.this.showFamilyCard();
            }
        });

        interestCardLayout = findViewById(R.id.linearLayoutInterestCard);
        interestCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId =
                        MainMatchProfileViewAsActivity.this.userId;
                MainMatchProfileViewAsActivity.this.showInterestCard();

            }
        });

        // Three-column vertical grid over otherImages. The adapter keeps this list, and
        // populateUserImages later appends to it.
        otherImagesRecycler = findViewById(R.id.recyclerViewOtherImage);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        otherImagesRecycler.setLayoutManager(gridLayoutManager);
        otherImagesAdapter = new ImageListAdapter(MainMatchProfileViewAsActivity.this, otherImages);
        otherImagesRecycler.setAdapter(otherImagesAdapter);

        // These rows are bound before fetchProfile because its reply sets their visibility.
        educationLayout = findViewById(R.id.linearLayoutShowEducation);
        verifiedImageView = findViewById(R.id.imageViewUserVerified);
        professionLayout = findViewById(R.id.linearLayoutShowProfession);
        maritalLayout = findViewById(R.id.linearLayoutShowMarital);
        wantChildLayout = findViewById(R.id.linearLayoutShowWantChild);
        buildLayout = findViewById(R.id.linearLayoutShowBuildType);
        ageLayout = findViewById(R.id.linearLayoutShowAge);

        // Both requests start last. fetchProfile needs only the token, while fetchOtherImages also
        // sends userId.
        fetchProfile();
        fetchOtherImages();


    }

    /**
     * Parses the family reply on the OkHttp thread into fields, then on the UI thread copies them
     * into the sheet with every input locked and shows it. Text fields whose value is "null" are
     * skipped and stay empty. The counts are parsed into the counter fields, so the +/- buttons
     * continue from the server values. A success other than "1", or a JSON error, shows the prompt
     * to add family details instead.
     */
    public void populateFamilyCard(final String responseData) {
        Log.d(TAG, "sam the response we get in setFamilyResponse json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            if (jsonResponse.getString("success")
                    .equals("1")) {
                JSONObject data = jsonResponse.getJSONObject("data");
                about = data.getString("about");
                livingWithParents = data.getString("living_with_parents");
                fatherOccupation = data.getString("father_occupation");

                motherOccupation = data.getString("mother_occupation");

                brotherName = data.getString("brother");
                sisterName = data.getString("sister");
                childrenName = data.getString("children");
                // The detail keys are optional. When one is missing, the field keeps its default
                // or the value from an earlier reply.
                if (data.has("brother_detail")) {
                    brotherDetails = data.getString("brother_detail");
                }
                if (data.has("sister_detail")) {
                    sisterDetails = data.getString("sister_detail");
                }
                if (data.has("children_detail")) {
                    childrenDetails = data.getString("children_detail");
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        aboutEditText.setText(about);
                        aboutEditText.setEnabled(false);

                        if (!motherOccupation.equals("null")) {
                            motherOccupationEditText.setText(motherOccupation);
                            motherOccupationEditText.setEnabled(false);
                        }

                        if (!fatherOccupation.equals("null")) {
                            fatherOccupationEditText.setText(fatherOccupation);
                            fatherOccupationEditText.setEnabled(false);
                        }

                        if (!brotherDetails.equals("null")) {
                            brotherDetailsEditText.setText(brotherDetails);
                            brotherDetailsEditText.setEnabled(false);
                        }

                        if (!sisterDetails.equals("null")) {
                            sisterDetailsEditText.setText(sisterDetails);
                            sisterDetailsEditText.setEnabled(false);
                        }

                        if (!childrenDetails.equals("null")) {
                            childrenDetailsEditText.setText(childrenDetails);
                            childrenDetailsEditText.setEnabled(false);
                        }

                        // The count label shows the raw string, even "null", but the counter is
                        // updated only when the value is not "null".
                        brotherCountLabel.setText(brotherName);
                        brotherCountLabel.setEnabled(false);
                        if (!brotherName.equals("null")) {
                            brotherCount = Integer.parseInt(brotherName);
                        }


                        sisterCountLabel.setText(sisterName);
                        sisterCountLabel.setEnabled(false);
                        if (!sisterName.equals("null")) {
                            sisterCount = Integer.parseInt(sisterName);
                        }

                        childrenCountLabel.setText(childrenName);
                        childrenCountLabel.setEnabled(false);

                        if (!childrenName.equals("null")) {
                            childrenCount = Integer.parseInt(childrenName);
                        }

                        // Set after the listeners were attached, so these calls take effect;
                        // setOnClickListener would otherwise have made the buttons clickable.
                        increaseBrotherButton.setClickable(false);
                        decreaseBrotherButton.setClickable(false);
                        increaseSisterButton.setClickable(false);
                        decreaseSisterButton.setClickable(false);

                        // performClick runs the matching label listener, which restyles the pair
                        // and overwrites livingWithParents with lowercase yes or no. Any value
                        // other than yes, including "null", selects No.
                        if (livingWithParents.equalsIgnoreCase("yes")) {
                            yesParentLabel.performClick();

                        }
                        else {
                            noParentLabel.performClick();
                        }

                        increaseChildrenButton.setClickable(false);
                        decreaseChildrenButton.setClickable(false);

                        if (!familyDialog.isShowing()) {
                            familyDialog.show();
                        }


                        familyMainLayout.setVisibility(View.VISIBLE);
                        familyNoDataLayout.setVisibility(View.GONE);

                    }
                });
            }
            else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        familyDialog.show();


                        // Already on the UI thread here, so Activity.runOnUiThread runs this inner
                        // block immediately, right after show().
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                familyStatusLabel
                                        .setText("Let our matches know more about you.Go to Edit " +
                                                "Section to add your family details on profile");
                                familyStatusLabel.setVisibility(View.VISIBLE);
                                aboutEditText.setEnabled(false);
                                motherOccupationEditText.setEnabled(false);
                                fatherOccupationEditText.setEnabled(false);
                                brotherDetailsEditText.setEnabled(false);
                                sisterDetailsEditText.setEnabled(false);
                                childrenDetailsEditText.setEnabled(false);
                                brotherCountLabel.setEnabled(false);
                                sisterCountLabel.setEnabled(false);
                                childrenCountLabel.setEnabled(false);

                                increaseBrotherButton.setClickable(false);
                                decreaseBrotherButton.setClickable(false);
                                increaseSisterButton.setClickable(false);
                                decreaseSisterButton.setClickable(false);
                                increaseChildrenButton.setClickable(false);
                                decreaseChildrenButton.setClickable(false);


                                familyMainLayout.setVisibility(View.VISIBLE);
                                familyNoDataLayout.setVisibility(View.GONE);

                                if (!familyDialog.isShowing()) {
                                    familyDialog.show();
                                }


                            }
                        });


                    }
                });

            }
        } catch (JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shown first if needed, then filled with the prompt and the locked inputs,
                    // same as the non-"1" branch.
                    if (!familyDialog.isShowing()) {
                        familyDialog.show();
                    }

                    familyStatusLabel.setText("Let our matches know more about you.Go to Edit " +
                            "Section to add your family details on profile");
                    familyStatusLabel.setVisibility(View.VISIBLE);
                    aboutEditText.setEnabled(false);
                    motherOccupationEditText.setEnabled(false);
                    fatherOccupationEditText.setEnabled(false);
                    brotherDetailsEditText.setEnabled(false);
                    sisterDetailsEditText.setEnabled(false);
                    childrenDetailsEditText.setEnabled(false);
                    brotherCountLabel.setEnabled(false);
                    sisterCountLabel.setEnabled(false);
                    childrenCountLabel.setEnabled(false);

                    increaseBrotherButton.setClickable(false);
                    decreaseBrotherButton.setClickable(false);
                    increaseSisterButton.setClickable(false);
                    decreaseSisterButton.setClickable(false);
                    increaseChildrenButton.setClickable(false);
                    decreaseChildrenButton.setClickable(false);


                    familyMainLayout.setVisibility(View.VISIBLE);
                    familyNoDataLayout.setVisibility(View.GONE);
                }
            });
            Log.d(TAG, "sam the error json in register is" + e.getMessage());
        }
    }

    /**
     * Adds one with no upper limit and writes the new count into the brother label found inside
     * the given dialog.
     */
    public void incrementBrotherCount(Dialog dialog) {
        brotherCount = brotherCount + 1;
        setBrotherCountText(dialog, brotherCount);
    }

    public void incrementSisterCount(Dialog dialog) {
        sisterCount = sisterCount + 1;
        setSisterCountText(dialog, sisterCount);
    }

    /**
     * Posts user_id to getProfileandOthersImagesByUserId and passes the reply to
     * populateUserImages. It does not show the HUD, but both callbacks dismiss it.
     */
    public void fetchOtherImages() {
        String url = "https://portal.example/API/V2/" + "getProfileandOthersImagesByUserId";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("user_id", userId);
        RequestBody formBody = formBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", formBody);
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in user profile json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateUserImages(responseData);
            }
        });
    }

    /**
     * Sent as a GET with no body; the Token header identifies the user. The reply goes to
     * populateWorkCard, which needs the views bound by showWorkCard.
     */
    public void fetchWorkDetails() {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getuserWorkDetails";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateWorkCard(responseData);
            }
        });
    }


    /**
     * Runs on the OkHttp thread. It appends each course_name to the list passed by
     * fetchBachelorCourses, then on the UI thread wraps that list in a StringFilterAdapter for the
     * UG degree field. A success other than "1" or an empty data array changes nothing, and JSON
     * errors are only logged.
     */
    public void populateUgCourses(ArrayList<String> arrayListUgCourses, String responseData) {
        Log.d(TAG, "sam the response we get in setCourseListResponse json is" + responseData);
        try {
            final ArrayList<String> listCourse = arrayListUgCourses;

            JSONObject jsonResponse = new JSONObject(responseData);
            if (jsonResponse.getString("success")
                    .equals("1")) {
                JSONArray jsonCourse = jsonResponse.getJSONArray("data");
                if (jsonCourse.length() > 0) {
                    for (int i = 0; i < jsonCourse.length(); i++) {
                        JSONObject object = jsonCourse.getJSONObject(i);
                        String courseName = object.getString("course_name");
                        listCourse.add(courseName);


                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ugCourseAdapter =
                                    new StringFilterAdapter(MainMatchProfileViewAsActivity.this,
                                            android.R.layout.simple_dropdown_item_1line,
                                            android.R.id.text1, listCourse);
                            ugDegreeEditText.setAdapter(ugCourseAdapter);
                            ugCourseAdapter.notifyDataSetChanged();

                        }
                    });


                }
            }
        } catch (JSONException e) {

            Log.d(TAG, "sam the json error is " + e.getMessage());
        }
    }

    /**
     * Adds one with no upper limit and writes the new value into the children label inside the
     * given dialog.
     */
    public void incrementChildrenCount(Dialog dialog) {
        childrenCount = childrenCount + 1;
        setChildrenCountText(dialog, childrenCount);
    }

    /**
     * Calls the LinkedIn people-search API with a fixed field selector. The access token is sent
     * both as the oauth2_access_token query parameter and as the raw Authorization header. The
     * parameter shadows the portal token field, so token here is the LinkedIn one. The reply goes
     * to handleLinkedInInfo.
     */
    public void fetchLinkedInProfile(final String token) {

        progressDialog.show();
        final String url = "https://api.linkedin" +
                ".com/v1/people-search:(people:(id,first-name" +
                ",last-name,headline,picture-url,industry,positions:(id,title,summary" +
                ",start-date,end-date,is-current,company:(id,name,type,size,industry," +
                "ticker)),educations:(id,school-name,field-of-study,start-date,end" +
                "-date,degree,activities,notes)),num-results)?first-name=parameter" +
                "&last-name=parameter&oauth2_access_token=" +
                token;
        JSONObject obj = new JSONObject();


        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", token);


        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String responseData = response.body().string();
                Log.d(TAG, "sam the response on linkedin get in json is" + responseData);
                handleLinkedInInfo(responseData);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.d(TAG, "sam the error on linkedin get in json is" + e.getMessage());
            }
        });
    }

    /**
     * Appends each college_name to both ugInstitutes and pgInstitutes, so one reply fills both
     * institute dropdowns, and each gets its own adapter on the UI thread. It writes through the
     * fields, so showEducationCard must have created both lists before fetchInstitutes ran.
     */
    public void populatePgInstitutes(final String responseData) {
        Log.d(TAG, "sam the response pg institute name json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            if (jsonResponse.getString("success")
                    .equals("1")) {
                JSONArray jsonCourse = jsonResponse.getJSONArray("data");
                if (jsonCourse.length() > 0) {
                    for (int i = 0; i < jsonCourse.length(); i++) {
                        JSONObject object = jsonCourse.getJSONObject(i);
                        String courseName = object.getString("college_name");
                        ugInstitutes.add(courseName);
                        pgInstitutes.add(courseName);


                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ugInstituteAdapter =
                                    new StringFilterAdapter(MainMatchProfileViewAsActivity.this,
                                            android.R.layout.simple_dropdown_item_1line,
                                            android.R.id.text1, ugInstitutes);
                            ugInstituteEditText.setAdapter(ugInstituteAdapter);
                            pgInstituteAdapter =
                                    new StringFilterAdapter(MainMatchProfileViewAsActivity.this,
                                            android.R.layout.simple_dropdown_item_1line,
                                            android.R.id.text1, pgInstitutes);
                            pgInstituteEditText.setAdapter(pgInstituteAdapter);
                        }
                    });

                }
            }
        } catch (JSONException e) {

            Log.d(TAG, "sam the json error is " + e.getMessage());
        }
    }

    /**
     * Sent as a GET with no body. The reply goes to populatePgInstitutes, which writes into the
     * institute fields rather than this argument.
     */
    public void fetchInstitutes(final ArrayList<String> arrayListInstitute) {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getinstitutesList";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populatePgInstitutes(responseData);
            }
        });
    }

    /**
     * Parses everything on the UI thread. For each category key, it appends one
     * InterestSubCategory per item (id, subcategory, icon1, icon2) to that grid's list and
     * notifies the adapter; an empty or missing category hides its grid and heading. "Indoor
     * Sports" is read without a has() check, so a reply lacking it falls into the catch branch.
     * That branch shows the add-details prompt, just like a non-"1" success.
     */
    public void populateInterestCard(final String responseData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "sam the response interestViewResponse json is" + responseData);
                    JSONObject jsonResponse = new JSONObject(responseData);
                    if (jsonResponse.getString("success").equals("1")) {
                        JSONObject data = jsonResponse.getJSONObject("data");
                        // With data present, the next button is hidden and the sheet stays
                        // read-only.
                        interestNextButton.setVisibility(View.GONE);
                        String unwindWeekend = data.getString("unwind_weekend");
                        String unwindDay = data.getString("unwind_day");
                        // A "null" unwind value leaves its field empty.
                        if (!unwindWeekend.equals("null")) {
                            unwindWeekendEditText.setText(unwindWeekend);
                        }
                        if (!unwindDay.equals("null")) {
                            unwindDayEditText.setText(unwindDay);
                        }

                        JSONArray indoorArray = jsonResponse.getJSONArray("Indoor Sports");
                        if (indoorArray.length() > 0) {
                            for (int i = 0; i < indoorArray.length(); i++) {
                                JSONObject item = indoorArray.getJSONObject(i);
                                String id = item.getString("id");
                                String subcategory = item.getString("subcategory");
                                String icon1 = item.getString("icon1");
                                String icon2 = item.getString("icon2");
                                indoorList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                            }
                            indoorAdapter.notifyDataSetChanged();
                        }
                        else {
                            indoorRecycler.setVisibility(View.GONE);
                            indoorLayout.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Outdoor Sports")) {
                            JSONArray outdoorArray = jsonResponse.getJSONArray("Outdoor Sports");
                            if (outdoorArray.length() > 0) {
                                for (int i = 0; i < outdoorArray.length(); i++) {
                                    JSONObject item = outdoorArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    outdoorList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                            }
                            else {
                                outdoorRecycler.setVisibility(View.GONE);
                                outdoorLayout.setVisibility(View.GONE);
                            }
                            outdoorAdapter.notifyDataSetChanged();
                        }
                        else {
                            outdoorLayout.setVisibility(View.GONE);
                            outdoorRecycler.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Adventure")) {
                            JSONArray adventureArray = jsonResponse.getJSONArray("Adventure");
                            Log.d(TAG, "sam the adventure have is " + adventureArray.toString());
                            Log.d(TAG, "sam the adventure size is " + adventureArray.length());
                            if (adventureArray.length() > 0) {
                                for (int i = 0; i < adventureArray.length(); i++) {
                                    JSONObject item = adventureArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    adventureList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                                // Adventure is the only category that sets its heading and grid
                                // visible again after filling.
                                adventureLayout.setVisibility(View.VISIBLE);
                                adventureRecycler.setVisibility(View.VISIBLE);
                                adventureItemAdapter.notifyDataSetChanged();
                            }
                            else {
                                adventureRecycler.setVisibility(View.GONE);
                                adventureLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            adventureLayout.setVisibility(View.GONE);
                            adventureRecycler.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Art")) {
                            JSONArray artArray = jsonResponse.getJSONArray("Art");
                            if (artArray.length() > 0) {
                                for (int i = 0; i < artArray.length(); i++) {
                                    JSONObject item = artArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    artList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                                artAdapter.notifyDataSetChanged();
                            }
                            else {
                                artLayout.setVisibility(View.GONE);
                                artRecycler.setVisibility(View.GONE);
                            }
                        }
                        else {
                            artLayout.setVisibility(View.GONE);
                            artRecycler.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Music")) {
                            JSONArray musicArray = jsonResponse.getJSONArray("Music");
                            if (musicArray.length() > 0) {
                                for (int i = 0; i < musicArray.length(); i++) {
                                    JSONObject item = musicArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    musicList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                                musicAdapter.notifyDataSetChanged();
                            }
                            else {
                                musicLayout.setVisibility(View.GONE);
                                musicRecycler.setVisibility(View.GONE);
                            }
                        }
                        else {
                            musicLayout.setVisibility(View.GONE);
                            musicRecycler.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Dance")) {
                            JSONArray danceArray = jsonResponse.getJSONArray("Dance");
                            if (danceArray.length() > 0) {
                                for (int i = 0; i < danceArray.length(); i++) {
                                    JSONObject item = danceArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    danceList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                                danceAdapter.notifyDataSetChanged();
                            }
                            else {
                                danceLayout.setVisibility(View.GONE);
                                danceRecycler.setVisibility(View.GONE);
                            }
                        }
                        else {
                            danceLayout.setVisibility(View.GONE);
                            danceRecycler.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Entertainment")) {
                            JSONArray entertainmentArray = jsonResponse.getJSONArray("Entertainment");
                            if (entertainmentArray.length() > 0) {
                                for (int i = 0; i < entertainmentArray.length(); i++) {
                                    JSONObject item = entertainmentArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    entertainmentList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                                entertainmentAdapter.notifyDataSetChanged();
                            }
                            else {
                                entertainmentLayout.setVisibility(View.GONE);
                                entertainmentRecycler.setVisibility(View.GONE);
                            }
                        }
                        else {
                            entertainmentLayout.setVisibility(View.GONE);
                            entertainmentRecycler.setVisibility(View.GONE);
                        }

                        if (jsonResponse.has("Other")) {
                            JSONArray otherArray = jsonResponse.getJSONArray("Other");
                            if (otherArray.length() > 0) {
                                for (int i = 0; i < otherArray.length(); i++) {
                                    JSONObject item = otherArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String subcategory = item.getString("subcategory");
                                    String icon1 = item.getString("icon1");
                                    String icon2 = item.getString("icon2");
                                    otherList.add(new InterestSubCategory(id, subcategory, icon1, icon2));
                                }
                                otherAdapter.notifyDataSetChanged();
                            }
                            else {
                                otherLayout.setVisibility(View.GONE);
                                otherRecycler.setVisibility(View.GONE);
                            }
                        }
                        else {
                            otherLayout.setVisibility(View.GONE);
                            otherRecycler.setVisibility(View.GONE);
                        }

                        Log.d(TAG, "sam the json arrayListAlreadyAddedInterest we get is "
                                + alreadyAddedInterests.toString());
                        // The sheet is shown only after every grid is filled and the unwind fields
                        // are locked.
                        outdoorRecycler.setClickable(false);
                        interestNoDataLayout.setVisibility(View.GONE);
                        interestMainLayout.setVisibility(View.VISIBLE);
                        unwindWeekendEditText.setEnabled(false);
                        unwindDayEditText.setEnabled(false);
                        interestDialog.show();
                    }
                    else {
                        // On a non-"1" reply, every category heading is hidden and only the prompt
                        // and the locked unwind fields remain.
                        interestDialog.show();
                        interestNoDataLayout.setVisibility(View.GONE);
                        interestMainLayout.setVisibility(View.VISIBLE);
                        unwindWeekendEditText.setEnabled(false);
                        unwindDayEditText.setEnabled(false);
                        interestStatusLabel.setText("Let our matches know more about you.Go to Edit " +
                                "Section to add your interest details on profile");
                        interestStatusLabel.setVisibility(View.VISIBLE);
                        indoorLayout.setVisibility(View.GONE);
                        outdoorLayout.setVisibility(View.GONE);
                        adventureLayout.setVisibility(View.GONE);
                        danceLayout.setVisibility(View.GONE);
                        musicLayout.setVisibility(View.GONE);
                        entertainmentLayout.setVisibility(View.GONE);
                        artLayout.setVisibility(View.GONE);
                        otherLayout.setVisibility(View.GONE);
                        interestNextButton.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "sam the json error we get is " + e.getMessage());
                    interestDialog.show();
                    unwindWeekendEditText.setEnabled(false);
                    unwindDayEditText.setEnabled(false);
                    interestNoDataLayout.setVisibility(View.GONE);
                    interestMainLayout.setVisibility(View.VISIBLE);
                    interestStatusLabel.setText("Let our matches know more about you.Go to Edit " +
                            "Section to add your interest details on profile");
                    interestStatusLabel.setVisibility(View.VISIBLE);
                    indoorLayout.setVisibility(View.GONE);
                    outdoorLayout.setVisibility(View.GONE);
                    adventureLayout.setVisibility(View.GONE);
                    danceLayout.setVisibility(View.GONE);
                    musicLayout.setVisibility(View.GONE);
                    entertainmentLayout.setVisibility(View.GONE);
                    artLayout.setVisibility(View.GONE);
                    otherLayout.setVisibility(View.GONE);
                    interestNextButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts type Bachelor to getCourseList. The reply and the list to fill go to
     * populateUgCourses; POST replaces the earlier get() as in fetchMasterCourses.
     */
    public void fetchBachelorCourses(final ArrayList<String> arrayListUgCourses) {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getCourseList";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("type", "Bachelor");
        RequestBody formBody = formBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.get();
        builder.method("POST", formBody);
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateUgCourses(arrayListUgCourses, responseData);
            }
        });
    }

    /**
     * On the UI thread, prefixes each other_pictures entry with the portal base URL, wraps it in
     * an ImageItem and appends it to otherImages, then notifies the adapter once. The heading
     * shows only when at least one picture came back. data.picture1 must be present, or the catch
     * ends the method before any image is added.
     */
    public void populateUserImages(final String responseData) {
        String TAG1 = TAG;
        Log.d(TAG1, "sam the response we get in user image list json is" + responseData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonResponse = new JSONObject(responseData);

                    JSONObject data = jsonResponse.getJSONObject("data");
                    JSONArray jsonAllImages = jsonResponse.getJSONArray("other_pictures");

                    String mainImage = data.getString("picture1");
                    mainImage = "http://portal.example/" + mainImage;


                    if (jsonAllImages.length() > 0) {
                        for (int i = 0; i < jsonAllImages.length(); i++) {
                            JSONObject details = jsonAllImages.getJSONObject(i);
                            String imageName = details.getString("picture");
                            imageName = "http://portal.example/" + imageName;
                            ImageItem imageItem = new ImageItem(imageName);
                            otherImages.add(imageItem);

                        }
                        otherImagesAdapter.notifyDataSetChanged();
                    }
                    if (jsonAllImages.length() > 0) {
                        otherImageLabel.setVisibility(View.VISIBLE);
                    }
                    else {
                        otherImageLabel.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    Log.d(TAG, "sam the json error we get user image details json is" + e.getMessage());
                }
            }
        });

    }

    /**
     * Looks the label up by id in the given dialog on every call. If the dialog lacks
     * integer_children_number, findViewById returns null.
     */
    public final void setChildrenCountText(Dialog dialog, int count) {
        TextView countNumber = dialog.findViewById(R.id.integer_children_number);
        countNumber.setText("" + count);
    }

    /**
     * Parses on the OkHttp thread into the profession, organization, workLocation, income and
     * workOthers fields, then fills the sheet on the UI thread and shows it. income must be one of
     * eight exact two-decimal strings from "0.00" to "75.00", each mapped to the stop the seek bar
     * listener uses. Any other value leaves the bar where it was. A success other than "1", or a
     * JSON error, shows the add-details prompt instead.
     */
    public void populateWorkCard(final String responseData) {
        Log.d(TAG, "sam the response we get in setWorkResponse json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            String success = jsonResponse.getString("success");
            if (success.equals("1")) {
                JSONObject data = jsonResponse.getJSONObject("data");
                profession = data.getString("profession");
                organization = data.getString("organization");
                workLocation = data.getString("location");
                data.getString("designation");
                income = data.getString("income");
                workOthers = data.getString("others");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        professionEditText.setText(profession);
                        organizationEditText.setText(organization);
                        locationEditText.setText(workLocation);
                        // For example, "20.00" sets progress 50. The listener sees 50 in the 45 to
                        // 60 band, keeps it, and rewrites income to "20".
                        if (income.equals("0.00")) {
                            incomeSeekBar.setProgress(0);
                        }
                        else if (income.equals("5.00")) {
                            incomeSeekBar.setProgress(10);
                        }
                        else if (income.equals("10.00")) {
                            incomeSeekBar.setProgress(23);
                        }
                        else if (income.equals("15.00")) {
                            incomeSeekBar.setProgress(36);
                        }
                        else if (income.equals("20.00")) {
                            incomeSeekBar.setProgress(50);
                        }
                        else if (income.equals("35.00")) {
                            incomeSeekBar.setProgress(65);
                        }
                        else if (income.equals("50.00")) {
                            incomeSeekBar.setProgress(80);
                        }
                        else if (income.equals("75.00")) {
                            incomeSeekBar.setProgress(100);
                        }


                        otherDetailsEditText.setText(workOthers);

                        workNoDataLayout.setVisibility(View.GONE);
                        workMainLayout.setVisibility(View.VISIBLE);

                        workDialog.show();


                    }
                });

            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        workNoDataLayout.setVisibility(View.GONE);
                        workMainLayout.setVisibility(View.VISIBLE);

                        incomeSeekBar.setEnabled(false);

                        professionEditText.setEnabled(false);
                        organizationEditText.setEnabled(false);
                        locationEditText.setEnabled(false);
                        otherDetailsEditText.setEnabled(false);


                        workCardTitleLabel.setText("Let our matches know more about you.Go to " +
                                "Edit Section to add your work details on profile");
                        workCardTitleLabel.setVisibility(View.VISIBLE);
                        workDialog.show();
                    }
                });

            }
        } catch (JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    workNoDataLayout.setVisibility(View.GONE);
                    workMainLayout.setVisibility(View.VISIBLE);

                    workCardTitleLabel.setText("Let our matches know more about you.Go to Edit " +
                            "Section to add your work details on profile");
                    workCardTitleLabel.setVisibility(View.VISIBLE);

                    incomeSeekBar.setEnabled(false);
                    professionEditText.setEnabled(false);
                    organizationEditText.setEnabled(false);
                    locationEditText.setEnabled(false);
                    otherDetailsEditText.setEnabled(false);
                    workDialog.show();


                }
            });

            Log.d(TAG, "sam the error json in register is" + e.getMessage());
        }
    }

    /**
     * Finds the sister label by id inside the given dialog each time and writes the count as text.
     */
    public final void setSisterCountText(Dialog dialog, int count) {
        TextView countNumber = dialog.findViewById(R.id.integer_sister_number);
        countNumber.setText("" + count);
    }

    /**
     * Stops at zero, so the count never goes negative; at zero the label is not rewritten.
     */
    public void decrementBrotherCount(Dialog dialog) {
        if (brotherCount != 0) {
            brotherCount = brotherCount - 1;
            setBrotherCountText(dialog, brotherCount);
        }
    }

    /**
     * Same floor at zero as the brother counter.
     */
    public void decrementSisterCount(Dialog dialog) {

        if (sisterCount != 0) {
            sisterCount = sisterCount - 1;
            setSisterCountText(dialog, sisterCount);
        }
    }

    /**
     * Finds the brother label by id inside the given dialog and writes the count as text.
     */
    public final void setBrotherCountText(Dialog dialog, int count) {
        TextView countNumber = dialog.findViewById(R.id.integer_number);
        countNumber.setText("" + count);
    }

    /**
     * Appends each schoolname from a "1" reply to the schoolList field, then on the UI thread
     * attaches a StringFilterAdapter over that list to the school field. An empty array or another
     * success value changes nothing.
     */
    public void populateSchools(final String responseData) {
        Log.d(TAG, "sam the response pg course json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            if (jsonResponse.getString("success")
                    .equals("1")) {
                JSONArray jsonCourse = jsonResponse.getJSONArray("data");
                if (jsonCourse.length() > 0) {
                    for (int i = 0; i < jsonCourse.length(); i++) {
                        JSONObject object = jsonCourse.getJSONObject(i);
                        String courseName = object.getString("schoolname");
                        schoolList.add(courseName);


                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            schoolAdapter =
                                    new StringFilterAdapter(MainMatchProfileViewAsActivity.this,
                                            android.R.layout.simple_dropdown_item_1line,
                                            android.R.id.text1, schoolList);
                            schoolEditText.setAdapter(schoolAdapter);
                            schoolAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        } catch (JSONException e) {

            Log.d(TAG, "sam the json error is " + e.getMessage());
        }
    }

    /**
     * Same floor at zero as the other counters.
     */
    public void decrementChildrenCount(Dialog dialog) {
        if (childrenCount != 0) {
            childrenCount = childrenCount - 1;
            setChildrenCountText(dialog, childrenCount);
        }
    }

    /**
     * Sent as a GET with no body; the reply goes to populateFamilyCard, which needs the views
     * bound by showFamilyCard.
     */
    public void fetchFamilyDetails() {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getuserfamilydetails";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateFamilyCard(responseData);
            }
        });
    }

    /**
     * Posts all eight education values as multipart form parts to userEducationDetails and passes
     * the reply to handleEducationSaved. It is called only from the education sheet's next
     * listener, which passes others as an empty string.
     */
    public void saveEducation(final String school, final String subject, final String college,
                              final String ugDegree,
                              final String ugInstitute,
                              final String pgDegree,
                              final String pgInstitute,
                              final String others) {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "userEducationDetails";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("school", school);
        formBuilder.addFormDataPart("subject", subject);
        formBuilder.addFormDataPart("college", college);
        formBuilder.addFormDataPart("ug_degree", ugDegree);
        formBuilder.addFormDataPart("ug_institute", ugInstitute);
        formBuilder.addFormDataPart("pg_degree", pgDegree);
        formBuilder.addFormDataPart("pg_institute", pgInstitute);
        formBuilder.addFormDataPart("others", others);
        RequestBody formBody = formBuilder.build();

        Log.d(TAG, "sam the partner json body have is" + formBody);
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", formBody);


        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                if (pgDegree.equals("") && ugDegree.equals("")) {
                    school.equals("");
                }

                if (pgInstitute.equals("") && ugInstitute.equals("")) {
                    school.equals("");
                }
                String responseData = response.body().string();
                handleEducationSaved(responseData);
            }
        });
    }

    /**
     * Appends course names into the argument list but builds the adapter from the pgCourses field.
     * The two are the same object when the call comes from showEducationCard.
     */
    public void populatePgCourses(final ArrayList<String> arrayListPgCourses, final String responseData) {
        Log.d(TAG, "sam the response pg course json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            if (jsonResponse.getString("success")
                    .equals("1")) {
                JSONArray jsonCourse = jsonResponse.getJSONArray("data");
                if (jsonCourse.length() > 0) {
                    for (int i = 0; i < jsonCourse.length(); i++) {
                        JSONObject object = jsonCourse.getJSONObject(i);
                        String courseName = object.getString("course_name");
                        arrayListPgCourses.add(courseName);


                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            pgCourseAdapter =
                                    new StringFilterAdapter(MainMatchProfileViewAsActivity.this,
                                            android.R.layout.simple_dropdown_item_1line,
                                            android.R.id.text1, pgCourses);
                            pgDegreeEditText.setAdapter(pgCourseAdapter);
                            pgCourseAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }
        } catch (JSONException e) {


            Log.d(TAG, "sam the json error is " + e.getMessage());
        }
    }

    /**
     * Dismisses the education sheet when success is "1" and the sheet is still showing. A reply
     * without a message key throws before success is read and is only logged.
     */
    public void handleEducationSaved(String responseData) {
        Log.d(TAG, "sam the response we get in setEducationAddedResponse json is" + responseData);
        try {
            JSONObject jsonResponse = new JSONObject(responseData);
            jsonResponse.getString("message");
            final String success = jsonResponse.getString("success");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success.equals("1") && educationDialog.isShowing()) {
                        educationDialog.dismiss();
                    }
                }
            });

        } catch (JSONException e) {

            Log.d(TAG, "sam the error json in register is" + e.getMessage());
        }
    }

    /**
     * Sent as a GET with no body; the reply goes to populateEducationCard, which fills and then
     * shows the current education sheet.
     */
    public void fetchEducationDetails() {

        progressDialog.show();
        String url = "https://portal.example/API/V2/" + "getUserEducationDetails";
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer " + "YOUR_API_KEY");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(TAG, "sam the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                String responseData = response.body().string();
                populateEducationCard(responseData);
            }
        });
    }

    /**
     * Logs the LinkedIn reply and parses it as a JSON object. A parse error is caught and nothing
     * else happens.
     */
    public void handleLinkedInInfo(String responseData) {
        Log.d(TAG, "sam the response on setUserLinkedinInfo get in json is" + responseData);
        try {
            new JSONObject(responseData);
        } catch (JSONException e) {
        }
    }
}
