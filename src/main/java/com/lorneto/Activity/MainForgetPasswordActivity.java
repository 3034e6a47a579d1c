/*
 * Starts a password reset from a phone number. onCreate styles the status bar, builds the shared
 * KProgressHUD and wires the buttons. The next button validates the input, stores it in
 * phoneNumber and calls requestPasswordReset, whose OkHttp callback passes the body to
 * handleForgotPasswordResponse. That handler runs on the UI thread, saves the returned reset token
 * in prefs and opens MainForgetPasswordOTPNumberActivity with the phone number as the "phone"
 * extra.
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

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainForgetPasswordActivity extends AppCompatActivity {

    public KProgressHUD progressDialog;
    public PreferenceStore prefs;
    public EditText phoneField;
    public Button nextButton;
    public ImageView backButton;

    /**
     * Set by the next button before requestPasswordReset and read again in
     * handleForgotPasswordResponse for the intent extra, so a later click while a request is
     * pending changes the number the response passes on.
     */
    public String phoneNumber;
    public String tag = "MainForgetPasswordActivity";

    /**
     * On success the reset token is saved under "temp_token" before the OTP screen opens, so the
     * change-password screen can read it from prefs. Any other "success" value shows the fixed "no user" message,
     * not the server's.
     */
    public void handleForgotPasswordResponse(final String json) {
        Log.d(tag, "alex the json response we get in json is [response received]");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultJson = new JSONObject(json);
                    String strSuccess = resultJson.getString("success");
                    String strMessage = resultJson.getString("message");
                    if (strSuccess.equals("1")) {
                        // Read only on success; if "token" is missing, the JSONException is logged
                        // and no screen opens.
                        String temp_token = resultJson.getString("token");
                        prefs.putValue("temp_token", temp_token);

                        Intent intent = new Intent(MainForgetPasswordActivity.this, MainForgetPasswordOTPNumberActivity.class);
                        intent.putExtra("phone", phoneNumber);
                        // This activity is not finished, so going back from the OTP screen returns
                        // here.
                        startActivity(intent);



                    } else {
                        AppUtils.showErrorSnack("No user found connected to this Phone number ", phoneField);


                    }

                } catch (JSONException e) {
                    Log.d(tag, "alex the errror in json response id" + e.getMessage());
                }


            }
        });
    }


    /**
     * Posts the phone number as a single multipart field. Both auth headers carry the same fixed
     * strToken, not a token read from prefs. A network failure only dismisses the dialog and logs,
     * so the user sees no message.
     */
    public void requestPasswordReset(final String phone) {
        // Show the loading dialog while the request runs
        progressDialog.show();
        String strUrl = "https://portal.example/API/V2/" + "forgotpassword";
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        String strToken = "YOUR_API_TOKEN";
        formBodyBuilder.addFormDataPart("phone", phone);

        RequestBody formBody = formBodyBuilder.build();
        OkHttpClient httpclient = new OkHttpClient();
        Request httpRequest = new Request.Builder()
                .url(strUrl)
                .addHeader("Authorization", "Bearer " + strToken)
                .addHeader("Token", strToken)
                .method("POST", formBody)// Sets this request to a POST request and passes the parameters
                .build();                 // Builds the request to be executed


        Call httpCall = httpclient.newCall(httpRequest);
        httpCall.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // When HTTP call fails
                progressDialog.dismiss();
                Log.d(tag, "alex the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // When we get a response from the server
                progressDialog.dismiss();
                // Any HTTP status reaches here, so an error body is also passed to the JSON
                // handler.
                String json = response.body().string();
                handleForgotPasswordResponse(json);

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_forget_password);

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
        }


        phoneField = (EditText) findViewById(R.id.editTextPhoneNumber);
        nextButton = (Button) findViewById(R.id.btnNext);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            getWindowManager().getDefaultDisplay().getSize(size);
        }
        int screenWidth = size.x;
        int screenHeight = size.y;

        ImageView stitchImageView = new ImageView(this);
        stitchImageView.setBackgroundResource(R.mipmap.ic_launcher);

        KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(stitchImageView)
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Kept in the field for requestPasswordReset, which shows it and dismisses it from the
        // callback; the local show and dismiss leave it closed at start.
        this.progressDialog = progressDialog;
        progressDialog.dismiss();
        prefs = new PreferenceStore(this);


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected first. After that the text must be exactly 10 characters
                // and pass AppUtils.isPhoneNumber. For example, "98765432" has 8 characters and
                // fails the length check without reaching isPhoneNumber.
                if (phoneField.getText().toString().equals("")) {

                    phoneField.requestFocus();
                    phoneField.setError("Please Insert Valid Phone Number");


                } else {
                    // Stored before validation, so even rejected input replaces the field; only
                    // input passing both checks reaches requestPasswordReset.
                    phoneNumber=phoneField.getText().toString();
                    if (phoneNumber.length() == 10) {


                        if (AppUtils.isPhoneNumber(phoneNumber)) {

                            requestPasswordReset(phoneNumber);

                        } else {

                            phoneField.setError("Please Insert Valid Phone Number");
                            phoneField.requestFocus();

                        }


                    } else {

                        phoneField.setError("Please Insert Valid Phone Number");
                        phoneField.requestFocus();

                    }
                }


            }
        });


    }

}
