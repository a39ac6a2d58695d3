/*
 * Opens the HTTP connection for a DownloadTask, using the task's timeouts and the user agent from
 * DownloadConfig. It returns the connection already connected, for DownloadRunnable to read and
 * disconnect.
 */
package app.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.DownloadConfig;

/**
 * Opens a download's connection, asking only for the bytes after those already on disk.
 */
public class HttpClient {

    public HttpURLConnection connect(DownloadTask task, long fromByte) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
        connection.setConnectTimeout(task.connectTimeout);
        connection.setReadTimeout(task.readTimeout);
        connection.setRequestProperty("User-Agent", DownloadConfig.instance.userAgent);
        // The range is open-ended from fromByte: 4096 sends "bytes=4096-". At 0 no header is sent,
        // so the whole file is requested.
        if (fromByte > 0) {
            connection.setRequestProperty("Range", "bytes=" + fromByte + "-");
        }
        // connect sends the request. The caller checks the response code and must disconnect.
        connection.connect();
        return connection;
    }
}
