/*
 * Collects family details, namely a free-text about, the parents' occupations and counts of
 * brothers, sisters and children, and posts them as a form to the userFamily endpoint. The plus
 * and minus views change three int counters, and each change writes the new value into its
 * TextView. The Next click validates only the about input, then reads the counts back from those
 * TextViews and calls submitFamilyDetails. That method builds the multipart form, adds the auth
 * headers and enqueues the call with a FamilyCardCallback holding this activity. handleResponse
 * parses a reply string and, when it holds a message, opens MainInterestCardActivity.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorneto.R;

import common.util.ApiHelper;
import app.listeners.FamilyCardCallback;
import app.prefs.PreferenceStore;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFamilyCardActivity extends AppCompatActivity {
    public KProgressHUD progressDialog;
    public EditText aboutInput;
    public EditText motherOccupationInput;
    public EditText fatherOccupationInput;
    public TextView increaseBrotherButton;
    public TextView decreaseBrotherButton;
    public TextView increaseSisterButton;
    public TextView increaseChildrenButton;
    public TextView decreaseChildrenButton;
    /**
     * The counters start at 0 and change only through the increase and decrease methods. They
     * reach the request only as the text their display methods write.
     */
    public int brotherNumber = 0;
    public int sisterNumber = 0;
    public int childrenNumber = 0;
    /**
     * These are filled in by the Next click. submitFamilyDetails reads about from this field
     * rather than from a parameter.
     */
    public String about,motherOccupation,fatherOccupation,brotherCount,sisterCount,childrenCount,hasChildren;
    public PreferenceStore sessionManager;
    public String accessToken;
    public TextView brotherCountView;
    public TextView sisterCountView;
    public TextView childrenCountView;



    public String tag = "MainFamilyCardActivity";

    /**
     * The next screen opens only when the reply is a JSON object with a "message" string.
     * Otherwise the JSONException is logged and the user stays here.
     */
    public void handleResponse(String result) {
        ApiHelper.logDebug("sam the response we get in register json is", result, tag);
        try {
            JSONObject json = new JSONObject(result);
            final String message = json.getString("message");

            // The navigation is posted to the UI thread so that it works when called from a worker
            // thread, such as OkHttp's callback thread.
            runOnUiThread(new Runnable() {

                public void run() {
                    Intent i = new Intent(MainFamilyCardActivity.this,MainInterestCardActivity.class);
                    startActivity(i);
                }
            });


        }
        catch (JSONException e) {
            ApiHelper.logError("sam the error json in register is", e, tag);
        }
    }


    /**
     * Counts arrive as the text of their TextViews, not as the int fields, and about comes from
     * the field that the Next click sets. The five sibling occupation fields are always sent as
     * "no".
     */
    public void submitFamilyDetails(String motherOccupation, String fatherOccupation, String brotherCount, String sisterCount, String childrenCount) {
        // progressDialog is passed to ApiHelper.buildUrl along with the base address and the
        // endpoint name.
        String url = ApiHelper.buildUrl(progressDialog, "https://api.example/API/V2/", "userFamily");

        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("mother_occupation", motherOccupation);
        builder.addFormDataPart("father_occupation", fatherOccupation);
        builder.addFormDataPart("br_num", brotherCount);
        builder.addFormDataPart("si_num", sisterCount);
        builder.addFormDataPart("children", childrenCount);
        builder.addFormDataPart("about", about);
        builder.addFormDataPart("brother_occupation1", "no");
        builder.addFormDataPart("brother_occupation2", "no");
        builder.addFormDataPart("sister_occupation1", "no");
        // The last two sibling occupation fields are handed to ApiHelper.buildFormBody, and that
        // call returns the finished body.
        RequestBody body = ApiHelper.buildFormBody(builder, "sister_occupation2", "no", "sister_occupation3", "no");

        OkHttpClient httpClient = ApiHelper.logBodyAndCreateClient(body, ApiHelper.newStringBuilder("sam the partner json body have is"), tag);

        Request.Builder post = ApiHelper.newRequestBuilder(url);
        post.header("Authorization", "Bearer YOUR_API_KEY");
        // Carries the session token that onCreate read from PreferenceStore.
        post.header("Token", accessToken);
        post.header("Content-Type", "application/x-www-form-urlencoded");
        post.method("POST", body);

        Request request = post.build();
        Call call = httpClient.newCall(request);
        // The call runs asynchronously. Its outcome goes to a FamilyCardCallback that holds this
        // activity.
        call.enqueue(new FamilyCardCallback(MainFamilyCardActivity.this));
    }

    /**
     * No lower bound is checked. Pressing decrease at 0 gives -1, which is displayed as "-1" and
     * would be submitted as that text.
     */
    public void decreaseBrotherInteger(View view) {
        brotherNumber --;
        displayBrotherNumber(brotherNumber);
    }
    public void decreaseSisterInteger(View view) {
        sisterNumber --;
        displaySisterNumber(sisterNumber);
    }

    public void decreaseChildrenInteger(View view) {
        childrenNumber --;
        displayChildrenNumber(childrenNumber);
    }

    /**
     * The View argument is ignored. Each counter method moves one int by one and redisplays it.
     * Example: two taps on increase from 0 show "2".
     */
    public void increaseBrotherInteger(View view) {
        brotherNumber ++;
        displayBrotherNumber(brotherNumber);
    }
    public void increaseChildrenInteger(View view) {
        childrenNumber ++;
        displayChildrenNumber(childrenNumber);
    }
    public void increaseSisterInteger(View view) {
        sisterNumber++;
        displaySisterNumber(sisterNumber);
    }


    /**
     * This method displays the given quantity value on the screen.
     */
    public final void displayBrotherNumber(int number) {
        TextView quantityTextView = (TextView) findViewById(
                R.id.integer_number);
        quantityTextView.setText("" + number);
    }
    /**
     * Appending to "" makes a String, so setText(CharSequence) is called rather than setText(int),
     * which would treat the number as a string resource id. The view is looked up by id on every
     * call.
     */
    public final void displayChildrenNumber(int number) {
        TextView quantityTextView = (TextView) findViewById(
                R.id.integer_children_number);
        quantityTextView.setText("" + number);
    }
    /**
     * Writes into the same view that sisterCountView holds, so the Next click reads back exactly
     * this text.
     */
    public final void displaySisterNumber(int number) {
        TextView quantityTextView = (TextView) findViewById(
                R.id.integer_sister_number);
        quantityTextView.setText("" + number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_family_card);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor is available only from API 21. The cleared and added flags above let
        // the coloured bar show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorWhiteGrey));
        }

        sessionManager = new PreferenceStore(MainFamilyCardActivity.this);
        accessToken = sessionManager.getValue("token");
        // The log shows only "[hidden]" or "null", never the token value.
        Log.d(tag,  "sam the access token have is " + (accessToken != null ? "[hidden]" : "null"));

        final Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

//dialog view code in java

        int width = size.x;
        int height = size.y;

        ImageView loadingImageView = new ImageView(MainFamilyCardActivity.this);
        loadingImageView.setBackgroundResource(R.mipmap.ic_launcher);

        // The HUD uses the launcher icon on a white window with half dimming and can be cancelled.
        // It is shown and dismissed at once, and the instance is kept in progressDialog for the
        // submit call.
        KProgressHUD dialog = new KProgressHUD(MainFamilyCardActivity.this);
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


        aboutInput = findViewById(R.id.editTextAbout);
        motherOccupationInput = findViewById(R.id.editTextMotherOccupation);
        fatherOccupationInput = findViewById(R.id.editTextFatherOccupation);
        increaseBrotherButton = (TextView) findViewById(R.id.increase);
        decreaseBrotherButton = (TextView) findViewById(R.id.decrease);
        increaseSisterButton = (TextView) findViewById(R.id.increaseSister);
        // The sister decrease view is kept only as a local, because it is needed just to attach
        // its listener below.
        TextView decreaseSisterButton = (TextView) findViewById(R.id.decreaseSister);
        increaseChildrenButton = (TextView) findViewById(R.id.increaseChildren);
        decreaseChildrenButton = (TextView) findViewById(R.id.decreaseChildren);
        // These are the same views the display methods write to. Before any counter tap, the count
        // sent is whatever text the layout gives them.
        brotherCountView = (TextView) findViewById(R.id.integer_number);
        sisterCountView = (TextView) findViewById(R.id.integer_sister_number);
        childrenCountView = (TextView) findViewById(R.id.integer_children_number);

        // Each of the six listeners forwards its click to the matching counter method, one
        // listener per counter and direction.
        increaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseBrotherInteger(v);
            }
        });

        decreaseBrotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseBrotherInteger(v);
            }
        });

        increaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseSisterInteger(v);
            }
        });

        decreaseSisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseSisterInteger(v);
            }
        });

        increaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseChildrenInteger(v);
            }
        });

        decreaseChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseChildrenInteger(v);
            }
        });


        Button nextButton = (Button) findViewById(R.id.btnNext);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only about is required. Empty occupation inputs pass the check and are sent as
                // empty values.
                if (ApiHelper.textEquals(aboutInput, "")) {
                    aboutInput.requestFocus();
                    aboutInput.setError("Please Insert Valid About");
                } else {
                    about = aboutInput.getText().toString();
                    motherOccupation = motherOccupationInput.getText().toString();
                    fatherOccupation = fatherOccupationInput.getText().toString();
                    hasChildren = "yes";
                    // Counts are taken from the TextViews' text, not from the int fields, so the
                    // request carries strings such as "0" or "3".
                    brotherCount = brotherCountView.getText().toString();
                    sisterCount = sisterCountView.getText().toString();
                    childrenCount = childrenCountView.getText().toString();
                    submitFamilyDetails(motherOccupation,fatherOccupation,brotherCount,sisterCount,childrenCount);

                }
            }
        });

    }

}
