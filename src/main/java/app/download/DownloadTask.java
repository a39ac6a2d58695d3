/*
 * Holds one download's request data, state and callbacks, and handles its failure and release. The
 * constructor copies the request and takes timeouts from the shared DownloadConfig, writing 20000
 * ms defaults there while they are zero. onError marks the task FAILED and, on the main-thread
 * executor, cleans up the service's lists according to network state before calling release.
 * release detaches all callbacks and drops the task from DownloadRegistry. A CANCELLED status
 * makes both onError and cancel return at once.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.Download_service.CompletionHandler;

import app.config.DownloadConfig;
import app.config.DownloadRegistry;
import app.core.CompletionCallback;
import app.core.CountdownCallback;
import app.core.DownloadException;
import app.core.DownloadStatus;
import app.core.ProgressCallback;
import app.executor.ExecutorProvider;
import app.ui.listener.ProgressFragment;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Represents a single download task with callback management.
 */
public class DownloadTask {
	
	private static final int DEFAULT_CONNECT_TIMEOUT = 20000;
	private static final int DEFAULT_READ_TIMEOUT = 20000;
	
	public Future future;
	public String url;
	public int downloadId;
	public String fileName;
	public String savePath;
	public int connectTimeout;
	public int readTimeout;
	public DownloadStatus status;
	public long downloadedBytes;
	public long totalBytes;
	public String errorMessage;
	public int retryCount;
	public int sequenceNumber;
	
	public ProgressCallback progressCallback;
	public CompletionCallback completionCallback;
	public CountdownCallback countdownCallback;

	public DownloadTask(DownloadRequest request) {
		this.url = request.url;
		this.savePath = request.savePath;
		this.fileName = request.fileName;
		
		DownloadConfig config = DownloadConfig.instance;
		// Lazily apply the default timeouts on the shared config
		if (config.connectTimeout == 0) {
			// The check is repeated under the class lock so concurrent constructors write the
			// default at most once per field; e.g. a config connectTimeout of 0 becomes 20000 and
			// every later task copies 20000.
			synchronized (DownloadConfig.class) {
				if (config.connectTimeout == 0) {
					config.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
				}
			}
		}
		this.connectTimeout = config.connectTimeout;
		if (config.readTimeout == 0) {
			synchronized (DownloadConfig.class) {
				if (config.readTimeout == 0) {
					config.readTimeout = DEFAULT_READ_TIMEOUT;
				}
			}
		}
		this.readTimeout = config.readTimeout;
		this.errorMessage = null;
	}

	/**
	 * Releases task resources and unregisters from registry.
	 * 
	 * @param task The download task to release
	 */
	public static void release(DownloadTask task) {
		// Complete and countdown tasks skip their work when the callback they read is null, so
		// after this they no longer touch the service for this task.
		task.progressCallback = null;
		task.completionCallback = null;
		task.countdownCallback = null;
		// The id is boxed so it is matched as an object, not taken as a position.
		DownloadRegistry.getInstance().tasks.remove(Integer.valueOf(task.downloadId));
	}

	/**
	 * Handles download errors and triggers error callbacks on the main thread.
	 * 
	 * @param error The error that occurred
	 */
	public void onError(DownloadException error) {
		if (this.status == DownloadStatus.CANCELLED) {
			return;
		}
		
		// Set before posting, so the status is already FAILED when the main-thread work runs.
		this.status = DownloadStatus.FAILED;
		
		ExecutorProvider.getInstance().executors.mainThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CompletionCallback listener = DownloadTask.this.completionCallback;
				if (listener != null) {
					// The cast requires completionCallback to be a CompletionHandler; any other
					// implementation throws ClassCastException here.
					CompletionHandler handler = (CompletionHandler) listener;
					NetworkInfo activeNetworkInfo = ((ConnectivityManager) handler.service.getApplication()
							.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
					// With a live connection the failure is final: the partial .temp file under
					// Downloads/DOWNLOADER is deleted and the row is removed from every list.
					if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
						for (int i = 0; i < Download_service.idList.size(); i++) {
							if (Download_service.idList.get(i).intValue() == handler.downloadTask.downloadId) {
								Toast.makeText(handler.service.getApplication(), "Something went wrong ! try again", Toast.LENGTH_LONG)
										.show();
								String downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
										.toString();
								String name = Download_service.fileNames.get(i);
								new File(downloadsDir + "/DOWNLOADER/" + name + ".temp").delete();
								Download_service.urlList.remove(i);
								Download_service.idList.remove(i);
								Download_service.fileNames.remove(i);
								Download_service.percents.remove(i);
								Download_service.progressTexts.remove(i);
								Download_service.statuses.remove(i);
								Download_service.pausedByUser.remove(i);
								BaseAdapter adapter = ProgressFragment.adapter;
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								// Counted off only for a matched row; when the count reaches zero
								// the CODE 2 broadcast goes out and the service stops.
								Download_service.downloadCount--;
								if (Download_service.downloadCount == 0) {
									handler.service.sendBroadcast(new Intent("downloadServcAdapter_").putExtra("CODE", 2));
									handler.service.stopSelf();
								}
							}
						}
					} else {
						// Without a connection the row stays in the lists and only the count is
						// lowered, so this branch never stops the service.
						for (int i = 0; i < Download_service.idList.size(); i++) {
							if (Download_service.idList.get(i).intValue() == handler.downloadTask.downloadId) {
								Toast.makeText(handler.service.getApplication(), "check network", Toast.LENGTH_LONG).show();
								Download_service.downloadCount--;
								BaseAdapter adapter = ProgressFragment.adapter;
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
				// Runs even when no callback was set, so the registry entry is dropped on every
				// failure.
				DownloadTask.release(DownloadTask.this);
			}
		});
	}

	/**
	 * Posts an empty callback to the main thread unless the download was cancelled.
	 */
	public void cancel() {
		// A cancelled task posts nothing; otherwise the posted runnable does no work.
		if (this.status == DownloadStatus.CANCELLED) {
			return;
		}
		
		ExecutorProvider.getInstance().executors.mainThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// No-op
			}
		});
	}
}
