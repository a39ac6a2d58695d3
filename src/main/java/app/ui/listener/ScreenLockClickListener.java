/*
 * Toggles the player's screen lock. While gestures are enabled, a click hides the controls, shows
 * the lock icon and a toast, and turns gestures off. The next click reverses each step and turns
 * gestures back on.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

public class ScreenLockClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public ScreenLockClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.gesturesEnabled) {
            activity.hideControls();
            activity.lockButton.setImageResource(R.drawable.ic_lock);
            Toast.makeText(activity, "Screen Is Locked", Toast.LENGTH_SHORT).show();
            activity.gesturesEnabled = false;
            // Without this return the unlock steps below would run at once and undo the lock.
            return;
        }
        activity.showControls();
        activity.lockButton.setImageResource(R.drawable.ic_unlock);
        Toast.makeText(activity, "Screen Is Unlocked", Toast.LENGTH_SHORT).show();
        activity.gesturesEnabled = true;
    }
}
