/*
 * Plays a video URL taken from the "video" intent extra in an ExoMedia VideoView, and onPrepared
 * starts playback.
 */
package com.lorneto.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorneto.R;

import common.util.ApiHelper;
import app.listeners.VideoPlaybackCallback;

/**
 * Plays the URL given in the "video" extra. This class is passed to VideoPlaybackCallback as its
 * OnPreparedListener.
 */
public class MainVideoViewActivity extends Activity implements OnPreparedListener {

    public String videoUrl;
    public String logTag = "VideoFullPopupWindow";


    public VideoView videoView;
    @Override
    public void onPrepared() {
        // videoView is set only when the "video" extra exists, so any exception from start is
        // logged here and not thrown.
        try {
            videoView.start();
        }catch (Exception e){
            Log.d(logTag, "alex the exception on prepared video url is  is "+e );

        }



    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_activity);
        Bundle extra = getIntent().getExtras();
        // Without extras, the layout shows but no source is set and videoView stays null.
        if (extra == null) {
            return;
        }

        if (extra != null) {
            if (extra.getString("video") != null) {
                // The null check above means the stored extra is returned, never the default.
                videoUrl = extra.getString("video", videoUrl);
                Log.d(logTag, ApiHelper.newStringBuilder("alex the chat video url is  is ").append(videoUrl).toString());

                videoView = (VideoView) findViewById(R.id.video_view);
                try {
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    // Both calls share one try, so a failure in either is only logged and the
                    // screen stays open.
                    videoView.setOnPreparedListener(new VideoPlaybackCallback(MainVideoViewActivity.this));
                } catch (Exception e){
                    Log.d(logTag, "alex the exception video url is  is "+e );

                }


            }
        }



    }
}
