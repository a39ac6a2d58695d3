/*
 * Switches the music stream between muted and its last saved volume, and then sets the volume bar
 * from the stream's actual level.
 */
package app.ui.listener;

import android.media.AudioManager;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

/**
 * Mutes the music stream, keeping its volume in savedVolume, and a second tap restores that
 * volume. The volume bar follows the stream.
 */
public class MuteClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public MuteClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AudioManager audioManager = activity.audioManager;
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A tap at volume 7 stores 7 and sets 0, and the bar shows 0. The next tap sees 0 and
        // restores 7.
        if (volume > 0) {
            activity.savedVolume = volume;
            // Flag 0 changes the volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.savedVolume, 0);
        }
        // Reads the level back from the stream rather than reusing the value it just set.
        activity.volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
