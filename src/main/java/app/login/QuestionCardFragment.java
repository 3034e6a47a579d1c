/*
 * Shows one onboarding question on a card and posts the user's typed answer to the addAnswer
 * endpoint. newInstance packs the question and up to three earlier answers, with their question
 * and answer ids, into the arguments. onCreateView prefills the answer box when the question id
 * matches one of the earlier ones, and picks the answer id from strPosition. An answer is sent
 * either when Enter or Done is pressed or when a layout pass sees the soft keyboard close.
 * lastSubmittedAnswer stops the two triggers from posting the same text twice.
 */
package app.login;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lorneto.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.QuestionItem;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

public class QuestionCardFragment extends Fragment {

    public CardView cardView;

    public PreferenceStore sessionStore;
    public String token;
    public String TAG = "CardFragment";

    /**
     * Holds the last keyboard state the layout listener saw, so onKeyboardToggled fires only on a
     * change and not on every layout pass.
     */
    public boolean keyboardShown = false;

    /**
     * These keys must equal the ones written in newInstance, because onCreateView reads the
     * arguments back through them.
     */
    public String answer1Key = "strAnswer1";
    public String answer2Key = "strAnswer2";
    public String answer3Key = "strAnswer3";

    public String answerId1Key = "strAnswerID1";
    public String answerId2Key = "strAnswerID2";
    public String answerId3Key = "strAnswerID3";

    public String alreadyQuestionId1Key = "strAlreadyQuestionID1";
    public String alreadyQuestionId2Key = "strAlreadyQuestionID2";
    public String alreadyQuestionId3Key = "strAlreadyQuestionID3";

    public int position = 0;

    /**
     * Chosen in onCreateView from strPosition, and left as "" when strPosition is not "0", "1" or
     * "2".
     */
    public String answerId = "";

    /**
     * The last text posted. A repeat of the same text from either trigger is skipped, while edited
     * text is posted again.
     */
    private String lastSubmittedAnswer;

    public EditText answerEdit;

    /**
     * Every value goes into the bundle as given. questionItem must not be null. strPosition and
     * the three earlier question ids must not be null either, because onCreateView calls equals on
     * them.
     */
    public static Fragment newInstance(int position,
                                       QuestionItem questionItem,
                                       String strAlreadyAnswer1, String strAlreadyAnswer2, String strAlreadyAnswer3,
                                       String strAlreadyQuestionID1, String strAlreadyQuestionID2, String strAlreadyQuestionID3,
                                       String strAnswerID1, String strAnswerID2, String strAnswerID3,
                                       String strPosition
    ) {
        Fragment f = new QuestionCardFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("question", questionItem.getStrQuestionName());
        b.putString("questionID", questionItem.getStrQuestionID());

        b.putString("strAnswer1", strAlreadyAnswer1);
        b.putString("strAnswerID1", strAnswerID1);
        b.putString("strAlreadyQuestionID1", strAlreadyQuestionID1);

        b.putString("strAnswer2", strAlreadyAnswer2);
        b.putString("strAnswerID2", strAnswerID2);
        b.putString("strAlreadyQuestionID2", strAlreadyQuestionID2);

        b.putString("strAnswer3", strAlreadyAnswer3);
        b.putString("strAnswerID3", strAnswerID3);
        b.putString("strAlreadyQuestionID3", strAlreadyQuestionID3);
        b.putString("strPosition", strPosition);
        f.setArguments(b);
        return  f;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_viewpager, container, false);

        cardView = (CardView) view.findViewById(R.id.cardView);

        // Sets the maximum elevation to eight times the starting one, leaving room for larger
        // elevations applied to this card later.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 8.0F);

        sessionStore = new PreferenceStore(getContext());
        // Read once per view creation; submitAnswer sends this value in the Token header.
        token = sessionStore.getValue("token");

        TextView textViewQuestion = (TextView) view.findViewById(R.id.textViewQuestion);
        answerEdit = (EditText) view.findViewById(R.id.editTextAnswer);

        textViewQuestion.setText(getArguments().getString("question"));
        Log.d(TAG, "alex the position of card fragment we have is " + getArguments().getInt("position"));

        String strqAlreadyQID1 = getArguments().getString(alreadyQuestionId1Key);
        String strqAlreadyQID2 = getArguments().getString(alreadyQuestionId2Key);
        String strqAlreadyQID3 = getArguments().getString(alreadyQuestionId3Key);


        String strAlreadyAnswer1 = getArguments().getString(answer1Key);
        String strAlreadyAnswer2 = getArguments().getString(answer2Key);
        String strAlreadyAnswer3 = getArguments().getString(answer3Key);

        String strAnswerID1 = getArguments().getString(answerId1Key);
        String strAnswerID2 = getArguments().getString( answerId2Key);
        String strAnswerID3 = getArguments().getString( answerId3Key);

        String strPosition = getArguments().getString("strPosition");


        String strQuestionID = getArguments().getString("questionID");

        ApiHelper.logDebug("alex the already fragment strquestionID is ", strQuestionID, TAG);
        ApiHelper.logDebug("alex the already fragment strqAlreadyQID1 is ",strqAlreadyQID1, TAG);
        ApiHelper.logDebug("alex the already fragment strqAlreadyQID2 is ",strqAlreadyQID2, TAG);
        ApiHelper.logDebug("alex the already fragment strqAlreadyQID3 is ",strqAlreadyQID3, TAG);

        ApiHelper.logDebug("alex the already fragment strAlreadyAnswer1 is ",strAlreadyAnswer1, TAG);
        ApiHelper.logDebug("alex the already fragment strAlreadyAnswer2 is ",strAlreadyAnswer2, TAG);
        ApiHelper.logDebug("alex the already fragment strAlreadyAnswer3 is ",strAlreadyAnswer3, TAG);


        ApiHelper.logDebug("alex the already fragment strQuestionID have is ", strQuestionID, TAG);
        Log.d(TAG, "alex the already fragment strQuestionID have is " + strQuestionID);
        // The first of the three earlier question ids that equals this question's id decides which
        // earlier answer is shown. For example, if only the second id matches, the box shows
        // strAnswer2; with no match the box stays empty.
        if(strqAlreadyQID1.equals(strQuestionID))
        {
            answerEdit.setText(strAlreadyAnswer1);
        }
        else if(strqAlreadyQID2.equals(strQuestionID))
        {
            answerEdit.setText(strAlreadyAnswer2);
        }
        else if(strqAlreadyQID3.equals(strQuestionID))
        {
            answerEdit.setText(strAlreadyAnswer3);
        }

        // strPosition picks the answer id on its own, regardless of the question-id match above.
        // "0" takes strAnswerID1, "1" takes strAnswerID2 and "2" takes strAnswerID3.
        if(strPosition.equals("0"))
        {
            answerId = strAnswerID1;
        } else if(strPosition.equals("1"))
        {
            answerId = strAnswerID2;
        } else if(strPosition.equals("2"))
        {
            answerId = strAnswerID3;
        }

        ApiHelper.logValue("alex the position is ", position, TAG);

        // Captured once here, so the editor listener below always sends the id chosen when the
        // view was created.
        final String currentAnswerId  = answerId;


        answerEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            // Passes a hardware Enter key-down, or the Done action with a null or key-down event.
            // Enter key-up events are ignored, so one press posts once.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // If the event is on the "enter" button or the "done" action
                if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String answer = answerEdit.getText().toString();
                    String strQuestionID = getArguments().getString("questionID");
                    // set beginning questions
                    if (!answer.equals("") && !answer.equals(lastSubmittedAnswer)) {
                        // Recorded before the request starts, so a keyboard hide right after Done
                        // finds the same text and skips it.
                        lastSubmittedAnswer = answer;
                        submitAnswer(currentAnswerId, strQuestionID, answer);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling, such as hiding the keyboard on Done; the hide trigger then
                // meets the repeat check.
                return false;
            }
        });

        // On every global layout pass, compares the visible window frame with the root view height
        // to decide whether the soft keyboard is open.
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                cardView.getWindowVisibleDisplayFrame(r);
                int screenHeight = cardView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                ApiHelper.logValue("keypadHeight = ", keypadHeight, TAG);

                // The keyboard counts as open when it covers more than 15% of the root height.
                // With a root of 2000 px and r.bottom at 1200, keypadHeight is 800, above the 300
                // threshold, so it is open. A 100 px navigation bar stays below the threshold.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!keyboardShown) {
                        keyboardShown = true;
                        onKeyboardToggled(true);
                    }
                }
                else {
                    // keyboard is closed
                    if (keyboardShown) {
                        keyboardShown = false;
                        onKeyboardToggled(false);
                    }
                }
            }
        });

        return view;
    }
    /**
     * Only the hidden transition does any work. It posts the current text under the same empty and
     * repeat checks as the Enter handler, so closing the keyboard after typing saves the answer.
     */
    public void onKeyboardToggled(boolean shown)
    {
        if(shown)
        {
            Log.d(TAG, "alex the Software Keyboard was shown ");
        }
        else
        {
            Log.d(TAG, "alex the Software Keyboard was hidden ");

            String answer = answerEdit.getText().toString();


            String strQuestionID = getArguments().getString("questionID");
            final String currentAnswerId  = answerId;
            if(!answer.equals("") && !answer.equals(lastSubmittedAnswer))
            {
                lastSubmittedAnswer = answer;
                submitAnswer(currentAnswerId,strQuestionID, answer);
            }

        }
    }
    /**
     * Builds a multipart form POST carrying answerid, question_id and answer, adds the
     * Authorization, Token and Content-Type headers, and queues it on a new OkHttpClient. It
     * returns at once, and the reply arrives on a background thread.
     */
    public void submitAnswer(String strAnswerID, String strQuestionID, String strAnswer)
    {

        String strSetAnswersOfBeginningQuestions = ApiHelper.buildUrl("https://portal.service.example/API/V2/", "addAnswer");

        ApiHelper.logDebug("alex the parameter for setAnswerBeginningQuestions strAnswerID ", strAnswerID, TAG);

        ApiHelper.logDebug("alex the parameter for setAnswerBeginningQuestions strQuestionID ", strQuestionID, TAG);

        Log.d(TAG, "alex the parameter for setAnswerBeginningQuestions strAnswer "+ strAnswer);

         // set params
        final JSONObject jsonParams = new JSONObject();

        MultipartBuilder builder = new MultipartBuilder();

        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("answerid", strAnswerID);
        // answerid is added directly above; the helper takes the question and answer pairs for the
        // same builder and returns the body.
        RequestBody requestBody = ApiHelper.buildFormBody(builder, "question_id", strQuestionID, "answer", strAnswer);

        OkHttpClient client = new OkHttpClient();
        Request.Builder builderSetAnswerBeginningQuestions = ApiHelper.newRequestBuilder(strSetAnswersOfBeginningQuestions);

        String key = "Authorization";

        String value = "Bearer YOUR_API_KEY";

        builderSetAnswerBeginningQuestions.header(key, value);

        // The token sent is the one read from the session store when the view was created.
        String tok = token;

        key = "Token";

        value = tok;

        builderSetAnswerBeginningQuestions.header(key, value);

        key = "Content-Type";

        value = "application/x-www-form-urlencoded";

        builderSetAnswerBeginningQuestions.header(key, value);

        builderSetAnswerBeginningQuestions.method("POST", requestBody);

        Request request = builderSetAnswerBeginningQuestions.build();

        Call call1 = client.newCall(request);

        // The callback runs on an OkHttp worker thread and touches no views. Both failure and
        // reply are only logged, so the user sees nothing either way.
        Callback callback1 =  new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException exception) {
                ApiHelper.logError("alex the error we get in json is", exception, TAG);

            }

            @Override
            public void onResponse(Response response) throws IOException {

                // body().string() reads the whole reply and can be called only once per response.
                String json = response.body().string();

                ApiHelper.logDebug("alex the response we get in beginning question json is", json, TAG);

                try {
                    JSONObject object = new JSONObject(json);
                } catch (JSONException exception) {


                }


            }
        };

        call1.enqueue(callback1);
    }
}
