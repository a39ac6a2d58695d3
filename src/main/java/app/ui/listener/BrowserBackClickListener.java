/*
 * Back button of the browser's bottom bar. It logs an analytics event on every click, then steps
 * the current tab back through its history. With no history left, it leaves the page and returns
 * to the home buttons.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.common.util.helper.BundleUtils;
import app.TabManager;

public class BrowserBackClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public BrowserBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        // The event is logged before any check, so clicks made on the home screen are counted too.
        MainActivity.analytics.logEvent("backword", bundle);
        // Acts only while the home buttons are hidden; otherwise the click just logs the
        // event.
        if (this.activity.mainButtons.getVisibility() == View.GONE) {
            // History is walked back first; only with none left is the tab sent home and the
            // home buttons shown.
            if (TabManager.currentTab().canGoBack()) {
                TabManager.currentTab().goBack();
                return;
            }
            // Loading the blank home page makes the tab's title read "Home" again, and the tab's
            // history is kept.
            TabManager.currentTab().showHomePage();
            // The page view is hidden and the home buttons shown, which reverses
            // TabManager.showBrowser.
            MainActivity.rootLayout.setVisibility(View.GONE);
            this.activity.mainButtons.setVisibility(View.VISIBLE);
        }
    }
}
