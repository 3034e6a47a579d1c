/*
 * Lets the user enter a new password twice and sends it to the newPassword endpoint, authorised by
 * the token stored under "temp_token". The submit button checks, in order, that the new field is
 * filled, that the confirm field is filled, that both match and that AppUtils.isValidPassword
 * accepts the value; only then does it call changePassword. The request runs on an OkHttp worker
 * thread. handlePasswordResponse moves to the UI thread to show a toast and, on success, opens
 * MainLoginActivity and finishes this screen.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import common.util.ApiHelper;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * Sets a new password for the reset token of forgot password, then sends the user to the login screen.
 */
public class MainChangePasswordActivity extends AppCompatActivity {

    public Button submitButton;
    public KProgressHUD progressDialog;

    public EditText newPasswordInput;

    public EditText confirmPasswordInput;

    public String logTag = "MainChangePasswordActivity";

    /**
     * Value last taken from the new-password field, once both fields were filled.
     */
    public String newPassword;

    public PreferenceStore sessionManager;

    /**
     * Reset token read from "temp_token" and sent in the Token header.
     */
    public String accessToken;


    /**
     * Posts password and confirm_password as a multipart form. A response goes on to
     * handlePasswordResponse, while a network failure only dismisses the dialog and writes a log
     * entry.
     */
    public void changePassword(String password, final String confirm_password) {


        String URLString = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "newPassword");


        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        RequestBody reqBody = ApiHelper.buildFormBody(builder, "password", password, "confirm_password", confirm_password);

        // A new client is created for each request.
        OkHttpClient httpClient = new OkHttpClient();


        Request.Builder reqBuild = ApiHelper.newRequestBuilder(URLString);
        reqBuild.header("Authorization", "Bearer YOUR_API_TOKEN");
        reqBuild.header("Token", accessToken);
        reqBuild.method("POST", reqBody);
        Request myReq = reqBuild.build();
        Call myCall = httpClient.newCall(myReq);


        myCall.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, final IOException ex) {
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                progressDialog.dismiss();
                // The body is read on the worker thread before the hand-off, because string()
                // blocks and can be called only once.
                final String strJSONResponse = response.body().string();

                handlePasswordResponse(strJSONResponse);
            }

        });


    }


    /**
     * Both success and message are read before the branch, so a response missing either key lands
     * in the catch and the user sees nothing. A success of "1" shows a fixed toast and replaces
     * this screen with the login screen. Any other value shows the server's own message.
     */
    public void handlePasswordResponse(final String strJSONResponse) {
        Log.d(logTag, "alex the json response we get in json is" + strJSONResponse);

        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    JSONObject jsonObj = new JSONObject(strJSONResponse);
                    String strSuccess = jsonObj.getString("success");
                    String strMessage = jsonObj.getString("message");

                    if (strSuccess.equals("1")) {
                        String strSuccessMessage = "Password Change Successful";

                        Toast.makeText(MainChangePasswordActivity.this, strSuccessMessage, Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(MainChangePasswordActivity.this, MainLoginActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so pressing back from the login screen
                        // does not return to the password form.
                        finish();

                    } else {


                        Toast.makeText(MainChangePasswordActivity.this, strMessage, Toast.LENGTH_LONG).show();


                    }
                } catch (JSONException e) {
                    ApiHelper.logError("alex the errror in json response id", e, logTag);

                }
            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_change_password);


        Window window = this.getWindow();
        // Clearing the translucent flag and asking to draw bar backgrounds is what lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //status bar color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
        }


        submitButton = (Button) findViewById(R.id.btnNext);


        Point size = new Point();
        WindowManager w = getWindowManager();

        w.getDefaultDisplay().getSize(size);

        int measuredWidth = size.x;
        int measuredHeight = size.y;

        KProgressHUD loadingDialog;

        ImageView styledView = new ImageView(this);
        styledView.setBackgroundResource(R.mipmap.ic_launcher);

        loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(styledView);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5F);
        loadingDialog.show();

        // Shown and then dismissed at once. The instance is kept so the network callbacks can
        // dismiss it.
        progressDialog = loadingDialog;
        progressDialog.dismiss();


        //session manager
        sessionManager = new PreferenceStore(this);
        sessionManager = new PreferenceStore(this);

        // The token is read once here. A missing value is only logged as null and is still sent as
        // the header value.
        String strToken = sessionManager.getValue("temp_token");
        accessToken = strToken;
        Log.d(logTag, "alex the access token have is " + (strToken != null ? "[hidden]" : "null"));


        confirmPasswordInput = (EditText) findViewById(R.id.editTextConfirmNewPassword);
        newPasswordInput = (EditText) findViewById(R.id.editTextNewPassword);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each failed check sets an error on the field concerned and stops there. For
                // example, an empty confirm field gets focus and an error, while the new-password
                // field is left untouched.
                if (!ApiHelper.textEquals(newPasswordInput, "")) {


                    if (!ApiHelper.textEquals(confirmPasswordInput, "")) {

                        newPassword = newPasswordInput.getText().toString();
                        final String strConfirmNewPassword = confirmPasswordInput.getText().toString();

                        // Exact, case-sensitive comparison, so any difference, even a trailing
                        // space, counts as a mismatch.
                        if (newPassword.equals(strConfirmNewPassword)) {

                            //call web service
                            //validate password
                            boolean boolValidate = AppUtils.isValidPassword(newPassword);

                            // Only a value accepted by AppUtils.isValidPassword is sent. Otherwise
                            // a snack bar states the rule.
                            if (boolValidate) {
                                changePassword(newPassword, strConfirmNewPassword);
                            } else {

                                AppUtils.showErrorSnack("Password should be 8 digit length and should contain 1 numeric", confirmPasswordInput);


                            }


                        } else {

                            // Both fields get the mismatch error, and focus moves to the
                            // new-password field.
                            newPasswordInput.setError("Password and Confirm password mismatch");
                            confirmPasswordInput.setError("Password and Confirm password mismatch");
                            newPasswordInput.requestFocus();
                            return;

                        }


                    } else {


                        confirmPasswordInput.requestFocus();
                        confirmPasswordInput.setError("Please insert valid confirm password");

                    }

                } else {


                    newPasswordInput.requestFocus();
                    newPasswordInput.setError("Please insert valid password");

                }


            }
        });

    }
}
