/*
 * Lets the user compose a coffee invitation to the user whose id comes in the launching intent,
 * from a calendar day, a wheel-picker time and an optional venue from the map screen. The map
 * screen reports the venue through a local broadcast that fills the location fields, the calendar
 * listener fills selectedDate and isPastDate, and the Next button reads them all. Next checks the
 * date label, then the time, then the past-date flag, and posts a multipart form. A successful
 * reply returns the new invitation id as the activity result and closes the screen. Creation also
 * requests the user's invitations.
 */
package com.lorneto.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.shuhart.materialcalendarview.OnRangeSelectedListener;
import com.shuhart.materialcalendarview.CalendarDay;
import com.lorneto.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.shuhart.materialcalendarview.OnDateSelectedListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import common.util.ApiHelper;
import app.listeners.CoffeeInviteSettingsListener;
import app.media.AppUtils;
import app.prefs.PreferenceStore;

import helpers.image.ImageHelper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Form state lives in public fields because anonymous listeners and the broadcast receiver set up
 * in onCreate write it, while the Next handler and the request methods read it later.
 */
public class MainChatSendCoffeeInviteActivity extends AppCompatActivity {

    public SingleDateAndTimePicker timePicker;
    public KProgressHUD loadingDialog;
    public PreferenceStore sessionManager;
    /**
     * accessToken is loaded from the preference key "token" and sent in the Token header of both
     * requests; userFriendId comes from the "userFriendID" extra and stays null when the intent
     * carries no extras or lacks that key.
     */
    public String accessToken, userFriendId;

    /**
     * Starts true and is flipped by the call and the meet click handlers alike, so each tap
     * inverts this one flag whichever option is tapped.
     */
    public boolean isCallSelected = true;
    public ImageView inviteToCallIcon, inviteToMeetIcon;
    public LinearLayout inviteCallLayout, inviteMeetLayout;
    public TextView selectedDateText;
    /**
     * selectedDate holds the chosen day as yyyy-MM-dd and is sent as inviteDate; selectedTime
     * holds an hh:mm aa string. The location strings start empty and are replaced only by a
     * location broadcast.
     */
    public String logTag = "MainChatSendCoffeeInviteActivity", locationName = "", locationPlaceId = "", selectedTime =  "", selectedDate = "";
    public MaterialCalendarView calendarView;
    public TextView locationNameText;
    public String locationLatitude = "", locationLongitude = "";
    /**
     * Set by the calendar listener when a day before today is chosen and cleared when today or a
     * later day is chosen; the Next handler refuses to send while it is true.
     */
    public boolean isPastDate = false;
    public ImageView venueIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_send_coffee_invite);
        timePicker = findViewById(R.id.pickerTime);
        // A 12-hour wheel with an AM/PM column and no day column, so only the time of day comes
        // from this picker; the date comes from calendarView.
        timePicker.setIsAmPm(true);
        timePicker.setDisplayDays(false);


        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;


        // progress HUD with the launcher icon as its custom view
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        // The same HUD is dismissed by both network callbacks when a request ends.
        loadingDialog = new KProgressHUD(MainChatSendCoffeeInviteActivity.this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(imageView);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5F);
        loadingDialog.show();

        loadingDialog.dismiss();


        inviteToCallIcon = (ImageView) findViewById(R.id.imageViewInviteToCall);
        venueIcon = (ImageView) findViewById(R.id.imageViewVenue);

        // The map screen is started without expecting a result; the picked venue comes back
        // through locationReceiver instead.
        venueIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent i_map = new Intent(MainChatSendCoffeeInviteActivity.this, MainCoffeeLocationMapActivity.class);
                                                startActivity(i_map);
                                            }
                                        });

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            userFriendId = extras.getString("userFriendID", userFriendId);
        }

        // Registered during onCreate, before any click can open the map screen, and unregistered
        // in onDestroy, so a "location_info_object" broadcast is only seen while this activity
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("location_info_object"));

        selectedDateText = (TextView) findViewById(R.id.textViewSelectedDate);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setSelectionMode(1);

        inviteCallLayout = (LinearLayout) findViewById(R.id.lineaLayoutInviteCall);
        inviteMeetLayout = (LinearLayout) findViewById(R.id.lineaLayoutInviteMeet);

        inviteToMeetIcon = (ImageView) findViewById(R.id.imageViewInviteToMeet);

        locationNameText = (TextView) findViewById(R.id.textViewLocationName);
        // Hidden until a broadcast carries a non-empty location name.
        locationNameText.setVisibility(View.GONE);

        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Each provider is checked in its own try block, so an exception from one leaves that flag
        // false without skipping the other check.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {ex.printStackTrace();}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {ex.printStackTrace();}

        // no location provider is enabled: offer to open the settings
        if(!gps_enabled && !network_enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainChatSendCoffeeInviteActivity.this);
            builder.setMessage("GPS Enable");
            // Settings is handled by CoffeeInviteSettingsListener, built with this activity;
            // Cancel only closes the dialog. The dialog does not stop the rest of onCreate, so the
            // form is set up either way.
            CoffeeInviteSettingsListener listener = new CoffeeInviteSettingsListener(MainChatSendCoffeeInviteActivity.this);
            builder.setPositiveButton("Settings", listener);
            builder.setNegativeButton("Cancel", null);

            builder.show();
        }

        // Keeps selectedTime in step with the wheel, formatted with the default locale's AM/PM
        // marker, e.g. 14:05 becomes "02:05 PM". The Next handler reformats the picker's current
        // value on every tap, so this value is overwritten before sending.
        timePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {
                DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
                String dateString = dateFormat.format(date);
                ApiHelper.printLog("Current time in AM/PM: ", dateString, System.out);

                selectedTime = dateString;
            }
        });

        // When a range is selected, only its first day (dates.get(0)) is kept as the selection.
        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                widget.setSelectedDate(dates.get(0).getDate());
            }
        });


        // Turns the tapped day into the label text, selectedDate and isPastDate. The day's Date is
        // printed with toString, parsed back with a US-locale pattern matching that printed form,
        // then reformatted three ways.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay calendarDay, boolean selected) {
                calendarView.getFirstDayOfWeek();


                Log.d(logTag, "robin the date we calendarDay.getDate() selected is " + calendarDay.getDate());


                String strCurrentDate = String.valueOf(calendarDay.getDate());

                SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US);

                Date newDate = null;
                try {
                    newDate = format.parse(strCurrentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                format = new SimpleDateFormat("dd MMM yy");
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatWeeks = new SimpleDateFormat("EEEE");

                // Despite its name this holds the weekday: the full day name cut to three letters
                // and upper-cased, e.g. "Wednesday" becomes "WED" in an English locale.
                String hour_in_24String = formatWeeks.format(newDate).substring(0, 3).toUpperCase();
                // weekDay is in fact the yyyy-MM-dd form used for the comparison and the request,
                // and todayDate is the dd MMM yy form shown under the weekday in the label.
                String weekDay = format2.format(newDate);
                String todayDate = format.format(newDate);

                ApiHelper.logDebug("robin the date we selected dayOfWeek is ", hour_in_24String,logTag);


                selectedDate = weekDay;

                ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the date we selected StrSelectedDate is "), selectedDate, logTag);

                System.out.println(weekDay);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


                try {

                    Date strDate = sdf.parse(selectedDate);

                    Calendar c = Calendar.getInstance();
                    c.setTime(strDate);
                    c.add(Calendar.DATE, -1);
                    Date resultdate = new Date(c.getTimeInMillis());
                    sdf.format(resultdate);
                    System.out.println(strDate);

                    // Formatting now as yyyy-MM-dd and parsing it back gives today at midnight, so
                    // the comparison below ignores the time of day.
                    Date curDate = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String DateToStr = dateFormat.format(curDate);

                    Date curDate2 = new SimpleDateFormat("yyyy-MM-dd").parse(DateToStr);


                    // The chosen day also parses to midnight, so before() is true only for days
                    // strictly earlier than today; today and later days take the else branch.
                    if(new SimpleDateFormat("yyyy-MM-dd").parse(weekDay).before(curDate2)) {




                        if(new SimpleDateFormat("yyyy-MM-dd").parse(weekDay).equals(curDate2)) {

                            Log.d(logTag, "robin the date is current date " + weekDay);

                            selectedDateText.setText(hour_in_24String+"\n"+todayDate);
                            isPastDate = false;

                        } else {

                            // For a past day the label keeps whatever it showed before; only the
                            // flag changes and a warning snack bar appears.
                            isPastDate = true;

                            Log.d(logTag, "robin the date is past date " + weekDay+"and new date is "+DateToStr);


                            String errorMessage = "Past date cannot we selected";
                            AppUtils.showWarningSnack(errorMessage, selectedDateText);

                        }




                    } else {
                        // The label shows two lines: the weekday abbreviation, then the day, month
                        // and two-digit year.
                        selectedDateText.setText(hour_in_24String+"\n"+todayDate);

                        Log.d(logTag, "robin the date is future " + weekDay);

                        isPastDate = false;
                    }


                } catch (ParseException ex) {

                    Log.d(logTag, "robin the error in date is from check current date is " + ex);
                    ex.printStackTrace();
                }

            }
        });


        ImageHelper.applyEffect(inviteToCallIcon);
        ImageHelper.applyEffect(inviteToMeetIcon);

        // Each tap flips isCallSelected: true swaps in the accept drawable and sets it false,
        // while false restores the call drawable and sets it true.
        inviteCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCallSelected) {
                    inviteToCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isCallSelected = false;
                } else {
                    inviteToCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_avail_icon));
                    isCallSelected = true;
                }

            }
        });

        inviteToCallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCallSelected) {
                    inviteToCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isCallSelected = false;
                } else {
                    inviteToCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_avail_icon));
                    isCallSelected = true;
                }

            }
        });

        // Shares isCallSelected with the call handlers: after one call tap has set it false, a
        // meet tap takes the else branch and shows the invite-to-meet drawable rather than the
        // accept one.
        inviteMeetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCallSelected) {
                    inviteToMeetIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isCallSelected = false;
                } else {
                    inviteToMeetIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_invite_to_meet));
                    isCallSelected = true;
                }

            }
        });

        inviteToMeetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCallSelected) {
                    inviteToMeetIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isCallSelected = false;
                } else {
                    inviteToMeetIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_invite_to_meet));
                    isCallSelected = true;
                }

            }
        });

        inviteToCallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCallSelected) {
                    inviteToCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isCallSelected = false;
                } else {
                    inviteToCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_avail_icon));
                    isCallSelected = true;
                }

            }
        });


        // The token must be read before fetchUserInvitations runs at the end of onCreate, since
        // both requests put accessToken in a header.
        sessionManager = new PreferenceStore(MainChatSendCoffeeInviteActivity.this);
        accessToken = sessionManager.getValue("token");


        String strUserName = sessionManager.getValue("username");
        String strUserID = sessionManager.getValue("user_id");


        Button nextButton = (Button) findViewById(R.id.btnNext);

        // Validation order is a non-empty date label, then a non-empty time, then isPastDate. Each
        // failure shows an error snack bar anchored to the date label and sends nothing.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strDate =  selectedDateText.getText().toString();
                if(!strDate.equals("")) {
                    // The time is read from the picker at the moment of the tap, so the wheel's
                    // initial value is used even if the user never scrolled it.
                    Date dateDefault = timePicker.getDate();
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
                    String strDateTemp = format.format(dateDefault);

                    ApiHelper.printLog("Current time in AM/PM: ", strDateTemp, System.out);

                    selectedTime = strDateTemp;


                    ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the selected default time is "), selectedTime, logTag);


                    ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the StrSelectedFromTime we have is "), selectedTime, logTag);

                    String strInvitedTime = selectedTime;
                    Log.d(logTag, "robin the strInvitedTime we have is "+strInvitedTime);


                    if(!strInvitedTime.equals("")) {




                        if(isPastDate) {

                            String validation_error_message = "You cannot select past date,Please change to current or future";
                            AppUtils.showErrorSnack(validation_error_message, selectedDateText);



                        } else {





                            // Fixed values are invitedFor "0", invitedAt "Coffee Date" and type
                            // "1". The location arguments are those from the last broadcast, or
                            // empty strings if no venue was picked.
                            sendInvitation(userFriendId, "0", "Coffee Date", locationName, selectedDate, strInvitedTime, locationLatitude, locationLongitude, locationPlaceId, "1");


                        }

                    } else {
                        String validation_error_message = "Please select time to invite";

                        AppUtils.showErrorSnack(validation_error_message, selectedDateText);

                    }






                } else {
                    String validation_error_message = "Please select date to invite";

                    AppUtils.showErrorSnack(validation_error_message, selectedDateText);
                }
            }
        });



        // Runs after accessToken is set above; its reply is handled on the UI thread by
        // handleUserInvitationResponse.
        fetchUserInvitations();



    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver stops getting broadcasts once the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /**
     * Receives the venue picked on the map screen. It copies the four extras into the location
     * fields that the Next handler sends, and shows the name label only for a non-empty name.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            locationName = intent.getStringExtra("location_name");
            locationPlaceId = intent.getStringExtra("location_place_id");
            locationLatitude = intent.getStringExtra("location_latitude");
            locationLongitude = intent.getStringExtra("location_longitude");

            if(!locationName.equals("")) {
                locationNameText.setVisibility(View.VISIBLE);
                locationNameText.setText(locationName);
            } else {
                locationNameText.setVisibility(View.GONE);

            }

            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest list we get is"),locationName,logTag);

            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest strLocationPlaceID we get is"),locationPlaceId,logTag);
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest strLocationLatitude we get is"),locationLatitude,logTag);
            ApiHelper.logDebug(ApiHelper.newStringBuilder("robin the interest strLocationLongitude we get is"),locationLongitude,logTag);


        }
    };


    /**
     * Posts the invitation as a multipart form: the nine named fields, plus type and an empty
     * callOtherDetails passed to ApiHelper.buildFormBody, with the Authorization and Token
     * headers. The call is queued, so this method returns at once and the reply reaches
     * handleSendInvitationResponse.
     */
    public void sendInvitation(String strInvitedUserID, String strInvitedFor, String strInvitedAt, String strInvitedLoc,
                               String strInviteDate, String strInviteTime, String strLatitude, String strLongitude,
                               String strPlaceId, String strType){
        String url = ApiHelper.buildUrl(loadingDialog, "https://portal.coffee-invite.example/API/V2/", "userInvitation");

        MultipartBuilder formBuilder = ApiHelper.newFormBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("invitedUserId", strInvitedUserID);
        formBuilder.addFormDataPart("invitedFor", strInvitedFor);
        formBuilder.addFormDataPart("invitedAt", strInvitedAt);
        formBuilder.addFormDataPart("invitedLocation", strInvitedLoc);
        formBuilder.addFormDataPart("inviteDate", strInviteDate);
        formBuilder.addFormDataPart("inviteTime", strInviteTime);
        formBuilder.addFormDataPart("latitude", strLatitude);
        formBuilder.addFormDataPart("longitude", strLongitude);
        formBuilder.addFormDataPart("place_id", strPlaceId);
        RequestBody formBody = ApiHelper.buildFormBody(formBuilder, "type", strType, "callOtherDetails", "");

        OkHttpClient client = ApiHelper.logBodyAndCreateClient(formBody, ApiHelper.newStringBuilder("robin the partner json body have is"), logTag);
        Request.Builder builder = ApiHelper.newRequestBuilder(url);

        builder.header("Authorization", "Bearer YOUR_API_KEY");
        builder.header("Token", accessToken);

        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", formBody);
        Request request = builder.build();

        // OkHttp runs these callbacks on a background thread, so the reply is passed to a handler
        // that switches to the UI thread before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                // A network failure is only logged; the form stays open with no message to the
                // user.
                loadingDialog.dismiss();
                ApiHelper.logError("robin the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                loadingDialog.dismiss();
                // body().string() reads the whole body once. A non-2xx reply is passed on the same
                // way, so handling depends entirely on its JSON.
                handleSendInvitationResponse(httpResponse.body().string());
            }
        });

    }


    /**
     * Sends the invitations request with the Authorization and Token headers. The Content-Type
     * header and the builder are passed to ApiHelper.setHeaderAndBuild, which returns the request,
     * and the reply goes to handleUserInvitationResponse.
     */
    public void fetchUserInvitations(){
        String url = ApiHelper.buildUrl("https://portal.coffee-invite.example/API/V2/", "getUserInvitation");

        OkHttpClient client = ApiHelper.newHttpClient();
        Request.Builder builder = ApiHelper.newRequestBuilder(url);

        builder.header("Authorization", "Bearer YOUR_API_KEY");
        builder.header("Token", accessToken);

        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded",
                builder);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                loadingDialog.dismiss();
                ApiHelper.logError("robin the error we get in invitation json is", e, logTag);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                loadingDialog.dismiss();
                handleUserInvitationResponse(httpResponse.body().string());
            }
        });
    }


    /**
     * Parses on the UI thread because a success leads to a toast, setResult and finish. Only a
     * "success" of "1" acts, and org.json's getString turns a numeric 1 into "1" as well. Any
     * other value does nothing, and a missing key or bad JSON throws JSONException, which is
     * logged.
     */
    public void handleSendInvitationResponse(final String json){
        Log.d(logTag, "robin the json response send invitation we get in json is" + json);

        MainChatSendCoffeeInviteActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(json);


                    if (obj.getString("success").equals("1")) {




                        String invitation_id = obj.getString("invitation_id");



                        Toast toast = Toast.makeText(MainChatSendCoffeeInviteActivity.this, "Invitation Sent !!! ", Toast.LENGTH_LONG);
                        toast.show();


                        // The caller receives the new id under "invitation_id" with RESULT_OK,
                        // then this screen closes.
                        Intent i = new Intent();
                        i.putExtra("invitation_id", invitation_id);
                        setResult(RESULT_OK, i);
                        finish();

                    }
                } catch (JSONException e) {
                    ApiHelper.logError("robin the error in json we get is", e, logTag);
                }
            }
        });
    }

    /**
     * On a "success" of "1" it reads the length of the data array. A missing data key or malformed
     * JSON lands in the catch and is logged.
     */
    public void handleUserInvitationResponse(final String json){
        Log.d(logTag, "robin the response we get in user invitation json is" + json);

        MainChatSendCoffeeInviteActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(json);


                    if (obj.getString("success").equals("1")) {



                        int iLength = obj.getJSONArray("data").length();



                    }
                } catch (JSONException e) {
                    ApiHelper.logError("robin the error in json we get is", e, logTag);
                }
            }
        });
    }



}
