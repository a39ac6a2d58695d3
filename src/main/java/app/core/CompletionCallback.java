package app.core;

/**
 * The service's handler for a download's end: CompleteTask and DownloadTask.onError hand it the
 * finished or failed download.
 */
public interface CompletionCallback {
}
