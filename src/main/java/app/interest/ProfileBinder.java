/*
 * Fills the profile detail rows for one user of a SwipeDeckAdapter from a JSON profile response,
 * deciding for each row whether it shows and with what label. The caller passes the row views and
 * four status values it already holds (height, drink, smoke, smokeUp). Every other value comes
 * from response, including the per-field pefer flags that can hide a row. run() changes nothing
 * unless success is "1". It then updates the rows in a fixed order, broadcasts the verification
 * status, hands the education row to runOnUiThread and fills up to three question and answer
 * slots. Last, it sets the About heading from the visibility of seven of those rows. Any
 * JSONException stops the remaining steps and is only logged.
 */
package app.interest;

import common.util.ApiHelper;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneto.Activity.MainMatchProfileListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * run() calls setVisibility and setText on views directly, so Android requires it to execute on
 * the main thread.
 */
public class ProfileBinder implements Runnable {
    /**
     * Supplies logTag for every log line and context. The context is used for
     * LocalBroadcastManager and is cast to MainMatchProfileListActivity for the education step.
     */
    public final SwipeDeckAdapter host;
    /**
     * Raw JSON text, parsed again each time run() executes.
     */
    public final String response;
    /**
     * Comes from the caller, not from response, and only decides heightLayout's visibility; this
     * class never sets height text. A null value throws NullPointerException at its equals check,
     * and the JSONException handler does not catch it.
     */
    public final String heightValue;
    public final LinearLayout heightLayout;
    /**
     * Caller-supplied drink code. Like heightValue, it must not be null, because the equals check
     * would throw outside the JSONException catch.
     */
    public final String drinkStatus;
    public final LinearLayout drinkLayout;
    public final TextView drinkText;
    /**
     * Caller-supplied smoke code, mapped with the same codes as drinkStatus. It must not be null.
     */
    public final String smokeStatus;
    public final TextView smokeText;
    public final LinearLayout smokeLayout;
    /**
     * Caller-supplied smokeUp code, mapped with the same codes as drinkStatus. It must not be
     * null.
     */
    public final String smokeUpStatus;
    public final TextView smokeUpText;
    public final LinearLayout smokeUpLayout;
    public final LinearLayout childLayout;
    public final TextView childText;
    public final TextView buildText;
    public final LinearLayout buildLayout;
    public final LinearLayout maritalLayout;
    public final TextView maritalText;
    public final LinearLayout professionLayout;
    public final TextView professionText;
    public final TextView educationText;
    public final LinearLayout educationLayout;
    public final TextView commonInterestText;
    public final TextView question1Text;
    public final TextView answer1Text;
    public final TextView question2Text;
    public final TextView answer2Text;
    public final TextView question3Text;
    public final TextView answer3Text;
    public final TextView aboutNameText;

    /**
     * Only stores references. Nothing is parsed or shown until run() is called, and run() can be
     * called again to reapply the same response.
     */
    public ProfileBinder(
            SwipeDeckAdapter host,
            String response,
            String heightValue,
            LinearLayout heightLayout,
            String drinkStatus,
            LinearLayout drinkLayout,
            TextView drinkText,
            String smokeStatus,
            TextView smokeText,
            LinearLayout smokeLayout,
            String smokeUpStatus,
            TextView smokeUpText,
            LinearLayout smokeUpLayout,
            LinearLayout childLayout,
            TextView childText,
            TextView buildText,
            LinearLayout buildLayout,
            LinearLayout maritalLayout,
            TextView maritalText,
            LinearLayout professionLayout,
            TextView professionText,
            TextView educationText,
            LinearLayout educationLayout,
            TextView commonInterestText,
            TextView question1Text,
            TextView answer1Text,
            TextView question2Text,
            TextView answer2Text,
            TextView question3Text,
            TextView answer3Text,
            TextView aboutNameText) {
        this.host = host;
        this.response = response;
        this.heightValue = heightValue;
        this.heightLayout = heightLayout;
        this.drinkStatus = drinkStatus;
        this.drinkLayout = drinkLayout;
        this.drinkText = drinkText;
        this.smokeStatus = smokeStatus;
        this.smokeText = smokeText;
        this.smokeLayout = smokeLayout;
        this.smokeUpStatus = smokeUpStatus;
        this.smokeUpText = smokeUpText;
        this.smokeUpLayout = smokeUpLayout;
        this.childLayout = childLayout;
        this.childText = childText;
        this.buildText = buildText;
        this.buildLayout = buildLayout;
        this.maritalLayout = maritalLayout;
        this.maritalText = maritalText;
        this.professionLayout = professionLayout;
        this.professionText = professionText;
        this.educationText = educationText;
        this.educationLayout = educationLayout;
        this.commonInterestText = commonInterestText;
        this.question1Text = question1Text;
        this.answer1Text = answer1Text;
        this.question2Text = question2Text;
        this.answer2Text = answer2Text;
        this.question3Text = question3Text;
        this.answer3Text = answer3Text;
        this.aboutNameText = aboutNameText;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(response);
            // A missing success key throws and is only logged. Any value other than "1" leaves
            // every view untouched.
            if (json.getString("success").equals("1")) {
                // Each getString below throws JSONException if its key is absent. All of these
                // reads come before the first view change, so a missing key aborts run() with no
                // row updated.
                JSONObject aboutUser = json.getJSONObject("data");
                String strUserWants = aboutUser.getString("marital_status");
                String strBuild = aboutUser.getString("build");
                String strWantChild = aboutUser.getString("wantChild");
                // commoninterest and document_verify_status are read from the top level of the
                // response, not from the data object.
                String strcommonInterest = json.getString("commoninterest");
                String strIsVerified = json.getString("document_verify_status");
                String strPrefeducation = aboutUser.getString("pefer_qualification");
                String strPrefstatus = aboutUser.getString("pefer_marital_status");
                String strPrefwantkids = aboutUser.getString("pefer_wantChild");
                String strPrefbuild = aboutUser.getString("pefer_build");
                String strPrefheight = aboutUser.getString("pefer_height");
                String strPrefdrink = aboutUser.getString("pefer_drink");
                // strEducation holds the pefer_qualification flag, not a degree name. The
                // education step below only tests it against "0".
                String strEducation = strPrefeducation;
                String strPrefsmoke = aboutUser.getString("pefer_smoke");
                String strPrefsmokeUp = aboutUser.getString("pefer_smoke_up");
                // A row shows only when its pefer flag is "0" and the caller value is neither
                // empty nor "null" in any letter case. Example: pefer_height "0" with heightValue
                // "170" makes the row visible; pefer_height "1" hides it whatever heightValue is.
                if (strPrefheight.equals("0")) {
                    if (!heightValue.equals("") && !heightValue.equalsIgnoreCase("null")) {
                        heightLayout.setVisibility(View.VISIBLE);
                    } else {
                        heightLayout.setVisibility(View.GONE);
                    }
                } else {
                    heightLayout.setVisibility(View.GONE);
                }
                // Drink codes map as "1" to Yes, "2" to Sometimes and "3" to No. Any other code
                // hides the row but leaves drinkText as it was. Example: pefer_drink "0" with
                // drinkStatus "2" makes the row visible, reading Sometimes.
                if (strPrefdrink.equals("0")) {
                    if (!drinkStatus.equals("") && !drinkStatus.equalsIgnoreCase("null")) {
                        drinkLayout.setVisibility(View.VISIBLE);
                        if (!drinkStatus.equalsIgnoreCase("null") && !drinkStatus.equalsIgnoreCase("")) {
                            if (drinkStatus.equals("1")) {
                                drinkText.setText("Yes");
                                drinkLayout.setVisibility(View.VISIBLE);
                            } else if (drinkStatus.equals("3")) {
                                drinkText.setText("No");
                                drinkLayout.setVisibility(View.VISIBLE);
                            } else if (drinkStatus.equals("2")) {
                                drinkText.setText("Sometimes");
                                drinkLayout.setVisibility(View.VISIBLE);
                            } else {
                                drinkLayout.setVisibility(View.GONE);
                            }
                        } else {
                            drinkText.setText("");
                            drinkLayout.setVisibility(View.GONE);
                        }
                    } else {
                        drinkLayout.setVisibility(View.GONE);
                    }
                } else {
                    drinkLayout.setVisibility(View.GONE);
                }
                // Uses the same codes as drink. Unlike drink, an unknown code also clears
                // smokeText before hiding the row.
                if (strPrefsmoke.equals("0")) {
                    if (!smokeStatus.equals("") && !smokeStatus.equalsIgnoreCase("null")) {
                        if (!smokeStatus.equalsIgnoreCase("null")) {
                            if (smokeStatus.equals("1")) {
                                smokeText.setText("Yes");
                                smokeLayout.setVisibility(View.VISIBLE);
                            } else if (smokeStatus.equals("3")) {
                                smokeText.setText("No");
                                smokeLayout.setVisibility(View.VISIBLE);
                            } else if (smokeStatus.equals("2")) {
                                smokeText.setText("Sometimes");
                                smokeLayout.setVisibility(View.VISIBLE);
                            } else {
                                smokeText.setText("");
                                smokeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            smokeLayout.setVisibility(View.GONE);
                            smokeText.setText("");
                        }
                    } else {
                        smokeLayout.setVisibility(View.GONE);
                    }
                } else {
                    smokeLayout.setVisibility(View.GONE);
                }
                // Same mapping and clearing as smoke, gated by pefer_smoke_up.
                if (strPrefsmokeUp.equals("0")) {
                    if (!smokeUpStatus.equals("") && !smokeUpStatus.equalsIgnoreCase("null")) {
                        if (!smokeUpStatus.equalsIgnoreCase("null")) {
                            if (smokeUpStatus.equals("1")) {
                                smokeUpText.setText("Yes");
                                smokeUpLayout.setVisibility(View.VISIBLE);
                            } else if (smokeUpStatus.equals("3")) {
                                smokeUpText.setText("No");
                                smokeUpLayout.setVisibility(View.VISIBLE);
                            } else if (smokeUpStatus.equals("2")) {
                                smokeUpText.setText("Sometimes");
                                smokeUpLayout.setVisibility(View.VISIBLE);
                            } else {
                                smokeUpText.setText("");
                                smokeUpLayout.setVisibility(View.GONE);
                            }
                        } else {
                            smokeUpText.setText("");
                            smokeUpLayout.setVisibility(View.GONE);
                        }
                    } else {
                        smokeUpLayout.setVisibility(View.GONE);
                    }
                } else {
                    smokeUpLayout.setVisibility(View.GONE);
                }
                // Codes map as "1" to Yes, "2" to Not Decided and "3" to No, each shown only when
                // pefer_wantChild is "0". "0" and any other code hide the row. An empty value or
                // an exact lowercase "null" matches no branch, so childLayout keeps whatever
                // visibility it had before, and the About check counts that earlier state.
                if (!strWantChild.equals("") && !strWantChild.equals("null")) {
                    if (strWantChild.equals("0")) {
                        childLayout.setVisibility(View.GONE);
                    } else if (strWantChild.equals("1")) {
                        childText.setText("Yes");
                        childLayout.setVisibility(View.VISIBLE);
                        if (strPrefwantkids.equals("0")) {
                            childLayout.setVisibility(View.VISIBLE);
                        } else {
                            childLayout.setVisibility(View.GONE);
                        }
                    } else if (strWantChild.equals("2")) {
                        childText.setText("Not Decided");
                        childLayout.setVisibility(View.VISIBLE);
                        if (strPrefwantkids.equals("0")) {
                            childLayout.setVisibility(View.VISIBLE);
                        } else {
                            childLayout.setVisibility(View.GONE);
                        }
                    } else if (strWantChild.equals("3")) {
                        childLayout.setVisibility(View.VISIBLE);
                        childText.setText("No");
                        if (strPrefwantkids.equals("0")) {
                            childLayout.setVisibility(View.VISIBLE);
                        } else {
                            childLayout.setVisibility(View.GONE);
                        }
                    } else {
                        childLayout.setVisibility(View.GONE);
                    }
                }
                // Passes an intent with action "is_verified_broadcast" and extra "is_verified" to
                // LocalBroadcastManager, carrying the verification status unchanged. Anything matching on
                // these names breaks if either string changes.
                Intent intent = new Intent("is_verified_broadcast");
                intent.putExtra("is_verified", strIsVerified);
                Log.d(host.logTag, "alex the user strIsVerified list we get is" + strIsVerified);
                // The intent is delivered only to receivers registered with LocalBroadcastManager
                // in this app process. It is sent even when the verification value is empty.
                LocalBroadcastManager.getInstance(host.context).sendBroadcast(intent);
                // "0" clears and hides the row. "1" is Slim, "2" is Athletic and "3" is Heavy,
                // each shown only when pefer_build is "0". A code outside 0 to 3 sets nothing,
                // leaving buildText and buildLayout as they were. An empty or "null" value hides
                // the row.
                if (!strBuild.equals("") && !strBuild.equals("null")) {
                    if (strBuild.equals("0")) {
                        buildText.setText("");
                        buildLayout.setVisibility(View.GONE);
                    } else if (strBuild.equals("1")) {
                        buildText.setText("Slim");
                        if (strPrefbuild.equals("0")) {
                            buildLayout.setVisibility(View.VISIBLE);
                        } else {
                            buildLayout.setVisibility(View.GONE);
                        }
                    } else if (strBuild.equals("2")) {
                        buildText.setText("Athletic");
                        if (strPrefbuild.equals("0")) {
                            buildLayout.setVisibility(View.VISIBLE);
                        } else {
                            buildLayout.setVisibility(View.GONE);
                        }
                    } else if (strBuild.equals("3")) {
                        buildText.setText("Heavy");
                        if (strPrefbuild.equals("0")) {
                            buildLayout.setVisibility(View.VISIBLE);
                        } else {
                            buildLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    buildLayout.setVisibility(View.GONE);
                }
                // The marital_status value held in strUserWants maps "1" to Single, "2" to
                // Divorced, "3" to Widowed and "4" to Separated, each shown only when
                // pefer_marital_status is "0". "0" hides and clears the row, and an empty or
                // "null" value hides it. Any other code leaves the row as it was.
                if (!strUserWants.equals("") && !strUserWants.equals("null")) {
                    if (strUserWants.equals("0")) {
                        maritalLayout.setVisibility(View.GONE);
                        maritalText.setText("");
                    } else if (strUserWants.equals("1")) {
                        maritalLayout.setVisibility(View.VISIBLE);
                        maritalText.setText("Single");
                        if (strPrefstatus.equals("0")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                        } else {
                            maritalLayout.setVisibility(View.GONE);
                        }
                    } else if (strUserWants.equals("2")) {
                        maritalLayout.setVisibility(View.VISIBLE);
                        maritalText.setText("Divorced");
                        if (strPrefstatus.equals("0")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                        } else {
                            maritalLayout.setVisibility(View.GONE);
                        }
                    } else if (strUserWants.equals("3")) {
                        maritalLayout.setVisibility(View.VISIBLE);
                        maritalText.setText("Widowed");
                        if (strPrefstatus.equals("0")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                        } else {
                            maritalLayout.setVisibility(View.GONE);
                        }
                    } else if (strUserWants.equals("4")) {
                        maritalLayout.setVisibility(View.VISIBLE);
                        maritalText.setText("Separated");
                        if (strPrefstatus.equals("0")) {
                            maritalLayout.setVisibility(View.VISIBLE);
                        } else {
                            maritalLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    maritalLayout.setVisibility(View.GONE);
                }
                // isNull is true both for a missing key and for JSON null, and either hides the
                // row. A profession value that is present but not an object makes getJSONObject
                // throw, which ends run() through the outer catch.
                if (!json.isNull("profession")) {
                    JSONObject profession = json.getJSONObject("profession");
                    String strProfession = null;

                    // This inner catch keeps a missing profession field from aborting run().
                    // strProfession then stays null and the row is hidden.
                    try {
                        strProfession = profession.getString("profession");
                    } catch (JSONException ex) {
                        Log.d(host.logTag, "alex the json error inside about user we get in json is" + ex);
                        ex.printStackTrace();
                    }

                    if (strProfession != null && !strProfession.equals("") && !strProfession.equals("null")) {
                        professionLayout.setVisibility(View.VISIBLE);
                        // The shown text is the raw profession value passed through
                        // AppUtils.capitalize.
                        professionText.setText(AppUtils.capitalize(strProfession));
                    } else {
                        professionLayout.setVisibility(View.GONE);
                    }
                } else {
                    professionLayout.setVisibility(View.GONE);
                }

                // host.context must be a MainMatchProfileListActivity. Otherwise the cast
                // throws ClassCastException, which the JSONException handler does not catch.
                JSONObject finalJson = json;
                ((MainMatchProfileListActivity) host.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Activity.runOnUiThread runs this action at once when the caller is
                        // already on the UI thread and otherwise queues it. When it is queued, the
                        // education row still has its earlier visibility when the About check near
                        // the end of run() reads it.
                        try {
                            // A missing or JSON-null education hides the row. The return exits
                            // only this Runnable, not the outer run().
                            if (finalJson.isNull("education")) {
                                educationLayout.setVisibility(View.GONE);
                                return;
                            }
                            JSONObject education = finalJson.getJSONObject("education");

                            // school, ug_degree and pg_degree must all exist, even when only
                            // pg_degree is used. If one is missing, the inner catch logs it and
                            // the row keeps its earlier state.
                            try {
                                String strSchool = education.getString("school");
                                String strBechelor = education.getString("ug_degree");
                                String strMasters = education.getString("pg_degree");
                                // The highest level present wins: pg_degree, then ug_degree, then
                                // school. When pefer_qualification is not "0", the row stays
                                // visible but its text becomes Hidden. Example: pg_degree "" and
                                // ug_degree "bsc" with flag "1" show Hidden; with flag "0" they
                                // show bsc passed through AppUtils.capitalize.
                                if (!strMasters.equals("") && !strMasters.equals("null")) {
                                    educationText.setText(AppUtils.capitalize(strMasters));
                                    educationLayout.setVisibility(View.VISIBLE);
                                    if (strEducation.equals("0")) {
                                        educationLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        educationText.setText("Hidden");
                                    }
                                } else if (!strBechelor.equals("") && !strBechelor.equals("null")) {
                                    educationText.setText(AppUtils.capitalize(strBechelor));
                                    educationLayout.setVisibility(View.VISIBLE);
                                    if (strEducation.equals("0")) {
                                        educationLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        educationText.setText("Hidden");
                                    }
                                } else if (!strSchool.equals("") && !strSchool.equals("null")) {
                                    educationText.setText(AppUtils.capitalize(strSchool));
                                    educationLayout.setVisibility(View.VISIBLE);
                                    if (strEducation.equals("0")) {
                                        educationLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        educationText.setText("Hidden");
                                    }
                                } else {
                                    educationLayout.setVisibility(View.GONE);
                                }
                            } catch (JSONException ex) {
                                Log.d(host.logTag, "alex the json error inside about user we get in json is" + ex);
                                ex.printStackTrace();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            ApiHelper.logError("alex the json error we aboutuser detail have is ", ex, host.logTag);
                        }

                    }
                });
                // Any value other than "0" is shown verbatim after the label, so "Music" becomes
                // "You both Like : Music". An empty string is not "0", so it shows the label with
                // nothing after it.
                if (!strcommonInterest.equals("0")) {
                    commonInterestText.setVisibility(View.VISIBLE);
                    commonInterestText.setText("You both Like : " + strcommonInterest);
                } else {
                    commonInterestText.setVisibility(View.GONE);
                }

                ArrayList<String> questionIds = new ArrayList<>();
                ArrayList<String> questionNames = new ArrayList<>();

                ArrayList<String> answerIds = new ArrayList<>();
                ArrayList<String> answerNames = new ArrayList<>();
                // Every question entry needs question_id and question_name. A missing key throws
                // and skips the answers and the About heading below.
                JSONArray questions = finalJson.getJSONArray("questions");
                for (int i = 0; i < questions.length(); ++i) {
                    JSONObject question = questions.getJSONObject(i);
                    String strQuestionId = question.getString("question_id");
                    String strQuestionName = question.getString("question_name");

                    questionIds.add(strQuestionId);
                    questionNames.add(strQuestionName);

                }

                // A missing answers array throws at this point, so the answer slots and the About
                // heading below are left as they were.
                JSONArray jsonAnswerArray = finalJson.getJSONArray("answers");
                if (jsonAnswerArray.length() > 0) {
                    // Every entry is parsed, so each one needs question_id, answer and
                    // question_name. Only indexes 0, 1 and 2 reach the three slots; later entries
                    // are read and then ignored.
                    for (int i = 0; i < jsonAnswerArray.length(); ++i) {
                        JSONObject answerJson = jsonAnswerArray.getJSONObject(i);
                        String strQuestionId = answerJson.getString("question_id");
                        String strAnswer = answerJson.getString("answer");
                        String strQuestionName = answerJson.getString("question_name");
                        if (i == 0) {
                            question1Text.setText(strQuestionName);
                            // The answer is wrapped as a double quote, a space, the text, a space
                            // and a double quote. For example, hiking is shown with a spaced quote
                            // on each side.
                            answer1Text.setText("\" " + strAnswer + " \"");
                            question1Text.setVisibility(View.VISIBLE);
                            answer1Text.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            question2Text.setText(strQuestionName);
                            answer2Text.setText("\" " + strAnswer + " \"");
                            question2Text.setVisibility(View.VISIBLE);
                            answer2Text.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            question3Text.setText(strQuestionName);
                            answer3Text.setText("\" " + strAnswer + " \"");
                            question3Text.setVisibility(View.VISIBLE);
                            answer3Text.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Hides the slots the loop did not fill. Example: with two answers, slots 1 and 2
                // are shown and slot 3 is hidden. With more than three answers no branch matches,
                // and all three slots stay as the loop left them, which is visible.
                if (jsonAnswerArray.length() == 0) {
                    question1Text.setVisibility(View.GONE);
                    question2Text.setVisibility(View.GONE);
                    question3Text.setVisibility(View.GONE);
                    answer1Text.setVisibility(View.GONE);
                    answer2Text.setVisibility(View.GONE);
                    answer3Text.setVisibility(View.GONE);
                } else if (jsonAnswerArray.length() == 1) {
                    question2Text.setVisibility(View.GONE);
                    question3Text.setVisibility(View.GONE);
                    answer2Text.setVisibility(View.GONE);
                    answer3Text.setVisibility(View.GONE);
                } else if (jsonAnswerArray.length() == 2) {
                    question3Text.setVisibility(View.GONE);
                    answer3Text.setVisibility(View.GONE);
                } else if (jsonAnswerArray.length() == 3) {
                    question1Text.setVisibility(View.VISIBLE);
                    answer1Text.setVisibility(View.VISIBLE);
                    question2Text.setVisibility(View.VISIBLE);
                    answer2Text.setVisibility(View.VISIBLE);
                    question3Text.setVisibility(View.VISIBLE);
                    answer3Text.setVisibility(View.VISIBLE);
                }
                // The heading shows only if at least one of these seven rows is visible. The
                // height, smokeUp, common-interest and question rows do not count. Rows that the
                // code above left untouched, such as childLayout after an empty wantChild, count
                // with their earlier visibility.
                if (educationLayout.getVisibility() != View.VISIBLE && buildLayout.getVisibility() != View.VISIBLE && maritalLayout.getVisibility() != View.VISIBLE && childLayout.getVisibility() != View.VISIBLE && drinkLayout.getVisibility() != View.VISIBLE && smokeLayout.getVisibility() != View.VISIBLE && professionLayout.getVisibility() != View.VISIBLE) {
                    aboutNameText.setVisibility(View.GONE);
                } else {
                    aboutNameText.setVisibility(View.VISIBLE);
                }
            }


        } catch (JSONException ex) {
            // Reached on any JSONException, including after some rows were already changed. Those
            // changes stay, and nothing is retried.
            ApiHelper.logError("alex the json error about user we get in json is", ex, host.logTag);
        }
    }
}
