/*
 * Manages twelve image slots. Three are profile pictures, which are sent to the server together as
 * picture1 to picture3. The other nine are further pictures, each uploaded and deleted by its own
 * server id. A tap stores the slot number in selectedSlot and opens a source dialog. Gallery or
 * camera results are compressed on a single-thread executor, then shown and uploaded. Instagram or
 * Facebook picks arrive as URLs, which Picasso loads and saves to MediaStore first. Every later
 * callback reads selectedSlot and the shared httpClient field. On start the server's existing
 * images fill the slots, and Next sends the profile set before leaving the screen.
 */
package com.lorneto.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lorneto.Bussiness.ImagePickerActivity;
import com.lorneto.R;

import app.interest.OtherImageAdapter2;
import app.listeners.FacebookGraphCallback;
import app.listeners.FacebookLoginCallback;
import app.media.AppUtils;
import app.media.ImageCompressCallback;
import app.media.ImageCompressTask;
import app.callback.SingleStringCallback;
import app.model.ImageItem;
import app.prefs.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainUploadProfileImageActivity extends AppCompatActivity implements SingleStringCallback {

    /**
     * Opened in onCreate only to read the stored token and user_id values into authToken and
     * userId below.
     */
    public PreferenceStore sessionManager;
    /**
     * One spinner shared by every upload, delete and load on this screen; each operation shows it
     * when it starts and dismisses it when it finishes or fails.
     */
    public KProgressHUD progressDialog;
    /**
     * Filled in onCreate from the preference store; authToken goes into the Token header of every
     * request and userId into the user_id form field.
     */
    public String authToken, userId;
    public String logTag = "MainUploadProfileImageActivity";
    /**
     * Layouts of the nine further-picture slots (selectedSlot 4 to 12 map to uploadLayout1 to 9)
     * and of the three profile slots (selectedSlot 1 to 3); a filled slot shows its image as the
     * layout background.
     */
    public LinearLayout uploadLayout1, uploadLayout2, uploadLayout3, uploadLayout4, uploadLayout5, uploadLayout6, uploadLayout7, uploadLayout8, uploadLayout9, profileLayout1, profileLayout2, profileLayout3;
    /**
     * Each slot has a camera icon and label that are hidden while it holds an image and shown
     * again after a delete; deleteButtonN and profileDeleteButtonN clear the matching slot.
     */
    public ImageView cameraIcon1, cameraIcon2, cameraIcon3, cameraIcon4, cameraIcon5, cameraIcon6, cameraIcon7, cameraIcon8,cameraIcon9,deleteButton1,deleteButton2,deleteButton3,deleteButton4,deleteButton5,deleteButton6,deleteButton7,deleteButton8,deleteButton9,profileDeleteButton1,profileDeleteButton2,profileDeleteButton3,closeButton;
    /**
     * Full server URLs of the three profile pictures as loaded at start; an empty value means the
     * slot had no server image, and the profile delete buttons test this to decide whether to mark
     * a delete as pending.
     */
    public String profilePicturePath1 = "", profilePicturePath2 = "", profilePicturePath3 = "";
    public ImageView profileCameraIcon1, profileCameraIcon2, profileCameraIcon3;
    public TextView profileCameraLabel1, profileCameraLabel2, profileCameraLabel3;
    public TextView textCamera1, textCamera2, textCamera3, textCamera4, textCamera5, textCamera6, textCamera7, textCamera8,textCamera9;
    /**
     * Local image URIs for profile slots 1, 2 and 3 (mainImageUri, otherImageUri1,
     * otherImageUri2); null means the slot is empty. instaImageUri holds the last imported image
     * for SingleImageUploadTask.
     */
    public Uri mainImageUri, otherImageUri1, otherImageUri2, instaImageUri;

    public Button nextButton;

    /**
     * Shared client read by the three upload tasks; every caller assigns a new instance just
     * before starting a task, so a task always finds one set. The load and delete requests use
     * their own local clients instead.
     */
    public OkHttpClient httpClient;
    /**
     * Files delivered by the last compression; OtherImagesUploadTask uploads all of them, and each
     * compression replaces the list rather than appending to it.
     */
    public List<File> selectedFiles = new ArrayList<>();
    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    public androidx.appcompat.app.AlertDialog instaImagesDialog;

    /**
     * Last compression job submitted to uploadExecutor; its result arrives through
     * imageCompressorListener, not through this field.
     */
    public ImageCompressTask imageCompressTask;
    /**
     * True only when the Next button started ProfileImagesUploadTask; handleProfileUploadResponse
     * leaves the screen after a successful reply only in that case, while uploads started by
     * picking an image set it false and stay on the screen.
     */
    public boolean uploadingAll = false;

    /**
     * Created anew each time the source dialog opens and registered with that dialog's login
     * button; onActivityResult forwards unmatched request codes to it.
     */
    public CallbackManager callbackManager;
    public LoginButton facebookLoginButton;

    /**
     * URLs of the user's Facebook photos from the last fetchFacebookPhotos reply; the list is
     * cleared at the start of each reply and shown by showFacebookPhotoDialog.
     */
    public ArrayList<ImageItem> facebookPhotos = new ArrayList<>();

    /**
     * One worker thread, so compression jobs run one at a time in submission order and never
     * overlap.
     */
    public ExecutorService uploadExecutor = Executors.newFixedThreadPool(1);
    public AccessToken facebookAccessToken;

    /**
     * Set when a profile slot was filled from a downloaded bitmap saved to MediaStore;
     * ProfileImagesUploadTask then uses .png as the file-name extension instead of cutting one
     * from the URI string.
     */
    public boolean profilePic1FromUrl = false, profilePic2FromUrl = false, profilePic3FromUrl = false;
    /**
     * Marks a profile slot the user cleared; reset to false after a successful profile upload, or
     * after a successful DeleteProfilePicture reply for that slot.
     */
    public boolean deleteProfilePic1Pending = false, deleteProfilePic2Pending = false, deleteProfilePic3Pending = false;
    /**
     * Slot that the next picker result or imported image goes to: 1 to 3 are the profile slots, 4
     * to 12 the further slots uploadLayout1 to 9. It keeps its last value until another slot is
     * tapped, and is 0 before any tap, which matches no branch.
     */
    public int selectedSlot = 0;

    /**
     * Raw picture1 to picture3 values from the server reply; the text null or an empty string
     * means no image. onBackPressed checks profilePicture1Url to allow leaving in edit mode.
     */
    public String profilePicture1Url, profilePicture2Url, profilePicture3Url;

    /**
     * True when the starting intent names MainEditProfileActivity in activity_name. Leaving then
     * requires a first profile image, and a finished Next upload closes the screen instead of
     * opening registration.
     */
    public boolean fromEditProfile = false;
    /**
     * Server path and id of each further picture. They are filled by position from the
     * other_pictures array (index 0 to otherPicture1, up to index 8), and the ids also by
     * handleMultiImageUploadResponse after an upload. A non-empty id makes that slot's delete
     * button call the server.
     */
    public String otherPicture1Path = "", otherPicture1Id = "";
    public String otherPicture2Path = "", otherPicture2Id = "";
    public String otherPicture3Path = "", otherPicture3Id = "";
    public String otherPicture4Path = "", otherPicture4Id = "";
    public String otherPicture5Path = "", otherPicture5Id = "";
    public String otherPicture6Path = "", otherPicture6Id = "";
    public String otherPicture7Path = "", otherPicture7Id = "";
    public String otherPicture8Path = "", otherPicture8Id = "";
    public String otherPicture9Path = "", otherPicture9Id = "";
    /**
     * Request code for MainInstagramLoginActivity; its result carries the chosen image URL under
     * import_image_url.
     */
    public int instagramRequestCode = 1;
    // Held here because the loader keeps only a weak reference to its target.
    private final List<Target> imageTargets = new ArrayList<>();

    /**
     * Routes results by request code. 100 is the single cropped image from ImagePickerActivity,
     * 42141 a list of file paths, and instagramRequestCode an imported image URL. Any other code,
     * including 101 from the settings screen, goes to the Facebook callbackManager. For 100 and
     * the Instagram code a non-OK result is dropped; for 42141 a non-OK result falls through to
     * callbackManager like any unmatched code. Both file branches hand their work to
     * uploadExecutor, so compression runs off the calling thread and reports to
     * imageCompressorListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The picker returns the cropped image as a Uri extra named path; data must be
                // non-null here.
                Uri uriPath = data.getParcelableExtra("path");

                try {
                    // The decoded bitmap only feeds the size log below, but an IOException from
                    // decoding also skips the compression that follows.
                    Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uriPath);

                    Log.d(logTag, "alex the image original file path we getr is " + uriPath.toString());
                    Log.d(logTag, "alex the image compressed not file size we get is " + mBitmap.getByteCount());

                    File file = new File(String.valueOf(uriPath));
                    String picturePath = uriPath.getPath();

                    Log.d(logTag, "alex the image compression is executed ");

                    // The listener field is passed in with either constructor, so the compressed
                    // files always arrive at onCompressed.
                    imageCompressTask = new ImageCompressTask(this, picturePath, imageCompressorListener);
                    uploadExecutor.execute(imageCompressTask);

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        } else if (requestCode == 42141 && resultCode == RESULT_OK) {
            // This branch takes every path in the list; the whole list is compressed and, through
            // selectedFiles, later uploaded together.
            ArrayList<String> arrayFilepath = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            final String filePathMainImage = arrayFilepath.get(0);

            imageCompressTask = new ImageCompressTask(this, arrayFilepath, imageCompressorListener);
            uploadExecutor.execute(imageCompressTask);
        } else if (requestCode == instagramRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The URL goes into whatever slot selectedSlot names when this result arrives.
                    String strImageUrl = data.getStringExtra("import_image_url");

                    Log.d(logTag, "alex the image strImageUrl TAG_IMAGE_INSTA_IMPORT " + strImageUrl);
                    loadImageIntoSlot(strImageUrl);
                }
            }
        } else {
            (callbackManager).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keeps the compressed files in selectedFiles and shows only the first one in the slot named
     * by selectedSlot. Slots 1 to 3 store a local file Uri and start ProfileImagesUploadTask with
     * uploadingAll false, so the server gets the current profile set without leaving the screen.
     * Slots 4 to 12 start OtherImagesUploadTask, which sends every file in selectedFiles, not just
     * the one shown.
     */
    public ImageCompressCallback imageCompressorListener = new ImageCompressCallback() {
        @Override
        public void onCompressed(List<File> files) {
            // Must be set before any upload task starts, because OtherImagesUploadTask reads this
            // field, not the list passed here.
            selectedFiles = files;

            for (int k = 0; k < files.size(); k++) {
                File f = files.get(k);
                Log.d(logTag, "alex the image compressed outloop path we get is " + f.getAbsolutePath());

                // Only the first file drives the display; with three files, the second and third
                // are just logged here, but slots 4 to 12 still upload them.
                if (k == 0) {
                    File file = files.get(k);

                    Log.d(logTag, "alex the ImageCompressor filePathMainImage photo size ==> " + file.length());
                    Log.d(logTag, "alex the image compressed filePathMainImage path we get is " + file.getAbsolutePath());

                    Drawable compressedImage = Drawable.createFromPath(file.getAbsolutePath());

                    // For slots 2 and 3, an upload starts only when every earlier profile slot
                    // also holds an image, so an upload triggered here never sends picture2 or
                    // picture3 without picture1.
                    if (selectedSlot == 1) {
                        profileLayout1.setBackground(compressedImage);
                        profileCameraIcon1.setVisibility(View.GONE);
                        profileCameraLabel1.setVisibility(View.GONE);

                        mainImageUri = Uri.fromFile(new File(file.getAbsolutePath()));

                        if (mainImageUri != null) {
                            httpClient = new OkHttpClient();
                            // False keeps the screen open after this background upload; only Next
                            // sets it true.
                            uploadingAll = false;
                            new ProfileImagesUploadTask().execute();
                        } else {
                            AppUtils.showErrorSnack("Please Upload First Profile Image",cameraIcon1);
                        }
                    } else if (selectedSlot == 2) {
                        profileLayout2.setBackground(compressedImage);
                        profileCameraIcon2.setVisibility(View.GONE);
                        profileCameraLabel2.setVisibility(View.GONE);

                        otherImageUri1 = Uri.fromFile(new File(file.getAbsolutePath()));
                        Log.d(logTag, "alex the ImageCompressor OtherImageFile1 photo size ==> " + file.length());
                        Log.d(logTag, "alex the image compressed OtherImageFile1 path we get is " + file.getAbsolutePath());
                        // Example: with slot 1 empty, picking for slot 2 stores otherImageUri1 and
                        // shows the image, but sends nothing and shows the first-image message
                        // instead.
                        if (mainImageUri != null && otherImageUri1 != null) {
                            httpClient = new OkHttpClient();
                            uploadingAll = false;
                            new ProfileImagesUploadTask().execute();
                        } else {
                            AppUtils.showErrorSnack("Please Upload First Profile Image",cameraIcon1);
                        }
                    } else if (selectedSlot == 3) {
                        profileLayout3.setBackground(compressedImage);
                        profileCameraIcon3.setVisibility(View.GONE);
                        profileCameraLabel3.setVisibility(View.GONE);

                        otherImageUri2 = Uri.fromFile(new File(file.getAbsolutePath()));
                        Log.d(logTag, "alex the ImageCompressor OtherImageFile2 photo size ==> " + file.length());
                        Log.d(logTag, "alex the image compressed OtherImageFile2 path we get is " + file.getAbsolutePath());

                        // Needs all three profile URIs; with slot 2 empty, the slot 3 image is
                        // stored and shown but is sent only by a later profile upload.
                        if (mainImageUri != null && otherImageUri1 != null && otherImageUri2 != null) {
                            httpClient = new OkHttpClient();
                            uploadingAll = false;
                            new ProfileImagesUploadTask().execute();
                        } else {
                            AppUtils.showErrorSnack("Please Upload First Profile Image",cameraIcon1);
                        }

                    } else if (selectedSlot == 4) {
                        // Slot 4 is the first further-picture layout; slots 5 to 12 follow the
                        // same pattern with uploadLayout2 to 9.
                        uploadLayout1.setBackground(compressedImage);
                        cameraIcon1.setVisibility(View.GONE);
                        textCamera1.setVisibility(View.GONE);

                        // The task reads the httpClient field in doInBackground, so the field is
                        // set before execute.
                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 5) {
                        uploadLayout2.setBackground(compressedImage);
                        cameraIcon2.setVisibility(View.GONE);
                        textCamera2.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 6) {
                        uploadLayout3.setBackground(compressedImage);
                        cameraIcon3.setVisibility(View.GONE);
                        textCamera3.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 7) {
                        uploadLayout4.setBackground(compressedImage);
                        cameraIcon4.setVisibility(View.GONE);
                        textCamera4.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 8) {
                        uploadLayout5.setBackground(compressedImage);
                        cameraIcon5.setVisibility(View.GONE);
                        textCamera5.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 9) {
                        uploadLayout6.setBackground(compressedImage);
                        cameraIcon6.setVisibility(View.GONE);
                        textCamera6.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 10) {
                        uploadLayout7.setBackground(compressedImage);
                        cameraIcon7.setVisibility(View.GONE);
                        textCamera7.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    } else if (selectedSlot == 11) {
                        uploadLayout8.setBackground(compressedImage);
                        cameraIcon8.setVisibility(View.GONE);
                        textCamera8.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    }else if (selectedSlot == 12) {
                        uploadLayout9.setBackground(compressedImage);
                        cameraIcon9.setVisibility(View.GONE);
                        textCamera9.setVisibility(View.GONE);

                        httpClient = new OkHttpClient();
                        new OtherImagesUploadTask().execute();
                    }
                }
            }

            Log.d(logTag, "alex the image compressed file path main image.. we get is " + mainImageUri);
        }

        // Failures only reach the log; the slot keeps its previous look and nothing is uploaded.
        @Override
        public void onError(Throwable error) {
            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    //Loads an imported image url into the selected slot
    public void loadImageIntoSlot(final String strOtherImageUrl) {
        // Each branch downloads the URL with Picasso into a target held by keepTarget, sets the
        // bitmap as the chosen slot's background, and saves it to MediaStore to get a content Uri
        // that the upload code can read. Profile slots 1 to 3 only store that Uri and set their
        // FromUrl flag, so the server sees them at the next profile upload. Slots 4 to 12 upload
        // at once through SingleImageUploadTask. selectedSlot is read when this call is made, not
        // when the bitmap arrives.
        if (selectedSlot == 1) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            profileLayout1.setBackground(drawable);
                            profileCameraIcon1.setVisibility(View.GONE);
                            profileCameraLabel1.setVisibility(View.GONE);

                            //PROFILE IMAGE HANDLING
                            mainImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            // Makes ProfileImagesUploadTask name this saved copy with .png instead
                            // of cutting an extension from the MediaStore Uri string.
                            profilePic1FromUrl = true;
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 2) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            profileLayout2.setBackground(drawable);
                            profileCameraIcon2.setVisibility(View.GONE);
                            profileCameraLabel2.setVisibility(View.GONE);

                            //PROFILE IMAGE HANDLING
                            otherImageUri1 = saveBitmapToUri(getApplicationContext(), bitmap);
                            profilePic2FromUrl = true;
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 3) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            profileLayout3.setBackground(drawable);
                            profileCameraIcon3.setVisibility(View.GONE);
                            profileCameraLabel3.setVisibility(View.GONE);

                            //PROFILE IMAGE HANDLING
                            profilePic3FromUrl = true;
                            otherImageUri2 = saveBitmapToUri(getApplicationContext(), bitmap);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 4) {
            // From slot 4 on, the image is uploaded as soon as it loads; a failed download only
            // logs, so the slot keeps its old look.
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout1.setBackground(drawable);
                            cameraIcon1.setVisibility(View.GONE);
                            textCamera1.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            // The task uploads whatever instaImageUri holds when it runs, so this
                            // assignment comes before execute.
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            // The reply goes to handleMultiImageUploadResponse, which stores the
                            // returned image_id under the current selectedSlot.
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 5) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout2.setBackground(drawable);
                            cameraIcon2.setVisibility(View.GONE);
                            textCamera2.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 6) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout3.setBackground(drawable);
                            cameraIcon3.setVisibility(View.GONE);
                            textCamera3.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 7) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout4.setBackground(drawable);
                            cameraIcon4.setVisibility(View.GONE);
                            textCamera4.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 8) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout5.setBackground(drawable);
                            cameraIcon5.setVisibility(View.GONE);
                            textCamera5.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 9) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout6.setBackground(drawable);
                            cameraIcon6.setVisibility(View.GONE);
                            textCamera6.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 10) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout7.setBackground(drawable);
                            cameraIcon7.setVisibility(View.GONE);
                            textCamera7.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 11) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout8.setBackground(drawable);
                            cameraIcon8.setVisibility(View.GONE);
                            textCamera8.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        } else if (selectedSlot == 12) {
            Picasso.with(this)
                    .load(strOtherImageUrl)
                    .into(keepTarget(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d(logTag, "alex the profile pic url we got is " + strOtherImageUrl);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            uploadLayout9.setBackground(drawable);
                            cameraIcon9.setVisibility(View.GONE);
                            textCamera9.setVisibility(View.GONE);

                            httpClient = new OkHttpClient();
                            instaImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                            new SingleImageUploadTask().execute();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("TAG", "FAILED");
                        }
                    }));
        }
    }

    /**
     * In edit mode, leaving requires a first profile image. It can be one picked in this session
     * (mainImageUri) or one already on the server (profilePicture1Url neither empty nor the text
     * null); otherwise a message is shown and the screen stays. Outside edit mode, back always
     * works.
     */
    @Override
    public void onBackPressed() {
        if (fromEditProfile) {
            if (mainImageUri != null) {
                super.onBackPressed();
            } else if (profilePicture1Url != null && !profilePicture1Url.equals("null") && !profilePicture1Url.equals("")) {
                super.onBackPressed();
            } else {
                AppUtils.showErrorSnack("Please Upload First Profile Image",cameraIcon1);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the screen in one pass: reads the edit-mode flag from the intent, configures the
     * shared spinner, loads the stored credentials, and binds every slot view with its click and
     * delete handlers. It then requests the server's current images. The credentials must be read
     * before loadProfileAndOtherImages, which sends userId and authToken.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_upload_profile_image);

        //To handle status bar color change and transparency
        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds lets the window draw
        // the status bar color set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists from API 21 on, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        //RECEIVING EXTRA INTENT

        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            Log.d(logTag, "alex we get main plash extras response is  " + bundleObject.toString());

            // Edit mode is chosen only when activity_name equals MainEditProfileActivity exactly;
            // any other or missing value keeps the registration flow.
            if (bundleObject.containsKey("activity_name") && (bundleObject.getString("activity_name") != null) &&
                    (Objects.equals(bundleObject.getString("activity_name"), "MainEditProfileActivity"))) {

                fromEditProfile = true;
            }
        }


        //GETTING DIMENSION
        Point point = new Point();
        int androidVersion = android.os.Build.VERSION.SDK_INT;
        this.getWindowManager().getDefaultDisplay().getSize(point);
        final int screenWidth = point.x;
        final int screenHeight = point.y;

        //LOADING ANIMATION
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.mipmap.ic_launcher);

        // Configured once here, with the launcher icon as its custom view, and reused by every
        // request on this screen.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(iv);
        progressDialog.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();

        progressDialog.dismiss();

        // Read before any request, because every call made by this screen sends the token and user
        // id loaded here.
        sessionManager = new PreferenceStore(this);
        authToken = sessionManager.getValue("token");
        userId = sessionManager.getValue("user_id");

        profileLayout1 = (LinearLayout) findViewById(R.id.relativeLayoutProfileOne);
        profileLayout2 = (LinearLayout) findViewById(R.id.relativeProfileLayoutTwo);
        profileLayout3 = (LinearLayout) findViewById(R.id.relativeLayoutProfileThree);

        profileCameraIcon1 = (ImageView) findViewById(R.id.imageViewProfileCamera);
        profileCameraLabel1 = (TextView) findViewById(R.id.textViewProfileCamera);

        closeButton = (ImageView) findViewById(R.id.imageViewClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, the close button in edit mode checks only mainImageUri. That field
                // becomes set once the server's first profile image has loaded and been saved
                // locally.
                if (fromEditProfile) {
                    if (mainImageUri != null) {
                        finish();
                    } else {
                        AppUtils.showErrorSnack("Please Upload First Profile Image",cameraIcon1);
                    }
                } else {
                    finish();
                }
            }
        });

        profileCameraIcon2 = (ImageView) findViewById(R.id.imageViewProfileCamera2);
        profileCameraLabel2 = (TextView) findViewById(R.id.textViewProfileCamera2);

        profileCameraIcon3 = (ImageView) findViewById(R.id.imageViewProfileCamera3);
        profileCameraLabel3 = (TextView) findViewById(R.id.textViewProfileCamera3);

        nextButton = (Button) findViewById(R.id.btnNext);

        profileDeleteButton1 = (ImageView) findViewById(R.id.imageViewProfileDeleteImage);
        // Clears slot 1 on the device only; this handler sends nothing to the server. If the slot
        // came from the server (profilePicturePath1 set), it is marked pending. In registration
        // mode it is marked pending even without a server image, while in edit mode a slot without
        // a server image is just cleared.
        profileDeleteButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileLayout1.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                profileCameraIcon1.setVisibility(View.VISIBLE);
                profileCameraLabel1.setVisibility(View.VISIBLE);

                if (!profilePicturePath1.equals("")) {
                    deleteProfilePic1Pending = true;

                    mainImageUri = null;

                } else {
                    if (!fromEditProfile) {
                        deleteProfilePic1Pending = true;
                    }
                    // A null mainImageUri blocks Next, and in edit mode also close and back, until
                    // a new first image is chosen.
                    mainImageUri = null;
                }
            }
        });

        profileDeleteButton2 = (ImageView) findViewById(R.id.imageViewProfileDeleteImage2);
        profileDeleteButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileLayout2.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                profileCameraIcon2.setVisibility(View.VISIBLE);
                profileCameraLabel2.setVisibility(View.VISIBLE);

                if (!profilePicturePath2.equals("")) {
                    deleteProfilePic2Pending = true;

                    otherImageUri1 = null;

                } else {
                    if (!fromEditProfile) {
                        deleteProfilePic2Pending = true;
                    }
                    otherImageUri1 = null;
                }
            }
        });

        profileDeleteButton3 = (ImageView) findViewById(R.id.imageViewProfileDeleteImage3);
        profileDeleteButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileLayout3.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                profileCameraIcon3.setVisibility(View.VISIBLE);
                profileCameraLabel3.setVisibility(View.VISIBLE);

                if (!profilePicturePath3.equals("")) {
                    deleteProfilePic3Pending = true;

                    otherImageUri2 = null;

                } else {
                    if (!fromEditProfile) {
                        deleteProfilePic3Pending = true;
                    }
                    otherImageUri2 = null;
                }
            }
        });

        profileLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not block, so selectedSlot is set before the user can pick a
                // source, even though it is assigned after show.
                showUploadDialog();
                selectedSlot = 1;
            }
        });

        profileLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
                selectedSlot = 2;
            }
        });

        profileLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
                selectedSlot = 3;
            }
        });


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

        textCamera1 = (TextView) findViewById(R.id.textViewCamera1);
        textCamera2 = (TextView) findViewById(R.id.textViewCamera2);
        textCamera3 = (TextView) findViewById(R.id.textViewCamera3);
        textCamera4 = (TextView) findViewById(R.id.textViewCamera4);
        textCamera5 = (TextView) findViewById(R.id.textViewCamera5);
        textCamera6 = (TextView) findViewById(R.id.textViewCamera6);
        textCamera7 = (TextView) findViewById(R.id.textViewCamera7);
        textCamera8 = (TextView) findViewById(R.id.textViewCamera8);
        textCamera9 = (TextView) findViewById(R.id.textViewCamera9);

        deleteButton1 = (ImageView) findViewById(R.id.imageViewDeleteImage1);
        deleteButton2 = (ImageView) findViewById(R.id.imageViewDeleteImage2);
        deleteButton3 = (ImageView) findViewById(R.id.imageViewDeleteImage3);
        deleteButton4 = (ImageView) findViewById(R.id.imageViewDeleteImage4);
        deleteButton5 = (ImageView) findViewById(R.id.imageViewDeleteImage5);
        deleteButton6 = (ImageView) findViewById(R.id.imageViewDeleteImage6);
        deleteButton7 = (ImageView) findViewById(R.id.imageViewDeleteImage7);
        deleteButton8 = (ImageView) findViewById(R.id.imageViewDeleteImage8);
        deleteButton9 = (ImageView) findViewById(R.id.imageViewDeleteImage9);

        // Further slots are numbered three above their layout index, so uploadLayoutN belongs to
        // selectedSlot N plus 3.
        uploadLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 4;
                showUploadDialog();
            }
        });

        uploadLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 5;
                showUploadDialog();
            }
        });

        uploadLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 6;
                showUploadDialog();
            }
        });

        uploadLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 7;
                showUploadDialog();
            }
        });

        uploadLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 8;
                showUploadDialog();
            }
        });

        uploadLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 9;
                showUploadDialog();
            }
        });

        uploadLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 10;
                showUploadDialog();
            }
        });

        uploadLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 11;
                showUploadDialog();
            }
        });

        uploadLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot = 12;
                showUploadDialog();
            }
        });

        deleteButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout1.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon1.setVisibility(View.VISIBLE);
                textCamera1.setVisibility(View.VISIBLE);
                // Asks the server to delete only when the slot has a known id from the initial
                // load or an earlier upload; otherwise only the view is reset.
                if (!otherPicture1Id.equals("")) {
                    deleteOtherImage(otherPicture1Id);
                }
            }
        });

        deleteButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout2.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon2.setVisibility(View.VISIBLE);
                textCamera2.setVisibility(View.VISIBLE);
                if (!otherPicture2Id.equals("")) {
                    deleteOtherImage(otherPicture2Id);
                }
            }
        });

        deleteButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout3.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon3.setVisibility(View.VISIBLE);
                textCamera3.setVisibility(View.VISIBLE);
                if (!otherPicture3Id.equals("")) {
                    deleteOtherImage(otherPicture3Id);
                }
            }
        });

        deleteButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout4.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon4.setVisibility(View.VISIBLE);
                textCamera4.setVisibility(View.VISIBLE);

                if (!otherPicture4Id.equals("")) {
                    deleteOtherImage(otherPicture4Id);
                }
            }
        });

        deleteButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout5.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon5.setVisibility(View.VISIBLE);
                textCamera5.setVisibility(View.VISIBLE);
                if (!otherPicture5Id.equals("")) {
                    deleteOtherImage(otherPicture5Id);
                }
            }
        });

        deleteButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout6.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon6.setVisibility(View.VISIBLE);
                textCamera6.setVisibility(View.VISIBLE);

                if (!otherPicture6Id.equals("")) {
                    deleteOtherImage(otherPicture6Id);
                }

            }
        });

        deleteButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout7.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon7.setVisibility(View.VISIBLE);
                textCamera7.setVisibility(View.VISIBLE);
                if (!otherPicture7Id.equals("")) {
                    deleteOtherImage(otherPicture7Id);
                }

            }
        });

        deleteButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout8.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon8.setVisibility(View.VISIBLE);
                textCamera8.setVisibility(View.VISIBLE);
                if (!otherPicture8Id.equals("")) {
                    deleteOtherImage(otherPicture8Id);
                }

            }
        });

        deleteButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLayout9.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                cameraIcon9.setVisibility(View.VISIBLE);
                textCamera9.setVisibility(View.VISIBLE);
                if (!otherPicture9Id.equals("")) {
                    deleteOtherImage(otherPicture9Id);
                }

            }
        });

        // Without a first profile image, nothing is sent. With one, the whole profile set is
        // re-uploaded with uploadingAll true, so a successful reply leaves the screen.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainImageUri != null) {
                    httpClient = new OkHttpClient();
                    uploadingAll = true;

                    if (deleteProfilePic1Pending && mainImageUri == null) {
                        deleteProfilePicture("1");
                    }
                    if (deleteProfilePic2Pending && otherImageUri1 == null) {
                        deleteProfilePicture("2");
                    }
                    if (deleteProfilePic3Pending && otherImageUri2 == null) {
                        deleteProfilePicture("3");
                    }
                    // The task sends whichever of mainImageUri, otherImageUri1 and otherImageUri2
                    // are set, and sends the text null for the others.
                    new ProfileImagesUploadTask().execute();
                } else {
                    AppUtils.showErrorSnack("Please Upload First Profile Image",cameraIcon1);
                }
            }
        });

        // Runs last, after every view is bound, because the reply fills those views.
        loadProfileAndOtherImages();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the strong references lets the targets, which capture this activity, be
        // collected.
        imageTargets.clear();
        // Dismissing a spinner that is still visible keeps its window from outliving the activity.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Adds the target to imageTargets and returns it unchanged, so a call can wrap an anonymous
     * Target inline in into(); the list grows by one entry per load until onDestroy.
     */
    private Target keepTarget(Target target) {
        imageTargets.add(target);
        return target;
    }

    /**
     * Builds a new full-screen dialog with a transparent background on each call, offering four
     * sources. Instagram opens MainInstagramLoginActivity for a URL, and Facebook triggers the
     * hidden login button. Gallery and camera first ask for CAMERA and WRITE_EXTERNAL_STORAGE
     * through Dexter, then open ImagePickerActivity. Every source's result goes to the slot in
     * selectedSlot, which the caller sets.
     */
    public void showUploadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_upload_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imageButtonGallery = (ImageView) dialog.findViewById(R.id.imageViewGallery);
        ImageView imageButtonCamera = (ImageView) dialog.findViewById(R.id.imageViewCamera);
        ImageView imageButtonFacebook = (ImageView) dialog.findViewById(R.id.imageViewFacebook);

        facebookLoginButton = (LoginButton) dialog.findViewById(R.id.login_button);
        ImageView imageButtonInstagram = (ImageView) dialog.findViewById(R.id.imageViewInstagram);

        // Each open replaces the previous CallbackManager, so only the login button of the latest
        // dialog reports through onActivityResult.
        callbackManager = CallbackManager.Factory.create();


        // user_photos is requested alongside email so the photo list can be read after login.
        facebookLoginButton.setPermissions(Arrays.asList("email", "user_photos"));
        // Login results go to FacebookLoginCallback, which receives this activity.
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(MainUploadProfileImageActivity.this));

        imageButtonInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainInstaLoginIntent = new Intent(MainUploadProfileImageActivity.this, MainInstagramLoginActivity.class);
                startActivityForResult(mainInstaLoginIntent, instagramRequestCode);

                dialog.dismiss();
            }
        });

        imageButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom icon forwards its click to the real LoginButton, which starts the
                // login flow.
                facebookLoginButton.performClick();
                dialog.dismiss();
            }
        });

        ImageView imageButtonClose = (ImageView) dialog.findViewById(R.id.imageViewClose);
        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imageButtonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //CHECKING FOR PERMISSION
                //PERMISSION HANDLING
                Dexter.withActivity(MainUploadProfileImageActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            // Opens the picker only when every permission is granted. A permanent
                            // denial of either permission shows the settings dialog; a partial
                            // grant does neither and leaves the source dialog open.
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {

                                    startGalleryPicker();
                                    dialog.dismiss();
                                }

                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showPermissionDialog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // No rationale is shown; the system prompt continues directly.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });

        imageButtonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dexter.withActivity(MainUploadProfileImageActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {

                                    startCameraPicker();
                                    dialog.dismiss();
                                }

                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showPermissionDialog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

            }
        });
        dialog.show();
    }

    /**
     * Works only with a current access token, which it stores in facebookAccessToken. It then asks
     * the Graph API for the user's first name, last name, email and id, and the answer arrives
     * asynchronously at FacebookGraphCallback. With no token, nothing is requested.
     */
    public final void loadFacebookProfile() {
        AccessToken tokenFbUserAccessToken = AccessToken.getCurrentAccessToken();
        if (tokenFbUserAccessToken != null) {
            facebookAccessToken = AccessToken.getCurrentAccessToken();
            Log.d(logTag, "alex the facebook tokenFbUserAccessToken id " + facebookAccessToken.getUserId());

            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookGraphCallback(MainUploadProfileImageActivity.this));

            Bundle bundle = new Bundle();
            bundle.putString("fields", "first_name,last_name,email,id");
            request.setParameters(bundle);
            request.executeAsync();
        }
    }

    /**
     * Opens ImagePickerActivity in gallery mode (option 1) with the slot number and a locked crop
     * ratio: 1:1 for profile slots 1 to 3, 3:4 for slots 4 to 12 (for example, slot 5 sends x 3
     * and y 4). The result returns with request code 100.
     */
    public final void startGalleryPicker() {
        Intent intent = new Intent(MainUploadProfileImageActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("intLayoutNumber", selectedSlot);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        if (selectedSlot > 3) {
            intent.putExtra("aspect_ratio_x", 3);
            intent.putExtra("aspect_ratio_Y", 4);
        } else {
            intent.putExtra("aspect_ratio_x", 1);
            intent.putExtra("aspect_ratio_Y", 1);
        }

        startActivityForResult(intent, 100);
    }

    /**
     * Same as the gallery call, but in camera mode (option 0) with a 1000 by 1000 maximum bitmap
     * size, and without the slot number. The boolean set_bitmap_max_width_height put later
     * replaces the string 1f put here, since extras hold one value per key.
     */
    public final void startCameraPicker() {
        Intent intent = new Intent(MainUploadProfileImageActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("set_bitmap_max_width_height", "1f");

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        if (selectedSlot > 3) {
            intent.putExtra("aspect_ratio_x", 3);
            intent.putExtra("aspect_ratio_Y", 4);
        } else {
            intent.putExtra("aspect_ratio_x", 1);
            intent.putExtra("aspect_ratio_Y", 1);
        }

        //Setting the Bitmap
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, 100);
    }

    //To redirect to settings
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 matches no specific branch in onActivityResult, so the return from
        // settings is handed to callbackManager.
        startActivityForResult(intent, 101);
    }

    //To open up the pop up dialog for permission
    public final void showPermissionDialog() {

        // Shown after a permanent denial, when the system prompt no longer appears; the positive
        // button opens the app's settings page and cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainUploadProfileImageActivity.this);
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
     * Lists the uploaded photos of the Graph node named by the second argument, asking only for
     * their images field. The callback rebuilds facebookPhotos from the first entry of each
     * photo's images array, logs out of Facebook and opens the photo grid. A reply without a JSON
     * body leaves the list empty and opens nothing. A malformed entry stops the loop there and
     * skips the logout and the dialog.
     */
    public void fetchFacebookPhotos(AccessToken currentToken, final String accessToken) {

        Log.d(logTag, "alex the facebook getPermissions is " + currentToken.getPermissions());
        GraphRequest getRecentPhotos = GraphRequest.newGraphPathRequest(currentToken,
                "/" + accessToken + "/photos?type=uploaded",
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d(logTag, "alex the facebook getFacebookRecentPhotos is " + response.toString());

                        // Cleared before the error check, so a failed reply also empties the
                        // previous list.
                        facebookPhotos.clear();
                        if (response.getJSONObject() == null) {
                            Log.d(logTag, "alex the facebook photos error is " + response.getError());
                            return;
                        }
                        try {
                            JSONArray dataJsonArray = response.getJSONObject().getJSONArray("data");
                            for (int k = 0; k < dataJsonArray.length(); k++) {
                                JSONObject jsonObject1 = dataJsonArray.getJSONObject(k);
                                Log.d(logTag, "alex the facebook jsonObject1 is " + jsonObject1.toString());

                                // Takes only the first image variant of each photo and uses its
                                // source URL.
                                String strImageUrl = jsonObject1.getJSONArray("images").getJSONObject(0).getString("source");

                                ImageItem imageItemRow = new ImageItem(strImageUrl);

                                facebookPhotos.add(imageItemRow);
                            }

                            // logout from facebook
                            LoginManager.getInstance().logOut();

                            showFacebookPhotoDialog();

                            Log.d(logTag, "alex the facebook arrayListFacebookImageUrl is " + facebookPhotos.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d(logTag, "alex the facebook JSONException is " + e);
                        }
                    }
                }
        );
        Bundle parameters1 = new Bundle();
        parameters1.putString("fields", "images");
        getRecentPhotos.setParameters(parameters1);
        getRecentPhotos.executeAsync();
    }

    //Multiple image upload function for profile pic
    public class ProfileImagesUploadTask extends AsyncTask {
        /**
         * Endpoint for the profile set, fixed in onPreExecute before doInBackground reads it.
         */
        public String uploadUrl;

        /**
         * Per-run names, extensions and part types for the three parts; they start empty, are
         * filled only for slots that hold a Uri, and the body builder below checks them for
         * emptiness.
         */
        public String profileImageName = "", otherImage1Name = "", otherImage2Name = "";
        public String profileImageExtension = "", otherImage1Extension = "", otherImage2Extension = "";
        public String profileMimeType = "", otherImage1MimeType = "", otherImage2MimeType = "";

        public String profileImageUriString = "", otherImage1UriString = "", otherImage2UriString = "";
        /**
         * Runs on the main thread before the upload; the spinner shown here is dismissed in
         * onPostExecute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            uploadUrl = "https://portal.example/API/V2/" + "upload_profilePicture";

            progressDialog.show();

            System.out.println("alex the upload Image path is " + mainImageUri);
        }

        /**
         * Turns each non-null profile Uri into a File via getRealPathFromUri, names it with the
         * current time, and posts the files as multipart parts picture1 to picture3 with the Token
         * header. It returns the reply body, or null. Slots with no image on the device are sent
         * as the text null, so the server always gets all three fields. Without a first profile
         * image, no body is built and no request is made.
         */
        @Override
        public Object doInBackground(Object[] params) {

            String result = null;

            File file = null, file1 = null, file2 = null;

            if (mainImageUri != null) {

                // Current time in milliseconds as the file name; for example, 12345 with extension
                // .jpg gives the part file name 12345.jpg.
                profileImageName = String.valueOf(System.currentTimeMillis());
                Log.d(logTag, "alex the background request parameter image name is  " + profileImageName);

                profileImageUriString = mainImageUri.toString();
                Log.d(logTag, "alex the background request parameter image uri path is  " + profileImageUriString);
                if (profilePic1FromUrl){
                    profileImageExtension = ".png";
                }else {
                    profileImageExtension = profileImageUriString.substring(profileImageUriString.lastIndexOf("."));
                }

                // A MediaStore content Uri resolves to its file path; a file Uri falls back to its
                // own path.
                file = new File(getRealPathFromUri(mainImageUri));

                // Size in whole kilobytes, for the log only; for example, 250000 bytes gives 244.
                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024L));

                Log.d(logTag, "alex the background request image inside we get n source file is " + file);
                Log.d(logTag, "alex the background request image inside we get n source size file is " + file_size);
                // Any non-empty value lets this slot pass the emptiness checks when the body is
                // built; the same text is also parsed as the part's media type.
                profileMimeType = ".png";

                Log.d(logTag, "alex the background request parameter image mime type is  " + profileMimeType);
            }

            if (otherImageUri1 != null) {

                long imageTimeStamp = System.currentTimeMillis();

				otherImage1UriString  = otherImageUri1.toString();
                Log.d(logTag, "alex the background request parameter other image 1 uri path is  " + otherImage1UriString);

                // The suffix keeps this name apart from the first part's name even within the same
                // millisecond, for example 12345 and 12345_other1.
                otherImage1Name = imageTimeStamp + "_other1";
                Log.d(logTag, "alex the background request parameter image name is  " + otherImage1Name);
                if (profilePic2FromUrl){
                    otherImage1Extension = ".png";
                }else {
                    otherImage1Extension = otherImage1UriString.substring(otherImage1UriString.lastIndexOf("."));
                }

                file1 = new File(getRealPathFromUri(otherImageUri1));

                int file_size1 = Integer.parseInt(String.valueOf(file1.length() / 1024L));

                Log.d(logTag, "alex the background request image inside we get n source file is " + file1);
                Log.d(logTag, "alex the background request image inside we get n source size file is " + file_size1);
                otherImage1MimeType = ".png";

                Log.d(logTag, "alex the background request parameter otherimage 1 mime type is  " + otherImage1MimeType);
            }

            if (otherImageUri2 != null) {

                otherImage2Name = System.currentTimeMillis() + "_other2";
                Log.d(logTag, "alex the background request parameter image name is  " + otherImage2Name);

                otherImage2UriString = otherImageUri2.toString();
                Log.d(logTag, "alex the background request parameter other image 1 uri path is  " + otherImage2UriString);
                if (profilePic3FromUrl){
                    otherImage2Extension = ".png";
                }else {
                    otherImage2Extension = otherImage2UriString.substring(otherImage2UriString.lastIndexOf("."));
                }

                file2 = new File(getRealPathFromUri(otherImageUri2));

                int file_size2 = Integer.parseInt(String.valueOf(file2.length() / 1024L));

                Log.d(logTag, "alex the background request image inside we get n otherimage 2 source file is " + file2);
                Log.d(logTag, "alex the background request image inside we get n otherimage 2 source size file is " + file_size2);
                otherImage2MimeType = ".png";

                Log.d(logTag, "alex the background request parameter otherimage 2 mime type is  " + otherImage2MimeType);

            }

            //BUILDING A FORM BODY
            RequestBody userImageBody = null;

            // Four shapes are handled, all with a first image: 1+2+3, 1+2, 1 alone, and 1+3. Any
            // case without a first image leaves userImageBody null.
            if (file != null && file1 != null && file2 != null) {

                if (!profileMimeType.equals("") && !otherImage1MimeType.equals("") && !otherImage2MimeType.equals("")) {
                    MultipartBuilder formBodyBuilder = new MultipartBuilder();
                    formBodyBuilder.type(MultipartBuilder.FORM);

                    formBodyBuilder.addFormDataPart("picture1",
                            profileImageName + profileImageExtension,
                            RequestBody.create(MediaType.parse(profileMimeType), file));

                    formBodyBuilder.addFormDataPart("picture2",
                            otherImage1Name + otherImage1Extension,
                            RequestBody.create(MediaType.parse(otherImage1MimeType), file1));

                    formBodyBuilder.addFormDataPart("picture3",
                            otherImage2Name + otherImage2Extension,
                            RequestBody.create(MediaType.parse(otherImage2MimeType), file2));

                    userImageBody = formBodyBuilder.build();
                }
            } else if (file != null && file1 != null && file2 == null) {
                if (!profileMimeType.equals("") && !otherImage1MimeType.equals("")) {
                    MultipartBuilder formBodyBuilder = new MultipartBuilder();
                    formBodyBuilder.type(MultipartBuilder.FORM);

                    formBodyBuilder.addFormDataPart("picture1",
                            profileImageName + profileImageExtension,
                            RequestBody.create(MediaType.parse(profileMimeType), file));

                    formBodyBuilder.addFormDataPart("picture2",
                            otherImage1Name + otherImage1Extension,
                            RequestBody.create(MediaType.parse(otherImage1MimeType), file1));

                    // The missing third image is sent as the text field null, so the server still
                    // receives a picture3 entry.
                    formBodyBuilder.addFormDataPart("picture3", "null");

                    userImageBody = formBodyBuilder.build();
                }
            } else if (file != null && file1 == null && file2 == null) {
                if (!profileMimeType.equals("")) {
                    MultipartBuilder formBodyBuilder = new MultipartBuilder();
                    formBodyBuilder.type(MultipartBuilder.FORM);

                    formBodyBuilder.addFormDataPart("picture1",
                            profileImageName + profileImageExtension,
                            RequestBody.create(MediaType.parse(profileMimeType), file));

                    formBodyBuilder.addFormDataPart("picture2", "null");

                    formBodyBuilder.addFormDataPart("picture3", "null");

                    userImageBody = formBodyBuilder.build();
                }
            } else if (file != null && file1 == null && file2 != null) {
                if (!profileMimeType.equals("") && !otherImage2MimeType.equals("")) {
                    MultipartBuilder formBodyBuilder = new MultipartBuilder();
                    formBodyBuilder.type(MultipartBuilder.FORM);

                    formBodyBuilder.addFormDataPart("picture1",
                            profileImageName + profileImageExtension,
                            RequestBody.create(MediaType.parse(profileMimeType), file));

                    formBodyBuilder.addFormDataPart("picture2", "null");

                    formBodyBuilder.addFormDataPart("picture3",
                            otherImage2Name + otherImage2Extension,
                            RequestBody.create(MediaType.parse(otherImage2MimeType), file2));

                    userImageBody = formBodyBuilder.build();
                }
            }

            // Logs only whether a token exists, never its value.
            System.out.println("alex the background access token have is " + (authToken != null ? "[hidden]" : null));

            // With no body, the request is skipped and null is returned, so onPostExecute just
            // hides the spinner.
            if (userImageBody != null) {
                Request request = new Request.Builder()
                        .header("Authorization", "Bearer YOUR_API_TOKEN")
                        .header("Token", authToken)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(uploadUrl)
                        .method("POST", userImageBody)
                        .build();

                try {

                    // execute blocks until the reply arrives, which is why the call sits in
                    // doInBackground.
                    Response response = httpClient.newCall(request).execute();
                    System.out.println("alex the background upload image response is " + response);
                    // A non-2xx status is turned into an IOException, so it ends in the same catch
                    // as a network failure and leaves result null.
                    if (!response.isSuccessful())
                        throw new IOException("Unexpected code " + response);

                    // Process json response
                    result = response.body().string();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    System.out.println("alex the error in response is " + e);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("alex the error in io exception response is " + e);
                }
            }

            return result;
        }

        /**
         * Back on the main thread, this hides the spinner and hands a non-null reply to
         * handleProfileUploadResponse; a null result, from a skipped request or a failure, ends
         * without a message.
         */
        @Override
        public void onPostExecute(Object result) {
            String strResponse = (String) result;
            super.onPostExecute(strResponse);

            System.out.println("alex the response on image upload have " + strResponse);

            progressDialog.dismiss();
            if (strResponse != null) {
                handleProfileUploadResponse(strResponse);
            }
        }

    }

    //Multiple image upload function for other images
    public class OtherImagesUploadTask extends AsyncTask {
        public String uploadUrl;

        public String image_name = "";
        public String image_extension = "";
        public String strMimeType = "";

        public String strPath = "";
        public String description = "";

        /**
         * Same endpoint as SingleImageUploadTask; the spinner shown here is dismissed in
         * onPostExecute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            uploadUrl = "https://portal.example/API/V2/" + "uploadOtherMultiplephotosByuserId";

            progressDialog.show();

            System.out.println("alex the upload Image path is " + mainImageUri);
        }

        /**
         * Posts user_id plus every existing file in selectedFiles as repeated picture[] parts in
         * one multipart request. It returns the reply body, or null after a network or HTTP
         * failure. Files that no longer exist are skipped, so the request can carry user_id alone.
         */
        @Override
        public Object doInBackground(Object[] params) {

            String result = null;

            File file = null;


            // selectedFiles starts as an empty list and is replaced by the compressor's list, so
            // this check stops work only if the compressor delivered null.
            if (selectedFiles != null) {

                //BUILDING A FORM BODY

                MultipartBuilder formBodyBuilder = new MultipartBuilder();
                formBodyBuilder.type(MultipartBuilder.FORM);
                formBodyBuilder.addFormDataPart("user_id", userId);

                for (int k = 0; k < selectedFiles.size(); k++) {

                    // Adding the loop index keeps names unique within one run: at time 5000, files
                    // 0 and 1 become 5000 and 5001.
                    image_name = String.valueOf(System.currentTimeMillis() + k);
                    Uri uri = Uri.fromFile(new File(selectedFiles.get(k).getAbsolutePath()));

                    strPath = uri.toString();
                    Log.d(logTag, "alex the background request parameter patharray is  " + strPath);

                    // Extension from the last dot of the file Uri, for example .jpg; the
                    // compressed file name must contain a dot.
                    image_extension = strPath.substring(strPath.lastIndexOf("."));

                    file = selectedFiles.get(k);

                    if (file.exists()) {
                        Log.d(logTag, "alex the background request parameter image name is  " + image_name);
                        Log.d(logTag, "alex the background request parameter image uri path is  " + strPath);

                        int file_size = Integer.parseInt(String.valueOf(file.length() / 1024L));


                        Log.d(logTag, "alex the background request image inside we get n source file is " + file);
                        Log.d(logTag, "alex the background request image inside we get n source size file is " + file_size);

                        // For a file Uri the resolver returns no cursor, so this gives the plain
                        // file path.
                        String realPathFromUri = getRealPathFromUri(uri);
                        // The MIME type comes from the path's extension, for example jpg maps to
                        // image/jpeg; an extension the map doesn't know leaves strMimeType null.
                        String mimeTypeUrl = MimeTypeMap.getFileExtensionFromUrl(realPathFromUri);
                        if (mimeTypeUrl != null) {
                            strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeUrl);
                        } else {
                            strMimeType = null;
                        }

                        Log.d(logTag, "alex the background request parameter image mime type is  " + strMimeType);

                        // Every file goes under the same repeated field name picture[], in list
                        // order.
                        formBodyBuilder.addFormDataPart("picture[]",
                                image_name + image_extension,
                                RequestBody.create(MediaType.parse(strMimeType), file));
                    }
                }
                //END OF FOR

                System.out.println("alex the background access token have is " + (authToken != null ? "[hidden]" : null));

                RequestBody userImageBody = formBodyBuilder.build();
                System.out.println("alex the background body have is " + userImageBody.contentType());
                // Same headers as the profile upload, with the stored token under Token.
                Request request = new Request.Builder()
                        .header("Authorization", "Bearer YOUR_API_TOKEN")
                        .header("Token", authToken)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(uploadUrl)
                        .method("POST", userImageBody)
                        .build();

                try {

                    Response response = httpClient.newCall(request).execute();
                    System.out.println("alex the background upload image response is " + response);
                    if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                    // Process json response
                    result = response.body().string();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    System.out.println("alex the error in response is " + e);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("alex the error in io exception response is " + e);
                }
            }

            return result;
        }

        /**
         * Hides the spinner and passes a non-null reply to handleMultiImageUploadResponse, which
         * records the returned id for the slot named by selectedSlot at that moment.
         */
        @Override
        public void onPostExecute(Object result) {
            String strResponse = (String) result;
            super.onPostExecute(strResponse);

            System.out.println("alex the response on image upload have " + strResponse);

            progressDialog.dismiss();
            if (strResponse != null) {
                handleMultiImageUploadResponse(strResponse);
            }
        }

    }

    /**
     * Posts user_id to the profile-images endpoint and waits for the reply on an OkHttp background
     * thread. The reply body goes to handleUserImagesResponse, which switches to the main thread
     * before touching views. A network failure only hides the spinner and logs, so the slots stay
     * empty.
     */
    public void loadProfileAndOtherImages() {

        String getUserProfileUrl = "https://portal.example/API/V2/" + "getProfileandOthersImagesByUserId";

        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);
        formBodyBuilder.addFormDataPart("user_id", userId);

        RequestBody galleryUserProfileBody = formBodyBuilder.build();

        // A local client, separate from the httpClient field that the upload tasks share.
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(getUserProfileUrl)
                .header("Authorization", "Bearer YOUR_API_TOKEN")
                .header("Token", authToken)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method("POST", galleryUserProfileBody)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();

                Log.d(logTag, "alex the error we get in user profile json is" + e);
            }

            @Override
            public void onResponse(final Response response) throws IOException {

                progressDialog.dismiss();

                // body().string() reads the whole reply on this background thread;
                // handleUserImagesResponse does the view work on the UI thread.
                MainUploadProfileImageActivity.this.handleUserImagesResponse(response.body().string());

            }
        });
    }

    /**
     * Asks the server to delete profile picture 1, 2 or 3, sending that number as picture_id. The
     * reply goes with the same number to handleDeletePictureResponse, so a success clears the
     * matching local Uri and pending flag.
     */
    public void deleteProfilePicture(final String strPhotoID) {

        progressDialog.show();
        String setDeletePhotoUrl = "https://portal.example/API/V2/" + "DeleteProfilePicture";

        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);

        formBodyBuilder.addFormDataPart("picture_id", strPhotoID);

        RequestBody setDeletePhotoBody = formBodyBuilder.build();

        OkHttpClient httpClient = new OkHttpClient();

        Request setDeletePhotoRequest = new Request.Builder()
                .url(setDeletePhotoUrl)
                .header("Authorization", "Bearer YOUR_API_TOKEN")
                .header("Token", authToken)
                .method("POST", setDeletePhotoBody)
                .build();

        httpClient.newCall(setDeletePhotoRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();

                Log.d(logTag, "alex the error we get in json is" + e);
            }

            @Override
            public void onResponse(final Response response) throws IOException {

                progressDialog.dismiss();

                MainUploadProfileImageActivity.this.handleDeletePictureResponse(response.body().string(), strPhotoID);
            }
        });

    }

    /**
     * Sends the server id of a further picture, together with user_id, to the delete endpoint. The
     * reply only produces a message in handleDeleteImageResponse; the slot's stored id keeps its
     * value.
     */
    public void deleteOtherImage(String imageId) {

        progressDialog.show();
        String setDeletePhotoUrl = "https://portal.example/API/V2/" + "deleteuploadOtherMultiplephotosByuserId";

        MultipartBuilder formBodyBuilder = new MultipartBuilder();
        formBodyBuilder.type(MultipartBuilder.FORM);

        formBodyBuilder.addFormDataPart("image_id", imageId);
        formBodyBuilder.addFormDataPart("user_id", userId);

        RequestBody setDeletePhotoBody = formBodyBuilder.build();

        OkHttpClient httpClient = new OkHttpClient();

        Request setDeletePhotoRequest = new Request.Builder()
                .url(setDeletePhotoUrl)
                .header("Authorization", "Bearer YOUR_API_TOKEN")
                .header("Token", authToken)
                .method("POST", setDeletePhotoBody)
                .build();

        httpClient.newCall(setDeletePhotoRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();

                Log.d(logTag, "alex the error we get in json is" + e);
            }

            @Override
            public void onResponse(final Response response) throws IOException {

                progressDialog.dismiss();

                MainUploadProfileImageActivity.this.handleDeleteImageResponse(response.body().string());
            }
        });


    }

    /**
     * Parses the server's image list on the UI thread. data.picture1 to picture3 fill the profile
     * slots, and each entry of other_pictures fills the further slot at the same position. A
     * profile image is downloaded, shown and saved locally so the next profile upload can re-send
     * it. Further images are only shown, and their ids are kept for deletion. A JSON error stops
     * the parse at that point and leaves later slots as they were.
     */
    public void handleUserImagesResponse(final String strResponse) {
        Log.d(logTag, "alex the response we get in user image list json is" + strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(strResponse);

                    // A missing key throws here, so if picture2 is absent, none of the three
                    // fields is set and no slot is filled.
                    JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                    MainUploadProfileImageActivity.this.profilePicture2Url = jsonDataObject.getString("picture2");
                    MainUploadProfileImageActivity.this.profilePicture3Url = jsonDataObject.getString("picture3");

                    profilePicture1Url = jsonDataObject.getString("picture1");

                    // A JSON null comes back from getString as the text null, so both that and an
                    // empty string mean no image.
                    if (!profilePicture1Url.equals("null") && !profilePicture1Url.equals("")) {
                        // Server values are relative paths joined to the site root; a non-empty
                        // profilePicturePath1 also tells the slot 1 delete button that the image
                        // came from the server.
                        profilePicturePath1 = "http://portal.example/" + profilePicture1Url;
                        Picasso.with(MainUploadProfileImageActivity.this)
                                .load(profilePicturePath1)
                                .into(keepTarget(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                                        profileLayout1.setBackground(drawable);
                                        profileCameraIcon1.setVisibility(View.GONE);
                                        profileCameraLabel1.setVisibility(View.GONE);

                                        //PROFILE IMAGE HANDLING
                                        mainImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                                        // Loading sets mainImageUri, so in edit mode Next, back
                                        // and close work without picking again, and this flag
                                        // makes a later upload name the saved copy with .png.
                                        profilePic1FromUrl = true;
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        Log.d("TAG", "Prepare Load");
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        Log.d("TAG", "FAILED");
                                    }
                                }));

                    }
                    if (!profilePicture2Url.equals("null") && !profilePicture2Url.equals("")) {
                        profilePicturePath2 = "http://portal.example/" + profilePicture2Url;
                        Picasso.with(MainUploadProfileImageActivity.this)
                                .load(profilePicturePath2)
                                .into(keepTarget(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                                        profileLayout2.setBackground(drawable);
                                        profileCameraIcon2.setVisibility(View.GONE);
                                        profileCameraLabel2.setVisibility(View.GONE);

                                        //PROFILE IMAGE HANDLING
                                        otherImageUri1 = saveBitmapToUri(getApplicationContext(), bitmap);
                                        profilePic2FromUrl = true;
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        Log.d("TAG", "Prepare Load");
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        Log.d("TAG", "FAILED");
                                    }
                                }));
                    }

                    if (!profilePicture3Url.equals("null") && !profilePicture3Url.equals("")) {
                        profilePicturePath3 = "http://portal.example/" + profilePicture3Url;
                        Picasso.with(MainUploadProfileImageActivity.this)
                                .load(profilePicturePath3)
                                .into(keepTarget(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                                        profileLayout3.setBackground(drawable);
                                        profileCameraIcon3.setVisibility(View.GONE);
                                        profileCameraLabel3.setVisibility(View.GONE);

                                        //PROFILE IMAGE HANDLING
                                        profilePic3FromUrl = true;
                                        otherImageUri2 = saveBitmapToUri(getApplicationContext(), bitmap);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        Log.d("TAG", "Prepare Load");
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        Log.d("TAG", "FAILED");
                                    }
                                }));
                    }

                    // other_pictures is read from the top level of the reply, not from data; a
                    // missing array throws and ends the parse.
                    JSONArray jsonArrayOtherPicture = jsonObject.getJSONArray("other_pictures");

                    if (jsonArrayOtherPicture.length() > 0) {

                        // Positions map directly to slots: index 0 goes to uploadLayout1
                        // (selectedSlot 4), up to index 8 to uploadLayout9. Entries beyond index 8
                        // are read but not used.
                        for (int x = 0; x < jsonArrayOtherPicture.length(); x++) {

                            JSONObject jsonObject1 = jsonArrayOtherPicture.getJSONObject(x);

                            // The id is stored even when the picture path is the text null, so
                            // such an entry can still be deleted.
                            if (x == 0) {
                                otherPicture1Path = jsonObject1.getString("picture");
                                otherPicture1Id = jsonObject1.getString("id");

                                if (!otherPicture1Path.equals("null")) {
                                    final String strProfilePicture1 = "http://portal.example/" + otherPicture1Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture1)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture1);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout1.setBackground(drawable);
                                                    cameraIcon1.setVisibility(View.GONE);
                                                    textCamera1.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            // Same handling for the second entry into uploadLayout2; the blocks
                            // below repeat it for positions 2 to 8.
                            if (x == 1) {
                                otherPicture2Path = jsonObject1.getString("picture");
                                otherPicture2Id = jsonObject1.getString("id");

                                if (!otherPicture2Path.equals("null")) {
                                    final String strProfilePicture2 = "http://portal.example/" + otherPicture2Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture2)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture2);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout2.setBackground(drawable);
                                                    cameraIcon2.setVisibility(View.GONE);
                                                    textCamera2.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 2) {
                                otherPicture3Path = jsonObject1.getString("picture");
                                otherPicture3Id = jsonObject1.getString("id");

                                if (!otherPicture3Path.equals("null")) {
                                    final String strProfilePicture3 = "http://portal.example/" + otherPicture3Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture3)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture3);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout3.setBackground(drawable);
                                                    cameraIcon3.setVisibility(View.GONE);
                                                    textCamera3.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 3) {
                                otherPicture4Path = jsonObject1.getString("picture");
                                otherPicture4Id = jsonObject1.getString("id");

                                if (!otherPicture4Path.equals("null")) {
                                    final String strProfilePicture4 = "http://portal.example/" + otherPicture4Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture4)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture4);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout4.setBackground(drawable);
                                                    cameraIcon4.setVisibility(View.GONE);
                                                    textCamera4.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 4) {
                                otherPicture5Path = jsonObject1.getString("picture");
                                otherPicture5Id = jsonObject1.getString("id");

                                if (!otherPicture5Path.equals("null")) {
                                    final String strProfilePicture5 = "http://portal.example/" + otherPicture5Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture5)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture5);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout5.setBackground(drawable);
                                                    cameraIcon5.setVisibility(View.GONE);
                                                    textCamera5.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 5) {
                                otherPicture6Path = jsonObject1.getString("picture");
                                otherPicture6Id = jsonObject1.getString("id");

                                if (!otherPicture6Path.equals("null")) {
                                    final String strProfilePicture6 = "http://portal.example/" + otherPicture6Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture6)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture6);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout6.setBackground(drawable);
                                                    cameraIcon6.setVisibility(View.GONE);
                                                    textCamera6.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 6) {
                                otherPicture7Path = jsonObject1.getString("picture");
                                otherPicture7Id = jsonObject1.getString("id");

                                if (!otherPicture7Path.equals("null")) {
                                    final String strProfilePicture7 = "http://portal.example/" + otherPicture7Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture7)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture7);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout7.setBackground(drawable);
                                                    cameraIcon7.setVisibility(View.GONE);
                                                    textCamera7.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 7) {
                                otherPicture8Path = jsonObject1.getString("picture");
                                otherPicture8Id = jsonObject1.getString("id");

                                if (!otherPicture8Path.equals("null")) {
                                    final String strProfilePicture8 = "http://portal.example/" + otherPicture8Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture8)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture8);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout8.setBackground(drawable);
                                                    cameraIcon8.setVisibility(View.GONE);
                                                    textCamera8.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }

                            if (x == 8) {
                                otherPicture9Path = jsonObject1.getString("picture");
                                otherPicture9Id = jsonObject1.getString("id");

                                if (!otherPicture9Path.equals("null")) {
                                    final String strProfilePicture9 = "http://portal.example/" + otherPicture9Path;

                                    Picasso.with(MainUploadProfileImageActivity.this)
                                            .load(strProfilePicture9)
                                            .into(keepTarget(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                    Log.d(logTag, "alex the profile pic url we got is " + strProfilePicture9);
                                                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                                    uploadLayout9.setBackground(drawable);
                                                    cameraIcon9.setVisibility(View.GONE);
                                                    textCamera9.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                    Log.d("TAG", "Prepare Load");
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    Log.d("TAG", "FAILED");
                                                }
                                            }));
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    Log.d(logTag, "alex the json error we get user image details json is" + e);
                }
            }
        });
    }

    /**
     * Runs on the UI thread and reads success and msg; this endpoint uses msg, unlike the upload
     * replies, which use message. On success 1 it shows the message and clears the Uri and pending
     * flag of the profile slot given by strPhotoID; otherwise it shows the server's message. JSON
     * errors are only logged.
     */
    public void handleDeletePictureResponse(final String strResponse, final String strPhotoID) {
        Log.d(logTag, "alex the json setDeletePhotoResponse we get in json is" + strResponse);
        Log.d(logTag, "alex the json setDeletePhotoResponse strPhotoID get in json is" + strPhotoID);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(strResponse);

                    String strSuccess = jsonObject.getString("success");
                    String strMessage = jsonObject.getString("msg");

                    if (strSuccess.equals("1")) {
                        AppUtils.showSuccessSnack(strMessage, profileLayout1);

                        // strPhotoID is the same text passed to deleteProfilePicture, so 2 clears
                        // otherImageUri1 and 3 clears otherImageUri2.
                        if (strPhotoID.equals("1")) {
                            mainImageUri = null;
                            deleteProfilePic1Pending = false;
                        } else if (strPhotoID.equals("2")) {
                            otherImageUri1 = null;
                            deleteProfilePic2Pending = false;
                        } else if (strPhotoID.equals("3")) {
                            otherImageUri2 = null;
                            deleteProfilePic3Pending = false;
                        }

                    } else {
                        AppUtils.showErrorSnack(strMessage,deleteButton1);
                    }

                } catch (JSONException e) {
                    Log.d(logTag, "alex the errror in json response id" + e);
                }

            }
        });
    }

    /**
     * Called on the main thread from onPostExecute; it parses message and success. On success 1 it
     * clears all three pending flags and, only when Next started the upload, finishes in edit mode
     * or opens MainRegisterUserActivity otherwise. Any other success value changes nothing
     * visible.
     */
    public void handleProfileUploadResponse(final String strResponse) {
        Log.d(logTag, "alex the response we get in register json is" + strResponse);

        try {
            JSONObject jsonObject = new JSONObject(strResponse);
            String strMessage = jsonObject.getString("message");
            final String strSuccess = jsonObject.getString("success");

            // runOnUiThread runs the block at once when the caller is already on the main thread,
            // as here from onPostExecute.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (strSuccess.equals("1")) {
                        Log.d(logTag, "alex the intent extra strPath is" + mainImageUri);
                        Log.d(logTag, "alex the intent extra strPath1 is" + otherImageUri1);
                        Log.d(logTag, "alex the intent extra strPath2 is" + otherImageUri2);

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Cleared for all three slots at once, whatever the slots currently hold.
                        deleteProfilePic1Pending = false;
                        deleteProfilePic2Pending = false;
                        deleteProfilePic3Pending = false;

                        if (uploadingAll) {
                            if (fromEditProfile) {
                                finish();
                            } else {
                                // In the registration flow, MainRegisterUserActivity opens on top
                                // and this screen is not finished.
                                Intent keepGoing = new Intent(MainUploadProfileImageActivity.this, MainRegisterUserActivity.class);
                                startActivity(keepGoing);
                            }
                        }
                    }

                }
            });

        } catch (JSONException e) {
            // A reply that isn't JSON, or lacks message or success, still leaves the screen the
            // same way below, whether or not Next started the upload.
            Log.d(logTag, "alex the error json in register is" + e);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, "alex the intent extra strPath is" + mainImageUri);
                    Log.d(logTag, "alex the intent extra strPath1 is" + otherImageUri1);
                    Log.d(logTag, "alex the intent extra strPath2 is" + otherImageUri2);

                    if (fromEditProfile) {
                        finish();
                    } else {
                        Intent keepGoing = new Intent(MainUploadProfileImageActivity.this, MainRegisterUserActivity.class);
                        startActivity(keepGoing);
                    }
                }
            });
        }

    }

    /**
     * Runs on the main thread from both further-image upload tasks. It stores the reply's image_id
     * under the further slot named by selectedSlot, then shows the message if success is 1.
     * selectedSlot is read when the reply arrives, not when the upload started.
     */
    public void handleMultiImageUploadResponse(final String responseBody) {
        Log.d(logTag, "alex the response multiple image upload we get in register json is" + responseBody);
        try {
            final JSONObject jsonObject = new JSONObject(responseBody);
            String strMessage = jsonObject.getString("message");
            String strSuccess = jsonObject.getString("success");

            // The id is stored before success is checked, so a reply with image_id and a failure
            // flag still records it; a reply without image_id throws here and stores nothing.
            final String strImageId = jsonObject.getString("image_id");
            // Slot 4 maps to otherPicture1Id, up to slot 12 to otherPicture9Id; slots 1 to 3 store
            // nothing here.
            if (selectedSlot == 4) {
                otherPicture1Id = strImageId;
            } else if (selectedSlot == 5) {
                otherPicture2Id = strImageId;
            } else if (selectedSlot == 6) {
                otherPicture3Id = strImageId;
            } else if (selectedSlot == 7) {
                otherPicture4Id = strImageId;
            } else if (selectedSlot == 8) {
                otherPicture5Id = strImageId;
            } else if (selectedSlot == 9) {
                otherPicture6Id = strImageId;
            } else if (selectedSlot == 10) {
                otherPicture7Id = strImageId;
            } else if (selectedSlot == 11) {
                otherPicture8Id = strImageId;
            } else if (selectedSlot == 12) {
                otherPicture9Id = strImageId;
            }

            if (strSuccess.equals("1")) {
                AppUtils.showSuccessSnack(strMessage, deleteButton1);

                ArrayList<String> arrayFilepath = new ArrayList<>();
                for (int k = 0; k < selectedFiles.size(); k++) {
                    arrayFilepath.add(selectedFiles.get(k).getAbsolutePath());
                }
            }

        } catch (JSONException e) {
            Log.d(logTag, "alex the json error in other image is " + responseBody);
        }

    }

    /**
     * Shows the delete reply's message on the UI thread, as a success or an error depending on
     * whether success equals 1; JSON errors are only logged.
     */
    public void handleDeleteImageResponse(final String responseBody) {
        Log.d(logTag, "alex the json response we get in json is" + responseBody);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseBody);

                    String strSuccess = jsonObject.getString("success");
                    String strMessage = jsonObject.getString("message");

                    if (strSuccess.equals("1")) {
                        AppUtils.showSuccessSnack(strMessage, deleteButton1);
                    } else {
                        AppUtils.showErrorSnack(strMessage,deleteButton1);
                    }

                } catch (JSONException e) {
                    Log.d(logTag, "alex the errror in json response id" + e);
                }

            }
        });
    }

    /**
     * Shows facebookPhotos in a three-column grid inside an AlertDialog, reusing the
     * insta_image_list layout with a Facebook icon and label. The adapter gets this activity as
     * its SingleStringCallback, so a tap returns the URL through onSingleResult. The dialog is
     * kept in instaImagesDialog so that onSingleResult can close it.
     */
    public final void showFacebookPhotoDialog() {

        dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MainUploadProfileImageActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.insta_image_list, null);

        RecyclerView recyclerViewOtherImage = (RecyclerView) dialogView.findViewById(R.id.recyclerViewOtherImage);
        ImageView imageViewDialogType = (ImageView) dialogView.findViewById(R.id.imageViewDialogType);
        imageViewDialogType.setImageDrawable(getResources().getDrawable(R.drawable.ic_facebook_icon));
        TextView textViewDialogLabel = (TextView) dialogView.findViewById(R.id.textViewDialogLabel);
        textViewDialogLabel.setText("Your Facebook photos");

        recyclerViewOtherImage.setLayoutManager(new GridLayoutManager(MainUploadProfileImageActivity.this, 3, GridLayoutManager.VERTICAL, false));
        OtherImageAdapter2 otherImageAdapter = new OtherImageAdapter2(MainUploadProfileImageActivity.this, facebookPhotos, MainUploadProfileImageActivity.this);
        recyclerViewOtherImage.setAdapter(otherImageAdapter);

        dialogBuilder.setView(dialogView);

        instaImagesDialog = dialogBuilder.create();
        // Animation and transparent background go on the dialog's window, which exists after
        // create and before show.
        instaImagesDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        instaImagesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        instaImagesDialog.show();
    }

    /**
     * Receives the URL picked in the photo grid, loads it into the current selectedSlot and closes
     * the grid. instaImagesDialog is assigned only in showFacebookPhotoDialog, so this call must
     * come after that dialog was built.
     */
    @Override
    public void onSingleResult(String strImageUrl) {
        Log.d(logTag, "alex the image facebook onInstaImageSelect strImageUrl  " + strImageUrl);

        loadImageIntoSlot(strImageUrl);
        if (instaImagesDialog.isShowing()) {
            instaImagesDialog.dismiss();
        }
    }

    /**
     * Inserts the bitmap into the device's MediaStore images, titled IMG plus the current time,
     * and returns the content Uri that the insert reports. Later code resolves that Uri to a file
     * with getRealPathFromUri. Each call adds a new gallery entry.
     */
    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        Date now = Calendar.getInstance().getTime();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG" + now, null);
        return Uri.parse(path);
    }

    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realPath = cursor.getString(idx);
            cursor.close();
            return realPath;
        }
    }

    //Single upload for imported images
    public class SingleImageUploadTask extends AsyncTask {
        public String uploadUrl;

        public String image_name = "";
        public String image_extension = "";
        public String strMimeType = "";

        public String strPath = "";
        public String description = "";

        /**
         * Uses the same endpoint as OtherImagesUploadTask, so an imported image is sent to the
         * server as one further picture.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            uploadUrl = "https://portal.example/API/V2/" + "uploadOtherMultiplephotosByuserId";

            progressDialog.show();

            System.out.println("alex the upload Image path is " + mainImageUri);
        }

        /**
         * Uploads the single image in instaImageUri as one picture[] part with user_id, named with
         * the current time and .png. It returns the reply body, or null on failure. The Uri comes
         * from saveBitmapToUri, so it is first resolved through MediaStore to a real file path.
         */
        @Override
        public Object doInBackground(Object[] params) {

            String result = null;

            //FETCHING FILES FROM URI


            File file = null;

            // Set by loadImageIntoSlot just before this task starts.
            if (instaImageUri != null) {

                image_name = String.valueOf(System.currentTimeMillis());
                Log.d(logTag, "alex the background request parameter image name is  " + image_name);

                strPath = instaImageUri.toString();
                Log.d(logTag, "alex the background request parameter image uri path is  " + strPath);

                image_extension = ".png";

                String realPath = getRealPathFromUri(instaImageUri);
                file = new File(realPath);

                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024L));

                Log.d(logTag, "alex the background request image inside we get n source file is " + file);
                Log.d(logTag, "alex the background request image inside we get n source size file is " + file_size);

                strMimeType = ".png";

                Log.d(logTag, "alex the background request parameter image mime type is  " + strMimeType);

            }

            System.out.println("alex the background access token have is " + (authToken != null ? "[hidden]" : null));
            //BUILDING A FORM BODY


            MultipartBuilder formBodyBuilder = new MultipartBuilder();
            formBodyBuilder.type(MultipartBuilder.FORM);

            // Same form fields as OtherImagesUploadTask, so handleMultiImageUploadResponse can
            // read either reply.
            formBodyBuilder.addFormDataPart("user_id", userId);

            formBodyBuilder.addFormDataPart("picture[]",
                    image_name + image_extension,
                    RequestBody.create(MediaType.parse(strMimeType), file));

            RequestBody userImageBody = formBodyBuilder.build();
            System.out.println("alex the background body have is " + userImageBody.contentType());
            Request request = new Request.Builder()
                    .header("Authorization", "Bearer YOUR_API_TOKEN")
                    .header("Token", authToken)
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .url(uploadUrl)
                    .method("POST", userImageBody)
                    .build();

            try {

                // execute blocks until the server replies; a non-2xx status becomes an IOException
                // and result stays null.
                Response response = httpClient.newCall(request).execute();
                System.out.println("alex the background upload image response is " + response);
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                // Process json response
                result = response.body().string();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                System.out.println("alex the error in response is " + e);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("alex the error in io exception response is " + e);
            }


            return result;
        }

        /**
         * Hides the spinner and, for a non-null reply, records the returned id under the slot
         * named by selectedSlot at that moment.
         */
        @Override
        public void onPostExecute(Object result) {
            String strResponse = (String) result;
            super.onPostExecute(strResponse);

            System.out.println("alex the response on image upload have " + strResponse);

            progressDialog.dismiss();
            if (strResponse != null) {
                handleMultiImageUploadResponse(strResponse);
            }
        }

    }

}
