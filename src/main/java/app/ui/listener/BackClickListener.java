/*
 * Click handler holding the player activity and forwarding to onBackPressed, so the button and the
 * back key take one path.
 */
package app.ui.listener;

import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

/**
 * The player's back button: leaves the player as the back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public BackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
