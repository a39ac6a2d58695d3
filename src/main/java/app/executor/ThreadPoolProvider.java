/*
 * Builds the three executors once per instance. ExecutorProvider creates the instance that the
 * download engine shares.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads run on a small pool, file clean-up on one background thread, and everything that
 * touches the service's lists or the views on the main thread.
 */
public class ThreadPoolProvider {
    /**
     * At most three downloads run at once, and further ones wait in the pool's queue.
     */
    public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public final Executor mainThreadExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // post queues the runnable on the main looper, so execute returns at once even when
            // called from the main thread.
            handler.post(runnable);
        }
    };
}
