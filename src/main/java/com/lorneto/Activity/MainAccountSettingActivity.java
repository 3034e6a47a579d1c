/*
 * Lets the user view and change the phone number and email kept in preferences, and sends the
 * changes to the server. onCreate reads the token, phone, email and social-login flag from
 * PreferenceStore, fills the two fields and, for social logins, locks the email field and hides
 * the next button. The next button checks both fields, then calls updateEmailAndMobile, which
 * posts them asynchronously; handleUpdateResponse parses the reply on the UI thread and, on
 * success, writes phoneNumber and emailAddress back to preferences and closes the screen. Those
 * two fields are shared by the click handler and the response handler, so they hold the values
 * that were sent.
 */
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import common.util.ApiHelper;

public class MainAccountSettingActivity extends AppCompatActivity {

    public Button nextButton;
    public PreferenceStore sessionManager;
    public String logTag = "MainMobileNumberActivity";
    public KProgressHUD progressDialog;
    public EditText phoneEditText,emailEditText;
    /**
     * phoneNumber and emailAddress first hold the stored values, then the values just submitted;
     * handleUpdateResponse saves whatever they hold, so they must be set before
     * updateEmailAndMobile is called.
     */
    public String phoneNumber,strAccessToken,emailAddress;
    public ImageView  closeImageView;

    /**
     * Only on API 21 and above (SDK_INT > 20); the same 1000 ms decelerating explode is used both
     * when this screen enters and when it leaves.
     */
    public void applyExplodeTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Posts the two values as multipart form fields mobile_no and email to the updateEmailMobile
     * endpoint, with the stored session token in the Token header. The call runs on OkHttp's
     * background thread; both callbacks dismiss the progress HUD, and only a received response
     * body is passed to handleUpdateResponse, so a network failure changes nothing on screen.
     */
    public  void updateEmailAndMobile(final String strMobile, final String strEmail)
    {
        String url = ApiHelper.buildUrl(progressDialog,"https://portal.sample.example/API/V2/","updateEmailMobile");
        MultipartBuilder formBuilder = ApiHelper.newFormBuilder();
        formBuilder.type(MultipartBuilder.FORM);

        RequestBody formBody = ApiHelper.buildFormBody(formBuilder,"mobile_no",strMobile,"email",strEmail);

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", strAccessToken);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ioException) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is",ioException,logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // string() reads the whole body into memory; an OkHttp response body can be
                // consumed only once.
                final String strJsonResponse = response.body().string();
                handleUpdateResponse(strJsonResponse);
            }
        });
    }

    /**
     * Called from the OkHttp callback thread, so parsing and all view work are posted with
     * runOnUiThread. The reply must have both success and message keys; a missing key throws
     * JSONException, which is only logged. A success of "1" stores the submitted values, toasts
     * the message and finishes; any other value shows the message in a snackbar anchored on the
     * email field.
     */
    public  void  handleUpdateResponse(final String jsonResponse)
    {
        Log.d(logTag,"robin the json response we get in json is" + jsonResponse);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    JSONObject jsonObj = new JSONObject(jsonResponse);
                    String strResult = jsonObj.getString("success");
                    String strMessage = jsonObj.getString("message");
                    if (strResult.equals("1"))
                    {
                        sessionManager.putValue("phone",phoneNumber);
                        sessionManager.putValue("user_email",emailAddress);

                        Toast.makeText(MainAccountSettingActivity.this,strMessage,Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else
                    {
                        AppUtils.showErrorSnack(strMessage,emailEditText);
                    }

                }
                catch (JSONException jsonException)
                {
                    ApiHelper.logError("robin the errror in json response id",jsonException,logTag);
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
            // setStatusBarColor exists from API 21, hence the version check.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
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
        // Logs only whether the token is present, never its value.
        Log.d(logTag,"robin the access token have is " + (strAccessToken == null || strAccessToken.isEmpty() ? "missing" : "set"));

        phoneNumber = sessionManager.getValue("phone");
        emailAddress = sessionManager.getValue("user_email");
        ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the access strFirstName have is "),phoneNumber,logTag);
        Log.d(logTag,"robin the access strEmailID have is " + emailAddress);

        // Screen size comes from getSize on API 13 and above and from the older width and height
        // getters below that.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(outSize);
        } else {
            outSize.set(display.getWidth(), display.getHeight());
        }
        int displayWidth = outSize.x;
        int displayHeight = outSize.y;

        ImageView cusomView = new ImageView(MainAccountSettingActivity.this);
        cusomView.setBackgroundResource(R.mipmap.ic_launcher);
        // The HUD spins indeterminately over a white window, can be cancelled by the user and dims
        // the rest of the screen by half.
        KProgressHUD loader = new KProgressHUD(MainAccountSettingActivity.this);
        loader.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loader.setCustomView(cusomView);
        loader.setWindowColor(getResources().getColor(R.color.colorWhite));
        loader.setWindowColor(getResources().getColor(R.color.colorWhite));
        loader.setCancellable(true);
        loader.setAnimationSpeed(2);
        loader.setDimAmount(0.5f);
        loader.show();
        // progressDialog must be assigned before any request starts, since both request callbacks
        // call dismiss on it.
        progressDialog = loader;
        progressDialog.dismiss();

        // Replaces the store created above with one built from the same activity; the flag read
        // below and the response handler use this instance.
        sessionManager = new PreferenceStore(this);

        phoneEditText = (EditText)findViewById(R.id.editTextPhoneNumber);
        phoneEditText.setText(phoneNumber);
        emailEditText = (EditText)findViewById(R.id.editTextEmailID);
        emailEditText.setText(emailAddress);
        String strIsSocial = sessionManager.getValue("is_social_login");
        Log.d(logTag,"robin the strIsSocial token have is " + strIsSocial);
        // An empty flag leaves the email editable and the button as the layout sets it; "1" marks
        // a social login, where the email can't be edited and the submit button is hidden, so no
        // update can be sent; any other value enables both.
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
                // Empty checks run first, phone before email, so only the first empty field gets
                // the error and focus.
                if (ApiHelper.textEquals(phoneEditText, ""))
                {
                    phoneEditText.requestFocus();
                    phoneEditText.setError("Please insert valid phone number");
                }else if (ApiHelper.textEquals(emailEditText, ""))
                {
                    emailEditText.requestFocus();
                    emailEditText.setError("Please mention a valid Email address");
                }
                else
                {
                    phoneNumber = phoneEditText.getText().toString();
                    emailAddress = emailEditText.getText().toString();
                    // Only the character count is checked: 9 or 11 characters are rejected, and
                    // any 10 characters go on to the email check.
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
                            // Returns without sending, though phoneNumber and emailAddress already
                            // hold the typed values.
                            return;
                        }
                        else
                        {
                            // Passes the same values held in the fields, which
                            // handleUpdateResponse later saves on success.
                            updateEmailAndMobile(phoneNumber,emailAddress);
                        }
                    }
                }
            }
        });

    }
}
