/*
 * Moves the player to the previous entry of the static playlist, wrapping from the first entry to
 * the last. Both branches reload from videoPath, rebind listeners, refresh progress, reset zoom,
 * force portrait and show the pause icon. The title is then refreshed from the entry at the new
 * startPosition.
 */
package app.ui.listener;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

public class PreviousVideoClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PreviousVideoClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no playlist the current video keeps playing.
        if (PlayerActivity.videoList.isEmpty())
            return;
        // Only positions 1 through size − 1 step back. With 3 videos, position 2 goes to 1 and
        // position 0 wraps to 2. A startPosition at or past size also takes the wrap branch.
        if (PlayerActivity.startPosition < PlayerActivity.videoList.size() && PlayerActivity.startPosition > 0) {
            PlayerActivity.videoPath = PlayerActivity.videoList.get(PlayerActivity.startPosition - 1).path;
            // The path was read at the old index − 1 first, so after this decrement the index and
            // the loaded video agree.
            PlayerActivity.startPosition--;
            activity.restartVideo();
            activity.setupVideoListeners();
            activity.updateProgress();
            activity.resetZoom();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
        } else {
            // Wrap around to the last video
            PlayerActivity.startPosition = PlayerActivity.videoList.size() - 1;
            // The index is set before the lookup, so the path and the title below both come from
            // the last entry.
            PlayerActivity.videoPath = PlayerActivity.videoList.get(PlayerActivity.startPosition).path;
            activity.restartVideo();
            activity.setupVideoListeners();
            activity.updateProgress();
            activity.resetZoom();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
        }
        PlayerActivity.currentName = PlayerActivity.videoList.get(PlayerActivity.startPosition).name;
        PlayerActivity.songNameText.setText(PlayerActivity.currentName);
    }
}
