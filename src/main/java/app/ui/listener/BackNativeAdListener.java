/*
 * Load callback for the exit screen's native ad. It passes the ad with the screen's placeholder
 * and fallback text to AdHelper.showNativeAd, which shows the slot and hides the text.
 */
package app.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.BackActivity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad on the exit screen.
 */
public class BackNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final BackActivity activity;

    public BackNativeAdListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.fl_adplaceholder, activity.adText);
    }
}
