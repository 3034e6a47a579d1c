/*
 * Shows the privacy policy page in a WebView with zoom controls, using a HUD that appears while a
 * followed link loads and hides when a page finishes. The HUD is built and hidden in onCreate; the
 * WebViewClient then shows it on each in-app navigation and dismisses it in onPageFinished.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class MainPrivacyPolicyActivity extends AppCompatActivity {


    public KProgressHUD progressDialog;

    /**
     * Slides this screen out to the left when it starts another activity, on API 21 and later.
     */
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
        KProgressHUD hud = new KProgressHUD(MainPrivacyPolicyActivity.this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCustomView(imageView);
        hud.setWindowColor(getResources().getColor(R.color.colorWhite));
        hud.setWindowColor(getResources().getColor(R.color.colorWhite));
        hud.setCancellable(true);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);
        hud.show();

        // Hidden at once, so the first policy page loads without the HUD.
        progressDialog = hud;

        progressDialog.dismiss();

        // Set after loadUrl, which is fine because loading is asynchronous and onPageFinished
        // still fires for the first page.
        browser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                if(progressDialog.isShowing()){

                    progressDialog.dismiss();

                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links open inside this WebView rather than in another app, and each one shows
                // the HUD until onPageFinished.
                view.loadUrl(url);

                progressDialog.show();

                // Returning true tells the WebView that the load has already been handled by the
                // call above.
                return true;

            }

        });

    }

}
