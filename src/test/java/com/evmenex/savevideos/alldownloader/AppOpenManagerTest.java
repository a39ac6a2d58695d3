/*
 * Checks that process-wide lifecycle events reach AppOpenManager and drive its static ad state.
 * HeldAd records the activity it was shown over and the callback it got, so the test fires the
 * show and dismiss callbacks by hand. The steps share static fields of AppOpenManager and AdConfig
 * and must run in order: the first start with skip set, the pause that copies fullScreenAdShowing
 * into skip, the second start that shows the ad, then the callbacks that set and clear isAdShowing
 * and drop appOpenAd.
 */
package com.evmenex.savevideos.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycling;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** An app-open ad as the ad service would hand one out. */
    static class HeldAd extends AppOpenAd {
        Activity shownOver;
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity, FullScreenContentCallback callback) {
            shownOver = activity;
            this.callback = callback;
        }
    }

    @Test
    public void processLifecycleReachesTheManagerThroughItsGeneratedAdapter() {
        // Pins the adapter name Lifecycling derives from the simple class name to the generated
        // AppOpenManager_LifecycleAdapter, so events reach the manager through that class.
        assertEquals(AppOpenManager_LifecycleAdapter.class.getSimpleName(), Lifecycling.getAdapterName(AppOpenManager.class.getSimpleName()));
        // Running this provider initialises ProcessLifecycleOwner in the Robolectric application;
        // without it no process-level ON_START or ON_PAUSE is dispatched.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        HeldAd ad = new HeldAd();
        AppOpenManager.appOpenAd = ad;
        AppOpenManager.isAdShowing = false;
        // The instance is not kept; the test relies only on what its constructor sets up with
        // VDApp.instance.
        new AppOpenManager(VDApp.instance);

        // ON_START while ads are enabled shows nothing.
        AdConfig.skipAppOpenAd = true;
        ActivityController<MainAct> first = Robolectric.buildActivity(MainAct.class).setup();
        assertNull(ad.shownOver);

        // ON_PAUSE (after the process's delay) copies fullScreenAdShowing into skipAppOpenAd.
        AdConfig.fullScreenAdShowing = false;
        first.pause().stop();
        // ProcessLifecycleOwner dispatches the process ON_PAUSE only after a short delay once the
        // last activity pauses; idling one second of fake time lets that delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AdConfig.skipAppOpenAd);

        // The next ON_START shows the held ad over the started activity.
        ActivityController<MainAct> second = Robolectric.buildActivity(MainAct.class).setup();
        assertSame(second.get(), ad.shownOver);
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isAdShowing);

        // Dismissed, it is dropped; the next load never fills.
        ad.callback.onAdDismissedFullScreenContent();
        // Lets anything the dismiss callback posted to the main looper run before the static
        // fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isAdShowing);
    }
}
