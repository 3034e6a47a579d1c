/*
 * Lets a signed-in user set partner-match preferences and saves them through a remote API.
 * onCreate binds the widgets and wires listeners that turn each slider, range bar and checkbox
 * into string fields on the activity, then asks the server for the saved preferences.
 * showPreferencesDetail writes the server's answer back into the same fields and moves the
 * widgets, whose listeners then run again and recompute those fields. The Next button copies the
 * importance checkboxes into "1"/"0" flags and hands every field to sendPartnerPreferences, which
 * posts a multipart form. setPartnerPreferenceResponse then shows a toast and navigates away. The
 * public fields are the state shared by the listeners, the restore step and the submit step.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import app.listeners.PartnerPreferenceCallback;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * Screen state is kept in public fields, not in a model object. Listeners write the fields,
 * showPreferencesDetail overwrites them from the server, and the Next handler reads them. Any new
 * criterion therefore needs a field, a listener, a restore branch, a form part and a checkbox flag
 * to stay in step.
 */
public class MainPartnerPreferenceActivity extends AppCompatActivity {

    /**
     * Created in onCreate. The only value read from it is "token", which becomes accessToken.
     */
    public PreferenceStore sessionManager;
    /**
     * Sent as the Token header on both the fetch and the save request. It is read once in
     * onCreate, before either request is built. The log only reports whether it is empty, never
     * its value.
     */
    public String accessToken;
    /**
     * One spinner is shared by the fetch in onCreate and the save in sendPartnerPreferences. The
     * save's callback dismisses it on both success and failure.
     */
    public KProgressHUD progressDialog;

    /**
     * Thirteen importance checkboxes, one per criterion. Their state is read only when Next is
     * clicked, where each becomes a "1" or "0" flag. showPreferencesDetail sets them from the
     * server's isimp_* values.
     */
    public CheckBox ageCheckBox, heightCheckBox, incomeCheckBox, distanceCheckBox, drinkCheckBox,
            smokeCheckBox, smokeUpCheckBox, professionCheckBox, educationCheckBox, maritalStatusCheckBox,
            wantChildrenCheckBox, buildCheckBox, complexionCheckBox;
    /**
     * Eight interest checkboxes. Their listeners only switch the matching label between bold and
     * regular type, and the indoor and outdoor ones also open a list screen. Their states are not
     * sent in the save request.
     */
    public CheckBox indoorCheckBox, outdoorCheckBox, adventureCheckBox, artCheckBox, musicCheckBox,
            danceCheckBox, entertainmentCheckBox, otherCheckBox;
    /**
     * Labels beside the interest checkboxes, restyled by those checkboxes' listeners. skipTextView
     * is shown or hidden in onCreate depending on which screen opened this one.
     */
    public TextView indoorSportsTextView, outdoorSportsTextView, adventureTextView,
            artTextView, musicTextView, danceTextView, entertainmentTextView,
            otherTextView, skipTextView;
    public ImageView closeImageView;
    /**
     * Single-value sliders. Each listener snaps the thumb to a fixed stop and stores a small
     * integer code as a string, so the bar position and the code always agree after a drag.
     */
    public SeekBar seekbarDrink, seekbarSmoke, seekbarSmokeUp, seekbarEducation, seekbarProfession,
            seekbarMaritalStatus, seekbarBuildType, seekbarComplexion, seekbarChildren;
    /**
     * Loaded once from the app's assets in onCreate. The checkbox listeners then swap labels
     * between the two faces.
     */
    public Typeface boldTypeface, regularTypeface;
    /**
     * Two-thumb bars. Their listeners store both ends as strings and rewrite the indicator text
     * above each thumb in display units such as feet and inches, km or lakhs.
     */
    public RangeSeekBar distanceRangeSeekBar, ageRangeSeekBar, incomeRangeSeekBar, heightRangeSeekBar;

    public String logTag = MainPartnerPreferenceActivity.class.getSimpleName();
    /**
     * Importance flags, "1" when the matching checkbox is ticked and "0" otherwise. The Next
     * handler recomputes all thirteen from the checkboxes just before sending, so the values set
     * by showPreferencesDetail only matter through the checkboxes they tick.
     */
    public String strIsImpAge = "0",
            strIsImpHeight = "0",
            strIsImpIncome = "0",
            strIsImpDistance = "0",
            strIsImpDrink = "0",
            strIsImpSmoke = "0",
            strIsImpSmokeUp = "0",
            strIsImpProfession = "0",
            strIsImpEducation = "0",
            strIsImpComplexion = "0",
            strIsImpBuild = "0",
            strIsImpChildren = "0",
            strIsImpMaritalStatus = "0";

    /**
     * Current criterion values as strings, exactly as they go into the form. Heights default to
     * "121" and "122" cm, so onCreate can label the height thumbs before any data arrives:
     * cmToFeetInches turns them into "4' 0''" and "4' 1''".
     */
    public String strUserStartAge = "0",
            strUserEndAge = "0",
            strUserStartHeight = "121",
            strUserEndHeight = "122",
            strUserStartIncome = "0",
            strUserEndIncome = "0",
            strUserStartDistance = "0",
            strUserEndDistance = "0",
            strUserDrink = "0",
            strUserComplexion = "0",
            strBuild = "0",
            strUserSmoke = "0",
            strUserSmokeUp = "0",
            strUserProfession = "0",
            strUserEducation = "0",
            strUserChild = "0",
            strUserWantChild = "0",
            strUserMaritalStatus = "0";

    /**
     * Converts a centimetre string to a feet-and-inches label. Inches are rounded up, and a result
     * of 12 inches rolls into the next foot. An empty or null input gives "0' 0''". Example: "170"
     * is 66.93 inches, which is 5 feet and 6.93 inches, rounded up to "5' 7''".
     */
    public static String cmToFeetInches(String cm) {
        double centimeters;
        int feet = 0, inches = 0;
        if (!TextUtils.isEmpty(cm)) {

            // Double.valueOf throws NumberFormatException for text that is not a number, such as
            // "null". Callers pass only digit strings or the default heights.
            centimeters = Double.valueOf(cm);

            // Dividing by 2.54 gives inches and dividing by 12 gives feet. With "121" that is
            // 47.64 inches, or 3.97 feet, which floors to 3 feet.
            double floatFeet = centimeters / 2.54 / 12;
            feet = (int) Math.floor(floatFeet);
            System.out.println(centimeters / 2.54 - (feet * 12));
            double floatInches = centimeters / 2.54 - (feet * 12);
            // Math.ceil rounds the remainder up. With "121" the remainder is 47.64 − 36 = 11.64,
            // which rounds to 12 and triggers the rollover below.
            inches = (int) Math.ceil(floatInches);

        }
        // Turns "3 feet 12 inches" into "4 feet 0 inches", so a label never shows 12 inches. This
        // is the only case that needs it, because ceil of a remainder below 12 is at most 12.
        if (inches == 12) {
            inches = 0;
            feet += 1;
        }

        // The %d fields give labels such as 4' 0'', with two single quotes rather than a
        // double-quote character for inches.
        return String.format("%d' %d''", feet, inches);

    }

    /**
     * The screen that opened this one, taken from the "activity_name" extra. It stays empty when
     * the extra is absent. It decides where back, close and a successful save lead.
     */
    public String activityName = "";
    /**
     * True when the screen was opened from MainMatchMenuActivity or MainMatchProfileListActivity.
     * In that case Skip is hidden and leaving returns to the caller instead of the home page.
     */
    public boolean cameFromMatchList = false;

    /**
     * Back navigation. If the caller was the profile list, that list is reopened on top. If the
     * caller was the match menu, this screen just finishes and reveals it. Otherwise the home page
     * is reopened. closeImageView's listener follows the same rules.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity. The startActivity calls below still
        // work because they are made before this method returns.
        super.onBackPressed();
        if (cameFromMatchList) {
            if (activityName.equals("MainMatchProfileListActivity")) {
                Intent in = new Intent(this, MainMatchProfileListActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
                // instance of the target, so returning does not pile up duplicate list or home
                // screens.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Scene-transition options exist only from API 21 (LOLLIPOP). Older devices take
                // the plain startActivity path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(in, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                } else {
                    startActivity(in);
                }
                finish();
            } else {
                finish();
            }
        } else {
            Intent in = new Intent(this, MainHomePageActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(in, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            } else {
                startActivity(in);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_partner_preference);
        // Turns off the translucent status bar and lets the window draw its own status bar
        // background. Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, setStatusBarColor below has no
        // effect. The colour call itself exists only from API 21.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhiteGrey));
        }
        skipTextView = (TextView) findViewById(R.id.textViewSkip);
        closeImageView = (ImageView) findViewById(R.id.imageViewClose);
        // Decides whether Skip is shown. With no extras it is shown. An extras bundle without
        // "activity_name", or with a null value, leaves the visibility from the layout and keeps
        // cameFromMatchList false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d(logTag, "alex we get main plash extras response is  " + extras.toString());
            if (extras.containsKey("activity_name")) {
                Log.d(logTag, "alex we get main partner preference extras response is  " + extras.getString("activity_name"));
                if (extras.getString("activity_name") != null) {
                    activityName = extras.getString("activity_name");
                    // Objects.equals compares the name without risking a NullPointerException.
                    // Both known caller names hide Skip, because those callers are already inside
                    // the matching flow.
                    if (Objects.equals(extras.getString("activity_name"), "MainMatchMenuActivity")) {
                        cameFromMatchList = true;
                        skipTextView.setVisibility(View.GONE);
                    } else if (Objects.equals(extras.getString("activity_name"), "MainMatchProfileListActivity")) {
                        cameFromMatchList = true;
                        skipTextView.setVisibility(View.GONE);
                    } else {
                        skipTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            skipTextView.setVisibility(View.VISIBLE);
        }
        // Skip leaves without saving: it opens the profile list on top and finishes this screen,
        // with any changes on the sliders discarded.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainPartnerPreferenceActivity.this, MainMatchProfileListActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(in, ActivityOptions.makeSceneTransitionAnimation(MainPartnerPreferenceActivity.this).toBundle());
                } else {
                    startActivity(in);
                }
                finish();
            }
        });

        // The close icon gives the same result as the back button, except that it does not call
        // super.onBackPressed() first. Each branch ends in finish().
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameFromMatchList) {
                    if (activityName.equals("MainMatchProfileListActivity")) {
                        Intent in = new Intent(MainPartnerPreferenceActivity.this, MainMatchProfileListActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(in, ActivityOptions.makeSceneTransitionAnimation(MainPartnerPreferenceActivity.this).toBundle());
                        } else {
                            startActivity(in);
                        }
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    Intent in = new Intent(MainPartnerPreferenceActivity.this, MainHomePageActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(in, ActivityOptions.makeSceneTransitionAnimation(MainPartnerPreferenceActivity.this).toBundle());
                    } else {
                        startActivity(in);
                    }
                    finish();
                }
            }
        });
        sessionManager = new PreferenceStore(MainPartnerPreferenceActivity.this);
        // The stored token is read before any request is built. Both the fetch at the end of
        // onCreate and sendPartnerPreferences read this field for their Token header.
        accessToken = sessionManager.getValue("token");
        Log.d(logTag, "alex the access token have is " + (TextUtils.isEmpty(accessToken) ? "empty" : "present"));

        Point size = new Point();

        WindowManager windowManager = getWindowManager();

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        int width, height;
        windowManager.getDefaultDisplay().getSize(size);
        width = size.x;
        height = size.y;

        //Set LoadView
        ImageView imgCustomLoader = new ImageView(MainPartnerPreferenceActivity.this);
        imgCustomLoader.setBackgroundResource(R.mipmap.ic_launcher);

        // Sets up the spinner with the launcher icon as its view, a white window, 50% dim and
        // tap-to-cancel. The immediate show() and dismiss() pair leaves it hidden. It is shown for
        // real before each network call.
        progressDialog = new KProgressHUD(MainPartnerPreferenceActivity.this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imgCustomLoader);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        progressDialog.dismiss();

        Button nextButton;
        nextButton = (Button) findViewById(R.id.btnNext);

        // The importance checkboxes have no listeners. Their state is only read in the Next
        // handler and written by showPreferencesDetail.
        ageCheckBox = (CheckBox) findViewById(R.id.checkboxAge);
        heightCheckBox = (CheckBox) findViewById(R.id.checkboxHeight);
        incomeCheckBox = (CheckBox) findViewById(R.id.checkboxIncome);
        distanceCheckBox = (CheckBox) findViewById(R.id.checkboxDistance);
        drinkCheckBox = (CheckBox) findViewById(R.id.checkboxDrink);
        smokeCheckBox = (CheckBox) findViewById(R.id.checkboxSmoke);
        smokeUpCheckBox = (CheckBox) findViewById(R.id.checkboxSmokeUp);
        professionCheckBox = (CheckBox) findViewById(R.id.checkboxProfession);
        educationCheckBox = (CheckBox) findViewById(R.id.checkboxEducation);
        buildCheckBox = (CheckBox) findViewById(R.id.checkboxBuild);
        complexionCheckBox = (CheckBox) findViewById(R.id.checkBoxComplexion);
        wantChildrenCheckBox = (CheckBox) findViewById(R.id.checkboxWantChildren);
        maritalStatusCheckBox = (CheckBox) findViewById(R.id.checkboxMaritialStatus);

        // createFromAsset throws a RuntimeException if either font file is missing from assets, so
        // both paths must match the bundled files.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");

        indoorCheckBox = (CheckBox) findViewById(R.id.checkboxInDoor);
        outdoorCheckBox = (CheckBox) findViewById(R.id.checkboxOutDoor);
        adventureCheckBox = (CheckBox) findViewById(R.id.checkboxAdventure);
        artCheckBox = (CheckBox) findViewById(R.id.checkboxArt);
        musicCheckBox = (CheckBox) findViewById(R.id.checkboxMusic);
        danceCheckBox = (CheckBox) findViewById(R.id.checkboxDance);
        entertainmentCheckBox = (CheckBox) findViewById(R.id.checkboxEntertainment);
        otherCheckBox = (CheckBox) findViewById(R.id.checkboxOther);

        indoorSportsTextView = (TextView) findViewById(R.id.textViewIndoorSports);
        outdoorSportsTextView = (TextView) findViewById(R.id.textViewOutdoorSports);
        adventureTextView = (TextView) findViewById(R.id.textViewAdventure);
        artTextView = (TextView) findViewById(R.id.textViewArt);
        musicTextView = (TextView) findViewById(R.id.textViewMusic);
        danceTextView = (TextView) findViewById(R.id.textViewDance);
        entertainmentTextView = (TextView) findViewById(R.id.textViewEntertainment);
        otherTextView = (TextView) findViewById(R.id.textViewOther);

        TextView textViewStartHeight = (TextView) findViewById(R.id.textViewStartHeight);
        float value = 0;

        // The age bar's indicator shows whole numbers. Its listener stores the raw float ends
        // without casting.
        ageRangeSeekBar = (RangeSeekBar) findViewById(R.id.sbRangeAge);
        ageRangeSeekBar.setIndicatorTextDecimalFormat("0");
        ageRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // String.valueOf(float) keeps the decimal part, so an age of 25 is stored and sent
                // as "25.0", unlike the height and distance bars, which cast to int first.
                strUserStartAge = String.valueOf(leftValue);
                strUserEndAge = String.valueOf(rightValue);
                Log.d(logTag, "alex the partner start age is " + strUserStartAge);
                Log.d(logTag, "alex the partner end age is " + strUserEndAge);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        heightRangeSeekBar = (RangeSeekBar) findViewById(R.id.sbRangeHeight);
        // The "0.00" format is replaced straight away. The seeding below and the listener both set
        // the thumb indicators to feet-and-inches text instead.
        heightRangeSeekBar.setIndicatorTextDecimalFormat("0.00");

        String strValueRangeLeft, strValueRangeRight;

        // Labels the thumbs from the default centimetre fields before any user input or server
        // data, giving "4' 0''" and "4' 1''".
        strValueRangeLeft = cmToFeetInches(strUserStartHeight);
        strValueRangeRight = cmToFeetInches(strUserEndHeight);
        heightRangeSeekBar.getLeftSeekBar().setIndicatorText(strValueRangeLeft);
        heightRangeSeekBar.getRightSeekBar().setIndicatorText(strValueRangeRight);

        heightRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                String strValueRangeLeft, strValueRangeRight;
                // The (int) cast truncates, so 170.8 cm is stored as "170". The form carries whole
                // centimetres, and only the labels are converted to feet and inches.
                strValueRangeLeft = String.valueOf((int) leftValue);
                strValueRangeRight = String.valueOf((int) rightValue);
                strUserStartHeight = strValueRangeLeft;
                strUserEndHeight = strValueRangeRight;
                strValueRangeLeft = cmToFeetInches(strValueRangeLeft);
                strValueRangeRight = cmToFeetInches(strValueRangeRight);
                heightRangeSeekBar.getLeftSeekBar().setIndicatorText(strValueRangeLeft);
                heightRangeSeekBar.getRightSeekBar().setIndicatorText(strValueRangeRight);
                Log.d(logTag, "alex the partner start age is " + strUserStartHeight);
                Log.d(logTag, "alex the partner end age is " + strUserEndHeight);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Four build stops. Progress 0–8 snaps to 0 (code "0"), 9–15 to 11 ("1"), 16–51 to 50
        // ("2"), and 53 or more to 100 ("3").
        seekbarBuildType = (SeekBar) findViewById(R.id.seekbarBuildType);
        seekbarBuildType.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbarBuildType seekbar doing is " + progress);

                if (progress <= 8) {
                    // setProgress inside onProgressChanged calls this listener again with the
                    // snapped value. That value lies in the same band, so the code is unchanged,
                    // and the next call changes nothing further. For example, 13 snaps to 11 and
                    // gives "1" twice.
                    seekBar.setProgress(0);
                    strBuild = "0";
                } else if (progress > 8 && progress <= 15) {
                    seekBar.setProgress(11);
                    strBuild = "1";
                } else if (progress > 15 && progress <= 51) {
                    seekBar.setProgress(50);
                    strBuild = "2";
                } else if (progress > 52) {
                    seekBar.setProgress(100);
                    strBuild = "3";
                }
                Log.d(logTag, "alex the seekbar doing strBuild after compute is " + strBuild);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Five complexion stops whose codes start at "1", not "0". Progress below 20 gives code 1
        // at stop 0, then 21–39 gives 2 at stop 23, 41–59 gives 3 at stop 50, 61–79 gives 4 at
        // stop 73, and above 80 gives 5 at stop 95.
        seekbarComplexion = (SeekBar) findViewById(R.id.seekbarComplexion);
        seekbarComplexion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress < 20) {
                    seekBar.setProgress(0);
                    strUserComplexion = "1";
                } else if (progress > 20 && progress < 40) {
                    seekBar.setProgress(23);
                    strUserComplexion = "2";
                } else if (progress > 40 && progress < 60) {
                    seekBar.setProgress(50);
                    strUserComplexion = "3";
                } else if (progress > 60 && progress < 80) {
                    seekBar.setProgress(73);
                    strUserComplexion = "4";
                } else if (progress > 80) {
                    strUserComplexion = "5";
                    seekBar.setProgress(95);
                }


                Log.d(logTag, "alex the seekbar complexion doing after compute is " + strUserComplexion);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The income bar's values are raw rupee amounts, as the listener's thresholds such as
        // 500000 show. Its listener turns them into lakh codes and labels.
        incomeRangeSeekBar = (RangeSeekBar) findViewById(R.id.seekbarIncome);
        incomeRangeSeekBar.setIndicatorTextDecimalFormat("0");

        seekbarChildren = (SeekBar) findViewById(R.id.seekbarChildren);
        // Four children stops, the same as drink. Progress 0–8 gives code "0" at stop 0, 9–15
        // gives "1" at stop 10, 16–50 gives "2" at stop 50, and 52 or more gives "3" at stop 100.
        seekbarChildren.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress <= 8) {
                    seekBar.setProgress(0);
                    strUserChild = "0";
                } else if (progress > 8 && progress <= 15) {
                    seekBar.setProgress(10);
                    strUserChild = "1";
                } else if (progress > 15 && progress <= 50) {
                    seekBar.setProgress(50);
                    strUserChild = "2";
                } else if (progress > 51) {
                    seekBar.setProgress(100);
                    strUserChild = "3";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets a lakh code and a label for each thumb separately. The stored codes are what the
        // form sends, and the labels only show on the bar. showPreferencesDetail reverses this by
        // adding five zeros to a code.
        incomeRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                String strValueRangeLeft, strValueRangeRight;
                strValueRangeLeft = String.valueOf((int) leftValue);
                strValueRangeRight = String.valueOf((int) rightValue);

                Log.d(logTag, "alex the partner strValueRangeLeft is " + strValueRangeLeft);
                Log.d(logTag, "alex the partner strleftValue is " + leftValue);

                Log.d(logTag, "alex the partner strValueRangeRight is " + strValueRangeRight);
                Log.d(logTag, "alex the partner strrightValue is " + rightValue);

                // Indicator labels are kept apart from the numeric values stored for the request
                String leftIndicatorText, rightIndicatorText;
                // Amounts above 10,000 and below 5 lakhs collapse to start code "1" and the label
                // "Less then 5 Lakhs". For example, 200000 gives "1". The two-digit substring
                // taken here is not used afterwards.
                if (leftValue > 10000 && leftValue < 500000) {
                    strValueRangeLeft = strValueRangeLeft.substring(0, 2);
                    strUserStartIncome = "1";
                    leftIndicatorText = "Less then 5 Lakhs";
                } else if (leftValue >= 500000 && leftValue < 1000000) {
                    // From 5 to under 10 lakhs the amount has six digits, and its first digit is
                    // the lakh count. For example, 750000 becomes "7" and "7 Lakhs".
                    if (strValueRangeLeft.length() > 2) {
                        strValueRangeLeft = strValueRangeLeft.substring(0, 1);
                        leftIndicatorText = strValueRangeLeft + " Lakhs";
                        strUserStartIncome = strValueRangeLeft;
                    } else {
                        leftIndicatorText = "";
                    }
                } else if (leftValue >= 1000000 && leftValue < 5000000) {
                    // From 10 to under 50 lakhs the amount has seven digits, and the first two are
                    // the lakh count. For example, 2500000 becomes "25".
                    if (strValueRangeLeft.length() > 2) {
                        strValueRangeLeft = strValueRangeLeft.substring(0, 2);
                        leftIndicatorText = strValueRangeLeft + " Lakhs";
                        strUserStartIncome = strValueRangeLeft;
                    } else {
                        leftIndicatorText = "";
                    }
                } else if (leftValue >= 5000000) {
                    strUserStartIncome = "50";
                    leftIndicatorText = "50 Lakhs Above";
                } else {
                    strUserStartIncome = strValueRangeLeft;
                    leftIndicatorText = strValueRangeLeft + " Lakhs";
                }
                // The right thumb uses the same bands, except that below 5 lakhs its code is "5",
                // the top of that band, where the left thumb uses "1". For example, a range of 2–4
                // lakhs is sent as "1" to "5".
                if (rightValue > 10000 && rightValue < 500000) {
                    strUserEndIncome = "5";
                    rightIndicatorText = "Less then 5 Lakhs";
                } else if (rightValue >= 500000 && rightValue < 1000000) {
                    if (strValueRangeRight.length() > 2) {
                        strValueRangeRight = strValueRangeRight.substring(0, 1);
                        rightIndicatorText = strValueRangeRight + " Lakhs";

                        strUserEndIncome = strValueRangeRight;
                    } else {
                        rightIndicatorText = "";
                    }
                } else if (rightValue >= 1000000 && rightValue < 5000000) {
                    if (strValueRangeRight.length() > 2) {
                        strValueRangeRight = strValueRangeRight.substring(0, 2);
                        rightIndicatorText = strValueRangeRight + " Lakhs";
                        strUserEndIncome = strValueRangeRight;
                    } else {
                        rightIndicatorText = "";
                    }
                } else if (rightValue >= 5000000) {
                    strUserEndIncome = "50";
                    rightIndicatorText = "50 Lakhs Above";
                } else {
                    rightIndicatorText = strValueRangeRight + " Lakhs";
                    strUserEndIncome = strValueRangeRight;
                }
                // Both labels are set on every callback, so dragging one thumb also refreshes the
                // other thumb's text.
                incomeRangeSeekBar.getLeftSeekBar().setIndicatorText(leftIndicatorText);
                incomeRangeSeekBar.getRightSeekBar().setIndicatorText(rightIndicatorText);

                Log.d(logTag, "alex the partner strStartIncome is " + strUserStartIncome);
                Log.d(logTag, "alex the partner strEndIncome is " + strUserEndIncome);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        distanceRangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekbarDistance);
        distanceRangeSeekBar.setIndicatorTextDecimalFormat("0");
        // Distances are cast to whole km before they are stored. Each thumb's label shows "N km",
        // or "More then 120 km" once that thumb passes 120.
        distanceRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                strUserStartDistance = String.valueOf((int) leftValue);
                strUserEndDistance = String.valueOf((int) rightValue);
                Log.d(logTag, "alex the partner distance start age is " + strUserStartDistance);
                Log.d(logTag, "alex the partner distance end age is " + strUserEndDistance);
                if (rightValue > 120) {
                    distanceRangeSeekBar.getRightSeekBar().setIndicatorText("More then 120 km");
                } else {
                    distanceRangeSeekBar.getRightSeekBar().setIndicatorText(strUserEndDistance + " km");
                }
                if (leftValue > 120) {
                    distanceRangeSeekBar.getLeftSeekBar().setIndicatorText("More then 120 km");
                } else {
                    distanceRangeSeekBar.getLeftSeekBar().setIndicatorText(strUserStartDistance + " km");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Ticking Indoor bolds its label and opens the indoor sports list screen. Unticking only
        // restores the regular face. Each tick opens the list again.
        indoorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intentIndoor = new Intent(MainPartnerPreferenceActivity.this, MainIndoorSportsListActivity.class);
                    indoorSportsTextView.setTypeface(boldTypeface);
                    startActivity(intentIndoor);
                } else {
                    indoorSportsTextView.setTypeface(regularTypeface);
                }

            }
        });

        // Same behaviour as Indoor, but it opens the outdoor sports list.
        outdoorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intentOutdoor = new Intent(MainPartnerPreferenceActivity.this, MainOutdoorSportsListActivity.class);
                    outdoorSportsTextView.setTypeface(boldTypeface);
                    startActivity(intentOutdoor);
                } else {
                    outdoorSportsTextView.setTypeface(regularTypeface);
                }

            }
        });

        // The remaining interest checkboxes (adventure to other) only toggle their label between
        // bold and regular type.
        adventureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adventureTextView.setTypeface(boldTypeface);
                } else {
                    adventureTextView.setTypeface(regularTypeface);
                }
            }
        });

        artCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    artTextView.setTypeface(boldTypeface);
                } else {
                    artTextView.setTypeface(regularTypeface);
                }
            }
        });

        musicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    musicTextView.setTypeface(boldTypeface);
                } else {
                    musicTextView.setTypeface(regularTypeface);
                }
            }
        });

        danceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    danceTextView.setTypeface(boldTypeface);
                } else {
                    danceTextView.setTypeface(regularTypeface);
                }
            }
        });

        entertainmentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    entertainmentTextView.setTypeface(boldTypeface);
                } else {
                    entertainmentTextView.setTypeface(regularTypeface);
                }
            }
        });

        otherCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    otherTextView.setTypeface(boldTypeface);
                } else {
                    otherTextView.setTypeface(regularTypeface);
                }
            }
        });

        // Submit. All thirteen importance flags are recomputed from the checkboxes at click time,
        // then every value field is passed as it was last set by a listener, by
        // showPreferencesDetail or by its default.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag is overwritten in both branches, so an earlier value, whether from the
                // server or a previous click, never leaks into the request.
                if (ageCheckBox.isChecked()) {
                    strIsImpAge = "1";
                } else {
                    strIsImpAge = "0";
                }
                if (heightCheckBox.isChecked()) {
                    strIsImpHeight = "1";
                } else {
                    strIsImpHeight = "0";
                }
                if (incomeCheckBox.isChecked()) {
                    strIsImpIncome = "1";
                } else {
                    strIsImpIncome = "0";
                }
                if (distanceCheckBox.isChecked()) {
                    strIsImpDistance = "1";
                } else {
                    strIsImpDistance = "0";
                }
                if (drinkCheckBox.isChecked()) {
                    strIsImpDrink = "1";
                } else {
                    strIsImpDrink = "0";
                }
                if (smokeCheckBox.isChecked()) {
                    strIsImpSmoke = "1";
                } else {
                    strIsImpSmoke = "0";
                }
                if (smokeUpCheckBox.isChecked()) {
                    strIsImpSmokeUp = "1";
                } else {
                    strIsImpSmokeUp = "0";
                }
                if (professionCheckBox.isChecked()) {
                    strIsImpProfession = "1";
                } else {
                    strIsImpProfession = "0";
                }
                if (educationCheckBox.isChecked()) {
                    strIsImpEducation = "1";
                } else {
                    strIsImpEducation = "0";
                }
                if (wantChildrenCheckBox.isChecked()) {
                    strIsImpChildren = "1";
                } else {
                    strIsImpChildren = "0";
                }
                if (maritalStatusCheckBox.isChecked()) {
                    strIsImpMaritalStatus = "1";
                } else {
                    strIsImpMaritalStatus = "0";
                }
                if (complexionCheckBox.isChecked()) {
                    strIsImpComplexion = "1";
                } else {
                    strIsImpComplexion = "0";
                }
                if (buildCheckBox.isChecked()) {
                    strIsImpBuild = "1";
                } else {
                    strIsImpBuild = "0";
                }
                // The arguments follow the parameter order of sendPartnerPreferences, which puts
                // drink, complexion and build before smoke in both the value block and the flag
                // block. Adding a criterion means changing both lists in the same order.
                sendPartnerPreferences(strUserStartAge,
                        strUserEndAge,
                        strUserStartHeight,
                        strUserEndHeight,
                        strUserStartIncome,
                        strUserEndIncome,
                        strUserStartDistance,
                        strUserEndDistance,
                        strUserDrink,
                        strUserComplexion,
                        strBuild,
                        strUserSmoke,
                        strUserSmokeUp,
                        strUserProfession,
                        strUserEducation,
                        strUserChild,
                        strUserWantChild,
                        strUserMaritalStatus,
                        strIsImpAge,
                        strIsImpHeight,
                        strIsImpIncome,
                        strIsImpDistance,
                        strIsImpDrink,
                        strIsImpComplexion,
                        strIsImpBuild,
                        strIsImpSmoke,
                        strIsImpSmokeUp,
                        strIsImpProfession,
                        strIsImpEducation,
                        strIsImpChildren,
                        strIsImpMaritalStatus);

            }
        });

        // These bars are found after the Next listener is created. That listener only reads string
        // fields, so their order here does not matter.
        seekbarDrink = (SeekBar) findViewById(R.id.seekbarDrink);
        seekbarSmoke = (SeekBar) findViewById(R.id.seekbarSmoke);
        seekbarSmokeUp = (SeekBar) findViewById(R.id.seekbarSmokeUp);
        seekbarEducation = (SeekBar) findViewById(R.id.seekbarEducation);
        seekbarProfession = (SeekBar) findViewById(R.id.seekbarProfession);
        seekbarMaritalStatus = (SeekBar) findViewById(R.id.seekbarMaritalStatus);

        // Five marital-status stops. Progress 0–8 gives "0" at stop 0, 9–25 gives "1" at stop 11,
        // 26–51 gives "2" at stop 35, 52–75 gives "3" at stop 63, and above 75 gives "4" at stop
        // 95.
        seekbarMaritalStatus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress <= 8) {
                    seekBar.setProgress(0);
                    strUserMaritalStatus = "0";
                } else if (progress > 8 && progress <= 25) {
                    seekBar.setProgress(11);
                    strUserMaritalStatus = "1";
                } else if (progress > 25 && progress <= 51) {
                    seekBar.setProgress(35);
                    strUserMaritalStatus = "2";
                } else if (progress > 51 && progress <= 75) {
                    seekBar.setProgress(63);
                    strUserMaritalStatus = "3";
                } else if (progress > 75) {
                    seekBar.setProgress(95);
                    strUserMaritalStatus = "4";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Four drink stops. Progress 0–8 gives "0", 9–15 gives "1" at stop 10, 16–50 gives "2" at
        // stop 50, and 52 or more gives "3" at stop 100. Snapping calls the listener again in the
        // same band.
        seekbarDrink.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress <= 8) {
                    seekBar.setProgress(0);
                    strUserDrink = "0";
                } else if (progress > 8 && progress <= 15) {
                    seekBar.setProgress(10);
                    strUserDrink = "1";
                } else if (progress > 15 && progress <= 50) {
                    seekBar.setProgress(50);
                    strUserDrink = "2";
                } else if (progress > 51) {
                    seekBar.setProgress(100);
                    strUserDrink = "3";
                }
                Log.d(logTag, "alex the seekbar doing drink after compute is " + strUserDrink);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Smoke uses the same four stops and codes as drink.
        seekbarSmoke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress <= 8) {
                    seekBar.setProgress(0);
                    strUserSmoke = "0";
                } else if (progress > 8 && progress <= 15) {
                    seekBar.setProgress(10);
                    strUserSmoke = "1";
                } else if (progress > 15 && progress <= 50) {
                    seekBar.setProgress(50);
                    strUserSmoke = "2";
                } else if (progress > 51) {
                    seekBar.setProgress(100);
                    strUserSmoke = "3";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Smoke-up uses the same four stops and codes as drink and smoke.
        seekbarSmokeUp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress <= 8) {
                    seekBar.setProgress(0);
                    strUserSmokeUp = "0";
                } else if (progress > 8 && progress <= 15) {
                    seekBar.setProgress(10);
                    strUserSmokeUp = "1";
                } else if (progress > 15 && progress <= 50) {
                    seekBar.setProgress(50);
                    strUserSmokeUp = "2";
                } else if (progress > 51) {
                    seekBar.setProgress(100);
                    strUserSmokeUp = "3";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Three education stops with codes from "1". Progress below 10 snaps to 0 with code "1",
        // 11–50 snaps to 50 with "2", and above 50 snaps to 100 with "3".
        seekbarEducation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress < 10) {
                    seekBar.setProgress(0);
                    strUserEducation = "1";
                } else if (progress > 10 && progress < 51) {
                    seekBar.setProgress(50);
                    strUserEducation = "2";
                } else if (progress > 50) {
                    seekBar.setProgress(100);
                    strUserEducation = "3";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Profession uses the same three stops and codes as education.
        seekbarProfession.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(logTag, "alex the seekbar doing is " + progress);

                if (progress < 10) {
                    seekBar.setProgress(0);
                    strUserProfession = "1";
                } else if (progress > 10 && progress < 51) {
                    seekBar.setProgress(50);
                    strUserProfession = "2";
                } else if (progress > 50) {
                    seekBar.setProgress(100);
                    strUserProfession = "3";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Loads the saved preferences only after every widget and listener is set up. When the
        // answer is applied, setProgress and setChecked then run the listeners above and keep the
        // fields and widgets in step.
        progressDialog.show();
        String url = "https://service.example/API/V2/" + "getPartnerPreferences";

        // Create client.
        OkHttpClient client = new OkHttpClient();

        // Create request for remote resource.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The Token header carries the user's session token read from PreferenceStore. This GET
        // has no body.
        builder.header("Authorization", "Bearer YOUR_API_KEY");
        builder.header("Token", accessToken);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Request request = builder.build();

        // Execute the request.
        Call call = client.newCall(request);

        // The response goes to PartnerPreferenceCallback, which is given this activity.
        // showPreferencesDetail is written for such a caller: it takes the raw JSON and does its
        // own switch to the UI thread.
        call.enqueue(new PartnerPreferenceCallback(this));
    }

    /**
     * Sends one preferences save. The parameters have the same names as the fields, so inside this
     * method each name refers to the argument, not the field. Every value goes into the form as a
     * string, exactly as given.
     */
    public void sendPartnerPreferences(String strUserStartAge,
                                       String strUserEndAge,
                                       String strUserStartHeight,
                                       String strUserEndHeight,
                                       String strUserStartIncome,
                                       String strUserEndIncome,
                                       String strUserStartDistance,
                                       String strUserEndDistance,
                                       String strUserDrink,
                                       String strUserComplexion,
                                       String strBuild,
                                       String strUserSmoke,
                                       String strUserSmokeUp,
                                       String strUserProfession,
                                       String strUserEducation,
                                       String strUserChild,
                                       String strUserWantChild,
                                       String strUserMaritalStatus,
                                       String strIsImpAge,
                                       String strIsImpHeight,
                                       String strIsImpIncome,
                                       String strIsImpDistance,
                                       String strIsImpDrink,
                                       String strIsImpComplexion,
                                       String strIsImpBuild,
                                       String strIsImpSmoke,
                                       String strIsImpSmokeUp,
                                       String strIsImpProfession,
                                       String strIsImpEducation,
                                       String strIsImpChildren,
                                       String strIsImpMaritalStatus) {

        // Logs every argument except complexion before anything is sent, which helps compare the
        // UI state with the form.
        Log.d(logTag, "alex the partner params is strUserStartAge : " + strUserStartAge +
                "\nstrUserEndAge : " + strUserEndAge +
                "\nstrUserStartHeight : " + strUserStartHeight +
                "\nstrUserEndHeight : " + strUserEndHeight +
                "\nstrUserStartIncome : " + strUserStartIncome +
                "\nstrUserEndIncome : " + strUserEndIncome +
                "\nstrUserStartDistance : " + strUserStartDistance +
                "\nstrUserEndDistance : " + strUserEndDistance +
                "\nstrUserDrink : " + strUserDrink +
                "\nstrBuild : " + strBuild +
                "\nstrUserSmoke : " + strUserSmoke +
                "\nstrUserSmokeUp : " + strUserSmokeUp +
                "\nstrUserProfession : " + strUserProfession +
                "\nstrUserEducation : " + strUserEducation +
                "\nstrUserChild : " + strUserChild +
                "\nstrUserWantChild : " + strUserWantChild +
                "\nstrUserMaritalStatus : " + strUserMaritalStatus +
                "\nstrIsImpAge : " + strIsImpAge +
                "\nstrIsImpHeight : " + strIsImpHeight +
                "\nstrIsImpIncome : " + strIsImpIncome +
                "\nstrIsImpDistance : " + strIsImpDistance +
                "\nstrIsImpDrink : " + strIsImpDrink +
                "\nstrIsImpSmoke : " + strIsImpSmoke +
                "\nstrIsImpSmokeUp : " + strIsImpSmokeUp +
                "\nstrIsImpComplexion : " + strIsImpComplexion +
                "\nstrIsImpBuild : " + strIsImpBuild +
                "\nstrIsImpWantChild : " + strIsImpChildren +
                "\nstrIsImpMaritalStatus : " + strIsImpMaritalStatus +
                "\n");

        // The spinner is shown here and dismissed in both outcomes of the callback below.
        progressDialog.show();
        String url = "https://service.example/API/V2/" + "partnerPreferences";

        // Create body.
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("start_age", strUserStartAge);
        formBodyBuilder.addFormDataPart("end_age", strUserEndAge);
        formBodyBuilder.addFormDataPart("start_height", strUserStartHeight);
        formBodyBuilder.addFormDataPart("end_height", strUserEndHeight);
        formBodyBuilder.addFormDataPart("start_income", strUserStartIncome);
        formBodyBuilder.addFormDataPart("end_income", strUserEndIncome);
        formBodyBuilder.addFormDataPart("start_distance", strUserStartDistance);
        formBodyBuilder.addFormDataPart("end_distance", strUserEndDistance);
        formBodyBuilder.addFormDataPart("drink", strUserDrink);
        formBodyBuilder.addFormDataPart("build", strBuild);
        formBodyBuilder.addFormDataPart("complexion", strUserComplexion);
        formBodyBuilder.addFormDataPart("smoke", strUserSmoke);
        formBodyBuilder.addFormDataPart("smoke_up", strUserSmokeUp);
        formBodyBuilder.addFormDataPart("profession", strUserProfession);
        formBodyBuilder.addFormDataPart("education", strUserEducation);
        formBodyBuilder.addFormDataPart("children", strUserChild);
        // The "wantChild" part carries strUserChild, the same value as "children".
        // strUserWantChild is logged but not sent.
        formBodyBuilder.addFormDataPart("wantChild", strUserChild);
        formBodyBuilder.addFormDataPart("marital_status", strUserMaritalStatus);
        formBodyBuilder.addFormDataPart("isImp_age", strIsImpAge);
        formBodyBuilder.addFormDataPart("isImp_height", strIsImpHeight);
        formBodyBuilder.addFormDataPart("isImp_build", strIsImpBuild);
        formBodyBuilder.addFormDataPart("isImp_complexion", strIsImpComplexion);
        formBodyBuilder.addFormDataPart("isImp_income", strIsImpIncome);
        formBodyBuilder.addFormDataPart("isImp_distance", strIsImpDistance);
        formBodyBuilder.addFormDataPart("isImp_drink", strIsImpDrink);
        formBodyBuilder.addFormDataPart("isImp_smoke", strIsImpSmoke);
        formBodyBuilder.addFormDataPart("isImp_smokeup", strIsImpSmokeUp);
        formBodyBuilder.addFormDataPart("isImp_profession", strIsImpProfession);
        formBodyBuilder.addFormDataPart("isImp_education", strIsImpEducation);
        formBodyBuilder.addFormDataPart("isImp_children", strIsImpChildren);
        // The "isImp_wantChild" part repeats strIsImpChildren, so it always matches
        // "isImp_children".
        formBodyBuilder.addFormDataPart("isImp_wantChild", strIsImpChildren);
        formBodyBuilder.addFormDataPart("isImp_marital_status", strIsImpMaritalStatus);
        RequestBody requestBody = formBodyBuilder.build();

        // Build client.
        Log.d(logTag, "alex the partner json body have is" + requestBody);
        OkHttpClient client = new OkHttpClient();

        // Create request for remote resource.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("Authorization", "Bearer YOUR_API_KEY");
        builder.header("Token", accessToken);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        // builder.method("POST", requestBody) makes this a POST with the multipart body.
        builder.method("POST", requestBody);
        Request request = builder.build();

        // Execute the request.
        Call call = client.newCall(request);

        // enqueue runs the request on OkHttp's worker thread. Both callbacks run there, which is
        // why the result handler switches to the UI thread itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                // Both outcomes call progressDialog.dismiss(), matching the show() call made before the
                // request. A network failure is only logged.
                progressDialog.dismiss();
                // A network failure is only logged. The user stays on the screen and can press
                // Next again.
                Log.d(logTag, "alex the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                // string() reads the whole body into memory. The body can be read only once, so
                // this value is the only copy passed on.
                String json = httpResponse.body().string();
                setPartnerPreferenceResponse(json);
            }
        });

    }

    /**
     * Handles the save reply. It reads "message" and then navigates on the UI thread. A reply
     * without "message", or one that is not JSON, throws JSONException here, which is logged, and
     * the screen stays open.
     */
    public void setPartnerPreferenceResponse(String jsonResponse) {
        // Log entire string value for api response.
        Log.d(logTag, "alex the response we get in setPartnerPreferenceResponse json is" + jsonResponse);
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // Parsing happens before the UI post, so a bad reply never triggers a toast or
            // navigation. The message is also captured for the Runnable below.
            String responseMessage = jsonObject.getString("message");

            // Toasts and startActivity must run on the main thread, and this method is called from
            // OkHttp's callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Callers from the match flow get a fixed success text and return as they do
                    // on back: the profile list is reopened, or the match menu is revealed. The
                    // server's message is not shown in this case.
                    if (cameFromMatchList) {
                        Toast.makeText(MainPartnerPreferenceActivity.this, "Your Preferences Updated Successfully", Toast.LENGTH_LONG).show();

                        if (activityName.equals("MainMatchProfileListActivity")) {
                            Intent in = new Intent(MainPartnerPreferenceActivity.this, MainMatchProfileListActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                startActivity(in, ActivityOptions.makeSceneTransitionAnimation(MainPartnerPreferenceActivity.this).toBundle());
                            } else {
                                startActivity(in);
                            }
                            finish();
                        } else {
                            finish();
                        }

                    } else {
                        // First-time setup shows the server's message, opens the profile list and
                        // calls finishAffinity(). That closes this screen and every activity
                        // beneath it in the task with the same affinity, so back from the list
                        // will not return to setup.
                        Toast.makeText(MainPartnerPreferenceActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                        Intent in = new Intent(MainPartnerPreferenceActivity.this, MainMatchProfileListActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(in, ActivityOptions.makeSceneTransitionAnimation(MainPartnerPreferenceActivity.this).toBundle());
                        } else {
                            startActivity(in);
                        }
                        finishAffinity();
                    }
                }
            });

        } catch (JSONException e) {
            Log.d(logTag, "alex the error json in register is" + e.getMessage());
        }

    }

    /**
     * Applies saved preferences from the server's JSON on the UI thread. All fields are read first
     * and the widgets are moved afterwards. If any key is missing, getString throws before any
     * widget changes, and the fields read up to that point stay overwritten.
     */
    public void showPreferencesDetail(final String json) {
        Log.d(logTag, "alex the response we get in setPartnerPreferencesDetailResponse json is" + json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // "success" is compared as text, so a numeric 1 or the string "1" both pass.
                    // Any other value skips the whole update without logging.
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {

                        // Where the server holds a JSON null, getString returns the text "null".
                        // That is why the checks below compare with "null" rather than with Java
                        // null.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        strIsImpAge = dataObject.getString("isimp_age");
                        strIsImpHeight = dataObject.getString("isimp_height");
                        strIsImpIncome = dataObject.getString("isimp_income");
                        strIsImpDistance = dataObject.getString("isimp_distance");
                        strIsImpDrink = dataObject.getString("isimp_drink");
                        strIsImpSmoke = dataObject.getString("isimp_smoke");
                        strIsImpSmokeUp = dataObject.getString("isimp_smokeup");
                        strIsImpProfession = dataObject.getString("isimp_profession");
                        strIsImpEducation = dataObject.getString("isimp_education");
                        strIsImpMaritalStatus = dataObject.getString("isimp_maritalstatus");

                        strUserStartAge = dataObject.getString("start_age");
                        strUserEndAge = dataObject.getString("end_age");
                        strUserStartHeight = dataObject.getString("start_height");
                        strUserEndHeight = dataObject.getString("end_height");
                        strUserStartDistance = dataObject.getString("start_distance");
                        strUserEndDistance = dataObject.getString("end_distance");
                        strUserStartIncome = dataObject.getString("start_income");
                        strUserEndIncome = dataObject.getString("end_income");
                        strUserDrink = dataObject.getString("drink");
                        strUserSmoke = dataObject.getString("smoke");
                        strUserSmokeUp = dataObject.getString("smoke_up");
                        strUserProfession = dataObject.getString("profession");
                        strUserEducation = dataObject.getString("education");
                        strUserMaritalStatus = dataObject.getString("marital_status");
                        strUserChild = dataObject.getString("children");
                        strBuild = dataObject.getString("build");
                        strUserComplexion = dataObject.getString("complexion");
                        strIsImpChildren = dataObject.getString("isimp_children");
                        strIsImpComplexion = dataObject.getString("isimp_complexion");
                        strIsImpBuild = dataObject.getString("isimp_build");

                        // A null build becomes "0" without moving the bar. Known codes move the
                        // bar, and its listener snaps it. For example, "1" sets progress 15, which
                        // falls in the 9–15 band and snaps to 11 with code "1".
                        if (!strBuild.equals("null")) {

                            switch (strBuild) {
                                case "0":
                                    seekbarBuildType.setProgress(0);
                                    break;
                                case "1":
                                    seekbarBuildType.setProgress(15);
                                    break;
                                case "2":
                                    seekbarBuildType.setProgress(50);
                                    break;
                                case "3":
                                    seekbarBuildType.setProgress(100);
                                    break;
                            }
                        } else {
                            strBuild = "0";
                        }
                        // Complexion has no "null" fallback. An unknown value leaves the bar where
                        // it is, and the field keeps the raw string until the user drags the bar.
                        if (strUserComplexion.equals("1")) {
                            seekbarComplexion.setProgress(0);
                        } else if (strUserComplexion.equals("2")) {
                            seekbarComplexion.setProgress(23);
                        } else if (strUserComplexion.equals("3")) {
                            seekbarComplexion.setProgress(50);
                        } else if (strUserComplexion.equals("4")) {
                            seekbarComplexion.setProgress(73);
                        } else if (strUserComplexion.equals("5")) {
                            seekbarComplexion.setProgress(95);
                        }
                        // Heights must be present and not empty before parsing. The bar is moved
                        // only when both ends are non-zero and the end is above the start.
                        if (!strUserStartHeight.equals("null") && !strUserEndHeight.equals("null") && !strUserStartHeight.equals("") && !strUserEndHeight.equals("")) {

                            strUserStartHeight.replaceAll("[^0-9]", "");
                            strUserEndHeight.replaceAll("[^0-9]", "");

                            double valueRangeLeft = Double.parseDouble(strUserStartHeight);
                            double valueRangeRight = Double.parseDouble(strUserEndHeight);

                            if (!strUserStartHeight.equals("0") && !strUserEndHeight.equals("0")) {
                                if (valueRangeRight > valueRangeLeft) {
                                    // An end at or above 213 cm is capped at 213 on the bar, so
                                    // 150–220 shows as 150–213. The height listener then replaces
                                    // both fields with the capped, truncated values.
                                    if (valueRangeRight < 213) {
                                        heightRangeSeekBar.setProgress((float) valueRangeLeft, (float) valueRangeRight);
                                    } else {
                                        heightRangeSeekBar.setProgress((float) valueRangeLeft, 213f);
                                    }
                                }
                            }
                        }

                        // Age is restored only when both ends are present, non-empty, non-zero and
                        // in increasing order. An end of 71 or more is capped at 70 on the bar.
                        if (!strUserStartAge.equals("null") && !strUserEndAge.equals("null")) {
                            Log.d(logTag, "alex the partner response start age is " + strUserStartAge);
                            Log.d(logTag, "alex the partner response end age is " + strUserEndAge);
                            if (!strUserEndAge.equals("") && !strUserStartAge.equals("")) {
                                if (!strUserStartAge.equals("0") && !strUserEndAge.equals("0")) {
                                    float pointerValueRight = Float.parseFloat(strUserEndAge);
                                    float pointerValueLeft = Float.parseFloat(strUserStartAge);

                                    if (pointerValueRight > pointerValueLeft) {
                                        if (pointerValueRight < 71) {
                                            ageRangeSeekBar.setProgress(Float.parseFloat(strUserStartAge), Float.parseFloat(strUserEndAge));
                                        } else {
                                            ageRangeSeekBar.setProgress(Float.parseFloat(strUserStartAge), 70f);
                                        }
                                    }
                                }

                            }
                        }

                        Log.d(logTag, "alex the response distance start is " + strUserStartDistance);
                        Log.d(logTag, "alex the response distance end is " + strUserEndDistance);
                        // Distance only needs both ends present and the end above the start. A
                        // start of "0" is allowed here, unlike age and height.
                        if (!strUserEndDistance.equals("null") && !strUserStartDistance.equals("null") && !strUserEndDistance.equals("") && !strUserStartDistance.equals("")) {
                            if (Float.parseFloat(strUserEndDistance) > Float.parseFloat(strUserStartDistance)) {

                                distanceRangeSeekBar.setProgress(Float.parseFloat(strUserStartDistance), Float.parseFloat(strUserEndDistance));
                            }
                        }
                        // Income codes are lakh counts, so the bar needs rupees. Non-digits are
                        // stripped and five zeros appended. For example, "7" becomes 700000 and
                        // "25" becomes 2500000. A zero code on either end skips the restore.
                        if (!strUserEndIncome.equals("null") && !strUserStartIncome.equals("null") && !strUserEndIncome.equals("") && !strUserStartIncome.equals("") && !strUserEndIncome.equals("0") && !strUserStartIncome.equals("0")) {
                            String strStartIncomeNumberOnly = strUserStartIncome.replaceAll("[^0-9]", "");
                            String strEndIncomeNumberOnly = strUserEndIncome.replaceAll("[^0-9]", "");

                            Log.d(logTag, "alex the partner start strStartIncomeNumberOnly is " + strStartIncomeNumberOnly);
                            Log.d(logTag, "alex the partner end strEndIncomeNumberOnly is " + strEndIncomeNumberOnly);
                            strStartIncomeNumberOnly = strStartIncomeNumberOnly + "00000";
                            strEndIncomeNumberOnly = strEndIncomeNumberOnly + "00000";
                            // The bar moves only for an increasing range. Its listener then turns
                            // the rupee values back into codes, so "1" to "5" comes back as 100000
                            // to 500000 and is recoded to "1" and "5".
                            if (Float.parseFloat(strEndIncomeNumberOnly) > Float.parseFloat(strStartIncomeNumberOnly)) {
                                incomeRangeSeekBar.setProgress(Float.parseFloat(strStartIncomeNumberOnly), Float.parseFloat(strEndIncomeNumberOnly));
                            }
                        }
                        // Same pattern as build. A null drink becomes "0" without moving the bar.
                        // A known code sets a progress that the listener snaps. For example, "1"
                        // becomes 15, which snaps to stop 10.
                        if (!strUserDrink.equals("null")) {
                            switch (strUserDrink) {
                                case "0":
                                    seekbarDrink.setProgress(0);
                                    break;
                                case "1":
                                    seekbarDrink.setProgress(15);
                                    break;
                                case "2":
                                    seekbarDrink.setProgress(50);
                                    break;
                                case "3":
                                    seekbarDrink.setProgress(100);
                                    break;
                            }
                        } else {
                            strUserDrink = "0";
                        }
                        // A null marital status becomes "0". Codes "1" and "2" set progress 15 and
                        // 30, which the listener snaps to stops 11 and 35 and keeps the same
                        // codes.
                        if (!strUserMaritalStatus.equals("null")) {
                            switch (strUserMaritalStatus) {
                                case "0":
                                    seekbarMaritalStatus.setProgress(0);
                                    break;
                                case "1":
                                    seekbarMaritalStatus.setProgress(15);
                                    break;
                                case "2":
                                    seekbarMaritalStatus.setProgress(30);
                                    break;
                                case "3":
                                    seekbarMaritalStatus.setProgress(63);
                                    break;
                                case "4":
                                    seekbarMaritalStatus.setProgress(95);
                                    break;
                            }
                        } else {
                            strUserMaritalStatus = "0";
                        }
                        // Children follow the drink pattern: null becomes "0", and the known codes
                        // set progress 0, 15, 50 or 100 before snapping.
                        if (!strUserChild.equals("null")) {
                            switch (strUserChild) {
                                case "0":
                                    seekbarChildren.setProgress(0);
                                    break;
                                case "1":
                                    seekbarChildren.setProgress(15);
                                    break;
                                case "2":
                                    seekbarChildren.setProgress(50);
                                    break;
                                case "3":
                                    seekbarChildren.setProgress(100);
                                    break;
                            }
                        } else {
                            strUserChild = "0";
                        }
                        // Smoke-up follows the same pattern as drink and children.
                        if (!strUserSmokeUp.equals("null")) {
                            switch (strUserSmokeUp) {
                                case "0":
                                    seekbarSmokeUp.setProgress(0);
                                    break;
                                case "1":
                                    seekbarSmokeUp.setProgress(15);
                                    break;
                                case "2":
                                    seekbarSmokeUp.setProgress(50);
                                    break;
                                case "3":
                                    seekbarSmokeUp.setProgress(100);
                                    break;
                            }
                        } else {
                            strUserSmokeUp = "0";
                        }
                        // Smoke follows the same pattern as drink and children.
                        if (!strUserSmoke.equals("null")) {
                            switch (strUserSmoke) {
                                case "0":
                                    seekbarSmoke.setProgress(0);
                                    break;
                                case "1":
                                    seekbarSmoke.setProgress(15);
                                    break;
                                case "2":
                                    seekbarSmoke.setProgress(50);
                                    break;
                                case "3":
                                    seekbarSmoke.setProgress(100);
                                    break;
                            }
                        } else {
                            strUserSmoke = "0";
                        }
                        // Profession and education have no "null" fallback. Codes "1" to "3" set
                        // progress 10, 50 or 100, and any other value leaves the bar as it is.
                        if (strUserProfession.equals("1")) {
                            seekbarProfession.setProgress(10);
                        } else if (strUserProfession.equals("2")) {
                            seekbarProfession.setProgress(50);
                        } else if (strUserProfession.equals("3")) {
                            seekbarProfession.setProgress(100);
                        }
                        if (strUserEducation.equals("1")) {
                            seekbarEducation.setProgress(10);
                        } else if (strUserEducation.equals("2")) {
                            seekbarEducation.setProgress(50);
                        } else if (strUserEducation.equals("3")) {
                            seekbarEducation.setProgress(100);
                        }

                        // Each importance checkbox is ticked only for the text "1". Anything else,
                        // including "null", unticks it. These states decide the flags that the
                        // Next handler sends.
                        if (strIsImpComplexion.equals("1")) {
                            complexionCheckBox.setChecked(true);
                        } else {
                            complexionCheckBox.setChecked(false);
                        }
                        if (strIsImpBuild.equals("1")) {
                            buildCheckBox.setChecked(true);
                        } else {
                            buildCheckBox.setChecked(false);
                        }
                        if (strIsImpChildren.equals("1")) {
                            wantChildrenCheckBox.setChecked(true);
                        } else {
                            wantChildrenCheckBox.setChecked(false);
                        }
                        if (strIsImpMaritalStatus.equals("1")) {
                            maritalStatusCheckBox.setChecked(true);
                        } else {
                            maritalStatusCheckBox.setChecked(false);
                        }
                        if (strIsImpEducation.equals("1")) {
                            educationCheckBox.setChecked(true);
                        } else {
                            educationCheckBox.setChecked(false);
                        }
                        if (strIsImpProfession.equals("1")) {
                            professionCheckBox.setChecked(true);
                        } else {
                            professionCheckBox.setChecked(false);
                        }
                        if (strIsImpSmokeUp.equals("1")) {
                            smokeUpCheckBox.setChecked(true);
                        } else {
                            smokeUpCheckBox.setChecked(false);
                        }
                        if (strIsImpSmoke.equals("1")) {
                            smokeCheckBox.setChecked(true);
                        } else {
                            smokeCheckBox.setChecked(false);
                        }
                        if (strIsImpDrink.equals("1")) {
                            drinkCheckBox.setChecked(true);
                        } else {
                            drinkCheckBox.setChecked(false);
                        }
                        if (strIsImpDistance.equals("1")) {
                            distanceCheckBox.setChecked(true);
                        } else {
                            distanceCheckBox.setChecked(false);
                        }
                        if (strIsImpIncome.equals("1")) {
                            incomeCheckBox.setChecked(true);
                        } else {
                            incomeCheckBox.setChecked(false);
                        }
                        if (strIsImpAge.equals("1")) {
                            ageCheckBox.setChecked(true);
                        } else {
                            ageCheckBox.setChecked(false);
                        }
                        if (strIsImpHeight.equals("1")) {
                            heightCheckBox.setChecked(true);
                        } else {
                            heightCheckBox.setChecked(false);
                        }

                    }

                } catch (JSONException e) {
                    Log.d(logTag, "alex the json error is " + e.getMessage());
                }
            }
        });
    }
}
