package app.listeners;

import com.lorneto.Activity.MainVideoViewActivity;

import e.h.a.a.k.d_2;

/**
 * The only action of this callback is calling videoView.f() on the activity.
 */
public class VideoPlaybackCallback implements d_2 {
    private final MainVideoViewActivity activity;

    public VideoPlaybackCallback(MainVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.videoView.f();
    }
}
