/*
 * Screen that shows a swipe deck of profiles and turns a mutual like into a chat. Startup runs
 * fetchProfileDetails and handleUserDetailsResponse, then registerFirebaseUser or
 * checkFirebaseUsernameAndSaveImage, and ends in fetchLikeDislikeList, whose response fills the
 * deck. Taps reported through onProfileUpdated post a like or dislike. A success of "2" opens
 * showMatchDialog, which makes sure the friend has a userMasterTable record and then calls
 * openChatRoom. The Firebase listener chain from there fills firebaseChatId and pendingChatId
 * before calling createNewConversation. Network callbacks arrive off the UI thread, so view work
 * is posted with runOnUiThread.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.daprlabs.aaron.swipedeck.SwipeDeck;
import com.daprlabs.aaron.swipedeck.layouts.SwipeFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.ProfileCallback;
import app.interest.ProfileFragment;
import app.listeners.MatchListCallback;
import app.listeners.NotificationCallback;
import app.media.AppUtils;
import app.media.ChatState;
import app.model.UserProfile;
import app.prefs.PreferenceStore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MainWhoLikeYouProfileListActivity extends AppCompatActivity implements ProfileCallback {

    /**
     * Adapter over arrayListUser. It is rebuilt on every successful list response and attached to
     * swipeDeck by SwipeDeckSetupRunnable.
     */
    public ProfileFragment swipeDeckAdapter;

    public TextView fullNameText;
    public TextView locationText;
    public TextView titleText;

    public LinearLayout mainMatchLayout;

    public LinearLayout noMatchLayout;
    public SwipeFrameLayout swipeFrameLayout;
    public SwipeDeck swipeDeck;
    /**
     * Session token read from preferences in onCreate and sent as the Token header on every server
     * request.
     */
    public String authToken;
    public String userName;
    public String loggedUserId;
    /**
     * Friend id of the most recent like or dislike request. It starts empty, so the first tap
     * always sends, and it blocks a second request for the same friend in a row.
     */
    public String lastSwipedFriendId = "";
    public KProgressHUD progressDialog;
    public boolean isFirstResume = false;
    /**
     * Friend on the current card, set by onProfileLoaded and onProfileUpdated. Every report from
     * showReportDialog targets this id.
     */
    public String currentFriendId;
    /**
     * Static, so every instance draws from one generator; generateRandomId reads it.
     */
    public static SecureRandom secureRandom = new SecureRandom();
    /**
     * Character pool for generateRandomId; each index is drawn across its whole length.
     */
    private static final String VALUE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Ids of friends whose card has already been shown; onProfileLoaded blanks the header texts
     * when an id repeats. Every way off this screen clears the list first.
     */
    public ArrayList<String> arrayListAlreadySwipeUserID = new ArrayList<String>();
    public List<UserProfile> arrayListUser = new ArrayList<UserProfile>();

    public BottomSheetDialog reportDialog;
    /**
     * Overwritten by each generateRandomId call and holds only the last id built.
     */
    public StringBuilder builder;
    public ImageView mImgVwVerified;

    public Button mBtnPreferences;

    public PreferenceStore sessionPrefs;

    /**
     * Chat id resolved from the friend's chatListMasterTable entry. It is written by the chat
     * listeners, not by this class, and used by ChatRoomExistsListener when it creates the logged
     * user's entry.
     */
    public String firebaseChatId;
    /**
     * Logged user's Firebase key. checkFriendFirebaseUserExists reloads it from preferences,
     * registerFirebaseUser sets it, and sendItsAMatchMessage uses this field, not its argument,
     * for the logged side's timeStamp.
     */
    public String strLoggedUserFirebaseUserID;
    /**
     * Chat id from the logged user's entry, or the id about to be written there. The chat
     * listeners hand it to createNewConversation.
     */
    public String pendingChatId;

    // Shows or hides the verified badge when the verification state changes.
    public BroadcastReceiver isVerifiedStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any value other than "0" shows the badge. The receiver is registered in onCreate and
            // unregistered in onDestroy, so it only acts while this screen exists.
            if ((intent.getStringExtra("is_verified").equals("0"))) {
                mImgVwVerified.setVisibility(View.GONE);
            } else {
                mImgVwVerified.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Reads the session values, builds the views and starts the profile request. The deck fills
     * only later, when the asynchronous chain from fetchProfileDetails reaches
     * fetchLikeDislikeList.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Transitions are set on the window before setContentView creates the content.
        setupTransitions();
        setContentView(R.layout.activity_main_who_like_you);
        sessionPrefs = new PreferenceStore(this);
        authToken = sessionPrefs.getValue("token");
        Log.d("MainMatchProfileListActivity", "sam the access token have is loaded");
        userName = sessionPrefs.getValue("username");
        loggedUserId = sessionPrefs.getValue("user_id");
        strLoggedUserFirebaseUserID = sessionPrefs.getValue("userFirebaseID");
        Log.d("MainMatchProfileListActivity", "sam the strLoggedUserFirebaseUserID have is " + strLoggedUserFirebaseUserID);
        // An empty stored username also sends loadUserProfile, a second getProfile request whose
        // handler stores and capitalizes the name. Each response goes on to the Firebase user
        // check on its own.
        if(!userName.equals("")){
            userName = AppUtils.capitalize(userName);
        }else{
            loadUserProfile();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d("MainMatchProfileListActivity", "sam we get main plash extras response is  " + extras.toString());
            if (extras.containsKey("activity_name")) {
                if (extras.getString("activity_name") != null) {
                    Objects.equals(extras.getString("activity_name"), "MainHomePageActivity");
                }
            }
        }


        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        int width = p.x;
        int height = p.y;

        ImageView mImgVwLoading = new ImageView(this);
        mImgVwLoading.setBackgroundResource(R.mipmap.ic_launcher);

        // A single HUD serves every network wait in this screen. It can be cancelled by the user
        // and dims the background to half.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(mImgVwLoading);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        progressDialog.dismiss();
        isFirstResume = true;

        mainMatchLayout = (LinearLayout) findViewById(R.id.lineaLayoutMainMatch);
        ImageView imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing before leaving means cards shown after coming back are not blanked as
                // repeats.
                arrayListAlreadySwipeUserID.clear();
                Intent intent = new Intent(MainWhoLikeYouProfileListActivity.this, MainMenuActivity.class);
                startActivity(intent);
            }
        });
        mImgVwVerified = (ImageView) findViewById(R.id.imageViewUserVerified);

        ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHome);
        imageViewHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                arrayListAlreadySwipeUserID.clear();
                Intent intent = new Intent(MainWhoLikeYouProfileListActivity.this, MainHomePageActivity.class);
                startActivity(intent);
            }
        });
        // Local broadcasts only, matching the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(isVerifiedStatusReceiver, new IntentFilter("is_verified_broadcast"));
        swipeDeck = (SwipeDeck) findViewById(R.id.swipe_deck);
        swipeFrameLayout = (SwipeFrameLayout) findViewById(R.id.swipeFrameLayout);
        noMatchLayout = (LinearLayout) findViewById(R.id.linearLayoutNonMatchLeft);
        mBtnPreferences = (Button) findViewById(R.id.btnWidePreferences);
        mBtnPreferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrayListAlreadySwipeUserID.clear();
                Intent intent = new Intent(MainWhoLikeYouProfileListActivity.this, MainPartnerPreferenceActivity.class);
                intent.putExtra("activity_name", "MainMatchProfileListActivity");
                startActivity(intent);
                // Unlike the menu and home buttons, this exit finishes the activity and tags the
                // intent with activity_name.
                finish();
            }
        });
        noMatchLayout.setVisibility(View.GONE);
        fullNameText = (TextView) findViewById(R.id.textViewFullName);

        // Responses are posted back to the UI thread, so they run only after onCreate returns. The
        // views looked up below are therefore set before any handler touches them.
        fetchProfileDetails();

        titleText = (TextView) findViewById(R.id.textViewTitle);
        locationText = (TextView) findViewById(R.id.textViewLocation);

    }

    /**
     * Back always starts the home screen, with a scene transition on Lollipop and later, and then
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(MainWhoLikeYouProfileListActivity.this, MainHomePageActivity.class);
        intent.putExtra("activity_name", "MainHomePageActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MainWhoLikeYouProfileListActivity.this).toBundle());
        } else {
            startActivity(intent);
        }

        finish();
    }

    /**
     * GET to the getProfile endpoint with the session token. The body goes to
     * handleUserProfileResponse, which switches to the UI thread itself, and a failure only logs
     * and hides the HUD.
     */
    public void loadUserProfile() {

        String mUserDetailsUrl = "https://api.server.example/API/V2/" + "getProfile";
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(mUserDetailsUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException error) {
                progressDialog.dismiss();
                Log.d("MainMatchProfileListActivity", "sam the error we get in user profile json is" + error);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleUserProfileResponse(response.body().string());

            }
        });
    }

    /**
     * Shows the HUD and posts a multipart form naming the friend, the reason id and the reason
     * text. The response goes to MatchListCallback, built with this activity.
     */
    public void reportUser(String strFriendID, String strReportID, String strReportTitle) {

        String mReportUserUrl = "https://api.server.example/API/V2/" + "AddReportUser";
        progressDialog.show();
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("friend_id", strFriendID);
        formBuilder.addFormDataPart("report_id", strReportID);
        formBuilder.addFormDataPart("report_name", strReportTitle);
        RequestBody reportFormBody = formBuilder.build();
        Log.d("MainMatchProfileListActivity", "sam the partner json body have is" + reportFormBody.contentType());
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(mReportUserUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", reportFormBody);
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new MatchListCallback(this));
    }

    /**
     * Posts action "1" for a like or "0" for a dislike. The friend's token, picture, name and
     * Firebase key are not sent; they are kept for handleLikeDislikeResponse in case the server
     * reports a match.
     */
    public void sendLikeDislike(String strLoggedUserID, final String strFriendID, String strLikeDislikeStatus,
                                final String strFriendFCMToken, final String strFriendProfilePicture,
                                final String strFriendUserName, final String strFriendFirebaseUserID) {
        String mUserLikeDislikeUrl = "https://api.server.example/API/V2/" + "UserLikeDislike";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("user_id", strLoggedUserID);
        formBuilder.addFormDataPart("friend_id", strFriendID);
        formBuilder.addFormDataPart("action", strLikeDislikeStatus);
        RequestBody likeDislikeFormBody = formBuilder.build();
        Log.d("MainMatchProfileListActivity", "sam the partner json body have is" + likeDislikeFormBody.contentType());
        Log.d("MainMatchProfileListActivity", "sam the swipe onLikeDislikeClick we get strFriendID is" + strFriendID + " and strLikeDislikeStatus " + strLikeDislikeStatus);
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(mUserLikeDislikeUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", likeDislikeFormBody);
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException error) {
                Log.d("MainMatchProfileListActivity", "sam the error we get in json is" + error);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                handleLikeDislikeResponse(response.body().string(), strFriendFCMToken, strFriendProfilePicture, strFriendID, strFriendUserName, strFriendFirebaseUserID);

            }
        });
    }

    /**
     * Switches to the UI thread. Only a success of "1" closes the report sheet and shows the
     * confirmation dialog; other values leave the sheet open, and malformed JSON is only logged.
     */
    public void showReportedMessage(final String json) {

        Log.d("MainMatchProfileListActivity", "sam the json response send invitation we get in json is" + json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonRootObject = new JSONObject(json);
                    String strSuccess = jsonRootObject.getString("success");
                    if (strSuccess.equals("1")) {

                        if (reportDialog.isShowing()) {
                            reportDialog.dismiss();
                        }
                        LovelyInfoDialog ld = new LovelyInfoDialog(MainWhoLikeYouProfileListActivity.this);
                        ld.setTopColorRes(R.color.colorYellow);
                        ld.setTitle("Reported");
                        ld.setMessage("User has been reported");
                        ld.show();
                    }
                } catch (JSONException errorMessageJsonParcing) {
                    Log.d("MainMatchProfileListActivity", "sam the error in json we get is" + errorMessageJsonParcing);
                }
            }
        });
    }

    /**
     * Builds a new bottom sheet on each call and replaces reportDialog. Each row reports
     * currentFriendId with a fixed reason id from "1" to "6" and its text; for example, the
     * fake-profile row sends "2".
     */
    public void showReportDialog() {

        reportDialog = new BottomSheetDialog(MainWhoLikeYouProfileListActivity.this);
        View view = View.inflate(MainWhoLikeYouProfileListActivity.this, R.layout.report_user_layout, null);
        LinearLayout linearLayoutNotInterested = (LinearLayout) view.findViewById(R.id.linearLayoutNotInterested);
        LinearLayout linearLayoutProfileIsFake = (LinearLayout) view.findViewById(R.id.linearLayoutProfileIsFake);
        LinearLayout linearLayoutInappropriateContent = (LinearLayout) view.findViewById(R.id.linearLayoutInappropriateContent);
        LinearLayout linearLayoutUnderAge = (LinearLayout) view.findViewById(R.id.linearLayoutUnderAge);
        LinearLayout linearLayoutOfflineBehavior = (LinearLayout) view.findViewById(R.id.linearLayoutOfflineBehavior);
        LinearLayout linearLayoutDanger = (LinearLayout) view.findViewById(R.id.linearLayoutDanger);
        linearLayoutNotInterested.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = loggedUserId;
                reportUser(currentFriendId, "1", "I am not interested in this person");
            }
        });
        linearLayoutProfileIsFake.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = loggedUserId;
                reportUser(currentFriendId, "2", "Profile is fake, spam, or scammer");
            }
        });
        linearLayoutInappropriateContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = loggedUserId;
                reportUser(currentFriendId, "3", "Inappropriate content");
            }
        });
        linearLayoutUnderAge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = loggedUserId;
                reportUser(currentFriendId, "4", "Underage or minor");
            }
        });
        linearLayoutOfflineBehavior.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = loggedUserId;
                reportUser(currentFriendId, "5", "Offline behavior");
            }
        });
        linearLayoutDanger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = loggedUserId;
                reportUser(currentFriendId, "6", "Someone is in danger");
            }
        });
        ImageView imageViewClose = (ImageView) view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });

        // Stretches the main layout to the full screen height before showing the sheet. State 3 is
        // BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainMatchLayout.getLayoutParams();
        params.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(params);
        reportDialog.setContentView(view);
        BottomSheetBehavior.from((View) view.getParent()).setState(3);
        reportDialog.show();

    }

    /**
     * Parses the getProfile body on the UI thread. It stores the first name under "userName", the
     * capitalized name under "username" and in userName, and the server base joined with picture1
     * as profile_pic.
     */
    public void handleUserProfileResponse(final String json) {

        Log.d("MainMatchProfileListActivity", "sam the response we get in user profile json is" + json);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject responseJsonObject = new JSONObject(json);

                    JSONObject dataJsonObject = responseJsonObject.getJSONObject("data");
                    String userId = dataJsonObject.getString("user_id");
                    String userHomeTown = dataJsonObject.getString("hometown");
                    String userFirstName = dataJsonObject.getString("user_first_name");
                    String userLastName = dataJsonObject.getString("user_last_name");
                    String userBirthDay = dataJsonObject.getString("user_birthdate");
                    String userGender = dataJsonObject.getString("user_gender");
                    String userDrink = dataJsonObject.getString("drink");
                    String userSmoke = dataJsonObject.getString("smoke");
                    String userHeight = dataJsonObject.getString("height");
                    String userLookingFor = dataJsonObject.getString("lookingFor");
                    String userPicture = dataJsonObject.getString("profile_pic");
                    String userPicture1 = dataJsonObject.getString("picture1");
                    String socialId = dataJsonObject.getString("social_id");
                    String socialProfilePic = dataJsonObject.getString("social_profile_pic");
                    String userFirebaseId = dataJsonObject.getString("firebaseid");
                    sessionPrefs.putValue("userName", userFirstName);
                    String strUserPictureActual = "http://api.server.example/" + userPicture1;
                    sessionPrefs.putValue("profile_pic", strUserPictureActual);
                    userName = AppUtils.capitalize(userFirstName);
                    sessionPrefs.putValue("username", userName);
                    // For a JSON null, org.json's getString returns the text "null". A user
                    // without a key therefore gets a new 9-character key registered. An existing
                    // key is saved, put in strLoggedUserFirebaseUserID, and its record refreshed.
                    if (userFirebaseId.equals("null")) {

                        String strFriendFirebaseUserID = generateRandomId(9);
                        registerFirebaseUser(strFriendFirebaseUserID, userFirstName, userId, strUserPictureActual);

                    } else {
                        sessionPrefs.putValue("userFirebaseID", userFirebaseId);
                        strLoggedUserFirebaseUserID = userFirebaseId;
                        checkFirebaseUsernameAndSaveImage(userFirebaseId, userFirstName, userId, strUserPictureActual);
                    }
                }catch (JSONException errorMessageJsonParcing) {
                    Log.d("MainMatchProfileListActivity", "sam the error in getuserdetailbyid json is" + errorMessageJsonParcing);
                }
            }
        });

    }

    /**
     * Handles the startup getProfile response on the UI thread. It stores the raw first name as
     * username, plus phone, email, both names and coordinates. For an existing key it saves only
     * the preference and does not set strLoggedUserFirebaseUserID; for a new key,
     * registerFirebaseUser sets both.
     */
    public void handleUserDetailsResponse(final String json) {

        Log.d("MainMatchProfileListActivity", "sam the response we get in user profile json is" + json);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject responseJsonObject = new JSONObject(json);

                    JSONObject dataJsonObject = responseJsonObject.getJSONObject("data");
                    String userId = dataJsonObject.getString("user_id");
                    String userHomeTown = dataJsonObject.getString("hometown");
                    String userFirstName = dataJsonObject.getString("user_first_name");
                    String userLastName = dataJsonObject.getString("user_last_name");
                    String userBirthDay = dataJsonObject.getString("user_birthdate");
                    String userGender = dataJsonObject.getString("user_gender");
                    String userDrink = dataJsonObject.getString("drink");
                    String userSmoke = dataJsonObject.getString("smoke");
                    String userHeight = dataJsonObject.getString("height");
                    String userLookingFor = dataJsonObject.getString("lookingFor");
                    String userPicture = dataJsonObject.getString("profile_pic");
                    String userPicture1 = dataJsonObject.getString("picture1");
                    String userFirebaseId = dataJsonObject.getString("firebaseid");
                    sessionPrefs.putValue("username", userFirstName);
                    String phone = dataJsonObject.getString("user_mobileno");
                    String userEmail = dataJsonObject.getString("user_email");
                    String lattiude = dataJsonObject.getString("latitude");
                    String longtiude = dataJsonObject.getString("longitude");
                    sessionPrefs.putValue("phone", phone);
                    sessionPrefs.putValue("user_email", userEmail);
                    sessionPrefs.putValue("first_name", userFirstName);
                    sessionPrefs.putValue("last_name", userLastName);
                    sessionPrefs.putValue("latitude", lattiude);
                    sessionPrefs.putValue("longitude", longtiude);
                    String strUserPictureActual = "http://api.server.example/" + userPicture1;
                    sessionPrefs.putValue("profile_pic", strUserPictureActual);
                    if (userFirebaseId.equals("null")) {

                        String strFriendFirebaseUserID = generateRandomId(9);
                        registerFirebaseUser(strFriendFirebaseUserID, userFirstName, userId, strUserPictureActual);

                    } else {
                        sessionPrefs.putValue("userFirebaseID", userFirebaseId);
                        checkFirebaseUsernameAndSaveImage(userFirebaseId, userFirstName, userId, strUserPictureActual);
                    }
                }catch (JSONException errorMessageJsonParcing) {
                    Log.d("MainMatchProfileListActivity", "sam the error in getuserdetailbyid json is" + errorMessageJsonParcing);
                }
            }
        });

    }

    /**
     * Runs on the network thread. A success of "1" rebuilds arrayListUser and the adapter from the
     * data array and then posts SwipeDeckSetupRunnable. Any other success value, or malformed
     * JSON, shows the empty layout with blank header texts.
     */
    public void handleProfileListResponse(final String json) {
        Log.d("MainMatchProfileListActivity", "sam the response we get in setUserProfileDetailsList is" + json);
        try {
            JSONArray rootArray;
            JSONObject rootObject = new JSONObject(json);
            String strSuccess = rootObject.getString("success");
            if (strSuccess.equals("1")) {
                rootArray = rootObject.getJSONArray("data");
                // Index of the last card: 4 profiles give 3. An empty array gives -1, which never
                // matches a card position.
                int intTotalMatchSize = rootArray.length() - 1;
                // A fresh list each time, so the new adapter never shares the previous response's
                // profiles.
                arrayListUser = new ArrayList<UserProfile>();

                for (int i = 0; i < rootArray.length(); i++) {
                    JSONObject jsonObject = rootArray.getJSONObject(i);

                    final String strUserID = jsonObject.getString("user_id");
                    String strHomeTown = jsonObject.getString("place");
                    String strUserFirstName = jsonObject.getString("user_first_name");
                    String strUserLastName = jsonObject.getString("user_last_name");
                    String strUserAge = jsonObject.getString("user_birthdate");
                    String strUserGender = jsonObject.getString("user_gender");
                    String strUserDrink = jsonObject.getString("drink");
                    String strUserSmoke = jsonObject.getString("smoke");
                    String strUserSmokeUp = jsonObject.getString("smoke_up");
                    String strUserHeight = jsonObject.getString("height");
                    String strUserLookingFor = jsonObject.getString("lookingFor");
                    String strUserProfilePicture = jsonObject.getString("picture1");
                    String strUserProfilePicture2 = jsonObject.getString("picture2");
                    String strUserProfilePicture3 = jsonObject.getString("picture3");
                    String strFirebaseUserID = jsonObject.getString("firebaseid");
                    String strUserFCMToken = jsonObject.getString("firebase_token");
                    Log.d("MainMatchProfileListActivity", "sam the fcm token we get for user " + strUserFirstName + " token is " + strUserFCMToken);
                    UserProfile userProfile = new UserProfile(strUserID, strFirebaseUserID, strHomeTown, strUserFirstName, strUserLastName, strUserAge,
                            strUserGender, strUserDrink, strUserSmoke, strUserSmokeUp, strUserHeight, strUserLookingFor, strUserProfilePicture, strUserProfilePicture2, strUserProfilePicture3, strUserFCMToken);
                    arrayListUser.add(userProfile);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The adapter gets this activity both as its context and as the ProfileCallback
                // that receives onProfileLoaded and onProfileUpdated.
                swipeDeckAdapter = new ProfileFragment(MainWhoLikeYouProfileListActivity.this, arrayListUser, MainWhoLikeYouProfileListActivity.this);
                runOnUiThread(new SwipeDeckSetupRunnable(MainWhoLikeYouProfileListActivity.this, intTotalMatchSize));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeFrameLayout.setVisibility(View.GONE);
                        noMatchLayout.setVisibility(View.VISIBLE);
                        locationText.setText("");
                        fullNameText.setText("");
                        titleText.setText("");
                    }
                });
            }
        } catch (JSONException errorMessageJsonParcing) {
            Log.d("MainMatchProfileListActivity", "sam the json error we get user profile list json is" + errorMessageJsonParcing);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeFrameLayout.setVisibility(View.GONE);
                    noMatchLayout.setVisibility(View.VISIBLE);
                    locationText.setText("");
                    fullNameText.setText("");
                    titleText.setText("");
                }
            });
        }
    }

    /**
     * Unregisters the receiver added in onCreate and hides the HUD so it does not outlive the
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(isVerifiedStatusReceiver);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the HUD whenever the screen leaves the foreground, including when the chat screen
     * opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }

    }

    /**
     * Shows the report menu anchored to the given view. Only the Report item acts, by opening
     * showReportDialog; the Remove item is consumed without effect.
     */
    public void openMenuToReport(View view) {
        final PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.toolbar_main_report_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.Remove:

                        return true;
                    case R.id.Report:
                        showReportDialog();
                        return true;
                }
                return false;
            }
        });
        // Forces the popup to show the menu item icons.
        try {
            Field fieldMPopup = PopupMenu.class.getDeclaredField("mPopup");
            fieldMPopup.setAccessible(true);
            Object mPopup = fieldMPopup.get(popup);
            mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
        } catch (Exception exception) {
            Log.w("MainMatchProfileListActivity", "error forcing menu icons to show", exception);
            popup.show();
            return;
        }
        popup.show();


    }

    /**
     * SDK above 20 means Lollipop and later, where window transitions exist. Entering and leaving
     * both use a one-second decelerating explode.
     */
    public void setupTransitions() {
        if (Build.VERSION.SDK_INT > 20) {
            Explode explode = new Explode();
            explode.setDuration(1000L);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Called when a profile becomes the current card. It sets currentFriendId, the name and
     * greeting texts, and the location.
     */
    @Override
    public void onProfileLoaded(String strProfileIndex, String strFriendID, String strFriendUserName, String strUserFromLocation, String strProfilePicture, String strUserFCMToken, String strUserFirebaseUserID) {
        Log.d("MainMatchProfileListActivity", "sam the macth profile on change is strFriendUserName  " + strFriendUserName);
        Log.d("MainMatchProfileListActivity", "sam the macth profile on change is strFriendID  " + strFriendID);
        currentFriendId = strFriendID;
        final String REGEX = "\\d";
        // Digits are stripped, so "Town 12" becomes "Town ". An empty result, or the text "null"
        // in any letter case, hides the location.
        String strUserSwipeDisplayLocation = strUserFromLocation.replaceAll(REGEX, "");
        Log.d("MainMatchProfileListActivity", "sam the match profile on change is strUserSwipeDisplayLocation  " + strUserSwipeDisplayLocation);

        final String finalStrUserSwipeDisplayLocation = strUserSwipeDisplayLocation;

        fullNameText.setText(AppUtils.capitalize(strFriendUserName));

        titleText.setText("Hi " + userName + " meet your match " + AppUtils.capitalize(strFriendUserName));
        if (!finalStrUserSwipeDisplayLocation.equals("")) {

            if (finalStrUserSwipeDisplayLocation.equalsIgnoreCase("null")) {

                locationText.setVisibility(View.INVISIBLE);

            } else {
                if (!finalStrUserSwipeDisplayLocation.equals("null")) {
                    String strActualLocation = finalStrUserSwipeDisplayLocation.replaceAll(REGEX, "");
                    locationText.setText(strActualLocation);
                    locationText.setVisibility(View.VISIBLE);

                }

            }

        } else {

            locationText.setVisibility(View.INVISIBLE);

        }
        // The first time an id is seen it is recorded. When it comes up again, for example after a
        // repeat load of the same profile, the header texts are blanked instead.
        if (arrayListAlreadySwipeUserID.contains(strFriendID)) {
            Log.d("MainMatchProfileListActivity", "sam the arrayListAlreadySwipeUserID clear at strFriendID " + strFriendID);
            locationText.setText("");
            fullNameText.setText("");
            titleText.setText("");
        } else {
            arrayListAlreadySwipeUserID.add(strFriendID);
            Log.d("MainMatchProfileListActivity", "sam the arrayListAlreadySwipeUserID adding strFriendID " + strFriendID);
        }
        Log.d("MainMatchProfileListActivity", "sam the arrayListAlreadySwipeUserID size " + arrayListAlreadySwipeUserID.size());
        Log.d("MainMatchProfileListActivity", "sam the arrayListAlreadySwipeUserID string have  " + arrayListAlreadySwipeUserID.toString());
    }

    /**
     * Handles a like ("1") or dislike ("0") tap. The top card is animated off, and the request is
     * posted 500 ms later on a Handler tied to the calling thread's looper. Other types such as
     * "-1" only update currentFriendId.
     */
    @Override
    public void onProfileUpdated(final String strTouchType, String strUserID, String strUserName, String strDisplayLocation, String strUserFirebaseToken, String strProfilePicture, String strUserFCMToken) {
        currentFriendId = strUserID;
        final String finalStrUserProfilePicture = strProfilePicture;
        final String finalStrUserFCMToken = strUserFCMToken;
        final String finalStrUserName = strUserName;
        final String strFriendFirebaseUserID = strUserFirebaseToken;
        final String finalStrUserID = strUserID;
        Log.d("MainMatchProfileListActivity", "sam the friend id list we get is" + strUserID);
        Log.d("MainMatchProfileListActivity", "sam the swipe from onLikeDislikeClick we get strFriendID is" + strUserID + " and user name " + strUserName);
        if (strTouchType.equals("1")) {
            swipeDeck.swipeTopCardRight(380);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips a request for the friend sent last. Taps on A then A send one request,
                    // while A, B, A send three.
                    if (!finalStrUserID.equals(lastSwipedFriendId)) {
                        lastSwipedFriendId = finalStrUserID;
                        sendLikeDislike(loggedUserId, lastSwipedFriendId, "1", finalStrUserFCMToken, finalStrUserProfilePicture, finalStrUserName, strFriendFirebaseUserID);
                    }
                }
            }, 500L);


        } else if (strTouchType.equals("0")) {
            swipeDeck.swipeTopCardLeft(180);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!finalStrUserID.equals(lastSwipedFriendId)) {
                        lastSwipedFriendId = finalStrUserID;
                        sendLikeDislike(loggedUserId, lastSwipedFriendId, "0", finalStrUserFCMToken, finalStrUserProfilePicture, finalStrUserName, strFriendFirebaseUserID);
                    }
                }
            }, 500L);

        } else if (strTouchType.equals("-1")) {

        }
    }

    /**
     * Tells the server which Firebase key belongs to a server user id. It is used for the logged
     * user from registerFirebaseUser and for a friend from registerFriendChatUser.
     */
    public void updateFirebaseUserId(String strLoggedUserID, String strFirebaseID) {

        String updateFirebaseUrl = "https://api.server.example/API/V2/" + "updateUserFirebaseId";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("user_id", strLoggedUserID);
        formBuilder.addFormDataPart("firebaseid", strFirebaseID);
        RequestBody updateFirebaseIdFormBody = formBuilder.build();
        Log.d("MainMatchProfileListActivity", "sam the partner json body have is" + updateFirebaseIdFormBody.contentType());
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(updateFirebaseUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", updateFirebaseIdFormBody);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException error) {
                Log.d("MainMatchProfileListActivity", "sam the error we get in json is" + error);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                handleFirebaseUpdateResponse(response.body().string());

            }
        });
    }

    /**
     * Runs on the network thread. Reading message only checks that the body parses.
     * fetchLikeDislikeList is posted whether or not it does, so every key update, including a
     * friend's, reloads the deck.
     */
    public void handleFirebaseUpdateResponse(String json) {

        Log.d("MainMatchProfileListActivity", "sam the response we get in update firebase json is" + json);

        try {
            JSONObject rootObjectLike = new JSONObject(json);
            String strSuccess = rootObjectLike.getString("message");

        } catch (JSONException errorMessageJsonParcing) {
            Log.d("MainMatchProfileListActivity", "sam the error json in register is" + errorMessageJsonParcing);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchLikeDislikeList();

            }
        });


    }

    /**
     * Creates the friend's userMasterTable record under the given key with a fresh userChatListID.
     * Only after that write succeeds does it report the key to the server and open the chat room
     * with a new 9-character candidate chat id; a failed write stops the flow.
     */
    public void registerFriendChatUser(final String strFriendFirebaseUserID, String strFriendUserName, String strFriendUserID, String strUserProfilePictureUrl, String strFriendDisplayName, String strLoggedUserFirebaseUserID, final boolean isItsAMatch) {

        Log.d("MainMatchProfileListActivity", "sam the logged user image url is  " + strUserProfilePictureUrl);
        FirebaseDatabase.getInstance().getReference();
        DatabaseReference refUserMaster = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strFriendFirebaseUserID);
        refUserMaster.keepSynced(true);
        final String strChatListId = generateRandomId(9);
        HashMap<String, Object> mapUserDetails = new HashMap<>();
        mapUserDetails.put("userID", strFriendUserID);
        mapUserDetails.put("userName", strFriendUserName.toLowerCase());
        mapUserDetails.put("userRemoveList", "");
        mapUserDetails.put("userProfileImageUrl", strUserProfilePictureUrl);
        mapUserDetails.put("userProfileImageUrl", strUserProfilePictureUrl);
        mapUserDetails.put("userChatListID", strChatListId);
        mapUserDetails.put("userIsActive", "1");
        refUserMaster.child("userMasterTable").child(strFriendFirebaseUserID).setValue((Object) mapUserDetails);
        final String finalStrUserProfilePictureUrl = strUserProfilePictureUrl;
        final String finalStrFriendUserID = strFriendUserID;
        final String finalStrFriendDisplayName = strFriendDisplayName;
        final String finalStrLoggedUserFirebaseUserID = strLoggedUserFirebaseUserID;
        refUserMaster.setValue((Object) mapUserDetails).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {

                    // The server update and openChatRoom run in parallel; the chat chain does not
                    // wait for the server.
                    updateFirebaseUserId(finalStrFriendUserID, strFriendFirebaseUserID);
                    String strFirebaseChatMessageID = generateRandomId(9);
                    openChatRoom(loggedUserId, finalStrFriendUserID, finalStrFriendDisplayName, finalStrLoggedUserFirebaseUserID, strFriendFirebaseUserID, strFirebaseChatMessageID, finalStrUserProfilePictureUrl, isItsAMatch);
                }
            }
        });
    }

    /**
     * Shown for a mutual like. Before any tap it notifies the friend and runs
     * checkFriendFirebaseUserExists with isItsAMatch true, which ends in the automatic match
     * message. The Start button repeats the check with false, which ends in the chat screen
     * instead.
     */
    public void showMatchDialog(final String strFriendFCMToken, final String strFriendProfilePicture, final String strFriendID, final String strFriendUserName, final String strFriendFirebaseUserID) {

        final BottomSheetDialog dialog = new BottomSheetDialog(MainWhoLikeYouProfileListActivity.this);
        View dialogLayout = View.inflate(MainWhoLikeYouProfileListActivity.this, R.layout.main_its_a_match_page, null);
        TextView textViewMatchDescription = (TextView) dialogLayout.findViewById(R.id.textViewMatchDescription);
        ImageView imageViewFriendPic = (ImageView) dialogLayout.findViewById(R.id.imageViewFriendPic);
        ImageView imageViewUserPic = (ImageView) dialogLayout.findViewById(R.id.imageViewUserPic);
        String strFriendProfilePictureUrl;
        // A friend picture of "null" leaves the URL empty. That empty value is what reaches the
        // friend's Firebase record and the chat screen.
        if (!strFriendProfilePicture.equals("null")) {

            strFriendProfilePictureUrl = "http://api.server.example/" + strFriendProfilePicture;
            RequestCreator imageRequest = Picasso.with(MainWhoLikeYouProfileListActivity.this).load(strFriendProfilePictureUrl);
            imageRequest.placeholder(R.drawable.no_image_found_holder);
            imageRequest.error(R.drawable.no_image_found_holder);
            imageRequest.into(imageViewFriendPic, null);

        } else {
            strFriendProfilePictureUrl = "";
        }

        // The logged user's own picture comes from preferences, stored earlier as a full URL, so
        // no prefix is added here.
        String strUserProfilePictureUrl1 = sessionPrefs.getValue("profile_pic");
        if (!strUserProfilePictureUrl1.equals("null")) {

            RequestCreator imageRequest = Picasso.with(MainWhoLikeYouProfileListActivity.this).load(strUserProfilePictureUrl1);
            imageRequest.placeholder(R.drawable.no_image_found_holder);
            imageRequest.error(R.drawable.no_image_found_holder);
            imageRequest.into(imageViewUserPic, null);

        }
        textViewMatchDescription.setText("You and " + AppUtils.capitalize(strFriendUserName) + " like each other now you can start messaging " + AppUtils.capitalize(strFriendUserName));
        Log.d("MainMatchProfileListActivity", "sam the notification fcm token of friend is " + strFriendFCMToken);
        // A push is sent only when the friend's token is neither empty nor "null". The payload
        // sits under data, the token is the target, and NotificationCallback receives the result.
        if (!strFriendFCMToken.equals("null") && !strFriendFCMToken.equals("")) {

            final String strSenderUserID = loggedUserId;
            final String userName1 = "DatingApp";
            String strInvitationMessage = "You have New Match";
            String strMessage = userName1 + ": " + strInvitationMessage;
            String infoTittle = userName1;

            Log.d("MainMatchProfileListActivity", "sam the notification sending fcm token is " + strFriendFCMToken);

            JSONObject notification = new JSONObject();
            JSONObject notification1 = new JSONObject();
            JSONArray registration_ids = new JSONArray();
            try {
                notification.put("title", infoTittle);
                notification.put("message", strMessage);
                notification.put("body", strMessage);
                notification.put("senderUserID", strSenderUserID);
                notification.put("receiverUserID", strFriendID);
                notification.put("senderUserName", userName1);
                notification.put("notify_is_new_message", "1");
                notification.put("click_action", "MainHomePageActivity");
                notification1.put("to", strFriendFCMToken);
                notification1.put("data", notification);

                Log.d("MainMatchProfileListActivity", "sam the notification parameters are  fcm token is " + notification1);
            } catch (JSONException exceptionCatch) {
                Log.d("MainMatchProfileListActivity", "sam the json exception in parameter is " + exceptionCatch);
                exceptionCatch.printStackTrace();
            }
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), notification1.toString());

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://fcm.googleapis.com/fcm/send");
            requestBuilder.header("Authorization", "key=YOUR_FCM_SERVER_KEY");
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();

            client.newCall(request).enqueue(new NotificationCallback());


        }
        // Generated once, so the automatic check and the Start button use the same new key when
        // the friend has none; both reach the same userMasterTable child.
        final String strGeneratedFriendFirebaseUserID = generateRandomId(9);
        if (!strFriendFirebaseUserID.equals("") && !strFriendFirebaseUserID.equals("null")) {
            checkFriendFirebaseUserExists(strFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendID, strFriendProfilePictureUrl, true);

        } else {
            checkFriendFirebaseUserExists(strGeneratedFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendID, strFriendProfilePictureUrl, true);
        }
        Button buttonContinue = (Button) dialogLayout.findViewById(R.id.btnContinue);
        // Continue only closes the dialog. The automatic check started above keeps running.
        buttonContinue.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Log.d("MainMatchProfileListActivity", "sam the dialog close at strFriendID :   " + strFriendID);
                Log.d("MainMatchProfileListActivity", "sam the dialog close at strFriendUserName :   " + strFriendUserName);

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        Log.d("MainMatchProfileListActivity", "sam the its a match strLoggedUserFirebaseUserID have is " + strLoggedUserFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the strFriendFirebaseID friend have is " + strFriendFirebaseUserID);
        final String finalStrFriendProfilePictureUrl = strFriendProfilePictureUrl;
        Button buttonStart = (Button) dialogLayout.findViewById(R.id.btnStartMessage);

        buttonStart.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Start shows the HUD; createNewConversation hides it once its write succeeds.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                if (!strFriendFirebaseUserID.equals("") && !strFriendFirebaseUserID.equals("null")) {
                    checkFriendFirebaseUserExists(strFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendID, finalStrFriendProfilePictureUrl, false);

                } else {
                    String strNewFriendFirebaseUserID = strGeneratedFriendFirebaseUserID;
                    checkFriendFirebaseUserExists(strNewFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendID, finalStrFriendProfilePictureUrl, false);
                }
                if (dialog.isShowing()) {

                    dialog.dismiss();
                }
            }
        });

        FrameLayout.LayoutParams paramsDeal = (FrameLayout.LayoutParams) mainMatchLayout.getLayoutParams();
        paramsDeal.height = AppUtils.screenHeight();
        mainMatchLayout.setLayoutParams(paramsDeal);

        dialog.setContentView(dialogLayout);
        BottomSheetBehavior.from((View) dialogLayout.getParent()).setState(3);
        // BadTokenException means the activity's window is gone. It is swallowed so a match
        // response that arrives as the screen closes does not crash the app.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException errorMessage) {
        }
    }

    /**
     * Shows the HUD and requests the profile list with the session token.
     * handleProfileListResponse runs on the network thread and posts its own view work.
     */
    public void fetchLikeDislikeList() {
        String matchUrl = "https://api.server.example/API/V2/" + "like_dislike";
        JSONObject jsonObject = new JSONObject();

        progressDialog.show();

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(matchUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException error) {
                progressDialog.dismiss();
                Log.d("MainMatchProfileListActivity", "sam the error we get in user profile json is" + error);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleProfileListResponse(response.body().string());
            }
        });
    }

    /**
     * Startup request. Unlike loadUserProfile, it leaves the HUD alone and sends the body to
     * handleUserDetailsResponse.
     */
    public void fetchProfileDetails() {

        String mUserDetailsUrl = "https://api.server.example/API/V2/" + "getProfile";
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(mUserDetailsUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException error) {
                Log.d("MainMatchProfileListActivity", "sam the error we get in user profile json is" + error);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                handleUserDetailsResponse(response.body().string());

            }
        });


    }

    /**
     * Creates the userMasterTable record for the given key with a fresh userChatListID. After a
     * successful write the key is saved to preferences and strLoggedUserFirebaseUserID, then sent
     * to the server. The server's response then reloads the profile list.
     */
    public void registerFirebaseUser(final String strFriendFirebaseUserID, final String strFriendUserName, final String strFriendUserID, String strUserProfilePictureUrl) {

        FirebaseDatabase.getInstance().getReference();
        final String finalStrUserProfilePictureUrl1 = strUserProfilePictureUrl;
        DatabaseReference refUserMaster = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strFriendFirebaseUserID);
        refUserMaster.keepSynced(true);
        final String strChatListId = generateRandomId(9);
        HashMap<String, Object> mapUserDetails = new HashMap<>();
        mapUserDetails.put("userID", strFriendUserID);
        mapUserDetails.put("userName", strFriendUserName.toLowerCase());
        mapUserDetails.put("userRemoveList", "");
        mapUserDetails.put("userProfileImageUrl", strUserProfilePictureUrl);
        mapUserDetails.put("userChatListID", strChatListId);
        mapUserDetails.put("userIsActive", "1");
        refUserMaster.child("userMasterTable").child(strFriendFirebaseUserID).setValue((Object) mapUserDetails);
        final String strFirebaseUserID1 = strFriendFirebaseUserID;
        refUserMaster.setValue((Object) mapUserDetails).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    sessionPrefs.putValue("userFirebaseID", strFirebaseUserID1);
                    strLoggedUserFirebaseUserID = strFirebaseUserID1;
                    updateFirebaseUserId(strFriendUserID, strLoggedUserFirebaseUserID);
                }
            }
        });
        Log.d("MainMatchProfileListActivity", "sam the logged user image url is  " + finalStrUserProfilePictureUrl1);
    }

    /**
     * Reads the friend's userMasterTable record once; either way strLoggedUserFirebaseUserID is
     * reloaded from preferences first. An existing record goes straight to openChatRoom with a
     * fresh candidate chat id. A missing one is created by registerFriendChatUser, which then
     * opens the room.
     */
    public void checkFriendFirebaseUserExists(final String strFriendFirebaseUserID, final String strFriendUserName, final String strFriendUserID, final String strUserProfilePictureUrl, final boolean isItsAMatch) {

        Log.d("MainMatchProfileListActivity", "sam the dialog close in checkFriendFirebaseUserIdExist  strFriendFirebaseUserID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in checkFriendFirebaseUserIdExist strFriendUserName  " + strFriendUserName);


        final DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        databaseRef.keepSynced(true);
        databaseRef.child("userMasterTable").child(strFriendFirebaseUserID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    strLoggedUserFirebaseUserID = sessionPrefs.getValue("userFirebaseID");
                    Log.d("MainMatchProfileListActivity", "sam the firebase user id logged if part already exist " + strLoggedUserFirebaseUserID);
                    Log.d("MainMatchProfileListActivity", "sam the firebase username already exist " + strFriendFirebaseUserID);
                    String strFirebaseCommonChatMessageID = generateRandomId(9);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated " + strFriendUserName);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated strFriendFirebaseUserID " + strFriendFirebaseUserID);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated strFirebaseCommonChatMessageID " + strFirebaseCommonChatMessageID);

                    openChatRoom(loggedUserId, strFriendUserID, strFriendUserName, strLoggedUserFirebaseUserID, strFriendFirebaseUserID, strFirebaseCommonChatMessageID, strUserProfilePictureUrl, isItsAMatch);
                } else {
                    strLoggedUserFirebaseUserID = sessionPrefs.getValue("userFirebaseID");
                    Log.d("MainMatchProfileListActivity", "sam the firebase user id logged else part already exist " + strLoggedUserFirebaseUserID);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in registerFriendChatUser strFriendUserName " + strFriendUserName);
                    registerFriendChatUser(strFriendFirebaseUserID, strFriendUserName, strFriendUserID, strUserProfilePictureUrl, strFriendUserName, strLoggedUserFirebaseUserID, isItsAMatch);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Starts the listener chain with a single read of the friend's chat list entry for the logged
     * user, and ChatRoomCheckListener carries every argument on. strFirebaseChatMessageID is only
     * a candidate: an id already stored in either entry wins over it.
     */
    public void openChatRoom(String strLoggedUserID, String strFriendUserID, String strFriendUserName, String strLoggedUserFirebaseUserID, String strFriendFirebaseUserID, String strFirebaseChatMessageID, String strUserProfilePictureUrl, boolean isItsAMatch) {

        Log.d("MainMatchProfileListActivity", "sam the the check chat creating part have is  logged firebase userid is " + strLoggedUserFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the the check chat creating part have is  friend firebase userid is " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated inside strFriendUserName " + strFriendUserName);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated inside strFriendFirebaseUserID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in checkChatAlreadyCreated inside strLoggedUserFirebaseUserID " + strLoggedUserFirebaseUserID);
        final ArrayList<String> strArrayUserID = new ArrayList<>();
        strArrayUserID.clear();
        strArrayUserID.add(strLoggedUserID);
        strArrayUserID.add(strFriendUserID);


        final DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        databaseRef.keepSynced(true);
        Log.d("MainMatchProfileListActivity", "sam the arraylist error have is strLoggedUserFirebaseUserID =" + strLoggedUserFirebaseUserID);

        databaseRef.child("chatListMasterTable").child(strFriendFirebaseUserID).child("userChatList").child(strLoggedUserFirebaseUserID)
                .addListenerForSingleValueEvent(new ChatRoomCheckListener(this, strFriendFirebaseUserID, strLoggedUserFirebaseUserID, strFirebaseChatMessageID,
                        strFriendUserID, strFriendUserName, strUserProfilePictureUrl, isItsAMatch, databaseRef));
    }

    /**
     * Final step of the chat chain. It pushes an empty map under a new child of
     * chatReorderMasterTable/strChatID and acts only once that write succeeds. A match sends the
     * automatic message; otherwise the chat screen opens if ChatState.isIntentOpenFirstTime is
     * set.
     */
    public void createNewConversation(final String strFriendID, final String strChatID, final String strFriendName, final String strLoggedFirebaseUserID, final String strFriendFirebaseUserID, final String strFriendProfilePictureUrl, final boolean isItsAMatch) {

        String strLoggedUserProfilePictureUrl = sessionPrefs.getValue("profile_pic");
        String userEmailID = sessionPrefs.getValue("userEmail");
        Log.d("MainMatchProfileListActivity", "sam this new conversation is called");
        Log.d("MainMatchProfileListActivity", "sam the logged user image url is  " + strLoggedUserProfilePictureUrl);
        FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> chatReOrderMap = new HashMap<>();
        DatabaseReference refChatReOrder = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatID);
        refChatReOrder.keepSynced(true);

        refChatReOrder.push().setValue((Object) chatReOrderMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in createNewConversation strFirebaseChatMessageID " + strChatID);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in createNewConversation strFriendUserID " + strFriendID);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in createNewConversation strFriendUserName " + strFriendName);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in createNewConversation strLoggedFirebaseUserID " + strLoggedFirebaseUserID);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in createNewConversation strFriendFirebaseUserID " + strFriendFirebaseUserID);
                    Log.d("MainMatchProfileListActivity", "sam the dialog close in createNewConversation itsAMatchMessage " + isItsAMatch);
                    // The fixed arguments mark a plain text message with no media or document,
                    // docType "0", and isMatch "1".
                    if (isItsAMatch) {
                        sendItsAMatchMessage(strLoggedFirebaseUserID, strChatID, "Its a Match", "false", "false", "false", "false", "0", "", "", "1", strFriendFirebaseUserID);
                    } else {
                        // The flag is cleared before the chat screen starts, so further calls do
                        // nothing until the flag is set to true again.
                        if (ChatState.isIntentOpenFirstTime) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            arrayListAlreadySwipeUserID.clear();
                            ChatState.isIntentOpenFirstTime = false;
                            // Passes both the server ids and the Firebase keys to the chat screen,
                            // plus the resolved chat id.
                            Intent intent = new Intent(MainWhoLikeYouProfileListActivity.this, MainChatMessageActivity.class);
                            intent.putExtra("loggedUserID", loggedUserId);
                            intent.putExtra("loggedUserName", userName);
                            intent.putExtra("userFriendID", strFriendID);
                            intent.putExtra("userFriendName", strFriendName);
                            intent.putExtra("userFriendImageUrl", strFriendProfilePictureUrl);
                            intent.putExtra("userChatID", strChatID);
                            intent.putExtra("chatUserID", strLoggedFirebaseUserID);
                            intent.putExtra("chatFriendUserID", strFriendFirebaseUserID);
                            intent.putExtra("activity_name", "MainProfileListActivity");
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs on the network thread and switches to the UI thread. Only success "2" acts, opening the
     * match dialog with the friend details carried over from sendLikeDislike. A body missing
     * message or success is only logged.
     */
    public void handleLikeDislikeResponse(final String json, final String strFriendFCMToken, final String strFriendProfilePicture, final String strFriendID, final String strFriendUserName, final String strFriendFirebaseUserID) {
        Log.d("MainMatchProfileListActivity", "sam the response we get in like dislike json is" + json);
        try {
            JSONObject rootObjectLike = new JSONObject(json);
            String strMessage = rootObjectLike.getString("message");
            final String strSuccess = rootObjectLike.getString("success");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (strSuccess.equals("1")) {

                    } else if (strSuccess.equals("0")) {

                    } else if (strSuccess.equals("2")) {

                        showMatchDialog(strFriendFCMToken, strFriendProfilePicture, strFriendID, strFriendUserName, strFriendFirebaseUserID);

                    }
                }
            });
        } catch (JSONException errorMessageJsonParcing) {
            Log.d("MainMatchProfileListActivity", "sam the error json in register is" + errorMessageJsonParcing);
        }
    }

    /**
     * Reads the logged user's record. If present, it refreshes userProfileImageUrl without waiting
     * and reloads the list on the UI thread. Otherwise it registers the key, which reloads the
     * list after the server update.
     */
    public void checkFirebaseUsernameAndSaveImage(final String strFirebaseUserID, final String strUserName, final String strUserID, final String strUserProfilePictureUrl) {
        final DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        databaseRef.child("userMasterTable").child(strFirebaseUserID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    Log.d("MainMatchProfileListActivity", "sam the firebase username already exist " + strFirebaseUserID);

                    final DatabaseReference databaseRef1 = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strFirebaseUserID);
                    HashMap<String, Object> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("userProfileImageUrl", strUserProfilePictureUrl);
                    databaseRef1.updateChildren(stringStringHashMap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            fetchLikeDislikeList();

                        }
                    });

                } else {
                    registerFirebaseUser(strFirebaseUserID, strUserName, strUserID, strUserProfilePictureUrl);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    // Builds a random id of the given length from the characters in VALUE.
    public String generateRandomId(int intTotalBinaryNumber) {

        // Each character comes from a secureRandom index between 0 and VALUE.length() minus one.
        // Every caller in this class asks for 9 characters.
        builder = new StringBuilder(intTotalBinaryNumber);
        for (int i = 0; i < intTotalBinaryNumber; i++) {
            builder.append(VALUE.charAt(secureRandom.nextInt(VALUE.length())));
        }
        return builder.toString();
    }

    /**
     * Writes the automatic first message of a match chat. It updates timeStamp on both chat list
     * entries, pushes the message under chatMessages, resets the typing and card flags, and sets
     * chatCounter. None of these writes is awaited.
     */
    public void sendItsAMatchMessage(String strLoggedFirebaseUserID, String strChatID, String strMessage, String isImageMessage, String isVideoMessage, String isMediaMessage, String isDocMessage, String strDocType, String strDocTitle, String strInvitationID, String strItsAMatchMessage, String strFriendFirebaseUserID) {
        Log.d("MainMatchProfileListActivity", "sam the dialog close in sendItsAMatchMessageToUser strLoggedFirebaseUserID " + strLoggedFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in sendItsAMatchMessageToUser strFriendFirebaseID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in sendItsAMatchMessageToUser strChatID " + strChatID);
        Log.d("MainMatchProfileListActivity", "sam the dialog close in sendItsAMatchMessageToUser isMatch " + strItsAMatchMessage);
        DatabaseReference refMessages = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatID).child("chatMessages");
        String strUnixTime = String.valueOf(System.currentTimeMillis());
        // The logged side is keyed by the strLoggedUserFirebaseUserID field and the friend side by
        // the strLoggedFirebaseUserID argument. The two times are read separately and may differ
        // by a few milliseconds.
        DatabaseReference refChatUserList = FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(strLoggedUserFirebaseUserID).child("userChatList").child(strFriendFirebaseUserID);
        HashMap<String, Object> mapUpdateTime = new HashMap<>();
        mapUpdateTime.put("timeStamp", strUnixTime);
        refChatUserList.updateChildren(mapUpdateTime);
        DatabaseReference refFriendChatUserList = FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(strFriendFirebaseUserID).child("userChatList").child(strLoggedFirebaseUserID);
        String strUnixTime1 = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> mapUpdateTime1 = new HashMap<>();
        mapUpdateTime1.put("timeStamp", strUnixTime1);
        Log.d("MainMatchProfileListActivity", "sam the chat time stamp else for friend is " + mapUpdateTime1.toString());

        refFriendChatUserList.updateChildren(mapUpdateTime1);
        HashMap<String, Object> mapMessageDetails = new HashMap<>();
        mapMessageDetails.put("message", strMessage);
        mapMessageDetails.put("user", strLoggedFirebaseUserID);
        mapMessageDetails.put("isMedia", isMediaMessage);
        mapMessageDetails.put("isVideo", isVideoMessage);
        mapMessageDetails.put("invitationID", strInvitationID);
        mapMessageDetails.put("isMatch", strItsAMatchMessage);
        mapMessageDetails.put("isImage", isImageMessage);
        mapMessageDetails.put("isDoc", isDocMessage);
        mapMessageDetails.put("docUserID", loggedUserId);
        mapMessageDetails.put("docType", strDocType);
        mapMessageDetails.put("docTitle", strDocTitle);
        mapMessageDetails.put("time", strUnixTime);
        mapMessageDetails.put("sender", loggedUserId);
        // push() adds the message under a new unique child key, so messages accumulate instead of
        // replacing each other.
        refMessages.push().setValue((Object) mapMessageDetails);
        DatabaseReference refIsTypingUserList = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatID).child("isTypingIndicator");
        HashMap<String, Object> mapIsTypingKey = new HashMap<>();
        // The keys are the lowercased Firebase keys. setValue replaces the whole isTypingIndicator
        // node with only these two entries.
        mapIsTypingKey.put(strLoggedFirebaseUserID.toLowerCase(), "0");
        mapIsTypingKey.put(strFriendFirebaseUserID.toLowerCase(), "0");
        refIsTypingUserList.setValue((Object) mapIsTypingKey);
        DatabaseReference refChatCounter = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatID).child("chatCounter");
        HashMap<String, Object> mapMessageCounter = new HashMap<>();
        // The counter is keyed by the server user id, not the Firebase key, and is merged so other
        // users' counters stay.
        mapMessageCounter.put(loggedUserId, "1");
        refChatCounter.updateChildren(mapMessageCounter);
        DatabaseReference refIsCardUserList = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatID).child("cardShared");
        HashMap<String, Object> mapIsCardShared = new HashMap<>();
        mapIsCardShared.put("isEducationCard", "");
        mapIsCardShared.put("isWorkCard", "");
        mapIsCardShared.put("isFamilyCard", "");
        mapIsCardShared.put("isInterestCard", "");
        refIsCardUserList.updateChildren(mapIsCardShared);

    }
}
