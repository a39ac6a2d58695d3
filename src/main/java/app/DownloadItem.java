/*
 * Holds one download choice as a public, mutable pair of file url and quality label.
 */
package app;

/**
 * One downloadable quality of a Vimeo video: its file url and its quality label, e.g. "720p".
 */
public class DownloadItem {
    public String url;
    public String quality;

    public DownloadItem(String url, String quality) {
        this.url = url;
        this.quality = quality;
    }
}
