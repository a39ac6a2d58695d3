/*
 * Success callback for the status saver's ad loader. It passes each loaded ad to
 * AdHelper.showNativeAd with the layout and text that StoryAdListener toggles when a load fails.
 */
package app.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.StoryActivity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad in the status saver.
 */
public class StoryNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final StoryActivity activity;

    public StoryNativeAdListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.googleBannerLayout, activity.adTextView);
    }
}
