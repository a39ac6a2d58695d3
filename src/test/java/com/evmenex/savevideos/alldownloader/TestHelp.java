/*
 * Static helpers for several test classes: one searches Robolectric's captured log, the other
 * pumps the main looper while other threads finish.
 */
package com.evmenex.savevideos.alldownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** What the tests of the browser, splash and app-open jobs share. */
public class TestHelp {

    /** Whether the analytics stand-in logged the event. */
    public static boolean logged(String event) {
        // Matches the event name followed by a space, so an event name does not also match a
        // longer one that starts with it, such as open against open_app.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds: work on other threads posts back to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. It returns quietly even if the
        // condition never held, so callers must assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
