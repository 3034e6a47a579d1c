/*
 * Chooses the first real screen each time it comes to the front: it first requires a location
 * provider, then routes by stored login and by notification extras, and closes itself after
 * starting the next screen. The check sits in onResume so that returning from the location
 * settings runs it again.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

import app.listeners.LocationSettingsListener;
import app.prefs.PreferenceStore;

/**
 * The launcher. With location services off it asks to open the location settings; otherwise it opens the sign-in
 * pages without a stored login, the home page with one, and the chat that a notification tap names.
 */
public class MainSplashActivity extends AppCompatActivity {

    public PreferenceStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_splash);

        session = new PreferenceStore(MainSplashActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Either GPS or network location being on is enough to go on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Not cancelable, so the settings button is the only way past; the return keeps this
            // screen open until the next resume repeats the check.
            new AlertDialog.Builder(MainSplashActivity.this)
                    .setTitle(R.string.location_off_title)
                    .setMessage(R.string.location_off_message)
                    .setPositiveButton(R.string.location_settings, new LocationSettingsListener(MainSplashActivity.this))
                    .setCancelable(false)
                    .show();
            return;
        }

        Intent intent;
        // A stored token equal to the empty string counts as signed out, and that check comes
        // before any notification extras.
        if (session.getValue("token").equals("")) {
            intent = new Intent(MainSplashActivity.this, MainLoginActivity.class);
        } else if ("MainMessageChatActivity".equals(getIntent().getStringExtra("click_action"))
                && !TextUtils.isEmpty(getIntent().getStringExtra("userChatID"))) {
            // Reached only when click_action names the chat and a chat id is present; the
            // receiver's ids become the signed-in user's and the sender's become the friend's.
            intent = new Intent(MainSplashActivity.this, MainChatMessageActivity.class);
            intent.putExtra("loggedUserID", getIntent().getStringExtra("receiverUserID"));
            intent.putExtra("loggedUserName", session.getValue("userName"));
            intent.putExtra("userFriendID", getIntent().getStringExtra("senderUserID"));
            intent.putExtra("userFriendName", getIntent().getStringExtra("senderUserName"));
            // String.valueOf turns a missing image URL into the text "null" rather than a null
            // extra.
            intent.putExtra("userFriendImageUrl", String.valueOf(getIntent().getStringExtra("senderUserImageUrl")));
            intent.putExtra("userChatID", getIntent().getStringExtra("userChatID"));
            intent.putExtra("chatUserID", getIntent().getStringExtra("receiverChatUserID"));
            intent.putExtra("chatFriendUserID", getIntent().getStringExtra("senderChatUserID"));
            intent.putExtra("activity_name", "MainHomePageActivity");
        } else {
            intent = new Intent(MainSplashActivity.this, MainHomePageActivity.class);
        }
        startActivity(intent);
        // Finishing takes the splash out of the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
