/*
 * Checked wrapper around a cause; DownloadRunnable wraps its IOExceptions in it.
 */
package app.core;

/**
 * Why a download failed.
 */
public class DownloadException extends Exception {
    public DownloadException(Throwable cause) {
        super(cause);
    }
}
