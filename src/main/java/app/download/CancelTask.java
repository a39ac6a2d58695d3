package app.download;

/**
 * Runs on the main thread once a download is stopped: the service counts the download off.
 */
public class CancelTask implements Runnable {
	
	public final DownloadTask downloadTask;
	
	public CancelTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void run() {
		new CountdownTask(downloadTask).run();
	}
}
