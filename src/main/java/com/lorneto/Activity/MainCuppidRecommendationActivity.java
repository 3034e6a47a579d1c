package com.lorneto.Activity;

import android.os.Bundle;

import com.lorneto.R;

import d.b.k.m_2;

/**
 * Static screen that only inflates its layout, with no listeners or data loading.
 */
public class MainCuppidRecommendationActivity extends m_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cuppid_recommendation);
    }
}
