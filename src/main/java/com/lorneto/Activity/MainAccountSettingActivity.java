package com.lorneto.Activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import app.media.AppUtils;
import app.prefs.PreferenceStore;
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.t;
import e.u.a.u;
import e.u.a.w;
import e.u.a.y;
import e.u.a.z;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user edit the stored phone and email. Both values are sent together, and the stored
 * copies change only after the server reports success.
 */
public class MainAccountSettingActivity extends AppCompatActivity {

    public Button nextButton;
    public PreferenceStore sessionManager;
    public String logTag = "MainMobileNumberActivity";
    public e_2 progressDialog;
    public EditText phoneEditText,emailEditText;
    public String phoneNumber,strAccessToken,emailAddress;
    public ImageView  closeImageView;

    public void applyExplodeTransition() {
        // Window transitions need API 21 or later. The same Explode is used for entering and
        // leaving.
        if (Build.VERSION.SDK_INT > 20) {
            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    public  void updateEmailAndMobile(final String strMobile, final String strEmail)
    {
        String url = e.c.b.a.a_2.a(progressDialog,"https://portal.sample.example/API/V2/","updateEmailMobile");
        t formBuilder = e.c.b.a.a_2.a();
        formBuilder.a(t.f);

        y formBody = e.c.b.a.a_2.a(formBuilder,"mobile_no",strMobile,"email",strEmail);

        u client = new u();
        w.b_2 requestBuilder = e.c.b.a.a_2.b(url);
        // Every request carries a fixed Authorization header plus the per-user Token header. That
        // token is read from preferences in onCreate.
        requestBuilder.c.d("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.c.d("Token", strAccessToken);
        requestBuilder.a("POST", formBody);
        w request = requestBuilder.a();

        e.u.a.e_2 call = new e.u.a.e_2(client, request);

        call.a(new f_2() {
            @Override
            public void a(w request, IOException ioException) {
                progressDialog.a();
                e.c.b.a.a_2.a("robin the error we get in json is",ioException,logTag);
            }

            @Override
            public void a(z response) throws IOException {
                progressDialog.a();
                final String strJsonResponse = response.g.s();
                // The body is handed off as a string. All parsing and UI work happen in
                // handleUpdateResponse on the main thread.
                handleUpdateResponse(strJsonResponse);
            }
        },false);
    }

    public  void  handleUpdateResponse(final String jsonResponse)
    {
        Log.d(logTag,"robin the json response we get in json is" + jsonResponse);
        // Toast, finish and the error snack touch the UI, so the whole parse runs inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    JSONObject jsonObj = new JSONObject(jsonResponse);
                    String strResult = jsonObj.getString("success");
                    String strMessage = jsonObj.getString("message");
                    // The server must send "success" equal to "1". A missing "success" or
                    // "message" key throws JSONException, which is only logged, so the user sees
                    // no message.
                    if (strResult.equals("1"))
                    {
                        // These fields were overwritten from the edit texts just before the
                        // request. The saved values are therefore exactly the ones validated and
                        // sent.
                        sessionManager.saveValue("phone",phoneNumber);
                        sessionManager.saveValue("user_email",emailAddress);

                        Toast.makeText(MainAccountSettingActivity.this,strMessage,Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else
                    {
                        // The failure message from the server is shown as a snack attached to the
                        // email field.
                        AppUtils.showErrorSnack(strMessage,emailEditText);
                    }

                }
                catch (JSONException jsonException)
                {
                    e.c.b.a.a_2.a("robin the errror in json response id",jsonException,logTag);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyExplodeTransition();
        setContentView(R.layout.activity_main_account_setting);

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21.
            window.setStatusBarColor(d.i.f.a_2.a(this, R.color.colorDarkGrey));
        }


        nextButton = (Button)findViewById(R.id.btnNext);
        closeImageView = (ImageView)findViewById(R.id.imageViewClose);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sessionManager = new PreferenceStore(MainAccountSettingActivity.this);
        strAccessToken = sessionManager.getValue("token");
        // Only the presence of the token is logged, never its value.
        Log.d(logTag,"robin the access token have is " + (strAccessToken == null || strAccessToken.isEmpty() ? "missing" : "set"));

        phoneNumber = sessionManager.getValue("phone");
        emailAddress = sessionManager.getValue("user_email");
        e.c.b.a.a_2.b(e.c.b.a.a_2.a("robin the access strFirstName have is "),phoneNumber,logTag);
        Log.d(logTag,"robin the access strEmailID have is " + emailAddress);

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        int apiVersion = Build.VERSION.SDK_INT;
        // getSize is available from API 13. Older devices fall back to getWidth and getHeight.
        if (apiVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(outSize);
        } else {
            outSize.set(display.getWidth(), display.getHeight());
        }
        int displayWidth = outSize.x;
        int displayHeight = outSize.y;

        ImageView cusomView = new ImageView(MainAccountSettingActivity.this);
        cusomView.setBackgroundResource(R.mipmap.ic_launcher);
        e_2 loader = new e_2(MainAccountSettingActivity.this);
        loader.a(e_2.c_2.SPIN_INDETERMINATE);
        loader.a.b(cusomView);
        loader.c = getResources().getColor(R.color.colorWhite);
        loader.c = getResources().getColor(R.color.colorWhite);
        loader.a.setCancelable(true);
        loader.a.setOnCancelListener(null);
        loader.f = 2;
        loader.b = 0.5f;
        loader.c();
        progressDialog = loader;
        progressDialog.a();

        sessionManager = new PreferenceStore(this);

        phoneEditText = (EditText)findViewById(R.id.editTextPhoneNumber);
        phoneEditText.setText(phoneNumber);
        emailEditText = (EditText)findViewById(R.id.editTextEmailID);
        emailEditText.setText(emailAddress);
        String strIsSocial = sessionManager.getValue("is_social_login");
        Log.d(logTag,"robin the strIsSocial token have is " + strIsSocial);
        // With "1", email cannot be edited and Next is hidden, so phone cannot be submitted
        // either. Any other non-empty value enables both. An empty value enables email but leaves
        // Next at its layout visibility.
        if (!(strIsSocial.equals("")))
        {
            if (strIsSocial.equals("1"))
            {
                emailEditText.setEnabled(false);
                nextButton.setVisibility(View.GONE);
            }
            else
            {
                emailEditText.setEnabled(true);
                nextButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            emailEditText.setEnabled(true);
        }


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked before email, so only the first failing field gets focus and an
                // error.
                if (e.c.b.a.a_2.a(phoneEditText, ""))
                {
                    phoneEditText.requestFocus();
                    phoneEditText.setError("Please insert valid phone number");
                }else if (e.c.b.a.a_2.a(emailEditText, ""))
                {
                    emailEditText.requestFocus();
                    emailEditText.setError("Please mention a valid Email address");
                }
                else
                {
                    phoneNumber = phoneEditText.getText().toString();
                    emailAddress = emailEditText.getText().toString();
                    // Only the raw length is checked, not the characters. "98765 4321" passes, and
                    // "+919876543210" (13 characters) fails.
                    if (phoneNumber.length() != 10)
                    {
                        phoneEditText.setError("Require 10 digit password ");
                        phoneEditText.requestFocus();
                        Toast.makeText(MainAccountSettingActivity.this,"Require 10 digit password",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        boolean isValidEmail = false;

                        String expression = "^[a-zA-Z0-9_+&*-]+(?:\\." +
                                "[a-zA-Z0-9_+&*-]+)*@" +
                                "(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]" +
                                "{2,7}$";

                        if (emailAddress != null)
                        {
                            CharSequence inputStr = emailAddress;
                            Pattern pattern = Pattern.compile(expression);
                            Matcher matcher = pattern.matcher(inputStr);
                            isValidEmail = matcher.matches();
                        }
                        else
                        {
                            isValidEmail = false;
                        }

                        if (isValidEmail == false)
                        {
                            emailEditText.setError("Please mention a valid Email address");
                            emailEditText.requestFocus();
                            return;
                        }
                        else
                        {
                            updateEmailAndMobile(phoneNumber,emailAddress);
                        }
                    }
                }
            }
        });

    }
}
