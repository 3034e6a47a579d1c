/*
 * Completion listener that restarts the sender holder's video view each time playback ends, so the
 * clip loops.
 */
package app.interest;

import android.media.MediaPlayer;

public class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChatHostFragment.SenderViewHolder holder;

    public ReplayOnCompletionListener(ChatHostFragment.SenderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.videoView.start();
    }
}
