/*
 * A single-method callback that DownloadRunnable invokes through the main-thread executor.
 */
package app.core;

/**
 * Told on the main thread how far a running download has got; totalBytes is -1 when the server
 * gives no length.
 */
public interface ProgressCallback {
    void onProgress(long downloadedBytes, long totalBytes);
}
