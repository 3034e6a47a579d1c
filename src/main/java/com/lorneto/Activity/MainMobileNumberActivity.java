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

import d.b.k.m_2;
import d.i.f.a_2;

import app.common.net.helper.ApiHelper;
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.t;
import e.u.a.u;
import e.u.a.w;
import e.u.a.y;
import e.u.a.z;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMobileNumberActivity extends m_2 {
    public ImageView closeButton;
    public Button nextButton;
    public String phoneNumber;
    public EditText phoneNumberEditText;
    public PreferenceStore sessionManager;
    public e_2 progressDialog;
    public String TAG = "MainMobileNumberActivity";
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mobile_number);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(a_2.a(MainMobileNumberActivity.this, R.color.colorDarkGrey));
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
        Log.d(TAG, ApiHelper.startMessage("alex the access token have is ").append(token != null ? "present" : "missing").toString());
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
        ImageView imgFrame = new ImageView(MainMobileNumberActivity.this);
        imgFrame.setBackgroundResource(R.mipmap.ic_launcher);
        this.progressDialog = new e_2(MainMobileNumberActivity.this);
        this.progressDialog.a(e_2.c_2.SPIN_INDETERMINATE);
        this.progressDialog.a.b(imgFrame);
        this.progressDialog.c = getResources().getColor(R.color.colorWhite);
        this.progressDialog.c = getResources().getColor(R.color.colorWhite);
        this.progressDialog.a.setCancelable(true);
        this.progressDialog.a.setOnCancelListener(null);
        this.progressDialog.f = 2;
        this.progressDialog.b = 0.5f;
        this.progressDialog.c();
        progressDialog.a();
        sessionManager = new PreferenceStore(this);
        phoneNumberEditText = findViewById(R.id.editTextPhoneNumber);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ApiHelper.isEmptyField(phoneNumberEditText, "")) {
                    phoneNumberEditText.requestFocus();
                    phoneNumberEditText.setError("Please insert valid phone number");
                } else {
                    phoneNumber = phoneNumberEditText.getText().toString();
                    if (phoneNumber.length() != 10) {
                        phoneNumberEditText.requestFocus();
                        phoneNumberEditText.setError("Please insert valid phone number");
                    } else {
                        if (AppUtils.isPhoneNumber(phoneNumber)) {

                            progressDialog.c();
                            checkMobileNumber(phoneNumber);
                            if (progressDialog.b())
                                progressDialog.a();

                        } else {
                            phoneNumberEditText.setError("Please Insert Valid Password");
                            phoneNumberEditText.requestFocus();
                        }

                    }
                }

            }
        });

    }

    public void checkMobileNumber(String phoneNumber) {
        String requestUrl = ApiHelper.buildUrl(progressDialog, "http://portal.example/API/V2/", "CheckMobileNo");
        y b = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), t.f, "mobile_no", phoneNumber);

        u client = new u();
        w.b_2 httpRequest = ApiHelper.newRequestBuilder(requestUrl);

        String token_value = "YOUR_API_TOKEN";
        String token_value1 = token;
        httpRequest.c.d("Authorization", "Bearer " + token_value);

        httpRequest.c.d("Token", token_value1);

        httpRequest.a("POST", b);

        w request = httpRequest.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);

        call.a(new f_2() {
            @Override
            public void a(w request, IOException e) {
                progressDialog.a();
                ApiHelper.logError("alex the error we get in json is", e, TAG);
            }

            @Override
            public void a(z response) throws IOException {
                progressDialog.a();
                final String jsonResponse = response.g.s();
                handleCheckMobileResponse(jsonResponse);
            }
        }, false);
    }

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
                        Intent intent = new Intent(MainMobileNumberActivity.this, MainMobileOTPNumberActivity.class);
                        intent.putExtra("phone", phoneNumber);
                        startActivity(intent);
                        if (progressDialog.b())
                            progressDialog.a();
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
