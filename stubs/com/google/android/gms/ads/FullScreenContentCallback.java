/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: the callbacks of an ad shown full
 * screen. The stand-in never shows one, so nothing calls them.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
