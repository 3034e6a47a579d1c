/*
 * Shows the signed-in user's scheduled meeting invitations in a shimmer recycler list, along with
 * their name and profile picture. onCreate builds the views and reads the token, username and user
 * id from PreferenceStore. It then wires the navigation buttons, binds InviteListAdapter to the
 * shared invitations list, and starts loadProfile and loadInvitations. Both requests finish on
 * OkHttp worker threads and pass the raw body to handleProfileResponse or handleInvitationList,
 * which parse the JSON on the UI thread and update the views, the preferences or the list. token,
 * userId and progressDialog must be set before either load starts, and onResume repeats the
 * profile load.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import common.util.ApiHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.interest.InviteListAdapter;
import app.media.AppUtils;
import app.prefs.PreferenceStore;
import app.model.Invitation;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScheduledMeetingActivity extends AppCompatActivity {
    static {
        new SecureRandom();
    }

    /**
     * This is used to log the various debug api responses on console we get from apis
     */
    public String tag = "MainScheduledMeetingActivity";
    /**
     * progressDialog is used to display a spinning circle when we are doing network calls
     */
    public KProgressHUD progressDialog;
    //Textviews
    public TextView noChatText;
    //Sessionmanager to set/get the app preferences
    public PreferenceStore sessionManager;
    /**
     * string for saving the logged in token
     */
    public String token;
    //Strings
    /**
     * string for saving locally logged in username
     */
    public String userName;
    /**
     * string for saving locally logged in userId
     */
    public String userId;
    //TextViews
    public TextView userNameText;
    //ImageViews
    public ImageView profilePicView;

    /**
     * Renders the invitations list; it only redraws after notifyDataSetChanged, which
     * handleInvitationList calls once the parsed entries are in.
     */
    public InviteListAdapter adapter;

    public ShimmerRecyclerView chatListView;

    /**
     * Backing list owned by this activity and handed by reference to the adapter in onCreate, so
     * appending here changes what the adapter shows; it is only appended to on the UI thread and
     * never cleared in this class.
     */
    public List<Invitation> invitations = new ArrayList<>();

    /**
     * Used to load user profile data for further use of profile info locally like saving username for profile view
     */
    public void loadProfile() {
        //Building url to send request
        String url = ApiHelper.buildUrl("https://api.example/API/V2/", "getProfile");
        //Making network request using okhttp
        OkHttpClient client = ApiHelper.newHttpClient();

        // The Token header carries the value read from preferences in onCreate, so this must not
        // run before that read.
        final Request.Builder builder = ApiHelper.newRequestBuilder(url);
        builder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        builder.header("Token", token);
        final Request request = ApiHelper.setHeaderAndBuild("Content-Type",
                "application/x-www-form-urlencoded", builder);
        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread, not
        // the UI thread.
        final Call call = client.newCall(request);

        //Enqueuing the created request with its callback
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException exception) {
                // The HUD is dismissed on failure as well as success, so a dropped request never
                // leaves the spinner on screen.
                progressDialog.dismiss();
                //Logging the error for the developer to know
                ApiHelper.logError("sam the error we get in user profile json is", exception, tag);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // string() reads the whole body into memory and can throw IOException, which
                // leaves onResponse; parsing and view updates are deferred to
                // handleProfileResponse.
                handleProfileResponse(response.body().string());
            }
        });
    }

    /**
     * Fetches the invitation list for the stored user id as a POST form, so userId must be read
     * from preferences first; the result goes to handleInvitationList.
     */
    public void loadInvitations() {

        //Building url to send request
        String url = ApiHelper.buildUrl("https://api.example/API/V2/", "getuserinvitationdetailbyid");

        //Making network request using okhttp
        OkHttpClient client = new OkHttpClient();

        //Creating request body
        final MultipartBuilder builderFormBody = new MultipartBuilder();
        // FORM makes the multipart body use the form-data media type, with user_id as its only
        // part.
        builderFormBody.type(MultipartBuilder.FORM);
        builderFormBody.addFormDataPart("user_id", userId);
        final RequestBody requestBody = builderFormBody.build();
        final Request.Builder builder = ApiHelper.newRequestBuilder(url);
        builder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        builder.header("Token", token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        // Attaches the multipart body and switches the request to POST.
        builder.method("POST", requestBody);
        final Request request = builder.build();
        final Call call = client.newCall(request);

        //Enqueuing the created request with its callback
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException exception) {
                progressDialog.dismiss();
                //Logging the error for the developer to know
                ApiHelper.logError("sam the error we get in user invitation list json is", exception, tag);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // Only the raw text is handed on; turning it into list entries happens on the UI
                // thread inside handleInvitationList.
                handleInvitationList(response.body().string());
            }
        });
    }


    /**
     * On API levels above KITKAT_WATCH, sets a one-second decelerating Explode as both the enter
     * and exit window transition; onCreate calls this before setContentView.
     */
    public void setupTransitions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }


    /**
     * Parses the invitation JSON and appends one Invitation per element of the data array, then
     * refreshes the adapter. It is called from the OkHttp worker thread, so the work is posted to
     * the UI thread.
     */
    public void handleInvitationList(String response) {
        //Response which we get
        Log.d(tag,"sam the response setInvitationDetailByID json is" + response);
        // A final copy lets the anonymous Runnable capture the response text.
        final String response1=response;
        // The list and adapter are read by the RecyclerView on the main thread, so both are
        // changed only inside this posted Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(response1);
                    //Getting success value
                    String success = jsonObj.getString("success");
                    // Only a success value whose text is "1" adds entries; any other value leaves
                    // the list and adapter untouched without logging.
                    if (success.equals("1")) {
                        JSONArray jArray = jsonObj.getJSONArray("data");
                        // Every element must carry all ten keys. A missing key throws
                        // JSONException, caught below, which stops the loop part-way: entries
                        // added before it stay in the list, but notifyDataSetChanged is not
                        // reached.
                        for(int i=0;i<jArray.length();i++)
                        {
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            //Reading all required values from all invitation objects
                            final String id = jsonObject.getString("id");
                            final String user_first_name = jsonObject.getString("user_first_name");
                            String picture1 = jsonObject.getString("picture1");
                            final String invitedAt = jsonObject.getString("invitedAt");
                            final String invitedLocation = jsonObject.getString("invitedLocation");
                            final String inviteDate = jsonObject.getString("inviteDate");
                            final String inviteTime = jsonObject.getString("inviteTime");
                            final String deleteStatus = jsonObject.getString("deleteStatus");
                            final String type = jsonObject.getString("type");
                            final String accept_status = jsonObject.getString("accept_status");

                            picture1=picture1.equals("null")?"":"http://api.example/" + picture1;
                            // The constructor takes accept_status before type, which is the
                            // reverse of the order they are read in above; the first name is
                            // capitalized before storing.
                            final Invitation invitation = new Invitation(id,AppUtils.capitalize(user_first_name),
                                    picture1,
                                    invitedAt,
                                    invitedLocation,
                                    inviteDate,
                                    inviteTime,
                                    deleteStatus,
                                    accept_status,
                                    type);
                            invitations.add(invitation);
                        }
                        // A single full refresh after the loop rather than a per-item insert
                        // notification.
                        adapter.notifyDataSetChanged();
                    }
                } catch (final JSONException e) {
                    //Logging the error in the received json for the developer to know
                    ApiHelper.logError("sam the error in setInvitationDetailByID json is", e, tag);
                }
            }

        });
    }

    /**
     * Used to parse & save user profile data
     *
     * @param response Json string received from response used to parse various user profile
     * details
     */
    public void handleProfileResponse(String response) {
        //Response which we get
        Log.d(tag,"sam the response we get in user profile json is" + response);
        final String response1=response;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response must hold a data object with every key read below; a missing
                    // key throws and nothing is stored or shown.
                    JSONObject jsonObj = new JSONObject(response1);
                    //Getting payload object from json
                    JSONObject payload = jsonObj.getJSONObject("data");
                    //Reading all required values from payload object

                    final String user_id = payload.getString("user_id");

                    final String hometown = payload.getString("hometown");

                    final String user_first_name = payload.getString("user_first_name");
                    final String user_last_name = payload.getString("user_last_name");
                    final String user_birthdate = payload.getString("user_birthdate");
                    final String user_gender = payload.getString("user_gender");

                    final String drink = payload.getString("drink");
                    final String smoke = payload.getString("smoke");
                    final String height = payload.getString("height");
                    final String lookingFor = payload.getString("lookingFor");
                    final String profile_pic = payload.getString("profile_pic");

                    String picture1 = payload.getString("picture1");

                    //Unused data
                    final String social_id = payload.getString("social_id");
                    final String social_profile_pic = payload.getString("social_profile_pic");

                    final String userFirebaseID = payload.getString("firebaseid");

                    // The first name is saved under the "userName" key before any view is touched,
                    // so it persists even if the image load later fails.
                    sessionManager.putValue("userName", user_first_name);
                    //Base url for user pics
                    picture1 = "http://api.example/" + picture1;
                    sessionManager.putValue("profile_pic", picture1);
                    // Runs after onCreate has returned, because runOnUiThread posts from a worker
                    // thread, so userNameText and profilePicView are already assigned.
                    userNameText.setText(AppUtils.capitalize(user_first_name));
                    //Loading the profile picture into its view
                    RequestCreator builder=Picasso.with(MainScheduledMeetingActivity.this)
                        .load(picture1);
                    // The same drawable is shown while the image loads and when it fails; into
                    // gets no callback.
                    builder.placeholder(R.drawable.no_image_found_holder);
                    builder.error(R.drawable.no_image_found_holder);
                    builder.into(profilePicView,null);
                } catch (final JSONException e) {
                    //Logging the error in the received json for the developer to know
                    ApiHelper.logError("sam the error in getuserdetailbyid json is", e, tag);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window transitions are installed before setContentView, matching the order
        // setupTransitions expects.
        setupTransitions();
        setContentView(R.layout.activity_main_scheduled_meeting_page);
        //**Find the screen dimensions
        Point p = new Point();
        WindowManager w = getWindowManager();

        int screenWidth = 0;
        int screenHeight = 0;
        // getSize needs API 13 or later; older devices fall back to the display's width and height
        // getters.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(p);
            screenWidth = p.x;
            screenHeight = p.y;
        } else {
            screenWidth = w.getDefaultDisplay().getWidth();
            screenHeight = w.getDefaultDisplay().getHeight();
        }
        //Setting progressbar controller
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        KProgressHUD loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(imageView);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5F);
        loadingDialog.show();
        // progressDialog is assigned here, before the first load can start, because both network
        // callbacks call dismiss on it.
        progressDialog = loadingDialog;
        progressDialog.dismiss();
        //** Mappings
        noChatText = findViewById(R.id.textViewNoChatFound);
        noChatText.setVisibility(View.GONE);

        //**getting user shared pref values
        sessionManager = new PreferenceStore(this);
        token = sessionManager.getValue("token");
        // Only whether the token is empty or set is logged, never the token itself.
        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the access token have is "),
                token == null || token.isEmpty() ? "empty" : "set", tag);
        userName = sessionManager.getValue("username");
        userId = sessionManager.getValue("user_id");
        sessionManager.getValue("userFirebaseID");
        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the userid have is "), userId, tag);
        // A stored name is capitalized and kept; an empty one triggers an early profile fetch, and
        // handleProfileResponse will set the name text once it arrives.
        if (!userName.equals("")) {
            this.userName = AppUtils.capitalize(userName);
        } else {
            loadProfile();
        }

        userNameText = (TextView) findViewById(R.id.textViewUserName);
        // Shows the cached name at once; a later profile response overwrites it.
        userNameText.setText(AppUtils.capitalize(this.userName));
        //**going to menu page Functionality in menu button
        ImageView imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //**call menu activity
                Intent intent = new Intent(MainScheduledMeetingActivity.this, MainMenuActivity.class);
                // Scene transitions exist from LOLLIPOP on, so older devices start the menu screen
                // with a plain startActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Apply activity transition
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MainScheduledMeetingActivity.this).toBundle());
                } else {
                    // Swap without transition;
                    startActivity(intent);
                }

            }
        });

        //**going to match profile list page Functionality in match profile button
        ImageView imageViewMatchProfile = (ImageView) findViewById(R.id.imageViewMatchProfile);
        imageViewMatchProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //**call match profile list activity
                Intent intent = new Intent(MainScheduledMeetingActivity.this, MainMatchProfileListActivity.class);
                // Same version check as the menu button, this time for the match profile list
                // screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Apply activity transition
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MainScheduledMeetingActivity.this).toBundle());
                } else {
                    // Swap without transition;
                    startActivity(intent);
                }

            }
        });

        // Must be assigned before the profile response is handled, since Picasso loads into this
        // view.
        profilePicView = findViewById(R.id.imageViewProfilePic);
        //**going to profile view page
        profilePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //**call profile view activity
                Intent intent = new Intent(MainScheduledMeetingActivity.this, MainMatchProfileViewAsActivity.class);
                startActivity(intent);
            }
        });
        //Creating new adapter object
        adapter = new InviteListAdapter(invitations, this);
        //we use recyclerview to show invitation list
        chatListView = (ShimmerRecyclerView) findViewById(R.id.recyclerViewActiveChatList);
        // A vertical LinearLayoutManager with the default item animator shows one invitation per
        // row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        chatListView.setLayoutManager(mLayoutManager);
        chatListView.setItemAnimator(new DefaultItemAnimator());
        chatListView.setAdapter(adapter);
        // Both loads run at the same time and each dismisses the HUD when it completes; their
        // handlers touch separate views, so their finishing order does not matter.
        loadProfile();
        loadInvitations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the profile request is sent
        // again here; on later returns it refreshes the name and picture from the server.
        loadProfile();
    }
}
