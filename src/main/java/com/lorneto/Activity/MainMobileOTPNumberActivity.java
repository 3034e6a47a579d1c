/*
 * Runs OTP verification for the number handed over in the "phone" extra, pairing a phone-auth
 * helper with a server confirmation step. onCreate starts verification through PhoneAuthHelper,
 * runs a 60-second countdown that reveals a resend link, and wires the next button to submit a
 * six-character code. The helper reports back through the AuthCallback methods. A successful user
 * response triggers verifyOtp, which posts the number and code to the server, and
 * handleOtpResponse moves on to MainAllowLocationMapActivity when the server reports success. The
 * countdown labels, the resend link and the HUD are shared state touched by the timers, the resend
 * handler and the callbacks.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import app.media.AppUtils;
import app.media.PhoneAuthHelper;
import app.callback.AuthCallback;
import app.prefs.PreferenceStore;

import java.io.IOException;

import me.philio.pinentry.PinEntryView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMobileOTPNumberActivity extends AppCompatActivity implements AuthCallback {
    public TextView resendOtpView;
    public PinEntryView pinEntryView;
    public Button nextButton;
    public ImageView closeButton;
    public PreferenceStore sessionManager;
    public KProgressHUD progressDialog;
    /**
     * Starts empty and stays empty when the intent has no "phone" extra, in which case verifyPhone
     * is never called.
     */
    public String phoneNumber = "";
    public TextView waitLabel;
    public TextView countDownLabel;
    /**
     * Built from this activity, which implements AuthCallback, and from the pin view; the callback
     * methods below are how its results reach this screen.
     */
    public PhoneAuthHelper presenter;
    public TextView otpLabel1;
    public TextView otpLabel2;
    public TextView mobileNumberLabel;
    public String TAG = "MainMobileNumberActivity";
    /**
     * Stored "token" value read in onCreate and sent by verifyOtp as the Token header.
     */
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_otp_mobile_number);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(MainMobileOTPNumberActivity.this, R.color.colorDarkGrey));
        }
        pinEntryView = findViewById(R.id.pinEntryView);
        countDownLabel = findViewById(R.id.textViewLabelCountDown);
        waitLabel = findViewById(R.id.textViewLabelWait);
        presenter = new PhoneAuthHelper(this, this, pinEntryView);
        mobileNumberLabel = findViewById(R.id.textViewMobileNumber);
        otpLabel1 = findViewById(R.id.textViewLabelOtp1);
        otpLabel2 = findViewById(R.id.textViewLabelOtp2);
        resendOtpView = findViewById(R.id.textViewResendOtp);
        // The resend link stays hidden until the first countdown finishes.
        resendOtpView.setVisibility(View.GONE);
        Display display = getWindowManager().getDefaultDisplay();
        int width = 0;
        int height = 0;
        int ver = Build.VERSION.SDK_INT;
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
        ImageView imgFrame = new ImageView(MainMobileOTPNumberActivity.this);
        imgFrame.setBackgroundResource(R.mipmap.ic_launcher);
        progressDialog = new KProgressHUD(MainMobileOTPNumberActivity.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imgFrame);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        // The show/dismiss pair leaves the HUD hidden on entry; every auth and network callback
        // below dismisses it again.
        progressDialog.show();
        progressDialog.dismiss();
        sessionManager = new PreferenceStore(this);
        token = sessionManager.getValue("token");

        closeButton = findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The current empty value is the default, so a missing key leaves phoneNumber
            // unchanged.
            phoneNumber = extras.getString("phone", phoneNumber);
            mobileNumberLabel.setText(phoneNumber);
            if (!phoneNumber.equals("")) {
                // Verification receives the number with "+91" prefixed and no space; the resend
                // path below puts a space between the prefix and the number.
                presenter.verifyPhone("+91" + phoneNumber);
            }
        }
        // Ticks every 1000 ms for 60000 ms, and integer division shows whole seconds left, e.g.
        // 42300 ms displays 42. No tick fires at zero, so onFinish sets "0" itself and reveals the
        // resend link.
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDownLabel.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                countDownLabel.setText("0");
                resendOtpView.setVisibility(View.VISIBLE);
            }
        }.start();
        // A resend greys out and disables the link and hides the countdown, wait and second OTP
        // labels for 5 seconds. It then restores them and starts a shorter 45-second countdown,
        // with the link hidden again until that countdown ends, so every resend needs a full wait.
        resendOtpView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                presenter.sendCode("+91" + " " + phoneNumber);
                otpLabel1.setText("OTP has been Resent on your number");
                resendOtpView.setTextColor(getResources().getColor(R.color.quantum_grey));
                resendOtpView.setClickable(false);
                countDownLabel.setVisibility(View.GONE);
                waitLabel.setVisibility(View.GONE);
                otpLabel2.setVisibility(View.GONE);
                // A Handler created here is bound to the UI thread's looper, so the delayed
                // Runnable also runs on the UI thread and may touch the views.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        otpLabel1.setText("Didn't Receive OTP? ");
                        countDownLabel.setVisibility(View.VISIBLE);
                        otpLabel2.setVisibility(View.VISIBLE);
                        waitLabel.setVisibility(View.VISIBLE);
                        resendOtpView.setVisibility(View.GONE);
                        resendOtpView.setTextColor(getResources().getColor(R.color.colorPrimary));
                        resendOtpView.setClickable(true);
                        // Uses the same whole-second display as the first timer over 45000 ms,
                        // e.g. 44999 ms shows 44.
                        new CountDownTimer(45000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                countDownLabel.setText("" + millisUntilFinished / 1000);

                            }

                            @Override
                            public void onFinish() {
                                countDownLabel.setText("0");
                                resendOtpView.setVisibility(View.VISIBLE);
                            }
                        }.start();
                    }
                }, 5000);
            }
        });

        pinEntryView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    s.toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        nextButton = findViewById(R.id.btnNext);
        // Only a code of exactly six characters reaches presenter.verifyCode; the server
        // confirmation in verifyOtp runs later, after onUserResponse reports success.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String otpCode = pinEntryView.getText().toString();
                if (otpCode.length() == 6) {
                    presenter.verifyCode(otpCode);
                } else {
                    AppUtils.showErrorSnack("Please insert valid OTP code", pinEntryView);
                }
            }
        });
    }

    /**
     * Called when the helper yields a FirebaseUser. The code still in the pin view is then
     * confirmed with the server, so the pin view must keep its text between verifyCode and this
     * callback.
     */
    @Override
    public void onUserResponse(FirebaseUser userInfo) {
        progressDialog.dismiss();
        Log.d(TAG, ApiHelper.newStringBuilder("alex the code in onVerificationSuccess errorMessage is ").append(userInfo.getUid()).toString());
        verifyOtp(pinEntryView.getText().toString());
    }

    /**
     * Treated as expiry: it shows an expiry message and sets RESULT_CANCELED, but the activity is
     * not finished, so the user can still resend.
     */
    @Override
    public void onTokenReceived(String verificationId) {
        progressDialog.dismiss();
        ApiHelper.logDebug("alex the code in onVerificationTimedOut timeoutMessage is ", verificationId, TAG);
        AppUtils.showErrorSnack("Otp has been Expired", pinEntryView);
        setResult(RESULT_CANCELED);
    }

    /**
     * A failure from the helper only shows an invalid-OTP message and leaves the screen open for
     * another attempt.
     */
    @Override
    public void onErrorMessage(String errorMessage) {
        progressDialog.dismiss();
        ApiHelper.logDebug("alex the code in onVerificationFailure errorMessage is ", errorMessage, TAG);
        AppUtils.showErrorSnack("Otp Verification Failed,Invalid Otp", pinEntryView);
    }

    /**
     * Posts the form fields "phone" and "otp" to the confirmOTP endpoint with Bearer Authorization
     * and Token headers. The call is enqueued, so the answer arrives on an OkHttp worker thread
     * and is passed to handleOtpResponse.
     */
    public void verifyOtp(String otp) {
        String requestUrl = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "confirmOTP");
        JSONObject requestParams = new JSONObject();
        // Only the code's length is logged (0 for null), so the code itself stays out of the log.
        Log.d(TAG, "alex the request parameter we get in otp number json has length " + (otp == null ? 0 : otp.length()));
        MultipartBuilder b = new MultipartBuilder();
        b.type(MultipartBuilder.FORM);
        RequestBody body = ApiHelper.buildFormBody(b, "phone", phoneNumber, "otp", otp);

        OkHttpClient client = new OkHttpClient();
        Request.Builder httpRequest = ApiHelper.newRequestBuilder(requestUrl);

        String token_value = "YOUR_API_TOKEN";
        String token_value1 = token;
        httpRequest.header("Authorization", "Bearer " + token_value);
        httpRequest.header("Token", token_value1);
        httpRequest.header("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.method("POST", body);

        Request request = httpRequest.build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failure only dismisses the HUD and logs; the user sees no message.
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in otp json is", e, TAG);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                final String jsonResponse = response.body().string();
                handleOtpResponse(jsonResponse);
            }
        });
    }

    /**
     * Runs on the UI thread because it may start an activity or show a snackbar. A "success" of 1
     * or "1" (getString coerces numbers) opens MainAllowLocationMapActivity and finishes this
     * screen, so back does not return to OTP entry. Any other value shows a failure snackbar, and
     * unparseable JSON or a missing "success" key is dropped with no message.
     */
    public void handleOtpResponse(final String response) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the json value we get in otp json is"), response, TAG);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        Intent intent = new Intent(MainMobileOTPNumberActivity.this,
                                MainAllowLocationMapActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AppUtils.showErrorSnack("OTP Verification Failed!!!", pinEntryView);
                    }
                } catch (JSONException e) {

                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100 leads to verifyOtp, using whatever code is
        // currently in the pin view; every other result is ignored.
        final int REQUEST_OTP = 100;

        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_OTP:
                        String otpCode = pinEntryView.getText().toString();
                        verifyOtp(otpCode);
                        break;
                }

                break;

            case RESULT_CANCELED:

                break;

            default:
                break;
        }

    }
}
