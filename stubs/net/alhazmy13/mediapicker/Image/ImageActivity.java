/*
 * Stand-in for MediaPicker 2.4.4's ImageActivity (net.alhazmy13.MediaPicker:libary,
 * net.alhazmy13.mediapicker.Image.ImageActivity), which no served registry has. Written from the app's calls only:
 * takes a photo (MediaStore.ACTION_IMAGE_CAPTURE) or picks images (ACTION_GET_CONTENT) as the config's mode says,
 * scales each to fit the requested size, saves it in the config's directory with its extension and compression, and
 * returns the paths in ImagePicker.EXTRA_IMAGE_PATH. Declared in the manifest.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends Activity {

    private static final String EXTRA_CONFIG = "ImageConfig";
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;

    private ImageConfig config;

    public static Intent getCallingIntent(Context context, ImageConfig config) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ImageConfig();
        }
        if (savedInstanceState != null) {
            return;
        }
        // CAMERA_AND_GALLERY goes straight to the camera here, whereas the library first asks the
        // user to choose between the camera and the gallery.
        if (config.mode == ImagePicker.Mode.GALLERY) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.allowMultiple);
            startActivityForResult(pick, GALLERY_REQUEST);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Bitmap bitmap : images(data)) {
                paths.add(save(bitmap));
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The images of the answer: the camera's picture, or the images chosen. */
    private List<Bitmap> images(Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Bitmap> images = new ArrayList<>();
        for (Uri uri : uris) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Cannot read the image " + uri);
                }
                images.add(bitmap);
            }
        }
        if (images.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            images.add((Bitmap) data.getExtras().get("data"));
        }
        return images;
    }

    private String save(Bitmap bitmap) throws IOException {
        if (config.reqWidth > 0 && config.reqHeight > 0
                && (bitmap.getWidth() > config.reqWidth || bitmap.getHeight() > config.reqHeight)) {
            float ratio = Math.min((float) config.reqWidth / bitmap.getWidth(),
                    (float) config.reqHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        File dir = config.directory != null ? new File(config.directory) : getExternalFilesDir(null);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = getFilesDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + dir.list().length + config.extension.value);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.CompressFormat format = config.extension == ImagePicker.Extension.PNG
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, config.compressLevel.value, out);
        }
        return file.getAbsolutePath();
    }
}
