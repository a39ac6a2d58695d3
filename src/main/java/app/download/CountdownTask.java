/*
 * Counts a stopped download off the service's running total and, at zero, broadcasts CODE 2 and
 * stops the service. Nothing happens without a countdown callback, and the task is not released
 * here.
 */
package app.download;

import android.content.Intent;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.Download_service.CountdownHandler;

import app.core.CountdownCallback;

public class CountdownTask implements Runnable {
	
	public final DownloadTask downloadTask;
	
	public CountdownTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void run() {
		CountdownCallback listener = downloadTask.countdownCallback;
		if (listener != null) {
			CountdownHandler handler = (CountdownHandler) listener;
			Download_service.downloadCount--;
			if (Download_service.downloadCount == 0) {
				handler.service.sendBroadcast(new Intent("downloadServcAdapter_").putExtra("CODE", 2));
				handler.service.stopSelf();
			}
		}
	}
}
