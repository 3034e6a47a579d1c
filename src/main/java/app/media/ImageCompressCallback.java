/*
 * Receives an ImageCompressTask's result on the main thread.
 */
package app.media;

import java.io.File;
import java.util.List;

public interface ImageCompressCallback {
    void onCompressed(List<File> compressedFiles);

    void onError(Throwable error);
}
