/*
 * Shows a user's main picture and a grid of their other pictures, then moves on to
 * MainRegisterUserActivity. onCreate reads the token and user id from PreferenceStore, builds the
 * dialog, adapter and four-column grid, and only then calls loadUserImages, because the network
 * callbacks use all of these. loadUserImages passes the raw response body to showImageList.
 * showImageList switches to the UI thread, loads the main picture with Picasso and appends one
 * ImageItem per other picture to imageItems, the list the adapter was built on.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import common.util.ApiHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.interest.ImageListAdapter;
import app.model.ImageItem;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainUploadedOtherImageActivity extends AppCompatActivity {

    public KProgressHUD loadingDialog;
    public RecyclerView otherImagesRecycler;
    public ImageListAdapter imagesAdapter;
    public Button nextButton;
    public PreferenceStore sessionManager;
    public String accessToken;
    public String userId;
    public ImageView profileImageView;
    /**
     * The adapter is constructed on this same list object in onCreate. showImageList appends to it
     * and never clears it, so a second load adds a second copy of every item.
     */
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    public String TAG = MainUploadedOtherImageActivity.class.getSimpleName();

    /**
     * Posts user_id as a form body with the stored token in the Token header. The result arrives
     * only through the two callbacks, and both call loadingDialog.dismiss() before anything else,
     * whether the request failed or succeeded.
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
                // The HTTP status code is not checked. Whatever body comes back, including an
                // error page, is read in full as a string and handed to showImageList, where text
                // that is not JSON ends in the JSONException branch.
                loadingDialog.dismiss();
                showImageList(response.body().string());
            }
        });
    }

    public void showImageList(final String response) {
        Log.d(TAG, "alex the response we get in user image list json is" + response);


        // OkHttp runs enqueue callbacks on a worker thread, so parsing, the Picasso load and the
        // adapter notification are moved to the main thread, where views may be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject imageObect = jsonObject.getJSONObject("data");
                    // other_pictures is read from the top level of the response, beside data
                    // rather than inside it. If either key is missing, getJSONObject or
                    // getJSONArray throws before the main picture loads.
                    JSONArray otherImageArray = jsonObject.getJSONArray("other_pictures");
                    String singleImage;
                    singleImage = "http://portal.app.example/" + imageObect.getString("picture1");
                    RequestCreator imageRequest = Picasso.with(MainUploadedOtherImageActivity.this).load(singleImage);
                    imageRequest.placeholder(R.drawable.no_image_found_holder);
                    imageRequest.error(R.drawable.no_image_found_holder);
                    // One drawable serves both as the placeholder while loading and as the error
                    // image, and no completion callback is passed.
                    imageRequest.into(profileImageView, null);
                    // If an element lacks "picture", getString throws at it. Items added before it
                    // stay in imageItems, but notifyDataSetChanged below is skipped, so the grid
                    // is not told about them.
                    for(int i = 0; i < otherImageArray.length(); i++) {

                        singleImage = "http://portal.app.example/" + otherImageArray.getJSONObject(i).getString("picture");
                        ImageItem imageobject = new ImageItem(singleImage);
                        imageItems.add(imageobject);

                    }
                    imagesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {

                    ApiHelper.logError("alex the json error we get user image details json is", e, TAG);
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_uploaded_other_image);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }



        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts the next screen with no extras. This activity is not finished, so it
                // stays on the back stack.
                Intent profileTabIntent = new Intent(MainUploadedOtherImageActivity.this, MainRegisterUserActivity.class);
                startActivity(profileTabIntent);
            }
        });
        sessionManager = new PreferenceStore(this);
        // Both values are read before loadUserImages at the end of onCreate, because the request
        // sends userId as a form field and accessToken in the Token header.
        accessToken = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");
        // The token itself is kept out of the log
        Log.d(TAG, ApiHelper.newStringBuilder("alex the access token have is ").append(accessToken == null ? "null" : "<hidden>").toString());

        Point size = new Point();
        WindowManager w = getWindowManager();
        w.getDefaultDisplay().getSize(size);
        int width = size.x;
        int heigh = size.y;
        // Launcher icon shown inside the loading dialog
        ImageView icon = new ImageView(this);

        icon.setBackgroundResource(R.mipmap.ic_launcher);
        // The dialog is built before the request starts because both network callbacks call
        // dismiss on it. Calling show and then dismiss at once leaves it hidden when the load
        // begins.
        loadingDialog = new KProgressHUD(MainUploadedOtherImageActivity.this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(icon);
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);
        loadingDialog.show();
        loadingDialog.dismiss();

        otherImagesRecycler = (RecyclerView) findViewById(R.id.recyclerViewOtherImage);
        profileImageView = findViewById(R.id.imageViewProfileImage);
        imagesAdapter = new ImageListAdapter(MainUploadedOtherImageActivity.this, imageItems);
        otherImagesRecycler.setAdapter(imagesAdapter);
        Bundle mainPlashExtras = getIntent().getExtras();

        if (mainPlashExtras != null) {
            Log.d(TAG, ApiHelper.newStringBuilder("alex we get main plash extras response is  ").append(mainPlashExtras.toString()).toString());
        }
        // The grid has four columns, scrolls vertically and is not reversed. For example, nine
        // pictures fill two full rows plus one cell of a third.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainUploadedOtherImageActivity.this, 4, GridLayoutManager.VERTICAL, false);
        otherImagesRecycler.setLayoutManager(layoutManager);

        loadUserImages();
    }
}
