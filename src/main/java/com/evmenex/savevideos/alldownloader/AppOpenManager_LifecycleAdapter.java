package com.evmenex.savevideos.alldownloader;

import c.q.d_2;
import c.q.e_2;
import c.q.i_2;
import c.q.n;

/**
 * Passes lifecycle events to the owner's onPause, onResume and onStart, and ignores all other
 * events.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2 owner, e_2.a event, boolean onAny, n logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are dropped, because the owner has no catch-all handler.
        if (onAny) {
            return;
        }
        if (event == e_2.a.ON_PAUSE) {
            // With a logger, the handler runs only if logger.a accepts the name. Without a logger
            // it always runs.
            if (!hasLogger || logger.a("onPause", 1)) {
                this.owner.onPause();
            }
            return;
        }
        if (event == e_2.a.ON_RESUME) {
            if (!hasLogger || logger.a("onResume", 1)) {
                this.owner.onResume();
            }
            return;
        }
        if (event == e_2.a.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                this.owner.onStart();
            }
            return;
        }
    }
}
