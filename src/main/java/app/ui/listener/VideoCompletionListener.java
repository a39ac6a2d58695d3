/*
 * When playback reaches its end, switches the shared pause button to the play icon. This listener
 * does nothing else to the player.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerActivity activity;

    public VideoCompletionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        PlayerActivity.pauseButton.setImageResource(R.drawable.player_play);
    }
}
