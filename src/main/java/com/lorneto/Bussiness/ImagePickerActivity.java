/*
 * Lets the user take a photo with the camera or pick one from the gallery, crops it, and returns
 * the cropped image URI to the activity that started it. onCreate reads crop settings and the
 * picker option from the launch intent, then starts a Dexter permission check whose listener
 * depends on that option. Results arrive in onActivityResult: request 0 rebuilds the camera file
 * URI from the static cameraFileName, and request 1 takes the URI from the returned intent. Either
 * URI goes to startCrop, and the crop result (request 203) ends the activity with a "path" extra
 * or with RESULT_CANCELED. cameraFileName is saved in the instance state so it survives the
 * activity being recreated while another app is in front.
 */
package com.lorneto.Bussiness;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorneto.Activity.MainUploadDocumentActivity;
import com.lorneto.Activity.MainUploadDocumentActivity.UploadOptionListener;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import app.media.CameraPermissionListener;
import app.media.GalleryPermissionListener;
import common.util.ApiHelper;

import java.io.File;

/*
 * Java class for CropImage View
 */
public class ImagePickerActivity extends AppCompatActivity {
    public static final String TAG = ImagePickerActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and outlives a single activity object. It must
     * name the captured file before request 0 returns, because createCameraImageUri rebuilds the
     * URI from it.
     */
    public static String cameraFileName;
    /**
     * Only startCrop reads it: values above 3 select a 2:3 crop and anything else 5:6, so the
     * default of 0 gives 5:6.
     */
    public int layoutNumber = 0;
    /**
     * These defaults are replaced in onCreate whenever the launch intent carries the matching
     * extra.
     */
    public int aspectRatioX = 16;
    public int aspectRatioY = 9;
    public int maxWidth = 1000;
    public int maxHeight = 1000;
    public int compressionQuality = 80;

    /**
     * Static, so it only needs a Context. The listener must actually be an UploadOptionListener,
     * because each choice casts it to read its activity field, and any other implementation throws
     * ClassCastException.
     */
    public static void showImageSourceDialog(final Context context, final ImageSourceListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.lbl_set_profile_photo));
        CharSequence[] sourceTitles = {
                context.getString(R.string.lbl_take_camera_picture),
                context.getString(R.string.lbl_choose_from_gallery),
        };


        builder.setItems(sourceTitles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The indexes follow sourceTitles: 0 is the camera entry and 1 the gallery entry.
                switch (which) {
                    case 0:
                        MainUploadDocumentActivity.requestCamera(((UploadOptionListener)listener).activity);

                        break;
                    case 1:
                        MainUploadDocumentActivity.requestGallery(((UploadOptionListener)listener).activity);

                        break;

                }
            }
        });
        AlertDialog tDialog = builder.create();
        tDialog.show();
    }

    /**
     * Resolves to a file in the "camera" folder of the external cache directory, creating the
     * folder if needed. The same name always yields the same URI, which lets the capture step and
     * the later crop refer to the same file.
     */
    public final Uri createCameraImageUri(String fileName) {
        File storageDir = new File(getExternalCacheDir(), "camera");
        if (!storageDir.exists())
            //noinspection ResultOfMethodCallIgnored
            storageDir.mkdirs();
        File imageFile = new File(storageDir, fileName);
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // exact authority, the package name plus ".provider", is declared in the manifest.
        String authority = getPackageName() + ".provider";
        return FileProvider.getUriForFile(this, authority, imageFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ApiHelper.logValue("dev the onActivityResult the requestCode is ",requestCode,TAG);
        ApiHelper.logValue("dev the onActivityResult the resultCode is ",resultCode,TAG);
        // Every request code not handled below, and every non-OK result, ends through
        // finishWithCancel, so the caller always gets a result back.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    startCrop(createCameraImageUri(cameraFileName));
                } else {
                    finishWithCancel();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    startCrop(data.getData());
                } else {
                    finishWithCancel();
                }
                break;
            // Request 203 is the crop screen that startCrop launched; data can be null when the
            // user backs out of it.
            case 203:
                CropImage.ActivityResult result = null;
                if (data != null)
                    result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Intent intent = new Intent();

                    // The caller reads the cropped image as a Parcelable Uri under the "path" key.
                    intent.putExtra("path", resultUri);

                    setResult(RESULT_OK, intent);
                    finish();
                } else if (resultCode == 204) {
                    Exception error = result.getError();
                    finishWithCancel();
                } else {
                    finishWithCancel();

                }
                break;
            default:
                finishWithCancel();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_picker);
        // The saved name is used only when the static field is empty, for example after the
        // process was killed while the camera app was in front.
        if (cameraFileName == null && savedInstanceState != null)
            cameraFileName = savedInstanceState.getString("camera_file_name");
        Intent data = getIntent();

        if (data == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.toast_image_intent_null), Toast.LENGTH_LONG).show();
        } else {
            aspectRatioX = data.getIntExtra("aspect_ratio_x", aspectRatioX);
            // The key is read with a capital Y, so a caller must use exactly "aspect_ratio_Y" for
            // it to take effect.
            aspectRatioY = data.getIntExtra("aspect_ratio_Y", aspectRatioY);
            compressionQuality = data.getIntExtra("compression_quality", compressionQuality);
            data.getBooleanExtra("lock_aspect_ratio", false);
            data.getBooleanExtra("set_bitmap_max_width_height", false);
            maxWidth = data.getIntExtra("max_width", maxWidth);
            maxHeight = data.getIntExtra("max_height", maxHeight);
            layoutNumber = data.getIntExtra("intLayoutNumber", layoutNumber);

            // A missing extra gives -1. Only 0 takes the camera path; -1 or any other value takes
            // the gallery path, although both ask for the same two permissions.
            int imagePickerOption = data.getIntExtra("image_picker_option", -1);

            if (imagePickerOption == 0) {
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new CameraPermissionListener(this))
                        .check();

            } else {
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new GalleryPermissionListener(this))
                        .check();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so that request 0 can rebuild the camera URI after
        // the activity is recreated.
        outState.putString("camera_file_name", cameraFileName);
    }

    /**
     * Both branches build the same options and differ only in the aspect ratio: layoutNumber above 3
     * gives 2:3, otherwise 5:6. The crop result comes back to onActivityResult as request 203.
     */
    public final void startCrop(Uri imageUri) {
        if (layoutNumber > 3) {
            CropImage.activity(imageUri).setCropShape(CropImageView.CropShape.RECTANGLE).setActivityTitle("Upload Photo")
                    .setAllowRotation(false).setAllowFlipping(false).setCropMenuCropButtonTitle("Select")
                    .setActivityMenuIconColor(getResources().getColor(R.color.colorPrimary))
                    .setGuidelinesColor(getResources().getColor(R.color.colorPrimary)).setAspectRatio(2, 3).start(this);
        } else {
            CropImage.activity(imageUri).setCropShape(CropImageView.CropShape.RECTANGLE).setActivityTitle("Upload Photo")
                    .setAllowRotation(false).setAllowFlipping(false).setCropMenuCropButtonTitle("Select")
                    .setActivityMenuIconColor(getResources().getColor(R.color.colorPrimary))
                    .setGuidelinesColor(getResources().getColor(R.color.colorPrimary)).setAspectRatio(5, 6).start(this);
        }
    }

    /**
     * Sends back an intent with no "path" extra, so callers must check the result code before
     * reading it.
     */
    public final void finishWithCancel() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Has no methods; showImageSourceDialog casts it to UploadOptionListener to reach the
     * activity.
     */
    public interface ImageSourceListener {}
}
