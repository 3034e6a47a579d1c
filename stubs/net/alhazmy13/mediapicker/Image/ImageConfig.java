/*
 * Stand-in for MediaPicker 2.4.4's ImageConfig (net.alhazmy13.MediaPicker:libary,
 * net.alhazmy13.mediapicker.Image.ImageConfig), which no served registry has: what ImagePicker.Builder chose,
 * carried to ImageActivity in the intent.
 */
package net.alhazmy13.mediapicker.Image;

import java.io.Serializable;

public class ImageConfig implements Serializable {

    ImagePicker.Extension extension = ImagePicker.Extension.PNG;
    ImagePicker.ComperesLevel compressLevel = ImagePicker.ComperesLevel.NONE;
    ImagePicker.Mode mode = ImagePicker.Mode.CAMERA;
    String directory;
    int reqHeight;
    int reqWidth;
    boolean allowMultiple;
    boolean debug;
}
