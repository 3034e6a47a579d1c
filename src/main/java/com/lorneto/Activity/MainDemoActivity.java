/*
 * Shows a swipeable card deck whose top card can be swiped left or right from two buttons or from
 * local broadcasts, and fetches user profiles from the server. onCreate reads the stored token,
 * builds the loading dialog, registers swipeReceiver for "swipe_card_broadcast", looks up the
 * views and then calls loadUserProfiles. The OkHttp callback of loadUserProfiles hands the reply
 * body to showUserProfiles, which moves to the UI thread before parsing it and attaching
 * profileAdapter to swipeDeck. swipeDeck and fullNameView are shared by the receiver, the buttons
 * and the parser, and onDestroy unregisters the receiver that onCreate registered.
 */
package com.lorneto.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daprlabs.aaron.swipedeck.SwipeDeck;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorneto.R;

import app.interest.SwipeDeckAdapter;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDemoActivity extends AppCompatActivity {

   public SwipeDeck swipeDeck;
    /**
     * Value stored under the "token" key in PreferenceStore, read in onCreate and sent as the
     * "Token" header by loadUserProfiles.
     */
    public String token;
     public PreferenceStore preferences;
    /**
     * Holds the dialog built in onCreate so that both network callbacks in loadUserProfiles can
     * dismiss it.
     */
    public KProgressHUD loader;
    public String logTag = "MainDemoActivity";
    public TextView fullNameView;
    public SwipeDeckAdapter profileAdapter;
    ArrayList<String> mySwipeArraylist = new ArrayList<>();
    /**
     * Receives the "swipe_card_broadcast" action through LocalBroadcastManager, so only senders in
     * this app's process reach it. It reads the "swipe_card" and "user_name" extras and drives
     * swipeDeck and fullNameView directly, so it relies on onCreate having assigned both.
     */
    public BroadcastReceiver swipeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String swipeCard = intent.getStringExtra("swipe_card");
            String userName = intent.getStringExtra("user_name");
            Log.d(logTag, "dev the interest list we get is" + swipeCard);
            // "1" calls swipeTopCardRight and "0" calls swipeTopCardLeft, both with 180, and "-1" only updates the name. Any
            // other value leaves the screen unchanged.
            if (swipeCard.equals("1")) {
                swipeDeck.swipeTopCardRight(180);
                fullNameView.setText(userName);

            } else if (swipeCard.equals("0")) {
                fullNameView.setText(userName);
                swipeDeck.swipeTopCardLeft(180);
            } else if (swipeCard.equals("-1")) {
                fullNameView.setText(userName);
            }

        }
    };

    /**
     * Sets no method or body, so OkHttp sends a GET carrying the Token header. enqueue runs the
     * call off the main thread and invokes the callback on a background thread, which is why
     * parsing and view work are left to showUserProfiles.
     */
    public void loadUserProfiles() {
        String partnerUrl = "https://portal.app.example/API/V2/" + "getMultipleUserProfile";

        OkHttpClient mClient = new OkHttpClient();
        Request request =
                new Request.Builder().url(partnerUrl)
                        .header("Authorization", "Bearer YOUR_API_TOKEN")
                        .header("Token", token)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                loader.dismiss();
                Log.d(logTag, "dev the error we get in user profile json is" + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                loader.dismiss();
                // string() reads the whole body into memory and closes it, so the body can be
                // consumed only this once.
                String strResponse = response.body().string();
                showUserProfiles(strResponse);

            }
        });
    }

    /**
     * Called from the OkHttp callback thread, so all work, including swipeDeck.setAdapter, is
     * posted with runOnUiThread. Each entry of the "data" array must carry every key read below,
     * because getString throws JSONException on a missing key. That ends the loop and skips
     * setAdapter, so one incomplete entry, say a third entry lacking "height", leaves the deck
     * without an adapter.
     */
    public void showUserProfiles(final String json) {
        Log.d(logTag, "dev the response we get in user profile json is" + json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray userProfileArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < userProfileArray.length(); i++) {
                        JSONObject userProfileObject = userProfileArray.getJSONObject(i);
                        String user_id = userProfileObject.getString("user_id");
                        String hometown = userProfileObject.getString("hometown");
                        String user_first_name = userProfileObject.getString("user_first_name");
                        String user_last_name = userProfileObject.getString("user_last_name");
                        String user_birthdate = userProfileObject.getString("user_birthdate");
                        String user_gender = userProfileObject.getString("user_gender");
                        String drink = userProfileObject.getString("drink");
                        String smoke = userProfileObject.getString("smoke");
                        String height = userProfileObject.getString("height");
                        String lookingFor = userProfileObject.getString("lookingFor");
                        String profile_pic = userProfileObject.getString("profile_pic");

                    }

                    swipeDeck.setAdapter(profileAdapter);
                } catch (JSONException e) {
                    Log.d(logTag, "dev the json error we get user profile list json is" + e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_demo);

        preferences = new PreferenceStore(MainDemoActivity.this);
        token = preferences.getValue("token");
        // Logs only whether a token exists, never its value.
        Log.d(logTag, "dev the access token have is " + (token != null ? "set" : "null"));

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
        loader.dismiss();
        // Registered before the view lookups below. Broadcasts sent with sendBroadcast are
        // delivered through the main looper, so onReceive does not run before onCreate has
        // returned and the views are assigned.
        LocalBroadcastManager.getInstance(MainDemoActivity.this).registerReceiver(
                swipeReceiver, new IntentFilter("swipe_card_broadcast"));

        swipeDeck = (SwipeDeck) findViewById(R.id.swipe_deck);

        fullNameView = (TextView) findViewById(R.id.textViewFullName);

        // This local list shadows the field of the same name, and button3 appends to this local
        // copy.
        final ArrayList<String> mySwipeArraylist = new ArrayList<>();
        mySwipeArraylist.add("0");
        mySwipeArraylist.add("1");
        mySwipeArraylist.add("2");
        mySwipeArraylist.add("3");
        mySwipeArraylist.add("4");

        // Called after swipeDeck is assigned, because showUserProfiles sets its adapter.
        loadUserProfiles();


        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same 180 argument as the receiver does for a "0" broadcast.
                swipeDeck.swipeTopCardLeft(180);
            }
        });

        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeDeck.swipeTopCardRight(180);
            }
        });
        Button button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mySwipeArraylist.add("a sample string.");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so broadcasts that would touch this activity's
        // views stop arriving once it is destroyed.
        LocalBroadcastManager.getInstance(MainDemoActivity.this).unregisterReceiver(swipeReceiver);
        super.onDestroy();
    }

}
