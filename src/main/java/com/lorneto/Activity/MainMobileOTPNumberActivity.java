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

import d.b.k.m_2;
import d.i.f.a_2;

import app.common.net.helper.ApiHelper;
import e.l.b.o.q_2;
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.t;
import e.u.a.u;
import e.u.a.w;
import e.u.a.y;
import e.u.a.z;
import app.media.AppUtils;
import app.media.PhoneAuthHelper;
import app.callback.AuthCallback;
import app.prefs.PreferenceStore;

import java.io.IOException;

import me.philio.pinentry.PinEntryView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMobileOTPNumberActivity extends m_2 implements AuthCallback {
    public TextView resendOtpView;
    public PinEntryView pinEntryView;
    public Button nextButton;
    public ImageView closeButton;
    public PreferenceStore sessionManager;
    public e_2 progressDialog;
    public String phoneNumber = "";
    public TextView waitLabel;
    public TextView countDownLabel;
    public PhoneAuthHelper presenter;
    public TextView otpLabel1;
    public TextView otpLabel2;
    public TextView mobileNumberLabel;
    public String TAG = "MainMobileNumberActivity";
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_otp_mobile_number);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(a_2.a(MainMobileOTPNumberActivity.this, R.color.colorDarkGrey));
        }
        pinEntryView = findViewById(R.id.pinEntryView);
        countDownLabel = findViewById(R.id.textViewLabelCountDown);
        waitLabel = findViewById(R.id.textViewLabelWait);
        presenter = new PhoneAuthHelper(this, this, pinEntryView);
        mobileNumberLabel = findViewById(R.id.textViewMobileNumber);
        otpLabel1 = findViewById(R.id.textViewLabelOtp1);
        otpLabel2 = findViewById(R.id.textViewLabelOtp2);
        resendOtpView = findViewById(R.id.textViewResendOtp);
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
        progressDialog = new e_2(MainMobileOTPNumberActivity.this);
        progressDialog.a(e_2.c_2.SPIN_INDETERMINATE);
        progressDialog.a.b(imgFrame);
        progressDialog.c = getResources().getColor(R.color.colorWhite);
        progressDialog.c = getResources().getColor(R.color.colorWhite);
        progressDialog.a.setCancelable(true);
        progressDialog.a.setOnCancelListener(null);
        progressDialog.f = 2;
        progressDialog.b = 0.5f;
        progressDialog.c();
        progressDialog.a();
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
            phoneNumber = extras.getString("phone", phoneNumber);
            mobileNumberLabel.setText(phoneNumber);
            if (!phoneNumber.equals("")) {
                presenter.verifyPhone("+91" + phoneNumber);
            }
        }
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

        pinEntryView.a(new TextWatcher() {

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

    @Override
    public void onUserResponse(q_2 userInfo) {
        progressDialog.a();
        Log.d(TAG, ApiHelper.startMessage("alex the code in onVerificationSuccess errorMessage is ").append(userInfo.h()).toString());
        verifyOtp(pinEntryView.getText().toString());
    }

    @Override
    public void onTokenReceived(String verificationId) {
        progressDialog.a();
        ApiHelper.logWarning("alex the code in onVerificationTimedOut timeoutMessage is ", verificationId, TAG);
        AppUtils.showErrorSnack("Otp has been Expired", pinEntryView);
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        progressDialog.a();
        ApiHelper.logWarning("alex the code in onVerificationFailure errorMessage is ", errorMessage, TAG);
        AppUtils.showErrorSnack("Otp Verification Failed,Invalid Otp", pinEntryView);
    }

    public void verifyOtp(String otp) {
        String requestUrl = ApiHelper.buildUrl(progressDialog, "http://portal.example/API/V2/", "confirmOTP");
        JSONObject requestParams = new JSONObject();
        Log.d(TAG, "alex the request parameter we get in otp number json has length " + (otp == null ? 0 : otp.length()));
        t b = new t();
        b.a(t.f);
        y body = ApiHelper.buildTwoFieldFormBody(b, "phone", phoneNumber, "otp", otp);

        u client = new u();
        w.b_2 httpRequest = ApiHelper.newRequestBuilder(requestUrl);

        String token_value = "YOUR_API_TOKEN";
        String token_value1 = token;
        httpRequest.c.d("Authorization", "Bearer " + token_value);
        httpRequest.c.d("Token", token_value1);
        httpRequest.c.d("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.a("POST", body);

        w request = httpRequest.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);

        call.a(new f_2() {
            @Override
            public void a(w request, IOException e) {
                progressDialog.a();
                ApiHelper.logError("alex the error we get in otp json is", e, TAG);
            }

            @Override
            public void a(z response) throws IOException {
                progressDialog.a();
                final String jsonResponse = response.g.s();
                handleOtpResponse(jsonResponse);
            }
        }, false);
    }

    public void handleOtpResponse(final String response) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ApiHelper.logDebug(ApiHelper.startMessage("alex the json value we get in otp json is"), response, TAG);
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
