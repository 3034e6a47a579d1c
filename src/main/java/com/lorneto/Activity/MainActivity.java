/*
 * Shows the activity_main layout and has no other behaviour of its own.
 */
package com.lorneto.Activity;

import android.os.Bundle;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
