/*
 * Builds the login screen around a two-page pager with a ChatPagerAdapter. The pager field is
 * public so the hosted fragments can move between sign-in and sign-up.
 */
package com.lorneto.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorneto.R;

import app.interest.ChatPagerAdapter;

/**
 * Hosts the sign-in page (0) and the sign-up page (1) in the pager R.id.pager; the fragments switch pages through it.
 */
public class MainLoginActivity extends AppCompatActivity {

    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_login);

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the support fragment manager and a page count of 2, which matches the
        // pages 0 and 1 the fragments switch between.
        pager.setAdapter(new ChatPagerAdapter(getSupportFragmentManager(), 2));
    }
}
