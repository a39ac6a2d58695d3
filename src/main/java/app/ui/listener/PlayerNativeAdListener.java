/*
 * Success callback for the player's ad loader. It passes each loaded ad to AdHelper.showNativeAd
 * with the same layout and text that PlayerAdListener toggles when a load fails.
 */
package app.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.PlayerActivity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad under the player.
 */
public class PlayerNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final PlayerActivity activity;

    public PlayerNativeAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.nativeBannerLayout, activity.adText);
    }
}
