/*
 * Runs one DownloadTask on a pool thread. It resumes by asking HttpClient for the bytes after
 * those already in the temp file, writes the body after them, and keeps the task's status, byte
 * counts and the DownloadStore up to date. The read loop re-checks task.status, which
 * Downloader.pause changes from another thread. Progress and completion reach the UI only through
 * the main-thread executor.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.config.DownloadConfig;
import app.core.DownloadException;
import app.core.DownloadStatus;
import app.core.ProgressCallback;
import app.executor.ExecutorProvider;
import app.executor.ThreadPoolProvider;
import app.storage.BufferedFile;

/**
 * Downloads one task into "name.temp" in its folder, going on from the bytes already there. It
 * stops after the chunk in hand when the task is paused or cancelled; at the end it renames the
 * file and posts CompleteTask on the main thread, and on a failure it hands the error to the task.
 */
public class DownloadRunnable implements Runnable {
    /**
     * 64 KiB between progress posts, so the main thread is not flooded with one post per read.
     */
    private static final int PROGRESS_STEP = 64 * 1024;

    public final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A task paused or cancelled while it waited in the queue never opens a connection.
        if (task.status == DownloadStatus.CANCELLED || task.status == DownloadStatus.PAUSED) {
            return;
        }
        // The read loop below keeps going only while status stays RUNNING.
        task.status = DownloadStatus.RUNNING;
        ThreadPoolProvider executors = ExecutorProvider.getInstance().executors;
        File temp = new File(Downloader.tempPath(task.savePath, task.fileName));
        HttpURLConnection connection = null;
        try {
            // The result is ignored, because a folder that already exists also returns false.
            new File(task.savePath).mkdirs();
            // length() is 0 when the temp file does not exist, so a fresh download sends no Range
            // header.
            long downloaded = temp.length();
            connection = DownloadConfig.instance.httpClient.connect(task, downloaded);
            // Only 206 Partial Content means the server honoured the range. A 200 resends the
            // whole file, so writing restarts at byte 0 and setLength below cuts off the old
            // bytes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // The server sends the whole file.
                downloaded = 0;
            }
            long length = connection.getContentLengthLong();
            // The Content-Length of a 206 covers only the remaining bytes, so the total adds what
            // is on disk. For example, 400000 bytes on disk plus a length of 600000 gives 1000000.
            // With no length header the total stays -1.
            task.totalBytes = length < 0 ? -1 : downloaded + length;
            // The store keeps the total while the download is unfinished, and the entry is removed
            // on completion.
            DownloadConfig.instance.getStore().put(task.downloadId, task.totalBytes);
            BufferedFile file = new BufferedFile(temp);
            try (InputStream in = connection.getInputStream()) {
                // setLength trims the file to the resume point, which is a no-op on a good resume
                // and empties it after a 200. seek puts writes right after the kept bytes.
                file.randomAccessFile.setLength(downloaded);
                file.randomAccessFile.seek(downloaded);
                byte[] buffer = new byte[8192];
                long reported = downloaded;
                // An initial report lets the UI show the resume point before the first chunk
                // arrives.
                postProgress(executors, downloaded);
                // Status is checked before each read, so a pause takes effect after the chunk in
                // hand. read returning -1 ends the body.
                for (int n; task.status == DownloadStatus.RUNNING && (n = in.read(buffer)) != -1; ) {
                    file.output.write(buffer, 0, n);
                    downloaded += n;
                    task.downloadedBytes = downloaded;
                    // Progress is posted after every 64 KiB and once more at the exact total. With
                    // full 8192-byte reads, that is every eighth read. A total of -1 never
                    // matches, so the tail of an unknown-length download goes unreported.
                    if (downloaded - reported >= PROGRESS_STEP || downloaded == task.totalBytes) {
                        reported = downloaded;
                        postProgress(executors, downloaded);
                    }
                }
                // Buffered bytes are pushed into the file before it is closed, so temp.length()
                // below sees them.
                file.output.flush();
            } finally {
                file.randomAccessFile.close();
            }
            // A pause or cancel returns here without a rename or callback, and the temp file keeps
            // the bytes for a resume.
            if (task.status != DownloadStatus.RUNNING) {
                return;
            }
            // Only a known total is compared: 900000 bytes against 1000000 counts as a cut
            // connection. With -1 this check never fails.
            if (temp.length() < task.totalBytes) {
                throw new IOException("The connection closed before the end of " + task.url);
            }
            // renameTo reports failure by returning false, so the failure is turned into an
            // IOException and handled below.
            if (!temp.renameTo(new File(task.savePath, task.fileName))) {
                throw new IOException("Can't rename " + temp);
            }
            task.status = DownloadStatus.COMPLETED;
            DownloadConfig.instance.getStore().remove(task.downloadId);
            // CompleteTask is queued only after status and store are updated, so it sees the
            // finished state.
            executors.mainThreadExecutor.execute(new CompleteTask(task));
        } catch (IOException e) {
            // Every I/O failure, including an HTTP error raised by getInputStream, reaches the
            // task's onError as a DownloadException. This method leaves status unchanged on
            // failure.
            task.onError(new DownloadException(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(ThreadPoolProvider executors, final long downloaded) {
        // The total is captured here on the pool thread, so each posted callback carries the
        // values of its own moment rather than later ones.
        final long total = task.totalBytes;
        executors.mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ProgressCallback callback = task.progressCallback;
                if (callback != null) {
                    callback.onProgress(downloaded, total);
                }
            }
        });
    }
}
