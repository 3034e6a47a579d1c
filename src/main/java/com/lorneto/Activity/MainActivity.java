package com.lorneto.Activity;

import android.os.Bundle;

import com.lorneto.R;

import d.b.k.m_2;

/**
 * Screen that only inflates activity_main and has no logic.
 */
public class MainActivity extends m_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
