/*
 * Works in two AsyncTask phases: doInBackground fetches the page with readPage and scans it with
 * MP4_QUALITY, then onPostExecute hands the map and pageUrl to the listener on the main thread. An
 * IOException is printed and leaves the map empty, because the page is read in full before any
 * match is tried.
 */
package app.video.saver.core;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a video page off the main thread and collects the mp4 links its player metadata lists per
 * quality ("qualities": {"380": [{"type": "video/mp4", "url": ...}], ...}). The listener gets one
 * entry per quality ("380p" and so on) and, under "Download", the link of the highest one; a page
 * that can't be read or lists none gives an empty map.
 */
public class VideoUrlTask extends AsyncTask<Void, Void, HashMap<String, String>> {
    /**
     * Accepts both "video/mp4" and the escaped "video\/mp4" found in JSON inside scripts; group 1
     * holds the quality digits and group 2 the url up to the next quote.
     */
    private static final Pattern MP4_QUALITY = Pattern.compile(
            "\"(\\d+)\"\\s*:\\s*\\[\\s*\\{\\s*\"type\"\\s*:\\s*\"video\\\\?/mp4\"\\s*,\\s*\"url\"\\s*:\\s*\"([^\"]+)\"");

    public final String pageUrl;
    public final DownloadUrlListener listener;

    public interface DownloadUrlListener {
        void showDownloadButton(HashMap<String, String> videoMap, String currentUrl);
    }

    public VideoUrlTask(String pageUrl, boolean unused, DownloadUrlListener listener) {
        this.pageUrl = pageUrl;
        this.listener = listener;
    }

    @Override
    protected HashMap<String, String> doInBackground(Void... voids) {
        HashMap<String, String> videos = new HashMap<>();
        try {
            Matcher matcher = MP4_QUALITY.matcher(readPage());
            int best = -1;
            while (matcher.find()) {
                int quality = Integer.parseInt(matcher.group(1));
                String url = matcher.group(2).replace("\\/", "/");
                // A quality listed twice keeps its last url under its key.
                videos.put(quality + "p", url);
                // The test is strictly greater, so for qualities 360, 1080 and 720 the "Download"
                // entry holds the 1080 link, and an equal quality found later does not replace it.
                if (quality > best) {
                    best = quality;
                    videos.put("Download", url);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videos;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> videos) {
        listener.showDownloadButton(videos, pageUrl);
    }

    private String readPage() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KiB at a time until read returns -1, then decodes the whole body as UTF-8.
            for (int n; (n = in.read(buffer)) != -1; ) {
                page.write(buffer, 0, n);
            }
            return page.toString("UTF-8");
        } finally {
            // Runs after the stream closes, on success and on IOException alike.
            connection.disconnect();
        }
    }
}
