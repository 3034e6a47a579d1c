/*
 * Compresses one or more image paths in order through ImageCompressor and is meant to run on a
 * worker thread. Results are posted back through a Handler on the main looper, so the callback
 * always runs on the main thread. The first IOException stops the loop and only onError is
 * delivered, without the files already written.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask implements Runnable {
    public List<String> imagePaths = new ArrayList<>();
    public Context context;
    public ImageCompressCallback callback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<File> compressedFiles = new ArrayList<>();

    public ImageCompressTask(Context context, String imagePath, ImageCompressCallback callback) {
        this.imagePaths.add(imagePath);
        this.context = context;
        this.callback = callback;
    }

    public ImageCompressTask(Context context, List<String> imagePath, ImageCompressCallback callback) {
        // Keeps the caller's list itself, so changes made to it before run() change which paths
        // are compressed.
        this.imagePaths = imagePath;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Output files are added in the same order as the input paths.
            for (String imagePath : imagePaths) {
                File compressed = ImageCompressor.compressImage(context, imagePath);
                compressedFiles.add(compressed);
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null callback is allowed; the result is then dropped.
                    if (callback != null)
                        callback.onCompressed(compressedFiles);
                }
            });
        } catch (final IOException exception) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onError(exception);
                }
            });
        }
    }
}
