/*
 * Listens to the splash screen's full-screen ad. Whether the ad loads or fails to load, the splash
 * activity moves on through goToMain with a reason string. Each outcome logs its own event, and
 * the failure event's name ends with the error code. Opening the ad marks the activity ready, and
 * closing it clears AdConfig.fullScreenAdShowing.
 */
package app.ui.listener;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SplashActivity;

import app.ads.AdConfig;

import app.common.util.helper.BundleUtils;

public class SplashAdListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        AdConfig.fullScreenAdShowing = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        // For example, error code 3 logs the event "Splash_inter_ads_loaded_faile_3".
        MainActivity.analytics.logEvent("Splash_inter_ads_loaded_faile_" + errorCode, bundle);
        SplashActivity.goToMain(activity, "ads Failed not Load ");
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        activity.ready = true;
    }

    public void onAdLoaded() {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("Splash_inter_ads_loaded_success", bundle);
        SplashActivity.goToMain(activity, "ads loaded3");
    }
}
