package app.listeners;

import com.lorneto.Activity.MainVideoViewActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * The only action of this callback is calling videoView.start() on the activity.
 */
public class VideoPlaybackCallback implements OnPreparedListener {
    private final MainVideoViewActivity activity;

    public VideoPlaybackCallback(MainVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.videoView.start();
    }
}
