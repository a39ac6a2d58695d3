/*
 * Sends the link held in MainActivity.pendingUrl down one of two paths: a fetch task for Vimeo
 * links, or a direct download.
 */
package app.video.browser.core.ui;

import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;

/**
 * The download button: a Vimeo page goes to the quality picker, any other video found on the page
 * is downloaded under the page's title.
 */
public class DownloadArrowClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DownloadArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = MainActivity.pendingUrl;
        // This is a plain substring test, so any host or path containing "vimeo.com/", player
        // pages included, takes the fetch path.
        if (url.contains("vimeo.com/")) {
            activity.new VimeoFetchTask().execute(url);
        } else {
            activity.startDownload(url, TabManager.currentTab().getTitle());
        }
    }
}
