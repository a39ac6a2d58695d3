/*
 * Shows an app-open ad whenever the app process comes back to the foreground. The constructor
 * connects the instance to two sources. Activity callbacks keep currentActivity up to date.
 * Process lifecycle events reach onPause, onResume and onStart. onStart shows the static appOpenAd
 * in the current activity when the flags allow it, then calls loadAd, whose callback fills
 * appOpenAd for the next start. The static isAdShowing and the AdConfig flags are shared with
 * other code and decide whether a start shows the ad; onPause updates the AdConfig flags.
 */
package com.evmenex.savevideos.alldownloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance and any other class share one held ad. Null means nothing is
     * loaded, which is also the condition loadAd checks before it sends a request.
     */
    public static AppOpenAd appOpenAd = null;
    /**
     * Replaced with a fresh AppOpenLoadCallback on each load request.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final VDApp application;
    /**
     * Set by onActivityStarted and onActivityResumed. It is the activity the ad is shown in.
     */
    public Activity currentActivity;

    /**
     * Static. It is true from the moment the ad reports it is on screen until it is dismissed, and
     * while it is true onStart shows nothing.
     */
    public static boolean isAdShowing=false;

    public AppOpenManager(VDApp application) {
        this.application = application;
        // Both registrations happen here, so creating the manager is enough to start tracking
        // activities and receiving process start and pause events.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void loadAd() {
        // Loads only when no ad is held, so calling this on every start does not replace an ad
        // that is still waiting to be shown.
        if (appOpenAd==null) {
            loadCallback = new AppOpenLoadCallback();
            AdRequest request = new AdRequest.Builder().build();
            String appOpenAdUnit = AdConfig.appOpenAdUnit;
            AppOpenAd.load(
                    application, "ca-app-pub-0000000000000000/0000000000", request,
                    1, loadCallback);
        }
    }


    /**
     * An inner class, so it belongs to a manager instance, yet it writes the shared static
     * appOpenAd.
     */
    public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            // The stored ad is what the next onStart shows. Until then loadAd makes no request.
            appOpenAd = ad;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed. The next onActivityStarted or onActivityResumed
        // sets it again.
        currentActivity = null;
    }


    /**
     * ProcessLifecycleOwner sends ON_PAUSE when the app as a whole goes to the background, not on
     * each activity's pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
      // After this, skipAppOpenAd equals fullScreenAdShowing, and onStart shows an ad only when it is false.
      if (!AdConfig.fullScreenAdShowing){
          AdConfig.skipAppOpenAd=false; }
      else {
          AdConfig.skipAppOpenAd=true; }
    }




    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){

    }



    /**
     * The process ON_START fires at launch and again each time the app comes back from the
     * background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Shows only when no ad is on screen, one is loaded, and skipAppOpenAd is false.
        if (!isAdShowing && appOpenAd != null && !AdConfig.skipAppOpenAd) {

            // Shown in whichever activity last started or resumed.
            appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing appOpenAd first lets loadAd below pass its null check and request a
                    // new ad.
                    appOpenAd = null;
                    isAdShowing = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                   // The broken ad is dropped, so the next start loads a new one.
                   appOpenAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isAdShowing = true;
                }
            });
        }
        // Runs on every start, whether or not an ad was shown. If an ad is still held, for example
        // because skipAppOpenAd was set, loadAd returns without a request.
        loadAd();
    }

}
