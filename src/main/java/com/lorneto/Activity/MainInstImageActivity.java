package com.lorneto.Activity;

import android.os.Bundle;

import com.lorneto.R;

import d.b.k.m_2;

public class MainInstImageActivity extends m_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_inst_image);
    }
}
