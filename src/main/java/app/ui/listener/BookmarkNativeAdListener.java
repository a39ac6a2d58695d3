/*
 * Load callback for the bookmarks screen's native ad. AdHelper.showNativeAd fills the ad view,
 * makes the container visible and hides ad_txt, which reverses what BookmarkAdListener does on a
 * failure.
 */
package app.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.evmenex.savevideos.alldownloader.activity.Bookmark_Activity;

import app.ads.AdHelper;

/**
 * Shows a loaded native ad in the bookmarks screen's slot.
 */
public class BookmarkNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Bookmark_Activity activity;

    public BookmarkNativeAdListener(Bookmark_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdHelper.showNativeAd(activity, nativeAd, activity.google_nativeAdContainer, activity.ad_txt);
    }
}
