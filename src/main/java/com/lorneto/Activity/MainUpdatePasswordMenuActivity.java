/*
 * Shows a change-password form and posts the new password to the server's updatePassword endpoint.
 * onCreate reads the session token and the is_social_login flag from PreferenceStore, builds the
 * form and a progress HUD, and wires the next button to validation that takes one of three paths
 * depending on that flag. A path that passes calls updatePassword, which sends a multipart POST
 * asynchronously. The request callback dismisses the HUD and passes the body text to
 * handleResponse, which parses it on the UI thread, shows the server message and closes the screen
 * on success. token and progressDialog are set in onCreate, and updatePassword needs both.
 */
package com.lorneto.Activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorneto.R;

import app.media.AppUtils;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUpdatePasswordMenuActivity extends AppCompatActivity {

    public android.widget.Button nextButton;
    public String logTag = "MainUpdatePasswordMenuActivity";
    /**
     * Built in onCreate and dismissed by both request callbacks, so it must exist before
     * updatePassword is first called.
     */
    public KProgressHUD progressDialog;
    public PreferenceStore sessionManager;
    public ImageView closeImage;
    /**
     * token is read once in onCreate and sent as the Token header of every request. newPassword
     * holds the text the click handler last took from the new-password field.
     */
    public String token, newPassword;
    public EditText oldPasswordField, newPasswordField, confirmPasswordField;

    /**
     * Only on API level 21 and above (SDK_INT > 20), installs a one-second Explode animation that
     * slows toward its end, used both when this screen opens and when it leaves. onCreate calls it
     * before the layout is set.
     */
    public void setupTransitions() {
        if (android.os.Build.VERSION.SDK_INT > 20) {

            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Sends the three values as the form fields old_password, password and confirm_password in one
     * POST, with the stored token as a header, and returns at once. The result arrives later in
     * the enqueued callback. Social-login accounts call it with an empty old_password.
     */
    public void updatePassword(final String old_password, final String password,String confirm_password) {


        MultipartBuilder formBody = ApiHelper.newFormBuilder();
        formBody.type(MultipartBuilder.FORM);
        formBody.addFormDataPart("old_password", old_password);
        RequestBody requestBody = ApiHelper.buildFormBody(formBody, "password", password, "confirm_password", confirm_password);
        // A new OkHttpClient is built for each call of this method.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/","updatePassword"));
        requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header("Token", token);
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // Both callbacks make the same progressDialog.dismiss() call, so neither outcome skips it. A
        // transport failure is only logged: the user sees no message and the screen stays open.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", e, logTag);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // body().string() reads the whole body as text. This callback runs on OkHttp's
                // background thread, so the text goes to handleResponse, which moves the UI work
                // to the main thread. onResponse is called for any HTTP status, so an error page
                // body is parsed as JSON too.
                handleResponse(response.body().string());
            }

        });
    }


    /**
     * Expects a JSON object with success and message keys. Toast and finish must run on the UI
     * thread, hence runOnUiThread. If success is "1", the message is shown and the screen closes.
     * Any other value shows the message and leaves the form open for another try. A body that is
     * not JSON or lacks either key throws JSONException, which is only logged, so the user sees
     * nothing.
     */
    public void handleResponse(final String response) {

        Log.d(logTag, "alex the json response we get in json is" + response);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    JSONObject responseObj = new JSONObject(response);
                    String success = responseObj.getString("success");
                    String message = responseObj.getString("message");
                    if (success.equals("1")) {

                        Toast.makeText(MainUpdatePasswordMenuActivity.this, message, Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else {

                        Toast.makeText(MainUpdatePasswordMenuActivity.this, message, Toast.LENGTH_LONG).show();

                    }
                }
                catch (JSONException e) {

                    ApiHelper.logError("alex the errror in json response id", e, logTag);
                }

            }
        });

    }

    /**
     * Hides the soft keyboard for whichever view has focus, ignoring the view argument. With no
     * focused view it does nothing.
     */
    public void hideKeybord(View view) {
        View view2 = getCurrentFocus();
        if (view2 != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view2.getWindowToken(), 0);
        }
    }


    /**
     * setupTransitions runs first, before the layout is set. The token and the HUD are prepared
     * before the next button gets its listener, so a click always finds both in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.activity_main_update_password);
        Window w = getWindow();
        // Clears the translucent status bar flag and lets the window draw the system bar
        // background, so the dark grey colour set below is shown. setStatusBarColor needs API 21
        // (LOLLIPOP).
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
        }
        nextButton = findViewById(R.id.btnNext);
        closeImage = findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        sessionManager = new PreferenceStore(this);

        // Read only here, so a token changed later in PreferenceStore is not seen until the
        // activity is created again.
        token = sessionManager.getValue("token");
        Log.d(logTag, "alex the access token have is <redacted>");
        Point localPoint = new Point();
        WindowManager localWindowManager = getWindowManager();
        localWindowManager.getDefaultDisplay().getSize(localPoint);
        int i = localPoint.x;
        int j = localPoint.y;
        ImageView localImageView = new ImageView(MainUpdatePasswordMenuActivity.this);
        localImageView.setBackgroundResource(R.mipmap.ic_launcher);
        // The HUD shows the launcher icon as its custom view in a white window, dims the screen
        // behind it by half, and can be cancelled by the user.
        progressDialog = new KProgressHUD(MainUpdatePasswordMenuActivity.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(localImageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5F);
        progressDialog.show();
        progressDialog.dismiss();
        sessionManager = new PreferenceStore(MainUpdatePasswordMenuActivity.this);
        newPasswordField = findViewById(R.id.editTextNewPassword);
        confirmPasswordField = findViewById(R.id.editTextConfirmPassword);
        oldPasswordField = findViewById(R.id.editTextOldPassword);
        // is_social_login decides both whether the old-password field is shown below and which
        // path the next button takes.
        String strIsSocial = sessionManager.getValue("is_social_login");
        Log.d(logTag, "alex the strIsSocial token have is " + strIsSocial);
        // Social-login accounts have no old password to confirm
        if(!strIsSocial.equals("")){
            if (strIsSocial.equals("1")) {
                // Only exactly "1" hides the field. "0", any other value and the empty string
                // leave it visible.
                oldPasswordField.setVisibility(View.GONE);

            } else {
                oldPasswordField.setVisibility(View.VISIBLE);

            }
        }
        else {
            oldPasswordField.setVisibility(View.VISIBLE);

        }

        // Checks run in order and stop at the first failure: empty new password, empty confirm
        // password, then a branch on strIsSocial. Each branch then requires the two new fields to
        // match, the new password to have at least 8 characters, and AppUtils.isValidPassword to
        // accept it, before calling updatePassword.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it closes whether the input passes
                // or not.
                hideKeybord(newPasswordField);
                if (ApiHelper.textEquals(newPasswordField, "")) {

                    newPasswordField.requestFocus();
                    newPasswordField.setError("Please insert valid new password");
                } else if (ApiHelper.textEquals(confirmPasswordField, "")) {

                    confirmPasswordField.requestFocus();
                    confirmPasswordField.setError("Please insert valid confirm password");
                } else   {

                    // Any non-empty value other than "0" is treated as a social login, so no old
                    // password is checked or sent. The field hiding above reacts only to exactly
                    // "1", so a value such as "2" leaves the field visible but ignores its text.
                    if (!strIsSocial.equals("")) {
                        if (!strIsSocial.equals("0")) {
                            newPassword = newPasswordField.getText().toString();
                            String confirmPassword = confirmPasswordField.getText().toString();
                            if (newPassword.equals(confirmPassword)) {
                                // The length check comes before isValidPassword, so a short
                                // password gets this snack and focus on the new field. For
                                // example, "abc1234" (7 characters) stops here, while "abc12345"
                                // (8) goes on to isValidPassword.
                                if(newPassword.length()<8){

                                    AppUtils.showErrorSnack("Password should be atleast 8 digit or more (should contain atleast 1 numeric)",newPasswordField);

                                    newPasswordField.requestFocus();

                                }

                                else {
                                    if (AppUtils.isValidPassword(newPassword)) {
                                        // Social-login accounts send an empty string as the old
                                        // password.
                                        updatePassword("", newPassword,confirmPassword);
                                    }
                                    else {
                                        AppUtils.showErrorSnack("Password should be atleast 8 digit or more (should contain atleast 1 numeric)", newPasswordField);
                                    }
                                }
                            }
                            else {
                                // Both fields get the mismatch error, and focus moves to the
                                // new-password field so the user can retype from the first one.
                                newPasswordField.setError("Password and Confirm password mismatch");
                                confirmPasswordField.setError("Password and Confirm password mismatch");

                                newPasswordField.requestFocus();
                            }

                        }
                        else {
                            // Only this "0" branch requires a non-empty old password before the
                            // new ones are compared.
                            if (ApiHelper.textEquals(oldPasswordField, "")) {

                                oldPasswordField.requestFocus();
                                oldPasswordField.setError("Please insert valid old password");
                            }
                            else{
                                newPassword = newPasswordField.getText().toString();
                                String confirmPassword = confirmPasswordField.getText().toString();
                                String oldPassword = oldPasswordField.getText().toString();
                                if (newPassword.equals(confirmPassword)) {
                                    if(newPassword.length()<8){

                                        AppUtils.showErrorSnack("Password should be atleast 8 digit or more (should contain atleast 1 numeric)",newPasswordField);

                                        newPasswordField.requestFocus();

                                    }

                                    else {
                                        if (AppUtils.isValidPassword(newPassword)) {
                                            updatePassword(oldPassword, newPassword,confirmPassword);
                                        }
                                        else {
                                            AppUtils.showErrorSnack("Password should be atleast 8 digit or more (should contain atleast 1 numeric)", newPasswordField);
                                        }
                                    }
                                }
                                else {
                                    newPasswordField.setError("Password and Confirm password mismatch");
                                    confirmPasswordField.setError("Password and Confirm password mismatch");

                                    newPasswordField.requestFocus();
                                }

                            }


                        }

                    }
                    else
                    {
                        // An empty is_social_login value takes this path. It sends the
                        // old-password field's text without the emptiness check the "0" branch
                        // applies, so an empty old password can reach the server here.
                        newPassword = newPasswordField.getText().toString();
                        String confirmPassword = confirmPasswordField.getText().toString();
                        String oldPassword = oldPasswordField.getText().toString();
                        if (newPassword.equals(confirmPassword)) {
                            if(newPassword.length()<8){

                                AppUtils.showErrorSnack("Password should be atleast 8 digit or more (should contain atleast 1 numeric)",newPasswordField);

                                newPasswordField.requestFocus();

                            }

                            else {
                                if (AppUtils.isValidPassword(newPassword)) {
                                    updatePassword(oldPassword, newPassword,confirmPassword);
                                }
                                else {
                                    AppUtils.showErrorSnack("Password should be atleast 8 digit or more (should contain atleast 1 numeric)", newPasswordField);
                                }
                            }
                        }
                        else {
                            newPasswordField.setError("Password and Confirm password  mismatch");
                            confirmPasswordField.setError("Password and Confirm password mismatch");
                            newPasswordField.requestFocus();


                        }

                    }
                }
            }


        });
    }


}
