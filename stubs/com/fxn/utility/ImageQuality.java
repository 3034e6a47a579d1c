/*
 * Stand-in for Pix 1.5.6's com.fxn.utility.ImageQuality (com.fxn769:pix), which no served registry has: the three
 * JPEG qualities Options.setImageQuality chooses from.
 */
package com.fxn.utility;

public enum ImageQuality {
    LOW, REGULAR, HIGH
}
