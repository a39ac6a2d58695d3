package app.cleanup;

import app.config.DownloadConfig;

import java.io.File;

/**
 * Cleanup task that removes a stored download entry and deletes its file.
 */
public class FileCleanupTask implements Runnable {
	
	public final int fileId;
	public final String filePath;

	public FileCleanupTask(int fileId, String filePath) {
		this.fileId = fileId;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		// The store entry is removed first, so it is gone even when the file is absent or deletion
		// fails.
		DownloadConfig.instance.getStore().remove(fileId);
		
		// Delete the file if it exists
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
}
