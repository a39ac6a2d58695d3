/*
 * Runs three steps in order: load the stored url in the current tab, bring the browser view
 * forward, then dismiss the activity's waitDialog.
 */
package app.video.browser.core.ui;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;

/**
 * Opens a link shared to the app, once the browser has had time to start, and closes the wait
 * dialog.
 */
public class LaunchUrlRunnable implements Runnable {
    public final MainActivity activity;
    public final String url;

    public LaunchUrlRunnable(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        TabManager.currentTab().loadUrl(url);
        TabManager.showBrowser();
        // The dialog is dismissed last, so it stays up until the load has been started.
        activity.waitDialog.dismiss();
    }
}
