/*
 * Lets a signed-in user choose three prompts from a server catalog and edit an answer to each,
 * then saves all three in one request. onCreate wires three spinners to adapters over separate
 * name lists and starts loadBeginningQuestions. parseBeginningQuestions fills the parallel name
 * and id lists on the UI thread and only then chains loadUserAnswers, because parseUserAnswers
 * looks up stored question ids by index in those lists. The next button checks the inputs and
 * calls updateAnswers, and handleUpdateResponse closes the screen when the server reports success.
 */
package com.lorneto.Activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import common.util.ApiHelper;
import app.interest.HiddenPositionSpinnerAdapter;
import app.media.AppUtils;
import app.prefs.PreferenceStore;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainEditQuestionAnswerActivity extends AppCompatActivity {


    /**
     * access_token and user_id are read from PreferenceStore in onCreate and sent with every
     * request; logTag is the tag passed to every log call here.
     */
    public String access_token, logTag = "MainEditQuestionAnswerActivity", user_id;
    /**
     * Progress HUD shared by every request; each network callback and parse step dismisses it.
     */
    public KProgressHUD pd;
    public PreferenceStore sessionStore;
    /**
     * Each questionNamesN and questionIdsN pair is filled in the same order by
     * parseBeginningQuestions, so index i in a names list always matches index i in its ids list.
     * The three name lists back the three adapters. The all* lists receive the same entries.
     */
    public ArrayList<String> questionIds1 = new ArrayList<>(), questionIds2 = new ArrayList<>(), questionIds3 = new ArrayList<>(),
            questionNames2 = new ArrayList<>(), questionNames3 = new ArrayList<>(), allQuestionIds = new ArrayList<>(), allQuestionNames = new ArrayList<>(),
            questionNames1 = new ArrayList<>();
    public Spinner questionSpinner1, questionSpinner2, questionSpinner3;
    /**
     * Each adapter is handed the selected positions of all three spinners, in spinner order 1, 2,
     * 3, by the item-selected listeners in onCreate.
     */
    public HiddenPositionSpinnerAdapter questionAdapter2, questionAdapter3, questionAdapter1;
    public EditText answerInput1, answerInput2, answerInput3;
    public Button nextButton;
    /**
     * Answer ids start as "0" and keep that value for any slot the server returned no stored
     * answer for, so updateAnswers posts "0" as that slot's answer id.
     */
    public String answerId1 = "0", answerId2 = "0", answerId3 = "0", question3Name = "0", answerText1 = "", answerText2 = "", answerText3 = "", question1Id, question2Id, question3Id, question1Name, question2Name;
    /**
     * Set by the global layout listener in onCreate from the measured keyboard height.
     */
    public boolean keyboardVisible = false;
    public ImageView closeButton;
    public LinearLayout quoteLayout;

    /**
     * Requests the full prompt catalog asynchronously with the session token header. OkHttp runs
     * these callbacks off the main thread, which is why parsing hops to the UI thread. On failure
     * only a log is written, so the lists stay empty and the stored answers are never requested.
     */
    public void loadBeginningQuestions() {

        String url = ApiHelper.buildUrl(pd,  "https://portal.dating.example/API/V2/", "beginningQuestions");

        OkHttpClient client = ApiHelper.newHttpClient();

        Request.Builder builder = ApiHelper.newRequestBuilder(url);

        builder.header("Authorization", "Bearer YOUR_API_TOKEN");
        builder.header("Token", access_token);

        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", builder);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                pd.dismiss();

                ApiHelper.logError("sam the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                pd.dismiss();
                // The body can be read once, so it is kept as a string before being handed to the
                // parser.
                final String strResponse = response.body().string();

                parseBeginningQuestions(strResponse);
            }
        });

    }

    /**
     * Posts user_id as a multipart form to fetch the answers this user already saved. It is only
     * started from parseBeginningQuestions, after the catalog lists are filled.
     */
    public void loadUserAnswers() {

        String url = ApiHelper.buildUrl(pd,  "https://portal.dating.example/API/V2/", "getAnswerByUserId");


        MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
        // FORM makes the parts go out as multipart/form-data fields.
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("user_id", user_id);


        RequestBody requestBody = formBodyBuilder.build();


        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = ApiHelper.newRequestBuilder(url);


        builder.header("Authorization", "Bearer YOUR_API_TOKEN");
        builder.header("Token", access_token);

        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", requestBody);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                pd.dismiss();

                ApiHelper.logError("sam the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                pd.dismiss();
                final String strResponse = response.body().string();

                parseUserAnswers(strResponse);
            }
        });

    }
    /**
     * Parses the catalog on the UI thread, because it changes adapter data and spinner selections.
     * Each entry's id and name are appended to every list at once, which keeps the lists
     * index-aligned. Only when success equals "1" are the adapters refreshed and the stored
     * answers requested. A JSONException, for example a missing "data" key, is only logged.
     */
    public void parseBeginningQuestions(final String response) {

        Log.d(logTag, "sam the response we get in beginning question json is" + response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObj = new JSONObject(response);

                    String strSuccess = jObj.getString("success");
                    if (strSuccess.equals("1")) {
                        JSONArray jData = jObj.getJSONArray("data");

                        for (int i = 0; i < jData.length(); i++) {
                            JSONObject jSubData = jData.getJSONObject(i);

                            String strQuestionID = jSubData.getString("question_id");
                            String strQuestionName = jSubData.getString("question_name");
                            String strQuestionStatus = jSubData.getString("question_status");

                            questionNames1.add(strQuestionName);
                            questionNames2.add(strQuestionName);
                            questionNames3.add(strQuestionName);
                            allQuestionNames.add(strQuestionName);

                            questionIds1.add(strQuestionID);
                            questionIds2.add(strQuestionID);
                            questionIds3.add(strQuestionID);
                            allQuestionIds.add(strQuestionID);

                            Log.d(logTag, "sam the have strQuestionID questionModelArrayList is " + questionNames1.size());


                        }



                        // The adapters wrap the same list objects that were just appended to, so a
                        // notify is enough to show the new entries.
                        questionAdapter1.notifyDataSetChanged();
                        questionAdapter2.notifyDataSetChanged();
                        questionAdapter3.notifyDataSetChanged();
                        // Gives the three spinners distinct default prompts. With a five-prompt
                        // catalog they start at positions 0, 1 and 2.
                        questionSpinner2.setSelection(1);
                        questionSpinner3.setSelection(2);
                        pd.dismiss();
                        // Chained here, not from onCreate, so the id lists are complete before
                        // parseUserAnswers calls indexOf on them.
                        loadUserAnswers();
                    }
                } catch(JSONException e){
                    ApiHelper.logError("sam the error json in register is", e, logTag);
                }
            }
        });
    }

    /**
     * Shows the server's message whether the save worked or not, and closes the screen only when
     * success equals "1". If the body is not valid JSON, the exception is swallowed and no toast
     * appears.
     */
    public void handleUpdateResponse(final String response) {

        Log.d(logTag, "sam the response ALL update answer json is" + response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObj = new JSONObject(response);

                    String strSuccess = jObj.getString("success");
                    String strMessage = jObj.getString("message");

                    if (strSuccess.equals("1")) {
                        Toast.makeText(MainEditQuestionAnswerActivity.this, strMessage, Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else {
                        Toast.makeText(MainEditQuestionAnswerActivity.this, strMessage, Toast.LENGTH_LONG).show();
                    }
                } catch(JSONException e){
                }
            }
        });
    }
    /**
     * Copies up to three stored answers into slots 1 to 3 by array order; entries after the third
     * are ignored. Every slot looks up its spinner position in questionIds1, since all id lists
     * hold the same ids. Example: ids ["3","7","9"] and first entry {question_id:"7", id:"42",
     * answer:"Hiking"} select position 1 in spinner 1, put "Hiking" in the first input and set
     * answerId1 to "42", so the next save updates that answer.
     */
    public void parseUserAnswers(final String response) {

        Log.d(logTag, "sam the response we get in beginning question json is" + response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObj = new JSONObject(response);

                    String strSuccess = jObj.getString("success");

                    // "data" is read before success is checked, so a reply without it throws and
                    // goes to the catch.
                    JSONArray jData = jObj.getJSONArray("data");
                    if (strSuccess.equals("1")) {
                        for (int i = 0; i < jData.length(); i++) {


                            JSONObject jSubData = jData.getJSONObject(i);

                            String strAlreadyQuestionID = jSubData.getString("question_id");
                            String strAnswerID = jSubData.getString("id");
                            String strAnswer = jSubData.getString("answer");

                            if (i == 0) {
                                answerId1 = strAnswerID;
                                int position = questionIds1.indexOf(strAlreadyQuestionID);
                                questionSpinner1.setSelection(position);
                                answerText1 = strAnswer;
                                answerInput1.setText(answerText1);

                                question1Id = strAlreadyQuestionID;

                                // Read after setSelection, so it returns the name at the position
                                // just chosen.
                                question1Name = questionSpinner1.getSelectedItem().toString();
                            }
                            else if (i == 1) {
                                answerId2 = strAnswerID;

                                int position = questionIds1.indexOf(strAlreadyQuestionID);
                                questionSpinner2.setSelection(position);
                                answerText2 = strAnswer;
                                answerInput2.setText(answerText2);

                                question2Id = strAlreadyQuestionID;
                                question2Name = questionSpinner2.getSelectedItem().toString();
                            }
                            else if (i == 2) {
                                answerId3 = strAnswerID;
                                int position = questionIds1.indexOf(strAlreadyQuestionID);
                                questionSpinner3.setSelection(position);
                                answerText3 = strAnswer;
                                answerInput3.setText(answerText3);

                                question3Id = strAlreadyQuestionID;
                                question3Name = questionSpinner3.getSelectedItem().toString();
                                Log.d(logTag, "sam the selected spinnerQuestion1 inside strQuestionName3 is " + question3Name);
                            }



                        }
                        questionAdapter1.notifyDataSetChanged();
                        questionAdapter2.notifyDataSetChanged();
                        questionAdapter3.notifyDataSetChanged();

                    }


                    // Runs whenever the JSON parses, even when success is not "1".
                    pd.dismiss();

                } catch(JSONException e){
                    ApiHelper.logError("sam the error json in register is", e, logTag);
                }
            }
        });
    }
    /**
     * Sets up the HUD, reads the session values, binds each spinner to its own adapter and list,
     * installs the selection listeners, then starts loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit_question_answer);

        Point landingSpinnerSize = new Point();
        WindowManager manager = (WindowManager) this.getWindowManager();

        manager.getDefaultDisplay().getSize(landingSpinnerSize);

        int widthWeNeed = landingSpinnerSize.x;

        int heightWeNeed = landingSpinnerSize.y;

        ImageView imageView=new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        pd = new KProgressHUD(this);
        pd.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        pd.setCustomView(imageView);
        pd.setWindowColor(getResources().getColor(R.color.colorWhite));
        pd.setWindowColor(getResources().getColor(R.color.colorWhite));
        pd.setCancellable(true);
        pd.setAnimationSpeed(2);
        pd.setDimAmount(0.5f); //transparency to 0.5, can have value between 0 to 1

        pd.show();
        pd.dismiss();

        // Both values must exist before the first request below, because they are sent as the
        // Token header and the user_id form field.
        sessionStore = new PreferenceStore(MainEditQuestionAnswerActivity.this);
        access_token = sessionStore.getValue("token");
        ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the access token have is "), "<hidden>", logTag);
        user_id = sessionStore.getValue("user_id");
        questionSpinner1 = (Spinner)findViewById(R.id.spinnerQuestion1);
        closeButton = (ImageView)findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The three adapters share one item layout for the closed view and the dropdown.
        questionAdapter1 = new HiddenPositionSpinnerAdapter(this  ,
                R.layout.question_spinner_item , questionNames1 );
        questionAdapter1
                .setDropDownViewResource(R.layout.question_spinner_item);
        questionSpinner1.setAdapter(questionAdapter1);

        questionSpinner2 = (Spinner)findViewById(R.id.spinnerQuestion2);
        questionAdapter2 = new HiddenPositionSpinnerAdapter(this  ,
                R.layout.question_spinner_item , questionNames2 );
        questionAdapter2
                .setDropDownViewResource(R.layout.question_spinner_item);
        questionSpinner2.setAdapter(questionAdapter2);

        questionSpinner3 = (Spinner)findViewById(R.id.spinnerQuestion3);
        questionAdapter3 = new HiddenPositionSpinnerAdapter(this  ,
                R.layout.question_spinner_item , questionNames3 );
        questionAdapter3
                .setDropDownViewResource(R.layout.question_spinner_item);
        questionSpinner3.setAdapter(questionAdapter3);

        // Passes spinner 1's new position and the current positions of spinners 2 and 3 to the
        // other two adapters. Example: picking position 4 while spinner 2 is at 1 and spinner 3 is
        // at 2 gives adapters 2 and 3 the values 4, 1, 2. This listener sets the fields directly;
        // the other two use setHiddenPositions with the same argument order.
        questionSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                int hiddenPosition2 = questionSpinner2.getSelectedItemPosition();


                int hiddenPosition3 = questionSpinner3.getSelectedItemPosition();


                questionAdapter2.hiddenPosition1 = position;
                questionAdapter2.hiddenPosition2 = hiddenPosition2;
                questionAdapter2.hiddenPosition3 = hiddenPosition3;
                questionAdapter3.hiddenPosition1 = position;
                questionAdapter3.hiddenPosition2 = hiddenPosition2;
                questionAdapter3.hiddenPosition3 = hiddenPosition3;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Same as spinner 1's listener, but the new position fills the second slot and adapters 1
        // and 3 are updated.
        questionSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                int hiddenPosition1 = questionSpinner1.getSelectedItemPosition();


                int hiddenPosition3 = questionSpinner3.getSelectedItemPosition();


                questionAdapter1.setHiddenPositions(hiddenPosition1,position,hiddenPosition3);
                questionAdapter3.setHiddenPositions(hiddenPosition1,position,hiddenPosition3);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Same pattern; the new position fills the third slot and adapters 1 and 2 are updated.
        questionSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                int hiddenPosition1 = questionSpinner1.getSelectedItemPosition();


                int hiddenPosition2 = questionSpinner2.getSelectedItemPosition();

                questionAdapter1.setHiddenPositions(hiddenPosition1,hiddenPosition2,position);
                questionAdapter2.setHiddenPositions(hiddenPosition1,hiddenPosition2,position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // The inputs and button are bound before loading starts, so parseUserAnswers, which runs
        // later on the UI thread, can write into them.
        answerInput1 = (EditText)findViewById(R.id.editTextAnswer1);
        answerInput2 = (EditText)findViewById(R.id.editTextAnswer2);
        answerInput3 = (EditText)findViewById(R.id.editTextAnswer3);
        nextButton = (Button)findViewById(R.id.btnNext);
        loadBeginningQuestions();
        quoteLayout = (LinearLayout)findViewById(R.id.linearLayoutMainEditQuote);

        // Treats the keyboard as open when the strip hidden below the visible window frame is more
        // than 15% of the root view height. Example: root 2000 px with visible bottom at 1200
        // gives 800 > 300, so open. Only the keyboardVisible flag changes.
        quoteLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                quoteLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = quoteLayout.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                ApiHelper.logValue("keypadHeight = ", keypadHeight, logTag);

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!keyboardVisible) {
                        keyboardVisible = true;

                    }
                }
                else {
                    //  keyboard is closed
                    if (keyboardVisible) {
                        keyboardVisible = false;


                    }
                }
            }
        });
        // Checks run in this order: all three answers non-empty, then each spinner has a
        // selection, then the three prompts differ. Only then are the answers saved. Each selected
        // name is mapped back to its id through its own names list.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerText1 = answerInput1.getText().toString();
                answerText2 = answerInput2.getText().toString();
                answerText3 = answerInput3.getText().toString();
                if (!answerText1.equals("") && !answerText2.equals("") && !answerText3.equals("")) {

                    if (questionSpinner1.getSelectedItem() == null || questionSpinner2.getSelectedItem() == null || questionSpinner3.getSelectedItem() == null) {
                        AppUtils.showErrorSnack("Please select the prompts", quoteLayout);
                        return;
                    }
                    // indexOf returns the first match, so two catalog prompts with the same name
                    // would both resolve to the earlier id.
                    int position1 = questionNames1.indexOf(questionSpinner1.getSelectedItem().toString());
                    String strAlreadyQuestionID1 = questionIds1.get(position1);
                    int position2 = questionNames2.indexOf(questionSpinner2.getSelectedItem().toString());
                    String strAlreadyQuestionID2 = questionIds2.get(position2);
                    int position3 = questionNames3.indexOf(questionSpinner3.getSelectedItem().toString());
                    String strAlreadyQuestionID3 = questionIds3.get(position3);
                    ApiHelper.logDebug("sam the question update section strQuestionID id is ", strAlreadyQuestionID1, logTag);
                    ApiHelper.logDebug("sam the question update section strAlreadyQuestionID2 id is ", strAlreadyQuestionID2, logTag);
                    ApiHelper.logDebug("sam the question update section strAlreadyQuestionID3 id is ", strAlreadyQuestionID3, logTag);
                    // Positions are comparable across spinners because every names list holds the
                    // same entries in the same order. Example: spinners at 2, 5 and 2 are
                    // rejected.
                    if (position1 == position2 || position1 == position3 || position2 == position3) {
                        AppUtils.showErrorSnack("Please select unique prompts", quoteLayout);
                    }
                    else {

                        updateAnswers(answerId1, strAlreadyQuestionID1, answerText1, answerId2, strAlreadyQuestionID2, answerText2, answerId3, strAlreadyQuestionID3, answerText3);
                    }


                }
                else {
                    // This message is anchored to the first answer input; the prompt errors above
                    // are anchored to quoteLayout.
                    AppUtils.showErrorSnack(" Please answer all the prompts", answerInput1);
                }

            }
        });

    }

    /**
     * Posts all three slots in one multipart form: answer_id, answer and question_id for slot 1,
     * with the suffixes 2 and 3 for the other slots. Slot 3's answer and question id are passed
     * with their field names to ApiHelper.buildFormBody, which returns the finished body. Slots
     * that had no stored answer send answer id "0".
     */
    public void updateAnswers(String strAnswerID1, String strAlreadyQuestionID1 , final String answer1, String strAnswerID2, String strAlreadyQuestionID2 , final String answer2, String strAnswerID3, String strAlreadyQuestionID3 , final String answer3){

        String url = ApiHelper.buildUrl(pd,  "https://portal.dating.example/API/V2/", "update3Answer");

        JSONObject object = new JSONObject();



        ApiHelper.logDebug("sam the answer param is strAnswerID1 ", strAnswerID1, logTag);
        ApiHelper.logDebug("sam the answer param is strAlreadyQuestionID1 ", strAlreadyQuestionID1, logTag);

        Log.d(logTag, "sam the answer param is strAnswer1 " + answer1);
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("answer_id", strAnswerID1);
        formBodyBuilder.addFormDataPart("answer", answer1);
        formBodyBuilder.addFormDataPart("question_id", strAlreadyQuestionID1);
        formBodyBuilder.addFormDataPart("answer_id2", strAnswerID2);
        formBodyBuilder.addFormDataPart("answer2", answer2);
        formBodyBuilder.addFormDataPart("question_id2", strAlreadyQuestionID2);
        formBodyBuilder.addFormDataPart("answer_id3", strAnswerID3);



        RequestBody requestBody = ApiHelper.buildFormBody(formBodyBuilder , "answer3", answer3, "question_id3", strAlreadyQuestionID3);


        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = ApiHelper.newRequestBuilder(url);

        builder.header("Authorization", "Bearer YOUR_API_TOKEN");
        builder.header("Token", access_token);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", requestBody);
        Request request = builder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                pd.dismiss();

                ApiHelper.logError("sam the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                pd.dismiss();
                final String strResponse = response.body().string();

                // The parser hops to the UI thread itself, because toasts and finish must run
                // there.
                handleUpdateResponse(strResponse);
            }
        });

    }
}
