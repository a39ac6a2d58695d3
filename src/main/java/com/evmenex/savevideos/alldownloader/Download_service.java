/*
 * Queues one file download per start command and tracks every queued download in public static
 * lists, where the same index means the same download in each. onStartCommand reads the link from
 * the "key" extra and picks a directory and a file name. It then builds a task with progress,
 * countdown and completion handlers, derives its id, registers it in DownloadRegistry and submits
 * it to the download executor. The progress handler finds its row through idList, updates it and
 * broadcasts so a list can refresh. The constructor sets the shared DownloadConfig the downloads
 * use.
 */
package com.evmenex.savevideos.alldownloader;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import app.config.DownloadConfig;
import app.config.DownloadRegistry;
import app.core.CompletionCallback;
import app.core.CountdownCallback;
import app.core.DownloadStatus;
import app.core.ProgressCallback;
import app.download.DownloadRequest;
import app.download.DownloadRunnable;
import app.download.DownloadTask;
import app.download.Downloader;
import app.download.HttpClient;
import app.executor.ExecutorProvider;
import app.storage.DownloadStore;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Download_service extends Service {

    /**
     * Row lists: index i in each of these refers to the same download, so they must grow together
     * and be changed by index.
     */
    public static ArrayList<Boolean> pausedByUser=new ArrayList<>();
    public static ArrayList<Integer> idList=new ArrayList<>();
    public static ArrayList<String> fileNames=new ArrayList<>();
    public static ArrayList<Integer> percents=new ArrayList<>();
    public static ArrayList<String> statuses=new ArrayList<>();
    public static ArrayList<String> progressTexts=new ArrayList<>();
    public static ArrayList<String> urlList=new ArrayList<>();
    public static int runningCount=0;
    /**
     * Static. It holds the link from the latest start command and is overwritten by each new one.
     */
    public static String currentUrl;
    /**
     * Counts start commands that queued a download; nothing here decreases it.
     */
    public static int downloadCount=0;
    /**
     * Two decimals for the downloaded megabytes and one for the total, as in "5.00 MB / 10.0 MB".
     */
    public DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    /**
     * Instance fields reused by each start command, so they hold the values from the latest one.
     */
    public String downloadDir;
    public String fileName;

    public Download_service() {
        HttpClient httpClient = new HttpClient();
        // DownloadConfig.instance is one shared object, so these settings apply to every download,
        // and each construction of the service writes them again.
        DownloadConfig config = DownloadConfig.instance;
        config.connectTimeout = 20000;
        config.readTimeout = 20000;
        config.userAgent = "PRDownloader";
        config.httpClient = httpClient;
        config.store = new DownloadStore();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }




    @Override
    public void onDestroy() {
        // Passing false leaves foreground state without removing a notification that may have been
        // posted.
        stopForeground(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            // Any exception while reading the extra is printed, and the method carries on.
            if (intent != null && intent.hasExtra("key")) {
                currentUrl = intent.getStringExtra("key");
            } else {
                // Without a link (or restarted without an intent) there is nothing to download.
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Files go to a folder, named by the download_dir_name string resource, under the external
        // storage root.
        downloadDir = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.download_dir_name);
        if(intent.hasExtra("videoName")) {
            // For example, videoName "clip" with a link ending in ".mp4" gives "clip.mp4".
            fileName = intent.getStringExtra("videoName") + "." + MimeTypeMap.getFileExtensionFromUrl(currentUrl);
            // A name such as "../clip.mp4" would resolve outside downloadDir, so it is replaced by
            // a name guessed from the URL.
            if (!isInsideDir(downloadDir, fileName)) {
                fileName = URLUtil.guessFileName(currentUrl, null, MimeTypeMap.getFileExtensionFromUrl(currentUrl));
            }
        }else {
            fileName= URLUtil.guessFileName(currentUrl,null,MimeTypeMap.getFileExtensionFromUrl(currentUrl));
        }

        // These two rows are added before the task exists. The other lists catch up only after
        // submission, so during that gap the lists differ in length.
        percents.add(0);
        progressTexts.add("Queued..");

        DownloadRequest downloadRequest = new DownloadRequest(currentUrl, downloadDir, fileName);
        final DownloadTask task = new DownloadTask(downloadRequest);
        // Progress: the row's percent and "downloaded / total" size, then CODE 1 refreshes the list.
        task.progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                // Before this task's id reaches idList, which happens after submission, indexOf
                // gives -1 and the update is skipped.
                int row = idList.indexOf(task.downloadId);
                if (row < 0) {
                    return;
                }
                // For example, 5242880 of 10485760 bytes gives 50 and "5.00 MB / 10.0 MB". A total
                // of zero or less gives 0 and "... MB / ?".
                percents.set(row, totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0);
                progressTexts.set(row, twoDecimalFormat.format(downloadedBytes / 1048576.0) + " MB / "
                        + (totalBytes > 0 ? oneDecimalFormat.format(totalBytes / 1048576.0) + " MB" : "?"));
                sendBroadcast(new Intent("downloadServcAdapter_").putExtra("CODE", 1));
            }
        };
        task.countdownCallback = new CountdownHandler(this);
        task.completionCallback = new CompletionHandler(this, task);

        // Download id: hash code of the hex MD5 of url/dir/file
        String downloadPath = new StringBuilder().append(task.url).append(File.separator)
                .append(task.savePath).append(File.separator).append(task.fileName).toString();
        byte[] hash;
        try {
            // Either failure here ends the start command with a RuntimeException before anything
            // is registered.
            hash = MessageDigest.getInstance("MD5").digest(downloadPath.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte value : hash) {
            // Masking maps a negative byte into 0 to 255, so -1 becomes 255, written "ff". Values
            // below 16 get a leading zero, so 5 becomes "05" and every byte gives two digits.
            int unsigned = value & 0xff;
            if (unsigned < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsigned));
        }
        // The 32-character hex string is reduced to an int by String.hashCode, so different paths
        // can still share an id. The same url, directory and file always give the same id.
        task.downloadId = hex.toString().hashCode();

        DownloadRegistry registry = DownloadRegistry.getInstance();
        // The map is keyed by id, so a second task with the same id replaces the first.
        registry.tasks.put(task.downloadId, task);
        task.status = DownloadStatus.QUEUED;
        // The registry's shared counter gives each queued task the next number.
        task.sequenceNumber = registry.sequence.incrementAndGet();
        // The Future is kept on the task while DownloadRunnable runs on the download executor.
        task.future = ExecutorProvider.getInstance().executors.downloadExecutor.submit(new DownloadRunnable(task));

        // These lists are appended only after the task is submitted. percents and progressTexts
        // got their entries earlier.
        urlList.add(currentUrl);
        idList.add(task.downloadId);
        fileNames.add(task.fileName);
        // The status is read back through Downloader by id right after submission, so it shows
        // whatever state the task has reached by then, such as QUEUED.
        statuses.add(Downloader.getStatus(task.downloadId).toString());
        pausedByUser.add(false);
        downloadCount++;

        // The default from Service decides what the platform does if the service is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Compares canonical paths so that ".." and symbolic links are resolved first, and any I/O
     * error counts as outside. For example, dir "/a/b" with name "c.mp4" gives "/a/b/c.mp4", which
     * is inside. The appended separator keeps "/a/bc" from matching "/a/b".
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ends a download's row: CompleteTask and DownloadTask.onError find the row by its task.
     */
    public static class CompletionHandler implements CompletionCallback {
        /**
         * The service this handler reports to.
         */
        public final Download_service service;
        /**
         * The task whose row this handler ends.
         */
        public final DownloadTask downloadTask;

        public CompletionHandler(Download_service service, DownloadTask downloadTask) {
            this.service = service;
            this.downloadTask = downloadTask;
        }
    }

    /**
     * Counts a stopped download off in CountdownTask.
     */
    public static class CountdownHandler implements CountdownCallback {
        public final Download_service service;

        public CountdownHandler(Download_service service) {
            this.service = service;
        }
    }
}
