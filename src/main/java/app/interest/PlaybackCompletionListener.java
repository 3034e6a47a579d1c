/*
 * Starts the holder's video view again each time its media player reports completion, so the clip
 * repeats.
 */
package app.interest;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ChatHostFragment.ReceiverViewHolder holder;

    public PlaybackCompletionListener(ChatHostFragment.ReceiverViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.videoView.start();
    }
}
