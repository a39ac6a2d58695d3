/*
 * Failure callback for the player's ad loader. The failure code is ignored, so any failed load
 * swaps the player's native banner layout for its ad text.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

public class PlayerAdListener extends AdListener {
    private final PlayerActivity activity;

    public PlayerAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * When the player's ad fails, its slot is hidden and the fallback text shown.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        activity.nativeBannerLayout.setVisibility(View.GONE);
        activity.adText.setVisibility(View.VISIBLE);
    }
}
