/*
 * Shows a swipeable pager of question cards, limited to the question ids passed in the launching
 * intent and prefilled with the answers passed alongside them. onCreate reads the extras, builds a
 * progress HUD, and calls loadQuestions, which fetches every question from the server on a
 * background thread. parseQuestions then moves to the UI thread, keeps only the questions whose
 * ids were passed in, and installs the adapter and page transformer. The Next button steps through
 * the pages and, on the last one, opens a dialog that starts the profile view-as screen for a
 * result. That result sets backPressValue, which onBackPressed returns to the caller together with
 * alreadyTestTaken.
 */
package com.lorneto.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorneto.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import common.util.ApiHelper;
import app.interest.CardPagerAdapter;
import app.media.CardPageListener;
import app.model.QuestionItem;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainQuoteAnswerActivity extends AppCompatActivity {
    public CardPagerAdapter pagerAdapter;
    public KProgressHUD progressDialog;
    public PreferenceStore sessionManager;
    public ViewPager viewPager;
    public String logTag = "MainQuoteAnswerActivity";
    /**
     * Filled in onCreate from the comma-separated question_id extra and read by parseQuestions to
     * filter the server list.
     */
    public ArrayList<String> questionIds;
    public String accessToken;
    public String questionId;
    public List<QuestionItem> questionModels = new ArrayList<>();
    public String answer1 = "";
    public String answer2 = "";
    public String answer3 = "";
    public String alreadyQuestionId1 = "";
    public String alreadyQuestionId2 = "";
    public String alreadyQuestionId3 = "";
    public String answerId1 = "";
    public String answerId2 = "";
    public String answerId3 = "";
    /**
     * Stays "0" until the congrats dialog sets it to "1"; a result from the view-as screen can
     * then replace it, and onBackPressed hands it back to the caller.
     */
    public String backPressValue = "0";
    public String alreadyTestTaken = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quote_answer);
        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhiteGrey));
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each getString falls back to the field's current value when the key is absent;
            // questionId has no initializer, so it stays null in that case.
            this.questionId = bundle.getString("question_id", this.questionId);
            this.alreadyTestTaken = bundle.getString("already_test_taken", this.alreadyTestTaken);
            ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the intent strArrayList have is "), this.questionId, this.logTag);
            Log.d(this.logTag, ApiHelper.newStringBuilder("sam the intent strArrayList after have is ").append(this.questionId).toString());
            // Splitting "4,7,12" gives ["4","7","12"]; a trailing comma is dropped ("4,7," gives
            // two ids), and spaces are kept, so "4, 7" yields " 7", which no server id will match.
            this.questionIds = new ArrayList<>(Arrays.asList(this.questionId.split(",")));
            ApiHelper.logList(this.questionIds, ApiHelper.newStringBuilder("sam the intent final list after have is "), this.logTag);
            // The first answer is read under the key "answer", while the other two use numbered
            // keys.
            this.answer1 = bundle.getString("answer", this.answer1);
            this.answer2 = bundle.getString("answer2", this.answer2);
            this.answer3 = bundle.getString("answer3", this.answer3);
            this.alreadyQuestionId1 = bundle.getString("already_question_id1", this.alreadyQuestionId1);
            this.alreadyQuestionId2 = bundle.getString("already_question_id2", this.alreadyQuestionId2);
            this.alreadyQuestionId3 = bundle.getString("already_question_id3", this.alreadyQuestionId3);
            this.answerId1 = bundle.getString("answerid1", this.answerId1);
            this.answerId2 = bundle.getString("answerid2", this.answerId2);
            this.answerId3 = bundle.getString("answerid3", this.answerId3);
        }
        this.sessionManager = new PreferenceStore(this);
        // The stored token is sent later as the Token header in loadQuestions; only whether it is
        // present gets logged.
        this.accessToken = this.sessionManager.getValue("token");
        Log.d(this.logTag, ApiHelper.newStringBuilder("sam the access token have is ").append(this.accessToken != null ? "[set]" : "null").toString());
        Point size = new Point();
        WindowManager wManager = getWindowManager();
        wManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.mipmap.ic_launcher);
        KProgressHUD loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(iv);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);
        loadingDialog.show();
        // The network callbacks and parseQuestions all call dismiss on this field, and buildUrl
        // receives it too, so it has to be assigned before loadQuestions runs.
        this.progressDialog = loadingDialog;
        this.progressDialog.dismiss();
        ImageView imageViewClose = (ImageView) findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button button = (Button) findViewById(R.id.btnNext);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The request is asynchronous, so questionModels can still be empty when the button is
        // tapped; then 0 + 1 < 0 is false and the congrats dialog opens at once.
        loadQuestions();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three questions: on page 1, 2 < 3 moves the pager to page 2; on page 2, 3 <
                // 3 is false, so the dialog is shown instead.
                int position = MainQuoteAnswerActivity.this.viewPager.getCurrentItem() + 1;
                if (MainQuoteAnswerActivity.this.viewPager.getCurrentItem() + 1 < MainQuoteAnswerActivity.this.questionModels.size()) {
                    MainQuoteAnswerActivity.this.viewPager.setCurrentItem(position);
                } else {
                    MainQuoteAnswerActivity.this.showCongratsDialog();
                }
            }
        });
    }

    /**
     * The OK action starts the view-as screen with request code 1 and sets backPressValue to "1"
     * before any result arrives, so onActivityResult can still overwrite it.
     */
    public void showCongratsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_congrats_profile);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(-1, -2);
        TextView txtContent = (TextView) dialog.findViewById(R.id.textViewDialogContent);
        TextView yesBtn = (TextView) dialog.findViewById(R.id.textViewDialogOk);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent captureIntent = new Intent(MainQuoteAnswerActivity.this, MainMatchProfileViewAsActivity.class);
                // Tells the view-as screen which screen launched it.
                captureIntent.putExtra("activity_name", "MainQuoteAnswerActivity");
                MainQuoteAnswerActivity.this.startActivityForResult(captureIntent, 1);
                MainQuoteAnswerActivity.this.backPressValue = "1";
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void loadQuestions() {
        // The endpoint URL is built from the API base and the beginningQuestions path.
        String url = ApiHelper.buildUrl(this.progressDialog, "https://portal.example/API/V2/", "beginningQuestions");
        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        // Two auth headers go out: a fixed Authorization value and the per-user Token read from
        // preferences in onCreate.
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", this.accessToken);
        final Request request2 = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);
        Call okHttpClient = httpClient.newCall(request2);
        // OkHttp runs these callbacks on a background thread, so any view work has to go through
        // parseQuestions, which posts to the UI thread.
        okHttpClient.enqueue(new Callback() {
            @Override
            public void onFailure(Request request3, IOException e) {
                // On failure the list stays empty and no adapter is set, so the pager remains
                // blank and Next goes straight to the dialog.
                MainQuoteAnswerActivity.this.progressDialog.dismiss();
                String str = MainQuoteAnswerActivity.this.logTag;
                ApiHelper.logError("sam the error we get in json is", e, str);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                MainQuoteAnswerActivity.this.progressDialog.dismiss();
                // The body is read in full here; non-success status codes still reach
                // parseQuestions, and a body without a data array ends in the logged JSONException
                // there.
                String result = response.body().string();
                MainQuoteAnswerActivity.this.parseQuestions(result);
            }
        });
    }

    /**
     * Cards follow the order of the server's data array, not the order of the ids in the intent; a
     * question the server lists twice is added twice.
     */
    public void parseQuestions(final String response) {
        Log.d(this.logTag, "sam the response we get in beginning question json is" + response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray responseArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject dataObject = responseArray.getJSONObject(i);
                        String strQuestionID = dataObject.getString("question_id");
                        String strQuestionName = dataObject.getString("question_name");
                        String strQuestionStatus = dataObject.getString("question_status");
                        Log.d(MainQuoteAnswerActivity.this.logTag, "sam the have list before strQuestionID is " + strQuestionID);
                        Log.d(MainQuoteAnswerActivity.this.logTag, "sam the have list before list.size() is " + MainQuoteAnswerActivity.this.questionIds.size());
                        // Safe to index because split always returns at least one element, even
                        // for an empty string.
                        Log.d(MainQuoteAnswerActivity.this.logTag, "sam the have list before list is " + MainQuoteAnswerActivity.this.questionIds.get(0));
                        if (MainQuoteAnswerActivity.this.questionIds.contains(strQuestionID)) {
                            // The three trailing fields of each item start empty; saved answers
                            // are handed to the adapter separately.
                            QuestionItem questionItem = new QuestionItem(strQuestionStatus, strQuestionName, strQuestionID, "", "", "");
                            MainQuoteAnswerActivity.this.questionModels.add(questionItem);
                        }
                        Log.d(MainQuoteAnswerActivity.this.logTag, "sam the have strQuestionID questionModelArrayList is " + MainQuoteAnswerActivity.this.questionModels.size());
                    }
                    // The margin passed is 2 dp converted to pixels, for example 6.0 at density
                    // 3.0.
                    MainQuoteAnswerActivity.this.pagerAdapter = new CardPagerAdapter(MainQuoteAnswerActivity.this.getSupportFragmentManager(), MainQuoteAnswerActivity.dpToPx(2, MainQuoteAnswerActivity.this), MainQuoteAnswerActivity.this.questionModels, MainQuoteAnswerActivity.this.answer1, MainQuoteAnswerActivity.this.answer2, MainQuoteAnswerActivity.this.answer3, MainQuoteAnswerActivity.this.alreadyQuestionId1, MainQuoteAnswerActivity.this.alreadyQuestionId2, MainQuoteAnswerActivity.this.alreadyQuestionId3, MainQuoteAnswerActivity.this.answerId1, MainQuoteAnswerActivity.this.answerId2, MainQuoteAnswerActivity.this.answerId3);
                    CardPageListener pageListener = new CardPageListener(MainQuoteAnswerActivity.this.viewPager, MainQuoteAnswerActivity.this.pagerAdapter);
                    pageListener.setSelectedState(true);
                    MainQuoteAnswerActivity.this.viewPager.setAdapter(MainQuoteAnswerActivity.this.pagerAdapter);
                    MainQuoteAnswerActivity.this.viewPager.setPageTransformer(false, pageListener);
                    // Keeps up to three pages on each side of the current one alive, so cards keep
                    // their state while the user swipes.
                    MainQuoteAnswerActivity.this.viewPager.setOffscreenPageLimit(3);
                    MainQuoteAnswerActivity.this.pagerAdapter.notifyDataSetChanged();
                    MainQuoteAnswerActivity.this.progressDialog.dismiss();
                } catch (JSONException e) {
                    ApiHelper.logError("sam the error json in register is", e, MainQuoteAnswerActivity.this.logTag);
                }
            }
        });
    }

    /**
     * Multiplies dp by the display density, for example 2 dp at density 2.0 gives 4.0 px.
     */
    public static float dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other codes and cancellations leave backPressValue unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Logs the value as it was before the result replaces it.
            ApiHelper.logDebug(ApiHelper.newStringBuilder("sam the onBackpress result we have is "), this.backPressValue, this.logTag);
            if (data != null) {
                // If the extra is missing, getStringExtra returns null, and that null is what
                // onBackPressed later sends.
                this.backPressValue = data.getStringExtra("isBackPress");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // never receives these extras.
        Intent intent = new Intent();
        intent.putExtra("isBackPress", this.backPressValue);
        intent.putExtra("isAlreadyTestTaken", this.alreadyTestTaken);
        setResult(-1, intent);
        super.onBackPressed();
    }
}
