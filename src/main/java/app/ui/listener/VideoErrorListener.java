/*
 * Handles any playback error by showing a toast that the file cannot be played and closing the
 * player activity.
 */
package app.ui.listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerActivity activity;

    public VideoErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Toast.makeText(activity, "Can't Play This File,Media File Is Corrupted", Toast.LENGTH_SHORT).show();
        activity.finish();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
