/*
 * Shows the activity_main_inst_image layout, with no further setup, logic or state of its own.
 */
package com.lorneto.Activity;

import android.os.Bundle;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainInstImageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_inst_image);
    }
}
