/*
 * Finishes a download: when a completion callback is set, it drops the download's row from the
 * service's parallel lists, announces completion and counts the download off, stopping the service
 * once none remain. The task is released in every case.
 */
package app.download;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.Download_service.CompletionHandler;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.core.CompletionCallback;
import app.ui.listener.ProgressFragment;
import app.common.util.helper.BundleUtils;

public class CompleteTask implements Runnable {
	
	public final DownloadTask downloadTask;
	
	public CompleteTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void run() {
		CompletionCallback listener = downloadTask.completionCallback;
		if (listener != null) {
			// The callback must be a CompletionHandler, which carries both the service and the
			// task whose id is matched against the list.
			CompletionHandler handler = (CompletionHandler) listener;
			for (int i = 0; i < Download_service.idList.size(); i++) {
				if (Download_service.idList.get(i).intValue() == handler.downloadTask.downloadId) {
					Bundle bundle = BundleUtils.createBundle("DownloadClickEvent", "VideoDownload");
					MainActivity.analytics.logEvent("dowloadComplete", bundle);
					Toast.makeText(handler.service.getBaseContext(), " Download Complete.", Toast.LENGTH_LONG).show();
					// The same index is removed from all seven lists so they stay aligned row for
					// row.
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
				}
			}
			// Decremented once per call, whether or not a matching row was found; e.g. a count of
			// 1 drops to 0, which sends the CODE 2 broadcast and stops the service.
			Download_service.downloadCount--;
			if (Download_service.downloadCount == 0) {
				handler.service.sendBroadcast(new Intent("downloadServcAdapter_").putExtra("CODE", 2));
				handler.service.stopSelf();
			}
		}
		DownloadTask.release(downloadTask);
	}
}
