/*
 * An Android screen for changing the date, time, place and call-or-meet choice of one existing
 * coffee invitation, then posting the change to a server. onCreate wires the views and listeners
 * and reads the invitation ID and editor role from the launching intent. It also registers a local
 * broadcast receiver for place choices and enqueues a details request whose CoffeeInviteCallback
 * is given this activity. showInvitationDetails fills the shared fields and widgets from a details
 * response. The calendar, time picker and receiver then overwrite those fields. The Next button
 * validates them and calls updateInvitation, whose reply reaches onInvitationUpdated; both
 * response handlers move onto the UI thread with runOnUiThread, because OkHttp's enqueue callbacks
 * run on a background thread.
 */
package com.lorneto.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.shuhart.materialcalendarview.CalendarDay;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import app.listeners.CoffeeInviteCallback;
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
import helpers.image.ImageHelper;

public class MainEditCoffeeInviteActivity extends AppCompatActivity {

    /**
     * Icon of the call option; each click on it or on its row swaps its drawable and flips
     * isAccepted.
     */
    public ImageView callImage;

    public LinearLayout callLayout;

    public LinearLayout meetLayout;

    public ImageView meetImage;

    /**
     * Invitation date as yyyy-MM-dd. It comes from the details response or from a calendar pick
     * and is sent as the inviteDate form field.
     */
    public String inviteDate;

    public TextView selectedDateText;

    public SingleDateAndTimePicker timePicker;

    public MaterialCalendarView calendarView;

    /**
     * Read from the "invitation_id" intent extra and sent in both the details and the update
     * request; it stays null if the intent carries no extras.
     */
    public String strInvitationID;

    /**
     * Read from the "is_reciever" extra. The value "1" picks the receiver endpoint and invite type
     * "2" in updateInvitation, which calls equals on it, so it must be non-null by then.
     */
    public String strIsReceieverDoingEdit;

    /**
     * Set only from the details response, so an update sent before that response arrives carries
     * null here.
     */
    public String strInvitedUserId;

    /**
     * Time in "hh:mm aa" form; for example, 14:05 becomes "02:05 PM". It is empty until the picker
     * changes or Next is pressed.
     */
    public String inviteTime = "";

    /**
     * Coordinates kept as strings, filled by the details response or by a location broadcast, and
     * sent unchanged as latitude and longitude.
     */
    public String strlatitude, strLongtitude;

    public String strLocationPlaceID, strLocationName;

    public PreferenceStore prefs;

    /**
     * Read from preferences under "token" and sent as the Token header on both requests.
     */
    public String strAccessToken;

    /**
     * Spinner shown while a request is in flight; updateInvitation dismisses it in both of its
     * callbacks.
     */
    public KProgressHUD progressHud;

    public ImageView venueImage;

    /**
     * One flag shared by the call and meet toggles, so a click on either option flips the same
     * state.
     */
    public boolean isAccepted = true;

    public TextView locationNameText;

    public String logTag = "MainChatSendCoffeeInviteActivity";

    /**
     * Set by the calendar listener when the picked day is before today; while true, Next shows an
     * error instead of sending the update.
     */
    public boolean isPastDate = false;

    /**
     * Receives "location_edit_info_object" broadcasts and copies the four location extras into the
     * shared fields. It stays registered from onCreate to onDestroy, so it also receives while the
     * screen is paused.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            strLocationName = intent.getStringExtra("location_name");

            strLocationPlaceID = intent.getStringExtra("location_place_id");
            strlatitude = intent.getStringExtra("location_latitude");
            strLongtitude = intent.getStringExtra("location_longitude");

            // The sender must include location_name, since equals is called on it; an empty name
            // hides the label instead of showing blank text.
            if (!strLocationName.equals("")) {
                locationNameText.setVisibility(View.VISIBLE);
                locationNameText.setText(strLocationName);
            } else {
                locationNameText.setVisibility(View.GONE);
            }
            Log.d(logTag, "alex the interest list we get is" + strLocationName);
            Log.d(logTag, "alex the interest strLocationPlaceID we get is" + strLocationPlaceID);
            Log.d(logTag, "alex the interest strLocationLatitude we get is" + strlatitude);
            Log.d(logTag, "alex the interest strLocationLongitude we get is" + strLongtitude);
        }
    };


    /**
     * Builds a multipart form with the invitation ID and the given values, then adds place_id and
     * the invite type through ApiHelper.buildFormBody. It POSTs this asynchronously to one of two
     * endpoints chosen by the editor role. The server reply is handed to onInvitationUpdated,
     * which decides whether the screen closes.
     */
    public void updateInvitation(String TAG_INVITED_USER_ID,
                          String TAG_INVITED_FOR, String TAG_INVITED_AT, String TAG_INVITED_PLACE,
                          String TAG_INVITE_DATE, String TAG_INVITE_TIME, String TAG_LATITUDE, String TAG_LONGITUDE, String TAG_PLACE_ID) {
        progressHud.show();

        // The default type "1" is used when the sender edits; only the receiver branch below
        // changes it to "2".
        String strUpdateType = "1";
        String strUpdateUserDetailsUrl = "";
        Log.d(logTag, "alex the edit type strIsReceieverDoingEdit " + strIsReceieverDoingEdit);
        Log.d(logTag, "alex the edit type TAG_INVITED_USER_ID " + TAG_INVITED_USER_ID);
        Log.d(logTag, "alex the edit type TAG_INVITATIONID " + strInvitationID);

        if (strIsReceieverDoingEdit.equals("1")) {
            strUpdateUserDetailsUrl = "https://portal.service.example/API/V2/" + "updateuserInvitationReceiver";
            strUpdateType = "2";

        } else {
            strUpdateUserDetailsUrl = "https://portal.service.example/API/V2/" + "updateuserInvitation";
        }
        JSONObject json = new JSONObject();
        Log.d(logTag, "alex the edit type strUpdateUserDetailsUrl " + strUpdateUserDetailsUrl);
        Log.d(logTag, "alex the edit type strUpdateType " + strUpdateType);

        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("invitationID", strInvitationID);
        builder.addFormDataPart("invitedUserId", TAG_INVITED_USER_ID);
        builder.addFormDataPart("invitedFor", TAG_INVITED_FOR);
        builder.addFormDataPart("invitedAt", TAG_INVITED_AT);
        builder.addFormDataPart("invitedLocation", TAG_INVITED_PLACE);
        builder.addFormDataPart("inviteDate", TAG_INVITE_DATE);
        builder.addFormDataPart("inviteTime", TAG_INVITE_TIME);
        builder.addFormDataPart("latitude", TAG_LATITUDE);
        builder.addFormDataPart("longitude", TAG_LONGITUDE);

        RequestBody body = ApiHelper.buildFormBody(builder, "place_id", TAG_PLACE_ID, "invite_type", strUpdateType);

        Log.d(logTag, "alex the propose json body strInvitationID have is" + strInvitationID);

        // A new client is created for each call, and enqueue returns at once, so this method ends
        // before any reply arrives.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilderobj = ApiHelper.newRequestBuilder(strUpdateUserDetailsUrl);
        requestBuilderobj.header("Authorization", "Bearer YOUR_API_KEY");
        requestBuilderobj.header("Token", strAccessToken);
        requestBuilderobj.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilderobj.method("POST", body);
        Request request = requestBuilderobj.build();
        Call call = client.newCall(request);

        // Both outcomes call progressHud.dismiss(), matching the progressHud.show() at the top of
        // updateInvitation. A network failure is only logged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressHud.dismiss();
                Log.d(logTag, "alex the error we get in json is" + e);
            }

            @Override
            public void onResponse(Response httpResponse) throws IOException {
                progressHud.dismiss();
                // The body can be read only once; it is read here on the background thread, and
                // onInvitationUpdated then moves to the UI thread before touching views.
                String strResponse = httpResponse.body().string();
                onInvitationUpdated(strResponse);
            }
        });

    }

    /**
     * Parses a details response on the UI thread and acts only when "success" is "1". It copies
     * the location, user ID, coordinates, place ID and date into the shared fields and then sets
     * the label, time picker, calendar and date text. A missing key throws a JSONException, which
     * is swallowed, so any fields and views set before that key keep their values.
     */
    public void showInvitationDetails(final String response) {
        Log.d(logTag, "alex the response we get in invitation json is" + response);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject inviteresponse = new JSONObject(response);

                    if (inviteresponse.getString("success").equals("1")) {
                        final JSONObject invitedata = inviteresponse.getJSONObject("data");
                        strLocationName = invitedata.getString("invitedLocation");
                        invitedata.getString("invitedAt");
                        String StrSelectedFromTime = "";
                        StrSelectedFromTime = invitedata.getString("inviteTime");
                        String accept_status = invitedata.getString("accept_status");
                        strInvitedUserId = invitedata.getString("invitedUserId");
                        strlatitude = invitedata.getString("latitude");
                        strLongtitude = invitedata.getString("longitude");
                        inviteDate = invitedata.getString("inviteDate");
                        strLocationPlaceID = invitedata.getString("place_id");
                        // Keeps the first five characters of the server time; for example,
                        // "14:30:00" becomes "14:30". The value must be at least five characters
                        // long.
                        String strTime = StrSelectedFromTime.substring(0, 5);

                        locationNameText.setText(strLocationName);

                        // Parsing only HH:mm gives a Date on the formatter's default day at that
                        // time of day. The picker below is built with days hidden, so only the
                        // time part is used.
                        DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        Date date = null;
                        try {
                            date = simpleDateFormat.parse(strTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar calendar = Calendar.getInstance();

                        calendar.setTime(date);
                        timePicker.selectDate(calendar);

                        // The same yyyy-MM-dd string is parsed again here to select the calendar
                        // day and build the date label.
                        String strDate = invitedata.getString("inviteDate");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date DateFromCalendar = null;

                        try {
                            DateFromCalendar = dateFormat.parse(strDate);
                            calendarView.setSelectedDate(DateFromCalendar);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Date dateReal = null;
                        try {
                            dateReal = dateFormat.parse(strDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat ddate = new SimpleDateFormat("dd MMM yy");
                        SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Takes the full weekday name in the default locale and keeps its first
                        // three letters in upper case; for example, "Wednesday" becomes "WED". The
                        // label is that text, a line break, then the date in "dd MMM yy" form.
                        String currdate = (new SimpleDateFormat("EEEE")).format(dateReal);
                        String dayOfWeek = currdate.substring(0, 3).toUpperCase();
                        String DateFromCalendarReal = calendarDateFormat.format(dateReal);
                        String DateFromCalendarMonth = ddate.format(dateReal);

                        Log.d(logTag, "alex the date we selected dayOfWeek is " + dayOfWeek);
                        System.out.println(DateFromCalendar);
                        // Next treats a non-empty label as proof that a date is chosen, so this
                        // line is what lets an unchanged invitation be resubmitted.
                        selectedDateText.setText(dayOfWeek + "\n" + DateFromCalendarMonth);


                    }
                } catch (JSONException ignored) {

                }

            }
        });

    }

    /**
     * On a reply whose "success" is "1", shows a toast and returns the invitation ID as the
     * RESULT_OK data, then closes the screen. Any other reply, including one that is not valid
     * JSON, leaves the screen open with nothing shown; the spinner is already dismissed by the
     * caller.
     */
    public void onInvitationUpdated(final String response) {
        Log.d(logTag, "alex the json response send invitation we get in json is" + response);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (json.getString("success").equals("1")) {
                        Toast.makeText(MainEditCoffeeInviteActivity.this, "Invitation Updated !!! ", Toast.LENGTH_LONG).show();
                        Intent data = new Intent();
                        data.putExtra("invitation_id", strInvitationID);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } catch (JSONException e) {
                    Log.d(logTag, "alex the error in json we get is" + e);
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions are set up before setContentView.
        setupTransition();

        setContentView(R.layout.activity_main_edit_coffee_invite);

        timePicker = (SingleDateAndTimePicker) findViewById(R.id.pickerTime);

        // 12-hour display with an AM/PM column.
        timePicker.setIsAmPm(true);
        timePicker.setDisplayDays(false);
        //Screen Dimension
        Point size = new Point();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        // The launcher icon is used as the spinner's custom content.
        ImageView customView = new ImageView(this);
        customView.setBackgroundResource(R.mipmap.ic_launcher);

        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setCustomView(customView);

        progressHud.setWindowColor((getResources().getColor(R.color.colorWhite)));
        progressHud.setWindowColor((getResources().getColor(R.color.colorWhite)));
        progressHud.setCancellable(true);
        progressHud.setAnimationSpeed(2);
        progressHud.setDimAmount((0.5f));
        progressHud.show();
        progressHud.dismiss();

        callImage = (ImageView) findViewById(R.id.imageViewInviteToCall);
        venueImage = (ImageView) findViewById(R.id.imageViewVenue);

        // The map screen is started with startActivity, so no result comes back here. A new place
        // reaches this screen only through locationReceiver's broadcast.
        venueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mapIntent = new Intent(MainEditCoffeeInviteActivity.this, MainEditCoffeeLocationMapActivity.class);
                startActivity(mapIntent);


            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Passing the current field as the default leaves it unchanged (null on a fresh start)
            // when the key is absent.
            strInvitationID = extras.getString("invitation_id", strInvitationID);
            strIsReceieverDoingEdit = extras.getString("is_reciever", strIsReceieverDoingEdit);
        }
        Log.d(logTag, "alex the propose intent strInvitationID have is" + strInvitationID);
        Log.d(logTag, "alex the edit intent strIsReceieverDoingEdit have is" + strIsReceieverDoingEdit);

        // Registered here and unregistered in onDestroy, so it is active for the whole life of the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("location_edit_info_object"));


        selectedDateText = (TextView) findViewById(R.id.textViewSelectedDate);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        callLayout = (LinearLayout) findViewById(R.id.lineaLayoutInviteCall);
        meetLayout = (LinearLayout) findViewById(R.id.lineaLayoutInviteMeet);
        meetImage = (ImageView) findViewById(R.id.imageViewInviteToMeet);
        locationNameText = (TextView) findViewById(R.id.textViewLocationName);
        locationNameText.setVisibility(View.VISIBLE);

        // Stores the picked time as "hh:mm aa"; Next reads the picker again itself, so this value
        // is overwritten on submit.
        timePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {

                DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
                String currentTime = dateFormat.format(date);
                System.out.println("Current time in AM/PM: " + currentTime);
                inviteTime = currentTime;

            }
        });

        // Turns the chosen day into a Date by round-tripping through Date.toString, whose output
        // uses English names. It then parses that text with a matching English-locale pattern,
        // reformats it as yyyy-MM-dd and compares it with today.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                int firstDay = calendarView.getFirstDayOfWeek();

                if (widget.getSelectedDate().getDate() != null) {
                    Log.d(logTag, "alex the date we selected materialCalendarView is " + widget.getSelectedDate().getDate());
                    String strDate = String.valueOf(widget.getSelectedDate().getDate());
                    strDate.substring(1, strDate.length() - 1);
                    Log.d(logTag, "alex the date we selected strDateFromCalender is " + strDate);
                    String dateString = String.valueOf(widget.getSelectedDate().getDate());
                    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", which this
                    // pattern parses back; Locale.ENGLISH keeps the month and day names matching
                    // on non-English devices.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH);
                    Date DateFromCalendar = null;

                    try {
                        DateFromCalendar = inputFormat.parse(dateString);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    final SimpleDateFormat ddate = new SimpleDateFormat("dd MMM yy");
                    final SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String currdate = (new SimpleDateFormat("EEEE")).format(DateFromCalendar);
                    String dayOfWeek = currdate.substring(0, 3).toUpperCase();
                    String DateFromCalendarReal = calendarDateFormat.format(DateFromCalendar);
                    String DateFromCalendarMonth = ddate.format(DateFromCalendar);

                    Log.d(logTag, "alex the date we selected dayOfWeek is " + dayOfWeek);
                    inviteDate = DateFromCalendarReal;
                    Log.d(logTag, "alex the date we selected StrSelectedDate is " + inviteDate);
                    System.out.println(DateFromCalendarReal);
                    SimpleDateFormat finalDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date myDate = finalDateFormat.parse(inviteDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(myDate);
                        cal.add(Calendar.DAY_OF_MONTH, -1);
                        String testDate = finalDateFormat.format(cal.getTime());

                        System.out.println(myDate);

                        // Formatting and reparsing today's date truncates it to midnight, so the
                        // comparison below is by whole day and not by time.
                        String strToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        Date currDAte = new SimpleDateFormat("yyyy-MM-dd").parse(strToday);
                        // A day earlier than today goes to the else branch of the inner check: it
                        // sets isPastDate, shows a warning and leaves the label showing the
                        // previous date. Today or any later day updates the label and clears the
                        // flag.
                        if (new SimpleDateFormat("yyyy-MM-dd").parse(DateFromCalendarReal).before(currDAte)) {
                            if (new SimpleDateFormat("yyyy-MM-dd").parse(DateFromCalendarReal).equals(currDAte)) {
                                Log.d(logTag, "alex the date is current date " +DateFromCalendarReal);
                                selectedDateText.setText(dayOfWeek + "\n" + DateFromCalendarMonth);
                                isPastDate = false;
                            } else {
                                isPastDate = true;
                                Log.d(logTag, "alex the date is past date " + DateFromCalendarReal + "and new date is " + strToday);
                                AppUtils.showWarningSnack("Past date cannot we selected", selectedDateText);

                            }
                        } else {
                            selectedDateText.setText(dayOfWeek + "\n" + DateFromCalendarMonth);
                            Log.d(logTag, "alex the date is future " + DateFromCalendarReal);
                            isPastDate = false;
                        }
                    } catch (ParseException e2) {
                        Log.d(logTag, "alex the error in date is from check current date is " + e2);
                        e2.printStackTrace();
                    }

                }

            }
        });

        ImageHelper.applyEffect(callImage);
        ImageHelper.applyEffect(meetImage);

        // Each option can be toggled from its row or from its icon. Because the flag is shared,
        // clicking call and then meet first sets the call icon to the accept drawable (flag
        // false), then resets the meet icon to its own drawable (flag true).
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAccepted) {
                    callImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isAccepted = false;
                } else {
                    callImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_call_avail_icon));
                    isAccepted = true;
                }
            }
        });


        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAccepted) {
                    callImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isAccepted = false;
                } else {
                    callImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_call_avail_icon));
                    isAccepted = true;
                }


            }
        });

        meetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAccepted) {
                    meetImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isAccepted = false;
                } else {
                    meetImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_invite_to_meet));
                    isAccepted = true;
                }


            }
        });
        meetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isAccepted) {
                    meetImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isAccepted = false;
                } else {
                    meetImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_invite_to_meet));
                    isAccepted = true;
                }


            }
        });

        // show call selected by default
        callImage.performClick();
        // Replaces the listener set on callImage above with the same toggle.
        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAccepted) {
                    callImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_accept_icon_invite));
                    isAccepted = false;
                } else {
                    callImage.setImageDrawable(MainEditCoffeeInviteActivity.this.getResources().getDrawable(R.drawable.ic_call_avail_icon));
                    isAccepted = true;
                }



            }
        });
        //setup shared pref
        prefs = new PreferenceStore(MainEditCoffeeInviteActivity.this);
        // The token is loaded before the details request below is built, so that request carries
        // it in its Token header.
        strAccessToken = prefs.getValue("token");
        Log.d(logTag, "alex the access token loaded");
        prefs.getValue("username");
        prefs.getValue("user_id");

        final Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date check uses the label text, which is filled by showInvitationDetails or
                // by a pick of today or a later day.
                if (!selectedDateText.getText().toString().equals("")) {

                    // The time is read directly from the picker at click time, so the value sent
                    // always matches what is shown, even if the change listener never fired.
                    final Date date = timePicker.getDate();
                    DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
                    String currentTime = dateFormat.format(date);
                    System.out.println("Current time in AM/PM: " + currentTime);
                    inviteTime = currentTime;
                    String strInvitedTime = inviteTime;

                    Log.d(logTag, "alex the selected default time is " + inviteTime);

                    Log.d(logTag, "alex the StrSelectedFromTime we have is " + inviteTime);
                    Log.d(logTag, "alex the strInvitedTime we have is " + strInvitedTime);


                    if (!strInvitedTime.equals("")) {

                        if (isPastDate) {
                            AppUtils.showErrorSnack("You cannot select past date,Please change to current or future", selectedDateText);
                        } else {
                            // The same text is sent as both invitedFor and invitedAt. The user ID,
                            // place and coordinates come from the details response unless a
                            // location broadcast replaced them.
                            updateInvitation(strInvitedUserId, "Coffee Date Changed", "Coffee Date Changed", strLocationName, inviteDate, strInvitedTime, strlatitude, strLongtitude, strLocationPlaceID);
                        }

                    } else {
                        AppUtils.showErrorSnack("Please select time to invite", selectedDateText);
                    }
                } else {
                    AppUtils.showErrorSnack("Please select date to invite", selectedDateText);
                }
            }

        });
        //get invitation details from server


        String strInvitation_ID = MainEditCoffeeInviteActivity.this.strInvitationID;

        //start loader
        progressHud.show();
        String strGetInvitationUrl = "https://portal.service.example/API/V2/" + "getInvitationDetailByID";

        // The request body carries only the invitation ID read from the intent.
        RequestBody body = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "invitation_id", strInvitation_ID);
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilderobj = ApiHelper.newRequestBuilder(strGetInvitationUrl);
        requestBuilderobj.header("Authorization", "Bearer YOUR_API_KEY");
        requestBuilderobj.header("Token", strAccessToken);
        requestBuilderobj.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilderobj.method("POST", body);
        Request request = requestBuilderobj.build();
        Call call = client.newCall(request);

        // The callback is given this activity so it can act on the screen when the details arrive.
        call.enqueue(new CoffeeInviteCallback(MainEditCoffeeInviteActivity.this));
    }

    /**
     * Only on API level 21 and above: uses a one-second Explode transition with deceleration for
     * both entering and leaving this screen.
     */
    public void setupTransition() {
        // the code for this feature would not work properly on Android vesion lower than 5
        if (Build.VERSION.SDK_INT > 20) {
            Explode ex = new Explode();
            ex.setDuration(1000);
            ex.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(ex);
            getWindow().setEnterTransition(ex);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver cannot fire against a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        super.onDestroy();
    }


}
