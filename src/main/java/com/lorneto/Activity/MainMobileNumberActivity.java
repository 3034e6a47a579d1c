/*
 * Collects a mobile number, checks it on the device, and asks the server whether it is accepted
 * before moving on to OTP entry. onCreate colors the status bar, builds a progress HUD, reads the
 * stored "token" value and wires the close and next buttons. The next button runs the checks and,
 * if all pass, calls checkMobileNumber, which posts the number asynchronously. Its OkHttp callback
 * hands the raw body to handleCheckMobileResponse, which moves to the UI thread and either opens
 * MainMobileOTPNumberActivity with the number or shows the server's message. The phoneNumber field
 * carries the typed number from the click handler to the response handler.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.util.ApiHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMobileNumberActivity extends AppCompatActivity {
    public ImageView closeButton;
    public Button nextButton;
    /**
     * Written by the next-button handler and read later on the UI thread by
     * handleCheckMobileResponse when it builds the OTP intent, so it holds the most recent tap's
     * text, not necessarily the text of the request that answered.
     */
    public String phoneNumber;
    public EditText phoneNumberEditText;
    public PreferenceStore sessionManager;
    public KProgressHUD progressDialog;
    public String TAG = "MainMobileNumberActivity";
    /**
     * Value stored under "token" in PreferenceStore, read once in onCreate; null when nothing is
     * stored, in which case checkMobileNumber sends no Token header.
     */
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mobile_number);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(MainMobileNumberActivity.this, R.color.colorDarkGrey));
        }
        closeButton = findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainMobileNumberActivity.this.finish();
            }
        });
        nextButton = findViewById(R.id.btnNext);
        sessionManager = new PreferenceStore(MainMobileNumberActivity.this);
        token = sessionManager.getValue("token");
        // Logs only whether the token is present, so the value itself never reaches the log.
        Log.d(TAG, ApiHelper.newStringBuilder("alex the access token have is ").append(token != null ? "present" : "missing").toString());
        Display display = getWindowManager().getDefaultDisplay();
        int width = 0;
        int height = 0;
        int ver = Build.VERSION.SDK_INT;
        // Up to and including API 13 the size comes from getWidth/getHeight; later versions fill a
        // Point through getSize.
        if (ver < 13) {
            width = display.getWidth();
            height = display.getHeight();
        } else if (ver == 13) {
            width = display.getWidth();
            height = display.getHeight();
        } else if (ver > 13) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        }
        ImageView imgFrame = new ImageView(MainMobileNumberActivity.this);
        imgFrame.setBackgroundResource(R.mipmap.ic_launcher);
        // The HUD is configured once here and reused by the next button and both network
        // callbacks; the show/dismiss pair at the end leaves it hidden when the screen opens.
        this.progressDialog = new KProgressHUD(MainMobileNumberActivity.this);
        this.progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        this.progressDialog.setCustomView(imgFrame);
        this.progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        this.progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        this.progressDialog.setCancellable(true);
        this.progressDialog.setAnimationSpeed(2);
        this.progressDialog.setDimAmount(0.5f);
        this.progressDialog.show();
        progressDialog.dismiss();
        sessionManager = new PreferenceStore(this);
        phoneNumberEditText = findViewById(R.id.editTextPhoneNumber);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs in three stages and each failure focuses the field with the same
                // error: empty text, then a length other than exactly 10 characters, then
                // AppUtils.isPhoneNumber. For example "98765" stops at the length check, while any
                // 10-character entry goes on to isPhoneNumber.
                if (ApiHelper.textEquals(phoneNumberEditText, "")) {
                    phoneNumberEditText.requestFocus();
                    phoneNumberEditText.setError("Please insert valid phone number");
                } else {
                    // Stored before the length check, so even an entry that is then rejected
                    // replaces the previous value.
                    phoneNumber = phoneNumberEditText.getText().toString();
                    if (phoneNumber.length() != 10) {
                        phoneNumberEditText.requestFocus();
                        phoneNumberEditText.setError("Please insert valid phone number");
                    } else {
                        if (AppUtils.isPhoneNumber(phoneNumber)) {

                            progressDialog.show();
                            // checkMobileNumber only enqueues the request and returns at once;
                            // navigation happens later in handleCheckMobileResponse.
                            checkMobileNumber(phoneNumber);
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                        } else {
                            phoneNumberEditText.setError("Please insert valid phone number");
                            phoneNumberEditText.requestFocus();
                        }

                    }
                }

            }
        });

    }

    /**
     * Posts the number as form field "mobile_no" to the CheckMobileNo endpoint with a Bearer
     * Authorization header. The call is enqueued, so this returns before the server answers, and
     * the result arrives on an OkHttp worker thread.
     */
    public void checkMobileNumber(String phoneNumber) {
        String requestUrl = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "CheckMobileNo");
        RequestBody b = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "mobile_no", phoneNumber);

        OkHttpClient client = new OkHttpClient();
        Request.Builder httpRequest = ApiHelper.newRequestBuilder(requestUrl);

        String token_value = "YOUR_API_TOKEN";
        String token_value1 = token;
        httpRequest.header("Authorization", "Bearer " + token_value);

        // OkHttp's header builder rejects a null value, so the Token header is added only when a
        // token was found in preferences.
        if (token_value1 != null) {
            httpRequest.header("Token", token_value1);
        }

        httpRequest.method("POST", b);

        Request request = httpRequest.build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", e, TAG);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // The body is read here on the worker thread and only the string is passed on; all
                // view work is deferred to handleCheckMobileResponse.
                final String jsonResponse = response.body().string();
                handleCheckMobileResponse(jsonResponse);
            }
        });
    }

    /**
     * Runs its work on the UI thread because it starts an activity and shows a Toast. Both
     * "success" and "message" must be present, otherwise JSONException is thrown and only logged.
     * getString coerces numbers, so a success of 1 or "1" opens the OTP screen, and any other
     * value shows the server's message as a long Toast.
     */
    public void handleCheckMobileResponse(final String response) {

        Log.d(TAG, "alex the json response we get in json is" + response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (success.equals("1")) {
                        // The "phone" extra key must match the one MainMobileOTPNumberActivity
                        // reads. This activity is not finished, so leaving the OTP screen returns
                        // here.
                        Intent intent = new Intent(MainMobileNumberActivity.this, MainMobileOTPNumberActivity.class);
                        intent.putExtra("phone", phoneNumber);
                        startActivity(intent);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else {
                        Toast.makeText(MainMobileNumberActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    ApiHelper.logError("alex the errror in json response id", e, TAG);
                }
            }
        });
    }
}
