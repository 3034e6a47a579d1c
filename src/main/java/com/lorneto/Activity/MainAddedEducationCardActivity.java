/*
 * Loads the user's education details from the server into a form, with a next button that opens
 * the work card screen. onCreate sets the status bar, builds the progress HUD, reads the session
 * token from PreferenceStore, binds five text fields and then calls fetchEducationDetails. That
 * request runs on OkHttp's background thread, and handleEducationResponse parses the reply there,
 * keeping the values in fields before posting the setText calls to the UI thread. The text fields
 * must be bound before the fetch starts, since the posted runnable writes into them.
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

import app.prefs.PreferenceStore;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import common.util.ApiHelper;

// This activity loads the user's education related details into the form
public class MainAddedEducationCardActivity extends AppCompatActivity {

    public KProgressHUD progressDialog;
    public PreferenceStore sessionManager;
    /**
     * Session token read in onCreate and sent as the Token header; it must be set before
     * fetchEducationDetails runs.
     */
    public String  accessToken;
    public EditText ugDegreeEditText,pgDegreeEditText,pgInstituteEditText,collegeEditText,subjectEditText;
    /**
     * Hold the parsed values so the UI-thread runnable can read them after the background parse.
     */
    public String subject,college,ugDegree,pgDegree,pgInstitute;
    public String logTag = "MainAddedEducationCardActivity";

    /**
     * Sends the request built through ApiHelper with the stored token and a form-urlencoded
     * Content-Type; no body is added here. Both callbacks dismiss the HUD, and only a received
     * body goes on to handleEducationResponse, so a network failure leaves the form unchanged.
     */
    public void fetchEducationDetails()
    {
        String url = ApiHelper.buildUrl(progressDialog,"https://portal.sample.example/API/V2/","getUserEducationDetails");
        OkHttpClient httpClient = ApiHelper.newHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded",requestBuilder);

        // this is the init step for making the async member call
        Call call = httpClient.newCall(request);

        call.enqueue(new  Callback() {
            @Override
            public void onFailure(Request request, IOException ioException) {
                progressDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is",ioException,logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                final String strJsonResponse = response.body().string();
                handleEducationResponse(strJsonResponse);
            }
        });
    }

    /**
     * Runs on the OkHttp callback thread, not the UI thread. Each key read from data must be
     * present, including school, ug_institute and others, which are read but not stored; one
     * missing key throws JSONException, which is only logged, and then no field is filled. A
     * success value other than "1" also fills nothing.
     */
    public  void  handleEducationResponse(final String jsonResponse)
    {
        try
        {
            ApiHelper.logDebug("robin the response we get in register json is",jsonResponse,logTag);
            JSONObject jObj = new JSONObject(jsonResponse);
            String strMessage = jObj.getString("success");
            if (strMessage.equals("1"))
            {
                JSONObject jObjData = jObj.getJSONObject("data");
                jObjData.getString("school");
                subject = jObjData.getString("subject");
                college = jObjData.getString("college");
                ugDegree = jObjData.getString("ug_degree");
                jObjData.getString("ug_institute");
                pgDegree = jObjData.getString("pg_degree");
                pgInstitute = jObjData.getString("pg_institute");
                jObjData.getString("others");
                // View updates are posted to the UI thread because EditText may only be changed
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        subjectEditText.setText(subject);
                        collegeEditText.setText(college);
                        ugDegreeEditText.setText(ugDegree);
                        pgDegreeEditText.setText(pgDegree);
                        pgInstituteEditText.setText(pgInstitute);
                    }
                });
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        catch (JSONException jsonException)
        {
            ApiHelper.logError("robin the error json in register is",jsonException,logTag);
        }

    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_added_education_card);

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists from API 21, hence the version check.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhiteGrey));
        }

        // The button only navigates; it does not send the form's contents anywhere.
        Button nextButton = (Button)findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainAddedEducationCardActivity.this,MainWorkCardActivity.class);
                startActivity(intent);
            }
        });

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

        ImageView cusomView = new ImageView(MainAddedEducationCardActivity.this);
        cusomView.setBackgroundResource(R.mipmap.ic_launcher);
        KProgressHUD loader = new KProgressHUD(MainAddedEducationCardActivity.this);
        loader.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loader.setCustomView(cusomView);
        loader.setWindowColor(getResources().getColor(R.color.colorWhite));
        loader.setWindowColor(getResources().getColor(R.color.colorWhite));
        loader.setCancellable(true);
        loader.setAnimationSpeed(2);
        loader.setDimAmount(0.5f);
        loader.show();
        // progressDialog is assigned before the fetch starts, since both callbacks dismiss it.
        progressDialog = loader;
        progressDialog.dismiss();

        sessionManager = new PreferenceStore(this);

        // Read before fetchEducationDetails, which puts it in the Token header; only its presence
        // is logged.
        accessToken = sessionManager.getValue("token");
        Log.d(logTag,"robin the access token have is " + (accessToken == null || accessToken.isEmpty() ? "missing" : "set"));

        subjectEditText = (EditText)findViewById(R.id.editTextSubject);
        collegeEditText = (EditText)findViewById(R.id.editTextCollege);
        ugDegreeEditText = (EditText)findViewById(R.id.searchAutoCompleteUgDegree);
        pgDegreeEditText = (EditText)findViewById(R.id.searchAutoCompletePGDegree);
        pgInstituteEditText = (EditText)findViewById(R.id.searchAutoCompletePGInstitute);
        EditText otherDetailsEditText = (EditText)findViewById(R.id.editTextOtherDetails);
        // Called last, after the fields it fills are bound and progressDialog and accessToken are
        // set.
        fetchEducationDetails();
    }
}
