/*
 * Shows the meet-location layout and nothing else: it reads no intent extras, keeps no state and
 * sets no listeners.
 */
package com.lorneto.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

/**
 * The meet-location screen that MainMatchesListActivity opens; it shows its layout.
 */
public class MainMatcMeetLocationMapActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_matc_meet_location_map);
    }
}
