/*
 * Downscales an image file by a power-of-two sample size and writes it as a JPEG at quality 90
 * into an ImageCompressor folder under the app's cache, returning the new file. The bounds are
 * read first without decoding pixels and the sample size is chosen from them. The image is then
 * decoded once at that size.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ImageCompressor {
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyymmddhhmmss", Locale.getDefault());

    public static File compressImage(Context context, String imageFile) throws IOException {
        if (context == null)
            throw new NullPointerException("Context must not be null.");

        // External cache is null when shared storage is unavailable; the internal cache is used
        // then.
        File outputDir = context.getExternalCacheDir();
        if (outputDir == null)
            outputDir = context.getCacheDir();

        String outputDirPath = outputDir.getAbsolutePath() + "/ImageCompressor";

        File outputFile = new File(outputDirPath);

        // If the folder cannot be made, the later createNewFile throws IOException.
        if (!outputFile.exists())
            outputFile.mkdirs();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds only outWidth and outHeight are filled; both are -1 for a file
        // that cannot be decoded, which keeps inSampleSize at 1 and leaves the null check below to
        // report it.
        BitmapFactory.decodeFile(imageFile, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        int reqWidth = 400;
        int reqHeight = 400;

        // Double inSampleSize while halving the sampled size still keeps both
        // width and height at least the requested width and height.
        while ((width / inSampleSize) / 2 >= reqWidth && (height / inSampleSize) / 2 >= reqHeight) {
            // Example: 3000x2000 passes at 1 (1500, 1000) and at 2 (750, 500), then fails at 4
            // (375), so it decodes at 4, about 750x500; a 700x700 image keeps 1.
            inSampleSize *= 2;
        }

        BitmapFactory.Options optionsNew = new BitmapFactory.Options();
        optionsNew.inSampleSize = inSampleSize;

        // decodeFile returns null for an unreadable file, which is reported as an IOException.
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imageFile, optionsNew);
        if (scaledBitmap == null)
            throw new IOException("Unable to decode image: " + imageFile);

        Random rand = new Random();
        File outputDirFile = outputFile;
        // The suffix is a random int from 28 to 44 inclusive; a name already in use is drawn again.
        do {
            String name = fileNameFormat.format(new Date()) + (28 + rand.nextInt((44 - 28) + 1)) + ".jpg";
            // createNewFile creates the file atomically and returns false if the name exists, so
            // earlier outputs are never overwritten.
            outputFile = new File(outputDirFile, name);
        } while (!outputFile.createNewFile());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole JPEG is built in memory before it is written to the file.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        FileOutputStream fo = new FileOutputStream(outputFile);
        fo.write(out.toByteArray());
        fo.flush();
        fo.close();

        return outputFile;
    }
}
