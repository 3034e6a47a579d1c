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
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.u;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// This activity loads the user's education related details into the form
public class MainAddedEducationCardActivity extends AppCompatActivity {

    public e_2 progressDialog;
    public PreferenceStore sessionManager;
    public String  accessToken;
    public EditText ugDegreeEditText,pgDegreeEditText,pgInstituteEditText,collegeEditText,subjectEditText;
    public String subject,college,ugDegree,pgDegree,pgInstitute;
    public String logTag = "MainAddedEducationCardActivity";

    /**
     * Loads the stored education details for the user identified by the Token header. accessToken
     * must be set before this is called.
     */
    public void fetchEducationDetails()
    {
        String url = e.c.b.a.a_2.a(progressDialog,"https://portal.sample.example/API/V2/","getUserEducationDetails");
        u httpClient = e.c.b.a.a_2.b();

        w.b_2 requestBuilder = e.c.b.a.a_2.b(url);
        requestBuilder.c.d("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.c.d("Token", accessToken);
        // The request carries both auth headers and a form-encoded Content-Type.
        w request = e.c.b.a.a_2.a(requestBuilder.c,"Content-Type", "application/x-www-form-urlencoded",requestBuilder);

        // this is the init step for making the async member call
        e.u.a.e_2 call = new e.u.a.e_2(httpClient, request);

        call.a(new  f_2() {
            @Override
            public void a(w request, IOException ioException) {
                progressDialog.a();
                e.c.b.a.a_2.a("robin the error we get in json is",ioException,logTag);
            }

            @Override
            public void a(z response) throws IOException {
                progressDialog.a();
                final String strJsonResponse = response.g.s();
                handleEducationResponse(strJsonResponse);
            }
        },false);
    }

    public  void  handleEducationResponse(final String jsonResponse)
    {
        try
        {
            e.c.b.a.a_2.c("robin the response we get in register json is",jsonResponse,logTag);
            JSONObject jObj = new JSONObject(jsonResponse);
            String strMessage = jObj.getString("success");
            // Any value other than "1" leaves the form empty without telling the user.
            if (strMessage.equals("1"))
            {
                // getString throws if any key is missing, including the unused school,
                // ug_institute and others keys. One absent key therefore aborts the load before
                // any field is filled.
                JSONObject jObjData = jObj.getJSONObject("data");
                jObjData.getString("school");
                subject = jObjData.getString("subject");
                college = jObjData.getString("college");
                ugDegree = jObjData.getString("ug_degree");
                jObjData.getString("ug_institute");
                pgDegree = jObjData.getString("pg_degree");
                pgInstitute = jObjData.getString("pg_institute");
                jObjData.getString("others");
                // Values are copied to member fields first, and the views are then set on the main
                // thread.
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
            // Parse errors are only logged. The form stays as it was.
            e.c.b.a.a_2.a("robin the error json in register is",jsonException,logTag);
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
            // setStatusBarColor exists only from API 21.
            window.setStatusBarColor(d.i.f.a_2.a(this, R.color.colorWhiteGrey));
        }

        Button nextButton = (Button)findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next opens the work card whether or not the details loaded. This screen is not
                // finished, so Back returns here.
                Intent intent = new Intent(MainAddedEducationCardActivity.this,MainWorkCardActivity.class);
                startActivity(intent);
            }
        });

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
        e_2 loader = new e_2(MainAddedEducationCardActivity.this);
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

        accessToken = sessionManager.getValue("token");
        Log.d(logTag,"robin the access token have is " + (accessToken == null || accessToken.isEmpty() ? "missing" : "set"));

        subjectEditText = (EditText)findViewById(R.id.editTextSubject);
        collegeEditText = (EditText)findViewById(R.id.editTextCollege);
        EditText otherDetailsEditText = (EditText)findViewById(R.id.editTextOtherDetails);
        // This must come after the token is read and the edit texts are looked up, because the
        // response handler uses both.
        fetchEducationDetails();
    }
}
