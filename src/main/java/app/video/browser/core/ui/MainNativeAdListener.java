/*
 * The ads library calls this once a native ad has loaded; it passes the ad with the home screen's
 * adPlaceholder and mainAdText views to AdHelper.showNativeAd, the same call the exit dialog's
 * listener makes with its own views.
 */
package app.video.browser.core.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad on the home screen.
 */
public class MainNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;

    public MainNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.adPlaceholder, activity.mainAdText);
    }
}
