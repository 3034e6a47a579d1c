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

import d.b.k.m_2;

import d.i.f.a_2;

import app.prefs.PreferenceStore;

import common.ApiHelper;
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.t;
import e.u.a.u;
import e.u.a.w;
import e.u.a.y;
import e.u.a.z;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects work details, posts them with the saved token, and opens MainFamilyCardActivity once
 * the reply parses.
 */
public class MainWorkCardActivity extends m_2 {

    public EditText professionField, organizationField, locationField, designationField, incomeField, otherDetailsField;

    public String profession, organization, location, designation, income, otherDetails;
    public String token;
    public e_2 progressDialog;

    public String logTag = MainWorkCardActivity.class.getSimpleName();
    public PreferenceStore sessionManager;

    /**
     * Parameter order puts income before location, unlike the form; the click handler passes them
     * in this same order.
     */
    public void submitWorkDetails(final String profession, final String organization, final String income, final String location, final String designation, final String otherDetails) {

        String postUrl = ApiHelper.a(progressDialog, "https://portal.app-backend.example/API/V2/", "userWorkDetails");

        t requestBuilder = ApiHelper.a();

        requestBuilder.a(t.f);
        requestBuilder.a("profession", profession);
        requestBuilder.a("organization", organization);
        requestBuilder.a("income", income);
        requestBuilder.a("location", location);
        y formBody = ApiHelper.a(requestBuilder, "designation", designation, "others", otherDetails);
        u client = ApiHelper.a(formBody, ApiHelper.a("dev the partner json body have is"), logTag);

        w.b_2 requestBuilder1 = ApiHelper.b(postUrl);
        requestBuilder1.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        // The session token goes in its own Token header. It is read once in onCreate, so a token
        // saved later is not seen here.
        requestBuilder1.c.d("Token", token);
        requestBuilder1.c.d("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder1.a("POST", formBody);
        w request = requestBuilder1.a();
        new e.u.a.e_2(client, request).a(new f_2() {
            @Override
            public void a(w httpRequest, IOException e) {
                // Both outcomes call progressDialog.a() first, so failure and success leave the
                // indicator in the same state.
                progressDialog.a();
                ApiHelper.a("dev the error we get in json is", e, logTag);
            }

            @Override
            public void a(z httpResponse) throws IOException {
                progressDialog.a();
                handleWorkDetailsResponse(httpResponse.g.s());
            }
        }, false);
    }

    /**
     * Navigation happens for any JSON object that has a "message" key, whatever its value.
     * Unparseable text or a missing key only logs, and the user stays on this screen.
     */
    public void handleWorkDetailsResponse(String string) {
        ApiHelper.c("dev the response we get in register json is", string, logTag);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("message");
            // runOnUiThread lets startActivity work whichever thread delivers the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent my100Intent = new Intent(MainWorkCardActivity.this,
                            MainFamilyCardActivity.class);
                    startActivity(my100Intent);
                }
            });

        } catch (JSONException e) {
            ApiHelper.a("dev the error json in register is", e, logTag);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_work_card);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from Lollipop, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(a_2.a(this, R.color.colorWhiteGrey));
        }

        sessionManager = new PreferenceStore(this);
        token = sessionManager.getValue("token");

        // Only presence is logged, so the token value never reaches the log.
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
        progressDialog = new e_2(MainWorkCardActivity.this);
        progressDialog.a(e_2.c_2.SPIN_INDETERMINATE);
        progressDialog.a.b(imageView);
        progressDialog.c = getResources().getColor(R.color.colorWhite);
        progressDialog.c = getResources().getColor(R.color.colorWhite);
        progressDialog.a.setCancelable(true);
        progressDialog.a.setOnCancelListener(null);
        progressDialog.f = 2;
        progressDialog.b = 0.5f;
        progressDialog.c();
        progressDialog.a();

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

                // Fields are checked top to bottom, and only the first failing one gets focus and
                // an error. Other details is never checked and is sent as entered.
                if (ApiHelper.a(professionField, "")) {
                    professionField.requestFocus();
                    professionField.setError("Please Insert Valid Profession");
                } else if (ApiHelper.a(organizationField, "")) {
                    organizationField.requestFocus();
                    organizationField.setError("Please Insert Valid Organization");
                } else if (ApiHelper.a(locationField, "")) {
                    locationField.requestFocus();
                    locationField.setError("Please Insert Valid Job Location");
                }
                else if (ApiHelper.a(designationField, "")) {
                    designationField.requestFocus();
                    designationField.setError("Please Insert Valid Designation");
                }
                else if (ApiHelper.a(incomeField, "")) {
                    incomeField.requestFocus();
                    incomeField.setError("Please Insert Valid Income");
                }
                else {
                    // Values are copied only after every check passes, so a failed attempt leaves
                    // the previously stored values untouched.
                    profession = professionField.getText().toString();
                    organization = organizationField.getText().toString();
                    location = locationField.getText().toString();
                    designation = designationField.getText().toString();
                    income = incomeField.getText().toString();
                    otherDetails = otherDetailsField.getText().toString();
                    submitWorkDetails(profession,organization,income,location,designation,otherDetails);
                }
            }
        });
    }


}
