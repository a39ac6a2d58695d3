/*
 * Checks the app's start-up path under Robolectric. The launcher intent must open SplashActivity,
 * whose setup throws. Once the queued main-looper work runs, the ad's failure hands over to
 * MainActivity exactly once, and the failed Remote Config fetch leaves the ad settings as they
 * were. The second test checks that goToMain starts nothing while the activity is paused, and
 * starts MainActivity only once over repeated calls. Both read the shadow application's queue of
 * started activities, which getNextStartedActivity drains one intent at a time.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static com.evmenex.savevideos.alldownloader.TestHelp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsSplashWhichRefusesThisPackageAndHandsOverOnNoFill() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to SplashActivity, or the rest would test a
        // screen the launcher never opens.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Read before anything runs, so the end can prove the failed fetch left this field
        // untouched.
        String bannerUnit = AdConfig.bannerAdUnit;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch);
        RuntimeException refused = null;
        try {
            // setup drives create, start and resume; the exception is caught so that the work
            // already posted to the main looper can still be run below.
            splash.setup();
        } catch (RuntimeException e) {
            refused = e;
        }
        // The package check refuses every package but the one it was built for.
        assertTrue(refused instanceof NullPointerException);
        assertTrue(logged("Splash_activity_oncreat"));

        // The ad failure and the hand-over to MainActivity happen only here, when queued work
        // runs, not inside setup.
        shadowOf(Looper.getMainLooper()).idle();
        // No fill: SplashAdListener hands over to MainActivity.
        assertTrue(logged("Splash_inter_ads_loaded_faile_3"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Remote Config answers as offline: the failure is logged and AdConfig keeps its values.
        assertTrue(logged("Firebase_task_Failed"));
        assertEquals(bannerUnit, AdConfig.bannerAdUnit);

        // The 7 s timeout finds MainActivity started already.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        // The earlier intent was already drained, so a second start by the timeout would show up
        // here as non-null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goToMainNeverStartsWhilePaused() {
        Application app = RuntimeEnvironment.getApplication();
        // get() without setup only constructs the activity; no lifecycle runs, so only goToMain
        // can start anything.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.paused = true;
        // With paused set, this call must leave the start queue empty.
        SplashActivity.goToMain(splash, "test");
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.paused = false;
        SplashActivity.goToMain(splash, "test");
        // A second call with another reason must not start MainActivity again: the queue holds one
        // intent, then nothing.
        SplashActivity.goToMain(splash, "again");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
