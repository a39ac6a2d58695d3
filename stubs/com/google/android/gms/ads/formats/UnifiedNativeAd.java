/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets a native ad holds. The stand-in
 * loader never delivers one.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public interface UnifiedNativeAd extends NativeAd {
    String getHeadline();

    String getBody();

    String getCallToAction();

    NativeAd.Image getIcon();

    List<NativeAd.Image> getImages();

    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
