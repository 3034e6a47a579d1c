package com.lorneto.Activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorneto.R;

import app.prefs.PreferenceStore;
import app.support.util.api.ApiHelper;

import e.l.b.r.b_2;
import e.l.b.r.c_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.t;
import e.u.a.u;
import e.u.a.w;
import e.u.a.y;
import e.u.a.z;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the first and last name. The fields start from the stored values. After the
 * server accepts the change, the stored names and the userName node are updated and the screen
 * closes.
 */
public class MainUpdateUserInfoActivity extends AppCompatActivity {

    public android.widget.Button nextButton;
    public String logTag = "MainUpdateUserInfoActivity";
    public e_2 progressDialog;
    public PreferenceStore sessionManager;
    public EditText firstNameField,lastNameField;
    public ImageView closeImage;
    public String token;
    public String firstName;
    public String lastName;

    public void setupTransitions() {
        if (android.os.Build.VERSION.SDK_INT > 20) {

            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Looks up userMasterTable/<userID> and writes userName there only when the snapshot callback
     * reports that the node exists (dataSnapshot.a() true). A missing node or an error writes
     * nothing, so this never creates a user entry.
     */
    public void updateFirebaseUsername(final String userID, final String newUserName) {
        j_2 firebaseDatabase = j_2.c();
        g_2 databaseReference = firebaseDatabase.b();
        g_2 databaseReferenceChild = databaseReference.b("userMasterTable");
        g_2 databaseReferenceChild2ndlvl = databaseReferenceChild.b(userID);

        databaseReferenceChild2ndlvl.a(new r() {
            @Override
            public void a(b_2 dataSnapshot) {
                if (dataSnapshot.a()) {
                    Log.d(logTag, "alex the firebase username already exist "+userID);

                    j_2 firebaseDatabasenew = j_2.c();
                    g_2 databaseReferencenew = firebaseDatabasenew.a("userMasterTable");
                    g_2 databaseReferenceChild2ndlvlnew = databaseReferencenew.b(userID);
                    HashMap<String, Object> user = new HashMap<>();
                    user.put("userName", newUserName);
                    // The map holds only userName, which is the lowercased first name passed from
                    // handleResponse: "Anna" is written as "anna". The last name is not written
                    // here.
                    databaseReferenceChild2ndlvlnew.a(user);
                }
            }

            // Errors are dropped, with no log and no retry.
            @Override
            public void a(c_2 databaseError) {

            }
        });

    }

    /**
     * Posts firstname and lastname as a form to the updateEmailMobile endpoint, with the stored
     * session token in the Token header.
     */
    public void updateName(String first_name, String last_name) {


        t formBody = ApiHelper.newFormBuilder();
        formBody.a(t.f);
        y requestBody = ApiHelper.buildFormBody(formBody, "firstname", first_name, "lastname", last_name);
        u client = new u();
        w.b_2 requestBuilder = ApiHelper.newRequestBuilder(ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/","updateEmailMobile"));
        requestBuilder.c.d("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.c.d("Token", token);
        requestBuilder.a("POST", requestBody);
        w request = requestBuilder.a();
        e.u.a.e_2 call = new e.u.a.e_2(client, request);
        // Both callbacks make the same progressDialog.a() call. A transport failure is only
        // logged, with no message to the user.
        call.a(new f_2() {
            @Override
            public void a(w request, IOException e) {

                progressDialog.a();
                ApiHelper.logException("alex the error we get in json is", e, logTag);

            }

            @Override
            public void a(z response) throws IOException {
                progressDialog.a();
                handleResponse(response.g.s());
            }

        }, false);
    }


    public void handleResponse(final String response) {

        Log.d(logTag, "alex the json response we get in json is" + response);
        // runOnUiThread moves the preference writes, the Toast and finish() onto the main thread,
        // whichever thread delivers the body.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    JSONObject responseObj = new JSONObject(response);
                    // getString throws on a missing key. The catch only logs, so nothing is saved
                    // and the screen stays open.
                    String success = responseObj.getString("success");
                    String message = responseObj.getString("message");
                    if (success.equals("1")) {

                        // These save the firstName and lastName fields, not values from the reply,
                        // so the fields must still hold what updateName sent. They were trimmed
                        // just before the request: typing " Anna " stores "Anna".
                        sessionManager.saveValue("first_name", firstName);
                        sessionManager.saveValue("last_name", lastName);

                        // The userFirebaseID preference names the node to update. The write
                        // happens only if that node already exists.
                        String userFirebaseID = sessionManager.getValue("userFirebaseID");
                        updateFirebaseUsername(userFirebaseID, firstName.toLowerCase());
                        Toast.makeText(MainUpdateUserInfoActivity.this, message, Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else {

                        Toast.makeText(MainUpdateUserInfoActivity.this, message, Toast.LENGTH_LONG).show();

                    }
                }
                catch (JSONException e) {

                    ApiHelper.logException("alex the errror in json response id", e, logTag);
                }

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.activity_main_update_user_info);

        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
        }
        nextButton = findViewById(R.id.btnNext);
        closeImage = findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        sessionManager = new PreferenceStore(this);

        token = sessionManager.getValue("token");

        Log.d(logTag, "alex the access token have is <redacted>");

        // These seed the fields below and are replaced by the typed values when the button is
        // pressed.
        firstName = sessionManager.getValue("first_name");
        lastName = sessionManager.getValue("last_name");
        sessionManager.getValue("is_social_login");
        Log.d(logTag, "alex the access strFirstName have is " + firstName);
        Point localPoint = new Point();
        WindowManager localWindowManager = getWindowManager();
        localWindowManager.getDefaultDisplay().getSize(localPoint);
        int i = localPoint.x;
        int j = localPoint.y;
        ImageView localImageView = new ImageView(MainUpdateUserInfoActivity.this);
        localImageView.setBackgroundResource(R.mipmap.ic_launcher);
        progressDialog = new e_2(MainUpdateUserInfoActivity.this);
        progressDialog.a(e_2.c_2.SPIN_INDETERMINATE);
        progressDialog.a.b(localImageView);
        progressDialog.c = getResources().getColor(R.color.colorWhite);
        progressDialog.c = getResources().getColor(R.color.colorWhite);
        progressDialog.a.setCancelable(true);
        progressDialog.a.setOnCancelListener(null);
        progressDialog.f = 2;
        progressDialog.b = 0.5F;
        progressDialog.c();
        progressDialog.a();
        sessionManager = new PreferenceStore(MainUpdateUserInfoActivity.this);
        firstNameField = findViewById(R.id.editTextFirstName);
        firstNameField.setText(firstName);
        lastNameField = findViewById(R.id.editTextLastName);
 lastNameField.setText(lastName);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApiHelper.isNumberNull(firstNameField, "")) {

                    firstNameField.requestFocus();
                    firstNameField.setError("Please insert valid first name");
                } else if (ApiHelper.isNumberNull(lastNameField, "")) {

                    lastNameField.requestFocus();
                    lastNameField.setError("Please insert valid last name");
                } else   {

                    // The raw text is read here. Trimming waits until both names pass the
                    // word-character check.
                    firstName = firstNameField.getText().toString();
                    lastName = lastNameField.getText().toString();
                    Log.d(logTag, ApiHelper.newStringBuilder("alex the strFirstName boolean before is have is ").append(firstName).toString());
                    Log.d(logTag, ApiHelper.newStringBuilder("alex the strFirstName boolean middle is have is ").append(firstName.trim()).toString());
                    Log.d(logTag, ApiHelper.newStringBuilder("alex the strFirstName boolean after  is have is ").append(firstName).toString());
                    // Names must contain at least one word character
                    if(firstName.matches(".*\\w.*")) {
                        // Here \w matches only ASCII letters, digits and underscore. A name made
                        // only of other letters, such as "Йо", is rejected, and so are "  " and
                        // "-".
                        if(lastName.matches(".*\\w.*")) {
                            // The trimmed values are what get sent and, on success, stored.
                            firstName = firstName.trim();
                            lastName = lastName.trim();
                            updateName(firstName, lastName);

                        }
                        else {
                            lastNameField.requestFocus();
                            lastNameField.setError("Please insert valid last name");
                        }
                    }
                    else {
                        firstNameField.requestFocus();
                        firstNameField.setError("Please insert valid first name");
                    }


                }


            }
        });
    }


}
