package app.download;

/**
 * Holds a task, but run does nothing with it.
 */
public class CancelTask implements Runnable {
	
	public final DownloadTask downloadTask;
	
	public CancelTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void run() {
		// No-op
	}
}
