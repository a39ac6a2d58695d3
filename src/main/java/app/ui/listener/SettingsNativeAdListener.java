/*
 * Success callback for the settings screen's ad loader. It passes each loaded ad to
 * AdHelper.showNativeAd with the placeholder and text that SettingsAdListener toggles when a load
 * fails.
 */
package app.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad in the settings screen.
 */
public class SettingsNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingsActivity activity;

    public SettingsNativeAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.adPlaceholder, activity.adText);
    }
}
