/*
 * Success callback for the history screen's ad loader. It passes each loaded ad to
 * AdHelper.showNativeAd with the same container and fallback text that HistoryAdListener toggles
 * when a load fails.
 */
package app.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.HistoryActivity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad in the history screen's slot.
 */
public class HistoryNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final HistoryActivity activity;

    public HistoryNativeAdListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.google_nativeAdContainer, activity.ad_txt);
    }
}
