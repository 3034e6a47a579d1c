/*
 * Verifies a phone number by one-time code during password recovery, then opens
 * MainChangePasswordActivity. onCreate reads the "phone" extra, asks PhoneAuthHelper to start
 * verification with a +91 prefix, and runs a 60-second countdown before a resend link appears. The
 * Next button passes a six-digit code to PhoneAuthHelper. When onUserResponse fires, the activity
 * reads the code again and posts the phone and code to the verifyOTP endpoint through OkHttp.
 * handleOtpResponse parses the reply on the UI thread and moves on only when "success" equals "1".
 * progressDialog and phoneNumber are state shared by every callback.
 */
package com.lorneto.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.AuthCallback;
import app.media.AppUtils;
import app.media.PhoneAuthHelper;
import common.util.ApiHelper;
import com.google.firebase.auth.FirebaseUser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;

import me.philio.pinentry.PinEntryView;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * The activity is passed to PhoneAuthHelper in onCreate and implements AuthCallback's three
 * methods below, so success, expiry and failure all come back through this class.
 */
public class MainForgetPasswordOTPNumberActivity extends AppCompatActivity implements AuthCallback {
    public Button nextButton;

    /**
     * Number without a country prefix, taken from the "phone" extra. It gets a +91 prefix for
     * PhoneAuthHelper and is sent as it is in the verifyOTP form.
     */
    public String phoneNumber;
    public String tag = MainForgetPasswordOTPNumberActivity.class.getSimpleName();

    /**
     * The countdown, wait and second OTP labels are hidden together while a resend is in progress
     * and are shown again five seconds later.
     */
    public TextView mobileNumberLabel, labelOtp1, labelOtp2, resendLabel, waitLabel, countDownLabel;

    /**
     * Built and configured in onCreate; every auth and network callback below dismisses it,
     * whatever the outcome.
     */
    public KProgressHUD progressDialog;
    public PhoneAuthHelper otpHelper;
    public PinEntryView pinEntryView;

    public ImageView closeImage;

    /**
     * Success path of the code check. The code is read again from pinEntryView rather than passed
     * in, so the digits on screen are what verifyOtp sends to the server.
     */
    @Override
    public void onUserResponse(FirebaseUser info) {
        progressDialog.dismiss();
        Log.d(tag, "dev the code in onVerificationSuccess errorMessage is " + info.getUid());
        String otpString = pinEntryView.getText().toString();
        verifyOtp(otpString);

    }

    /**
     * Shows the code as expired; no server call is made on this path.
     */
    @Override
    public void onTokenReceived(String s) {
        progressDialog.dismiss();
        ApiHelper.logDebug("dev the code in onVerificationTimedOut timeoutMessage is ", s, tag);
        AppUtils.showErrorSnack("Otp has been Expired", pinEntryView);
    }

    /**
     * Every failure reported here is shown as an invalid code, and the detail text s goes only to
     * the debug log.
     */
    @Override
    public void onErrorMessage(String s) {
        progressDialog.dismiss();
        ApiHelper.logDebug("dev the code in onVerificationFailure errorMessage is ", s, tag);
        AppUtils.showErrorSnack("Otp Verification Failed,Invalid Otp", pinEntryView);
    }

    /**
     * Called from the OkHttp callback thread, so parsing, toasts and the activity switch are
     * posted to the UI thread, which Android requires for view and activity work.
     */
    public void handleOtpResponse(final String response){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tag = MainForgetPasswordOTPNumberActivity.this.tag;
                ApiHelper.logDebug(ApiHelper.newStringBuilder("dev the json value we get in otp json is"), response, tag);
                try {
                    JSONObject respObject=new JSONObject(response);
                    // Any value other than "1", such as "0", counts as failure, shows a toast and
                    // keeps the user on this screen.
                    if(respObject.getString("success").equals("1")){
                        String successMessage = "OTP Verification Successful";
                        int LENGTH_LONG1 = Toast.LENGTH_LONG;
                        Toast.makeText(MainForgetPasswordOTPNumberActivity.this, successMessage, LENGTH_LONG1).show();
                        Intent registrationIntent = new Intent(MainForgetPasswordOTPNumberActivity.this, MainChangePasswordActivity.class);
                        startActivity(registrationIntent);
                        // finish removes this screen, so pressing Back on the change-password
                        // screen does not return to code entry.
                        finish();
                    } else {
                        String errorMessage = "OTP Verification Failed!!!";
                        int LENGTH_LONG = Toast.LENGTH_LONG;
                        Toast.makeText(MainForgetPasswordOTPNumberActivity.this, errorMessage, LENGTH_LONG).show();
                    }
                }catch (JSONException exception){

                }
            }
        });
    }

    /**
     * Sends the number and the verified code as a multipart form POST. The call is asynchronous
     * and returns at once, and the outcome arrives in the Callback.
     */
    public void verifyOtp(String otpString){
        String buildApiUrl = ApiHelper.buildUrl(progressDialog, "https://service.example/API/V2/", "verifyOTP");

        JSONObject requestJson = new JSONObject();
        Log.d(tag, "dev the request parameter we get in otp number json is " + otpString);
        MultipartBuilder type = new MultipartBuilder();
        type.type(MultipartBuilder.FORM);

        RequestBody formBody = ApiHelper.buildFormBody(type,"phone", phoneNumber,"otp", otpString);

        OkHttpClient client = new OkHttpClient();
        Request.Builder newRequestBuilder = ApiHelper.newRequestBuilder(buildApiUrl);
        newRequestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        newRequestBuilder.header("Token", "YOUR_API_TOKEN");
        newRequestBuilder.method("POST",formBody);
        Request build = newRequestBuilder.build();
        Call newCall = client.newCall(build);
        // enqueue runs the request on OkHttp's own thread, so both callbacks below run off the UI
        // thread.
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException iOException) {
                progressDialog.dismiss();
                ApiHelper.logError("dev the error we get in otp json is", iOException, tag);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                handleOtpResponse(httpResponse.body().string());
            }
        });
    }

    /**
     * Sets up the status bar, views, progress dialog, verification start, countdown timers, and
     * the resend and Next listeners. pinEntryView must be found before otpHelper is built, and
     * phoneNumber must be set before the timers and listeners use it.
     */
    @SuppressLint({"LongLogTag", "ResourceAsColor"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_forgot_otp_number);


        // Clearing the translucent-status flag and enabling bar backgrounds lets setStatusBarColor
        // take effect on Lollipop and later.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
        }
        pinEntryView = (PinEntryView) findViewById(R.id.pinEntryView);

        countDownLabel = (TextView) findViewById(R.id.textViewLabelCountDown);

        waitLabel = (TextView) findViewById(R.id.textViewLabelWait);

        // Must come after pinEntryView is looked up, because the helper receives that view
        // reference when it is constructed.
        otpHelper = new PhoneAuthHelper(this, this, this.pinEntryView);

        mobileNumberLabel = (TextView) findViewById(R.id.textViewMobileNumber);

        resendLabel = (TextView) findViewById(R.id.textViewResendOtp);
        int resourceId = R.mipmap.ic_launcher;
        Point displaySize = new Point();
        WindowManager windowManager = getWindowManager();
        int sdkVersion = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(displaySize);
        int width = displaySize.x;
        int height = displaySize.y;

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(resourceId);

        // The dialog is configured as a local, stored in the field, then shown and at once
        // dismissed, so the screen opens with it hidden.
        KProgressHUD progressDialog=new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);

        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();

        this.progressDialog = progressDialog;
        this.progressDialog.dismiss();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        labelOtp1 = (TextView) findViewById(R.id.textViewLabelOtp1);
        labelOtp2 = (TextView) findViewById(R.id.textViewLabelOtp2);
        resendLabel = (TextView) findViewById(R.id.textViewResendOtp);
        resendLabel.setVisibility(View.GONE);

        closeImage = (ImageView) findViewById(R.id.imageViewClose);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If the "phone" extra is absent, getString falls back to the current field value. An
        // empty number skips starting verification.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.phoneNumber = extras.getString("phone", this.phoneNumber);
            this.mobileNumberLabel.setText(this.phoneNumber);
            if (!this.phoneNumber.equals("")) {
                this.otpHelper.verifyPhone("+91" + this.phoneNumber);
            }
        }

        // 60-second countdown in one-second ticks. Integer division shows whole seconds, so 59400
        // ms left displays 59. At zero the resend link becomes visible.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                countDownLabel.setText("" + millisUntilFinished / 1000);

            }

            public void onFinish() {
                countDownLabel.setText("0");
                resendLabel.setVisibility(View.VISIBLE);

            }

        }.start();

        // Resend sends a new code, greys and disables the link, and hides the countdown text for
        // five seconds.
        resendLabel.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {

                otpHelper.sendCode("+91 " + phoneNumber);
                labelOtp1.setText("OTP has been Resent on your number");
                resendLabel.setTextColor(getResources().getColor(R.color.quantum_grey));
                resendLabel.setClickable(false);
                countDownLabel.setVisibility(View.GONE);
                waitLabel.setVisibility(View.GONE);
                labelOtp2.setVisibility(View.GONE);

                // After 5000 ms the labels return, the link is hidden and re-enabled, and a
                // shorter 45-second countdown starts. The link shows again only when that
                // countdown ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        labelOtp1.setText("Didn't Receive OTP? ");
                        countDownLabel.setVisibility(View.VISIBLE);
                        labelOtp2.setVisibility(View.VISIBLE);
                        waitLabel.setVisibility(View.VISIBLE);
                        resendLabel.setVisibility(View.GONE);
                        resendLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                        resendLabel.setClickable(true);
                        new CountDownTimer(45000, 1000) {

                            public void onTick(long millisUntilFinished) {
                                countDownLabel.setText("" + millisUntilFinished / 1000);

                            }

                            public void onFinish() {
                                countDownLabel.setText("0");
                                resendLabel.setVisibility(View.VISIBLE);

                            }

                        }.start();
                    }
                }, 5000);
            }
        });


        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    String pin = s.toString();
                }
            }
        });


        nextButton = (Button) findViewById(R.id.btnNext);
        // Next accepts only exactly six characters. The server POST is made only later, from
        // onUserResponse.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otpTest = pinEntryView.getText().toString();
                if (otpTest.length() == 6) {
                    otpHelper.verifyCode(otpTest);
                } else {
                    AppUtils.showErrorSnack("Please insert valid OTP code", pinEntryView);
                }
            }
        });
    }

}
