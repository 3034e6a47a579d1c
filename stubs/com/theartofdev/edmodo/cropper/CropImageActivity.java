/*
 * Stand-in for Android-Image-Cropper 2.8.0's CropImageActivity (com.theartofdev.edmodo:android-image-cropper,
 * com.theartofdev.edmodo.cropper.CropImageActivity), which no served registry has. Written from the app's calls only:
 * shows the image of the intent in a CropImageView with the options of the intent; its menu item (the crop button
 * title) writes the cropped image as a JPEG to the cache dir and returns its Uri in CropImage.ActivityResult. An image
 * that cannot be read returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; Back cancels. Declared in the
 * manifest.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /** Id of the crop menu item. */
    public static final int MENU_CROP = 1;

    private CropImageView cropImageView;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
        options = bundle != null ? (CropImageOptions) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS) : null;
        if (options == null) {
            options = new CropImageOptions();
        }
        if (!TextUtils.isEmpty(options.activityTitle)) {
            setTitle(options.activityTitle);
        }
        cropImageView = new CropImageView(this);
        cropImageView.setOptions(options);
        setContentView(cropImageView);
        try {
            cropImageView.setImageBitmap(load(source));
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    /**
     * The whole image is decoded at full size with no EXIF rotation, while the library samples it
     * down and rotates it by its EXIF data.
     */
    private Bitmap load(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + source);
        }
        return bitmap;
    }

    /**
     * Only the crop item is added, while the library's menu also has rotate and flip items, shown
     * when allowRotation and allowFlipping permit; this stub ignores both options.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CharSequence title = TextUtils.isEmpty(options.cropMenuCropButtonTitle) ? "Crop" : options.cropMenuCropButtonTitle;
        menu.add(Menu.NONE, MENU_CROP, Menu.NONE, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CROP) {
            cropAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * The crop runs on the main thread, while the library crops and saves in the background before
     * it returns.
     */
    private void cropAndFinish() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(file), null));
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(resultCode, data);
        finish();
    }
}
