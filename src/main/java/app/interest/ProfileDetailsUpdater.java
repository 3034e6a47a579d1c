/*
 * Parses a profile-details JSON response and fills a profile screen's rows from it, showing or
 * hiding each row from the profile value and its matching pefer_* flag. The caller passes the raw
 * height, drink, smoke and smoke-up values, along with every row and text view, into the
 * constructor. run() then reads success, data and the top-level profession, education,
 * commoninterest, questions and answers entries. Along the way it broadcasts the document
 * verification status and posts the education block to the hosting activity's UI thread. A
 * JSONException thrown outside the inner catches ends run() early, and views not yet reached keep
 * their old state.
 */
package app.interest;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;

/**
 * Holds references only, and all the work happens in run(). Every field is final, so each response
 * needs its own instance.
 */
public class ProfileDetailsUpdater implements Runnable {
    /**
     * Supplies the log tag, plus the context used for the verification broadcast and for
     * runOnUiThread.
     */
    public final ProfileFragment host;
    /**
     * Raw response text, which run() parses on each call.
     */
    public final String responseJson;
    /**
     * Only the emptiness of the raw height value matters here, because this class sets no height
     * text.
     */
    public final String heightValue;
    public final LinearLayout heightRow;
    /**
     * Drink code from the caller: 1 shows Yes, 2 shows Sometimes and 3 shows No, while any other
     * non-empty code hides the row.
     */
    public final String drinkValue;
    public final LinearLayout drinkRow;
    public final TextView drinkText;
    /**
     * Smoke code from the caller, read with the same coding as the drink value.
     */
    public final String smokeValue;
    public final TextView smokeText;
    public final LinearLayout smokeRow;
    /**
     * Smoke-up code from the caller, read with the same coding as the drink value.
     */
    public final String smokeUpValue;
    public final TextView smokeUpText;
    public final LinearLayout smokeUpRow;
    public final LinearLayout wantChildRow;
    public final TextView wantChildText;
    public final TextView buildText;
    public final LinearLayout buildRow;
    public final LinearLayout maritalRow;
    public final TextView maritalText;
    public final LinearLayout professionRow;
    public final TextView professionText;
    public final TextView educationText;
    public final LinearLayout educationRow;
    public final TextView commonInterestText;
    public final TextView question1Text;
    public final TextView answer1Text;
    public final TextView question2Text;
    public final TextView answer2Text;
    public final TextView question3Text;
    public final TextView answer3Text;
    /**
     * Summary row that is shown when the education, build, marital or want-child row ends up
     * visible.
     */
    public final TextView extrasRow;

    /**
     * Stores every argument as given, with no null checks. The string values are later compared
     * with equals, so a null value would throw a NullPointerException in run(), which the
     * JSONException catch does not handle.
     */
    public ProfileDetailsUpdater(ProfileFragment hostAdapter, String responseJson, String heightValue, LinearLayout heightRow, String drinkValue, LinearLayout drinkRow, TextView drinkText, String smokeValue, TextView smokeText, LinearLayout smokeRow, String smokeUpValue, TextView smokeUpText, LinearLayout smokeUpRow, LinearLayout wantChildRow, TextView wantChildText, TextView buildText, LinearLayout buildRow, LinearLayout maritalRow, TextView maritalText, LinearLayout professionRow, TextView professionText, TextView educationText, LinearLayout educationRow, TextView commonInterestText, TextView question1Text, TextView answer1Text, TextView question2Text, TextView answer2Text, TextView question3Text, TextView answer3Text, TextView extrasRow) {
        this.host = hostAdapter;
        this.responseJson = responseJson;
        this.heightValue = heightValue;
        this.heightRow = heightRow;
        this.drinkValue = drinkValue;
        this.drinkRow = drinkRow;
        this.drinkText = drinkText;
        this.smokeValue = smokeValue;
        this.smokeText = smokeText;
        this.smokeRow = smokeRow;
        this.smokeUpValue = smokeUpValue;
        this.smokeUpText = smokeUpText;
        this.smokeUpRow = smokeUpRow;
        this.wantChildRow = wantChildRow;
        this.wantChildText = wantChildText;
        this.buildText = buildText;
        this.buildRow = buildRow;
        this.maritalRow = maritalRow;
        this.maritalText = maritalText;
        this.professionRow = professionRow;
        this.professionText = professionText;
        this.educationText = educationText;
        this.educationRow = educationRow;
        this.commonInterestText = commonInterestText;
        this.question1Text = question1Text;
        this.answer1Text = answer1Text;
        this.question2Text = question2Text;
        this.answer2Text = answer2Text;
        this.question3Text = question3Text;
        this.answer3Text = answer3Text;
        this.extrasRow = extrasRow;
    }

    /**
     * Every step works on the same parsed object, in sequence. A response whose success is not the
     * string 1 leaves all views untouched.
     */
    @Override
    public void run() {

        try {
            // Malformed text throws JSONException here, and the outer catch logs it.
            final JSONObject json = new JSONObject(responseJson);

            // Android's getString converts a numeric 1 to the string 1, so either form passes; a
            // missing success key throws.
            if (json.getString("success").equals("1")) {

                // The profile attributes and pefer_* flags come from data, while commoninterest
                // and document_verify_status sit at the top level. A missing key among these reads
                // throws before any view changes.
                JSONObject jobArray = json.getJSONObject("data");
                final String martial_status = jobArray.getString("marital_status");
                final String build = jobArray.getString("build");
                final String wantchild = jobArray.getString("wantChild");
                final String commoninterest = json.getString("commoninterest");
                final String document_verify_status = json.getString("document_verify_status");

                // A pefer_* value of 0 lets the matching row show. Any other value hides that row,
                // whatever the profile value is.
                final String preferQualification = jobArray.getString("pefer_qualification");
                final String preferMartial = jobArray.getString("pefer_marital_status");
                final String preferWantChild = jobArray.getString("pefer_wantChild");
                final String preferBuild = jobArray.getString("pefer_build");
                final String preferHeight = jobArray.getString("pefer_height");
                final String preferDrink = jobArray.getString("pefer_drink");
                final String preferSmoke = jobArray.getString("pefer_smoke");
                final String preferSmokeUp = jobArray.getString("pefer_smoke_up");

                // The height row shows only when the flag is 0 and the raw value is neither empty
                // nor the text null in any letter case. For example, 170 with flag 0 is shown.
                if (preferHeight.equals("0")) {
                    if (heightValue.equals("") || heightValue.equalsIgnoreCase("null")) {
                        heightRow.setVisibility(View.GONE);
                    } else {
                        heightRow.setVisibility(View.VISIBLE);
                    }
                } else {
                    heightRow.setVisibility(View.GONE);
                }
                // For a non-empty drink value, the inner chain picks the label. For example, 2
                // sets Sometimes and keeps the row visible, while an unknown code such as 5 hides
                // it.
                if (preferDrink.equals("0")) {
                    if (drinkValue.equals("") || drinkValue.equalsIgnoreCase("null")) {
                        drinkRow.setVisibility(View.GONE);
                    } else {
                        drinkRow.setVisibility(View.VISIBLE);
                        if (drinkValue.equalsIgnoreCase("null") || drinkValue.equalsIgnoreCase("")) {
                            drinkText.setText("");
                            drinkRow.setVisibility(View.GONE);
                        } else if (drinkValue.equals("1")) {
                            drinkText.setText("Yes");
                            drinkRow.setVisibility(View.VISIBLE);
                        } else if (drinkValue.equals("3")) {
                            drinkText.setText("No");
                            drinkRow.setVisibility(View.VISIBLE);
                        } else if (drinkValue.equals("2")) {
                            drinkText.setText("Sometimes");
                            drinkRow.setVisibility(View.VISIBLE);
                        } else {
                            drinkRow.setVisibility(View.GONE);
                        }
                    }
                } else {
                    drinkRow.setVisibility(View.GONE);
                }

                // Uses the same mapping as drink: 1 is Yes, 3 is No and 2 is Sometimes, so it is
                // 3, not 2, that means No. An unknown code clears the text and hides the row.
                if (preferSmoke.equals("0")) {
                    if (smokeValue.equals("") || smokeValue.equalsIgnoreCase("null")) {
                        smokeRow.setVisibility(View.GONE);
                    } else if (smokeValue.equalsIgnoreCase("null")) {
                        smokeRow.setVisibility(View.GONE);
                        smokeText.setText("");
                    } else if (smokeValue.equals("1")) {
                        smokeText.setText("Yes");
                        smokeRow.setVisibility(View.VISIBLE);
                    } else if (smokeValue.equals("3")) {
                        smokeText.setText("No");
                        smokeRow.setVisibility(View.VISIBLE);
                    } else if (smokeValue.equals("2")) {
                        smokeText.setText("Sometimes");
                        smokeRow.setVisibility(View.VISIBLE);
                    } else {
                        smokeText.setText("");
                        smokeRow.setVisibility(View.GONE);
                    }
                } else {
                    smokeRow.setVisibility(View.GONE);
                }

                // Smoke-up follows the same code mapping and the same flag rule as smoke.
                if (preferSmokeUp.equals("0")) {
                    if (smokeUpValue.equals("") || smokeUpValue.equalsIgnoreCase("null")) {
                        smokeUpRow.setVisibility(View.GONE);
                    } else if (smokeUpValue.equalsIgnoreCase("null")) {
                        smokeUpText.setText("");
                        smokeUpRow.setVisibility(View.GONE);
                    } else if (smokeUpValue.equals("1")) {
                        smokeUpText.setText("Yes");
                        smokeUpRow.setVisibility(View.VISIBLE);
                    } else if (smokeUpValue.equals("3")) {
                        smokeUpText.setText("No");
                        smokeUpRow.setVisibility(View.VISIBLE);
                    } else if (smokeUpValue.equals("2")) {
                        smokeUpText.setText("Sometimes");
                        smokeUpRow.setVisibility(View.VISIBLE);
                    } else {
                        smokeUpText.setText("");
                        smokeUpRow.setVisibility(View.GONE);
                    }
                } else {
                    smokeUpRow.setVisibility(View.GONE);
                }

                // Unlike drink and smoke, wantChild comes from the response rather than the
                // caller. An empty or null value leaves the row in whatever state it already had.
                if (wantchild.equals("") || wantchild.equals("null")) {

                } else if (wantchild.equals("0")) {
                    wantChildRow.setVisibility(View.GONE);
                } else if (wantchild.equals("1")) {
                    wantChildText.setText("Yes");
                    wantChildRow.setVisibility(View.VISIBLE);
                    // The label is set before the flag is checked, so a row hidden by the flag
                    // still carries its text.
                    if (preferWantChild.equals("0")) {
                        wantChildRow.setVisibility(View.VISIBLE);
                    } else {
                        wantChildRow.setVisibility(View.GONE);
                    }
                } else if (wantchild.equals("2")) {
                    wantChildText.setText("Not Decided");
                    wantChildRow.setVisibility(View.VISIBLE);
                    if (preferWantChild.equals("0")) {
                        wantChildRow.setVisibility(View.VISIBLE);
                    } else {
                        wantChildRow.setVisibility(View.GONE);
                    }
                } else if (wantchild.equals("3")) {
                    wantChildRow.setVisibility(View.VISIBLE);
                    wantChildText.setText("No");
                    if (preferWantChild.equals("0")) {
                        wantChildRow.setVisibility(View.VISIBLE);
                    } else {
                        wantChildRow.setVisibility(View.GONE);
                    }
                } else {
                    // Codes other than 0 to 3 hide the row.
                    wantChildRow.setVisibility(View.GONE);
                }

                // Sent after all the data fields have been read but before build, marital,
                // profession, education and questions are handled. It therefore still goes out if
                // a later key is missing, and carries the raw status under is_verified.
                Intent isVerified = new Intent("is_verified_broadcast");
                isVerified.putExtra("is_verified", document_verify_status);
                Log.d(ProfileFragment.getLogTag(host), "alex the user strIsVerified list we get is" + document_verify_status);
                LocalBroadcastManager.getInstance(ProfileFragment.getContext(host)).sendBroadcast(isVerified);

                // Build codes 1 to 3 map to Slim, Athletic and Heavy and show only under flag 0. A
                // code above 3 matches no branch and leaves both the row and the text unchanged.
                if (build.equals("") || build.equals("null")) {
                    buildRow.setVisibility(View.GONE);
                } else if (build.equals("0")) {
                    buildText.setText("");
                    buildRow.setVisibility(View.GONE);
                } else if (build.equals("1")) {
                    buildText.setText("Slim");

                    if (preferBuild.equals("0")) {
                        buildRow.setVisibility(View.VISIBLE);
                    } else {
                        buildRow.setVisibility(View.GONE);
                    }

                } else if (build.equals("2")) {
                    buildText.setText("Athletic");

                    if (preferBuild.equals("0")) {
                        buildRow.setVisibility(View.VISIBLE);
                    } else {
                        buildRow.setVisibility(View.GONE);
                    }

                } else if (build.equals("3")) {
                    buildText.setText("Heavy");

                    if (preferBuild.equals("0")) {
                        buildRow.setVisibility(View.VISIBLE);
                    } else {
                        buildRow.setVisibility(View.GONE);
                    }
                }

                // Marital codes 1 to 4 map to Single, Divorced, Widowed and Separated under the
                // same flag rule. Any other code matches no branch and changes nothing.
                if (martial_status.equals("") || martial_status.equals("null")) {
                    maritalRow.setVisibility(View.GONE);
                } else if (martial_status.equals("0")) {
                    maritalRow.setVisibility(View.GONE);
                    maritalText.setText("");
                } else if (martial_status.equals("1")) {
                    maritalRow.setVisibility(View.VISIBLE);
                    maritalText.setText("Single");

                    if (preferMartial.equals("0")) {
                        maritalRow.setVisibility(View.VISIBLE);
                    } else {
                        maritalRow.setVisibility(View.GONE);
                    }

                } else if (martial_status.equals("2")) {
                    maritalRow.setVisibility(View.VISIBLE);
                    maritalText.setText("Divorced");

                    if (preferMartial.equals("0")) {
                        maritalRow.setVisibility(View.VISIBLE);
                    } else {
                        maritalRow.setVisibility(View.GONE);
                    }

                } else if (martial_status.equals("3")) {
                    maritalRow.setVisibility(View.VISIBLE);
                    maritalText.setText("Widowed");

                    if (preferMartial.equals("0")) {
                        maritalRow.setVisibility(View.VISIBLE);
                    } else {
                        maritalRow.setVisibility(View.GONE);
                    }

                } else if (martial_status.equals("4")) {
                    maritalRow.setVisibility(View.VISIBLE);
                    maritalText.setText("Separated");

                    if (preferMartial.equals("0")) {
                        maritalRow.setVisibility(View.VISIBLE);
                    } else {
                        maritalRow.setVisibility(View.GONE);
                    }

                }

                // isNull is true both for a missing key and for a JSON null, so either case hides
                // the row.
                if (!json.isNull("profession")) {
                    JSONObject jsonObjectProfessionData = json.getJSONObject("profession");
                    String strProfession = null;
                    // The inner catch stops a missing profession key from ending run();
                    // strProfession stays null and the row is hidden below.
                    try {
                        strProfession = jsonObjectProfessionData.getString("profession");
                    } catch (JSONException e) {
                        Log.d(ProfileFragment.getLogTag(host), "alex the json error inside about user we get in json is" + e);
                        e.printStackTrace();
                    }
                    if (strProfession == null || strProfession.equals("") || strProfession.equals("null")) {
                        professionRow.setVisibility(View.GONE);
                    } else {
                        professionRow.setVisibility(View.VISIBLE);
                        professionText.setText(AppUtils.capitalize(strProfession));
                    }
                } else {
                    professionRow.setVisibility(View.GONE);
                }

                // The education block is posted through the hosting activity. The context must be
                // a MainWhoLikeYouProfileListActivity, otherwise the cast throws
                // ClassCastException, which is outside the JSONException catch. If run() is
                // already on the UI thread the block runs at once; otherwise it runs after the
                // rest of run().
                final JSONObject json1 = json;
                ((MainWhoLikeYouProfileListActivity) ProfileFragment.getContext(host)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The block has its own catches, because when it is queued it runs outside
                        // run()'s try.
                        try {
                            if (!json1.isNull("education")) {
                                JSONObject jsonObjectEducationData = json1.getJSONObject("education");

                                try {

                                    // Set data of education in below textviews
                                    final String strSchool = jsonObjectEducationData.getString("school");
                                    final String strUgDegree = jsonObjectEducationData.getString("ug_degree");
                                    final String strPgDegree = jsonObjectEducationData.getString("pg_degree");
                                    // The highest degree present wins: pg_degree, then ug_degree,
                                    // then school. For example, an empty pg_degree with ug_degree
                                    // bsc shows the AppUtils.capitalize form of bsc.
                                    if (strPgDegree.equals("") || strPgDegree.equals("null")) {
                                        if (strUgDegree.equals("") || strUgDegree.equals("null")) {
                                            if (strSchool.equals("") || strSchool.equals("null")) {
                                                educationRow.setVisibility(View.GONE);
                                            } else {
                                                educationText.setText(AppUtils.capitalize(strSchool));
                                                educationRow.setVisibility(View.VISIBLE);

                                                // A non-zero pefer_qualification replaces the text
                                                // with Hidden but leaves the row visible, whereas
                                                // the other rows are hidden by a non-zero flag.
                                                if (preferQualification.equals("0")) {
                                                    educationRow.setVisibility(View.VISIBLE);
                                                } else {
                                                    educationText.setText("Hidden");
                                                }
                                            }
                                        } else {
                                            educationText.setText(AppUtils.capitalize(strUgDegree));
                                            educationRow.setVisibility(View.VISIBLE);

                                            if (preferQualification.equals("0")) {
                                                educationRow.setVisibility(View.VISIBLE);
                                            } else {
                                                educationText.setText("Hidden");
                                            }
                                        }
                                    } else {
                                        educationText.setText(AppUtils.capitalize(strPgDegree));
                                        educationRow.setVisibility(View.VISIBLE);

                                        if (preferQualification.equals("0")) {
                                            educationRow.setVisibility(View.VISIBLE);
                                        } else {
                                            educationText.setText("Hidden");
                                        }

                                    }
                                } catch (JSONException e1) {
                                    // A missing school, ug_degree or pg_degree key ends up here
                                    // and leaves the education row as it was.
                                    Log.d(host.logTag, "alex the json error inside about user we get in json is" + e1);
                                    e1.printStackTrace();
                                }
                            } else {
                                educationRow.setVisibility(View.GONE);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            Log.d(host.logTag, "alex the json error we aboutuser detail have is " + e2);
                        }
                    }
                });

                // Any value other than the string 0 is shown as it is. For example, Music gives
                // You both Like : Music.
                if (!commoninterest.equals("0")) {
                    commonInterestText.setVisibility(View.VISIBLE);
                    commonInterestText.setText("You both Like : " + commoninterest);
                } else {
                    commonInterestText.setVisibility(View.GONE);
                }

                //  Set question and answer data here
                final ArrayList<String> questionIds = new ArrayList<>();
                final ArrayList<String> questionNames = new ArrayList<>();
                final ArrayList<String> answerIds = new ArrayList<>();
                final ArrayList<String> answerNames = new ArrayList<>();

                // The questions key must exist, and each entry must carry question_id and
                // question_name. A missing key throws and ends run() before any answers are shown.
                final JSONArray jsonArrayQuestions = json.getJSONArray("questions");
                for (int i = 0; i < jsonArrayQuestions.length(); i++) {
                    JSONObject jsonObjectQuestionData = jsonArrayQuestions.getJSONObject(i);
                    final String strQuestionId = jsonObjectQuestionData.getString("question_id");
                    final String strQuestionName = jsonObjectQuestionData.getString("question_name");
                    questionIds.add(strQuestionId);
                    questionNames.add(strQuestionName);


                }

                // Only the first three answers fill the three slots, and any later entries are
                // read but assigned nowhere. Each slot takes its question text from the answer
                // entry's own question_name and wraps the answer in a double quote with a space on
                // each side.
                final JSONArray jsonArrayAnswers = json.getJSONArray("answers");
                if (jsonArrayAnswers.length() > 0) {
                    for (int i = 0; i < jsonArrayAnswers.length(); i++) {
                        JSONObject jsonObjectAswerData = jsonArrayAnswers.getJSONObject(i);
                        final String strQuestionId = jsonObjectAswerData.getString("question_id");
                        final String strAnswer = jsonObjectAswerData.getString("answer");
                        final String strQuestion = jsonObjectAswerData.getString("question_name");
                        if (i == 0) {
                            question1Text.setText(strQuestion);

                            answer1Text.setText("\" " + strAnswer + " \"");

                            question1Text.setVisibility(View.VISIBLE);

                            answer1Text.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            question2Text.setText(strQuestion);

                            answer2Text.setText("\" " + strAnswer + " \"");

                            question2Text.setVisibility(View.VISIBLE);

                            answer2Text.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            question3Text.setText(strQuestion);

                            answer3Text.setText("\" " + strAnswer + " \"");

                            question3Text.setVisibility(View.VISIBLE);

                            answer3Text.setVisibility(View.VISIBLE);
                        }

                    }
                }

                // Hides the slots that the answers did not fill; for example, two answers leave
                // slots 1 and 2 visible and hide slot 3. With four or more answers no branch runs,
                // and the slots keep the visibility set in the loop.
                if (jsonArrayAnswers.length() == 0) {
                    question1Text.setVisibility(View.GONE);
                    question2Text.setVisibility(View.GONE);
                    question3Text.setVisibility(View.GONE);

                    answer1Text.setVisibility(View.GONE);
                    answer2Text.setVisibility(View.GONE);
                    answer3Text.setVisibility(View.GONE);

                } else if (jsonArrayAnswers.length() == 1) {
                    question2Text.setVisibility(View.GONE);
                    question3Text.setVisibility(View.GONE);

                    answer2Text.setVisibility(View.GONE);
                    answer3Text.setVisibility(View.GONE);

                } else if (jsonArrayAnswers.length() == 2) {
                    question3Text.setVisibility(View.GONE);

                    answer3Text.setVisibility(View.GONE);

                } else if (jsonArrayAnswers.length() == 3) {
                    question1Text.setVisibility(View.VISIBLE);
                    answer1Text.setVisibility(View.VISIBLE);

                    question2Text.setVisibility(View.VISIBLE);
                    answer2Text.setVisibility(View.VISIBLE);

                    question3Text.setVisibility(View.VISIBLE);
                    answer3Text.setVisibility(View.VISIBLE);
                }

                // Reads each row's visibility as it stands at this moment. When the education
                // block was queued rather than run at once, educationRow has not been updated yet.
                if (educationRow.getVisibility() == View.VISIBLE
                        || buildRow.getVisibility() == View.VISIBLE
                        || maritalRow.getVisibility() == View.VISIBLE
                        || wantChildRow.getVisibility() == View.VISIBLE
                        || maritalRow.getVisibility() == View.VISIBLE
                        || educationRow.getVisibility() == View.VISIBLE) {
                    extrasRow.setVisibility(View.VISIBLE);
                } else {
                    extrasRow.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            Log.d(ProfileFragment.getLogTag(host), "alex the json error about user we get in json is" + e);
        }
    }
}
