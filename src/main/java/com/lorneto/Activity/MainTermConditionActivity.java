/*
 * Shows the terms page in a WebView with zoom enabled and hides its loader once the page finishes
 * loading.
 */
package com.lorneto.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorneto.R;

/**
 * The terms page, opened from the "Terms" link of the sign-up page; built like MainPrivacyPolicyActivity.
 */
public class MainTermConditionActivity extends AppCompatActivity {

    public KProgressHUD progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_term_condition);

        WebView browser = (WebView) findViewById(R.id.webViewMain);
        // Lets the user pinch and use the on-screen zoom controls on the page.
        browser.getSettings().setBuiltInZoomControls(true);
        browser.loadUrl("https://www.lovebird.example/terms-and-conditions/");

        ImageView imageView = new ImageView(MainTermConditionActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);

        progressDialog = new KProgressHUD(MainTermConditionActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(imageView)
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Setting any client also keeps link taps loading inside this WebView instead of handing
        // them to a browser.
        browser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check keeps dismiss off a loader that is not up; onPageFinished
                // can fire more than once, for example after a redirect.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
