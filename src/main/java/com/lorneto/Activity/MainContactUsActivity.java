/*
 * Shows a web page inside a WebView with zoom controls and keeps followed links in the same view.
 * A progress HUD appears when a link is followed and closes when the page finishes loading. On API
 * 21 and later the screen slides out to the left when another activity covers it.
 */
package com.lorneto.Activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class MainContactUsActivity extends AppCompatActivity {

    public KProgressHUD loadingDialog;

    /**
     * SDK_INT above 20 means API 21 or later, where window transitions exist; the exit slides the
     * screen off the left edge over 400 ms, slowing as it goes.
     */
    public void setupExitTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide slides = new Slide();
            slides.setSlideEdge(Gravity.LEFT);
            slides.setDuration(400);
            slides.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slides);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupExitTransition();
        setContentView(R.layout.activity_main_contact_us);

        WebView mainWebView = (WebView) findViewById(R.id.webViewMain);
        // Built-in zoom lets the page be pinch-zoomed.
        mainWebView.getSettings().setBuiltInZoomControls(true);

        mainWebView.loadUrl("https://www.coffee-invite.example/about-us-mobile");

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;


        // progress HUD with the launcher icon as its custom view
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        loadingDialog = new KProgressHUD(MainContactUsActivity.this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(imageView);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5F);
        loadingDialog.show();

        loadingDialog.dismiss();


        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing it to another app, and shows the HUD; onPageFinished closes the HUD only if it
        // is showing.
        mainWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                loadingDialog.show();
                return true;
            }

        });

    }
}
