/*
 * Static entry points for the downloads screen. Each looks a task up in DownloadRegistry by id and
 * acts on it. pause and resume only change the status and resubmit the task; the running
 * DownloadRunnable watches that status. tempPath names the partial file that both sides use.
 */
package app.download;

import java.io.File;

import app.config.DownloadRegistry;
import app.core.DownloadStatus;
import app.executor.ExecutorProvider;

/**
 * What the downloads screen asks of the engine, by download id.
 */
public class Downloader {

    /** UNKNOWN once the download has left the registry, e.g. after it failed. */
    public static DownloadStatus getStatus(int downloadId) {
        DownloadTask task = DownloadRegistry.getInstance().tasks.get(downloadId);
        return task != null ? task.status : DownloadStatus.UNKNOWN;
    }

    /** The running download stops after its current chunk; what arrived stays in its temp file. */
    public static void pause(int downloadId) {
        DownloadTask task = DownloadRegistry.getInstance().tasks.get(downloadId);
        // A queued task paused here is skipped by DownloadRunnable when its turn comes. Tasks in
        // other states, and unknown ids, are left alone.
        if (task != null && (task.status == DownloadStatus.RUNNING || task.status == DownloadStatus.QUEUED)) {
            task.status = DownloadStatus.PAUSED;
        }
    }

    /** A paused download starts again from the bytes its temp file holds. */
    public static void resume(int downloadId) {
        DownloadTask task = DownloadRegistry.getInstance().tasks.get(downloadId);
        if (task != null && task.status == DownloadStatus.PAUSED) {
            // Status is set to QUEUED before submitting, so the new runnable does not see PAUSED
            // and return at once.
            task.status = DownloadStatus.QUEUED;
            // The new Future replaces the task's previous one.
            task.future = ExecutorProvider.getInstance().executors.downloadExecutor.submit(new DownloadRunnable(task));
        }
    }

    /** Where the file grows until it is complete. */
    public static String tempPath(String dir, String fileName) {
        // For example, "/sdcard/Download" and "clip.mp4" give "/sdcard/Download/clip.mp4.temp".
        return dir + File.separator + fileName + ".temp";
    }
}
