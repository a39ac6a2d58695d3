/*
 * Stand-in for Google Mobile Ads' NativeAd: the image type native ads hand out.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public interface NativeAd {
    interface Image {
        Drawable getDrawable();
    }
}
