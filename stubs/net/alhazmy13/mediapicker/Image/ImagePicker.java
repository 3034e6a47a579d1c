/*
 * Stand-in for MediaPicker 2.4.4's ImagePicker (net.alhazmy13.MediaPicker:libary,
 * net.alhazmy13.mediapicker.Image.ImagePicker), which no served registry has. Written from the app's calls only: the
 * builder of an ImageConfig whose build() starts ImageActivity for result (request IMAGE_PICKER_REQUEST_CODE); the
 * saved image paths come back in the EXTRA_IMAGE_PATH extra.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    public enum Mode {
        CAMERA, GALLERY, CAMERA_AND_GALLERY
    }

    /** Compression of the saved image, as JPEG quality. */
    public enum ComperesLevel {
        HARD(20), MEDIUM(50), SOFT(80), NONE(100);

        final int value;

        ComperesLevel(int value) {
            this.value = value;
        }
    }

    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        PNG(".png"), JPG(".jpg");

        final String value;

        Extension(String value) {
            this.value = value;
        }
    }

    public static class Builder {
        private final Activity context;
        private final ImageConfig config = new ImageConfig();

        public Builder(Activity context) {
            this.context = context;
            directory(Directory.DEFAULT);
        }

        public Builder mode(Mode mode) {
            config.mode = mode;
            return this;
        }

        public Builder compressLevel(ComperesLevel compressLevel) {
            config.compressLevel = compressLevel;
            return this;
        }

        public Builder directory(Directory directory) {
            if (directory == Directory.DEFAULT) {
                config.directory = Environment.getExternalStorageDirectory() + "/mediapicker/images/";
            }
            return this;
        }

        public Builder extension(Extension extension) {
            config.extension = extension;
            return this;
        }

        public Builder scale(int minWidth, int minHeight) {
            config.reqWidth = minWidth;
            config.reqHeight = minHeight;
            return this;
        }

        public Builder allowMultipleImages(boolean allowMultiple) {
            config.allowMultiple = allowMultiple;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            config.debug = debug;
            return this;
        }

        public void build() {
            if (config.debug) {
                Log.d("ImagePicker", "mode " + config.mode + ", directory " + config.directory);
            }
            context.startActivityForResult(ImageActivity.getCallingIntent(context, config), IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
