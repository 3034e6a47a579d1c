/*
 * Shows a list of quotes the user can pick from, tracks which ones are picked, and opens the
 * answer screen once exactly three are chosen. Loading takes two chained requests. The user's
 * saved answers come first, and their answer texts, answer IDs and question IDs fill three
 * numbered slots. Only then are the quotes fetched, so each list item is built with the slots
 * already known. Picks arrive as local broadcasts from the list's rows, each change re-checks
 * whether Next is enabled, and the answer screen's result sets flags that onResume reads to
 * rebuild the list; skipping posts a removal request and then opens the match profile screen.
 */
package com.lorneto.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import app.model.QuestionItem;
import app.interest.BeginningQuestionAdapter;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import common.util.ApiHelper;

/**
 * State lives in public fields shared by the button handlers, the broadcast receiver and the
 * network callbacks. The three numbered groups of answer, answer ID and question ID describe saved
 * answers one to three, in the order the server lists them.
 */
public class MainQuoteQuestionListActivity extends AppCompatActivity {

    /**
     * Filled by parseBeginningQuestions and shown by the adapter. Parsing only appends, so
     * onResume clears it before reloading.
     */
    public List<QuestionItem> questionList = new ArrayList<>();
    public String tag = "MainQuoteQuestionListActivity";
    public PreferenceStore prefs;
    public RecyclerView recyclerView;
    public KProgressHUD progressDialog;
    /**
     * Read once in onCreate from the preference store. Every request sends the token as a header
     * and the user ID as a form field.
     */
    public String token, userId;


    /**
     * Slot N holds the Nth saved answer's ID and text. An empty string means the slot is unused,
     * and setUserAnswerResponse resets all of them before it parses.
     */
    public String answerId1 = "", answerId2 = "", answerId3 = "";
    public String answer1 = "", answer2 = "", answer3 = "";
    /**
     * Question IDs for slots one to three. Besides saved answers, the receiver fills an empty slot
     * when a pick brings the selection to that length.
     */
    public String alreadyQuestionId1 = "", alreadyQuestionId2 = "", alreadyQuestionId3 = "";
    public BeginningQuestionAdapter adapter;
    public Button nextButton;
    /**
     * Picked question IDs in pick order, with no duplicates. Next works only when it holds exactly
     * three, and those are joined with commas for the answer screen.
     */
    public ArrayList<String> selectedQuestionIds = new ArrayList<>();
    /**
     * Handed to loadUserAnswers as its flag. When true, saved answers also count as picks and fill
     * the question slots; when false, only their IDs and texts are kept.
     */
    public boolean fromRegister = false;
    public TextView skipView;
    public ImageView closeView;
    /**
     * A string flag that becomes "1" once a load returns at least one saved answer or the answer
     * screen reports it. onResume reloads only in that case.
     */
    public String alreadyTestTaken ="0";
    /**
     * Raw value returned by the answer screen; "2" forces fromRegister to true.
     */
    public String isBackPress = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quote_question_list);

        // Drawing system bar backgrounds must be on and translucency off for setStatusBarColor to
        // take effect, and that call exists only from API 21.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhiteGrey));
        }

        // Rows report picks through this local broadcast. The receiver is removed in onDestroy, so
        // the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(questionReceiver, new IntentFilter("invitation_list_broadcast"));


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Log.d(tag, "sam we get main plash extras response is  " + bundle.toString());

            // Only this exact caller name turns fromRegister on; a missing extra or any other
            // value leaves it false.
            if (bundle.containsKey("activity_name")) {
                if (bundle.getString("activity_name") != null) {
                    if (Objects.equals(bundle.getString("activity_name"), "MainRegisterUserActivity")) {
                        fromRegister = true;
                    }
                }
            }
        }

        prefs = new PreferenceStore(this);
        token = prefs.getValue("token");
        userId = prefs.getValue("user_id");

        Log.d(tag, "sam the access token have is " + (TextUtils.isEmpty(token) ? "empty" : "set"));

        Point point = new Point();
        int mDeviceWidth, mDeviceHeight;
        int sdkInt = Build.VERSION.SDK_INT;
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getSize(point);
        mDeviceWidth = point.x;
        mDeviceHeight = point.y;

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);



        // The HUD uses the app icon as its custom view. Each network callback below dismisses it
        // on both response and failure.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        progressDialog.dismiss();

        recyclerView = (RecyclerView) findViewById(R.id.recylerViewBeginningQuestion);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same list object that the parser appends to, so
        // notifyDataSetChanged is enough to show new items as long as the list object is not
        // replaced.
        adapter = new BeginningQuestionAdapter(questionList, this);
        recyclerView.setAdapter(adapter);

        // Starts the two-request load and returns at once; the answers are applied later on the UI
        // thread.
        loadUserAnswers(fromRegister);
        skipView = (TextView)findViewById(R.id.textViewSkip);
        closeView= (ImageView)findViewById(R.id.imageViewClose);

        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: picks 4, 9 and then 12 become "4,9,12", keeping pick order.
                String strArrayOfQuestionID = TextUtils.join(",", selectedQuestionIds);

                // Checked again here even though the button is made unclickable, so a click never
                // opens the answer screen with any count other than three.
                if (selectedQuestionIds.size() == 3) {
                    Intent i = new Intent(MainQuoteQuestionListActivity.this, MainQuoteAnswerActivity.class);
                    // Along with the picks, the three saved slots go across so the answer screen
                    // can pair existing answers with their questions. Empty strings mean there is
                    // no saved answer for that slot.
                    i.putExtra("question_id", strArrayOfQuestionID);
                    i.putExtra("already_test_taken", alreadyTestTaken);
                    i.putExtra("answer", answer1);
                    i.putExtra("answer2", answer2);
                    i.putExtra("answer3", answer3);
                    i.putExtra("already_question_id1", alreadyQuestionId1);
                    i.putExtra("already_question_id2", alreadyQuestionId2);
                    i.putExtra("already_question_id3", alreadyQuestionId3);
                    i.putExtra("answerid1", answerId1);
                    i.putExtra("answerid2", answerId2);
                    i.putExtra("answerid3", answerId3);


                    Log.d(tag, "sam the question strAlreadyQuestionID1 we have is  "+alreadyQuestionId1);
                    Log.d(tag, "sam the question strAlreadyQuestionID2 we have is  "+alreadyQuestionId2);
                    Log.d(tag, "sam the question strAlreadyQuestionID3 we have is  "+alreadyQuestionId3);
                    Log.d(tag, "sam the question strAnswerID1 we have is  "+answerId1);
                    Log.d(tag, "sam the question strAnswerID2 we have is  "+answerId2);
                    Log.d(tag, "sam the question strAnswerID3 we have is  "+answerId3);
                    // Cleared before leaving. onActivityResult sets it again from the result
                    // before onResume reloads.
                    fromRegister = false;


                    Log.d(tag, "sam the question strArrayOfQuestionID we have is  "+strArrayOfQuestionID);

                    // Request code 1 is the only one that onActivityResult handles.
                    startActivityForResult(i, 1);
                } else {
                    AppUtils.showInfoSnack("Please select any 3 quotes that define's you",recyclerView);
                }
            }
        });


        // Setting a click listener makes an Android view clickable, so this call must come after
        // it for the button to start disabled.
        nextButton.setClickable(false);


        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip bypasses the selection and goes through the confirmation dialog instead.
                showCongratsDialog();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The answers are applied in a task posted to this same UI thread, which cannot run before
        // onCreate returns. At this point the selection is still empty, so the grey state is what
        // gets set.
        if(selectedQuestionIds.size() ==3 ){
            nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_submit_button));
            nextButton.setClickable(true);

        }else{
            nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_left_grey_button));

            nextButton.setClickable(false);

        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver no longer gets broadcasts once
        // the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(questionReceiver);
        super.onDestroy();
    }

    /**
     * Each broadcast names one question and a status. Status "0" adds the ID if it is absent; any
     * other status removes it.
     */
    public BroadcastReceiver questionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String q_id = intent.getStringExtra("question_id");
            String q_status = intent.getStringExtra("question_status");
            // Changes are accepted only while fewer than four IDs are held.
            if (selectedQuestionIds.size() < 4) {
                if (q_status.equals("0")) {

                    if(!selectedQuestionIds.contains(q_id)) {
                        selectedQuestionIds.add(q_id);
                        // The slot comes from the list size after the add, and only an empty slot
                        // takes the ID. A slot holding a saved answer's question keeps it, as the
                        // answer screen fills each card from the slot that names its question.
                        if (selectedQuestionIds.size() == 1 && alreadyQuestionId1.equals("")) {
                            alreadyQuestionId1 = q_id;
                        } else if (selectedQuestionIds.size() == 2 && alreadyQuestionId2.equals("")) {
                            alreadyQuestionId2 = q_id;
                        } else  if (selectedQuestionIds.size() == 3 && alreadyQuestionId3.equals("")) {
                            alreadyQuestionId3 = q_id;
                        }
                    }

                } else {
                    // A removal takes the ID out of the list only. The alreadyQuestionId fields
                    // keep their values until the answers are reloaded.
                    selectedQuestionIds.remove(q_id);
                }

            }

            Log.d(tag, "sam the question list we have is  " +selectedQuestionIds.toString());
            // Same rule as in onCreate: the submit drawable and clickability are used only at
            // exactly three picks, and the grey drawable otherwise.
            if(selectedQuestionIds.size() ==3 ){
                nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_submit_button));
                nextButton.setClickable(true);

            }else{
                nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_left_grey_button));

                nextButton.setClickable(false);

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only after answers exist. The list is cleared first because parsing appends;
        // the new adapter is set now and is filled when both requests finish.
        if(alreadyTestTaken.equals("1")) {
            questionList.clear();
            loadUserAnswers(fromRegister);
            Log.d(tag, "sam the questionModelArrayList strAlreadyQuestionID1 on resume : " + alreadyQuestionId1);
            Log.d(tag, "sam the questionModelArrayList on resume : " + questionList.size());

            adapter = new BeginningQuestionAdapter(questionList, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Re-checked because a result may have changed the selection. When a reload runs,
        // setUserAnswerResponse updates the button again for each saved answer it parses.
        if(selectedQuestionIds.size() ==3 ){
            nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_submit_button));
            nextButton.setClickable(true);

        }else{
            nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_left_grey_button));
            nextButton.setClickable(false);

        }

    }


    /**
     * Posts the user ID to the removal endpoint. Any HTTP response, whatever its status, leads to
     * openMatchProfile, while a network failure only logs and leaves the user on this screen.
     */
    public void removeQuoteUser() {

        // PARAMS
        // user id

        String url = ApiHelper.buildUrl(progressDialog, "https://service.example/API/V2/", "RemoveQuoteUser");
        MultipartBuilder bodyBuilder = ApiHelper.newFormBuilder();
        bodyBuilder.type(MultipartBuilder.FORM);
        bodyBuilder.addFormDataPart("user_id", userId);



        RequestBody requestBody = bodyBuilder.build();
        OkHttpClient client = new OkHttpClient();


        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        // Same headers as the other calls: a fixed bearer value, the stored session token and a
        // form content type.
        String authorization = "Bearer API_KEY_PLACEHOLDER";
        requestBuilder.header("Authorization", authorization);
        requestBuilder.header("Token", token);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                progressDialog.dismiss();
                Log.d(tag, "sam the error we get in json is" + e);

            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                String jsonResult = httpResponse.body().string();

                openMatchProfile(jsonResult);
            }
        });
    }

    /**
     * Second request of the load chain, called only from setUserAnswerResponse after the slots are
     * set. Unlike the other two calls, it builds no form body.
     */
    public void loadBeginningQuestions() {

        String url = ApiHelper.buildUrl("https://service.example/API/V2/", "beginningQuestions");

        OkHttpClient client = ApiHelper.newHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        String authorization = "Bearer API_KEY_PLACEHOLDER";
        requestBuilder.header("Authorization", authorization);
        requestBuilder.header("Token", token);


        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                progressDialog.dismiss();
                Log.d(tag, "sam the error we get in json is" + e);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                // On any HTTP response, whatever its status, the body goes to the parser. A
                // network failure only logs, so the list keeps whatever it already held.
                progressDialog.dismiss();

                String jsonResult = httpResponse.body().string();

                // Parsing runs on the callback thread; only the adapter refresh is posted to the
                // UI thread.
                parseBeginningQuestions(jsonResult);
            }
        });
    }

    /**
     * The transparent background lets the layout's own shape show, and the width matches the
     * screen. The dialog's OK text starts the removal request.
     */
    public void showCongratsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_congrats_profile);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      

        TextView dialogDescription = (TextView) dialog.findViewById(R.id.textViewDialogContent);
        TextView dialogCancel = (TextView) dialog.findViewById(R.id.textViewDialogOk);


        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeQuoteUser();
            }
        });
        dialog.show();

    }

    /**
     * Appends one QuestionItem for each entry in data, with the question's ID, name and status
     * plus the three slot IDs as they stand now. If a key is missing or the JSON is malformed, the
     * error is logged and items added before it stay in the list, but the adapter is not refreshed
     * and the HUD is not dismissed here.
     */
    public void parseBeginningQuestions(String jsonResult) {
        Log.d(tag, "sam the response we get in beginning question json is" + jsonResult);
        String strAlreadyQuestionID, strAlreadyQuestionName, strQuestionStatus;


        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray jsonArrayData = jsonObject.getJSONArray("data");

            {

                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject dataObject = jsonArrayData.getJSONObject(i);

                    strAlreadyQuestionID = dataObject.getString("question_id");
                    strAlreadyQuestionName = dataObject.getString("question_name");
                    strQuestionStatus = dataObject.getString("question_status");

                    Log.d(tag, "sam the adapter before strAlreadyQuestionID1 : " + alreadyQuestionId1);
                    Log.d(tag, "sam the adapter before strAlreadyQuestionID2 : " + alreadyQuestionId2);
                    Log.d(tag, "sam the adapter before strAlreadyQuestionID3 : " + alreadyQuestionId3);
                    // The slot IDs are read at parse time, so they reflect setUserAnswerResponse's
                    // work, which finished before this request was sent.
                    QuestionItem questionModel = new QuestionItem(strQuestionStatus, strAlreadyQuestionName,
                            strAlreadyQuestionID, alreadyQuestionId1, alreadyQuestionId2, alreadyQuestionId3);
                    questionList.add(questionModel);

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                });
            }


        } catch (JSONException e) {

            Log.d(tag, "sam the error json in register is" + e);
        }


    }

    /**
     * The response body is only logged. The caller name goes under activity_name, the same key
     * that onCreate here reads from its own caller.
     */
    public void openMatchProfile(String jsonResult) {
        Log.d(tag, "sam the remove user we get in json is" + jsonResult);
        Intent intent = new Intent(this, MainMatchProfileViewAsActivity.class);
        intent.putExtra("activity_name","MainQuoteQuestionListActivity");
        startActivity(intent);
    }

    /**
     * Only results for request 1 that carry RESULT_OK and an isBackPress extra change state.
     * Example: isBackPress "1" with isAlreadyTestTaken "1" sets fromRegister true, "1" with "0"
     * sets it false, and "2" sets it true whatever the other value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getStringExtra("isBackPress") != null) {
                    isBackPress = data.getStringExtra("isBackPress");
                    alreadyTestTaken = data.getStringExtra("isAlreadyTestTaken");
                    Log.d(tag, "sam the onBackpress result we have is " + isBackPress);
                    Log.d(tag, "sam the onBackpress result isAlreadyTestTaken we have is " + alreadyTestTaken);
                    if(isBackPress.equals("2")){
                        fromRegister =true;
                    }else {
                        if (alreadyTestTaken.equals("1")) {
                            fromRegister = true;
                        } else {
                            fromRegister = false;

                        }
                    }
                    // The system calls onResume right after this, and it rebuilds the list and
                    // button state with the new flags.

                }
            }
        }
    }

    /**
     * Runs on the UI thread because it touches the button. It wipes the selection and all nine
     * slot fields, then walks data so that entries 0 to 2 fill slots one to three. With
     * alreadyQuestionSelected true, the question IDs also fill the slots and join the selection;
     * otherwise only answer IDs and texts are kept and the selection stays empty. Either way, it
     * then requests the question list.
     */
    public void setUserAnswerResponse(final String jsonResult, final boolean alreadyQuestionSelected) {
        Log.d(tag, "sam the response we get in setUserAnswerResponse is" + jsonResult);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            try {

                // Reset first so that a reload after the answer screen starts from the server's
                // answers rather than from earlier picks.
                selectedQuestionIds.clear();

                answerId1 = "";
                answerId2 = "";
                answerId3 = "";

                alreadyQuestionId1 = "";
                alreadyQuestionId2 = "";
                alreadyQuestionId3 = "";

                answer1 = "";
                answer2 = "";
                answer3 = "";
                String strQuestionID, strAnswerID, strAnswer;

                JSONObject jsonObject = new JSONObject(jsonResult);
                JSONArray jsonArrayData;
                String success = jsonObject.getString("success");
                // Any other success value skips the answers but still loads the questions. A
                // missing success key throws, and then no questions are requested.
                if (success.equals("1")) {
                    jsonArrayData = jsonObject.getJSONArray("data");
                    {

                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            JSONObject dataObject = jsonArrayData.getJSONObject(i);
                            strQuestionID = dataObject.getString("question_id");
                            strAnswerID = dataObject.getString("id");
                            strAnswer = dataObject.getString("answer");
                            // Example with the flag true and question IDs 7, 2 and 7 in data: the
                            // slots become 7, 2 and 7, but the selection holds only 7 and 2
                            // because duplicates are skipped, so Next stays grey.
                            if(alreadyQuestionSelected) {
                                if (i == 0) {
                                    answerId1 = strAnswerID;
                                    Log.d(tag, "sam the already selected assin strQuestionID 1 is " + strQuestionID);
                                    alreadyQuestionId1 = strQuestionID;




                                    if(!selectedQuestionIds.contains(strQuestionID)) {
                                        selectedQuestionIds.add(strQuestionID);
                                    }

                                    answer1 = strAnswer;
                                    Log.d(tag, "sam the already selected inside strAlreadyQuestionID1 1 is " + alreadyQuestionId1);
                                    Log.d(tag, "sam the already selected inside strAnswer1 1 is " + answer1);
                                    Log.d(tag, "sam the already selected inside strAnswerID2 is " + answerId1);

                                } else if (i == 1) {

                                    answerId2 = strAnswerID;
                                    int indexValue = selectedQuestionIds.indexOf(strQuestionID);
                                    alreadyQuestionId2 = strQuestionID;
                                    Log.d(tag, "sam the already selected assin strQuestionID 2 is " + strQuestionID);
                                    if(!selectedQuestionIds.contains(strQuestionID)) {
                                        selectedQuestionIds.add(strQuestionID);
                                    }
                                    answer2 = strAnswer;
                                    Log.d(tag, "sam the already selected inside strAlreadyQuestionID2 is " + alreadyQuestionId2);
                                    Log.d(tag, "sam the already selected inside strAnswer2 1 is " + answer2);
                                    Log.d(tag, "sam the already selected inside strAnswerID2 is " + answerId2);
                                } else if (i == 2) {

                                    answerId3 = strAnswerID;
                                    int indexValue = selectedQuestionIds.indexOf(strQuestionID);
                                    Log.d(tag, "sam the already selected assin strQuestionID 3 is " + strQuestionID);
                                    answer3 = strAnswer;
                                    alreadyQuestionId3 = strQuestionID;
                                    Log.d(tag, "sam the already selected inside strAlreadyQuestionID3 is " + alreadyQuestionId3);
                                    if(!selectedQuestionIds.contains(strQuestionID)) {
                                        selectedQuestionIds.add(strQuestionID);
                                    }
                                    Log.d(tag, "sam the already selected inside strAnswer3 is " + answer3);
                                    Log.d(tag, "sam the already selected inside strAnswerID3 is " + answerId3);
                                }

                                // Recomputed after each entry, so with fewer than three distinct
                                // saved questions Next stays grey.
                                if (selectedQuestionIds.size() == 3) {
                                    nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_submit_button));
                                    nextButton.setClickable(true);
                                } else {
                                    nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_left_grey_button));
                                    nextButton.setClickable(false);
                                }


                            }else {
                                // Without the flag, the slot question IDs stay empty, so the list
                                // items are built without saved picks while the answer texts and
                                // IDs still go to the answer screen.
                                if (i == 0) {
                                    answerId1 = strAnswerID;
                                    answer1 = strAnswer;

                                    Log.d(tag, "sam the already selected else inside strAlreadyQuestionID1 1 is " + alreadyQuestionId1);
                                    Log.d(tag, "sam the already selected else inside strAnswer1 1 is " + answer1);
                                    Log.d(tag, "sam the already selected else inside strAnswerID2 is " + answerId1);

                                } else if (i == 1) {
                                    answerId2 = strAnswerID;
                                    answer2 = strAnswer;
                                    Log.d(tag, "sam the already selected else inside strAlreadyQuestionID2 is " + alreadyQuestionId2);
                                    Log.d(tag, "sam the already selected else inside strAnswer2 1 is " + answer2);
                                    Log.d(tag, "sam the already selected else inside strAnswerID2 is " + answerId2);
                                } else if (i == 2) {
                                    answerId3 = strAnswerID;
                                    answer3 = strAnswer;
                                    Log.d(tag, "sam the already selected else inside strAnswer3 is " + answer3);
                                    Log.d(tag, "sam the already selected else inside strAnswerID3 is " + answerId3);
                                }
                                if (selectedQuestionIds.size() == 3) {
                                    nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_submit_button));
                                    nextButton.setClickable(true);
                                } else {
                                    nextButton.setBackground(getResources().getDrawable(R.drawable.layout_curve_left_grey_button));
                                    nextButton.setClickable(false);
                                }
                            }
                            // Set inside the loop, so it becomes "1" only when data has at least
                            // one entry. Entries past the third change nothing else.
                            alreadyTestTaken = "1";
                        }

                    }
                    loadBeginningQuestions();
                } else {
                    loadBeginningQuestions();
                }
                // The HUD is dismissed here and again when the question request finishes.
                progressDialog.dismiss();
            } catch (JSONException e) {

                Log.d(tag, "sam the error json in register is" + e);

            }
            }
        });



    }
    /**
     * First request of the load chain. The flag is captured by the callback and passed to
     * setUserAnswerResponse, so later changes to fromRegister do not affect a request already
     * sent.
     */
    public void loadUserAnswers(final boolean alreadyQuestionSelection) {

        // PARAMS
        // user_id

        String url = ApiHelper.buildUrl(progressDialog, "https://service.example/API/V2/", "getAnswerByUserId");
        MultipartBuilder bodyBuilder = ApiHelper.newFormBuilder();
        bodyBuilder.type(MultipartBuilder.FORM);
        bodyBuilder.addFormDataPart("user_id", userId);



        RequestBody requestBody = bodyBuilder.build();
        OkHttpClient client = new OkHttpClient();


        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        String authorization = "Bearer API_KEY_PLACEHOLDER";
        requestBuilder.header("Authorization", authorization);
        requestBuilder.header("Token", token);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                progressDialog.dismiss();
                Log.d(tag, "sam the error we get in json is" + e);

            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                // On any HTTP response the body goes to setUserAnswerResponse. A network failure
                // only logs, so neither answers nor questions are loaded.
                progressDialog.dismiss();
                String jsonResult = httpResponse.body().string();

                setUserAnswerResponse(jsonResult, alreadyQuestionSelection);
            }
        });
    }
    /**
     * Defers to the default handling, which finishes this screen without setting a result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
