/*
 * Displays the recommendation layout; onCreate only inflates it, with no further logic or state.
 */
package com.lorneto.Activity;

import android.os.Bundle;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainCuppidRecommendationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cuppid_recommendation);
    }
}
