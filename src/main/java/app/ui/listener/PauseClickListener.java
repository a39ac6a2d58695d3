/*
 * Switches PlayerActivity's static video view between playing and paused, and changes the button's
 * icon to match.
 */
package app.ui.listener;

import android.view.View;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

/**
 * Pauses a playing video and plays a paused one; the button shows what a tap will do next.
 */
public class PauseClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The choice is based on the player's real state, not on the icon currently shown.
        if (PlayerActivity.videoView.isPlaying()) {
            PlayerActivity.videoView.pause();
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_play);
        } else {
            PlayerActivity.videoView.start();
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
            // Progress updates are restarted only when playback resumes; a pause does not call
            // this.
            activity.updateProgress();
        }
    }
}
