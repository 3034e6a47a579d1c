/*
 * Stand-in for Pix 1.5.6's com.fxn.pix.Options (com.fxn769:pix), which no served registry has. Written from the
 * app's calls only: what Pix.start picks (how many images, where they go, their JPEG quality) and the request code
 * of the result.
 */
package com.fxn.pix;

import android.content.pm.ActivityInfo;

import com.fxn.utility.ImageQuality;

import java.io.Serializable;

public class Options implements Serializable {

    public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private int count = 1;
    private int requestCode = 0;
    private String path = "Pix/Camera";
    private int imageQuality = 40;
    private boolean frontfacing = false;
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    public int getCount() {
        return count;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getPath() {
        return path;
    }

    public Options setPath(String path) {
        this.path = path;
        return this;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public Options setImageQuality(ImageQuality quality) {
        if (quality == ImageQuality.LOW) {
            this.imageQuality = 20;
        } else if (quality == ImageQuality.HIGH) {
            this.imageQuality = 80;
        } else {
            this.imageQuality = 40;
        }
        return this;
    }

    /**
     * Kept but never read, since this Pix opens no camera; in Pix the flag makes its camera start
     * with the front lens.
     */
    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }
}
