/*
 * Immutable description of one download: source url, target folder and file name, fixed at
 * construction.
 */
package app.download;

/**
 * What to download and where: the url, the folder and the file name.
 */
public class DownloadRequest {
    public final String url;
    public final String savePath;
    public final String fileName;

    public DownloadRequest(String url, String savePath, String fileName) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
    }
}
