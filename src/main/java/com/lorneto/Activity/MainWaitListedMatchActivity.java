/*
 * Shows matched users' availability on three pages: today, tomorrow and next week. On creation the
 * activity reads the saved token, then wires three header labels and a ViewPager so that a tap or
 * a swipe selects the same page and highlights it. It then starts a chain of two network calls.
 * fetchUserList gets the matched user ids, and parseWaitListUsers joins them into a comma list on
 * the UI thread and posts them with today's date through fetchAvailableMatches.
 * parseAvailableMatches then fills the three lists the pager adapter was built with. The token
 * must be loaded before the first call, and each parse step moves back to the UI thread because
 * OkHttp callbacks run off it.
 */
package com.lorneto.Activity;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import common.util.ApiHelper;
import app.interest.TabPagerAdapter;
import app.model.UserAvailability;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainWaitListedMatchActivity extends AppCompatActivity
{
    /**
     * Built once in onCreate around the three match lists; parseAvailableMatches attaches it to
     * the pager and notifies it after filling those lists.
     */
    public TabPagerAdapter pagerAdapter;

    public ViewPager pager;

    /**
     * Header labels for pages 0, 1 and 2; the selected one turns colorLightPista and the other two
     * turn colorBlack.
     */
    public TextView textViewToday, textViewTomorrow, textViewNextWeek;

    /**
     * Underline bars under each label; only the selected page's bar is made VISIBLE, the others
     * INVISIBLE.
     */
    public View viewIndicatorToday, viewIndicatorTomorrow, viewIndicatorNextWeek;

    /**
     * Per-page containers toggled so that only the selected page's container is VISIBLE.
     */
    public LinearLayout lineaLayoutToday, lineaLayoutTomorrow, lineaLayoutNextWeek;

    /**
     * Spinner shown while fetchAvailableMatches runs; every network callback dismisses it, whether
     * the call failed or got an answer.
     */
    public KProgressHUD progressDialog;

    /**
     * Loaded from default shared preferences in onCreate, empty if the key is absent, and sent as
     * the Token header on both requests.
     */
    public String token = "";

    /**
     * Comma-joined user ids such as 12,7,30, written by parseWaitListUsers and posted as user_ids
     * by fetchAvailableMatches; it stays empty when the first response has no ids.
     */
    public String waitListedUserIds = "";

    public String logTag = "MainWaitListedMatchActivity";

    /**
     * Filled by parseAvailableMatches from the today, tomorrow and nextweek arrays; these same
     * list objects are handed to the adapter in onCreate, and entries are only ever appended to
     * them.
     */
    public List<UserAvailability> todayMatches = new ArrayList<>();
    public List<UserAvailability> tomorrowMatches = new ArrayList<>();
    public List<UserAvailability> nextWeekMatches = new ArrayList<>();

    /**
     * Receives every user_id from the first response; nothing in this class clears it, so each
     * parse adds to what is already there.
     */
    public ArrayList<String> arrayListAlreadyMatch = new ArrayList<String>();
    /**
     * Cleared and refilled on each parse, so it holds only the latest response's ids; its order
     * sets the order inside waitListedUserIds.
     */
    public ArrayList<String> arrayListWaitList = new ArrayList<String>();

    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_main_waitlisted_match);

        textViewToday = findViewById( R.id.textViewToday);
        textViewTomorrow = findViewById( R.id.textViewTomorrow);
        textViewNextWeek = findViewById( R.id.textViewNextWeek);

        Point size = new Point();
        WindowManager w = getWindowManager();
        int sdkVersion = Build.VERSION.SDK_INT;
        w.getDefaultDisplay().getSize( size);
        int measured_width = size.x;
        int measured_height = size.y;

        // The launcher icon serves as the spinner's custom view; the HUD can be cancelled by the
        // user and dims the screen behind it by half.
        ImageView gifImageView = new ImageView( this);
        gifImageView.setBackgroundResource( R.mipmap.ic_launcher);

        progressDialog = new KProgressHUD( MainWaitListedMatchActivity.this);
        progressDialog.setStyle( KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView( gifImageView);
        progressDialog.setWindowColor(getResources().getColor( R.color.colorWhite));
        int color = getResources().getColor( R.color.colorWhite);
        progressDialog.setWindowColor(color);
        progressDialog.setCancellable( true);
        progressDialog.setAnimationSpeed(2);
        float alpha = (float)0.5;
        progressDialog.setDimAmount(alpha);
        progressDialog.show();

        progressDialog.dismiss();

        // The token is read from default preferences; if the key is missing the token stays empty
        // and both requests still go out with an empty Token header.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( MainWaitListedMatchActivity.this);
        if( prefs != null)
        {
            System.out.println( "alex the current shared inside get have " + prefs.getString( "user_id", null));
            String user_id = prefs.getString( "user_id", "");
        }

        if( prefs != null)
        {
            System.out.println( "alex the current shared inside get have " + ( prefs.getString( "token", null) != null ? "<hidden>" : "null"));
            token = prefs.getString( "token", "");
        }
        Log.d( logTag, "alex the access token have is <hidden>");

        lineaLayoutToday = (LinearLayout) findViewById( R.id.lineaLayoutViewToday);
        lineaLayoutTomorrow = (LinearLayout) findViewById( R.id.lineaLayoutViewTomorrow);
        lineaLayoutNextWeek = (LinearLayout) findViewById( R.id.linearLayoutViewNextWeek);

        viewIndicatorToday = findViewById( R.id.viewToday);
        viewIndicatorTomorrow = findViewById( R.id.viewTomorrow);
        viewIndicatorNextWeek = findViewById( R.id.viewNextWeek);

        // Three untitled tabs are added so that getTabCount yields 3 for the adapter; the
        // TabLayout itself is hidden and the three text labels act as the tabs.
        TabLayout tabLayout = (TabLayout) findViewById( R.id.tab_layout);
        TabLayout.Tab firstTab = tabLayout.newTab();

        firstTab.setText( "");

        tabLayout.addTab( firstTab);
        TabLayout.Tab secondTab = tabLayout.newTab();

        secondTab.setText( "");

        tabLayout.addTab( secondTab);
        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText( "");
        tabLayout.addTab( thirdTab);
        tabLayout.setTabGravity( TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor( getResources().getColor( R.color.colorWhite));

        tabLayout.setVisibility( View.GONE);

        pager = (ViewPager) findViewById( R.id.pager);

        // The adapter receives the three list references now, while they are still empty; it is
        // attached to the pager only later, in parseAvailableMatches.
        pagerAdapter = new TabPagerAdapter( getSupportFragmentManager(), tabLayout.getTabCount(), todayMatches, tomorrowMatches, nextWeekMatches);
        // Swipes land here; each position repeats the styling of the matching label's click
        // handler, so the header stays in step with the visible page.
        pager.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected( int position)
            {
                ApiHelper.logValue( "alex the scroll is position ", position, logTag);

                // Position 0 is today, 1 is tomorrow and 2 is next week; any other position leaves
                // the header as it was.
                if( position == 0)
                {
                    textViewToday.setTextColor( getResources().getColor( R.color.colorLightPista));
                    viewIndicatorToday.setBackgroundColor( getResources().getColor( R.color.colorLightPista));
                    viewIndicatorToday.setVisibility( View.VISIBLE);

                    textViewTomorrow.setTextColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorTomorrow.setVisibility( View.INVISIBLE);

                    textViewNextWeek.setTextColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorNextWeek.setVisibility( View.INVISIBLE);

                    lineaLayoutToday.setVisibility( View.VISIBLE);
                    lineaLayoutTomorrow.setVisibility( View.INVISIBLE);
                    lineaLayoutNextWeek.setVisibility( View.INVISIBLE);
                }
                else if( position == 1)
                {
                    textViewToday.setTextColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorToday.setBackgroundColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorToday.setVisibility( View.INVISIBLE);

                    textViewTomorrow.setTextColor( getResources().getColor( R.color.colorLightPista));
                    viewIndicatorTomorrow.setBackgroundColor( getResources().getColor( R.color.colorLightPista));
                    viewIndicatorTomorrow.setVisibility( View.VISIBLE);

                    textViewNextWeek.setTextColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorNextWeek.setVisibility( View.INVISIBLE);

                    lineaLayoutToday.setVisibility( View.INVISIBLE);
                    lineaLayoutTomorrow.setVisibility( View.VISIBLE);
                    lineaLayoutNextWeek.setVisibility( View.INVISIBLE);
                }
                else if( position == 2)
                {
                    textViewToday.setTextColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorToday.setVisibility( View.INVISIBLE);

                    textViewTomorrow.setTextColor( getResources().getColor( R.color.colorBlack));
                    viewIndicatorTomorrow.setVisibility( View.INVISIBLE);

                    textViewNextWeek.setTextColor( getResources().getColor( R.color.colorLightPista));
                    viewIndicatorNextWeek.setVisibility( View.VISIBLE);

                    lineaLayoutToday.setVisibility( View.INVISIBLE);
                    lineaLayoutTomorrow.setVisibility( View.INVISIBLE);
                    lineaLayoutNextWeek.setVisibility( View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged( int state)
            {

            }
        });

        // A label tap moves the pager and restyles the header at once; when an adapter is set and
        // the page changes, setCurrentItem also fires onPageSelected, which applies the same
        // styles again.
        textViewToday.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                pager.setCurrentItem( 0);
                textViewToday.setTextColor( getResources().getColor( R.color.colorLightPista));
                viewIndicatorToday.setBackgroundColor( getResources().getColor( R.color.colorLightPista));
                viewIndicatorToday.setVisibility( View.VISIBLE);

                textViewTomorrow.setTextColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorTomorrow.setVisibility( View.INVISIBLE);

                textViewNextWeek.setTextColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorNextWeek.setVisibility( View.INVISIBLE);

                lineaLayoutToday.setVisibility( View.VISIBLE);
                lineaLayoutTomorrow.setVisibility( View.INVISIBLE);
                lineaLayoutNextWeek.setVisibility( View.INVISIBLE);
            }
        });

        textViewTomorrow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                pager.setCurrentItem( 1);
                textViewToday.setTextColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorToday.setBackgroundColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorToday.setVisibility( View.INVISIBLE);

                textViewTomorrow.setTextColor( getResources().getColor( R.color.colorLightPista));
                viewIndicatorTomorrow.setBackgroundColor( getResources().getColor( R.color.colorLightPista));
                viewIndicatorTomorrow.setVisibility( View.VISIBLE);

                textViewNextWeek.setTextColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorNextWeek.setVisibility( View.INVISIBLE);

                lineaLayoutToday.setVisibility( View.INVISIBLE);
                lineaLayoutTomorrow.setVisibility( View.VISIBLE);
                lineaLayoutNextWeek.setVisibility( View.INVISIBLE);
            }
        });

        textViewNextWeek.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                pager.setCurrentItem( 2);
                textViewToday.setTextColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorToday.setVisibility( View.INVISIBLE);

                textViewTomorrow.setTextColor( getResources().getColor( R.color.colorBlack));
                viewIndicatorTomorrow.setVisibility( View.INVISIBLE);

                textViewNextWeek.setTextColor( getResources().getColor( R.color.colorLightPista));
                viewIndicatorNextWeek.setVisibility( View.VISIBLE);

                lineaLayoutToday.setVisibility( View.INVISIBLE);
                lineaLayoutTomorrow.setVisibility( View.INVISIBLE);
                lineaLayoutNextWeek.setVisibility( View.VISIBLE);
            }
        });

        // Runs the today handler synchronously, so the header starts with page 0 styling before
        // any data arrives.
        textViewToday.performClick();

        // Must come after the token read above, because the request carries that token.
        fetchUserList();
    }

    /**
     * First request in the chain, sent asynchronously with the bearer and Token headers. A
     * response hands the raw body to parseWaitListUsers. A failure only dismisses the spinner and
     * logs, so the availability request is never sent.
     */
    public void fetchUserList()
    {
        String url = ApiHelper.buildUrl( "https://portal.datingapp.example/API/V2/", "getMatchesUserlistById");

        OkHttpClient okHttpClient = ApiHelper.newHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder( url);
        requestBuilder.header( "Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header( "Token", token);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);

        Call call = okHttpClient.newCall( request);
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, which is why
        // parsing is posted to the UI thread.
        call.enqueue( new Callback()
        {
            @Override
            public void onFailure( Request request, IOException e)
            {
                progressDialog.dismiss();
                ApiHelper.logError( "alex the error we get in user profile json is", e, logTag);
            }

            @Override
            public void onResponse( Response response) throws IOException
            {
                progressDialog.dismiss();
                // Non-success HTTP statuses also arrive here, so the body is parsed whatever the
                // status; string() reads the whole body and consumes it, so it can be read only
                // once.
                parseWaitListUsers( response.body().string());
            }
        });
    }

    /**
     * Reads data[i].user_id from the response and rebuilds the comma list. Then, whatever the
     * parse outcome, it requests availability for today's date.
     */
    public void parseWaitListUsers( final java.lang.String jsonObject)
    {
        Log.d( logTag, "alex the response we get setUserAlreadyMatchFriendList is" + jsonObject);

        // Posted to the main thread because fetchAvailableMatches shows the spinner and the later
        // parse updates views.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject json = new JSONObject( jsonObject);
                    // A missing or non-array data key throws JSONException here, which skips the
                    // join but not the follow-up request below.
                    JSONArray listString = json.getJSONArray( "data");

                    // An empty data array leaves waitListedUserIds unchanged, which is empty on
                    // the first run.
                    if( listString.length() > 0)
                    {
                        Log.d( logTag, "alex the list jsonObjectData listString " + listString.length());

                        for( int i = 0; i < listString.length(); i++)
                        {
                            String user_id = listString.getJSONObject( i).getString( "user_id");
                            arrayListAlreadyMatch.add( user_id);
                        }

                        arrayListWaitList.clear();
                        for( int i = 0; i < listString.length(); i++)
                        {
                            String user_id = listString.getJSONObject( i).getString( "user_id");
                            arrayListWaitList.add( user_id);
                        }
                        Log.d( logTag, "alex the list arrayListWaitList listString " + arrayListWaitList.toString());

                        String strWaitListedUser = "";
                        // Worked example: ids 12, 7 and 30 give 12 at i=0, then 12,7, and finally
                        // 12,7,30; a single id produces no comma.
                        for( int i = 0; i < arrayListWaitList.size(); i++)
                        {
                            if( i == 0)
                            {
                                strWaitListedUser = arrayListWaitList.get( i);
                            }
                            else
                            {
                                strWaitListedUser = strWaitListedUser + "," + arrayListWaitList.get( i);
                            }
                        }
                        waitListedUserIds = strWaitListedUser;
                        Log.d( logTag, "alex the list strWaitListedUser " + waitListedUserIds);
                    }
                }
                catch( JSONException e)
                {
                    ApiHelper.logError( "alex the error in setUserAlreadyMatchFriendList json is ", e, logTag);
                }

                Log.d( logTag, "alex the arrayListAlreadyMatch size : " + arrayListAlreadyMatch.size());
                Log.d( logTag, "alex the arrayListAlreadyMatch string : " + arrayListAlreadyMatch.toString());

                // do api call
                Date date = new Date();
                // Today's date on the device clock and default time zone, formatted as four-digit
                // year, month and day joined by hyphens, is posted as available_date.
                String modifiedDate = new SimpleDateFormat( "yyyy-MM-dd").format( date);
                ApiHelper.logDebug( "alex the json set avail matches fDate get is", modifiedDate, logTag);

                // Reached even after a JSONException above, in which case it uses whatever ids
                // were last stored.
                fetchAvailableMatches( modifiedDate);
            }
        });
    }

    /**
     * Posts a multipart form of available_date and user_ids to the availability endpoint and shows
     * the spinner until a callback dismisses it. It must be called on the UI thread because it
     * shows a dialog.
     */
    public void fetchAvailableMatches( String fDate)
    {
        String url = ApiHelper.buildUrl( progressDialog, "https://portal.datingapp.example/API/V2/", "getMatchedAvailability");

        progressDialog.show();

        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type( MultipartBuilder.FORM);
        formBuilder.addFormDataPart( "available_date", fDate);
        // waitListedUserIds may be empty here, in which case user_ids is sent as an empty value.
        formBuilder.addFormDataPart( "user_ids", waitListedUserIds);
        RequestBody formBody = formBuilder.build();

        // A new client is created for each call here, whereas fetchUserList gets its client from
        // ApiHelper.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder( url);
        requestBuilder.header( "Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header( "Token", token);
        requestBuilder.header( "Content-Type", "application/x-www-form-urlencoded");
        // POST carrying the multipart body built above.
        requestBuilder.method( "POST", formBody);
        Request request = requestBuilder.build();

        Call call = okHttpClient.newCall( request);
        call.enqueue( new Callback()
        {
            @Override
            public void onFailure( Request request, IOException e)
            {
                progressDialog.dismiss();
                ApiHelper.logError( "alex the error we get in json is", e, logTag);
            }

            @Override
            public void onResponse( Response response) throws IOException
            {
                progressDialog.dismiss();
                // As in fetchUserList, the body is passed on without a status check.
                parseAvailableMatches( response.body().string());
            }
        });
    }

    /**
     * Expects success equal to 1 and up to three keys: today, tomorrow and nextweek. Each is an
     * array whose first element is itself an array of match objects, and only that first inner
     * array is read.
     */
    public void parseAvailableMatches( final java.lang.String jsonString)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject reader = new JSONObject( jsonString);
                    // getString turns a numeric 1 into the text 1, so both forms pass the check
                    // below; a missing success key throws and nothing is added.
                    String result = reader.getString( "success");

                    Log.d( logTag, "alex the json set avail matches we get in json is" + jsonString);

                    // Any other success value leaves the lists and the pager untouched.
                    if( result.equals( "1"))
                    {
                        if( reader.has( "today"))
                        {
                            JSONArray todayMatchArray = reader.getJSONArray( "today");
                            if( todayMatchArray.length() > 0)
                            {
                                // Example: today = [[{...},{...}],[{...}]] adds two entries to
                                // todayMatches; the second inner array is ignored.
                                JSONArray todayMatchData = todayMatchArray.getJSONArray( 0);
                                for( int i = 0; i < todayMatchData.length(); i++)
                                {
                                    final JSONObject todayMatch = todayMatchData.getJSONObject( i);

                                    // Each match object must have all eight of these keys. A
                                    // missing key throws and ends parsing at that point: entries
                                    // already added stay in the lists, but later buckets and the
                                    // final pager reset are skipped.
                                    String user_first_name = todayMatch.getString( "user_first_name");
                                    String user_id = todayMatch.getString( "user_id");
                                    String picture1 = todayMatch.getString( "picture1");
                                    String latitude = todayMatch.getString( "latitude");
                                    String longitude = todayMatch.getString( "longitude");
                                    String available_date = todayMatch.getString( "available_date");
                                    String available_from = todayMatch.getString( "available_from");
                                    String available_upto = todayMatch.getString( "available_upto");

                                    String imagePath = "";
                                    // A picture1 equal to the text null leaves imagePath empty;
                                    // any other value is treated as a path relative to the portal
                                    // host.
                                    if( !picture1.equals( "null"))
                                    {
                                        imagePath = "https://portal.datingapp.example/" + picture1;
                                    }

                                    UserAvailability userAvailability = new UserAvailability( user_id, user_first_name, imagePath, latitude, longitude, available_date, available_from, available_upto);
                                    // Appended to the list the adapter already holds, so the next
                                    // notifyDataSetChanged makes the entry visible.
                                    todayMatches.add( userAvailability);
                                }
                            }
                            // The adapter is attached here when the today key is present; the same
                            // two calls follow the tomorrow bucket and again follow all buckets,
                            // so the pager gets its adapter even when a key is absent.
                            pager.setAdapter( pagerAdapter);
                            pagerAdapter.notifyDataSetChanged();
                        }

                        if( reader.has( "tomorrow"))
                        {
                            JSONArray tomorrowMatchArray = reader.getJSONArray( "tomorrow");
                            if( tomorrowMatchArray.length() > 0)
                            {
                                JSONArray tomorrowMatchData = tomorrowMatchArray.getJSONArray( 0);

                                for( int i = 0; i < tomorrowMatchData.length(); i++)
                                {
                                    // Same field reading as in the today branch, but the entries
                                    // go into tomorrowMatches.
                                    final JSONObject todayMatch = tomorrowMatchData.getJSONObject( i);
                                    String user_first_name = todayMatch.getString( "user_first_name");
                                    String user_id = todayMatch.getString( "user_id");
                                    String picture1 = todayMatch.getString( "picture1");
                                    String latitude = todayMatch.getString( "latitude");
                                    String longitude = todayMatch.getString( "longitude");
                                    String available_date = todayMatch.getString( "available_date");
                                    String available_from = todayMatch.getString( "available_from");
                                    String available_upto = todayMatch.getString( "available_upto");

                                    String imagePath = "";
                                    if( !picture1.equals( "null"))
                                    {
                                        imagePath = "https://portal.datingapp.example/" + picture1;
                                    }

                                    UserAvailability userAvailability = new UserAvailability( user_id, user_first_name, imagePath, latitude, longitude, available_date, available_from, available_upto);
                                    tomorrowMatches.add( userAvailability);
                                }
                            }
                            pager.setAdapter( pagerAdapter);
                            pagerAdapter.notifyDataSetChanged();
                        }

                        if( reader.has( "nextweek"))
                        {
                            JSONArray nextWeekMatchArray = reader.getJSONArray( "nextweek");
                            if( nextWeekMatchArray.length() > 0)
                            {
                                if( nextWeekMatchArray.length() > 0)
                                {
                                    JSONArray nextWeekMatchData = nextWeekMatchArray.getJSONArray( 0);
                                    for( int i = 0; i < nextWeekMatchData.length(); i++)
                                    {
                                        // Same reading again, into nextWeekMatches; this branch
                                        // has no attach of its own and relies on the final one
                                        // below.
                                        final JSONObject todayMatch = nextWeekMatchData.getJSONObject( i);
                                        String user_first_name = todayMatch.getString( "user_first_name");
                                        String user_id = todayMatch.getString( "user_id");
                                        String picture1 = todayMatch.getString( "picture1");
                                        String latitude = todayMatch.getString( "latitude");
                                        String longitude = todayMatch.getString( "longitude");
                                        String available_date = todayMatch.getString( "available_date");
                                        String available_from = todayMatch.getString( "available_from");
                                        String available_upto = todayMatch.getString( "available_upto");

                                        String imagePath = "";
                                        if( !picture1.equals( "null"))
                                        {
                                            imagePath = "https://portal.datingapp.example/" + picture1;
                                        }

                                        UserAvailability userAvailability = new UserAvailability( user_id, user_first_name, imagePath, latitude, longitude, available_date, available_from, available_upto);
                                        nextWeekMatches.add( userAvailability);
                                    }

                                }
                            }
                        }
                        // Runs for every response with success 1, even one with none of the three
                        // keys, and returns the pager to the today page.
                        pager.setAdapter( pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem( 0);
                    }
                }
                catch( JSONException e)
                {
                    // Logging is the only handling here; the spinner was already dismissed before
                    // parsing began.
                    ApiHelper.logError( "alex the error in set avail matches json we get is", e, logTag);
                }
            }
        });
    };
}
