package com.lorneto.Activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorneto.R;

import d.b.k.m_2;

import e.p.a.e_2;

public class MainPrivacyPolicyActivity extends m_2 {


    public e_2 progressDialog;

    public void setupTransition() {

        if (android.os.Build.VERSION.SDK_INT > 20) {

            Slide slide = new Slide();

            // Exit animation: slide out toward the left edge
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());

            getWindow().setExitTransition(slide);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTransition();

        setContentView(R.layout.activity_main_privacy_policy);

        WebView browser = (WebView) findViewById(R.id.webViewMain);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.loadUrl("https://www.lovebird.example/privacy-policy/");

        Point size = new Point();

        WindowManager windowManager = getWindowManager();
        int sdkInt = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(size);
        int intWidth = size.x;
        int intWidthHeight = size.y;

        ImageView imageView = new ImageView(MainPrivacyPolicyActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);

        // configure the loading indicator
        e_2 hud = new e_2(MainPrivacyPolicyActivity.this);
        hud.a(e_2.c_2.SPIN_INDETERMINATE);
        hud.a.b(imageView);
        hud.c = getResources().getColor(R.color.colorWhite);
        hud.c = getResources().getColor(R.color.colorWhite);
        hud.a.setCancelable(true);
        hud.a.setOnCancelListener(null);
        hud.f = 2;
        hud.b = 0.5f;
        hud.c();

        progressDialog = hud;

        progressDialog.a();

        browser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                if(progressDialog.b()){

                    progressDialog.a();

                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                progressDialog.c();

                return true;

            }

        });

    }

}
