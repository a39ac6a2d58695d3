/*
 * Seek bar listener for the player's brightness. Only progress changes act; touch start and stop
 * are ignored. It runs for user drags and for programmatic changes alike.
 */
package app.ui.listener;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

/**
 * The brightness bar (0 to 255): it sets this window's brightness, keeps the value in
 * savedBrightness and shows it on the brightness panel, the label in sixths as the swipes show it.
 */
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public BrightnessSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window brightness takes 0 to 1, so progress is scaled: 128 gives about 0.5. This changes
        // this window only, not the system setting.
        params.screenBrightness = progress / 255f;
        activity.getWindow().setAttributes(params);
        activity.savedBrightness = progress;
        // Keeps the panel's own bar in step with the seek bar.
        activity.brightnessProgress.setProgress(progress);
        // Integer division by 6 shows 0 to 42: 255 gives 42 and 130 gives 21.
        activity.brightnessText.setText(progress / 6 + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
