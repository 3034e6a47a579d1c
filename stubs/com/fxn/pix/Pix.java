/*
 * Stand-in for Pix 1.5.6 (com.fxn769:pix, com.fxn.pix.Pix), which no served registry has. Written from the app's
 * calls only: Pix.start opens this activity for result; it lets the user choose images with the system picker
 * (several when the count allows), saves at most `count` of them as JPEGs of the chosen quality under the app's files
 * dir + path, and returns their absolute paths in the "image_results" extra. Declared in the manifest.
 */
package com.fxn.pix;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Pix extends Activity {

    public static final String IMAGE_RESULTS = "image_results";
    private static final String OPTIONS = "options";
    private static final int PICK_REQUEST = 1;

    private Options options;

    public static void start(FragmentActivity context, Options options) {
        Intent intent = new Intent(context, Pix.class);
        intent.putExtra(OPTIONS, options);
        context.startActivityForResult(intent, options.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (Options) getIntent().getSerializableExtra(OPTIONS);
        if (options == null) {
            options = Options.init();
        }
        setRequestedOrientation(options.getScreenOrientation());
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.getCount() > 1);
            startActivityForResult(pick, PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> chosen = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                chosen.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            chosen.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            File dir = new File(getFilesDir(), options.getPath());
            dir.mkdirs();
            for (int i = 0; i < chosen.size() && paths.size() < options.getCount(); i++) {
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
                save(chosen.get(i), file);
                paths.add(file.getAbsolutePath());
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(IMAGE_RESULTS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Writes the image as a JPEG of the chosen quality; bytes that are no image are copied as they are. */
    private void save(Uri uri, File file) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options.getImageQuality(), out);
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
