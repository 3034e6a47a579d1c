/*
 * Drives the match screen. It loads the logged user's profile, makes sure the user has a node in
 * the Firebase userMasterTable and a Firebase id stored on the server, then fetches candidate
 * profiles into a swipe deck. Swipes arrive through onProfileUpdated and are sent to the server
 * after a short delay; a response of "2" opens the match sheet. That sheet notifies the friend
 * through FCM and runs the chat-setup chain (checkFriendFirebaseUserExists,
 * checkChatAlreadyCreated and the ChatPairListener family), which agrees on one chat id for both
 * users and ends in createNewConversation. Shared fields such as chatMessageId,
 * commonChatMessageId, strFriendID and bar carry state between these asynchronous callbacks.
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

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.listeners.MatchProfileListCallback;
import app.listeners.NotificationChatCallback;
import app.interest.SwipeDeckAdapter;
import app.media.AppUtils;
import app.media.ChatState;
import app.callback.ProfileCallback;
import app.prefs.PreferenceStore;
import app.model.UserProfile;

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
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import common.util.ApiHelper;

public class MainMatchProfileListActivity extends AppCompatActivity implements ProfileCallback {
    /**
     * One SecureRandom is shared by every instance; generateRandomString draws all chat, chat-list
     * and fallback Firebase ids from it.
     */
    public static SecureRandom rnd = new SecureRandom();
    public SwipeDeck swipeDeck;
    public SwipeDeckAdapter adapter;
    public String strLoggedUserName;
    /**
     * Set by loadOwnProfile. onUserDetailsLoaded, whose request runs alongside it, then skips the
     * Firebase registration and deck load that onUserProfileLoaded performs.
     */
    public boolean ownProfileRequested = false;
    public String token;
    public String userId;
    public PreferenceStore preferenceStore;
    public KProgressHUD bar;
    public TextView textViewFullName;
    public TextView textViewLocation;
    public LinearLayout lineaLayoutMainMatch;
    /**
     * The friend the report options act on. It is overwritten by onProfileLoaded when a card is
     * shown and by onProfileUpdated when one is swiped.
     */
    public String strFriendID;
    public SwipeFrameLayout swipeFrameLayout;
    public LinearLayout linearLayoutNonMatchLeft;
    public Button btnWidePreferences;
    public BottomSheetDialog bottom_sheet_dialog;
    public TextView textViewTitle;
    /**
     * Reused by every generateRandomString call; its contents only last until the next call.
     */
    public StringBuilder sb;
    /**
     * Chat id as read from the friend's chat-list entry. It is set by ChatPairListener,
     * LocalChatIdListener and the CommonChatId listeners.
     */
    public String chatMessageId;
    /**
     * Chat id for the logged user's side, which createNewConversation is normally called with. The
     * setup listeners copy it to or from chatMessageId so the two end up equal.
     */
    public String commonChatMessageId;
    public String strLoggedUserFirebaseUserID;
    public ImageView imageViewUserVerified;
    /**
     * Friend id of the last like or dislike sent; onProfileUpdated compares against it to drop a
     * repeated send for the same friend.
     */
    public String lastSwipedFriendId = "";
    public boolean progressShowing = false;
    /**
     * Friend ids whose card has been shown; a repeat blanks the labels in onProfileLoaded. The
     * list is cleared whenever the menu, home, preferences or chat step hands off to another
     * activity.
     */
    public ArrayList<String> arrayListAlreadySwipeUserID = new ArrayList<>();
    public List<UserProfile> userProfileList = new ArrayList<>();

    /**
     * Toggles the verified badge from the local is_verified_broadcast; any value other than "0"
     * shows it.
     */
    public BroadcastReceiver verifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strIsVerified = intent.getStringExtra("is_verified");

            if(strIsVerified.equals("0"))
            {
                imageViewUserVerified.setVisibility(View.GONE);
            }
            else
            {
                imageViewUserVerified.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Reads the cached session from preferences, wires the navigation buttons and the
     * verified-badge receiver, and starts the profile requests. Their callbacks eventually load
     * the deck; nothing here loads it directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.activity_main_match_profile);

        preferenceStore = new PreferenceStore(this);
        // token is sent as the Token header on every server request this screen makes.
        token = preferenceStore.getValue("token");
        Log.d("MainMatchProfileListActivity","alex the access token have is loaded");
        strLoggedUserName = preferenceStore.getValue("username");
        userId = preferenceStore.getValue("user_id");
        strLoggedUserFirebaseUserID = preferenceStore.getValue("userFirebaseID");
        Log.d("MainMatchProfileListActivity","alex the strLoggedUserFirebaseUserID have is " + strLoggedUserFirebaseUserID);

        // An empty stored name means no profile has been cached yet. In that case loadOwnProfile
        // fetches the profile and also runs the Firebase registration; otherwise the name is only
        // capitalized.
        if(!strLoggedUserName.equals(""))
        {
            strLoggedUserName = AppUtils.capitalize(strLoggedUserName);
        }
        else
        {
            loadOwnProfile();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d("MainMatchProfileListActivity", "alex we get main plash extras response is  " +extras.toString());
            if(extras.containsKey("activity_name"))
            {
                if(extras.getString("activity_name") != null)
                {
                    if(Objects.equals(extras.getString("activity_name"), "MainHomePageActivity"))
                    {
                    }
                }
            }
        }

        Point size = new Point();
        WindowManager wm = getWindowManager();
        if(android.os.Build.VERSION.SDK_INT >= 13)
            wm.getDefaultDisplay().getSize(size);
        else
            wm.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        ImageView imageViewBG = new ImageView(MainMatchProfileListActivity.this);
        imageViewBG.setBackgroundResource(R.mipmap.ic_launcher);

        KProgressHUD loadingDialog = new KProgressHUD(MainMatchProfileListActivity.this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(imageViewBG);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);
        loadingDialog.show();

        // bar is the one loading dialog shared by the whole screen: loadMatchProfiles and the
        // start-message button show it, and network and Firebase callbacks dismiss it.
        bar=loadingDialog;
        bar.dismiss();
        progressShowing = true;

        lineaLayoutMainMatch = (LinearLayout) findViewById(R.id.lineaLayoutMainMatch);
        ImageView imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Clearing the shown-friend list means earlier cards show full details again when
                // the deck is next loaded.
                arrayListAlreadySwipeUserID.clear();
                Intent startMainMenuActivity = new Intent(MainMatchProfileListActivity.this, MainMenuActivity.class);
                startActivity(startMainMenuActivity);
            }
        });

        imageViewUserVerified = (ImageView) findViewById(R.id.imageViewUserVerified);

        ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHome);
        imageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                arrayListAlreadySwipeUserID.clear();
                Intent startMainHomePageActivity = new Intent(MainMatchProfileListActivity.this, MainHomePageActivity.class);
                startActivity(startMainHomePageActivity);
            }
        });

        // This registration is balanced by the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(verifiedReceiver, new IntentFilter("is_verified_broadcast"));

        swipeDeck = (SwipeDeck) findViewById(R.id.swipe_deck);
        swipeFrameLayout = (SwipeFrameLayout) findViewById(R.id.swipeFrameLayout);
        linearLayoutNonMatchLeft = (LinearLayout) findViewById(R.id.linearLayoutNonMatchLeft);
        btnWidePreferences = (Button) findViewById(R.id.btnWidePreferences);
        btnWidePreferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                arrayListAlreadySwipeUserID.clear();
                Intent startPporfileListActivity = new Intent(MainMatchProfileListActivity.this, MainPartnerPreferenceActivity.class);
                startPporfileListActivity.putExtra("activity_name","MainMatchProfileListActivity");
                startActivity(startPporfileListActivity);
                // finish removes this screen, so the back stack does not return here from
                // preferences.
                finish();
            }
        });

        linearLayoutNonMatchLeft.setVisibility(View.GONE);
        textViewFullName = (TextView) findViewById(R.id.textViewFullName);

        // loadUserDetails runs on every create, alongside loadOwnProfile when that was started
        // above, and ownProfileRequested decides which response continues to the deck. Its handler
        // is posted with runOnUiThread, which cannot run before onCreate returns, so the text
        // views found below are ready by then.
        loadUserDetails();

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewLocation = (TextView) findViewById(R.id.textViewLocation);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the register in onCreate; without it, LocalBroadcastManager would keep the
        // receiver, and through it this activity, referenced.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(verifiedReceiver);

        if(bar.isShowing())
        {
            bar.dismiss();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Dismissing on pause keeps the dialog from outliving the visible screen, for instance
        // when the chat activity starts over it.
        if(bar.isShowing())
        {
            bar.dismiss();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(progressShowing)
        {
            progressShowing = false;
        }
    }

    /**
     * Fetches the logged user's profile and passes the body to onUserProfileLoaded, which caches
     * it and starts the Firebase registration and deck load. The flag is set first so that
     * onUserDetailsLoaded leaves that work to this call.
     */
    public void loadOwnProfile()
    {
        ownProfileRequested = true;
        String userProfileJsonUrl = "https://portal.datingapp.example/API/V2/" + "getProfile";
        OkHttpClient okHttpClient = ApiHelper.newHttpClient();

        Request.Builder userProfileJsonHttpRequestBuilder = ApiHelper.newRequestBuilder(userProfileJsonUrl);
        userProfileJsonHttpRequestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        userProfileJsonHttpRequestBuilder.header("Token", token);
        Request userProfileJsonHttpRequest = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", userProfileJsonHttpRequestBuilder);
        Call httpRequestCall = okHttpClient.newCall(userProfileJsonHttpRequest);
        httpRequestCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request httpRequestArg, IOException ioException)
            {
                // On a network failure the dialog is dismissed and the error logged. Nothing
                // retries, so the deck is not loaded through this path.
                ApiHelper.dismissAndLogError(bar, "alex the error we get in user profile json is", ioException, "MainMatchProfileListActivity");
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                bar.dismiss();
                // The whole body is read on the OkHttp callback thread; the handler switches to
                // the UI thread itself.
                onUserProfileLoaded(response.body().string());
            }
        });
    }

    /**
     * Sends the same request as loadOwnProfile, but the response goes to onUserDetailsLoaded. That
     * handler caches contact and location fields and continues to registration only when
     * loadOwnProfile was not started.
     */
    public void loadUserDetails()
    {
        String userProfileJsonUrl = "https://portal.datingapp.example/API/V2/" + "getProfile";
        OkHttpClient okHttpClient = ApiHelper.newHttpClient();

        Request.Builder userProfileJsonHttpRequestBuilder = ApiHelper.newRequestBuilder(userProfileJsonUrl);
        userProfileJsonHttpRequestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        userProfileJsonHttpRequestBuilder.header("Token", token);
        Request userProfileJsonHttpRequest = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", userProfileJsonHttpRequestBuilder);
        Call httpRequestCall = okHttpClient.newCall(userProfileJsonHttpRequest);
        httpRequestCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request httpRequestArg, IOException ioException)
            {
                // A failure is only logged; the cached details stay as they were.
                Log.d("MainMatchProfileListActivity", "alex the error we get in user profile json is" + ioException);
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                onUserDetailsLoaded(response.body().string());
            }
        });
    }

    /**
     * Shows the report pop-up anchored on the given view. "Report" opens the reason sheet, while
     * "Remove" is consumed without any action.
     */
    public void openMenuToReport(View view)
    {
        PopupMenu popup = new PopupMenu(MainMatchProfileListActivity.this, view);
        popup.inflate(R.menu.toolbar_main_report_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.Remove:
                    {
                        return true;
                    }
                    case R.id.Report:
                    {
                        showReportDialog();
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Force the popup to show the menu icons through its internal helper
        try
        {
            // androidx PopupMenu does not show item icons by default, so its private mPopup helper
            // is reached by reflection to call setForceShowIcon(true). Any failure lands in the
            // catch, and the menu is then shown without icons.
            Field mPopup = PopupMenu.class.getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            Object menuPopupHelper = mPopup.get(popup);
            Class[] parameterTypes = {boolean.class};
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", parameterTypes).invoke(menuPopupHelper, true);
        }
        catch (Exception e)
        {
            Log.w("MainMatchProfileListActivity", "error forcing menu icons to show", e);
            popup.show();
            return;
        }
        popup.show();
    }

    public void setupTransitions()
    {
        // On API levels above KITKAT_WATCH, a 1000 ms Explode with deceleration is used both when
        // this screen enters and when it exits; older devices keep the default animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        {
            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Called through ProfileCallback when a card's details are delivered. It fills the name, title
     * and location labels and records which friends have already been shown.
     */
    @Override
    public void onProfileLoaded(String strUserProfileUserFirebaseUserID, String strUserProfileUserID, String strUserSwipeDisplayName, String strUserSwipeDisplayLocation, String strUserSwipeDisplayTitle, String strUserSwipeDisplayDate, String strPlace)
    {
        Log.d("MainMatchProfileListActivity","alex the macth profile on change is strFriendUserName  " + strUserSwipeDisplayName);

        Log.d("MainMatchProfileListActivity","alex the macth profile on change is strFriendID  " + strUserProfileUserID);
        strFriendID = strUserProfileUserID;

        String strUserSwipeDisplayLocationCopy = strUserSwipeDisplayLocation;

        // Digits are removed before display, so "Berlin 10115" becomes "Berlin " with its trailing
        // space kept.
        strUserSwipeDisplayLocationCopy = strUserSwipeDisplayLocationCopy.replaceAll("\\d","");
        Log.d("MainMatchProfileListActivity","alex the match profile on change is strUserSwipeDisplayLocation  " + strUserSwipeDisplayLocationCopy);

        textViewFullName.setText(AppUtils.capitalize(strUserSwipeDisplayName));

        textViewTitle.setText("Hi "+ strLoggedUserName + " meet your match " + AppUtils.capitalize(strUserSwipeDisplayName));

        if(!strUserSwipeDisplayLocationCopy.equals(""))
        {
            // A literal "null" in any letter case hides the label. Any other non-empty value is
            // shown unless it contains "?"; in that case the label keeps the text and visibility
            // the previous card left.
            if(strUserSwipeDisplayLocationCopy.equalsIgnoreCase("null"))
            {
                textViewLocation.setVisibility(View.INVISIBLE);
            }
            else if(!strUserSwipeDisplayLocationCopy.equals("null"))
            {
                String strNewUserLocation = strUserSwipeDisplayLocationCopy.replaceAll("\\d","");
                if(!strNewUserLocation.contains("?"))
                {
                    textViewLocation.setText(strNewUserLocation);
                    textViewLocation.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            textViewLocation.setVisibility(View.INVISIBLE);
        }

        // A friend seen before gets blank labels in place of the details just set. A new friend is
        // appended, so the list grows by one per distinct card until a navigation step clears it.
        if(arrayListAlreadySwipeUserID.contains(strUserProfileUserID))
        {
            Log.d("MainMatchProfileListActivity","alex the arrayListAlreadySwipeUserID clear at strFriendID " + strUserProfileUserID);
            textViewLocation.setText("");
            textViewFullName.setText("");
            textViewTitle.setText("");
        }
        else
        {
            arrayListAlreadySwipeUserID.add(strUserProfileUserID);
            Log.d("MainMatchProfileListActivity","alex the arrayListAlreadySwipeUserID adding strFriendID " + strUserProfileUserID);
        }

        Log.d("MainMatchProfileListActivity","alex the arrayListAlreadySwipeUserID size " + arrayListAlreadySwipeUserID.size());

        StringBuilder stringBuilder = new StringBuilder().append("alex the arrayListAlreadySwipeUserID string have  ");
        ApiHelper.logList(arrayListAlreadySwipeUserID, stringBuilder, "MainMatchProfileListActivity");
    }

    /**
     * Called through ProfileCallback with the user's decision on the top card: "1" swipes it
     * right, "0" swipes it left and "-1" does nothing. The card moves at once, while the server
     * request is posted 500 ms later through a Handler.
     */
    @Override
    public void onProfileUpdated(String strLikeDislikeStatus, String strFriendID, String strFriendUserName, String strMatchLikeDislikeStatus, String strFriendFirebaseUserID, String strMatchImageUrl, String strMatchFCMToken)
    {
        this.strFriendID = strFriendID;
        Log.d("MainMatchProfileListActivity","alex the friend id list we get is" + strFriendID);
        Log.d("MainMatchProfileListActivity","alex the swipe from onLikeDislikeClick we get strFriendID is" + strFriendID + " and user name " + strFriendUserName);
        if(strLikeDislikeStatus.equals("1"))
        {
            swipeDeck.swipeTopCardRight(380);

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // The parameter strFriendID, not the field, is compared here. Only the
                            // most recent friend is remembered: swiping A then A sends once, but
                            // A, B, A sends A twice.
                            if (!(strFriendID.equals(lastSwipedFriendId)))
                            {
                                lastSwipedFriendId = strFriendID;
                                sendLikeDislike(userId, lastSwipedFriendId, strLikeDislikeStatus, strMatchFCMToken, strMatchImageUrl, strFriendUserName, strFriendFirebaseUserID);
                            }
                        }
                    },
                    500);
        }
        else if(strLikeDislikeStatus.equals("0"))
        {
            swipeDeck.swipeTopCardLeft(180);

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (!(strFriendID.equals(lastSwipedFriendId)))
                            {
                                lastSwipedFriendId = strFriendID;
                                sendLikeDislike(userId, strFriendID, strLikeDislikeStatus, strMatchFCMToken, strMatchImageUrl, strFriendUserName, strFriendFirebaseUserID);
                            }
                        }
                    },
                    500);
        }
        else if(strLikeDislikeStatus.equals("-1"))
        {
        }
    }

    /**
     * Posts a user id and Firebase id pair to the server as form fields. It is used for the logged
     * user after saveLoggedUserMaster and for a friend after registerFriendMasterNode. Either way
     * the response reaches onFirebaseUserIdUpdated, which reloads the deck.
     */
    public void updateFirebaseUserId(String strUserID, String strFirebaseUserID)
    {
        String registerJsonURL  = "https://portal.datingapp.example/API/V2/" + "updateUserFirebaseId";

        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);

        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "user_id", strUserID, "firebaseid", strFirebaseUserID);

        OkHttpClient okHttpClient = ApiHelper.logBodyAndCreateClient(formBody, new StringBuilder().append("alex the partner json body have is"), "MainMatchProfileListActivity");

        Request.Builder registerJsonHttpRequestBuilder = ApiHelper.newRequestBuilder(registerJsonURL);
        registerJsonHttpRequestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        registerJsonHttpRequestBuilder.header("Token", token);
        registerJsonHttpRequestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        registerJsonHttpRequestBuilder.method("POST", formBody);
        Request registerJsonHttpRequest = registerJsonHttpRequestBuilder.build();

        Call httpRequestCall = okHttpClient.newCall(registerJsonHttpRequest);
        httpRequestCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request httpRequestArg, IOException ioException)
            {
                // A network failure is only logged, so the deck is not reloaded on this path.
                Log.d("MainMatchProfileListActivity", "alex the error we get in json is" + ioException);
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                onFirebaseUserIdUpdated(response.body().string());
            }
        });
    }

    public void onFirebaseUserIdUpdated(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in update firebase json is" + strResponse);

        try
        {
            JSONObject jsonObject = new JSONObject(strResponse);
            String strResponseJson = jsonObject.getString("message");
        }
        catch (JSONException e)
        {
            Log.d("MainMatchProfileListActivity", "alex the error json in register is" + e);
        }

        // The parsed message is not acted on: whatever the body holds, even invalid JSON, the deck
        // is reloaded. This is posted to the UI thread because loadMatchProfiles shows the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadMatchProfiles();
            }
        });
    }

    /**
     * Entry point of the chat setup for a matched friend. It reads the friend's userMasterTable
     * node once, then either goes straight to checkChatAlreadyCreated or first creates the node
     * through registerFriendMasterNode. isItsAMatch is carried through to createNewConversation,
     * where true posts the match message and false opens the chat screen.
     */
    public void checkFriendFirebaseUserExists(final String strFriendFirebaseUserID, final String strFriendUserName, final String strFriendUserID, final String strFriendImageUrl, final boolean isItsAMatch)
    {
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkFriendFirebaseUserIdExist  strFriendFirebaseUserID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkFriendFirebaseUserIdExist strFriendUserName  " + strFriendUserName);
        DatabaseReference firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        firebaseDatabaseReference.keepSynced(true);

        firebaseDatabaseReference.child("userMasterTable").child(strFriendFirebaseUserID).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.exists()) {
                    // The logged user's Firebase id is refreshed from preferences, where
                    // onUserProfileLoaded, onUserDetailsLoaded and saveLoggedUserMaster store it.
                    strLoggedUserFirebaseUserID = preferenceStore.getValue("userFirebaseID");
                    Log.d("MainMatchProfileListActivity","alex the firebase user id logged if part already exist " + strLoggedUserFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the firebase username already exist " + strFriendFirebaseUserID);

                    // Nine characters from generateRandomString. It becomes the chat id only if
                    // neither user's chat-list entry already holds one.
                    String strFirebaseCommonChatMessageID = generateRandomString(9);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated "+ strFriendUserName);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated strFriendFirebaseUserID "+ strFriendFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated strFirebaseCommonChatMessageID " +  strFirebaseCommonChatMessageID);
                    checkChatAlreadyCreated(userId, strFriendUserID, strFriendUserName, strLoggedUserFirebaseUserID, strFriendFirebaseUserID, strFirebaseCommonChatMessageID, strFriendImageUrl, isItsAMatch);
                }
                else
                {
                    strLoggedUserFirebaseUserID = preferenceStore.getValue("userFirebaseID");
                    Log.d("MainMatchProfileListActivity","alex the firebase user id logged else part already exist " + strLoggedUserFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in registerFriendChatUser strFriendUserName " + strFriendUserName);
                    // The friend name is passed for both name parameters of
                    // registerFriendMasterNode. The first is stored lower-cased in the node, and
                    // the second goes on to checkChatAlreadyCreated.
                    registerFriendMasterNode(strFriendFirebaseUserID, strFriendUserName, strFriendUserID, strFriendImageUrl, strFriendUserName, strLoggedUserFirebaseUserID, isItsAMatch);
                }
            }

            // A cancelled read is ignored, so the chain stops here and the loading dialog is not
            // dismissed on this path.
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }

    /**
     * Looks up the friend's chat-list entry for the logged user, under chatListMasterTable, friend
     * id, userChatList, logged id. It hands every argument to ChatPairListener, which decides
     * between a stored chat id and the candidate strFirebaseChatGroupMessageID.
     */
    public void checkChatAlreadyCreated(String strLoggedUserID, String strFriendUserID, String strFriendUserName, String strLoggedFirebaseUserID, String strFriendFirebaseUserID, String strFirebaseChatGroupMessageID, String strFriendImageUrl, final boolean isItsAMatch)
    {
        Log.d("MainMatchProfileListActivity","alex the the check chat creating part have is  logged firebase userid is " + strLoggedFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the the check chat creating part have is  friend firebase userid is " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated inside strFriendUserName "+ strFriendUserName);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated inside strFriendFirebaseUserID "+ strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated inside strLoggedUserFirebaseUserID "+ strLoggedFirebaseUserID);

        ArrayList<String> strArrayListSenderID = new ArrayList<>();
        strArrayListSenderID.clear();
        strArrayListSenderID.add(strLoggedUserID);
        strArrayListSenderID.add(strFriendUserID);

        DatabaseReference firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // keepSynced(true) asks the client to keep this location synced locally; ChatPairListener
        // keeps this same reference for its friend-side writes.
        firebaseDatabaseReference.keepSynced(true);

        Log.d("MainMatchProfileListActivity","alex the arraylist error have is strLoggedUserFirebaseUserID =" +  strLoggedFirebaseUserID);

        firebaseDatabaseReference.child("chatListMasterTable").child(strFriendFirebaseUserID).child("userChatList").child(strLoggedFirebaseUserID)
                .addListenerForSingleValueEvent(new ChatPairListener(this, strFriendFirebaseUserID, strLoggedFirebaseUserID, strFirebaseChatGroupMessageID, strFriendUserID, strFriendUserName, strFriendImageUrl, isItsAMatch, firebaseDatabaseReference));
    }

    /**
     * Creates the friend's userMasterTable node with the friend's id, lower-cased name, image URL,
     * a fresh userChatListID and an active flag. Only after the write succeeds does it send the
     * friend's Firebase id to the server and continue to checkChatAlreadyCreated with a new
     * candidate chat id. A failed write ends the flow.
     */
    public void registerFriendMasterNode(final String strFriendFirebaseUserID, String strFriendUserName, final String strFriendUserID, final String strFriendImageUrl, final String strFriendName, final String strLoggedFirebaseUserID, final boolean isItsAMatch)
    {
        Log.d("MainMatchProfileListActivity","alex the logged user image url is  " + strFriendImageUrl);

        FirebaseDatabase.getInstance().getReference();

        DatabaseReference databaseReferenceUsername = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strFriendFirebaseUserID);
        databaseReferenceUsername.keepSynced(true);

        String strFirebaseOverAllChatMessageID = generateRandomString(9);
        HashMap<String, Object> userMapFriend = new HashMap<>();
        userMapFriend.put("userID", strFriendUserID);
        userMapFriend.put("userName", strFriendUserName.toLowerCase());
        userMapFriend.put("userRemoveList", "");
        userMapFriend.put("userProfileImageUrl", strFriendImageUrl);
        userMapFriend.put("userProfileImageUrl", strFriendImageUrl);
        userMapFriend.put("userChatListID", strFirebaseOverAllChatMessageID);
        userMapFriend.put("userIsActive", "1");

        databaseReferenceUsername.child("userMasterTable").child(strFriendFirebaseUserID).setValue((Object) userMapFriend);
        databaseReferenceUsername.setValue((Object) userMapFriend).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task)
            {
                if (task.isSuccessful())
                {
                    // This server call also ends in loadMatchProfiles through
                    // onFirebaseUserIdUpdated, so the deck is reloaded while the chat setup
                    // continues.
                    updateFirebaseUserId(strFriendUserID, strFriendFirebaseUserID);
                    String strFirebaseChatGroupMessageID = generateRandomString(9);
                    checkChatAlreadyCreated(userId, strFriendUserID, strFriendName, strLoggedFirebaseUserID, strFriendFirebaseUserID, strFirebaseChatGroupMessageID, strFriendImageUrl, isItsAMatch);
                }
            }
        });
    }

    /**
     * Posts a report about strReportFriendID with a reason code and its label. showReportDialog
     * supplies codes "1" to "6", and the response goes to MatchProfileListCallback.
     */
    public void reportUser(String strReportFriendID, String strReportUserID, String strReportUserName)
    {
        String like_dislike_json_url  = ApiHelper.buildUrl(bar, "https://portal.datingapp.example/API/V2/", "AddReportUser");

        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("friend_id",strReportFriendID);

        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "report_id", strReportUserID, "report_name", strReportUserName);

        OkHttpClient okHttpClient = ApiHelper.logBodyAndCreateClient(formBody, new StringBuilder().append("alex the partner json body have is"), "MainMatchProfileListActivity");

        Request.Builder like_dislike_json_http_request_builder = ApiHelper.newRequestBuilder(like_dislike_json_url);
        like_dislike_json_http_request_builder.header("Authorization", "Bearer YOUR_API_TOKEN");
        like_dislike_json_http_request_builder.header("Token", token);
        like_dislike_json_http_request_builder.header("Content-Type", "application/x-www-form-urlencoded");
        like_dislike_json_http_request_builder.method("POST", formBody);
        Request like_dislike_json_http_request = like_dislike_json_http_request_builder.build();

        Call httpRequestCall = okHttpClient.newCall(like_dislike_json_http_request);
        httpRequestCall.enqueue(new MatchProfileListCallback(MainMatchProfileListActivity.this));
    }

    /**
     * Posts the swipe (friend id and action "1" or "0") for user_id. The response goes to
     * handleLikeDislikeResponse together with the friend's FCM token, image, name and Firebase id,
     * so a match can open the sheet without another lookup.
     */
    public void sendLikeDislike(String user_id, String friend_id, String swipe_action, String strMatchFCMToken, String strMatchImageUrl, String strFriendUserName, String strFriendFirebaseUserID)
    {
        String like_dislike_json_url  = "https://portal.datingapp.example/API/V2/" + "UserLikeDislike";

        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("user_id",user_id);

        RequestBody formBody = ApiHelper.buildFormBody(formBodyBuilder, "friend_id", friend_id, "action", swipe_action);

        Log.d("MainMatchProfileListActivity", "alex the partner json body have is" + formBody.contentType());
        Log.d("MainMatchProfileListActivity", "alex the swipe onLikeDislikeClick we get strFriendID is" + friend_id + " and strLikeDislikeStatus " + swipe_action);

        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder like_dislike_json_http_request_builder = ApiHelper.newRequestBuilder(like_dislike_json_url);
        like_dislike_json_http_request_builder.header("Authorization", "Bearer YOUR_API_TOKEN");
        like_dislike_json_http_request_builder.header("Token", token);
        like_dislike_json_http_request_builder.header("Content-Type", "application/x-www-form-urlencoded");
        like_dislike_json_http_request_builder.method("POST", formBody);
        Request like_dislike_json_http_request = like_dislike_json_http_request_builder.build();

        Call httpRequestCall = okHttpClient.newCall(like_dislike_json_http_request);
        httpRequestCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request httpRequestArg, IOException ioException)
            {
                Log.d("MainMatchProfileListActivity", "alex the error we get in json is" + ioException);
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                handleLikeDislikeResponse(response.body().string(), strMatchFCMToken, strMatchImageUrl, friend_id, strFriendUserName, strFriendFirebaseUserID);
            }
        });
    }

    /**
     * Confirms a report. On success "1" it closes the report sheet held in bottom_sheet_dialog and
     * shows a "Reported" info dialog; any other value changes nothing on screen. It posts to the
     * UI thread itself, so it can be called from a network thread.
     */
    public void showReportedMessage(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity","alex the json response send invitation we get in json is" +  strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strJsonResponse = strResponse;
                    JSONObject jsonObject = new JSONObject(strJsonResponse);

                    String strUserJsonResponse = jsonObject.getString("success");

                    if(strUserJsonResponse.equals("1"))
                    {
                        if(bottom_sheet_dialog.isShowing())
                        {
                            bottom_sheet_dialog.dismiss();
                        }

                        final LovelyInfoDialog animToast = new LovelyInfoDialog(MainMatchProfileListActivity.this);
                        animToast.setTopColorRes(R.color.colorYellow);
                        animToast.setTitle("Reported");

                        animToast.setMessage("User has been reported");

                        animToast.show();
                    }
                }
                catch (JSONException e)
                {
                    Log.d("MainMatchProfileListActivity", "alex the error in json we get is" + e);
                }
            }
        });
    }

    /**
     * Builds the report-reason sheet. Each row calls reportUser for strFriendID with a fixed code
     * and label, using whatever card was last shown or swiped when the row is tapped.
     */
    public void showReportDialog()
    {
        // Stored in the field so showReportedMessage can close it after a successful report; each
        // call replaces the previous sheet.
        bottom_sheet_dialog = new BottomSheetDialog(MainMatchProfileListActivity.this);
        final View dialog_view = View.inflate(this, R.layout.report_user_layout, null);

        LinearLayout linearLayoutNotInterested = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutNotInterested);
        LinearLayout linearLayoutProfileIsFake = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutProfileIsFake);
        LinearLayout linearLayoutInappropriateContent = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutInappropriateContent);
        LinearLayout linearLayoutUnderAge = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutUnderAge);
        LinearLayout linearLayoutOfflineBehavior = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutOfflineBehavior);
        LinearLayout linearLayoutDanger = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutDanger);

        linearLayoutNotInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "1", "I am not interested in this person");
            }
        });

        linearLayoutProfileIsFake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "2", "Profile is fake, spam, or scammer");
            }
        });

        linearLayoutInappropriateContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "3", "Inappropriate content");
            }
        });

        linearLayoutUnderAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "4", "Underage or minor");
            }
        });

        linearLayoutOfflineBehavior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "5", "Offline behavior");
            }
        });

        linearLayoutDanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "6", "Someone is in danger");
            }
        });

        ImageView imageViewClose = (ImageView) dialog_view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                bottom_sheet_dialog.dismiss();
            }
        });

        // The main layout is stretched to AppUtils.screenHeight before the sheet is shown;
        // showItsAMatchDialog does the same.
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) lineaLayoutMainMatch.getLayoutParams();
        mParams.height = AppUtils.screenHeight();
        lineaLayoutMainMatch.setLayoutParams(mParams);

        bottom_sheet_dialog.setContentView(dialog_view);
        View parent = (View) dialog_view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        // STATE_EXPANDED shows the whole sheet at once instead of its collapsed peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottom_sheet_dialog.show();
    }

    /**
     * Parses the logged user's profile on the UI thread and caches the first name, the capitalized
     * username and the full picture URL, then registers with Firebase. A firebaseid of "null"
     * means none exists yet, so saveLoggedUserMaster creates a node under a new random id.
     * Otherwise the id is stored and ensureUserMasterRecord checks the node. Both paths lead to
     * loadMatchProfiles once their writes succeed.
     */
    public void onUserProfileLoaded(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in user profile json is" + strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strJsonResponse = strResponse;
                    JSONObject jsonObject = new JSONObject(strJsonResponse);

                    // getString throws for any missing key. One absent field, even one never used
                    // later, therefore skips the whole block, including registration.
                    JSONObject jsonObjectUser = jsonObject.getJSONObject("data");
                    String strUserID = jsonObjectUser.getString("user_id");
                    String strUserHomeTown = jsonObjectUser.getString("hometown");
                    String strUserFirstName = jsonObjectUser.getString("user_first_name");
                    String strUserLastName = jsonObjectUser.getString("user_last_name");
                    String strUserBday = jsonObjectUser.getString("user_birthdate");
                    String strUserGender = jsonObjectUser.getString("user_gender");
                    String strUserDrink = jsonObjectUser.getString("drink");
                    String strUserSmoke = jsonObjectUser.getString("smoke");
                    String strUserHeight = jsonObjectUser.getString("height");
                    String strUserLookingFor = jsonObjectUser.getString("lookingFor");
                    String strUserProfilePic = jsonObjectUser.getString("profile_pic");
                    String strUserPicture1 = jsonObjectUser.getString("picture1");
                    String strUserSocialID = jsonObjectUser.getString("social_id");
                    String strSocialMediaProfilePic = jsonObjectUser.getString("social_profile_pic");
                    String strUserFirebaseUserID = jsonObjectUser.getString("firebaseid");
                    preferenceStore.putValue("userName",strUserFirstName);
                    // picture1 is a relative path. The server host is prepended, and the full URL
                    // becomes the stored profile_pic that the match sheet loads.
                    String strPartnerUserImageUrl = "http://portal.datingapp.example/" + strUserPicture1;
                    preferenceStore.putValue("profile_pic",strPartnerUserImageUrl);
                    strLoggedUserName = AppUtils.capitalize(strUserFirstName);
                    // onUserDetailsLoaded stores the raw first name under this same key, so
                    // whichever response arrives last decides the cached value.
                    preferenceStore.putValue("username",strLoggedUserName);

                    // Android's org.json getString returns the text "null" for a JSON null, and
                    // that text is what this compares against.
                    if(strUserFirebaseUserID.equals("null"))
                    {
                        String strFirebaseOverAllChatMessageID = generateRandomString(9);
                        saveLoggedUserMaster(strFirebaseOverAllChatMessageID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                    else
                    {
                        preferenceStore.putValue("userFirebaseID", strUserFirebaseUserID);
                        strLoggedUserFirebaseUserID = strUserFirebaseUserID;
                        ensureUserMasterRecord(strUserFirebaseUserID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                }
                catch (JSONException e)
                {
                    Log.d("MainMatchProfileListActivity", "alex the error in getuserdetailbyid json is" + e);
                }
            }
        });
    }

    /**
     * Caches contact details, coordinates, names and the picture URL from the same profile
     * endpoint, then, unless loadOwnProfile is handling it, runs the same Firebase registration as
     * onUserProfileLoaded.
     */
    public void onUserDetailsLoaded(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in user profile json is" + strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strJsonResponse = strResponse;
                    JSONObject jsonObject = new JSONObject(strJsonResponse);

                    JSONObject jsonObjectUser = jsonObject.getJSONObject("data");
                    String strUserID = jsonObjectUser.getString("user_id");
                    String strUserHomeTown = jsonObjectUser.getString("hometown");
                    String strUserFirstName = jsonObjectUser.getString("user_first_name");
                    String strUserLastName = jsonObjectUser.getString("user_last_name");
                    String strUserBday = jsonObjectUser.getString("user_birthdate");
                    String strUserGender = jsonObjectUser.getString("user_gender");
                    String strUserDrink = jsonObjectUser.getString("drink");
                    String strUserSmoke = jsonObjectUser.getString("smoke");
                    String strUserHeight = jsonObjectUser.getString("height");
                    String strUserLookingFor = jsonObjectUser.getString("lookingFor");
                    String strUserProfilePic = jsonObjectUser.getString("profile_pic");
                    String strUserPicture1 = jsonObjectUser.getString("picture1");
                    String strUserFirebaseUserID = jsonObjectUser.getString("firebaseid");

                    preferenceStore.putValue("username",strUserFirstName);

                    String strPhone = jsonObjectUser.getString("user_mobileno");
                    String strUserEmail = jsonObjectUser.getString("user_email");
                    String strUserLatitude = jsonObjectUser.getString("latitude");
                    String strUserLongitude = jsonObjectUser.getString("longitude");

                    preferenceStore.putValue("phone",strPhone);
                    preferenceStore.putValue("user_email",strUserEmail);
                    preferenceStore.putValue("first_name",strUserFirstName);
                    preferenceStore.putValue("last_name",strUserLastName);
                    preferenceStore.putValue("latitude",strUserLatitude);
                    preferenceStore.putValue("longitude",strUserLongitude);

                    String strPartnerUserImageUrl = "http://portal.datingapp.example/" + strUserPicture1;
                    preferenceStore.putValue("profile_pic",strPartnerUserImageUrl);

                    // loadOwnProfile, when it runs too, registers the user and loads the matches.
                    if(ownProfileRequested)
                    {
                        return;
                    }
                    // Unlike onUserProfileLoaded, the else branch does not set
                    // strLoggedUserFirebaseUserID; checkFriendFirebaseUserExists reads the id back
                    // from preferences later.
                    if(strUserFirebaseUserID.equals("null"))
                    {
                        String strFirebaseOverAllChatMessageID = generateRandomString(9);
                        saveLoggedUserMaster(strFirebaseOverAllChatMessageID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                    else
                    {
                        preferenceStore.putValue("userFirebaseID", strUserFirebaseUserID);
                        ensureUserMasterRecord(strUserFirebaseUserID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                }
                catch (JSONException e)
                {
                    Log.d("MainMatchProfileListActivity", "alex the error in getuserdetailbyid json is" + e);
                }
            }
        });
    }

    /**
     * Runs on the OkHttp callback thread. It turns the data array into UserProfile objects and a
     * new SwipeDeckAdapter, then posts SetupDeckRunnable to bind them on the UI thread. A success
     * value other than "1", or any parse error, shows the no-match panel instead.
     */
    public void onMatchProfilesLoaded(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in setUserProfileDetailsList is" + strResponse);

        try
        {
            JSONObject topJSONObject = new JSONObject(strResponse);
            String status = topJSONObject.getString("success");

            if(status.equals("1"))
            {
                JSONArray topJSONList = topJSONObject.getJSONArray("data");
                // Index of the last card, passed to SetupDeckRunnable as lastIndex. Five profiles
                // give 4, and an empty array gives -1, which no swipe position equals.
                int intTotalMatchSize = topJSONList.length()-1;
                List<UserProfile> loadedProfileList = new ArrayList<>();
                for(int i = 0; i < topJSONList.length(); i++)
                {
                    JSONObject userProfileInformationJSONObject = topJSONList.getJSONObject(i);
                    // Any missing key throws and sends the whole response to the catch, so one
                    // incomplete profile hides every card.
                    String strUserID = userProfileInformationJSONObject.getString("user_id");
                    String strUserHomeTown = userProfileInformationJSONObject.getString("place");
                    String strUserFirstName = userProfileInformationJSONObject.getString("user_first_name");
                    String strUserLastName = userProfileInformationJSONObject.getString("user_last_name");
                    String strUserBday = userProfileInformationJSONObject.getString("user_birthdate");
                    String strUserGender = userProfileInformationJSONObject.getString("user_gender");
                    String strUserDrink = userProfileInformationJSONObject.getString("drink");
                    String strUserSmoke = userProfileInformationJSONObject.getString("smoke");
                    String strUserSmokeUp = userProfileInformationJSONObject.getString("smoke_up");
                    String strUserHeight = userProfileInformationJSONObject.getString("height");
                    String strUserLookingFor = userProfileInformationJSONObject.getString("lookingFor");
                    String strUserPicture1 = userProfileInformationJSONObject.getString("picture1");
                    String strUserPicture2 = userProfileInformationJSONObject.getString("picture2");
                    String strUserPicture3 = userProfileInformationJSONObject.getString("picture3");
                    String strUserFirebaseUserID = userProfileInformationJSONObject.getString("firebaseid");
                    String strUserFCMToken = userProfileInformationJSONObject.getString("firebase_token");

                    Log.d("MainMatchProfileListActivity", "alex the fcm token we get for user "+ strUserFirstName + " token is " + strUserFCMToken);

                    UserProfile userProfile = new UserProfile(strUserID, strUserFirebaseUserID, strUserHomeTown, strUserFirstName, strUserLastName, strUserBday, strUserGender, strUserDrink, strUserSmoke, strUserSmokeUp, strUserHeight, strUserLookingFor, strUserPicture1, strUserPicture2, strUserPicture3, strUserFCMToken);
                    loadedProfileList.add(userProfile);

                    if(bar.isShowing())
                    {
                        bar.dismiss();
                    }
                }

                // The list is replaced rather than extended, so each reload shows only the latest
                // response.
                userProfileList = loadedProfileList;
                adapter = new SwipeDeckAdapter(MainMatchProfileListActivity.this, userProfileList, MainMatchProfileListActivity.this);

                runOnUiThread(new SetupDeckRunnable(MainMatchProfileListActivity.this, intTotalMatchSize));
            }
            else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same empty state DeckSwipeCallback shows after the last card: the
                        // deck is hidden, the no-match panel shown and the labels cleared.
                        swipeFrameLayout.setVisibility(View.GONE);
                        linearLayoutNonMatchLeft.setVisibility(View.VISIBLE);

                        textViewLocation.setText("");
                        textViewFullName.setText("");
                        textViewTitle.setText("");
                    }
                });
            }
        }
        catch (JSONException exception)
        {
            Log.d("MainMatchProfileListActivity", "alex the json error we get user profile list json is" + exception);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeFrameLayout.setVisibility(View.GONE);
                    linearLayoutNonMatchLeft.setVisibility(View.VISIBLE);

                    textViewLocation.setText("");
                    textViewFullName.setText("");
                    textViewTitle.setText("");
                }
            });
        }
    }

    /**
     * Back always goes to the home screen with activity_name set, using a scene transition on
     * Lollipop and later. It then finishes this screen so the screen is not left on the stack.
     */
    @Override
    public void onBackPressed()
    {
        if(bar.isShowing())
        {
            bar.dismiss();
        }

        Intent startHomePageActivity = new Intent(MainMatchProfileListActivity.this, MainHomePageActivity.class);
        startHomePageActivity.putExtra("activity_name","MainHomePageActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startActivity(startHomePageActivity, ActivityOptions.makeSceneTransitionAnimation(MainMatchProfileListActivity.this).toBundle());
        else
            startActivity(startHomePageActivity);
        finish();
    }

    /**
     * Shows the loading dialog and requests the candidate profiles. bar.show touches the window,
     * so callers post this to the UI thread, as onFirebaseUserIdUpdated and ensureUserMasterRecord
     * do. The body goes to onMatchProfilesLoaded, and a network failure only dismisses the dialog.
     */
    public void loadMatchProfiles()
    {
        String userProfileListJsonUrl = "https://portal.datingapp.example/API/V2/" + "getMultipleUserProfile";

        JSONObject jsonBody = new JSONObject();
        bar.show();

        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder userProfileListJsonRequestBuilder = ApiHelper.newRequestBuilder(userProfileListJsonUrl);
        userProfileListJsonRequestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        userProfileListJsonRequestBuilder.header("Token", token);
        Request userProfileListJsonRequest = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", userProfileListJsonRequestBuilder);

        Call httpRequestCall = okHttpClient.newCall(userProfileListJsonRequest);
        httpRequestCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request httpRequestArg, IOException ioException)
            {
                ApiHelper.dismissAndLogError(bar, "alex the error we get in user profile json is", ioException, "MainMatchProfileListActivity");
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                bar.dismiss();
                onMatchProfilesLoaded(response.body().string());
            }
        });
    }

    /**
     * Opens the match sheet with both pictures and sends the friend an FCM notification when a
     * token is known. It also starts the chat setup right away with the match flag set, so the
     * "Its a Match" message is posted whether or not a button is tapped.
     */
    public void showItsAMatchDialog(final String strMatchFCMToken, String strMatchImageUrl, final String strFriendUserID, final String strFriendUserName, final String strFriendFirebaseUserID)
    {
        final BottomSheetDialog bottom_sheet_dialog = new BottomSheetDialog(MainMatchProfileListActivity.this);
        final View dialog_view = View.inflate(this, R.layout.main_its_a_match_page, null);

        TextView textViewMatchDescription = (TextView) dialog_view.findViewById(R.id.textViewMatchDescription);
        ImageView imageViewFriendPic = (ImageView) dialog_view.findViewById(R.id.imageViewFriendPic);
        ImageView imageViewUserPic = (ImageView) dialog_view.findViewById(R.id.imageViewUserPic);

        String strFriendImageUrl;
        // A picture1 of "null" leaves the friend image unset and the URL blank; that blank URL is
        // what later reaches the chat screen.
        if(!strMatchImageUrl.equals("null"))
        {
            strFriendImageUrl = "http://portal.datingapp.example/" + strMatchImageUrl;
            RequestCreator firstRequestBuilder = Picasso.with(MainMatchProfileListActivity.this).load(strFriendImageUrl);
            firstRequestBuilder.placeholder(R.drawable.no_image_found_holder);
            firstRequestBuilder.error(R.drawable.no_image_found_holder);
            firstRequestBuilder.into(imageViewFriendPic, null);
        }
        else
        {
            strFriendImageUrl = "";
        }

        String strLoggedUserImageUrl = preferenceStore.getValue("profile_pic");

        if(!strLoggedUserImageUrl.equals("null"))
        {
            RequestCreator firstRequestBuilder = Picasso.with(MainMatchProfileListActivity.this).load(strLoggedUserImageUrl);
            firstRequestBuilder.placeholder(R.drawable.no_image_found_holder);
            firstRequestBuilder.error(R.drawable.no_image_found_holder);
            firstRequestBuilder.into(imageViewUserPic, null);
        }

        textViewMatchDescription.setText("You and " + AppUtils.capitalize(strFriendUserName) + " like each other now you can start messaging " + AppUtils.capitalize(strFriendUserName));

        Log.d("MainMatchProfileListActivity","alex the notification fcm token of friend is " + strMatchFCMToken);

        // Both "null" and empty tokens skip the notification. Otherwise a data-only payload
        // addressed through "to" is posted to the FCM send endpoint, and its response goes to
        // NotificationChatCallback.
        if(!strMatchFCMToken.equals("null") && !strMatchFCMToken.equals(""))
        {
            String strLoggedUserID = userId;
            StringBuilder strNotificationTitle = new StringBuilder().append("DateApp").append(": ").append("You have New Match");
            Log.d("MainMatchProfileListActivity","alex the notification sending fcm token is " + strMatchFCMToken);
            JSONObject data_jsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            JSONArray regArray = new JSONArray();

            try {
                data_jsonObject.put("title","DateApp");
                data_jsonObject.put("message",strNotificationTitle);
                data_jsonObject.put("body",strNotificationTitle);
                data_jsonObject.put("senderUserID",strLoggedUserID);
                data_jsonObject.put("receiverUserID",strFriendUserID);
                data_jsonObject.put("senderUserName","DateApp");
                data_jsonObject.put("notify_is_new_message", "1");
                data_jsonObject.put("click_action", "MainHomePageActivity");
                jsonObject.put("to",strMatchFCMToken);
                jsonObject.put("data", data_jsonObject);
                Log.d("MainMatchProfileListActivity", "alex the notification parameters are  fcm token is " + jsonObject);
            } catch (JSONException e) {
                Log.d("MainMatchProfileListActivity", "alex the json exception in parameter is " + e);
                e.printStackTrace();
            }

            OkHttpClient okHttpClient = new OkHttpClient();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Request.Builder http_request_builder_Json = ApiHelper.newRequestBuilder("https://fcm.googleapis.com/fcm/send");
            http_request_builder_Json.header("Authorization", "key=YOUR_FCM_SERVER_KEY");
            http_request_builder_Json.header("Content-Type", "application/json");
            http_request_builder_Json.method("POST", body);
            Request http_request_json = http_request_builder_Json.build();

            Call httpRequestCallNotification = okHttpClient.newCall(http_request_json);
            httpRequestCallNotification.enqueue(new NotificationChatCallback());
        }

        // Generated once, so the immediate setup call below and the start-message button use the
        // same id when the server gave no Firebase id for the friend.
        final String strNewFriendFirebaseUserID = generateRandomString(9);
        if(!strFriendFirebaseUserID.equals("") && !strFriendFirebaseUserID.equals("null"))
        {
            // With isItsAMatch true, createNewConversation posts the match message instead of
            // opening the chat.
            checkFriendFirebaseUserExists(strFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrl, true);
        }
        else
        {
            checkFriendFirebaseUserExists(strNewFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrl, true);
        }

        Button btnContinue = (Button) dialog_view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d("MainMatchProfileListActivity","alex the dialog close at strFriendID :   " + strFriendUserID);
                Log.d("MainMatchProfileListActivity","alex the dialog close at strFriendUserName :   " + strFriendUserName);

                // Continue only closes the sheet; the match setup was already started above.
                if(bottom_sheet_dialog.isShowing())
                {
                    bottom_sheet_dialog.dismiss();
                }
            }
        });

        Log.d("MainMatchProfileListActivity","alex the its a match strLoggedUserFirebaseUserID have is "  + strLoggedUserFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the strFriendFirebaseID friend have is "  + strFriendFirebaseUserID);

        final String strFriendImageUrlChat = strFriendImageUrl;
        Button btnStartMessage = (Button) dialog_view.findViewById(R.id.btnStartMessage);
        btnStartMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog stays up until createNewConversation dismisses it when the
                // conversation write completes, or until onPause does.
                if(!bar.isShowing())
                {
                    bar.show();
                }

                if(!strFriendFirebaseUserID.equals("") && !strFriendFirebaseUserID.equals("null"))
                {
                    // With isItsAMatch false, the chain ends by opening the chat screen when
                    // ChatState.isIntentOpenFirstTime allows it.
                    checkFriendFirebaseUserExists(strFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrlChat, false);
                }
                else
                {
                    String strNewFirebaseUserID = strNewFriendFirebaseUserID;
                    checkFriendFirebaseUserExists(strNewFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrlChat, false);
                }

                if(bottom_sheet_dialog.isShowing())
                {
                    bottom_sheet_dialog.dismiss();
                }
            }
        });

        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) lineaLayoutMainMatch.getLayoutParams();
        mParams.height = AppUtils.screenHeight();
        lineaLayoutMainMatch.setLayoutParams(mParams);

        bottom_sheet_dialog.setContentView(dialog_view);
        View parent = (View) dialog_view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // show throws BadTokenException when the activity's window is already gone, for example
        // after the user left while the request was pending; the sheet is then not shown.
        try
        {
            bottom_sheet_dialog.show();
        }
        catch (WindowManager.BadTokenException ex)
        {
        }
    }

    /**
     * For a user the server already has a Firebase id for. When the userMasterTable node exists,
     * only its image URL is refreshed and the deck loaded. When the node is missing,
     * saveLoggedUserMaster recreates it under that same id, and its chain reloads the deck after
     * the server update.
     */
    public void ensureUserMasterRecord(final String strLoggedUserFirebaseUserID, final String strLoggedFirebaseUserName, final String strLoggedUseriD, final String strImageUrl)
    {
        FirebaseDatabase.getInstance().getReference().child("userMasterTable").child(strLoggedUserFirebaseUserID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.exists())
                {
                    Log.d("MainMatchProfileListActivity","alex the firebase username already exist " + strLoggedUserFirebaseUserID);

                    DatabaseReference reference = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strLoggedUserFirebaseUserID);

                    HashMap<String, Object> hopperUpdates = new HashMap<String, Object>();
                    hopperUpdates.put("userProfileImageUrl", strImageUrl);

                    // updateChildren leaves the node's other fields unchanged; the deck load does
                    // not wait for this write.
                    reference.updateChildren(hopperUpdates);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMatchProfiles();
                        }
                    });
                } else {
                    saveLoggedUserMaster(strLoggedUserFirebaseUserID, strLoggedFirebaseUserName, strLoggedUseriD, strImageUrl);
                }
            }

            @Override
            public void onCancelled(DatabaseError error)
            {
            }
        });
    }

    /**
     * Writes the logged user's userMasterTable node under the given id, either a new random one or
     * the server's, with a fresh userChatListID. Only after the write succeeds is the id saved to
     * preferences and the field and sent to the server, which reloads the deck. A failed write
     * leaves the deck unloaded.
     */
    public void saveLoggedUserMaster(final String strFirebaseMatchUserID, String strFirebaseMatchUserName, final String strLoggedUserID, String strLoggedUserImageUrl)
    {
        FirebaseDatabase.getInstance().getReference();

        DatabaseReference userNodeLogged = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strFirebaseMatchUserID);
        userNodeLogged.keepSynced(true);
        String strFirebaseOverAllChatMessageID = generateRandomString(9);

        HashMap<String, Object> userMapLogged = new HashMap<String, Object>();
        userMapLogged.put("userID", strLoggedUserID);
        userMapLogged.put("userName", strFirebaseMatchUserName.toLowerCase());
        userMapLogged.put("userRemoveList", "");
        userMapLogged.put("userProfileImageUrl", strLoggedUserImageUrl);
        userMapLogged.put("userChatListID", strFirebaseOverAllChatMessageID);
        userMapLogged.put("userIsActive", "1");

        userNodeLogged.child("userMasterTable").child(strFirebaseMatchUserID).setValue((Object) userMapLogged);
        userNodeLogged.setValue((Object) userMapLogged).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    preferenceStore.putValue("userFirebaseID", strFirebaseMatchUserID);
                    strLoggedUserFirebaseUserID = strFirebaseMatchUserID;
                    updateFirebaseUserId(strLoggedUserID, strLoggedUserFirebaseUserID);
                }
            }
        });

        Log.d("MainMatchProfileListActivity","alex the logged user image url is  " + strLoggedUserImageUrl);
    }

    /**
     * Final step of every chat-setup path. It pushes an empty map under chatReorderMasterTable and
     * the chat id. Once that write completes, it dismisses the dialog and either posts the match
     * message (itsAMatchMessage true) or opens MainChatMessageActivity.
     */
    public void createNewConversation(final String strFriendUserID, final String strChatID, final String strFriendUserName, final String strLoggedFirebaseUserID, final String strFriendFirebaseUserID, final String strFriendImageUrl, final boolean itsAMatchMessage)
    {
        String strLoggedUserImageUrl = preferenceStore.getValue("profile_pic");
        String strLoggedUserEmail = preferenceStore.getValue("userEmail");
        Log.d("MainMatchProfileListActivity","alex this new conversation is called");
        Log.d("MainMatchProfileListActivity","alex the logged user image url is  " + strLoggedUserImageUrl);

        FirebaseDatabase.getInstance().getReference();

        final HashMap<String, Object> userMapFinal = new HashMap<>();
        DatabaseReference databaseReferenceUserIDList = null;
        databaseReferenceUserIDList = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatID);
        databaseReferenceUserIDList.keepSynced(true);
        databaseReferenceUserIDList.push().setValue((Object) userMapFinal).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful())
                {
                    if(bar.isShowing())
                    {
                        bar.dismiss();
                    }
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFirebaseChatMessageID " + strChatID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFriendUserID " + strFriendUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFriendUserName " + strFriendUserName);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strLoggedFirebaseUserID " + strLoggedFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFriendFirebaseUserID " + strFriendFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation itsAMatchMessage " + itsAMatchMessage);

                    if(itsAMatchMessage)
                    {
                        sendMatchMessage(strLoggedFirebaseUserID, strChatID, "Its a Match", "false", "false", "false", "false", "0", "", "", "1", strFriendFirebaseUserID);
                    }
                    else if(ChatState.isIntentOpenFirstTime)
                    {
                        if(bar.isShowing())
                        {
                            bar.dismiss();
                        }

                        arrayListAlreadySwipeUserID.clear();
                        // The static flag is cleared before the chat screen starts, so while it
                        // stays false a later completion, such as a second run of the setup chain,
                        // opens no further chat screen.
                        ChatState.isIntentOpenFirstTime = false;
                        Intent startPporfileListActivity = new Intent(MainMatchProfileListActivity.this, MainChatMessageActivity.class);
                        // The intent carries both server ids, both Firebase ids, the names, the
                        // friend image URL and the agreed chat id.
                        startPporfileListActivity.putExtra("loggedUserID", userId);
                        startPporfileListActivity.putExtra("loggedUserName", strLoggedUserName);
                        startPporfileListActivity.putExtra("userFriendID", strFriendUserID);
                        startPporfileListActivity.putExtra("userFriendName", strFriendUserName);
                        startPporfileListActivity.putExtra("userFriendImageUrl", strFriendImageUrl);
                        startPporfileListActivity.putExtra("userChatID", strChatID);
                        startPporfileListActivity.putExtra("chatUserID", strLoggedFirebaseUserID);
                        startPporfileListActivity.putExtra("chatFriendUserID", strFriendFirebaseUserID);
                        startPporfileListActivity.putExtra("activity_name","MainProfileListActivity");
                        startActivity(startPporfileListActivity);
                    }
                }
            }
        });
    }

    /**
     * Parses the swipe response on the network thread. On the UI thread it opens the match sheet
     * only when success is "2"; "0" and "1" do nothing.
     */
    public void handleLikeDislikeResponse(String strResponse, final String strMatchFCMToken, final String strMatchImageUrl, final String strFriendUserID, final String strFriendUserName, final String strFriendFirebaseUserID)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in like dislike json is" + strResponse);

        try
        {
            JSONObject jsonObject = new JSONObject(strResponse);
            // The value is unused, but getString throws if message is absent; that sends the
            // response to the catch and skips the match sheet.
            jsonObject.getString("message");
            final String strSuccess = jsonObject.getString("success");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!strSuccess.equals("1") && !strSuccess.equals("0") && strSuccess.equals("2"))
                    {
                        showItsAMatchDialog(strMatchFCMToken, strMatchImageUrl, strFriendUserID, strFriendUserName, strFriendFirebaseUserID);
                    }
                }
            });
        }
        catch (JSONException e)
        {
            Log.d("MainMatchProfileListActivity", "alex the error json in register is" + e);
        }
    }

    public String generateRandomString(int length)
    {
        sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
        {
            // nextInt(72) yields 0 to 71, covering every index of the 72-character alphabet. The
            // digits appear twice in it, so each digit is twice as likely as each letter.
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(rnd.nextInt(72)));
        }
        return sb.toString();
    }

    /**
     * Posts the first message of a new match into chatReorderMasterTable under the chat id and
     * stamps both users' chat-list entries. Flag values are strings such as "false", "0" and "1",
     * matching the other fields written to these nodes.
     */
    public void sendMatchMessage(String strLoggedFirebaseUserID, String strChatMessageID, String strMessage, String strIsImage, String strIsVideo, String strIsMedia, String strIsDoc, String strDocType, String strDocTitle, String strInvitationID, String isMatch, String strFriendFirebaseUserID)
    {
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser strLoggedFirebaseUserID " + strLoggedFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser strFriendFirebaseID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser strChatID " + strChatMessageID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser isMatch " + isMatch);

        DatabaseReference DatabaseReferenceMessage = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatMessageID).child("chatMessages");

        String strTimeStamp = String.valueOf(System.currentTimeMillis());

        DatabaseReference databaseReferenceFirebaseUserID = FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(strLoggedUserFirebaseUserID).child("userChatList").child(strFriendFirebaseUserID);
        // Both timeStamp updates use updateChildren, so each entry keeps its stored chat id and
        // only its time changes.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("timeStamp", strTimeStamp);
        databaseReferenceFirebaseUserID.updateChildren(map);

        DatabaseReference databaseReferenceLoggedUserFirebaseUserID = FirebaseDatabase.getInstance().getReference("chatListMasterTable").child(strFriendFirebaseUserID).child("userChatList").child(strLoggedFirebaseUserID);
        String strFriendTimeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> mapLoggedUser = new HashMap<String, Object>();
        mapLoggedUser.put("timeStamp", strFriendTimeStamp);
        Log.d("MainMatchProfileListActivity","alex the chat time stamp else for friend is " + mapLoggedUser.toString());
        databaseReferenceLoggedUserFirebaseUserID.updateChildren(mapLoggedUser);

        HashMap<String, Object> mapMessage = new HashMap<String, Object>();
        mapMessage.put("message", strMessage);
        mapMessage.put("user", strLoggedFirebaseUserID);
        mapMessage.put("isMedia", strIsMedia);
        mapMessage.put("isVideo", strIsVideo);
        mapMessage.put("invitationID", strInvitationID);
        mapMessage.put("isMatch", isMatch);
        mapMessage.put("isImage", strIsImage);
        mapMessage.put("isDoc", strIsDoc);
        mapMessage.put("docUserID", userId);
        mapMessage.put("docType", strDocType);
        mapMessage.put("docTitle", strDocTitle);
        mapMessage.put("time", strTimeStamp);
        mapMessage.put("sender", userId);

        // push creates a new time-ordered child key, so repeated calls add messages rather than
        // replace one.
        DatabaseReferenceMessage.push().setValue((Object) mapMessage);

        DatabaseReference databaseReferenceTypingStatus = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatMessageID).child("isTypingIndicator");
        HashMap<String, Object> mapThisUser = new HashMap<String, Object>();
        mapThisUser.put(strLoggedFirebaseUserID.toLowerCase(), "0");
        mapThisUser.put(strFriendFirebaseUserID.toLowerCase(), "0");
        // setValue replaces the whole typing node, leaving exactly the two lower-cased ids set to
        // "0".
        databaseReferenceTypingStatus.setValue((Object) mapThisUser);

        DatabaseReference databaseReferencChatCounter = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatMessageID).child("chatCounter");
        HashMap<String, Object> mapCounter = new HashMap<String, Object>();
        mapCounter.put(userId, "1");
        // Only the sender's server id is set to "1"; updateChildren leaves any other counters
        // unchanged.
        databaseReferencChatCounter.updateChildren(mapCounter);

        DatabaseReference databaseReferenceCardShared = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatMessageID).child("cardShared");
        HashMap<String, Object> mapCardShared = new HashMap<String, Object>();
        mapCardShared.put("isEducationCard", "");
        mapCardShared.put("isWorkCard", "");
        mapCardShared.put("isFamilyCard", "");
        mapCardShared.put("isInterestCard", "");

        // The card-shared flags start empty and are merged into any existing cardShared node.
        databaseReferenceCardShared.updateChildren(mapCardShared);
    }
}
