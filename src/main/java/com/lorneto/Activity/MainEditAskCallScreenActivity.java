/*
 * Lets the user change the date, time and extra details of an existing call invitation and send
 * the change to the server. onCreate takes the invitation id from the "invitation_id" extra, wires
 * the views and listeners, then posts getInvitationDetailByID and hands the reply to
 * AskCallScreenCallback. showInvitationDetails fills the time picker, calendar, date label and
 * details box from such a reply. The calendar listener keeps selectedDate and isPastDate current,
 * and the Next button reads the picker and passes them to updateInvitation. handleUpdateResponse
 * closes the screen with the invitation id as its result on success, and both parsers switch to
 * the UI thread because network callbacks arrive off it.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.shuhart.materialcalendarview.CalendarDay;
import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.shuhart.materialcalendarview.OnDateSelectedListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lorneto.R;

import app.listeners.AskCallScreenCallback;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainEditAskCallScreenActivity extends AppCompatActivity {

    public String logTag = "MainAskCallScreenActivity";
    public ImageView backImage;
    /**
     * Picked time in "hh:mm aa" form. It is written by the picker listener and written again by
     * the Next button, which reads the picker at click time.
     */
    public String selectedTime;
    public TextView selectedDateView;
    public EditText otherDetailsInput;
    public SingleDateAndTimePicker timePicker;
    public MaterialCalendarView calendarView;
    /**
     * Set from the "invitation_id" extra in onCreate. It is sent as invitation_id when fetching
     * and as invitationID when updating, and it is returned as the "callID" result on success.
     */
    public String invitationId;
    public KProgressHUD loader;
    /**
     * Null until showInvitationDetails reads it from a successful details reply; updateInvitation
     * then sends it as invitedUserId.
     */
    public String invitedUserId;
    public String token;
    public PreferenceStore preferences;
    /**
     * Date in "yyyy-MM-dd" form, sent as inviteDate. It is first loaded from the server reply,
     * then replaced on every calendar selection, including past ones, which isPastDate then
     * blocks.
     */
    public String selectedDate;
    /**
     * Set only by the calendar listener: true after picking a day before today, and false for
     * today or later. The Next button refuses to send while it is true, and it stays false if the
     * user never touches the calendar.
     */
    public boolean isPastDate = false;

    /**
     * Posts the edited invitation as a multipart form. The invitation id comes from the
     * invitationId field rather than a parameter, and type is always "2". The loader shows until
     * either callback dismisses it, and the reply body goes to handleUpdateResponse, which does
     * its work on the UI thread.
     */
    public void updateInvitation(String strInvitedUserID, String strFor, String strAt, String strLocation, String strDate, String strTime, String strLatitude, String strLongitude, String strPlaceID, String strOtherDetails) {

        loader.show();
        String partnerUrl = "https://portal.app.example/API/V2/" + "updateuserInvitation";
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder = formBodyBuilder.type(MultipartBuilder.FORM);

        formBodyBuilder.addFormDataPart("invitationID", invitationId);

        formBodyBuilder.addFormDataPart("invitedUserId", strInvitedUserID);

        formBodyBuilder.addFormDataPart("invitedFor", strFor);
        formBodyBuilder.addFormDataPart("invitedAt", strAt);
        formBodyBuilder.addFormDataPart("invitedLocation", strLocation);
        formBodyBuilder.addFormDataPart("inviteDate", strDate);
        formBodyBuilder.addFormDataPart("inviteTime", strTime);
        formBodyBuilder.addFormDataPart("latitude", strLatitude);
        formBodyBuilder.addFormDataPart("longitude", strLongitude);
        formBodyBuilder.addFormDataPart("place_id", strPlaceID);
        formBodyBuilder.addFormDataPart("type", "2");
        formBodyBuilder.addFormDataPart("callOtherDetails", strOtherDetails);

        RequestBody requestBody = formBodyBuilder.build();
        Log.d(logTag, "dev the partner json body have is" + requestBody);
        OkHttpClient mClient = new OkHttpClient();
        Request request =
                new Request.Builder().url(partnerUrl)
                        .header("Authorization", "Bearer YOUR_API_TOKEN")
                        .header("Token", token)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .method("POST", requestBody)
                        .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                loader.dismiss();
                Log.d(logTag, "dev the error we get in json is" + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                loader.dismiss();
                // string() consumes and closes the body, so it can be read only once.
                String strResponse = response.body().string();
                handleUpdateResponse(strResponse);

            }
        });
    }

    /**
     * Does nothing unless "success" is "1". inviteTime must hold at least five characters, the
     * first five being "HH:mm", and inviteDate must be "yyyy-MM-dd". Any missing key throws
     * JSONException, which ends the work and leaves the later views untouched.
     */
    public void showInvitationDetails(final String json) {
        Log.d(logTag, "dev the response we get in invitation json is" + json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String invitedAt = dataObject.getString("invitedAt");
                        String inviteTime = dataObject.getString("inviteTime");
                        String accept_status = dataObject.getString("accept_status");
                        invitedUserId = dataObject.getString("invitedUserId");
                        selectedDate = dataObject.getString("inviteDate");
                        // Keeps hours and minutes only; for example, "14:30:00" becomes "14:30".
                        String strTime = inviteTime.substring(0, 5);

                        // Parsing only a time gives that hour and minute on the epoch day, so only
                        // the time fields of cal matter when it goes to the picker; "14:30"
                        // selects 2:30 PM.
                        DateFormat parseFormat = new SimpleDateFormat("HH:mm");
                        java.util.Date date = null;
                        try {
                            date = parseFormat.parse(strTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        timePicker.selectDate(cal);

                        // Selects the stored date on the calendar so that it matches the
                        // selectedDate set above.
                        String inviteDate = dataObject.getString("inviteDate");
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date testDate = null;
                        try {
                            testDate = formatter.parse(inviteDate);
                            calendarView.setSelectedDate(testDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        java.util.Date date2 = null;
                        try {
                            date2 = formatter.parse(inviteDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Builds the two-line label. The first line is the weekday name in the
                        // default locale, cut to three letters and upper-cased, so a Tuesday in
                        // English gives "TUE". The second is the date as "dd MMM yy", the same
                        // layout the calendar listener writes.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String strDateOfWeek = new SimpleDateFormat("EEEE").format(date2).substring(0, 3).toUpperCase();
                        String dateString = simpleDateFormat.format(date2);
                        dateString = sdf.format(date2);
                        Log.d(logTag, "dev the date we selected dayOfWeek is " + strDateOfWeek);
                        System.out.println(testDate);
                        selectedDateView.setText(strDateOfWeek + "\n" + dateString);
                        // An empty string leaves the box as it is. The text "null", which is also
                        // what getString returns for a JSON null, clears it, and anything else is
                        // shown for editing.
                        String callOtherDetails=dataObject.getString("callOtherDetails");
                        if(!callOtherDetails.equals("")){
                            if(callOtherDetails.equals("null")){
                                otherDetailsInput.setText("");
                            }else{
                                otherDetailsInput.setText(callOtherDetails);
                            }

                        }

                    }

                } catch (JSONException je) {

                }
            }
        });
    }

    /**
     * Called from the update callback thread, so it runs its work on the UI thread. On "success"
     * equal to "1" it shows a toast, returns RESULT_OK with invitationId under "callID" and closes
     * the screen. Any other value leaves the screen open with no message.
     */
    public void handleUpdateResponse(final String json) {
        Log.d(logTag, "dev the json response send invitation we get in json is" + json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        Toast.makeText(MainEditAskCallScreenActivity.this, "Invitation Updated !!! ", Toast.LENGTH_LONG).show();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("callID", invitationId);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                } catch (JSONException je) {
                    Log.d(logTag, "dev the error in json we get is" + je);
                }
            }
        });
    }

    /**
     * An empty "callID" marks a back press, as distinct from a successful update, whose result
     * carries the invitation id.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("callID", "");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ask_call_screen);
        backImage = findViewById(R.id.imageViewBack);
        ImageView inviteToCall = findViewById(R.id.imageViewInviteToCall);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString falls back to the current invitationId, which is still null at this point,
            // when the key is absent.
            invitationId = extras.getString("invitation_id", invitationId);
            //The key argument here must match that used in the other activity
        }

        Point point = new Point();
        WindowManager wm = getWindowManager();
        int currentapiVersion = Build.VERSION.SDK_INT;
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        int width = point.x;
        int height = point.y;

        ImageView loaderIcon = new ImageView(this);
        loaderIcon.setBackgroundResource(R.mipmap.ic_launcher);
        KProgressHUD loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(loaderIcon);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);

        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f); // a float between 0 and 1 representing the amount of dimming
        loadingDialog.show();
        loader = loadingDialog;
        // The dialog is shown and hidden at once; loader keeps it so that updateInvitation and the
        // details fetch below can show it again.
        loader.dismiss();
        preferences = new PreferenceStore(MainEditAskCallScreenActivity.this);
        token = preferences.getValue("token");
        Log.d(logTag, "dev the access token have is " + (token != null ? "set" : "null"));
        String username = preferences.getValue("username");
        String user_id = preferences.getValue("user_id");


        // Closes without calling setResult, unlike onBackPressed, which sets an empty callID.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectedDateView = (TextView) findViewById(R.id.textViewSelectedDate);
        otherDetailsInput = (EditText) findViewById(R.id.editTextOtherDetails);
        timePicker = (SingleDateAndTimePicker) findViewById(R.id.pickerTime);
        // The picker runs in AM/PM mode, matching the "hh:mm aa" strings built from it.
        timePicker.setIsAmPm(true);
        timePicker.setDisplayDays(false);

        Button invite_next_button = (Button) findViewById(R.id.btnNext);
        invite_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: the date label must be non-empty, then the time, then
                // isPastDate. The label is filled only by a loaded reply or by a pick of today or
                // later, and picking a past day keeps the earlier label, so isPastDate is what
                // blocks a past date. The time is formatted from the picker, so 14:30 becomes
                // "02:30 PM". It is sent with fixed "Phone Date Changed" text for invitedFor and
                // invitedAt and with empty location fields.
                if (!selectedDateView.getText().toString().equals("")) {
                    Date myDate;
                    myDate = timePicker.getDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                    String pickedTime = sdf.format(myDate);
                    System.out.println("Current time in AM/PM: " + pickedTime);
                    String strOtherDetails=otherDetailsInput.getText().toString();
                    selectedTime = pickedTime;
                    String strInvitedTime = selectedTime;
                    Log.d(logTag, "dev the selected default time is " + selectedTime);
                    Log.d(logTag, "dev the StrSelectedFromTime we have is " + selectedTime);
                    Log.d(logTag, "dev the strInvitedTime we have is " + strInvitedTime);

                    if (!strInvitedTime.equals("")) {
                         if (!isPastDate) {
                              updateInvitation(invitedUserId, "Phone Date Changed", "Phone Date Changed", "", selectedDate, strInvitedTime, "", "", "", strOtherDetails);
                        } else {
                            AppUtils.showErrorSnack("You cannot select past date,Please change to current or future", selectedDateView);
                        }


                    } else {
                        AppUtils.showErrorSnack("Please select time to invite", selectedDateView);
                    }


                } else {
                    AppUtils.showErrorSnack("Please select date to invite", selectedDateView);
                }

            }

        });
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);

        timePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override

            public void onDateChanged(String displayed, Date date) {
                // Keeps selectedTime in step with the wheel as it moves, in the same "hh:mm aa"
                // form.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String selectedTimeFrom = sdf.format(date);
                System.out.println("Current time in AM/PM: " + selectedTimeFrom);
                selectedTime = selectedTimeFrom;
            }
        });


        // Turns the selected day into selectedDate, a weekday-and-date label and the isPastDate
        // flag. A past day updates selectedDate but keeps the previous label and only shows a
        // warning.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                int count = calendarView.getFirstDayOfWeek();
                String dateSelected = date.getYear() + "-" + date.getMonth() + "1-" + date.getDay();
                Log.d(logTag, "dev the date we selected is " + dateSelected);

                if (widget.getSelectedDate().getDate() != null) {

                    // Getting the date from the calender
                    Log.d(logTag, "dev the date we selected materialCalendarView is " + widget.getSelectedDate().getDate());
                    String strDateFromCalender = String.valueOf(widget.getSelectedDate().getDate());
                    strDateFromCalender.substring(1, strDateFromCalender.length() - 1);
                    Log.d(logTag, "dev the date we selected strDateFromCalender is " + strDateFromCalender);

                    // The text from Date.toString is parsed back with the matching pattern,
                    // recovering the selected moment to the second.
                    String strNewDate = String.valueOf(widget.getSelectedDate().getDate());

                    // Date.toString() always uses English day and month names
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH);
                    Date testDate = null;
                    try {
                        testDate = formatter.parse(strNewDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String strDateOfWeek = new SimpleDateFormat("EEEE").format(testDate).substring(0, 3).toUpperCase();
                    String dateString = simpleDateFormat.format(testDate);
                    String displayDate = sdf.format(testDate);
                    Log.d(logTag, "dev the date we selected dayOfWeek is " + strDateOfWeek);
                    // Assigned before the past-date check, so selectedDate holds the latest pick
                    // even when that pick is rejected.
                    selectedDate = dateString;
                    Log.d(logTag, "dev the date we selected StrSelectedDate is " + selectedDate);
                    System.out.println(dateString);
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    String dateStr;
                    //set the date into a calendar object
                    try {
                        Date dateSelectedNew = format.parse(selectedDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateSelectedNew);
                        //subtract a day from the calendar
                        calendar.add(Calendar.DATE, -1);
                        dateStr = format.format(calendar.getTime());
                        System.out.println(dateSelectedNew);
                        Date date1 = new Date();

                        // Formatting today as "yyyy-MM-dd" and parsing it back drops the time of
                        // day. This gives today's midnight in the default zone, so the comparison
                        // below is by day alone.
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date1);

                        Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);

                        // The picked day, also at midnight, counts as past only if it is strictly
                        // before today's midnight. Yesterday sets isPastDate and warns, while
                        // today or any later day falls to the else branch, updates the label and
                        // clears the flag.
                        if (new SimpleDateFormat("yyyy-MM-dd").parse(dateString).before(date2)) {
                            if (new SimpleDateFormat("yyyy-MM-dd").parse(dateString).equals(date2)) {
                                Log.d(logTag, "dev the date is current date " + dateString);
                                selectedDateView.setText(strDateOfWeek + "\n" + displayDate);
                                isPastDate = false;
                            } else {
                                isPastDate = true;
                                Log.d(logTag, "dev the date is past date " + dateString + "and new date is " + currentDate);
                                AppUtils.showWarningSnack("Past date cannot we selected", selectedDateView);
                            }
                        } else {
                            selectedDateView.setText(strDateOfWeek + "\n" + displayDate);
                            Log.d(logTag, "dev the date is future " + dateString);
                            isPastDate = false;
                        }
                    } catch (ParseException e) {
                        // A date string that fails to parse leaves isPastDate and the label as
                        // they were.
                        Log.d(logTag, "dev the error in date is from check current date is " + e);
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs last in onCreate, after the views, listeners, loader and token are ready. The
        // loader is shown here, and the reply goes to AskCallScreenCallback, built with this
        // activity.
        String id = invitationId;
        loader.show();
        String partnerUrl = "https://portal.app.example/API/V2/" + "getInvitationDetailByID";
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("invitation_id", id)
                .build();
        OkHttpClient mClient = new OkHttpClient();
        Request request =
                new Request.Builder().url(partnerUrl)
                        .header("Authorization", "Bearer YOUR_API_TOKEN")
                        .header("Token", token)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .method("POST", body)
                        .build();
        mClient.newCall(request).enqueue(new AskCallScreenCallback(this));

    }
}
