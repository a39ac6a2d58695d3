/*
 * A single shared, mutable holder for download settings and the store of total sizes.
 * DownloadRunnable and HttpClient read it through instance.
 */
package app.config;

import app.download.HttpClient;
import app.storage.DownloadStore;

/**
 * The settings every download shares; Download_service fills them in.
 */
public class DownloadConfig {
    public static final DownloadConfig instance = new DownloadConfig();

    public int connectTimeout;
    public int readTimeout;
    public String userAgent;
    public HttpClient httpClient;
    public DownloadStore store;

    /**
     * Returns null until store is assigned.
     */
    public DownloadStore getStore() {
        return store;
    }
}
