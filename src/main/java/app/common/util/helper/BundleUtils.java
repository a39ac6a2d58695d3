/*
 * Static helpers. createBundle wraps a single string pair for analytics logging. loadIcon puts a
 * native ad's icon drawable into the icon view and makes it visible.
 */
package app.common.util.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Small helpers the listeners share: analytics bundles and native-ad icons.
 */
public class BundleUtils {

    /** A bundle holding one string, e.g. ("HomeClickEvent", "bottombar"). */
    public static Bundle createBundle(String key, String value) {
        // A new Bundle is built on each call, so callers can add to it without affecting others.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Shows the ad's icon in the ad view's icon slot. */
    public static void loadIcon(UnifiedNativeAd ad, ImageView iconView, UnifiedNativeAdView adView, int unused) {
        // ad.getIcon() must be non-null. AdHelper.showNativeAd calls this only in that case.
        iconView.setImageDrawable(ad.getIcon().getDrawable());
        iconView.setVisibility(View.VISIBLE);
    }
}
