/*
 * Hosts the home screen: a searchable list of active chats plus entry points to the menu, matches,
 * profile, paid features and likes. Loading is a chain of asynchronous steps. fetchUserProfile
 * sends the request with a UserProfileCallback, and handleUserProfileResponse registers or updates
 * the user's chat record in the realtime database. updateFirebaseUserId then posts the ids to the
 * server, handleRegisterResponse fetches the match list, and handleMatchFriendList splits it and
 * calls getFirebaseUserDetail, which starts the removed-user read and loadChatList. The public
 * fields are shared with ChatListListener and the listeners it spawns; Firebase callbacks and the
 * runOnUiThread blocks both run on the main thread, which lets them share these fields without
 * locking.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.InstanceIdResult;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.listeners.UserProfileCallback;
import app.interest.ActiveChatListAdapter;
import app.media.AppUtils;
import app.model.ChatItem;
import app.model.UserItem;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import common.util.ApiHelper;

public class MainHomePageActivity extends AppCompatActivity {

    public String logTag = "MainHomePageActivity";

    public ShimmerRecyclerView chatListView;
    public KProgressHUD progressDialog;

    public ActiveChatListAdapter chatAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView noChatView;
    public ImageView profilePicView;

    public PreferenceStore sessionManager;

    /**
     * firebaseUserId starts empty, is set from preferences in onCreate and again in
     * handleRegisterResponse, and is the node id loadChatList is given.
     */
    public String authToken, userId, firebaseUserId = "", userName;
    public ImageView paidVersionView, whoLikeYouView;

    public TextView userNameView, archivedChatView, waitListChatView;

    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<ChatItem> chatList = new ArrayList<>();
    /**
     * Holds the current userChatList child keys, rebuilt by ChatListListener on each change.
     */
    public List<String> chatKeys = new ArrayList<>();
    /**
     * Stays true until a chat-list callback finishes, and onResume checks it.
     */
    public boolean firstLoad = true;

    /**
     * Scratch values filled and cleared per chat by ChatMessageDetailListener; lastMessage is
     * compared with equals there, hence the empty-string start.
     */
    public String lastMessage = "", lastIsMatch = "";

    /**
     * Stays empty if updateFirebaseUserId runs before the instance-id request in onCreate
     * completes.
     */
    public String strUserFCMToken = "";
    /**
     * 1 unlocks the who-like-you screen; any other value, including the default 0 before the
     * profile loads, sends the user to the paid screen.
     */
    public String strCheckSubscription = "0";
    public static SecureRandom rnd = new SecureRandom();
    public StringBuilder sb;

    /**
     * handleMatchFriendList splits the match list by position: arrayListAlreadyMatch gets indices
     * 0 to 6, arrayListArchivedList 7 to 13 and arrayListWaitList the rest.
     */
    public ArrayList<String> arrayListWaitList = new ArrayList<>(), arrayListArchivedList = new ArrayList<>();
    /**
     * Number of chats found with a last message; reset in onResume and by ChatListListener, and
     * increased by ChatMessageDetailListener.
     */
    public int intTotalChatCount = 0;
    /**
     * Partner ids hidden from the chat list, parsed from userRemoveList in getFirebaseUserDetail;
     * the field is replaced, not mutated, when a value is present.
     */
    public List<String> arrayListRemovedUser = new ArrayList<>();
    public List<String> arrayListAlreadyMatch = new ArrayList<>(), arrayListTotalAlreadyMatch = new ArrayList<>();

    public String lastSenderId;
    public String lastMessageTime = "";

    /**
     * Reset by ChatListListener on each change of the chat list.
     */
    public int loadedIndex = 0, loadedCount = 0;
    public String lastChatKey;

    public void setupExitTransition() {
        // Above SDK 20, that is API 21 and up, the same 1000 ms Explode with decelerating motion
        // is used for both the exit and enter transitions.
        if (Build.VERSION.SDK_INT > 20) {
            Explode slide = new Explode();
            slide.setDuration(1000);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
            getWindow().setEnterTransition(slide);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupExitTransition();

        setContentView(R.layout.activity_main_home_page);

        Point size = new Point();
        WindowManager windowManager = this.getWindowManager();

        final int sdk = android.os.Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        // The progress HUD shows the launcher icon on a white window, dims the background by half
        // and can be cancelled by the user.
        KProgressHUD loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(imageView);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount((float)0.5);
        loadingDialog.show();
        // The network callbacks below call progressDialog.dismiss(), so this must be assigned before any
        // request is sent.
        progressDialog = loadingDialog;

        // Dismissed right after being shown, so it does not stay up while the requests below run.
        progressDialog.dismiss();

        noChatView = findViewById(R.id.textViewNoChatFound);

        // Starts hidden; ChatListListener and ChatMessageDetailListener decide later whether to
        // show it.
        noChatView.setVisibility(View.GONE);

        sessionManager = new PreferenceStore(MainHomePageActivity.this);
        authToken = sessionManager.getValue("token");

        Log.d(logTag, "sam the access token is loaded");
        userName = sessionManager.getValue("username");

        // These ids come from preferences saved earlier; ChatItemListener compares userId with
        // each partner's id to skip the user's own record.
        userId = sessionManager.getValue("user_id");
        firebaseUserId = sessionManager.getValue("userFirebaseID");

        chatListView = findViewById(R.id.recyclerViewActiveChatList);

        paidVersionView = findViewById(R.id.imageViewPaidVersion);
        paidVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainPaidVersionActivity.class);

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){

                    startActivity(IntroScreenViewerActivity, ActivityOptions.makeSceneTransitionAnimation(MainHomePageActivity.this).toBundle());

                } else{

                    startActivity(IntroScreenViewerActivity);
                }
            }
        });

        whoLikeYouView = findViewById(R.id.imageViewWhoLikeYou);

        whoLikeYouView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strCheckSubscription.equals("1")) {
                    Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainWhoLikeYouProfileListActivity.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        startActivity(IntroScreenViewerActivity, ActivityOptions.makeSceneTransitionAnimation(MainHomePageActivity.this).toBundle());

                    } else {

                        startActivity(IntroScreenViewerActivity);
                    }
                } else {
                    // Non-subscribers go to the paid screen with subscription_status 0 in the
                    // intent.
                    Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainPaidVersionActivity.class);
                    IntroScreenViewerActivity.putExtra("subscription_status", "0");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        startActivity(IntroScreenViewerActivity, ActivityOptions.makeSceneTransitionAnimation(MainHomePageActivity.this).toBundle());

                    } else {

                        startActivity(IntroScreenViewerActivity);
                    }
                }
            }
        });

        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // Local broadcasts under notify_receive_object trigger refreshChatList; onDestroy
        // unregisters this receiver.
        lbm.registerReceiver(newMessageReceiver, new IntentFilter("notify_receive_object"));

        archivedChatView = findViewById(R.id.textViewArchivedChat);
        waitListChatView = findViewById(R.id.textViewWaitListChat);

        final SearchView searchView = findViewById(R.id.searchViewActiveChat);
        // search_src_text is the SearchView's inner EditText; recoloring it makes both the typed
        // text and the hint black.
        EditText etSearch = searchView.findViewById(R.id.search_src_text);
        etSearch.setTextColor(getResources().getColor(R.color.black));
        etSearch.setHintTextColor(getResources().getColor(R.color.black));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (chatAdapter != null) {
                    // Filtering is delegated to the adapter on each keystroke, and the null check
                    // covers typing before loadChatList has created the adapter. Returning false
                    // keeps the default SearchView handling.
                    chatAdapter.getFilter().filter(query);
                }

                return false;
            }
        });

        ImageView imageViewSearch = findViewById(R.id.imageViewSearch);
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.requestFocus();

                InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInputFromWindow shows the keyboard if it is hidden and hides it if it
                // is showing, so a second tap while it is open closes it.
                imm.toggleSoftInputFromWindow(chatListView.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, 0);
            }
        });

        Log.d(logTag, "sam the userid have is " + userId);

        // The FCM token arrives asynchronously; on failure strUserFCMToken keeps its empty value
        // and is sent that way by updateFirebaseUserId.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(logTag, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        InstanceIdResult instanceIdResult = task.getResult();
                        strUserFCMToken = instanceIdResult.getToken();

                        Log.d(logTag, "sam the token we got is received");

                    }
                });

        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);

        userNameView = findViewById(R.id.textViewUserName);
        userNameView.setText(AppUtils.capitalize(userName));

        ImageView menuView = findViewById(R.id.imageViewMenu);

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainMenuActivity.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    startActivity(IntroScreenViewerActivity, ActivityOptions.makeSceneTransitionAnimation(MainHomePageActivity.this).toBundle());

                } else {

                    startActivity(IntroScreenViewerActivity);
                }
            }
        });

        ImageView relateView = findViewById(R.id.imageViewMatchProfile);

        relateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainMatchProfileListActivity.class);
                IntroScreenViewerActivity.putExtra("activity_name", "MainHomePageActivity");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    startActivity(IntroScreenViewerActivity, ActivityOptions.makeSceneTransitionAnimation(MainHomePageActivity.this).toBundle());

                } else {

                    startActivity(IntroScreenViewerActivity);
                }
            }
        });

        profilePicView = findViewById(R.id.imageViewProfilePic);

        profilePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainMatchProfileViewAsActivity.class);
                startActivity(IntroScreenViewerActivity);

            }
        });

        // Starts the load chain that ends in loadChatList; onCreate loads the chat list by no
        // other route.
        fetchUserProfile();

        // Get user login Date
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The patterns yyyy-MM-dd and HH:mm:ss give the date and a 24-hour time as separate
        // strings for the login history form.
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        ApiHelper.logDebug("sam the user login currentDate is ", currentDate, logTag);
        Log.d(logTag, "sam the user login currentTime is "+currentTime);

        updateLoginHistory(currentDate, currentTime);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, while the reload itself continues
                // asynchronously.
                refreshChatList();
                swipeRefreshLayout.setRefreshing(false);

            }
        });

    }

    /**
     * Reports this login to the LoginHistory endpoint as a multipart form with the date, time, SDK
     * level, device model and app version code; the response is only logged.
     */
    public void updateLoginHistory(final String currentDate, final String currentTime){

        String wsName = "LoginHistory";

        String strAPIPath = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", wsName);

        JSONObject jsonBodyObj = new JSONObject();
        String strDeviceName = "";
        String myVersion = "";
        int sdkVersion = 0;

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        strDeviceName = android.os.Build.MODEL;

        myVersion = android.os.Build.VERSION.RELEASE;
        sdkVersion = android.os.Build.VERSION.SDK_INT;

        ApiHelper.logDebug("sam the s strDeviceName is", strDeviceName, logTag);
        ApiHelper.logDebug("sam the s myVersion is", myVersion, logTag);
        ApiHelper.logValue("sam the s sdkVersion is", sdkVersion, logTag);

        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the s info.packageName is"), info.packageName, logTag);
        ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("sam the s info.versionCode is"), info.versionCode, logTag);
        Log.d(logTag, "sam the s info.versionName is"+info.versionName);


        MultipartBuilder fb = new MultipartBuilder();

        fb.type(MultipartBuilder.FORM);

        fb.addFormDataPart("date", currentDate);
        fb.addFormDataPart("time", currentTime);
        // device_os carries the SDK integer and app_version the integer versionCode, both turned
        // into strings by concatenation, e.g. SDK 30 is sent as 30.
        fb.addFormDataPart("device_os", sdkVersion+"");
        fb.addFormDataPart("device_name", strDeviceName);
        fb.addFormDataPart("app_version", info.versionCode+"");

        RequestBody requestBody = fb.build();

        OkHttpClient httpClient = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strAPIPath);
        // Each request sends the fixed Authorization header plus the user's session token under
        // Token.
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {
                // Both outcomes dismiss the HUD, and the response body is read only for logging.
                progressDialog.dismiss();
                ApiHelper.logError("sam the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                Log.d(logTag, "sam the response updateUserLoginHistory "+response.body().string());

            }


        });

    }

    /**
     * Requests the current user's profile from getProfile, with the response going to a
     * UserProfileCallback built on this activity; onCreate, onResume after the first load, and
     * refreshChatList all call it.
     */
    public void fetchUserProfile() {

        Log.d(logTag, "sam we call getUserProfileDetails");

        String wsName = "getProfile";

        String strAPIPath = "https://api.example/API/V2/" + wsName;

        OkHttpClient httpClient = ApiHelper.newHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strAPIPath);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);

        UserProfileCallback callback = new UserProfileCallback(MainHomePageActivity.this);
        Call call = httpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Reads userMasterTable/strFirebaseUserId once. An existing record only has its
     * userProfileImageUrl updated before the id is posted to the server, while a missing record is
     * created through registerChatUser.
     */
    public void checkFirebaseChatUser(final String strFirebaseUserId, final String strName, final String strUserId, final String strImageURL){

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference()
                .child("userMasterTable")
                .child(strFirebaseUserId);

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()){
                    Log.d(logTag, "sam the firebase username already exist "+strFirebaseUserId);
                    DatabaseReference reference1 = FirebaseDatabase.getInstance().getReference("userMasterTable")
                            .child(strFirebaseUserId);

                    HashMap<String, Object> hashMapUser = new HashMap<>();
                    hashMapUser.put("userProfileImageUrl", strImageURL);
                    // updateChildren changes only the image url and leaves the name, chat list id
                    // and other stored fields alone.
                    reference1.updateChildren(hashMapUser);

                    updateFirebaseUserId(strUserId, strFirebaseUserId);


                } else{
                    registerChatUser(strFirebaseUserId, strName, strUserId, strImageURL);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Creates the user's chat record under userMasterTable/strFirebaseUserId with a fresh
     * 9-character userChatListID, the lowercased name, an empty removal list and active flag 1. A
     * successful write saves the id to preferences and posts it to the server.
     */
    public void registerChatUser(final String strFirebaseUserId, final String strName, final String strUserId, final String strImageURL){

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        DatabaseReference databaseReference1 = FirebaseDatabase.getInstance().getReference("userMasterTable")
                .child(strFirebaseUserId);

        String strChatListId = generateRandomId(9);

        HashMap<String, Object> hashMapUser = new HashMap<>();
        hashMapUser.put("userID", strUserId);
        // Names are stored lowercase; AppUtils.capitalize is applied where they are displayed.
        hashMapUser.put("userName", strName.toLowerCase());
        hashMapUser.put("userRemoveList", "");
        hashMapUser.put("userProfileImageUrl", strImageURL);
        hashMapUser.put("userChatListID", strChatListId);
        hashMapUser.put("userIsActive", "1");

        databaseReference1.child("userMasterTable").child(strFirebaseUserId).setValue((Object) hashMapUser);

        databaseReference1.setValue((Object) hashMapUser).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

                // Only a successful write continues the chain; on failure nothing is saved and the
                // match list is never requested.
                if (task.isSuccessful()) {
                    sessionManager.putValue("userFirebaseID", strFirebaseUserId);
                    updateFirebaseUserId(strUserId, strFirebaseUserId);
                }
            }
        });

        ApiHelper.logDebug("sam the logged user image url is  ", strImageURL, logTag);
    }

    /**
     * Posts the user id, chat user id and current FCM token to updateUserFirebaseId, and passes
     * the response to handleRegisterResponse, which continues the load chain.
     */
    public void updateFirebaseUserId(final String strUserId, final String strFirebaseUserId){

        Log.d(logTag, "sam we call updateUserFirebaseID "+strFirebaseUserId);

        String wsName = "updateUserFirebaseId";

        String strAPIPath = "https://api.example/API/V2/" + wsName;

        MultipartBuilder fb = ApiHelper.newFormBuilder();

        fb.type(MultipartBuilder.FORM);

        fb.addFormDataPart("user_id", strUserId);
        fb.addFormDataPart("firebaseid", strFirebaseUserId);
        fb.addFormDataPart("firebase_token", strUserFCMToken);

        RequestBody requestBody = fb.build();

        Log.d(logTag, "sam the strUserFCMToken json body is set");

        OkHttpClient httpClient = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strAPIPath);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {

                // A network failure is only logged, so the chat list is not loaded until a refresh
                // starts the chain again.
                ApiHelper.logError("sam the error we get in json is", ex, logTag);

            }

            @Override
            public void onResponse(Response response) throws IOException {

                handleRegisterResponse(response.body().string(), strFirebaseUserId);
            }
        });

    }


    /**
     * The response must be JSON with a message key; getString throws otherwise, and the catch
     * below stops the chain before the match list is fetched.
     */
    public void handleRegisterResponse(final String response, final String strFirebaseUserId) {

        ApiHelper.logDebug("sam the response we get in register json is", response, logTag);

        try {

            JSONObject jsonObject = new JSONObject(response);

            String strMessage = jsonObject.getString("message");

            // Switches to the main thread because this runs in the OkHttp callback, and the steps
            // after it touch shared fields and views.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    firebaseUserId = strFirebaseUserId;

                    getMatchFriendList(firebaseUserId);
                }
            });

        } catch (JSONException ex) {
            ApiHelper.logError("sam the error json in register is", ex, logTag);
        }

    }

    /**
     * Fetches the user's matches from getMatchesUserlistById and hands the body to
     * handleMatchFriendList together with the chat user id.
     */
    public void getMatchFriendList(final String strFirebaseUserId){

        Log.d(logTag, "sam we call getUserAlreadyMatchFriendList ");

        String wsName = "getMatchesUserlistById";

        String strAPIPath = "https://api.example/API/V2/" + wsName;

        OkHttpClient httpClient = ApiHelper.newHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strAPIPath);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", authToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("sam the error we get in user profile json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleMatchFriendList(response.body().string(), strFirebaseUserId);
            }
        });
    }


    /**
     * Parses the profile on the main thread, stores name, contact and location values in
     * preferences, and shows the name and picture. It then decides whether the chat user is
     * registered or checked.
     */
    public void handleUserProfileResponse(final String response) {

        Log.d(logTag, "sam the response we get in user profile json is"+ response);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // Read before data, so the subscription flag is updated even if a later
                    // getString fails on a missing field.
                    strCheckSubscription = jsonObject.getString("subscription_status");

                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                    // Every field is read with getString, which throws on a missing key, so one
                    // absent field skips the rest of the method, including the chat setup.
                    final String user_id = jsonObject1.getString("user_id");
                    final String hometown = jsonObject1.getString("hometown");
                    final String user_first_name = jsonObject1.getString("user_first_name");
                    final String user_last_name = jsonObject1.getString("user_last_name");
                    final String user_birthdate = jsonObject1.getString("user_birthdate");
                    final String user_gender = jsonObject1.getString("user_gender");
                    final String drink = jsonObject1.getString("drink");
                    final String smoke = jsonObject1.getString("smoke");
                    final String height = jsonObject1.getString("height");
                    final String looking_for = jsonObject1.getString("lookingFor");
                    final String profile_pic = jsonObject1.getString("profile_pic");
                    final String picture1 = jsonObject1.getString("picture1");
                    final String socialID = jsonObject1.getString("social_id");
                    final String social_profile_pic = jsonObject1.getString("social_profile_pic");
                    final String user_mobileno = jsonObject1.getString("user_mobileno");
                    final String user_email = jsonObject1.getString("user_email");
                    String latitude = jsonObject1.getString("latitude");
                    String longitude = jsonObject1.getString("longitude");

                    userName = AppUtils.capitalize(user_first_name);

                    // The capitalized name is stored under username, which onCreate reads; the raw
                    // first name is also stored under userName further down.
                    sessionManager.putValue("username", userName);
                    sessionManager.putValue("phone", user_mobileno);
                    sessionManager.putValue("user_email", user_email);
                    sessionManager.putValue("first_name", user_first_name);
                    sessionManager.putValue("last_name", user_last_name);
                    sessionManager.putValue("latitude", latitude);
                    sessionManager.putValue("longitude", longitude);

                    Log.d(logTag, "sam the access strEmailID have is "+user_email);
                    Log.d(logTag, "sam the access strFirstName have is "+user_mobileno);
                    Log.d(logTag, "sam the access is social have is "+sessionManager.getValue("is_social_login"));

                    final String strFirebaseUserId = jsonObject1.getString("firebaseid");

                    sessionManager.putValue("userName", user_first_name);

                    // The picture URL is built from picture1, not profile_pic, and the same URL is
                    // saved, displayed and sent to the chat record.
                    String profileURL = "https://api.example/"+picture1;

                    sessionManager.putValue("profile_pic", profileURL);


                    userNameView.setText(AppUtils.capitalize(user_first_name));

                    Picasso imageLoader = Picasso.with(MainHomePageActivity.this);
                    RequestCreator builder = imageLoader.load(profileURL);
                    builder.placeholder(R.drawable.no_image_found_holder);
                    builder.error(R.drawable.no_image_found_holder);
                    builder.into(profilePicView, null);

                    // A JSON null comes back from getString as the text null; a new random
                    // 9-character id is then generated and registered. Otherwise the id is saved
                    // and the existing record is checked.
                    if (strFirebaseUserId.equals("null")) {
                        String strChatListId = generateRandomId(9);
                        registerChatUser(strChatListId, user_first_name, user_id, profileURL);
                        Log.d(logTag, "sam we call registerChatUser "+strFirebaseUserId);

                    } else{
                        sessionManager.putValue("userFirebaseID", strFirebaseUserId);
                        checkFirebaseChatUser(strFirebaseUserId, user_first_name, user_id, profileURL);

                        Log.d(logTag, "sam we call checkFirebaseChatUser "+strFirebaseUserId);
                    }


                } catch (JSONException ex) {

                    ApiHelper.logError("sam the error in getuserdetailbyid json is", ex, logTag);
                }

            }
        });

    }


    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed(){

        // The first press arms a 2000 ms window and shows a hint; a second press inside it exits,
        // and finishAffinity also finishes the activities below this one in the task that share
        // its affinity.
        if(!backPressedOnce){
            backPressedOnce = true;

            AppUtils.showInfoSnack("Please click BACK again to exit", archivedChatView);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
        else{

            super.onBackPressed();
            finishAffinity();
        }
    }

    @Override
    public void onResume(){

        super.onResume();

        // Counters and the archived and wait lists are reset before any reload;
        // handleMatchFriendList refills the lists.
        intTotalChatCount = 0;
        arrayListWaitList.clear();
        arrayListArchivedList.clear();

        // onCreate has already started the load, so only later resumes refetch the profile, and
        // firstLoad becomes false once a chat-list callback runs.
        if (!firstLoad) {

            Log.d(logTag, "sam on resume getUserProfileDetails called ");
            fetchUserProfile();

        }
    }

    @Override
    public void onDestroy(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
        // Detaches the persistent chat listener so database changes stop updating this activity
        // after it is destroyed.
        if (chatListQuery != null && chatListListener != null) {
            chatListQuery.removeEventListener(chatListListener);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread to split the match list into shown, archived and wait-listed ids and
     * label the two counter views, then continues to getFirebaseUserDetail.
     */
    public void handleMatchFriendList(final String response, final String strFirebaseUserId) {

        ApiHelper.logDebug("sam the response we get setUserAlreadyMatchFriendList is", response, logTag);
        Log.d(logTag, "sam we call setUserAlreadyMatchFriendList");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // Lists change only when success is 1; otherwise they keep their previous
                    // contents.
                    if (jsonObject.getString("success").equals("1")) {

                        final JSONArray jsonObjectData = jsonObject.getJSONArray("data");

                        Log.d(logTag, "sam the list jsonObjectData listString "+jsonObjectData.length());

                        arrayListAlreadyMatch.clear();
                        arrayListArchivedList.clear();
                        arrayListWaitList.clear();

                        if (jsonObjectData.length() > 0) {

                            for (int i = 0; i < jsonObjectData.length(); i++) {

                                JSONObject jsonObjectDate = jsonObjectData.getJSONObject(i);

                                String strFriendUserId = jsonObjectDate.getString("user_id");

                                // arrayListTotalAlreadyMatch is not cleared above, so each call
                                // appends every match again.
                                arrayListTotalAlreadyMatch.add(strFriendUserId);

                                // Position decides the bucket: with 16 matches, indices 0 to 6
                                // give 7 shown matches, 7 to 13 give 7 archived and 14 to 15 give
                                // 2 wait-listed, so the labels read Archived Chat ( 7 ) and
                                // WaitListed Chat ( 2 ).
                                if (i < 7) {
                                    arrayListAlreadyMatch.add(strFriendUserId);
                                } else if (i < 14){
                                    arrayListArchivedList.add(strFriendUserId);
                                } else{

                                    arrayListWaitList.add(strFriendUserId);
                                }
                            }

                            archivedChatView.setText("Archived Chat ( " + arrayListArchivedList.size() + " )");
                            waitListChatView.setText("WaitListed Chat ( " + arrayListWaitList.size() + " )");


                            // The archived screen opens only once there has been at least one
                            // archived match; the click listener stays set if the list later
                            // empties.
                            if (arrayListArchivedList.size() > 0){
                                archivedChatView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent IntroScreenViewerActivity = new Intent(MainHomePageActivity.this, MainArchivedChatListActivity.class);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                            startActivity(IntroScreenViewerActivity, ActivityOptions.makeSceneTransitionAnimation(MainHomePageActivity.this).toBundle());

                                        } else {

                                            startActivity(IntroScreenViewerActivity);
                                        }
                                    }
                                });
                            }

                            Log.d(logTag, "sam the list arrayListTotalAlreadyMatch listString "+arrayListTotalAlreadyMatch.toString());
                            Log.d(logTag, "sam the list arrayListAlreadyMatch listString "+arrayListAlreadyMatch.toString());
                            Log.d(logTag, "sam the list arrayListArchivedList listString "+arrayListArchivedList.toString());
                            Log.d(logTag, "sam the list arrayListWaitList listString "+arrayListWaitList.toString());
                        }

                    }

                } catch (JSONException ex) {
                    ApiHelper.logError("sam the error in setUserAlreadyMatchFriendList json is ", ex, logTag);

                }

                Log.d(logTag, "sam the arrayListAlreadyMatch size : "+arrayListAlreadyMatch.size());
                Log.d(logTag, "sam the arrayListAlreadyMatch string : "+arrayListAlreadyMatch.toString());

                // Runs after the try block, so the chat load continues even when the response was
                // not a success or failed to parse.
                getFirebaseUserDetail(strFirebaseUserId);
            }
        });
    }

    private Query chatListQuery;
    private ChatListListener chatListListener;

    /**
     * Builds a fresh adapter over chatList and attaches a persistent listener to
     * chatListMasterTable/mainNodeId/userChatList ordered by timeStamp; ChatListListener then
     * rebuilds the list on every change.
     */
    public void loadChatList(final String mainNodeId) {

        chatListView.removeAllViews();

        chatListView.setHasFixedSize(true);
        LinearLayoutManager chatListManager = new LinearLayoutManager(getApplicationContext());
        chatListView.setLayoutManager(chatListManager);
        chatListView.setItemAnimator(new DefaultItemAnimator());
        chatAdapter = new ActiveChatListAdapter(chatList, MainHomePageActivity.this);
        chatListView.setAdapter(chatAdapter);

        DatabaseReference databaseReferenceRoot = FirebaseDatabase.getInstance().getReference();
        DatabaseReference databaseReference = databaseReferenceRoot.child("chatListMasterTable")
                .child(mainNodeId)
                .child("userChatList");

        // keepSynced keeps these paths cached and updated locally, so reads in the listener chain
        // can be served from the cache.
        databaseReferenceRoot.keepSynced(true);
        databaseReference.keepSynced(true);

        Query query = databaseReference.orderByChild("timeStamp");

        ChatListListener valueEventListener = new ChatListListener(MainHomePageActivity.this, mainNodeId, databaseReference, databaseReferenceRoot);

        // The previous listener is removed first, so repeated loads leave only one attached; each
        // refresh ends here, and without this every change would rebuild the list once per old
        // listener.
        if (chatListQuery != null && chatListListener != null) {
            chatListQuery.removeEventListener(chatListListener);
        }
        chatListQuery = query;
        chatListListener = valueEventListener;

        query.addValueEventListener(valueEventListener);

    }

    public BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ApiHelper.logDebug("sam the new message is come ", intent.getStringExtra("notify_is_new_message"), logTag);

            refreshChatList();

        }
    };

    public void refreshChatList(){

        Log.d(logTag, "sam the new RefreshLayout is come ");

        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }

        // The old size is taken before clearing so notifyItemRangeRemoved reports the right range,
        // e.g. 5 items means positions 0 to 4 are removed.
        int size = chatList.size();

        chatList.clear();
        chatKeys.clear();

        if (chatAdapter != null) {
            chatAdapter.notifyItemRangeRemoved(0, size);
        }

        chatListView.removeAllViews();

        chatListView.setHasFixedSize(true);

        LinearLayoutManager chatListManager = new LinearLayoutManager(getApplicationContext());
        chatListView.setLayoutManager(chatListManager);
        chatListView.setItemAnimator(new DefaultItemAnimator());
        // The new adapter is built on the same chatList instance, and loadChatList replaces it
        // again when the reload reaches that step.
        chatAdapter = new ActiveChatListAdapter(chatList, MainHomePageActivity.this);
        chatListView.setAdapter(chatAdapter);
        chatAdapter.notifyDataSetChanged();

        // The whole chain reruns from the profile request, which resends the chat user id and
        // refetches matches before the chat listener is reattached.
        fetchUserProfile();

    }

    /**
     * Builds a string of saltLength characters, each picked by SecureRandom from the 72-character
     * alphabet below, where nextInt(72) gives an index from 0 to 71; 9 gives a 9-character id. The
     * builder is kept in the sb field and replaced on each call.
     */
    public String generateRandomId(int saltLength ) {

        sb = new StringBuilder( saltLength );
        for( int i = 0; i < saltLength; i++ ){
            sb.append( "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt( rnd.nextInt(72) ) );
        }
        return sb.toString();

    }

    /**
     * Starts a single read of the user's record to learn userRemoveList, then calls loadChatList
     * immediately without waiting for that read.
     */
    public void getFirebaseUserDetail(String strFirebaseUserId) {

        Log.d(logTag, "sam the user getUserFirebaseDetail strFirebaseUserId is "+strFirebaseUserId);

        DatabaseReference firebaseDatabaseRoot = FirebaseDatabase.getInstance().getReference();

        DatabaseReference userDetailRef = firebaseDatabaseRoot.child("userMasterTable")
                .child(strFirebaseUserId);

        userDetailRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    Log.d(logTag, "sam the user firebase detail is "+snapshot.getValue().toString());

                    if (snapshot.exists()) {
                        UserItem pojoFirebaseUserList = snapshot.getValue(UserItem.class);

                        Log.d(logTag, "sam the user firebase + pojoFirebaseUserList.getUserID() is "+pojoFirebaseUserList.getUserID());

                        Log.d(logTag, "sam the user firebase + pojoFirebaseUserList.getUserRemoveList() is "+pojoFirebaseUserList.getUserRemoveList());

                        String strRemovedUserId = pojoFirebaseUserList.getUserRemoveList();

                        // A null or empty value leaves arrayListRemovedUser as it was.
                        if(strRemovedUserId != null && !strRemovedUserId.equals("")){
                            if (strRemovedUserId.contains(",")) {
                                // Splits on commas and strips surrounding spaces: "a, b ,c" gives
                                // [a, b, c]. A value with no comma is treated as a single id and
                                // replaces the list.
                                arrayListRemovedUser = new ArrayList<>(Arrays.asList(strRemovedUserId.split("\\s*,\\s*")));
                            } else {
                                arrayListRemovedUser = new ArrayList<>(Arrays.asList(strRemovedUserId));
                            }
                        }

                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Uses the firebaseUserId field, which handleRegisterResponse set just before this chain,
        // and the removed list may arrive before or after the first chat callbacks.
        loadChatList(firebaseUserId);
    }

}
