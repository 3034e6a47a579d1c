/*
 * Stand-in for ExoMedia's OnPreparedListener (com.devbrackets.android:exomedia,
 * com.devbrackets.android.exomedia.listener.OnPreparedListener); the served 5.0.0 lacks the API the app calls: told
 * when the video is ready to play.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
