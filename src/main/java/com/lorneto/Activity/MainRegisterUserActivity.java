/*
 * Loads the signed-in user's about-you fields from getProfile into the form when the screen opens,
 * and on Next posts every field back to userBasicDetails as one multipart form. Both requests go
 * through callApi, which shows the shared loader; each callback dismisses it, and the reply is
 * handled on the UI thread. The spinners and check boxes are kept in arrays whose order matches
 * CHOICE_KEYS and HIDE_KEYS, so loading and saving pair them by index. The token read at start
 * goes with every request.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorneto.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceStore;
import common.util.ApiHelper;

/**
 * "About you": onboarding step 4 and Edit Profile's about section. It shows the profile's birth date, gender, looking
 * for, home town, height, build, drink, smoke, smoke up, marital status and want children (the choices go out as
 * their codes, "1" for the first) and the "pefer_*" flags ("0" shown on the profile, "1" hidden), saves them with
 * userBasicDetails, and goes on to the prompts, or back to Edit Profile.
 */
public class MainRegisterUserActivity extends AppCompatActivity {

    /**
     * Index i names the field for choices[i] both when loading and when saving, so this order and
     * the spinner array built in onCreate must change together.
     */
    public static final String[] CHOICE_KEYS = {"user_gender", "lookingFor", "build", "drink", "smoke", "smoke_up",
            "marital_status", "wantChild"};
    /**
     * Index i pairs with hideChecks[i]; nine keys for nine check boxes, so a new flag needs an
     * entry in both arrays at the same position.
     */
    public static final String[] HIDE_KEYS = {"pefer_user_birthdate", "pefer_height", "pefer_build", "pefer_drink",
            "pefer_smoke", "pefer_smoke_up", "pefer_marital_status", "pefer_wantChild", "pefer_qualification"};

    public String logTag = "MainRegisterUserActivity";
    /**
     * True only when the caller's activity_name extra names Edit Profile; it decides whether a
     * successful save closes this screen or opens the prompts.
     */
    public boolean fromEditProfile;
    /**
     * Read once in onCreate and sent as the Token header of both requests.
     */
    public String accessToken;
    public KProgressHUD progressDialog;
    public EditText birthDateInput, hometownInput, heightInput;
    public Spinner[] choices;
    public CheckBox[] hideChecks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_register_user);

        // Calling equals on the literal makes a missing extra count as false instead of throwing.
        fromEditProfile = "MainEditProfileActivity".equals(getIntent().getStringExtra("activity_name"));
        accessToken = new PreferenceStore(MainRegisterUserActivity.this).getValue("token");

        ImageView imageView = new ImageView(MainRegisterUserActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        // Built once and reused: callApi shows it for each request and the callbacks dismiss it;
        // being cancellable, the user can also close it while a request is still running.
        progressDialog = new KProgressHUD(MainRegisterUserActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(imageView)
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        birthDateInput = (EditText) findViewById(R.id.editTextBirthDate);
        hometownInput = (EditText) findViewById(R.id.editTextHometown);
        heightInput = (EditText) findViewById(R.id.editTextHeight);
        choices = new Spinner[]{findViewById(R.id.spinnerGender), findViewById(R.id.spinnerLookingFor),
                findViewById(R.id.spinnerBuild), findViewById(R.id.spinnerDrink), findViewById(R.id.spinnerSmoke),
                findViewById(R.id.spinnerSmokeUp), findViewById(R.id.spinnerMaritalStatus), findViewById(R.id.spinnerWantChildren)};
        hideChecks = new CheckBox[]{findViewById(R.id.checkBoxHideBirthDate), findViewById(R.id.checkBoxHideHeight),
                findViewById(R.id.checkBoxHideBuild), findViewById(R.id.checkBoxHideDrink), findViewById(R.id.checkBoxHideSmoke),
                findViewById(R.id.checkBoxHideSmokeUp), findViewById(R.id.checkBoxHideMaritalStatus),
                findViewById(R.id.checkBoxHideWantChildren), findViewById(R.id.checkBoxHideEducation)};

        // Closes without saving anything typed so far.
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDetails();
            }
        });

        // A null body makes this a GET; it runs every time the screen is created, and the form
        // stays at its layout defaults until the reply arrives.
        callApi("getProfile", null, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ApiHelper.dismissAndLogError(progressDialog, "sam the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // OkHttp calls this off the UI thread for any HTTP status, so showProfile posts
                // its view work to the UI thread.
                progressDialog.dismiss();
                showProfile(response.body().string());
            }
        });
    }

    /**
     * Puts the values getProfile holds into the form; a value that is "null" leaves its field as it is.
     */
    public void showProfile(final String responseData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply without a data object, or missing any key read below, throws and
                    // stops filling at that point; fields already set keep their new values.
                    JSONObject data = new JSONObject(responseData).getJSONObject("data");
                    String birthDate = data.getString("user_birthdate");
                    // A JSON null comes back from getString as the text "null", so that text is
                    // what is tested.
                    if (!birthDate.equals("null")) {
                        birthDateInput.setText(birthDate);
                    }
                    if (!data.getString("hometown").equals("null")) {
                        hometownInput.setText(data.getString("hometown"));
                    }
                    if (!data.getString("height").equals("null")) {
                        heightInput.setText(data.getString("height"));
                    }
                    for (int i = 0; i < CHOICE_KEYS.length; i++) {
                        String code = data.getString(CHOICE_KEYS[i]);
                        // Only a single digit from 1 to 9 that fits the spinner's item count is
                        // applied: with five items "3" selects position 2, while "0", "10", "7" or
                        // "null" leave the spinner on its current item.
                        if (code.matches("[1-9]") && Integer.parseInt(code) <= choices[i].getCount()) {
                            choices[i].setSelection(Integer.parseInt(code) - 1);
                        }
                    }
                    for (int i = 0; i < HIDE_KEYS.length; i++) {
                        // Exactly "1" checks the box (hidden); any other value, including "null",
                        // unchecks it.
                        hideChecks[i].setChecked(data.getString(HIDE_KEYS[i]).equals("1"));
                    }
                } catch (JSONException e) {
                    // Only logged; the user sees no message and the form keeps whatever was filled
                    // before the error.
                    ApiHelper.logError("sam the error json in profile is", e, logTag);
                }
            }
        });
    }

    public void saveDetails() {
        MultipartBuilder form = ApiHelper.newFormBuilder().type(MultipartBuilder.FORM);
        // Text fields are trimmed and always sent, so a blank field goes out as an empty value.
        form.addFormDataPart("user_birthdate", birthDateInput.getText().toString().trim());
        form.addFormDataPart("hometown", hometownInput.getText().toString().trim());
        form.addFormDataPart("height", heightInput.getText().toString().trim());
        for (int i = 0; i < CHOICE_KEYS.length; i++) {
            // Position plus one is the code showProfile reads back: position 0 is sent as "1". A
            // spinner the profile never set still sends the code of its current item.
            form.addFormDataPart(CHOICE_KEYS[i], String.valueOf(choices[i].getSelectedItemPosition() + 1));
        }
        for (int i = 0; i < HIDE_KEYS.length; i++) {
            form.addFormDataPart(HIDE_KEYS[i], hideChecks[i].isChecked() ? "1" : "0");
        }
        // The non-null body makes this a POST; the loader stays up until the reply or failure.
        callApi("userBasicDetails", form.build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ApiHelper.dismissAndLogError(progressDialog, "sam the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleSaveResponse(response.body().string());
            }
        });
    }

    /**
     * Success "1" goes on to the prompts (or back to Edit Profile); otherwise the server's message is shown.
     */
    public void handleSaveResponse(final String responseData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(responseData);
                    // The server's message is shown whatever success says, so on failure the user
                    // sees the reason and stays on the form.
                    Toast.makeText(MainRegisterUserActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                    if (json.getString("success").equals("1")) {
                        if (fromEditProfile) {
                            // From Edit Profile, finishing returns to that screen; otherwise the
                            // prompts open and this screen stays beneath them in the back stack.
                            finish();
                        } else {
                            Intent intent = new Intent(MainRegisterUserActivity.this, MainQuoteQuestionListActivity.class);
                            // Names this screen as the caller, the same extra this screen reads in
                            // onCreate to pick its own path.
                            intent.putExtra("activity_name", "MainRegisterUserActivity");
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    ApiHelper.logError("sam the error json in register is", e, logTag);
                }
            }
        });
    }

    /**
     * Shows progressDialog and sends with the stored token; a null body makes the request a GET,
     * any other a POST.
     */
    public void callApi(String endpoint, RequestBody body, Callback callback) {
        ApiHelper.callApi(progressDialog, accessToken, endpoint, body, callback);
    }
}
