/*
 * Collects a user's education details on one screen and posts them as a form to the
 * userEducationDetails endpoint. onCreate styles the status bar, reads the stored token into
 * accessToken, builds the progress HUD and wires the Next button. The button checks the inputs in
 * order and, once every required one is filled, copies them into the String fields and calls
 * submitEducationDetails. That method builds a multipart form, adds the Bearer and Token headers
 * and enqueues the call with an EducationCardCallback holding this activity. handleResponse parses
 * a reply string and, when it holds a message, opens MainAddedEducationCardActivity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorneto.R;

import common.util.ApiHelper;
import app.listeners.EducationCardCallback;
import app.prefs.PreferenceStore;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainEducationCardActivity extends AppCompatActivity {
    public KProgressHUD progressDialog;
    public EditText schoolInput;
    public EditText subjectInput;
    public EditText collegeInput;
    public EditText ugDegreeInput;
    public EditText ugInstituteInput;
    public EditText pgDegreeInput;
    public EditText pgInstituteInput;
    public EditText otherDetailsInput;
    /**
     * These hold the input values copied when Next passes validation. submitEducationDetails reads
     * college from here rather than from a parameter.
     */
    public String school,subject,college,ugDegree,ugInstitute,pgDegree,pgInstitute,otherDetails;
    public PreferenceStore sessionManager;
    /**
     * Read once in onCreate from the PreferenceStore key "token" and sent as the Token header; it
     * stays null if nothing is stored under that key.
     */
    public String accessToken;

    public String tag = "MainEducationCardActivity";

    /**
     * Navigation happens only if result parses as a JSON object holding a "message" string. For
     * any other reply the constructor or getString throws JSONException, which is logged, and the
     * user stays on this screen.
     */
    public void handleResponse(String result) {
        ApiHelper.logDebug("sam the response we get in register json is", result, tag);
        try {
            JSONObject json = new JSONObject(result);
            final String message = json.getString("message");

            // startActivity is posted to the UI thread so this still works when called from a
            // worker thread, such as the one OkHttp runs enqueued callbacks on.
            runOnUiThread(new Runnable() {

                public void run() {
                    Intent i = new Intent(MainEducationCardActivity.this,MainAddedEducationCardActivity.class);
                    startActivity(i);
                }
            });


        }
        catch (JSONException e) {
            ApiHelper.logError("sam the error json in register is", e, tag);
        }
    }
    /**
     * Parameters arrive in the order school, subject, ugDegree, ugInstitute, pgDegree,
     * pgInstitute, otherDetails. There is no college parameter, so the college field must be set
     * first, as the Next click does.
     */
    public void submitEducationDetails(String school,String subject, String ugDegree, String ugInstitute, String pgDegree, String pgInstitute, String otherDetails) {
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "userEducationDetails");

        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("school", school);
        builder.addFormDataPart("subject", subject);
        // A null college, for example when this is called before Next has set the field, is sent
        // as an empty value instead.
        builder.addFormDataPart("college", college != null ? college : "");
        builder.addFormDataPart("ug_degree", ugDegree);
        builder.addFormDataPart("ug_institute", ugInstitute);
        builder.addFormDataPart("pg_degree", pgDegree);
        // The last two fields are handed to ApiHelper.buildFormBody together with the builder, and
        // that call returns the finished body.
        RequestBody body = ApiHelper.buildFormBody(builder, "pg_institute", pgInstitute, "others", otherDetails);

        OkHttpClient httpClient = ApiHelper.logBodyAndCreateClient(body, ApiHelper.newStringBuilder("sam the partner json body have is"), tag);

        Request.Builder post = ApiHelper.newRequestBuilder(url);
        post.header("Authorization", "Bearer YOUR_API_KEY");
        post.header("Token", accessToken);
        post.header("Content-Type", "application/x-www-form-urlencoded");
        post.method("POST", body);

        Request request = post.build();
        Call call = httpClient.newCall(request);
        // enqueue returns at once. The request runs asynchronously, and its outcome goes to an
        // EducationCardCallback that holds this activity.
        call.enqueue(new EducationCardCallback(MainEducationCardActivity.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_education_card);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists only from API 21. The flag changes above let the window draw
        // the coloured bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorWhiteGrey));
        }

        sessionManager = new PreferenceStore(MainEducationCardActivity.this);
        accessToken = sessionManager.getValue("token");
        // Only "[hidden]" or "null" is logged, never the token itself.
        Log.d(tag,  "sam the access token have is " + (accessToken != null ? "[hidden]" : "null"));

        final Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

//dialog view code in java

        int width = size.x;
        int height = size.y;

        ImageView loadingImageView = new ImageView(MainEducationCardActivity.this);
        loadingImageView.setBackgroundResource(R.mipmap.ic_launcher);

        // The HUD shows the launcher icon as a custom view over a white window, dims the
        // background by half and can be cancelled by the user. It is shown and dismissed here,
        // then kept in progressDialog for ApiHelper.buildUrl.
        KProgressHUD dialog = new KProgressHUD(MainEducationCardActivity.this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setCustomView(loadingImageView);

        dialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        dialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        dialog.setCancellable(true);
        dialog.setAnimationSpeed(2);
        dialog.setDimAmount(0.5F);
        dialog.show();

        progressDialog =dialog;
        progressDialog.dismiss();



        schoolInput = (EditText) findViewById(R.id.searchAutoCompleteSchool);
        subjectInput = (EditText) findViewById(R.id.editTextSubject);
        collegeInput = (EditText) findViewById(R.id.editTextCollege);
        ugDegreeInput = (EditText) findViewById(R.id.searchAutoCompleteUgDegree);
        ugInstituteInput = (EditText) findViewById(R.id.searchAutoCompleteUGInstitute);
        pgDegreeInput = (EditText) findViewById(R.id.searchAutoCompletePGDegree);
        pgInstituteInput = (EditText) findViewById(R.id.searchAutoCompletePGInstitute);
        otherDetailsInput = (EditText) findViewById(R.id.editTextOtherDetails);

        Button nextButton = (Button) findViewById(R.id.btnNext);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first empty field, so only that field
                // gets focus and an error. Example: with school filled and both subject and
                // college empty, only subject is flagged. otherDetails is never checked and may be
                // sent empty.
                if (ApiHelper.textEquals(schoolInput, "")) {
                    schoolInput.requestFocus();
                    schoolInput.setError("Please Insert Valid School Name");
                } else if (ApiHelper.textEquals(subjectInput, "")) {
                    subjectInput.requestFocus();
                    subjectInput.setError("Please Insert Valid Subject");
                } else if (ApiHelper.textEquals(collegeInput, "")) {
                    collegeInput.requestFocus();
                    collegeInput.setError("Please Insert Valid College Name");
                } else if (ApiHelper.textEquals(ugDegreeInput, "")) {
                    ugDegreeInput.requestFocus();
                    ugDegreeInput.setError("Please Insert Valid UG Degree");
                }  else if (ApiHelper.textEquals(ugInstituteInput, "")) {
                    ugInstituteInput.requestFocus();
                    ugInstituteInput.setError("Please Insert Valid UG Institute");
                }  else if (ApiHelper.textEquals(pgDegreeInput, "")) {
                    pgDegreeInput.requestFocus();
                    pgDegreeInput.setError("Please Insert Valid PG Degree");
                }  else if (ApiHelper.textEquals(pgInstituteInput, "")) {
                    pgInstituteInput.requestFocus();
                    pgInstituteInput.setError("Please Insert Valid PG Institute");
                }

                else {
                    // All eight values, college included, are copied before the submit call,
                    // because submitEducationDetails reads college from its field.
                    school = schoolInput.getText().toString();
                    subject = subjectInput.getText().toString();
                    ugDegree = ugDegreeInput.getText().toString();
                    college = collegeInput.getText().toString();
                    ugInstitute = ugInstituteInput.getText().toString();
                    pgDegree = pgDegreeInput.getText().toString();
                    pgInstitute = pgInstituteInput.getText().toString();
                    otherDetails = otherDetailsInput.getText().toString();
                    submitEducationDetails(school,subject,ugDegree,ugInstitute,pgDegree,pgInstitute,otherDetails);

                }
            }
        });

    }

}
