/*
 * Links the volume bar to the music stream's volume, and copies each new value to the volume
 * progress view and its label.
 */
package app.ui.listener;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

/**
 * The volume bar: its position is the music stream's volume, shown on the volume panel too.
 */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public VolumeSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes set from code, such as MuteClickListener's setProgress,
        // also set the stream volume.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        activity.volumeProgress.setProgress(progress);
        // Progress 5 sets the stream to 5, the progress view to 5 and the label to "5".
        activity.volumeText.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
