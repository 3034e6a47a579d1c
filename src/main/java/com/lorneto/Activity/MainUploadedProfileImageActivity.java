/*
 * Shows up to three of a user's profile pictures, then moves on to MainUploadOtherImageActivity.
 * onCreate finds the three image views, builds the loading dialog and reads the token and user id
 * before calling loadUserImages, whose callbacks use all of them. The body goes to
 * showProfileImages, which on the UI thread reads data.picture1 to picture3. For each slot that is
 * not null, it downloads the picture with Picasso into a Target that puts the bitmap in the
 * matching ImageView. Null slots leave their view as the layout set it.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorneto.R;

import common.util.ApiHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import app.prefs.PreferenceStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUploadedProfileImageActivity extends AppCompatActivity {

    public PreferenceStore sessionManager;
    public String accessToken;
    public String userId;
    public KProgressHUD loadingDialog;
    public Button nextButton;
    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView thirdImageView;
    /**
     * Picasso keeps only a weak reference to a Target, so each Target is stored in a field. This
     * keeps it alive until onBitmapLoaded or onBitmapFailed runs. An unreferenced anonymous Target
     * could be collected first, and its picture would never appear.
     */
    private Target firstImageTarget;
    private Target secondImageTarget;
    private Target thirdImageTarget;
    /**
     * Sent to the next screen under the key "picture1" when Next is tapped.
     */
    public Uri pictureUri;
    public String TAG = MainUploadedProfileImageActivity.class.getSimpleName();

    /**
     * Same request as the other-images screen: user_id in a form body, token in the Token header,
     * and both callbacks call loadingDialog.dismiss() before handling the result.
     */
    public void loadUserImages() {
        String baseUrl = "https://portal.app.example/API/V2/";
        baseUrl = ApiHelper.buildUrl(baseUrl, "getProfileandOthersImagesByUserId");

        MultipartBuilder formBuilder = ApiHelper.newFormBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("user_id", userId);
        RequestBody imageDetailBody = formBuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(baseUrl);
        requestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        requestBuilder.header("Token", accessToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", imageDetailBody);
        Request request = requestBuilder.build();

        // Runs the request asynchronously
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                loadingDialog.dismiss();
                ApiHelper.logError("alex the error we get in user profile json is", e, TAG);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // No status code check is made. Any body is read as a string and parsed, and text
                // that is not JSON ends in the JSONException branch of showProfileImages.
                loadingDialog.dismiss();
                showProfileImages(response.body().string());
            }
        });
    }


    public void showProfileImages(final String response) {
        Log.d(TAG, "alex the response we get in user image list json is" + response);


        // Moves to the main thread because OkHttp runs the callback on a worker thread and the
        // Picasso targets set drawables on views.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject imageObect = jsonObject.getJSONObject("data");

                    // picture2 and picture3 are read before picture1. If either key is missing,
                    // getString throws here and none of the three pictures load, not even
                    // picture1.
                    String image2 = imageObect.getString("picture2");
                    String image3 = imageObect.getString("picture3");

                    String image1 = imageObect.getString("picture1");
                    // org.json's getString returns the text "null" for a JSON null, so that text
                    // is what gets compared. For example,
                    // {"picture1":"a.jpg","picture2":null,"picture3":"c.jpg"} fills the first and
                    // third views and leaves the second untouched.
                    if (!image1.equals("null")) {
                        String singleImage = "http://portal.app.example/" + image1;
                        Picasso.with(MainUploadedProfileImageActivity.this)
                                .load(singleImage)
                                .into(firstImageTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                        // The bitmap is wrapped with this activity's resources so
                                        // its density follows the screen. FIT_XY then stretches it
                                        // to the view's bounds without keeping the aspect ratio.
                                        Drawable d = new BitmapDrawable(getResources(), bitmap);
                                        firstImageView.setImageDrawable(d);
                                        firstImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        // Both logging callbacks use the literal tag "TAG", not
                                        // the TAG field, so their lines appear under a different
                                        // tag from the rest of this class.
                                        Log.d("TAG", "Prepare Load");
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable e) {
                                        Log.d("TAG", "FAILED");
                                    }
                                });
                    }

                    // Same steps as the first slot, but the result goes into secondImageView
                    // through secondImageTarget.
                    if (!image2.equals("null")) {
                        String singleImage = "http://portal.app.example/" + image2;
                        Picasso.with(MainUploadedProfileImageActivity.this)
                                .load(singleImage)
                                .into(secondImageTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                        Drawable d = new BitmapDrawable(getResources(), bitmap);
                                        secondImageView.setImageDrawable(d);
                                        secondImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        Log.d("TAG", "Prepare Load");
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable e) {
                                        Log.d("TAG", "FAILED");
                                    }
                                });

                    }

                    // Third slot, handled like the first two with thirdImageView and
                    // thirdImageTarget.
                    if (!image3.equals("null")) {
                        String singleImage = "http://portal.app.example/" + image3;

                        Picasso.with(MainUploadedProfileImageActivity.this)
                                .load(singleImage)
                                .into(thirdImageTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                        Drawable d = new BitmapDrawable(getResources(), bitmap);
                                        thirdImageView.setImageDrawable(d);
                                        thirdImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        Log.d("TAG", "Prepare Load");
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable e) {
                                        Log.d("TAG", "FAILED");
                                    }
                                });
                    }
                } catch (JSONException e) {

                    ApiHelper.logError("alex the json error we get user image details json is", e, TAG);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_uploaded_profile_image);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }



        nextButton = (Button) findViewById(R.id.btnNext);
        // The three views must be found before loadUserImages runs, since a Target fills one of
        // them as soon as its download finishes.
        firstImageView = (ImageView) findViewById(R.id.imageView1);
        secondImageView = (ImageView) findViewById(R.id.imageView2);
        thirdImageView = (ImageView) findViewById(R.id.imageView3);



        Point size = new Point();
        WindowManager w = getWindowManager();
        w.getDefaultDisplay().getSize(size);
        int width = size.x;
        int heigh = size.y;
        // Launcher icon shown inside the loading dialog
        ImageView icon = new ImageView(this);

        icon.setBackgroundResource(R.mipmap.ic_launcher);
        // Created before loadUserImages because both network callbacks dismiss it. Calling show
        // and then dismiss at once leaves it hidden while the request runs.
        loadingDialog = new KProgressHUD(MainUploadedProfileImageActivity.this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(icon);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);
        loadingDialog.show();
        loadingDialog.dismiss();

        sessionManager = new PreferenceStore(this);
        // Read before loadUserImages, which sends userId as the user_id form field and accessToken
        // in the Token header.
        accessToken = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");
        loadUserImages();
        Bundle mainPlashExtras = getIntent().getExtras();

        // Next does not wait for the images. Tapping it before the response arrives still starts
        // MainUploadOtherImageActivity.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent profileTabIntent = new Intent(MainUploadedProfileImageActivity.this, MainUploadOtherImageActivity.class);
                // Uri is Parcelable, so this call uses the Parcelable overload of putExtra.
                profileTabIntent.putExtra("picture1", pictureUri);
                startActivity(profileTabIntent);
            }
        });
    }
}
