/*
 * Runs an Instagram OAuth sign-in inside a WebView, then lets the user pick one of their Instagram
 * images to hand back to the calling screen. onCreate loads the authorize page. When a finished
 * page URL carries a code, onPageFinished stores it and requestAccessToken posts it to the token
 * endpoint, with the reply going to InstagramLoginCallback. setInstaInfoDetails reads the token
 * from such a reply and calls fetchMediaInfo; handleMediaResponse turns that response into
 * ImageItem entries in imageUrls while showing the grid dialog. A chosen image arrives in
 * onSingleResult, which returns its URL as the activity result and closes the screen.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import app.callback.EmptyCallback;
import app.callback.SingleStringCallback;
import app.interest.OtherImageAdapter2;
import app.listeners.InstagramLoginCallback;
import app.model.ImageItem;
import common.util.ApiHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the callback object to both OtherImageAdapter2 and InstagramLoginCallback;
 * onSingleResult is where a chosen image URL comes back into this activity.
 */
public class MainInstagramLoginActivity extends AppCompatActivity implements EmptyCallback, SingleStringCallback {

    public String tag = MainInstagramLoginActivity.class.getSimpleName();
    public String clientId;
    public String clientSecret;
    /**
     * Authorization code cut from the redirect URL in onPageFinished and sent as the code form
     * field by requestAccessToken; null until then.
     */
    public String authCode;
    public KProgressHUD progressDialog;
    /**
     * Set once a code has been taken and never reset, so later pages that still carry code= do not
     * start a second token exchange.
     */
    public boolean tokenRequested;
    /**
     * Media items parsed by handleMediaResponse; entries are only appended, never cleared, and the
     * list is handed to the grid adapter when the dialog is built.
     */
    public ArrayList<ImageItem> imageUrls = new ArrayList<>();


    /**
     * Static helper called from handleMediaResponse's UI-thread runnable; it only forwards to
     * showImageGridDialog on the given activity.
     */
    public static void showImagePicker(MainInstagramLoginActivity dialog) {
        dialog.showImageGridDialog();
    }



    public void setupSlideTransition() {
        // Exit transition slides this activity out towards the left edge
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
            // Slide belongs to android.transition, available from API 21, which is what the check
            // above (greater than KITKAT_WATCH) allows; it runs for 400 ms on a decelerating
            // curve.
            Slide slideTransition = new Slide();
            slideTransition.setSlideEdge(Gravity.LEFT);
            slideTransition.setDuration(400);
            slideTransition.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slideTransition);
        }
    }


    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Called before setContentView, so the window's exit transition is set up before any
        // content is attached.
        setupSlideTransition();
        setContentView(R.layout.activity_main_instagram_login);

        WebView webView = (WebView)findViewById(R.id.webViewMain);
        // The sign-in page runs as a full web page in this view, so it gets JavaScript and DOM
        // storage as a browser would.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Both come from string resources and are sent as the client_id and client_secret form
        // fields in requestAccessToken.
        clientId = getResources().getString(R.string.insta_client_id);
        clientSecret = getResources().getString(R.string.insta_client_secret_id);

        ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the strInstClientID is"), clientId, tag);

        // After the user approves, the authorize page redirects to the redirect URI with code= in
        // it, which onPageFinished watches for; this redirect URI must match the redirect_uri
        // field posted in requestAccessToken.
        webView.loadUrl("   https://api.instagram.com/oauth/authorize?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=https://www.app.example/connecting-to-instagram/&scope=user_profile,user_media&response_type=code");


        Point size = new Point();
        WindowManager w = getWindowManager();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display d = w.getDefaultDisplay();
            d.getSize(size);
        }else{
            Display d = w.getDefaultDisplay();
            d.getSize(size);
        }
        int width = size.x;
        int height = size.y;


        ImageView imageView = new ImageView(MainInstagramLoginActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);

        // loading spinner showing the launcher icon
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        // The same spinner is shown by shouldOverrideUrlLoading and requestAccessToken and hidden
        // in onPageFinished and in the media request callbacks; cancellable lets back dismiss it.
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5F);

        progressDialog.show();
        progressDialog.dismiss();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page hides the spinner that shouldOverrideUrlLoading showed for
                // its navigation.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Log.d(tag, "alex the insta url response is " + url);
                // Both conditions are needed because onPageFinished can run again for the same or
                // a later URL after the code has already been taken.
                if (url.contains("code=") && !tokenRequested) {
                    Uri uri = Uri.parse(url);
                    ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the insta strInstaAccessToken before response is "), authCode, tag);

                    // keep the value after the last '=' and drop its last two characters
                    authCode = url.substring(url.lastIndexOf("=") + 1);
                    // Example: for a URL ending in ?code=abc123xy the line above gives abc123xy
                    // and this line gives abc123. With fewer than two characters after the last
                    // '=', the end index goes negative and substring throws
                    // StringIndexOutOfBoundsException. Because the cut is made at the last '=' in
                    // the whole URL, a parameter after code would be taken instead.
                    authCode = authCode.substring(0, authCode.length() - 2);
                    ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the insta after substring strInstaAccessToken is "), authCode, tag);
                    // Set before the request is started so that a further onPageFinished cannot
                    // enter this branch.
                    tokenRequested = true;
                    webView.stopLoading();
                    String receivedCode = authCode;

                    // Only enqueues the request; the reply arrives later on an OkHttp worker
                    // thread.
                    requestAccessToken();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not load the URL on its own, so it is
                // loaded here in the same view; the spinner shown next is hidden in
                // onPageFinished.
                view.loadUrl(url);

                progressDialog.show();

                return true;
            }


        });
    }

    public void requestAccessToken(){
        // The dismiss calls in this file are in onPageFinished and in fetchMediaInfo's two
        // callbacks.
        progressDialog.show();

        // These are the OAuth code-exchange fields: app credentials, grant_type
        // authorization_code, the same redirect URI the authorize URL used, and the code taken in
        // onPageFinished.
        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("client_id", clientId);
        formBodyBuilder.addFormDataPart("client_secret", clientSecret);
        formBodyBuilder.addFormDataPart("grant_type", "authorization_code");
        formBodyBuilder.addFormDataPart("redirect_uri", "https://www.app.example/connecting-to-instagram/");
        formBodyBuilder.addFormDataPart("code", authCode);

        RequestBody body = formBodyBuilder.build();

        OkHttpClient client = ApiHelper.newHttpClient();
        Request.Builder requestBuilder =
                ApiHelper.newRequestBuilder("https://api.instagram.com/oauth/access_token");
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", body);


        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // Asynchronous: the reply goes to InstagramLoginCallback, which is given this activity.
        call.enqueue(new InstagramLoginCallback(this));
    }




    public final void showImageGridDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainInstagramLoginActivity.this);
        // A null parent is used because the AlertDialog supplies its own container through
        // setView.
        View dialogView = getLayoutInflater().inflate(R.layout.insta_image_list, null);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerViewOtherImage);
        // Three columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(MainInstagramLoginActivity.this, 3, GridLayoutManager.VERTICAL, false));
        // The third argument gives this activity to the adapter as its callback; onSingleResult is
        // the method here that ends the screen with a chosen URL.
        recyclerView.setAdapter(new OtherImageAdapter2(MainInstagramLoginActivity.this, imageUrls, this));

        builder.setView(dialogView);
        AlertDialog imageGridDialog = builder.create();

        // Setting the animations to dialog
        imageGridDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background leaves only the inflated layout's own background around
        // the grid.
        imageGridDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageGridDialog.show();
    }




    /**
     * Puts the URL under import_image_url with RESULT_OK and finishes, so the activity that
     * started this one for a result receives the chosen image.
     */
    @Override
    public void onSingleResult(String imageUrl) {
        Intent intent = new Intent();
        intent.putExtra("import_image_url", imageUrl);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Requests the user's media with the fields id, media_url and caption, using the token read in
     * setInstaInfoDetails. The callbacks run on an OkHttp worker thread, so the body is read there
     * and passed to handleMediaResponse, which moves to the UI thread.
     */
    public void fetchMediaInfo(String accessToken) {
        String strGetInstaMediaInfo = ApiHelper.buildUrl(progressDialog,
                " https://graph.instagram.com/me/media?fields=id,media_url,caption&access_token=", accessToken);

        JSONObject model = new JSONObject();

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strGetInstaMediaInfo);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded",
                requestBuilder);

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ioe) {
                // On failure the spinner goes away and only a log entry is written; no dialog
                // appears and imageUrls is unchanged.
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", ioe, tag);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                handleMediaResponse(response.body().string());
            }


        });
    }



    /**
     * Parses the token-exchange reply. access_token and user_id must both be present, otherwise
     * getString throws and the media request never starts; user_id is only logged.
     */
    public void setInstaInfoDetails(final String response){
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the response setInstaInfoDetails card list json is"), response, tag);

                // runOnUiThread runs the runnable at once when the caller is already on the UI
                // thread, so this inner block executes immediately inside the outer one.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            JSONObject obj = new JSONObject(response);
                            String access_token = obj.getString("access_token");
                            String user_id = obj.getString("user_id");
                            Log.d(tag,"alex the response strInstaID json is" + user_id);


                            fetchMediaInfo(access_token);


                        } catch (JSONException e) {

                            ApiHelper.logError("alex the error json in setInstaInfoDetails is", e, tag);
                        }

                    }
                });
            }
        });
    }


    /**
     * Each entry in the data array needs media_url. A missing one throws JSONException and stops
     * the loop, which leaves the earlier entries in imageUrls and skips onImageListLoaded.
     */
    public void handleMediaResponse(final String response){
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the response setInstaMediaInfoDetails card list json is"), response, tag);

                runOnUiThread(new Runnable() {
                    public void run() {

                        // Runs before parsing, so the dialog appears even when the response does
                        // not parse.
                        showImagePicker(MainInstagramLoginActivity.this);

                        try {

                            JSONObject obj = new JSONObject(response);

                            JSONArray data =obj.getJSONArray("data");
                            for(int i = 0;i<data.length();i++){
                                JSONObject c=  data.getJSONObject(i);
                                String media_url=c.getString("media_url");
                                ImageItem recycleObj = new ImageItem(media_url);
                                imageUrls.add(recycleObj);
                            }

                            Log.d(tag,"alex the response arrayListInstaImageUrl card list json is" + imageUrls.size());
                            onImageListLoaded();

                        } catch (JSONException e) {

                            ApiHelper.logError("alex the error json in setInstaInfoDetails is", e, tag);
                        }

                    }
                });
            }
        });
    }


    /**
     * Does nothing here; handleMediaResponse calls it only after every media entry has been added.
     */
    public void onImageListLoaded() {}

}
