/*
 * Shows an edit-name form prefilled from the stored first and last names and posts the edited
 * names to the server. onCreate reads token, first_name and last_name from PreferenceStore and
 * wires the next button, which validates both fields, trims them and calls updateName. updateName
 * sends an asynchronous multipart POST, and its callback dismisses the HUD and hands the body to
 * handleResponse. On success, handleResponse writes the names back to PreferenceStore, copies the
 * lowercased first name into the Firebase user record through updateFirebaseUsername, and closes
 * the screen. The firstName and lastName fields are shared by the click handler and
 * handleResponse, so the values saved are the trimmed ones last sent.
 */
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
import common.util.ApiHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUpdateUserInfoActivity extends AppCompatActivity {

    public android.widget.Button nextButton;
    public String logTag = "MainUpdateUserInfoActivity";
    public KProgressHUD progressDialog;
    public PreferenceStore sessionManager;
    public EditText firstNameField,lastNameField;
    public ImageView closeImage;
    /**
     * Read once in onCreate and sent as the Token header by updateName.
     */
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
     * reports that the node exists (dataSnapshot.exists() true). A missing node or an error writes
     * nothing, so this never creates a user entry.
     */
    public void updateFirebaseUsername(final String userID, final String newUserName) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference();
        DatabaseReference databaseReferenceChild = databaseReference.child("userMasterTable");
        DatabaseReference databaseReferenceChild2ndlvl = databaseReferenceChild.child(userID);

        databaseReferenceChild2ndlvl.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.d(logTag, "alex the firebase username already exist "+userID);

                    // A second reference to the same userMasterTable/<userID> path is built.
                    // updateChildren changes only the userName key and leaves the record's other
                    // keys as they are.
                    FirebaseDatabase firebaseDatabasenew = FirebaseDatabase.getInstance();
                    DatabaseReference databaseReferencenew = firebaseDatabasenew.getReference("userMasterTable");
                    DatabaseReference databaseReferenceChild2ndlvlnew = databaseReferencenew.child(userID);
                    HashMap<String, Object> user = new HashMap<>();
                    user.put("userName", newUserName);
                    databaseReferenceChild2ndlvlnew.updateChildren(user);
                }
            }

            // A cancelled read, such as one refused by the database, is ignored: nothing is
            // written or logged.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Sends firstname and lastname as form fields, with the stored token as a header, and returns
     * at once. The click handler passes values it has already trimmed.
     */
    public void updateName(String first_name, String last_name) {


        MultipartBuilder formBody = ApiHelper.newFormBuilder();
        formBody.type(MultipartBuilder.FORM);
        RequestBody requestBody = ApiHelper.buildFormBody(formBody, "firstname", first_name, "lastname", last_name);
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/","updateEmailMobile"));
        requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header("Token", token);
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // Both callbacks make the same progressDialog.dismiss() call. A transport failure is only
        // logged, with no message to the user.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", e, logTag);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // onResponse runs on OkHttp's background thread for any HTTP status. The whole
                // body is read as text and passed on to be parsed on the UI thread.
                handleResponse(response.body().string());
            }

        });
    }


    /**
     * If success is "1", the names are first stored in PreferenceStore, so the next opening of
     * this screen prefills them; Firebase is then updated and the screen closes. Other values only
     * show the message. A body that is not JSON, or lacks success or message, is only logged.
     */
    public void handleResponse(final String response) {

        Log.d(logTag, "alex the json response we get in json is" + response);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    JSONObject responseObj = new JSONObject(response);
                    String success = responseObj.getString("success");
                    String message = responseObj.getString("message");
                    if (success.equals("1")) {

                        sessionManager.putValue("first_name", firstName);
                        sessionManager.putValue("last_name", lastName);

                        // If no Firebase node exists for this stored ID, updateFirebaseUsername
                        // writes nothing. The first name is lowercased before it is written, so
                        // "Jo" is stored as "jo".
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

                    ApiHelper.logError("alex the errror in json response id", e, logTag);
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

        // Read only here. firstName and lastName also prefill the form below, and the click
        // handler later overwrites them.
        token = sessionManager.getValue("token");

        Log.d(logTag, "alex the access token have is <redacted>");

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
        // The HUD shows the launcher icon on a white window, dims the screen behind it by half,
        // and can be cancelled.
        progressDialog = new KProgressHUD(MainUpdateUserInfoActivity.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(localImageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5F);
        progressDialog.show();
        progressDialog.dismiss();
        sessionManager = new PreferenceStore(MainUpdateUserInfoActivity.this);
        firstNameField = findViewById(R.id.editTextFirstName);
        firstNameField.setText(firstName);
        lastNameField = findViewById(R.id.editTextLastName);
 lastNameField.setText(lastName);

        // Rejects an empty field first, then any name with no word character (a letter, digit or
        // underscore). For example, " - " fails, while " Ann " passes and is sent as "Ann".
        // Trimming happens only after validation, so the check sees the raw text.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApiHelper.textEquals(firstNameField, "")) {

                    firstNameField.requestFocus();
                    firstNameField.setError("Please insert valid first name");
                } else if (ApiHelper.textEquals(lastNameField, "")) {

                    lastNameField.requestFocus();
                    lastNameField.setError("Please insert valid last name");
                } else   {

                    // Taken before the word-character check, so a rejected entry still replaces
                    // firstName and lastName in memory. Only the path that sends trims them.
                    firstName = firstNameField.getText().toString();
                    lastName = lastNameField.getText().toString();
                    Log.d(logTag, ApiHelper.newStringBuilder("alex the strFirstName boolean before is have is ").append(firstName).toString());
                    Log.d(logTag, ApiHelper.newStringBuilder("alex the strFirstName boolean middle is have is ").append(firstName.trim()).toString());
                    Log.d(logTag, ApiHelper.newStringBuilder("alex the strFirstName boolean after  is have is ").append(firstName).toString());
                    // Names must contain at least one word character
                    if(firstName.matches(".*\\w.*")) {
                        if(lastName.matches(".*\\w.*")) {
                            firstName = firstName.trim();
                            lastName = lastName.trim();
                            // Called only when both names pass. The trimmed values stay in the
                            // fields that handleResponse later saves.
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
