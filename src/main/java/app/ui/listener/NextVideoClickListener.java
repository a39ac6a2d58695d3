/*
 * Moves the player to the next entry of the static playlist, or reloads the last entry when
 * already at the end. Both paths load from videoPath, then rebind listeners, refresh progress,
 * reset zoom, force portrait and show the pause icon. The title is then read from the entry at
 * startPosition.
 */
package app.ui.listener;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

public class NextVideoClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public NextVideoClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no playlist the current video keeps playing.
        if (PlayerActivity.videoList.isEmpty())
            return;
        // size() - 1 is the last valid index. With 3 videos, positions 0 and 1 advance and
        // position 2 replays.
        if (PlayerActivity.startPosition < PlayerActivity.videoList.size() - 1) {
            // The path is read at startPosition + 1 before the index itself moves, so nothing is
            // read past the end.
            PlayerActivity.videoPath = PlayerActivity.videoList.get(PlayerActivity.startPosition + 1).path;
            activity.restartVideo();
            activity.setupVideoListeners();
            activity.updateProgress();
            activity.resetZoom();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The index advances here, so the title lookup below reads the entry that was just
            // loaded.
            PlayerActivity.startPosition++;
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
        } else {
            // At the last index the same path is reloaded, so the button restarts the final video
            // rather than wrapping to the first.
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
