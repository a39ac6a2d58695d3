/*
 * States of a download; DownloadRunnable and Downloader move tasks between them.
 */
package app.core;

/**
 * The state of a download, as the download rows show it.
 */
public enum DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
