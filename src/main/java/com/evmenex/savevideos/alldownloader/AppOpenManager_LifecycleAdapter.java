/*
 * Routes process lifecycle events to AppOpenManager. callMethods compares the event with pause,
 * resume and start, calls the matching handler on the owner, and returns straight after. Calls
 * with onAny set, and all other events, do nothing.
 */
package com.evmenex.savevideos.alldownloader;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The manager whose onPause, onResume and onStart are called.
     */
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The owner has no any-event handler, so this pass ends at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger, the handler runs only if logger.approveCall accepts the name. Without a logger
            // it always runs.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.owner.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.owner.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.owner.onStart();
            }
            return;
        }
    }
}
