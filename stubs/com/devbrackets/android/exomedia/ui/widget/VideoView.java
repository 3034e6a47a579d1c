/*
 * Stand-in for ExoMedia 4.x's VideoView (com.devbrackets.android:exomedia,
 * com.devbrackets.android.exomedia.ui.widget.VideoView); the served 5.0.0 lacks setVideoURI. Written from the app's
 * calls only: plays the video through the platform's android.widget.VideoView (MediaPlayer) it holds, and tells the
 * listener when the video is prepared.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Playback always goes through the platform MediaPlayer here, while the library's
        // VideoView uses ExoPlayer where the device supports it.
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    public void start() {
        player.start();
    }
}
