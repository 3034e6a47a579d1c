/*
 * Lets the signed-in user fill nine photo slots and a profile picture view with images held on a
 * server, add new photos from the gallery or camera, and remove photos. onCreate binds the views,
 * reads the token and user id from PreferenceStore, and calls loadProfileAndOtherImages;
 * handleUserImagesResponse then draws the server's pictures into the slots. Tapping a slot stores
 * its number in selectedSlot and opens the source dialog. Picker results reach onActivityResult
 * and are compressed on a one-thread executor. compressListener then shows the first file and
 * starts UploadImagesTask, whose result goes to handleMultiUploadResponse or, on failure, resets
 * the slot and reloads.
 */
package com.lorneto.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fxn.pix.Pix;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.fxn.pix.Options;
import com.fxn.utility.ImageQuality;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import app.media.ImageCompressCallback;
import app.media.ImageCompressTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import com.kaopiz.kprogresshud.KProgressHUD;
import common.util.ApiHelper;
import app.prefs.PreferenceStore;

/**
 * Each slot N from 1 to 9 is a group of same-numbered fields: uploadLayoutN is both the tap target
 * and the view whose background shows the photo, cameraIconN and cameraLabelN are the placeholder
 * shown while the slot is empty, deleteImageN clears the slot, and pictureUrlN and pictureIdN hold
 * what the server list returned for that position.
 */
public class MainUploadOtherImageActivity extends AppCompatActivity {

    /**
     * Tag for every Log call made with it in this activity; a few callbacks log under "TAG" or
     * "ImageCompressor" instead.
     */
    public String logTag = "MainUploadOtherImageActivity";
    /**
     * Set from the first compressed file in compressListener and only logged afterwards; the
     * upload itself reads selectedFiles, not this Uri.
     */
    public Uri imageUri;
    /**
     * Read once in onCreate for the "token" and "user_id" values that every request below sends.
     */
    public PreferenceStore sessionManager;
    public String accessToken;
    public String userId;
    /**
     * Replaced with a new client in compressListener just before each UploadImagesTask runs,
     * because doInBackground reads this field to execute its request.
     */
    public OkHttpClient httpClient;
    /**
     * One HUD shared by all requests: UploadImagesTask shows it and each network callback
     * dismisses it, so whichever request ends first hides it.
     */
    public KProgressHUD progressDialog;
    public LinearLayout uploadLayout1, uploadLayout2,uploadLayout3, uploadLayout4,uploadLayout5, uploadLayout6,uploadLayout7, uploadLayout8,uploadLayout9;
    public ImageView cameraIcon1, cameraIcon2, cameraIcon3, cameraIcon4,cameraIcon5,cameraIcon6,cameraIcon7,cameraIcon8,cameraIcon9;
    public ImageView deleteImage1, deleteImage2, deleteImage3, deleteImage4,deleteImage5,deleteImage6,deleteImage7,deleteImage8,deleteImage9;;
    public TextView cameraLabel1, cameraLabel2, cameraLabel3,cameraLabel4,cameraLabel5,cameraLabel6,cameraLabel7,cameraLabel8,cameraLabel9;
    /**
     * Relative picture paths copied from the server list by position; the string "null" marks an
     * entry without a picture and is not loaded.
     */
    public String pictureUrl1 = "",pictureUrl2 = "", pictureUrl3 = "",pictureUrl4 = "",pictureUrl5 = "",pictureUrl6 = "",pictureUrl7 = "",pictureUrl8 = "",pictureUrl9;
    /**
     * Server ids of the pictures in the slots; the delete listeners of slots 1 to 3 send the id
     * only when it is not the empty string and then clear it.
     */
    public String pictureId1 = "", pictureId2 = "",pictureId3 = "",pictureId4,pictureId5,pictureId6,pictureId7,pictureId8,pictureId9;
    public Button nextButton;
    public ImageCompressTask imageCompressTask;
    public ImageView profileImage,instagramButton;
    /**
     * A single worker thread, so image compression jobs queued from onActivityResult run one after
     * another in the order the results arrived.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Replaced by the whole list that compressListener receives; UploadImagesTask sends every file
     * in it and handleMultiUploadResponse reads it again after a successful upload.
     */
    public List<File> selectedFiles = new ArrayList<>();
    /**
     * Slot number from 1 to 9 of the last slot tapped, 0 before any tap; compressListener,
     * handleMultiUploadResponse and resetSelectedSlot all act on whatever value it holds when they
     * run.
     */
    public int selectedSlot = 0;
    /**
     * True only when the launching intent named the edit-profile screen; decides where the next
     * button leads.
     */
    public boolean fromEditProfile = false;
    // Held here because the loader keeps only a weak reference to its target.
    private final List<Target> imageTargets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_main_upload_other_image);

        // Clearing the translucent flag and adding the draws-system-bar-backgrounds flag lets the
        // window paint its own status bar, which setStatusBarColor needs in order to take effect;
        // the call exists only from Lollipop onward, hence the version check.
        Window window = MainUploadOtherImageActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(MainUploadOtherImageActivity.this, R.color.colorWhite));
        }

        // Intent extras are optional: with no extras, or with an "activity_name" that is absent,
        // null or any other value, fromEditProfile stays false.
        Bundle checkExtras = getIntent().getExtras();
        if (checkExtras != null) {
            Log.d(logTag,"alex we get main plash extras response is  "+checkExtras.toString());
            if (checkExtras.containsKey("activity_name")){
                if (checkExtras.getString("activity_name") != null){
                    if (Objects.equals(checkExtras.getString("activity_name"), "MainEditProfileActivity")){
                        fromEditProfile = true;
                    }
                }
            }
        }

        LinearLayout lLayout = (LinearLayout) findViewById(R.id.lineaLayoutMain);
        profileImage = (ImageView) findViewById(R.id.imageViewProfileImage);

        instagramButton = (ImageView) findViewById(R.id.imageViewInstagram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotToNextActivity = new Intent(MainUploadOtherImageActivity.this, MainInstagramLoginActivity.class);
                startActivity(gotToNextActivity);
            }
        });
        Point size = new Point();
        WindowManager w = getWindowManager();

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        w.getDefaultDisplay().getSize(size);

        int measuredWidth = size.x;
        int measuredHeight = size.y;

        // The launcher icon is used as the HUD's custom spinner view.
        ImageView view = new ImageView(this);
        view.setBackgroundResource(R.mipmap.ic_launcher);

        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(view);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();

        progressDialog.dismiss();

        // The token and user id must be read here, before loadProfileAndOtherImages runs at the
        // end of onCreate, because that request sends both of them.
        sessionManager = new PreferenceStore(this);
        accessToken = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");

        nextButton = (Button) findViewById(R.id.btnNext);
        uploadLayout1 = (LinearLayout) findViewById(R.id.LinearLayoutUpload1);
        uploadLayout2 = (LinearLayout) findViewById(R.id.LinearLayoutUpload2);
        uploadLayout3 = (LinearLayout) findViewById(R.id.LinearLayoutUpload3);
        uploadLayout4 = (LinearLayout) findViewById(R.id.LinearLayoutUpload4);
        uploadLayout5 = (LinearLayout) findViewById(R.id.LinearLayoutUpload5);
        uploadLayout6 = (LinearLayout) findViewById(R.id.LinearLayoutUpload6);
        uploadLayout7 = (LinearLayout) findViewById(R.id.LinearLayoutUpload7);
        uploadLayout8 = (LinearLayout) findViewById(R.id.LinearLayoutUpload8);
        uploadLayout9 = (LinearLayout) findViewById(R.id.LinearLayoutUpload9);

        cameraIcon1 = (ImageView) findViewById(R.id.imageViewCameraIcon1);
        cameraIcon2 = (ImageView) findViewById(R.id.imageViewCameraIcon2);
        cameraIcon3 = (ImageView) findViewById(R.id.imageViewCameraIcon3);
        cameraIcon4 = (ImageView) findViewById(R.id.imageViewCameraIcon4);
        cameraIcon5 = (ImageView) findViewById(R.id.imageViewCameraIcon5);
        cameraIcon6 = (ImageView) findViewById(R.id.imageViewCameraIcon6);
        cameraIcon7 = (ImageView) findViewById(R.id.imageViewCameraIcon7);
        cameraIcon8 = (ImageView) findViewById(R.id.imageViewCameraIcon8);
        cameraIcon9 = (ImageView) findViewById(R.id.imageViewCameraIcon9);

        cameraLabel1 = (TextView) findViewById(R.id.textViewCamera1);
        cameraLabel2 = (TextView) findViewById(R.id.textViewCamera2);
        cameraLabel3 = (TextView) findViewById(R.id.textViewCamera3);
        cameraLabel4 = (TextView) findViewById(R.id.textViewCamera4);
        cameraLabel5 = (TextView) findViewById(R.id.textViewCamera5);
        cameraLabel6 = (TextView) findViewById(R.id.textViewCamera6);
        cameraLabel7 = (TextView) findViewById(R.id.textViewCamera7);
        cameraLabel8 = (TextView) findViewById(R.id.textViewCamera8);
        cameraLabel9 = (TextView) findViewById(R.id.textViewCamera9);

        deleteImage1 = (ImageView) findViewById(R.id.imageViewDeleteImage1);
        deleteImage2 = (ImageView) findViewById(R.id.imageViewDeleteImage2);
        deleteImage3 = (ImageView) findViewById(R.id.imageViewDeleteImage3);
        deleteImage4 = (ImageView) findViewById(R.id.imageViewDeleteImage4);
        deleteImage5 = (ImageView) findViewById(R.id.imageViewDeleteImage5);
        deleteImage6 = (ImageView) findViewById(R.id.imageViewDeleteImage6);
        deleteImage7 = (ImageView) findViewById(R.id.imageViewDeleteImage7);
        deleteImage8 = (ImageView) findViewById(R.id.imageViewDeleteImage8);
        deleteImage9 = (ImageView) findViewById(R.id.imageViewDeleteImage9);

        // Resets the slot to its placeholder look at once, without waiting for the server. Only a
        // slot that holds a server id triggers deleteUploadedImage; the id is cleared right after,
        // so a second tap on the same slot sends no second request.
        deleteImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout1.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon1.setVisibility(View.VISIBLE);
                cameraLabel1.setVisibility(View.VISIBLE);

                if (!pictureId1.equals("")){
                    deleteUploadedImage(pictureId1);
                    pictureId1 = "";
                }
            }
        });

        deleteImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout2.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon2.setVisibility(View.VISIBLE);
                cameraLabel2.setVisibility(View.VISIBLE);

                if (!pictureId2.equals("")){
                    deleteUploadedImage(pictureId2);
                    pictureId2 = "";
                }
            }
        });

        deleteImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout3.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon3.setVisibility(View.VISIBLE);
                cameraLabel3.setVisibility(View.VISIBLE);

                if (!pictureId3.equals("")){
                    deleteUploadedImage(pictureId3);
                    pictureId3 = "";
                }
            }
        });

        // For slots 4 to 9 the delete icon only restores the placeholder look on screen.
        deleteImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout4.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon4.setVisibility(View.VISIBLE);
                cameraLabel4.setVisibility(View.VISIBLE);
            }
        });

        deleteImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout5.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon5.setVisibility(View.VISIBLE);
                cameraLabel5.setVisibility(View.VISIBLE);
            }
        });

        deleteImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout6.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon6.setVisibility(View.VISIBLE);
                cameraLabel6.setVisibility(View.VISIBLE);
            }
        });

        deleteImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout7.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon7.setVisibility(View.VISIBLE);
                cameraLabel7.setVisibility(View.VISIBLE);
            }
        });

        deleteImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout8.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon8.setVisibility(View.VISIBLE);
                cameraLabel8.setVisibility(View.VISIBLE);
            }
        });

        deleteImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout9.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon9.setVisibility(View.VISIBLE);
                cameraLabel9.setVisibility(View.VISIBLE);
            }
        });

        // Each slot records its own number before opening the dialog, because the picker result
        // arrives later in onActivityResult with no slot attached; the stored number tells
        // compressListener which slot to fill, for example tapping slot 3 then picking from the
        // gallery fills uploadLayout3.
        uploadLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 1;
                showImageSourceDialog();
            }
        });

        uploadLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 2;
                showImageSourceDialog();
            }
        });

        uploadLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 3;
                showImageSourceDialog();
            }
        });

        uploadLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 4;
                showImageSourceDialog();
            }
        });

        uploadLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 5;
                showImageSourceDialog();
            }
        });

        uploadLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 6;
                showImageSourceDialog();
            }
        });

        uploadLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 7;
                showImageSourceDialog();
            }
        });

        uploadLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 8;
                showImageSourceDialog();
            }
        });

        uploadLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedSlot = 9;
                showImageSourceDialog();
            }
        });

        // Called only after every slot view has been bound, since the response handler writes into
        // those views.
        loadProfileAndOtherImages();

        // Coming from the edit-profile screen, CLEAR_TOP brings back the existing edit-profile
        // activity and removes the screens above it instead of stacking a new copy; otherwise the
        // flow continues to MainUploadedOtherImageActivity.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotToNextActivity;
                if (fromEditProfile){
                    gotToNextActivity = new Intent(MainUploadOtherImageActivity.this, MainEditProfileActivity.class);
                    gotToNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else {
                    gotToNextActivity = new Intent(MainUploadOtherImageActivity.this, MainUploadedOtherImageActivity.class);
                }
                startActivity(gotToNextActivity);
            }
        });

    }

    // UI related Methods
    public ImageCompressCallback compressListener = new ImageCompressCallback() {
        // Receives every compressed file of one picker result. Only the first file is shown, in
        // the slot stored in selectedSlot, and the upload is started inside the i == 0 branch, so
        // one batch gives one request that carries all files: picking three gallery images shows
        // the first in the slot and UploadImagesTask sends three picture parts.
        @Override
        public void onCompressed(List<File> compressedImageFile) {
            selectedFiles = compressedImageFile;
            for (int i=0; i<compressedImageFile.size(); i++) {
                File filePathMainImage = compressedImageFile.get(i);
                Log.d(logTag, "alex the image compressed outloop path we get is " + filePathMainImage.getAbsolutePath());
                if (i == 0) {
                    filePathMainImage = compressedImageFile.get(i);
                    Log.d(logTag, "alex the ImageCompressor filePathMainImage photo size ==> " + filePathMainImage.length());
                    Log.d(logTag, "alex the image compressed filePathMainImage path we get is " + filePathMainImage.getAbsolutePath());
                    imageUri = Uri.fromFile(new File(filePathMainImage.getAbsolutePath()));
                    // Decodes the compressed file straight from disk into a drawable for the slot
                    // background.
                    Drawable backgroundDrawable = Drawable.createFromPath(filePathMainImage.getAbsolutePath());
                    // Show the compressed image in the selected slot
                    if (selectedSlot == 1){
                        uploadLayout1.setBackground(backgroundDrawable);
                        cameraIcon1.setVisibility(View.GONE);
                        cameraLabel1.setVisibility(View.GONE);
                    }else if (selectedSlot == 2){
                        uploadLayout2.setBackground(backgroundDrawable);
                        cameraIcon2.setVisibility(View.GONE);
                        cameraLabel2.setVisibility(View.GONE);
                    }else if (selectedSlot == 3){
                        uploadLayout3.setBackground(backgroundDrawable);
                        cameraIcon3.setVisibility(View.GONE);
                        cameraLabel3.setVisibility(View.GONE);
                    }else if (selectedSlot == 4){
                        uploadLayout4.setBackground(backgroundDrawable);
                        cameraIcon4.setVisibility(View.GONE);
                        cameraLabel4.setVisibility(View.GONE);
                    }else if (selectedSlot == 5){
                        uploadLayout5.setBackground(backgroundDrawable);
                        cameraIcon5.setVisibility(View.GONE);
                        cameraLabel5.setVisibility(View.GONE);
                    }else if (selectedSlot == 6){
                        uploadLayout6.setBackground(backgroundDrawable);
                        cameraIcon6.setVisibility(View.GONE);
                        cameraLabel6.setVisibility(View.GONE);
                    }else if (selectedSlot == 7){
                        uploadLayout7.setBackground(backgroundDrawable);
                        cameraIcon7.setVisibility(View.GONE);
                        cameraLabel7.setVisibility(View.GONE);
                    }else if (selectedSlot == 8){
                        uploadLayout8.setBackground(backgroundDrawable);
                        cameraIcon8.setVisibility(View.GONE);
                        cameraLabel8.setVisibility(View.GONE);
                    }else if (selectedSlot == 9){
                        uploadLayout9.setBackground(backgroundDrawable);
                        cameraIcon9.setVisibility(View.GONE);
                        cameraLabel9.setVisibility(View.GONE);
                    }

                    // A fresh client is stored in httpClient before the task starts, because
                    // doInBackground uses that field rather than making its own client.
                    if(imageUri != null) {
                        httpClient=new OkHttpClient();
                        new UploadImagesTask().execute();
                    }
                }
            }
            Log.d(logTag, "alex the image compressed file path main image.. we get is "+imageUri);
        }

        @Override
        public void onError(Throwable error) {
            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    /**
     * Shows a full-screen transparent dialog with two sources. Both buttons request the camera and
     * storage permissions through Dexter first: the gallery button opens Pix, the camera button
     * opens ImagePicker. The dialog is dismissed only when every permission is granted. A
     * permanent denial leads to the settings prompt, and a plain denial leaves the dialog open so
     * the user can tap again.
     */
    public void showImageSourceDialog() {
        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.dialog_upload_image);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final ImageView selectGallery = (ImageView) myDialog.findViewById(R.id.imageViewGallery);
        final ImageView selectCamera = (ImageView) myDialog.findViewById(R.id.imageViewCamera);

        selectGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withActivity(MainUploadOtherImageActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // Continues straight to the system permission prompt without
                                // showing any rationale of its own.
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    openPixGallery();
                                    myDialog.dismiss();
                                }

                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showPermissionDeniedDialog();
                                }
                            }
                        }).check();
            }
        });

        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withActivity(MainUploadOtherImageActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    openMediaPicker();
                                    myDialog.dismiss();
                                }

                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showPermissionDeniedDialog();
                                }
                            }
                        }).check();

            }
        });

        myDialog.show();
    }

    // Network Related Methods
    public void loadProfileAndOtherImages() {
        String url = ApiHelper.buildUrl("https://portal.example/API/V2/", "getProfileandOthersImagesByUserId");
        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("user_id", userId);
        RequestBody parameters = builder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header("Token", accessToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", parameters);
        Request request = requestBuilder.build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e1) {
                // On a network failure the error is only logged and the slots keep their
                // placeholders.
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in user profile json is", e1, logTag);
            }

            @Override
            public void onResponse(Response integerUserEntityResponse) throws IOException {
                progressDialog.dismiss();
                // Reads the entire body into a string; a response body can be read only once, so
                // the string is what gets passed on.
                String response = integerUserEntityResponse.body().string();
                handleUserImagesResponse(response);
            }
        });
    }

    /**
     * Asks the server to delete one uploaded picture by its id for this user. The slot has already
     * been reset by the caller, and the reply only produces a toast through handleDeleteResponse,
     * so a failed delete leaves the screen unchanged.
     */
    public void deleteUploadedImage(String imageID){
        String url = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "deleteuploadOtherMultiplephotosByuserId");
        MultipartBuilder builder = ApiHelper.newFormBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("image_id", imageID);
        builder.addFormDataPart("user_id", userId);
        RequestBody parameters = builder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header("Token", accessToken);
        requestBuilder.method("POST", parameters);
        Request request = requestBuilder.build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e1) {
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", e1, logTag);
            }

            @Override
            public void onResponse(Response integerUserEntityResponse) throws IOException {
                progressDialog.dismiss();
                String response = integerUserEntityResponse.body().string();
                handleDeleteResponse(response);
            }
        });
    }

    /**
     * Uploads the whole selectedFiles list in one multipart POST. onPreExecute and onPostExecute
     * run on the UI thread, while doInBackground performs the blocking network call off it. The
     * per-file fields imageName, fileExtension and mimeType are overwritten for each file in the
     * loop.
     */
    public class UploadImagesTask extends AsyncTask<Void, Void, String> {
        public String uploadUrl;
        public String imageName = "";
        public String fileExtension = "";
        public String mimeType = "";
        public String spareText1 = "";
        public String spareText2 = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The URL is built and the HUD shown on the UI thread before the background work
            // begins.
            uploadUrl = ApiHelper.buildUrl("https://portal.example/API/V2/", "uploadOtherMultiplephotosByuserId");
            progressDialog.show();
            System.out.println("alex the upload Image path is " + imageUri);
        }

        @Override
        public String doInBackground(Void... params) {
            MultipartBuilder builder = null;
            RequestBody requestBody = null;
            File sourceFile = null;
            String responseString = null;
            if (selectedFiles != null){
                builder = new MultipartBuilder();
                builder.type(MultipartBuilder.FORM);
                builder.addFormDataPart("user_id", userId);
                for (int i=0; i<selectedFiles.size(); i++) {
                    // Adding the loop index keeps names unique within one batch even inside the
                    // same millisecond: with the clock at 5000, three files are named 5000, 5001
                    // and 5002.
                    imageName = String.valueOf(System.currentTimeMillis() + i);
                    File filePathMainImage = new File(selectedFiles.get(i).getAbsolutePath());
                    Uri imagePathUri = Uri.fromFile(filePathMainImage);
                    String patharray = imagePathUri.toString();
                    Log.d(logTag, "alex the background request parameter patharray is  " + patharray);
                    // The extension includes the dot and is taken from the last dot in the file
                    // Uri, so a file ending in a.png gives ".png". A path with no dot makes
                    // lastIndexOf return -1, and substring then throws.
                    fileExtension = patharray.substring(patharray.lastIndexOf("."));

                    sourceFile = selectedFiles.get(i);
                    if (sourceFile.exists()) {
                        Log.d(logTag, "alex the background request parameter image name is  " + imageName);
                        Log.d(logTag, "alex the background request parameter image uri path is  " + patharray);

                        long fileSizeInByte = sourceFile.length();
                        long fileSizeInKB = fileSizeInByte / 1024;
                        // Integer division truncates, so 250000 bytes gives 244 KB; the value is
                        // only logged.
                        int file_size = Integer.parseInt(String.valueOf(fileSizeInKB));
                        ApiHelper.logDebug("alex the background request image inside we get n source file is ", sourceFile, logTag);
                        ApiHelper.logValue("alex the background request image inside we get n source size file is ", file_size, logTag);

                        // getRealPathFromUri gives the file path for a file Uri, and MimeTypeMap
                        // maps its extension to a type, for example "png" to "image/png"; that
                        // type is then set on the file part.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(getRealPathFromUri(imagePathUri));
                        if (extension != null) {
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            mimeType = mime.getMimeTypeFromExtension(extension);
                        } else {
                            mimeType = null;
                        }
                        Log.d(logTag, "alex the background request parameter image mime type is  " + mimeType);
                        String fileParameterName = "picture[]";
                        builder.addFormDataPart(fileParameterName, imageName + fileExtension, RequestBody.create(MediaType.parse(mimeType), sourceFile));
                    }
                }
                System.out.println("alex the background access token have is "
                        + (accessToken != null && !accessToken.isEmpty() ? "[present]" : "[missing]"));
                requestBody = builder.build();
                System.out.println("alex the background body have is " + requestBody.contentType());

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
                requestBuilder.header("Token", accessToken);
                requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
                Request request  = ApiHelper.buildRequest(requestBuilder, uploadUrl, "POST", requestBody);
                try {
                    // A blocking execute is acceptable here because doInBackground runs off the UI
                    // thread. A non-success status is turned into an IOException that the catch
                    // below handles, so responseString stays null and onPostExecute treats the
                    // upload as failed.
                    Response response = httpClient.newCall(request).execute();
                    System.out.println("alex the background upload image response is "+response);
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }else {
                        responseString = response.body().string();
                        // successful call
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    System.out.println("alex the error in response is "+e);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("alex the error in io exception response is "+e);
                }
            }
            return responseString;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("alex the response on image upload have "+response);
            progressDialog.dismiss();
            if(response != null) {
                handleMultiUploadResponse(response);
            } else {
                Toast.makeText(MainUploadOtherImageActivity.this, "Upload failed", Toast.LENGTH_LONG).show();
                resetSelectedSlot();
                loadProfileAndOtherImages();
            }
        }
    }

    // Response Handling Methods
    public void handleUserImagesResponse(final String response){
        Log.d(logTag,"alex the response we get in user image list json is"+response);
        MainUploadOtherImageActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                    JSONArray jsonResultArray = jsonObject.getJSONArray("other_pictures");
                    if (jsonResultArray.length() > 0){
                        for (int i=0; i<jsonResultArray.length(); i++){
                            JSONObject jsonObj = jsonResultArray.getJSONObject(i);

                            if (i==0){
                                // A JSON null comes back from getString as the text "null", which
                                // is why the check below compares against that string.
                                pictureUrl1 = jsonObj.getString("picture");
                                pictureId1 = jsonObj.getString("id");
                                if(!pictureUrl1.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl1;
                                    // keepTarget holds a strong reference to the Target, so the
                                    // load can finish and onBitmapLoaded can set the slot
                                    // background and hide the placeholder.
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout1.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon1.setVisibility(View.GONE);
                                            cameraLabel1.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==1){
                                pictureUrl2 = jsonObj.getString("picture");
                                pictureId2 = jsonObj.getString("id");
                                if(!pictureUrl2.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl2;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout2.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon2.setVisibility(View.GONE);
                                            cameraLabel2.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==2){
                                pictureUrl3 = jsonObj.getString("picture");
                                pictureId3 = jsonObj.getString("id");
                                if(!pictureUrl3.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl3;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout3.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon3.setVisibility(View.GONE);
                                            cameraLabel3.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==3){
                                pictureUrl4 = jsonObj.getString("picture");
                                pictureId4 = jsonObj.getString("id");
                                if(!pictureUrl4.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl4;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout4.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon4.setVisibility(View.GONE);
                                            cameraLabel4.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==4){
                                pictureUrl5 = jsonObj.getString("picture");
                                pictureId5 = jsonObj.getString("id");
                                if(!pictureUrl5.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl5;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout5.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon5.setVisibility(View.GONE);
                                            cameraLabel5.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==5){
                                pictureUrl6 = jsonObj.getString("picture");
                                pictureId6 = jsonObj.getString("id");
                                if(!pictureUrl6.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl6;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout6.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon6.setVisibility(View.GONE);
                                            cameraLabel6.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==6){
                                pictureUrl7 = jsonObj.getString("picture");
                                pictureId7 = jsonObj.getString("id");
                                if(!pictureUrl7.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl7;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout7.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon7.setVisibility(View.GONE);
                                            cameraLabel7.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==7){
                                pictureUrl8 = jsonObj.getString("picture");
                                pictureId8 = jsonObj.getString("id");
                                if(!pictureUrl8.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl8;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout8.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon8.setVisibility(View.GONE);
                                            cameraLabel8.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));
                                }
                            }
                            if (i==8){
                                pictureUrl9 = jsonObj.getString("picture");
                                pictureId9 = jsonObj.getString("id");
                                if(!pictureUrl9.equals("null")) {
                                    final String url = "http://portal.example/"+pictureUrl9;
                                    Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            Log.d(logTag, "alex the profile pic url we got is " + url);
                                            uploadLayout9.setBackground(new BitmapDrawable(getResources(), bitmap));
                                            cameraIcon9.setVisibility(View.GONE);
                                            cameraLabel9.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Log.d("TAG", "FAILED");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Log.d("TAG", "Prepare Load");
                                        }
                                    }));

                                }
                            }
                        }
                    }
                    // After the slots, "picture1" from the data object goes into the profile image
                    // view; the same "null" text check skips a missing picture.
                    String imgUrlStr = jsonDataObject.getString("picture1");
                    if(!imgUrlStr.equals("null")) {
                        final String url = "http://portal.example/"+imgUrlStr;
                        Picasso.with(MainUploadOtherImageActivity.this).load(url).into(keepTarget(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                Log.d(logTag, "alex the profile pic url we got is " + url);
                                profileImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Log.d("TAG", "FAILED");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Log.d("TAG", "Prepare Load");
                            }
                        }));
                    }
                } catch (JSONException e1) {
                    ApiHelper.logError("alex the json error we get user image details json is", e1, logTag);
                }
            }
        });
    }

    /**
     * Shows the server's message as a toast whether "success" is "1" or any other value; a reply
     * without "success" or "message" is only logged. Runs its view work on the UI thread because
     * it is called from an OkHttp worker thread.
     */
    public void handleDeleteResponse(final String response){
        Log.d(logTag,"alex the json response we get in json is"+response);
        MainUploadOtherImageActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseSuccess = jsonObject.getString("success");
                    String responseMessage = jsonObject.getString("message");
                    if (responseSuccess.equals("1") ) {
                        Toast.makeText(MainUploadOtherImageActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(MainUploadOtherImageActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e1) {
                    ApiHelper.logError("alex the errror in json response id", e1, logTag);
                }
            }
        });
    }

    /**
     * Called from onPostExecute, so it is already on the UI thread. The message is shown first; on
     * success "1" the returned "image_id" is stored for the selected slot so that its delete icon
     * can remove this photo. Any JSONException, including a success reply that lacks "image_id",
     * leads to MainRegisterUserActivity and finishes this one.
     */
    public void handleMultiUploadResponse(final String response){
        ApiHelper.logDebug("alex the response multiple image upload we get in register json is", response, logTag);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseMessage = jsonObject.getString("message");
            String responseSuccess = jsonObject.getString("success");
            Toast.makeText(this, responseMessage, Toast.LENGTH_LONG).show();
            if (responseSuccess.equals("1") ) {
                // The new photo's id, so that the slot's delete removes this photo.
                String imageId = jsonObject.getString("image_id");
                if (selectedSlot == 1) {
                    pictureId1 = imageId;
                } else if (selectedSlot == 2) {
                    pictureId2 = imageId;
                } else if (selectedSlot == 3) {
                    pictureId3 = imageId;
                }
                ArrayList<String> imageUrlArray = new ArrayList<>();
                for (int i=0; i<selectedFiles.size(); i++) {
                    File filePathMainImage = selectedFiles.get(i);
                    String imageUrl = filePathMainImage.getAbsolutePath();
                    imageUrlArray.add(imageUrl);
                }
            }
        } catch (JSONException e) {
            Intent gotToNextActivity;
            gotToNextActivity = new Intent(MainUploadOtherImageActivity.this, MainRegisterUserActivity.class);
            startActivity(gotToNextActivity);
            finish();
        }
    }

    // Other Methods
    private void openMediaPicker(){
        // Opens ImagePicker in camera mode, saving PNG files scaled to 600 by 600 with medium
        // compression; the paths it returns are read in onActivityResult under "EXTRA_IMAGE_PATH".
        WeakReference<MainUploadOtherImageActivity> activityWeakReference = new WeakReference<MainUploadOtherImageActivity>(MainUploadOtherImageActivity.this);
        // instantiate some helpers objects
        new ImagePicker.Builder(activityWeakReference.get())
                .mode(ImagePicker.Mode.CAMERA)
                .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                // set the path to store images
                .directory(ImagePicker.Directory.DEFAULT)
                // setup the output image format
                .extension(ImagePicker.Extension.PNG)
                .scale(600, 600)
                .allowMultipleImages(true)
                .enableDebuggingMode(true)
                // pass the helpers to the intent, started for result 42141
                .build();
    }

    /**
     * Opens Pix with request code 100 and a limit of nine images, one per slot, in portrait and
     * with the back camera; its paths come back under "image_results".
     */
    private void openPixGallery() {
        Options options = Options.init().setRequestCode(100).setCount(9).setFrontfacing(false).setImageQuality(ImageQuality.REGULAR).setScreenOrientation(Options.SCREEN_ORIENTATION_PORTRAIT).setPath("/pix/images");
        Pix.start(MainUploadOtherImageActivity.this, options);
    }

    /**
     * Opens this app's details page in system settings, the only way left for the user to grant a
     * permission that was permanently denied.
     */
    private void openAppSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        i.setData(uri);
        startActivityForResult(i, 101);
    }

    /**
     * Offers to open settings or cancel; either button closes the dialog first.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Adds the target to imageTargets and hands it back, so it can wrap the argument to Picasso's
     * into() and keep the target reachable for the life of the activity.
     */
    private Target keepTarget(Target target) {
        imageTargets.add(target);
        return target;
    }

    /**
     * The arrays are indexed by slot minus one, so slot 4 resets uploadLayout4, cameraIcon4 and
     * cameraLabel4; a selectedSlot of 0 or any value outside 1 to 9 changes nothing.
     */
    private void resetSelectedSlot() {
        LinearLayout[] layouts = {uploadLayout1, uploadLayout2, uploadLayout3, uploadLayout4, uploadLayout5, uploadLayout6, uploadLayout7, uploadLayout8, uploadLayout9};
        ImageView[] icons = {cameraIcon1, cameraIcon2, cameraIcon3, cameraIcon4, cameraIcon5, cameraIcon6, cameraIcon7, cameraIcon8, cameraIcon9};
        TextView[] labels = {cameraLabel1, cameraLabel2, cameraLabel3, cameraLabel4, cameraLabel5, cameraLabel6, cameraLabel7, cameraLabel8, cameraLabel9};
        if (selectedSlot >= 1 && selectedSlot <= layouts.length) {
            layouts[selectedSlot - 1].setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
            icons[selectedSlot - 1].setVisibility(View.VISIBLE);
            labels[selectedSlot - 1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a Uri the content resolver cannot query, a null cursor makes it fall back to the Uri's
     * own path. Otherwise it reads the MediaStore DATA column of the first row and closes the
     * cursor before returning.
     */
    public String getRealPathFromUri(Uri imageUri) {
        Cursor cursor = this.getContentResolver().query(imageUri, null, null, null, null);
        if (cursor == null) {
            return imageUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realPathIdx = cursor.getString(idx);
            cursor.close();
            return realPathIdx;
        }
    }

    /**
     * Both picker results take the same route: the list of paths goes into a new ImageCompressTask
     * run on the one-thread executor, and the compressed files come back through compressListener.
     * Request code 42141 comes from ImagePicker and 100 from Pix; each uses its own extra key for
     * the path list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 42141 && resultCode == RESULT_OK) {
            List<String> returnValue = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            String dataPath = returnValue.get(0);
            imageCompressTask = new ImageCompressTask(this, returnValue, compressListener);
            executor.execute(imageCompressTask);
        }

        // image picker for multiple images from camera or gallery
        if ((resultCode == RESULT_OK) && (requestCode == 100)) {
            ArrayList<String> returnValue = data.getStringArrayListExtra("image_results");
            Log.d(logTag, "alex the ImageCompressor all image array list photo size " + returnValue.toString());
            imageCompressTask = new ImageCompressTask(this, returnValue, compressListener);
            executor.execute(imageCompressTask);
        }
    }
}
