/*
 * Lets the user pick a day and a from/to time window, shows other users available that day and the
 * user's own slots for it, and posts a new slot to the server. Picking a day on the calendar sets
 * selectedDate and, for today or later, fires two background requests. Their JSON replies are
 * parsed on the UI thread into matchList and availList, which back the two grids through their
 * adapters. The two time pickers' listeners move the end time forward when it is not after the
 * start. The next button rereads both pickers, checks the date and times, and calls
 * submitAvailability, whose success reply closes the screen.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.shuhart.materialcalendarview.MaterialCalendarView;
import com.shuhart.materialcalendarview.CalendarDay;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import common.util.ApiHelper;
import app.interest.AvailabilityAdapter;
import app.interest.UserCardAdapter;
import app.model.AvailabilitySlot;
import app.model.UserAvailability;
import app.prefs.PreferenceStore;
import app.media.AppUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.shuhart.materialcalendarview.OnDateSelectedListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MainMarkYourAvailablityScreenActivity extends AppCompatActivity {


    /**
     * Built and stored in onCreate. The matched and submit request callbacks and the JSON error
     * handlers dismiss it, so it must be assigned before any request or reply can reach them.
     */
    public KProgressHUD loadingDialog;


    /**
     * Both pickers show only time of day with AM/PM, configured in onCreate. Their Date values are
     * read as hour and minute through Calendar, and the listeners never compare the day part.
     */
    public SingleDateAndTimePicker fromTimePicker;
    public SingleDateAndTimePicker toTimePicker;


    /**
     * Read once from PreferenceStore under the key token in onCreate and sent as the Token header
     * on every request.
     */
    public String accessToken;
    /**
     * startTime and endTime hold "hh:mm aa" text such as 02:30 PM. selectedDate holds the chosen
     * day as yyyy-MM-dd and stays empty until the calendar listener runs.
     */
    public String startTime="", selectedDate="", endTime="";

    public String logTag = "MainMarkYourAvailablityScreenActivity";

    public PreferenceStore sessionManager;

    public TextView selectedDateText;
    public MaterialCalendarView calendarView;
    public RecyclerView matchRecyclerView, availRecyclerView;
    public UserCardAdapter matchAdapter;
    public AvailabilityAdapter availabilityAdapter;
    public TextView noMatchText;
    /**
     * Written only by the calendar listener: true for a day before today, false for today or
     * later. The next button refuses to submit while it is true.
     */
    public boolean isPastDate = false;

    /**
     * Both lists are handed to their adapters by reference. The response handlers therefore change
     * them only with clear and add and then notify; assigning a new list to either field after its
     * adapter exists would leave the adapter showing the old one.
     */
    public List<UserAvailability> matchList = new ArrayList<>();
    public List<AvailabilitySlot> availList = new ArrayList<>();

    /**
     * Hour (0 to 23) and minute of each picker, seeded in onCreate and refreshed by the picker
     * listeners.
     */
    public int endHour = 0, endMinute = 0, startHour = 0, startMinute = 0;
    /**
     * Start of the window as last chosen on the from picker. Until that picker changes, it holds
     * the time the activity was created. Both picker listeners add their offsets to this value
     * when they push the end time.
     */
    public Date fromTime = new Date();
    public ImageView backButton;

    public void setupTransitions(){

        // Window enter and exit transitions exist only from API 21 on, so older devices keep the
        // default animations.
        if (Build.VERSION.SDK_INT > 20) {

            // Inflate transitions to apply
            Explode transition = new Explode();
            // A 1000 ms explode that slows toward its end, used both when this screen opens and
            // when it is left.
            transition.setDuration(1000);
            transition.setInterpolator(new DecelerateInterpolator());
// Exit transition is executed when exiting this activity
            getWindow().setExitTransition(transition);
            getWindow().setEnterTransition(transition);

        }
    }

    /**
     * Registered through LocalBroadcastManager in onCreate for the action avail_refresh_broadcast
     * and unregistered in onDestroy, so it hears in-process broadcasts only while the activity
     * exists. An extra avail_refresh_yes of "1" reloads the user's own slots for selectedDate; any
     * other value is only logged.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String strIsRefresh = intent.getStringExtra("avail_refresh_yes");

            if(strIsRefresh.equals("1")){


                refreshOwnAvailability();


            }

            ApiHelper.logDebug("alex the strIsRefresh  we get is",strIsRefresh,logTag);
        }

    };


    /**
     * Empties availList, starts the reload and installs a fresh adapter over the same list. When
     * this runs on the UI thread, the reply is posted there and handled after this method returns,
     * so onOwnAvailabilityResponse clears, fills and notifies the new adapter rather than the old
     * one.
     */
    public void refreshOwnAvailability(){

        availList.clear();
        fetchOwnAvailability(selectedDate);
        availabilityAdapter = new AvailabilityAdapter(MainMarkYourAvailablityScreenActivity.this,availList,availRecyclerView);
        availRecyclerView.setAdapter(availabilityAdapter);

    }


    /**
     * Posts the day under the form key available_date and leaves it to
     * onMatchedAvailabilityResponse to fill the match grid. The call is enqueued, so this method
     * returns at once and both callbacks run on an OkHttp background thread.
     */
    public void fetchMatchedAvailability(String strAvailDate){

        String url = ApiHelper.buildUrl(loadingDialog,"https://app.example/API/V2/","getMatchedAvailabilityByDate");

        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(),MultipartBuilder.FORM,"available_date",strAvailDate);
        Log.d(logTag,"alex the avail json body param strAvailDate have is"+strAvailDate);

        // Each of the three request methods builds a new client for every call.
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        // The same three headers go on every request in this class: a fixed bearer value, the
        // session token under Token, and a Content-Type.
        requestBuilder.header("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token",accessToken);
        requestBuilder.header("Content-Type","application/x-www-form-urlencoded");
        requestBuilder.method("POST",body);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {
                // The loader is dismissed on failure as well as on a reply, so a network error
                // does not leave it spinning.
                loadingDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is",ex,logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                loadingDialog.dismiss();
                // string() reads the whole reply body on this background thread. Parsing and all
                // view changes are left to the handler, which moves them onto the UI thread.
                String strResponse = response.body().string();

                onMatchedAvailabilityResponse(strResponse);
            }
        });

    }


    /**
     * Unlike the other two requests, this one sends the day under the key date, and neither of its
     * callbacks touches loadingDialog.
     */
    public void fetchOwnAvailability(String strAvailDate){

        String url = ApiHelper.buildUrl("https://app.example/API/V2/","GetUserAvailabilityByDate");

        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(),MultipartBuilder.FORM,"date",strAvailDate);
        Log.d(logTag,"alex the avail json GetUserOwnAvailablityByDate param strAvailDate have is"+strAvailDate);

        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token",accessToken);
        requestBuilder.header("Content-Type","application/x-www-form-urlencoded");
        requestBuilder.method("POST",body);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {
                ApiHelper.logError("alex the error we get in json is",ex,logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String strResponse = response.body().string();
                onOwnAvailabilityResponse(strResponse);
            }
        });

    }




    /**
     * Sends the day and the two "hh:mm aa" times as the form fields available_date, available_from
     * and available_upto. Only the next button calls it, after its checks pass, and the reply goes
     * to onAvailabilityMarked.
     */
    public void submitAvailability(String strAvailDate,String strAvailStartTime,String strAvailEndTime){

        String url = ApiHelper.buildUrl(loadingDialog,"https://app.example/API/V2/","userAvailability");

        MultipartBuilder formBuilder = ApiHelper.newFormBuilder();

        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("available_date",strAvailDate);
        RequestBody body = ApiHelper.buildFormBody(formBuilder,"available_from",strAvailStartTime,
                "available_upto",strAvailEndTime);

        OkHttpClient client = ApiHelper.logBodyAndCreateClient(body,ApiHelper.newStringBuilder("alex the avail json body have is"),logTag
        );

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization","Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token",accessToken);
        requestBuilder.header("Content-Type","application/x-www-form-urlencoded");
        requestBuilder.method("POST",body);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {
                loadingDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is",ex,logTag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                loadingDialog.dismiss();
                String strResponse = response.body().string();

                onAvailabilityMarked(strResponse);
            }
        });

    }


    /**
     * Parses the reply on the UI thread. A success of "1" shows a snack and finishes the activity,
     * while any other value leaves the screen open with no message. A reply that is not JSON or
     * lacks success lands in the catch, which dismisses the loader if it is still showing.
     */
    public void onAvailabilityMarked(final String response){

        Log.d(logTag,"alex the json response send avail we get in json is"+response);


        MainMarkYourAvailablityScreenActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject mainObject = new JSONObject(response);
                    String strSuccess = mainObject.getString("success");

                    if(strSuccess.equals("1")){

                        AppUtils.showSuccessSnack("Availability's Marked !!! ",selectedDateText);

                        MainMarkYourAvailablityScreenActivity.this.finish();

                    }
                }catch (JSONException ex){

                    if(loadingDialog.isShowing()){

                        loadingDialog.dismiss();
                    }

                    ApiHelper.logError("alex the error in json we get is",ex,logTag);
                }



            }
        });
    }
    /**
     * Rebuilds matchList from the reply on the UI thread. A success of "1" with a non-empty data
     * array fills the grid and hides the no-match text. An empty array or any other success value
     * shows the text and hides the grid.
     */
    public void onMatchedAvailabilityResponse(final String response){

        Log.d(logTag,"alex the json response setUserMatch AvailablityByDate in json is"+response);


        MainMarkYourAvailablityScreenActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Cleared before parsing so entries from an earlier day are dropped. Since
                    // matchList is the adapter's own list, the grid redraws only when
                    // notifyDataSetChanged runs inside the loop below.
                    matchList.clear();
                    JSONObject mainObject = new JSONObject(response);
                    String strSuccess = mainObject.getString("success");

                    if(strSuccess.equals("1")){

                        // getJSONArray throws when data is missing or is not an array, and that
                        // case ends in the catch below.
                        JSONArray availArray = mainObject.getJSONArray("data");

                        if(availArray.length()>0){
                            for(int i=0;i<availArray.length();i++){
                                // A missing key in any entry throws JSONException, which ends the
                                // loop; entries added before it stay in matchList.
                                JSONObject userObject = availArray.getJSONObject(i);

                                String strMatchName = userObject.getString("user_first_name");
                                String strMatchUserID = userObject.getString("user_id");
                                String strMatchImage = userObject.getString("picture1");
                                String strMatchLatitude = userObject.getString("latitude");
                                String strMatchLongitude = userObject.getString("longitude");
                                String strAvailableDate = userObject.getString("available_date");
                                String strAvailableFromTime = userObject.getString("available_from");
                                String strAvailableUpTotime = userObject.getString("available_upto");

                                String strCompleteImagePath = "";
                                // JSONObject.getString returns the text "null" for a JSON null, so
                                // a user without a picture gets an empty image path instead of a
                                // prefixed one.
                                if(!strMatchImage.equals("null")){
                                     strCompleteImagePath = "https://app.example/"+strMatchImage;
                                }



                                UserAvailability userAvailability = new UserAvailability(strMatchUserID,strMatchName,
                                        strCompleteImagePath,strMatchLatitude,strMatchLongitude,strAvailableDate,
                                        strAvailableFromTime,strAvailableUpTotime);
                                matchList.add(userAvailability);


                                // Visibility and notify run once per entry, so after the last
                                // entry the grid shows every user parsed.
                                noMatchText.setVisibility(View.GONE);

                                matchRecyclerView.setVisibility(View.VISIBLE);

                                matchAdapter.notifyDataSetChanged();



                            }
                        }else{

                            noMatchText.setVisibility(View.VISIBLE);

                            matchRecyclerView.setVisibility(View.GONE);

                        }



                    }else{

                        noMatchText.setVisibility(View.VISIBLE);

                        matchRecyclerView.setVisibility(View.GONE);

                    }
                }catch (JSONException ex){

                    // The loader is dismissed here too, in case a parse error arrives while it is
                    // still up.
                    ApiHelper.logError("alex the error in json we get is",ex,logTag);

                    if(loadingDialog.isShowing()){

                        loadingDialog.dismiss();
                    }
                }



            }
        });
    }




    /**
     * Rebuilds availList from the reply on the UI thread. A success of "1" shows the list, and any
     * other value hides it.
     */
    public void onOwnAvailabilityResponse(final String response){

        Log.d(logTag,"alex the json response setUserOwnAvailablityByDate in json is"+response);


        MainMarkYourAvailablityScreenActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Cleared first for the same reason, and the adapter is told at once. When
                    // "data" is empty, the view stays visible and shows no slots.
                    availList.clear();
                    availabilityAdapter.notifyDataSetChanged();
                    JSONObject mainObject = new JSONObject(response);
                    String strSuccess = mainObject.getString("success");

                    if(strSuccess.equals("1")){

                        availRecyclerView.setVisibility(View.VISIBLE);

                        JSONArray availArray = mainObject.getJSONArray("data");

                        if(availArray.length()>0){
                            for(int i=0;i<availArray.length();i++){
                                JSONObject userObject = availArray.getJSONObject(i);

                                // Each entry needs id, available_date, available_from and
                                // available_upto. A missing one throws and ends the loop.
                                String strAvailID = userObject.getString("id");

                                String strOwnAvailableDate = userObject.getString("available_date");
                                String strOwnAvailableFromTime = userObject.getString("available_from");
                                String strOwnAvailableUpToTime = userObject.getString("available_upto");



                                // Slots are numbered from 1 in reply order, so the third entry
                                // gets 3.
                                int num = i + 1;
                                AvailabilitySlot availList1 = new AvailabilitySlot(strOwnAvailableDate,strOwnAvailableFromTime,strOwnAvailableUpToTime,strAvailID,num);
                                availList.add(availList1);

                            }

                            // One notify after the loop redraws all the new slots at once.
                            availabilityAdapter.notifyDataSetChanged();
                        }



                    }else{

                        availRecyclerView.setVisibility(View.GONE);

                    }
                }catch (JSONException ex){

                    // On a parse error, slots added before the failure stay in availList but are
                    // not redrawn until the next notify.
                    ApiHelper.logError("alex the error in json we get is",ex,logTag);
                }



            }
        });
    }

    /**
     * Unregisters the receiver registered in onCreate, so broadcasts no longer reach this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(MainMarkYourAvailablityScreenActivity.this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Wires views, adapters, the loader and the listeners. Nothing is fetched here; the first
     * requests start only when a day is picked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transitions are set up before setContentView inflates the layout.
        setupTransitions();
        setContentView(R.layout.activity_main_mark_your_availablity_screen);


         sessionManager = new PreferenceStore(MainMarkYourAvailablityScreenActivity.this);
         accessToken = sessionManager.getValue("token");

        sessionManager.getValue("username");
        sessionManager.getValue("user_id");

         fromTimePicker = (SingleDateAndTimePicker) findViewById(R.id.pickerFromTime);
        fromTimePicker.setIsAmPm(true);
        fromTimePicker.setDisplayDays(false);

        toTimePicker = (SingleDateAndTimePicker) findViewById(R.id.pickerToTime);
        toTimePicker.setIsAmPm(true);
        toTimePicker.setDisplayDays(false);

        matchRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewAvailMatch);

        RecyclerView.LayoutManager mLayoutManager;

        // Matched users fill a three-column vertical grid. The own slots further down use a
        // one-column grid, which lays out like a list.
        mLayoutManager = new GridLayoutManager(MainMarkYourAvailablityScreenActivity.this, 3,GridLayoutManager.VERTICAL,false);

        matchRecyclerView.setLayoutManager(mLayoutManager);


        noMatchText = (TextView) findViewById(R.id.textViewNoMatch);

        matchAdapter = new UserCardAdapter(MainMarkYourAvailablityScreenActivity.this,matchList);

        matchRecyclerView.setAdapter(matchAdapter);

        // Until a matched reply brings entries, the no-match text shows and the match grid, hidden
        // below, stays gone.
        noMatchText.setVisibility(View.VISIBLE);

        LocalBroadcastManager.getInstance(MainMarkYourAvailablityScreenActivity.this).registerReceiver(refreshReceiver,
                new IntentFilter("avail_refresh_broadcast"));

        backButton = (ImageView) findViewById(R.id.imageViewBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainMarkYourAvailablityScreenActivity.this.finish();
            }
        });


        availRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewYourAvail);

        // Replaces the field's initial list before the adapter is built on it. After this line,
        // availList must only be changed in place.
        availList = new ArrayList<>();

        availRecyclerView.setLayoutManager(new GridLayoutManager(MainMarkYourAvailablityScreenActivity.this, 1));

        availabilityAdapter = new AvailabilityAdapter(MainMarkYourAvailablityScreenActivity.this,availList,availRecyclerView);

        availRecyclerView.setAdapter(availabilityAdapter);


        matchRecyclerView.setVisibility(View.GONE);

        Point point = new Point();
        WindowManager windowManager = getWindowManager();

        windowManager.getDefaultDisplay().getSize(point);

        int width = point.x;
        int height = point.y;


        ImageView customView = new ImageView( MainMarkYourAvailablityScreenActivity.this);
        customView.setBackgroundResource(R.mipmap.ic_launcher);

        // Spinning loader shown with the launcher icon
        KProgressHUD  mLoadingDialog = new KProgressHUD(MainMarkYourAvailablityScreenActivity.this);
        mLoadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mLoadingDialog.setCustomView(customView);
        mLoadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        mLoadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        mLoadingDialog.setCancellable(true);
        mLoadingDialog.setAnimationSpeed(2);
        mLoadingDialog.setDimAmount(0.5f);
        mLoadingDialog.show();


        // Stored in the field only after setup, then shown and dismissed at once, so the screen
        // opens without the loader over it.
        this.loadingDialog = mLoadingDialog;


        this.loadingDialog.dismiss();

        selectedDateText = (TextView) findViewById(R.id.textViewSelectedDate);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);


        // Seeds endHour and endMinute from the to picker's starting value, so the fields hold real
        // values before either listener runs. startHour and startMinute are seeded the same way
        // from the from picker further down.
        Date toDate = toTimePicker.getDate();

        Calendar cal = Calendar.getInstance();

        cal.setTime(toDate);

        int intEndHours = cal.get(Calendar.HOUR_OF_DAY);
        int intEndMint = cal.get(Calendar.MINUTE);

         endHour = intEndHours;
         endMinute = intEndMint;

        // Runs on each change of the from picker. It records the new start, reads the current end
        // from the to picker, and moves the end forward when it is not later than the start. Hours
        // are compared first, and minutes only when the hours are equal.
        fromTimePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {



                // In the default locale, "hh:mm aa" yields 12-hour text such as 02:30 PM. Every
                // time string this class sends uses the same pattern.
                DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");

                String formattedDate = inputFormat.format(date);

                System.out.println("Current time in AM/PM: "+formattedDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                int intStartHours = cal.get(Calendar.HOUR_OF_DAY);
                 startHour = intStartHours;
                int intStartMint = cal.get(Calendar.MINUTE);
                 startMinute = intStartMint;

                Date endTime = toTimePicker.getDate();

                Calendar calnew = Calendar.getInstance();

                calnew.setTime(endTime);

                int intEndHours = calnew.get(Calendar.HOUR_OF_DAY);
                int intEndMint = calnew.get(Calendar.MINUTE);

                endHour = intEndHours;
                endMinute = intEndMint;

                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intStartHours pickerFromTime is "),intStartHours,logTag);
                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intStartMint pickerFromTime is "),intStartMint,logTag);

                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intEndHours pickerFromTime is "),intEndHours,logTag);
                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intEndMint pickerFromTime is "),intEndMint,logTag);

                startTime = formattedDate;


                // The start Date is kept in fromTime, which later pushes of the end time in either
                // listener are counted from.
                fromTime = date;
                // Push the end time past the start time when it is not later already
                if(intStartHours>intEndHours){

                    AppUtils.showErrorSnack("To time cannot be more then 12 a.m",selectedDateText);

                    // Example: start 14:00 with end 13:30 gives 14 > 13, so the end becomes 15:00.
                    long curTimeInMs = fromTime.getTime();
                    Date afterAddingOneHours = new Date(curTimeInMs
                            + (TimeUnit.HOURS.toMillis(1)));

                    toTimePicker.setDefaultDate(afterAddingOneHours);

                    endTime = afterAddingOneHours;

                    // The local Date endTime hides the String field of the same name, so the field
                    // is reached through the qualified this.
                    MainMarkYourAvailablityScreenActivity.this.endTime = inputFormat.format(endTime);
                }else if(intStartHours == intEndHours){

                    // With equal hours and a later end minute, the end is kept as chosen.
                    // For example, start 10:15 with end 10:30 keeps 10:30.
                    if(intStartMint<intEndMint){

                        MainMarkYourAvailablityScreenActivity.this.endTime = inputFormat.format(endTime);

                    }else{

                        AppUtils.showErrorSnack("To time cannot be more then 12 a.m",selectedDateText);

                        // Example: start 10:30 with end 10:15 gives equal hours and 30 >= 15, so
                        // the end becomes 10:45. Equal minutes land here too: start 10:30 with end
                        // 10:30 also gives 10:45.
                        long curTimeInMs = fromTime.getTime();
                        Date afterAddingOneHours = new Date(curTimeInMs
                                + (TimeUnit.MINUTES.toMillis(15)));

                        toTimePicker.setDefaultDate(afterAddingOneHours);

                        endTime = afterAddingOneHours;

                        MainMarkYourAvailablityScreenActivity.this.endTime = inputFormat.format(endTime);

                    }

                }else{
                    MainMarkYourAvailablityScreenActivity.this.endTime = formattedDate;
                }
                // Hours left in the day after the start hour, for example 24 - 20 = 4. The value
                // is only logged.
                int intLeftTime = 24 - startHour ;
                ApiHelper.logValue("alex the hour intLeftTime selected is ",intLeftTime,logTag);
            }
        });
        Date fromDate = fromTimePicker.getDate();

        Calendar calnew = Calendar.getInstance();

        calnew.setTime(fromDate);

        startHour = calnew.get(Calendar.HOUR_OF_DAY);
        startMinute = calnew.get(Calendar.MINUTE);

        // Runs on each change of the to picker and applies the same ordering rule. Here every
        // push, including an end in an earlier hour, adds 15 minutes to fromTime rather than one
        // hour.
        toTimePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {



                DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");

                String formattedDate = inputFormat.format(date);

                System.out.println("Current time in AM/PM: "+formattedDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                int intEndHours = cal.get(Calendar.HOUR_OF_DAY);
                endHour = intEndHours;
                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intEndHours selected is "),intEndHours,logTag);
                Log.d(logTag,"alex the hour cal.get(Calendar.HOUR) selected is "+cal.get(Calendar.HOUR));
                int intEndMint = cal.get(Calendar.MINUTE);

                endMinute = intEndMint;

                // Despite its name, this local holds the from picker's time, which supplies the
                // start hour and minute for the comparison below.
                Date endTime = fromTimePicker.getDate();

                Calendar calnew = Calendar.getInstance();

                calnew.setTime(endTime);

                int intStartHours = calnew.get(Calendar.HOUR_OF_DAY);
                int intStartMint = calnew.get(Calendar.MINUTE);

                startHour = intStartHours;
                startMinute = intStartMint;

                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intStartHours pickerToTime is "),intStartHours,logTag);
                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intStartMint pickerToTime is "),intStartMint,logTag);

                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intEndHours pickerToTime is "),intEndHours,logTag);
                ApiHelper.appendAndLogNumber(ApiHelper.newStringBuilder("alex the hour intEndMint pickerToTime is "),intEndMint,logTag);

                // Example: from 23:00 with to 01:00 gives 23 > 1, so the end is reset to 15
                // minutes after fromTime, which is 23:15 once the from listener has stored 23:00.
                if(intStartHours>intEndHours){

                    AppUtils.showErrorSnack("To time cannot be more then 12 a.m",selectedDateText);
                    // The push counts from the fromTime field, not from the picker date read
                    // above. The two match once the from listener has run; before that, fromTime
                    // is the creation time.
                    long curTimeInMs = fromTime.getTime();
                    Date afterAddingOneHours = new Date(curTimeInMs
                            + (TimeUnit.MINUTES.toMillis(15)));

                    toTimePicker.setDefaultDate(afterAddingOneHours);

                    endTime = afterAddingOneHours;

                    MainMarkYourAvailablityScreenActivity.this.endTime = inputFormat.format(endTime);
                }else if(intStartHours == intEndHours){

                    if(intStartMint<intEndMint){

                        MainMarkYourAvailablityScreenActivity.this.endTime = formattedDate;

                    }else{

                        AppUtils.showErrorSnack("To time cannot be more then 12 a.m",selectedDateText);

                        long curTimeInMs = fromTime.getTime();
                        Date afterAddingOneHours = new Date(curTimeInMs
                                + (TimeUnit.MINUTES.toMillis(15)));

                        toTimePicker.setDefaultDate(afterAddingOneHours);

                        endTime = afterAddingOneHours;

                        MainMarkYourAvailablityScreenActivity.this.endTime = inputFormat.format(endTime);

                    }

                }else{
                    MainMarkYourAvailablityScreenActivity.this.endTime = formattedDate;
                }
            }
        });

        // Runs when a day is tapped. It turns the chosen day into three texts and decides whether
        // the day is before today. For today or later it fetches both lists, and in every case it
        // writes the weekday and short date into selectedDateText.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {


                calendarView.getFirstDayOfWeek();

                // Only a selection that carries a Date is processed; otherwise the handler does
                // nothing.
                if(widget.getSelectedDate().getDate()!=null) {

                    Log.d(logTag,"alex the date we selected materialCalendarView is "+widget.getSelectedDate().getDate());

                    String strDateFromCalender = String.valueOf(widget.getSelectedDate().getDate());
                    strDateFromCalender.substring(1,strDateFromCalender.length() - 1);

                    Log.d(logTag,"alex the date we selected strDateFromCalender is "+strDateFromCalender);




                    // This pattern is the default toString form of java.util.Date. The selected
                    // day is turned into text with String.valueOf and parsed back with it, using
                    // Locale.US, as toString does.
                    String inputPattern = "EEE MMM dd HH:mm:ss zzzz yyyy";




                    String str = String.valueOf(widget.getSelectedDate().getDate());


                    SimpleDateFormat format = new SimpleDateFormat(inputPattern, Locale.US);

                    Date inputDate = null;

                    try {
                        inputDate = format.parse(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Two output forms: yyyy-MM-dd goes to selectedDate and so to the server, and
                    // dd MMM yy is for display only.
                    String outputPattern = "dd MMM yy";
                    String outputPattern1 = "yyyy-MM-dd";

                    SimpleDateFormat displayFormat = new SimpleDateFormat(outputPattern);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(outputPattern1);


                    // The full weekday name is cut to three letters and upper-cased, so in an
                    // English default locale Wednesday becomes WED.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("EEEE");

                   String dayOfWeek = inputFormat.format(inputDate).substring(0, 3).toUpperCase();

                    String outputDateStr = dateFormat.format(inputDate);

                    String outputDateStr1 = displayFormat.format(inputDate);
                    ApiHelper.logDebug("alex the date we selected dayOfWeek is ",dayOfWeek,logTag);
                     selectedDate = outputDateStr;



                    ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the date we selected StrSelectedDate is "),selectedDate,logTag);




                    System.out.println(outputDateStr);





                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date strDate = sdf.parse(selectedDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(strDate);
                        cal.add(Calendar.DATE, -1);
                        sdf.format(cal.getTime());

                        System.out.println(strDate);


                        // Today is formatted to yyyy-MM-dd and parsed back so its time of day is
                        // dropped. Both dates are then midnight, and the comparison below looks
                        // only at the day.
                        Date newDate = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


                        String strNewDate = formatter.format(newDate);

                        Date date1=new SimpleDateFormat("yyyy-MM-dd").parse(strNewDate);

                        Date date2=new SimpleDateFormat("yyyy-MM-dd").parse(outputDateStr);
                        // A day before today sets isPastDate and shows a notice without fetching.
                        // Today and later days clear the flag and fetch both the matched users and
                        // the user's own slots.
                        if(date2.before(date1)) {

                            if(date2.equals(date1)){
                                Log.d(logTag,"alex the date is current date "+outputDateStr);
                                isPastDate = false;
                                fetchMatchedAvailability(selectedDate);
                                fetchOwnAvailability(selectedDate);
                            }else{
                                isPastDate = true;
                                AppUtils.showInfoSnack("Past date cannot we selected",selectedDateText);

                                Log.d(logTag,"alex the date is past date "+outputDateStr + "and new date is "+strNewDate);
                            }

                        } else {
                            Log.d(logTag,"alex the date is future "+outputDateStr);
                            isPastDate = false;
                            fetchMatchedAvailability(selectedDate);
                            fetchOwnAvailability(selectedDate);

                        }
                    } catch (ParseException e) {
                        Log.d(logTag,"alex the error in date is from check current date is "+e);
                        e.printStackTrace();
                    }


                    // Written even for a past day, so the next button's date check passes and
                    // isPastDate is what stops the submit.
                    selectedDateText.setText(dayOfWeek + "\n" + outputDateStr1);


                }




            }
        });

        Button btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedDateText is only filled by the calendar listener, so empty text means no
                // day has been picked yet.
                if(!selectedDateText.getText().toString().equals("")){

                    // Both times are reread from the pickers on every click, replacing whatever
                    // the picker listeners stored in startTime and endTime.
                    Date fdate = fromTimePicker.getDate();
                    Date tdate = toTimePicker.getDate();


                    DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");

                    String formattedDate = inputFormat.format(fdate);

                    System.out.println("Current time in AM/PM: "+formattedDate);

                    String formattedDate1 = inputFormat.format(tdate);

                    startTime = formattedDate;

                    endTime = formattedDate1;

                    String strSelectedFromTime = startTime;
                    String strSelectedToTime = endTime;

                    ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the StrSelectedFromTime we have is "),startTime,logTag);
                    ApiHelper.logDebug("alex the strAvailStartTime we have is ",strSelectedFromTime,logTag);
                    ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the StrSelectedToTime we have is "),endTime,logTag);

                    Log.d(logTag,"alex the strAvailEndTime we have is "+strSelectedToTime);

                    if(!strSelectedFromTime.equals("")){

                        if(!strSelectedToTime.equals("")){

                            // The checks run in this order: past day, then equal times, then
                            // submit. Equal means identical text, so 02:30 PM to 02:30 PM is
                            // refused while 02:30 PM to 02:31 PM passes.
                            if(isPastDate){

                                AppUtils.showErrorSnack("You cannot select past date,Please change to current or future",selectedDateText);
                            }else if(strSelectedFromTime.equals(strSelectedToTime)){


                                AppUtils.showErrorSnack("Your availability From time and To time cannot be same",selectedDateText);
                            }else{

                                // selectedDate is the yyyy-MM-dd text set by the calendar listener
                                // for the day shown in selectedDateText.
                                submitAvailability(selectedDate,strSelectedFromTime,strSelectedToTime);


                            }

                        }else{
                            AppUtils.showErrorSnack("Please select Upto time",selectedDateText);
                        }
                    }else{
                        AppUtils.showErrorSnack("Please select from time",selectedDateText);
                    }


                }else{
                    AppUtils.showErrorSnack("Please select date",selectedDateText);
                }
            }
        });




    }
}
