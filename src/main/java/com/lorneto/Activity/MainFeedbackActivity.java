/*
 * Lets a user pick a feedback topic from a server-supplied list, type a message, optionally ask to
 * be contacted, and post it. onCreate wires the views and the shared KProgressHUD, then calls
 * loadFeedbackList, whose OkHttp callback hands the raw body to setFeedbackList. The submit button
 * reads the spinner and checkbox and calls submitFeedback, whose callback hands off to
 * setSubmitResponse. Both response handlers parse JSON inside runOnUiThread because OkHttp runs
 * callbacks off the main thread. feedbackNames and feedbackIds are parallel lists offset by one:
 * names start with a prompt at index 0 that has no id, so spinner position p maps to feedbackIds
 * index p-1.
 */
package com.lorneto.Activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFeedbackActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and shared by both requests, which show it before enqueueing and
     * dismiss it in either callback.
     */
    public KProgressHUD progressDialog;
    public PreferenceStore prefs;
    /**
     * Session token read from prefs in onCreate before loadFeedbackList is called, and sent as the
     * Token header on both requests.
     */
    public String token;

    public Spinner feedbackSpinner;
    public ArrayAdapter feedbackAdapter;
    /**
     * Backs feedbackAdapter directly, so setFeedbackList changes this list and then notifies the
     * adapter; once the list loads, index 0 holds the prompt.
     */
    public ArrayList<String> feedbackNames =new ArrayList<>();
    /**
     * Server ids in the same order as feedbackNames but without the prompt, so feedbackIds.get(i)
     * belongs to feedbackNames.get(i + 1).
     */
    public ArrayList<String> feedbackIds =new ArrayList<>();
    public LinearLayout feedbackLayout, contactUsLayout;
    public CheckBox contactCheckBox;
    public EditText feedbackMessageField;
    public Button submitButton;
    public ImageView closeButton;


    public String message = "";
    public String feedbackId="";
    public String tag = "MainFeedbackActivity";
    /**
     * Either "1" or "0". It is written by the checkbox listener and again from isChecked on every
     * submit click, so the submitted value matches the checkbox at click time.
     */
    public String contactFlag="0";


    /**
     * Fetches the feedback topics with a GET, the builder's default since no method is set, and
     * passes the body string to setFeedbackList. On a network failure the dialog closes and only a
     * log line is written, leaving the spinner empty.
     */
    public void loadFeedbackList() {
        // Show the loading dialog while the request runs
        progressDialog.show();
        String strUrl = "https://portal.example/API/V2/" + "getFeedbacklist";

        OkHttpClient httpclient = new OkHttpClient();
        Request httpRequestGetQuestionAnswers = new Request.Builder()
                .url(strUrl)
                .addHeader("Authorization", "Bearer YOUR_API_TOKEN")
                .addHeader("Token", token)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();

        // Make the actual request
        // Creates a new call to the server that can make the http request for us.

        Call httpCallViewMoreAnswers = httpclient.newCall(httpRequestGetQuestionAnswers);

        // Use the call to start the actual http request.
        // Note that the call runs asynchronously.
        // The callback is to handle the response when it comes from the server.
        httpCallViewMoreAnswers.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // When HTTP call fails
                progressDialog.dismiss();
                Log.d(tag, "alex the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // When we get a response from the server
                progressDialog.dismiss();
                // Any HTTP status lands here, not only success codes. The body is read on the
                // callback thread, and setFeedbackList moves the parsing and adapter update onto
                // the UI thread.
                String json = response.body().string();
                setFeedbackList(json);

            }
        });
    }

    /**
     * Posts the three values as multipart form fields, with isContact set by the caller to "1" or
     * "0". The response goes to setSubmitResponse, while a network failure only dismisses the
     * dialog and logs, so the form stays open for another try.
     */
    public void submitFeedback(String feedbackId, String message, String isContact) {
        // Show the loading dialog while the request runs
        progressDialog.show();
        String strUrl = "https://portal.example/API/V2/" + "AddFeedback";
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("feedback_id", feedbackId);
        formBodyBuilder.addFormDataPart("message", message);
        formBodyBuilder.addFormDataPart("isContact", isContact);
        RequestBody formBody = formBodyBuilder.build();

        OkHttpClient httpclient = new OkHttpClient();
        Request httpRequest = new Request.Builder()
                .url(strUrl)
                .addHeader("Authorization", "Bearer YOUR_API_TOKEN")
                .addHeader("Token", token)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .method("POST", formBody)// Sets this request to a POST request and passes the parameters
                .build();                 // Builds the request to be executed


        Call httpCall = httpclient.newCall(httpRequest);
        httpCall.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // When HTTP call fails
                progressDialog.dismiss();
                Log.d(tag, "alex the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // When we get a response from the server
                progressDialog.dismiss();
                String json = response.body().string();
                setSubmitResponse(json);

            }
        });
    }


    /**
     * Expects an object whose "data" array holds entries with "id" and "name". For data
     * [{id:"7",name:"App"},{id:"9",name:"Billing"}], feedbackNames becomes [prompt, App, Billing]
     * and feedbackIds becomes [7, 9]. Entries are appended to whatever the lists already hold, and
     * bad JSON or a missing key goes only to the log.
     */
    public void setFeedbackList(final String json) {
        Log.d(tag, "alex the response we get in setFeedbackList json is" + json);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultJson = new JSONObject(json);
                    JSONArray dataArray = resultJson.getJSONArray("data");

                    // The prompt is added only after the "data" array is found, so until a valid
                    // response arrives the spinner has no items.
                    feedbackNames.add("Select Feedback is About");
                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");


                        feedbackNames.add(name);
                        feedbackIds.add(id);


                    }
                    // Needed because the adapter wraps feedbackNames itself; without the notify
                    // the spinner would not show the new entries.
                    feedbackAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.d(tag, "alex the json error setFeedbackList json is" + e.getMessage());
                }

            }
        });
    }
    /**
     * Success means the string "1" in "success": the server's "message" is toasted and the
     * activity finishes. Any other value shows a fixed toast and keeps the form for a retry. If
     * "success" or "message" is missing, the JSONException is only logged and no toast appears.
     */
    public void setSubmitResponse(final String json) {
        Log.d(tag, "alex the response update answer json is" + json);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultJson = new JSONObject(json);
                    String strSuccess = resultJson.getString("success");
                    String strMessage = resultJson.getString("message");
                    if (strSuccess.equals("1")) {
                        Toast.makeText(MainFeedbackActivity.this,strMessage, Toast.LENGTH_LONG).show();

                        finish();
                    } else {
                        Toast.makeText(MainFeedbackActivity.this,"Something went wrong,Please try again later!!!", Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    Log.d(tag, "alex the json error setUpdateAnswerResponse json is" + e.getMessage());
                }


            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_feedback);

        Point size = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            getWindowManager().getDefaultDisplay().getSize(size);
        }
        int screenWidth = size.x;
        int screenHeight = size.y;

        ImageView stitchImageView = new ImageView(this);
        stitchImageView.setBackgroundResource(R.mipmap.ic_launcher);

        KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(stitchImageView)
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                    .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Assigned to the field before loadFeedbackList runs below, because that method calls
        // show() on the field; the local show and dismiss leave it closed at start.
        this.progressDialog = progressDialog;
        progressDialog.dismiss();

        prefs = new PreferenceStore(this);
        // Read here because loadFeedbackList, called further down, puts it in the Token header.
        token = prefs.getValue("token");
        Log.d(tag, "alex the access token have is " + (token != null ? "[hidden]" : null));
        String strUserId = prefs.getValue("user_id");

        feedbackSpinner=(Spinner)findViewById(R.id.spinnerFeedback);
        // Initializing an ArrayAdapter for spinner
        feedbackAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, feedbackNames);
        // Specify dropdown layout style - simple list view with 1 item per line
        feedbackAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        feedbackSpinner.setAdapter(feedbackAdapter);
        feedbackMessageField=(EditText) findViewById(R.id.editTextFeedbackMessage);
        feedbackLayout=(LinearLayout) findViewById(R.id.linearLayoutFeedback);
        contactCheckBox=(CheckBox) findViewById(R.id.checkBoxContact);
        contactUsLayout=(LinearLayout) findViewById(R.id.linearLayoutContactUs);


        feedbackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the prompt, so the message and contact sections stay hidden until
                // a real topic is chosen.
                if (position==0){
                    feedbackLayout.setVisibility(View.GONE);
                    contactUsLayout.setVisibility(View.GONE);


                }else {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    contactUsLayout.setVisibility(View.VISIBLE);



                }

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Runs after the adapter is attached and the dialog field is set, since the request and
        // its response handler use both.
        loadFeedbackList();

        closeButton=(ImageView) findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        submitButton=(Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns -1 while the spinner has no items, before the list loads, and 0 for the
                // prompt; both fail the check below and show the snack.
                int selectedPosition = feedbackSpinner.getSelectedItemPosition();

                if (selectedPosition>0) {

                    // Shifts past the prompt: position 3 reads feedbackIds.get(2), the id paired
                    // with feedbackNames.get(3).
                    feedbackId=feedbackIds.get(selectedPosition-1);
                    if (contactCheckBox.isChecked()){
                        contactFlag="1";
                    }else {
                        contactFlag="0";
                    }



                    Log.d(tag, "alex the selected id " + feedbackId);
                    Log.d(tag, "alex the selected arrayListFeedback " + feedbackNames.get(selectedPosition));
                    Log.d(tag, "alex the strIsContact id " + contactFlag);

                    // The message is sent as typed, including an empty string; only the topic is
                    // validated.
                    message=feedbackMessageField.getText().toString();
                    submitFeedback(feedbackId,message,contactFlag);
                }else {
                    AppUtils.showErrorSnack("Please Select the feedback you want to submit", submitButton);
                }



            }
        });


        // Keeps contactFlag in step with the checkbox between clicks, although the submit handler
        // re-reads isChecked anyway.
        contactCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    contactFlag="1";
                }else {
                  contactFlag="0";
                }

            }
        });



    }



}
