/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service that can't be had here). It never
 * fills: every load reports "no fill" to the listener on the main thread, so it is never loaded
 * and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Posts the failure, so a listener set right after this call still receives it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false; the real one is true after a load succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Empty; the real one shows a loaded ad.
     */
    public void show() {
    }
}
