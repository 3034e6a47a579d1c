/*
 * Collects a person's work details from a form, checks the required fields, posts them as a
 * multipart form to the "userWorkDetails" endpoint, and then opens MainFamilyCardActivity.
 * onCreate reads the session token from PreferenceStore, builds the progress indicator and wires
 * the Next button. The button handler copies the field text into the String fields and calls
 * submitWorkDetails, which enqueues an asynchronous OkHttp call. Both callbacks dismiss
 * progressDialog. A response body is then passed to handleWorkDetailsResponse, which posts the
 * navigation back to the UI thread.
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

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.prefs.PreferenceStore;

import common.util.ApiHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainWorkCardActivity extends AppCompatActivity {

    /**
     * Bound by view id in onCreate; otherDetailsField is the only input the Next button lets
     * through empty.
     */
    public EditText professionField, organizationField, locationField, designationField, incomeField, otherDetailsField;

    /**
     * Snapshots of the field text taken when validation passes; these are the values handed to
     * submitWorkDetails.
     */
    public String profession, organization, location, designation, income, otherDetails;
    /**
     * Read once from the "token" preference in onCreate and sent as the Token header on each
     * submission; it is null if nothing was stored under that key.
     */
    public String token;
    /**
     * Created in onCreate, so submitWorkDetails must not run before onCreate, or the callbacks'
     * dismiss() would hit a null field.
     */
    public KProgressHUD progressDialog;

    public String logTag = MainWorkCardActivity.class.getSimpleName();
    public PreferenceStore sessionManager;

    /**
     * Returns as soon as the call is queued; the outcome arrives later through the Callback on an
     * OkHttp worker thread.
     */
    public void submitWorkDetails(final String profession, final String organization, final String income, final String location, final String designation, final String otherDetails) {

        String postUrl = ApiHelper.buildUrl(progressDialog, "https://portal.app-backend.example/API/V2/", "userWorkDetails");

        MultipartBuilder requestBuilder = ApiHelper.newFormBuilder();

        requestBuilder.type(MultipartBuilder.FORM);
        // The part names are the server's field names, so otherDetails travels as "others" rather
        // than under its own name.
        requestBuilder.addFormDataPart("profession", profession);
        requestBuilder.addFormDataPart("organization", organization);
        requestBuilder.addFormDataPart("income", income);
        requestBuilder.addFormDataPart("location", location);
        RequestBody formBody = ApiHelper.buildFormBody(requestBuilder, "designation", designation, "others", otherDetails);
        OkHttpClient client = ApiHelper.logBodyAndCreateClient(formBody, ApiHelper.newStringBuilder("dev the partner json body have is"), logTag);

        Request.Builder requestBuilder1 = ApiHelper.newRequestBuilder(postUrl);
        requestBuilder1.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder1.header("Token", token);
        requestBuilder1.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder1.method("POST", formBody);
        Request request = requestBuilder1.build();
        // OkHttp runs enqueued calls and their callbacks on a background thread, which is why
        // handleWorkDetailsResponse cannot start an activity directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                // Both outcomes call progressDialog.dismiss() first, so failure and success leave the
                // indicator in the same state.
                progressDialog.dismiss();
                ApiHelper.logError("dev the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                // string() reads the whole body into memory and can be consumed only once, so the
                // text is passed on instead of the response.
                handleWorkDetailsResponse(httpResponse.body().string());
            }
        });
    }

    /**
     * Navigation depends only on the body parsing as a JSON object that has a "message" key,
     * whatever that key's value is. For example, {"message":"x"} opens the next screen, while a
     * non-JSON body or an object without "message" throws JSONException and the user stays on the
     * form.
     */
    public void handleWorkDetailsResponse(String string) {
        ApiHelper.logDebug("dev the response we get in register json is", string, logTag);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("message");
            // startActivity has to run on the main thread, and this method is called from the
            // network callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent my100Intent = new Intent(MainWorkCardActivity.this,
                            MainFamilyCardActivity.class);
                    startActivity(my100Intent);
                }
            });

        } catch (JSONException e) {
            // Reached when the body is not JSON or has no "message"; only a log entry is written,
            // so the form stays open and can be submitted again.
            ApiHelper.logError("dev the error json in register is", e, logTag);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_work_card);

        Window window = getWindow();
        // Clearing the translucent flag and drawing the system bar backgrounds are both needed for
        // the status bar colour below to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhiteGrey));
        }

        sessionManager = new PreferenceStore(this);
        token = sessionManager.getValue("token");

        // Logs only whether the token exists, so its value never appears in logcat.
        Log.d(logTag, "dev the access token have is " + (token != null ? "present" : "missing"));

        int width = 0;
        int height = 0;
        Point size = new Point();
        WindowManager w = getWindowManager();

        // Display.getSize was added in API 13; older releases fall back to getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            w.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            width = d.getWidth();
            height = d.getHeight();
        }

        // loading indicator with the launcher icon as its custom view
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        progressDialog = new KProgressHUD(MainWorkCardActivity.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        // Cancellable lets the back key dismiss the indicator while a request is still running.
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        progressDialog.dismiss();

        professionField = findViewById(R.id.editTextProfession);
        organizationField = findViewById(R.id.editTextOrganization);
        locationField = findViewById(R.id.editTextLocation);
        designationField = findViewById(R.id.editTextDesignation);
        incomeField = findViewById(R.id.editTextIncome);
        otherDetailsField = findViewById(R.id.editTextOtherDetails);


        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked top to bottom, so only the first failing field gets focus and an error
                // message. Clearing that field's problem and pressing Next again reveals the next
                // one.
                if (ApiHelper.textEquals(professionField, "")) {
                    professionField.requestFocus();
                    professionField.setError("Please Insert Valid Profession");
                } else if (ApiHelper.textEquals(organizationField, "")) {
                    organizationField.requestFocus();
                    organizationField.setError("Please Insert Valid Organization");
                } else if (ApiHelper.textEquals(locationField, "")) {
                    locationField.requestFocus();
                    locationField.setError("Please Insert Valid Job Location");
                }
                else if (ApiHelper.textEquals(designationField, "")) {
                    designationField.requestFocus();
                    designationField.setError("Please Insert Valid Designation");
                }
                else if (ApiHelper.textEquals(incomeField, "")) {
                    incomeField.requestFocus();
                    incomeField.setError("Please Insert Valid Income");
                }
                else {
                    // Text is read only after all five required fields pass; otherDetails may
                    // still be an empty string.
                    profession = professionField.getText().toString();
                    organization = organizationField.getText().toString();
                    location = locationField.getText().toString();
                    designation = designationField.getText().toString();
                    income = incomeField.getText().toString();
                    otherDetails = otherDetailsField.getText().toString();
                    // The argument order puts income before location, matching the
                    // submitWorkDetails signature rather than the field order above.
                    submitWorkDetails(profession,organization,income,location,designation,otherDetails);
                }
            }
        });
    }


}
