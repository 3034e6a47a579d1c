/*
 * Runs the account menu screen: a list of rows that highlight the chosen label in bold and either
 * open another screen, log out, or delete or deactivate the account through the API. Deleting or
 * deactivating goes dialog, then requestDeleteAccount, then handleDeleteResponse, then
 * loadAvailabilityUserList, then handleFcmTokenAfterDeleteResponse, which pushes a notice to each
 * listed user and returns to the login screen. Logging out goes clearFcmToken, then
 * handleLogoutResponse, then login. The session token, user id, name and the pending delete type
 * are kept in fields that onCreate must fill before any of these requests run.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.lorneto.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import common.util.ApiHelper;

/**
 * The network callbacks call back into this activity's handlers, so the object must stay alive
 * until the login screen replaces it.
 */
public class MainAccountMenuActivity extends AppCompatActivity {

    /**
     * All eight labels are restyled by every row click; a null lookup for any of them would throw
     * inside those listeners.
     */
    public TextView cupidTextView,privacyPolicyTextView,accountSettingTextView,deleteAccountTextView,
            disableAccountTextView,logoutTextView,feedbackTextView,changePasswordTextView;
    /**
     * Loaded once in onCreate. Bold marks the row just tapped and regular resets the others.
     */
    public Typeface boldTypeface,regularTypeface;
    public LinearLayout cupidLayout , privacyPolicyLayout,feedbackLayout,deleteAccountLayout,disableAccountLayout,
            logoutLayout,changePasswordLayout, accountSettingLayout;
    /**
     * Supplies token, user_id and username at start-up. It is cleared whenever the flow ends on
     * the login screen.
     */
    public PreferenceStore sessionManager;
    /**
     * Set in onCreate. The response callbacks dismiss it, so no request may be sent before
     * onCreate has run.
     */
    public KProgressHUD progressDialog;
    public AlertDialog alertDialog;
    public AlertDialog.Builder alertBuilder;
    /**
     * Read from the session store and sent as the "Token" header on the delete and FCM-clear
     * requests.
     */
    public String token = "";
    public String username = "";
    /**
     * Sent as the "user_id" form field when the user list is fetched after a successful delete.
     */
    public String userId;
    public ImageView closeImageView;
    /**
     * Holds "1" for delete or "2" for deactivate between the request and the later notification
     * step. It picks the notice text: "2" gives the deactivated message and any other value gives
     * the deleted one.
     */
    private String deleteType = "";

    /**
     * Shows the delete confirmation built from the given layout, keeping whatever title and
     * subtitle text that layout defines. Choosing Yes sends a delete request of type "1", and No
     * only closes the dialog. Each call replaces alertBuilder and alertDialog, and both buttons
     * dismiss the dialog held in the field at click time.
     */
    public final void showDeleteAccountDialog(int res) {
        alertBuilder = new
                AlertDialog.Builder(MainAccountMenuActivity.this);

        // The layout must contain btnYes, btnNo, textViewTitle and textViewSubTitle, or the casts
        // and later calls will fail.
        View view = getLayoutInflater().inflate(res, null);
        Button btnYes =  (Button)view.findViewById(R.id.btnYes);
        Button btnNO =  (Button)view.findViewById(R.id.btnNo);
        TextView textViewTitle =  (TextView)view.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle =  (TextView)view.findViewById(R.id.textViewSubTitle);

        // attach the inflated layout as the dialog's custom view
        alertBuilder.setView(view);
        alertDialog = alertBuilder.create();
        // The window exists only after create(), so the animation and background are set between
        // create() and show().
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background drops the default dialog frame, so only the inflated
        // layout's own shape is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertDialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed before the request starts, so the confirmation does not stay on screen
                // while the network call is pending.
                alertDialog.dismiss();

                requestDeleteAccount("1");

            }
        });
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

    }

    /**
     * Reuses the delete dialog layout for deactivation by overwriting its texts at runtime.
     * Choosing Yes sends the same endpoint request with type "2" instead of "1".
     */
    public final void showDeactivateAccountDialog(int res) {
        alertBuilder = new
                AlertDialog.Builder(MainAccountMenuActivity.this);

        View view = getLayoutInflater().inflate(res, null);
        Button btnYes =  (Button)view.findViewById(R.id.btnYes);
        Button btnNO =  (Button)view.findViewById(R.id.btnNo);
        TextView textViewTitle =  (TextView)view.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle =  (TextView)view.findViewById(R.id.textViewSubTitle);

        // These texts replace the layout defaults and are set before show(), so the dialog never
        // appears with the delete wording.
        textViewTitle.setText("De-activate Account");
        textViewSubTitle.setText("Are you sure you want to De-activate Your Account? ");
        btnYes.setText("Yes");
        // attach the inflated layout as the dialog's custom view
        alertBuilder.setView(view);
        alertDialog = alertBuilder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertDialog.show();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Type "2" is stored in deleteType, and the later notification step uses it to
                // pick the deactivated message.
                requestDeleteAccount("2");

            }
        });
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

    }

    /**
     * Sets a 400 ms slide-out to the left, easing with a decelerate curve, used when this activity
     * leaves the screen for another.
     */
    public void setupExitTransition() {
        // Slide and window transitions exist only from API 21, so older devices skip this and keep
        // the default exit animation.
        if (Build.VERSION.SDK_INT > 20) {// API 21
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
        }
    }

    /**
     * Posts the form field "type" with the given flag to deleteUserProfile. The request runs
     * asynchronously, so this returns at once, and the result reaches handleDeleteResponse on
     * OkHttp's callback thread.
     */
    public void requestDeleteAccount(String active_flag) {
        // Saved before the request because the notification text is chosen two network round-trips
        // later, after this method has returned.
        deleteType = active_flag;

        String url = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "deleteUserProfile");
        // The same flag is sent as the "type" field. For example, "1" from the delete dialog or
        // "2" from the deactivate dialog.
        RequestBody formBody = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "type", active_flag);

        final OkHttpClient httpClient = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        // The server identifies the account from this session token; an empty token (the initial
        // value) would be sent as-is.
        requestBuilder.header("Token", token);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

        requestBuilder.method("POST", formBody);
        Request myGetRequest = requestBuilder.build();
        final Call request = httpClient.newCall(myGetRequest);
        // enqueue runs the call on OkHttp's dispatcher thread, so neither callback may touch views
        // directly.
        request.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException ex) {


                // On a network failure the HUD is dismissed and the error logged, and the user
                // stays on this screen with nothing changed.
                ApiHelper.dismissAndLogError(progressDialog,"sam the error we get in json is",ex,"MainAccountMenuActivity");
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {

                // The HUD is closed before the body is read, so it disappears even if parsing
                // later fails.
                progressDialog.dismiss();
                // The body is read as a whole string regardless of the HTTP status, so an error
                // page is also passed on to the handler.
                String myResponse = httpResponse.body().string();
                handleDeleteResponse(myResponse);
            }
        });
    }

    /**
     * Parses the delete reply and continues the flow only when "success" is "1". Any other value,
     * or a reply that is not JSON or lacks "success", just logs the result and leaves the user on
     * this screen.
     */
    public void handleDeleteResponse(String myResponse){

        ApiHelper.logDebug("sam the response we get in setDeleteResponse json is", myResponse, "MainAccountMenuActivity");
        try {
            JSONObject jsonObjectSetDeleteResponse = new JSONObject(myResponse);
            // getString converts a numeric value to text, so both {"success":1} and
            // {"success":"1"} give "1" and pass the check below.
            String setDeleteUserResponseValue = jsonObjectSetDeleteResponse.getString("success");

            if (setDeleteUserResponseValue.equals("1")) {

                // Hands the next request to the UI thread; the call then goes out asynchronously
                // again, and its result arrives in handleFcmTokenAfterDeleteResponse.
                runOnUiThread(this::loadAvailabilityUserList);

            }
        } catch (JSONException ex) {
            ApiHelper.logError("sam the error in json is",ex,"MainAccountMenuActivity");
        }

    }

    /**
     * Sends a push notice to every user in the reply's "data" array, then clears the session and
     * restarts at the login screen. Every path leads to login, including an empty array and a
     * parse error. It is called directly from the OkHttp callback, not on the UI thread.
     */
    public void handleFcmTokenAfterDeleteResponse(String myResponse){
        ApiHelper.logDebug("sam the response setFcmTokenAfterDeleteResponse json is",myResponse,MainAccountMenuActivity.class.getSimpleName());

        try {
            JSONObject jsonObjectSetCensableData = new JSONObject(myResponse);

            JSONArray jsonArrayData = jsonObjectSetCensableData.getJSONArray("data");

            // Only a non-empty array produces notifications; an empty one takes the else branch
            // and goes straight to login.
            if (jsonArrayData.length() > 0){

                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject jsonObjectDataResult= jsonArrayData.getJSONObject(i);

                    String userid = jsonObjectDataResult.getString("user_id");

                    String strFcmToken = jsonObjectDataResult.getString("firebase_token");
                    String strUserID = userid;
                    // The message depends on deleteType. For example, after deactivation ("2")
                    // each recipient gets "User Profile has been deactivated", and after deletion
                    // ("1") "User Profile has been deleted". The sender name is the stored
                    // username passed through AppUtils.capitalize.
                    String strSenderUserID = "", strSenderUserName = AppUtils.capitalize(username), strUserChatID = "", strSenderChatUserID = "", strReceiverChatUserID = "",strMessage = "2".equals(deleteType) ? "User Profile has been deactivated" : "User Profile has been deleted",strLoggedUserChatUserID = "";
                    // Each call is a separate asynchronous request, so with two entries two
                    // notices are queued, and the loop does not wait for either before navigating.
                    sendChatNotification(strFcmToken,strUserID,strSenderUserID,strSenderUserName,strUserChatID,strSenderChatUserID,strReceiverChatUserID,strMessage,strLoggedUserChatUserID);


                }

                // CLEAR_TOP with NEW_TASK, followed by finishAffinity, removes this task's screens
                // so Back cannot return to the menu of the removed account.
                Intent intent =  new Intent(MainAccountMenuActivity.this,MainLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                sessionManager.clear();
                finishAffinity();

            } else {

                // Same exit as the non-empty branch: no one is notified, but the session is still
                // cleared.
                Intent intent =  new Intent(MainAccountMenuActivity.this,MainLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                sessionManager.clear();
                finishAffinity();

            }

        } catch (JSONException e) {

            // A missing "data" key or a missing field in any entry lands here. Notices already
            // sent for earlier entries stay sent, and the user is still logged out.
            Intent intent =  new Intent(MainAccountMenuActivity.this,MainLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            sessionManager.clear();
            finishAffinity();

            Log.d("MainAccountMenuActivity", "sam the error in json is" + e);
        }
    }



    /**
     * Handles the reply to clearing the FCM token. Every outcome, whether "success" is "1",
     * another value, or unparseable JSON, ends the same way: open the login screen, finish this
     * task's activities and clear the session. The work is posted to the UI thread because this is
     * called from the OkHttp callback thread.
     */
    public void handleLogoutResponse(String myResponse) {

        android.util.Log.d("MainAccountMenuActivity", "sam the response we get in setLogoutResponse json is" + myResponse);

        // Navigation and finishing are done on the UI thread here, unlike the delete path, which
        // does them on the callback thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject jsonObjectSetCaptureEmail = new JSONObject(myResponse);
                    String setCaptureEmailResponseValue = jsonObjectSetCaptureEmail.getString("success");

                    // The check only decides nothing: both branches below are identical, so a
                    // failed server-side clear still logs the user out locally.
                    if (setCaptureEmailResponseValue.equals("1")) {

                        Intent intent = new Intent(MainAccountMenuActivity.this, MainLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finishAffinity();
                        sessionManager.clear();
                    } else {

                        Intent intent = new Intent(MainAccountMenuActivity.this, MainLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finishAffinity();
                        sessionManager.clear();
                    }

                } catch (JSONException e) {

                    // Even a malformed reply logs the user out, so logout never leaves the user
                    // stuck on this screen.
                    Intent intent = new Intent(MainAccountMenuActivity.this, MainLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishAffinity();
                    sessionManager.clear();
                    android.util.Log.d("MainAccountMenuActivity", "sam the json error setLogoutResponse json is" + e);
                }
            }
        });
    }

    /**
     * Builds the screen, prepares the HUD, reads the session values and attaches one listener per
     * row. The session fields must be filled here because the delete and logout requests read them
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the exit transition is already set on the window before
        // any row can start another activity.
        setupExitTransition();

        setContentView(R.layout.activity_account_menu);

        Point point = new Point();
        WindowManager windowManager = getWindowManager();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(point);
        final int width = point.x;
        final int height = point.y;
        ImageView imageView = new ImageView(this);

        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        KProgressHUD loading = new KProgressHUD(this);
        loading.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loading.setCustomView(imageView);
        loading.setWindowColor(getResources().getColor(R.color.colorWhite));
        loading.setWindowColor(getResources().getColor(R.color.colorWhite));
        loading.setCancellable(true);
        loading.setAnimationSpeed(2);
        loading.setDimAmount(0.5f);
        loading.show();
        // The HUD is shown and closed right away but kept in progressDialog. The request methods
        // pass it to ApiHelper.buildUrl, and the callbacks dismiss it.
        progressDialog = loading;
        progressDialog.dismiss();

        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");

        cupidTextView = findViewById(R.id.textViewCupid);
        privacyPolicyTextView = findViewById(R.id.textViewPrivacyPolicy);
        feedbackTextView = findViewById(R.id.textViewFeedback);
        accountSettingTextView = findViewById(R.id.textViewAccountSetting);
        changePasswordTextView = findViewById(R.id.textViewChangePassword);
        deleteAccountTextView = findViewById(R.id.textViewDeleteAccount);
        disableAccountTextView = findViewById(R.id.textViewDisableAccount);

        privacyPolicyLayout = findViewById(R.id.linearLayoutPrivacyPolicy);
        feedbackLayout = findViewById(R.id.linearLayoutFeedback);
        deleteAccountLayout = findViewById(R.id.linearLayoutDeleteAccount);
        disableAccountLayout = findViewById(R.id.linearLayoutDisableAccount);

        logoutTextView = findViewById(R.id.textViewLogout);

        closeImageView = findViewById(R.id.imageViewClose);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Values are read once at creation; a later change in the store is not seen until the
        // activity is recreated.
        sessionManager = new PreferenceStore(this);
        token = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");
        username = sessionManager.getValue("username");

        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainAccountMenuActivity.this,MainPrivacyPolicyActivity.class);

                // Each row click sets its own label bold and the seven others regular, so exactly
                // one label is bold at a time; the same pattern repeats in every listener below.
                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(boldTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);
                accountSettingTextView.setTypeface(regularTypeface);
                disableAccountTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(regularTypeface);
                changePasswordTextView.setTypeface(regularTypeface);

                startActivity(intent);

            }
        });

        cupidLayout = findViewById(R.id.lineaLayoutCupid);
        cupidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainAccountMenuActivity.this,MainCuppidRecommendationActivity.class);

                cupidTextView.setTypeface(boldTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);
                accountSettingTextView.setTypeface(regularTypeface);
                disableAccountTextView.setTypeface(regularTypeface);
                changePasswordTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(regularTypeface);

                startActivity(intent);
            }
        });

        logoutLayout = findViewById(R.id.linearLayoutLogout);
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);
                accountSettingTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(boldTypeface);
                changePasswordTextView.setTypeface(regularTypeface);
                disableAccountTextView.setTypeface(regularTypeface);
                // Logout does not open a screen itself; navigation waits for the server reply in
                // handleLogoutResponse or, on failure, does not happen.
                clearFcmToken();
            }
        });

        changePasswordLayout = findViewById(R.id.linearLayoutChangePassword);

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainAccountMenuActivity.this,MainUpdatePasswordMenuActivity.class);

                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);
                disableAccountTextView.setTypeface(regularTypeface);
                accountSettingTextView.setTypeface(regularTypeface);
                changePasswordTextView.setTypeface(boldTypeface);
                logoutTextView.setTypeface(regularTypeface);

                startActivity(intent);
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainAccountMenuActivity.this,MainFeedbackActivity.class);
                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(boldTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);

                disableAccountTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(regularTypeface);
                changePasswordTextView.setTypeface(regularTypeface);
                accountSettingTextView.setTypeface(regularTypeface);

                startActivity(intent);
            }
        });

//Main Account Setting Activity code start here


        accountSettingLayout = findViewById(R.id.linearLayoutAccountSetting);

        accountSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent  = new Intent(MainAccountMenuActivity.this,MainAccountSettingActivity.class);

                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);

                accountSettingTextView.setTypeface(boldTypeface);
                changePasswordTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(regularTypeface);
                disableAccountTextView.setTypeface(regularTypeface);

                startActivity(intent);

            }
        });


//Main Account Setting Activity code end here


        deleteAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(boldTypeface);
                disableAccountTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(regularTypeface);
                changePasswordTextView.setTypeface(regularTypeface);
                accountSettingTextView.setTypeface(regularTypeface);

                // Shows the confirmation only; nothing is sent until Yes is tapped.
                showDeleteAccountDialog(R.layout.dialog_delete_account);

            }
        });

        disableAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cupidTextView.setTypeface(regularTypeface);
                privacyPolicyTextView.setTypeface(regularTypeface);
                feedbackTextView.setTypeface(regularTypeface);
                deleteAccountTextView.setTypeface(regularTypeface);
                disableAccountTextView.setTypeface(boldTypeface);
                accountSettingTextView.setTypeface(regularTypeface);
                changePasswordTextView.setTypeface(regularTypeface);
                logoutTextView.setTypeface(regularTypeface);

                // Uses the delete layout, and showDeactivateAccountDialog rewrites its texts for
                // deactivation.
                showDeactivateAccountDialog(R.layout.dialog_delete_account);
            }
        });
    }

    /**
     * Asks the server to clear this account's push token, with only the auth headers and no body.
     * The reply goes to handleLogoutResponse. On a network failure only the HUD is dismissed, and
     * the user stays logged in.
     */
    public void clearFcmToken() {
        String url = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "ClearUserfcmToken");

        final OkHttpClient httpClient = ApiHelper.newHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", token);

        // ApiHelper.setHeaderAndBuild adds the last header and returns the built Request.
        Request myGetRequest = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);
        final Call request = httpClient.newCall(myGetRequest);
        request.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException ex) {

                ApiHelper.dismissAndLogError(progressDialog,"sam the error we get in json is",ex, MainAccountMenuActivity.class.getSimpleName());
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                String myResponse = httpResponse.body().string();
                // Passed on without a status check, and handleLogoutResponse logs out whatever the
                // content.
                handleLogoutResponse(myResponse);
            }
        });
    }

    /**
     * Fetches the user list tied to userId after a successful delete or deactivate. The reply
     * drives the per-user notices and the final logout in handleFcmTokenAfterDeleteResponse.
     */
    public void loadAvailabilityUserList(){
        String url = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "getAvailabilityScheduleMeetingUserList");
        MultipartBuilder formBody = ApiHelper.newFormBuilder();
        formBody.type(MultipartBuilder.FORM);
        // userId comes from the session in onCreate. A null value here would come from the store
        // and is passed on unchecked.
        formBody.addFormDataPart("user_id",userId);

        final OkHttpClient httpClient = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

        requestBuilder.method("POST", formBody.build());
        Request myGetRequest =   requestBuilder.build();
        final Call request = httpClient.newCall(myGetRequest);
        request.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException ex) {


                ApiHelper.dismissAndLogError(progressDialog,"sam the error we get in json is",ex, MainAccountMenuActivity.class.getSimpleName());
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {

                progressDialog.dismiss();

                String myResponse = httpResponse.body().string();
                // Runs on the callback thread, so the navigation and session clearing in the
                // handler also run there.
                handleFcmTokenAfterDeleteResponse(myResponse);
            }
        });
    }

    /**
     * Sends one push message to a single device token through the FCM send endpoint as a data-only
     * payload. It needs no activity state, hence static, and is fire-and-forget: failures and
     * replies are only logged.
     */
    public static void sendChatNotification(String strFcmToken, String strUserID, String strSenderUserID, String strSenderUserName, String strUserChatID, String strSenderChatUserID, String strReceiverChatUserID,String strMessage,String strLoggedUserChatUserID){

        // The chat text is assembled by ApiHelper.newStringBuilder from the sender name, a ": "
        // separator and the message, and is used for both "message" and "body".
        StringBuilder chatMessage = ApiHelper.newStringBuilder(strSenderUserName, ": ", strMessage);

        Log.d("MainAccountMenuActivity", "sam the notification sending fcm token is " + strFcmToken);
        Log.d("MainAccountMenuActivity", "sam the notification strLoggedUserChatUserID fcm token is " + strLoggedUserChatUserID);

        JSONObject jsonObjData = new JSONObject();
        JSONObject jsonObjParam = new JSONObject();

        JSONArray jsonArrayDataResult= new JSONArray();

        try {
            jsonObjData.put("title","Lovebird");
            jsonObjData.put("message",chatMessage);
            jsonObjData.put("body",chatMessage);
            jsonObjData.put("userChatID",strUserChatID);
            jsonObjData.put("senderUserID",strSenderUserID);
            jsonObjData.put("receiverUserID",strUserID);
            jsonObjData.put("senderUserName",strSenderUserName);
            jsonObjData.put("senderChatUserID",strSenderChatUserID);
            jsonObjData.put("receiverChatUserID",strReceiverChatUserID);
            jsonObjData.put("click_action", "MainMessageChatActivity");

            // "to" targets one device token. The payload sits under "data", so the receiving app
            // decides how to display it.
            jsonObjParam.put("to", strFcmToken);
            jsonObjParam.put("data", jsonObjData);

            Log.d("MainAccountMenuActivity", "sam the notification parameters are  fcm token is " + jsonObjParam);
        } catch (JSONException e) {
            Log.d("MainAccountMenuActivity", "sam the json exception in parameter is " + e);
            e.printStackTrace();
        }

        // A new client is created on every call, so sending to N users builds N clients.
        final OkHttpClient httpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjParam.toString());

        // This request carries a server key header instead of the session token and does not use
        // the portal API.
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder("https://fcm.googleapis.com/fcm/send");
        requestBuilder.header("Authorization", "key=YOUR_FCM_SERVER_KEY");
        requestBuilder.header("Content-Type", "application/json");

        requestBuilder.method("POST", body);
        Request myGetRequest =   requestBuilder.build();
        final Call request = httpClient.newCall(myGetRequest);
        request.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException ex) {

                // A failed notice does not retry or stop the logout, which has already been
                // started by the caller.
                ApiHelper.logError("sam the error we get check notification chat conversion in json is", ex, MainAccountMenuActivity.class.getSimpleName());

            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {

                String myResponse = httpResponse.body().string();
                ApiHelper.logDebug("sam the response notification in json is ",myResponse, MainAccountMenuActivity.class.getSimpleName());


            }
        });

    }

}
