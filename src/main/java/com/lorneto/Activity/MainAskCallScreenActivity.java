/*
 * Lets the user pick a day on a calendar and a time on a wheel picker, then posts a call
 * invitation for the friend passed in the "userFriendID" extra. The calendar listener writes
 * selectedDate as yyyy-MM-dd, sets pastDateSelected and, for today or a later day, fills
 * selectedDateText. The time picker listener and the next button both write selectedTime as hh:mm
 * aa. The next button needs a non-empty date text and a cleared past flag before it calls
 * sendInvitation. When the server answers with a success of "1", handleInvitationResponse returns
 * the invitation id, date and time to the caller through setResult and closes the screen.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.shuhart.materialcalendarview.OnRangeSelectedListener;
import com.shuhart.materialcalendarview.CalendarDay;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.shuhart.materialcalendarview.OnDateSelectedListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import common.util.ApiHelper;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAskCallScreenActivity extends AppCompatActivity {
    public TextView selectedDateText;

    public EditText otherDetailsInput;

    public ImageView backImage;
    public MaterialCalendarView calendarView;

    public String friendId;

    /**
     * Day chosen on the calendar, as yyyy-MM-dd. It is set even when that day is in the past, and
     * it stays null until a day is tapped.
     */
    public String selectedDate;
    /**
     * Time as hh:mm aa, for example 02:05 PM. The picker listener writes it, and the next button
     * writes it again from the picker's current value.
     */
    public String selectedTime;

    public PreferenceStore sessionManager;

    public SingleDateAndTimePicker timePicker;


    /**
     * Session token read from the "token" preference in onCreate and sent in the Token header of
     * each invitation request.
     */
    public String accessToken;

    public String logTag = "MainAskCallScreenActivity";
 
    /**
     * Loading dialog built in onCreate. Both network callbacks dismiss it.
     */
    public KProgressHUD progressDialog;
    
    /**
     * Set by the calendar listener when the picked day is before today, and cleared when today or
     * a later day is picked. The next button refuses to send while it is true.
     */
    public boolean pastDateSelected = false;


    /**
     * Builds a multipart form from the arguments and posts it asynchronously to the userInvitation
     * endpoint with the session token. Date and Time are also handed on to
     * handleInvitationResponse so they can be returned to the caller.
     */
    public void sendInvitation(String friendID,
                               String Type,
                               String forDrink,
                               String selectedLocation,
                               String Date,
                               String Time,
                               String lat,
                               String lng,
                               String placeID,
                               String callType,
                               String otherDetails) {


        String urlString = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "userInvitation");


        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        // The form keys are the server's names and differ from the parameter names; for example
        // forDrink goes out as invitedAt and Type as invitedFor.
        builder.addFormDataPart("invitedUserId", friendID);

        builder.addFormDataPart("invitedFor", Type);


        builder.addFormDataPart("invitedAt", forDrink);

        builder.addFormDataPart("invitedLocation", selectedLocation);
        builder.addFormDataPart("inviteDate", Date);
        builder.addFormDataPart("inviteTime", Time);
        builder.addFormDataPart("latitude", lat);
        builder.addFormDataPart("longitude", lng);
        builder.addFormDataPart("place_id", placeID);

        // callType and otherDetails go in as "type" and "callOtherDetails" through
        // ApiHelper.buildFormBody, whose result is the body posted below.
        RequestBody reqBody = ApiHelper.buildFormBody(builder, "type", callType, "callOtherDetails", otherDetails);

        OkHttpClient httpClient = ApiHelper.logBodyAndCreateClient(reqBody, ApiHelper.newStringBuilder("alex the partner json body have is"), logTag);


        Request.Builder reqBuild = ApiHelper.newRequestBuilder(urlString);
        reqBuild.header("Authorization", "Bearer YOUR_API_TOKEN");
        reqBuild.header("Token", accessToken);
        reqBuild.header("Content-Type", "application/x-www-form-urlencoded");
        reqBuild.method("POST", reqBody);
        Request myReq = reqBuild.build();
        // enqueue runs the call off the main thread, so both callbacks below run on an OkHttp
        // worker thread.
        Call myCall = httpClient.newCall(myReq);


        // Both paths call progressDialog.dismiss() before anything else. A network failure is only
        // logged, so the user sees no message and the screen stays open.
        myCall.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, final IOException ex) {
                progressDialog.dismiss();

                ApiHelper.logError("alex the error we get in json is", ex, logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                progressDialog.dismiss();
                // The whole body is read into a string here on the worker thread. An OkHttp body
                // can be consumed only once.
                final String strJSONResponse = response.body().string();

                // Date and Time are the values captured when the request was built, not whatever
                // the fields hold when the answer arrives.
                handleInvitationResponse(strJSONResponse, Date, Time);
            }

        });

    }


    /**
     * Called on the OkHttp thread, so it hops to the UI thread, because the snack bar, setResult
     * and finish all touch the activity. Only a success value of exactly "1" has an effect. Any
     * other value, or JSON that fails to parse or lacks success or invitation_id, leaves the
     * screen open with only a log entry.
     */
    public void handleInvitationResponse(final String strJSONResponse, final String StrSelectedDate, final String StrSelectedTime) {

        Log.d(logTag, "alex the json response setCallInvitationResponse we get in json is" + strJSONResponse);

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(strJSONResponse);
                    if (jsonObj.getString("success").equals("1")) {
                        String strMessage = "Call Invitation Sent !!!";

                        AppUtils.showSuccessSnack(strMessage, selectedDateText);


                        String strInvitationID = jsonObj.getString("invitation_id");


                        // The caller receives callID, callTime in hh:mm aa form and callDate in
                        // yyyy-MM-dd form.
                        Intent data = new Intent();
                        data.putExtra("callID", strInvitationID);
                        data.putExtra("callTime", StrSelectedTime);
                        data.putExtra("callDate", StrSelectedDate);
                        setResult(RESULT_OK, data);
                        finish();
                      
                    }

                } catch (JSONException e) {

                    ApiHelper.logError("alex the error in json we get is", e, logTag);

                }
            }
        });


    }


    /**
     * Wires views and listeners. selectedDate, selectedTime and pastDateSelected start empty and
     * are filled only through the listeners set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_ask_call_screen);


        backImage = (ImageView) findViewById(R.id.imageViewBack);
        ImageView nextImage = (ImageView) findViewById(R.id.imageViewInviteToCall);

        Bundle strExtras = getIntent().getExtras();
        if (strExtras != null) {
            // When the extra is absent, friendId keeps its current value, which is null on a fresh
            // start.
            friendId = strExtras.getString("userFriendID", friendId);
        }


        Point size = new Point();
        WindowManager w = getWindowManager();

        w.getDefaultDisplay().getSize(size);

        int measuredWidth = size.x;
        int measuredHeight = size.y;

        KProgressHUD loadingDialog;

        ImageView styledView = new ImageView(this);
        styledView.setBackgroundResource(R.mipmap.ic_launcher);

        // The dialog is shown and dismissed at once. The instance is kept in progressDialog so the
        // network callbacks can dismiss it.
        loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(styledView);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5F);
        loadingDialog.show();

        progressDialog = loadingDialog;
        progressDialog.dismiss();


        sessionManager = new PreferenceStore(this);

        // The token is read only once here, so a token saved while this screen is open is not
        // picked up.
        String strToken = sessionManager.getValue("token");
        accessToken = strToken;
        Log.d(logTag, "alex the access token have is " + (strToken != null ? "[hidden]" : "null"));


        String strUserFullName = sessionManager.getValue("username");
        String strUserID = sessionManager.getValue("user_id");



        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        selectedDateText = (TextView) findViewById(R.id.textViewSelectedDate);

        otherDetailsInput = (EditText) findViewById(R.id.editTextOtherDetails);

        timePicker = (SingleDateAndTimePicker) findViewById(R.id.pickerTime);
        // The picker uses 12-hour wheels with no day column, so only the time part of getDate()
        // matters.
        timePicker.setIsAmPm(true);
        timePicker.setDisplayDays(false);
     
        Button nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // An empty date text means no acceptable day has been picked yet. The calendar
                // listener writes this text only for today or a later day.
                if (!selectedDateText.getText().toString().equals("")) {
                   
                    // Reads the picker again instead of relying only on the change listener, so an
                    // untouched picker still yields its shown time. For example, 14:05 formats as
                    // 02:05 PM.
                    Date timePickerDate = timePicker.getDate();
                    // The pattern is given no locale, so the AM/PM marker follows the device's
                    // default locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
                    String strCurrentTimeInAM = simpleDateFormat.format(timePickerDate);

                    System.out.println("Current time in AM/PM: " + strCurrentTimeInAM);

                    selectedTime = strCurrentTimeInAM;
                    final String strSelectedFromTime = selectedTime;

                    ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the selected default time is "), selectedTime, logTag);


                    if (selectedTime != null) {

                        if (!strSelectedFromTime.equals("")) {


                            // If a past day is picked after a valid one, the old text stays in
                            // place, so this flag is what blocks the send.
                            if (!pastDateSelected) {

                                String strOtherDetails = otherDetailsInput.getText().toString();

                                // The same fixed values are sent for every phone invitation: type
                                // id "0", place "Phone Date", an empty location, empty
                                // coordinates, an empty place id and call type "2".
                                String strSelectedTypeID = "0";
                                String strSelectedPlaceOfMeeting = "Phone Date";
                                String strLatitude = "";
                                String strLongitude = "";
                                String strPlaceID = "";

                                String strType = "2";
                                
                                sendInvitation(friendId,
                                        strSelectedTypeID,
                                        strSelectedPlaceOfMeeting,
                                        "",
                                        selectedDate,
                                        strSelectedFromTime,
                                        strLatitude,
                                        strLongitude,
                                        strPlaceID,
                                        strType,
                                        strOtherDetails
                                );

                            } else {


                                AppUtils.showErrorSnack("You cannot select past date,Please change to current or future", selectedDateText);

                            }


                            // Converts the 12-hour string to 24-hour form for the log only, for
                            // example 02:05 PM to 14:05. It runs after a send and after the
                            // past-date error alike. On a parse failure, the original string is
                            // logged.
                            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
                            String strInvitedTime = strSelectedFromTime;

                            try {
                                strInvitedTime = displayFormat.format(parseFormat.parse(selectedTime));
                            } catch (java.text.ParseException e) {
                                e.printStackTrace();
                            }


                            Log.d(logTag, "alex the StrSelectedFromTime we have is " + selectedTime);
                            ApiHelper.logDebug("alex the strInvitedTime we have is ", strInvitedTime, logTag);

                            

                        } else {
                            AppUtils.showErrorSnack("Please select time to invite", selectedDateText);

                        }
                        
                        


                    } else {
                        AppUtils.showErrorSnack("Please select time to invite", selectedDateText);

                      
                    }


                } else {

                    AppUtils.showErrorSnack("Please select date to invite", selectedDateText);

                }

            }


        });


        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);

        calendarView.setSelectionMode(1);


        // Keeps selectedTime in step with the wheels as they turn, using the same hh:mm aa pattern
        // as the next button.
        timePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {

                Date timePickerDate = date;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
                String strCurrentTimeInAM = simpleDateFormat.format(timePickerDate);

                System.out.println("Current time in AM/PM: " + strCurrentTimeInAM);

                selectedTime = strCurrentTimeInAM;

            }
        });


        // When the widget reports a range, only the range's first day is set as the selected date.
        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {

                CalendarDay selectedDate = dates.get(0);
                widget.setSelectedDate(selectedDate.getDate());


            }
        });


        // Turns the tapped day into the three text forms used by this screen and decides whether
        // that day is in the past.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                int first_day_of_week = calendarView.getFirstDayOfWeek();
             

                Log.d(logTag, "alex the date we calendarDay.getDate() selected is " + date.getDate());

                // Parses the text form of date.getDate() with the pattern of Date.toString. If parsing
                // fails, dateTemp stays null and the format calls below throw.
                String inputDate = String.valueOf(date.getDate());
                SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US);
                Date dateTemp = null;
                try {
                    dateTemp = df.parse(inputDate);

                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                // sdf gives the display form dd MMM yy, dateFormat gives the yyyy-MM-dd value sent
                // to the server, and dayFormat gives the weekday name.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
                // The full weekday name is cut to its first three characters and upper-cased, so
                // Wednesday becomes WED. This assumes the default locale's name has at least three
                // characters.
                String strDayOfWeek = dayFormat.format(dateTemp).substring(0, 3).toUpperCase();

                String strDate = dateFormat.format(dateTemp);

                String strSelectedDate = sdf.format(dateTemp);


                ApiHelper.logDebug("alex the date we selected dayOfWeek is ", strDayOfWeek, logTag);
                ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the date we selected StrSelectedDate is "), strDate, logTag);
             
                // Stored before the past check, so selectedDate can hold a past day. The
                // pastDateSelected flag is what keeps such a day from being sent.
                selectedDate = strDate;
                System.out.println(strDate);


                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date2 = null;
                try {
                    date2 = dateFormat2.parse(selectedDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date2);
                    calendar.add(Calendar.DATE, -1);
                    Date previousDate = calendar.getTime();
                    String strPreviousDate = dateFormat2.format(previousDate);
                    System.out.println(date2);


                    Date newDate = new Date();


                    boolean dateBefore;
                    // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so
                    // newDate1 is today at local midnight.
                    String strNewDate = new SimpleDateFormat("yyyy-MM-dd").format(newDate);
                    Date newDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(strNewDate);

                    Date givenDate = null;
                    String strGivenDate = strDate;
                    givenDate = new SimpleDateFormat("yyyy-MM-dd").parse(strGivenDate);

                    // givenDate is also at local midnight, so before is true only for a day
                    // earlier than today. Today and later days take the else branch.
                    dateBefore = givenDate.before(newDate1);

                    if (dateBefore) {

                        //check date is current or past
                        if (
                                new SimpleDateFormat("yyyy-MM-dd").parse(strGivenDate).equals(newDate1)
                                ) {

                            Log.d(logTag, "alex the date is current date " + strDate);
                            selectedDateText.setText(strDayOfWeek + "\n" + strSelectedDate);


                            pastDateSelected = false;

                        } else {

                            // A past day leaves selectedDateText unchanged, so it still shows any
                            // earlier valid day; this branch only raises the flag and shows a
                            // warning.
                            pastDateSelected = true;

                            Log.d(logTag, "alex the date is past date " + strDate + "and new date is " + strNewDate);
                            AppUtils.showWarningSnack("Past date cannot we selected", selectedDateText);


                        }


                    } else {


                        // Shown on two lines, the short weekday such as WED above the dd MMM yy
                        // form.
                        selectedDateText.setText(strDayOfWeek + "\n" + strSelectedDate);
                        Log.d(logTag, "alex the date is future " + strGivenDate);

                        pastDateSelected = false;


                    }



                } catch (java.text.ParseException e) {

                    // If parsing fails here, selectedDate has already been set, but neither the
                    // flag nor the text has changed.
                    Log.d(logTag, "alex the error in date is from check current date is " + e);
                    e.printStackTrace();


                }
            }


        });


    }


}
