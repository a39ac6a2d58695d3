/*
 * Opens the bookmark URL held in AdConfig in the current tab and switches the screen from the home
 * buttons to the browser. Any message code other than 12 is ignored. It runs on the Looper of the
 * thread that created the handler.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;
import app.browser.BrowserTab;
import app.ads.AdConfig;

public class HomeMessageHandler extends Handler {
    public final MainActivity activity;

    public HomeMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Message 12 opens the chosen bookmark in the current tab and shows the browser
        if (message.what == 12) {
            BrowserTab tab = TabManager.currentTab();
            tab.loadUrl(AdConfig.bookmarkUrl);
            tab.setIsCurrentTab(true);
            // The address bar is filled from the tab after loadUrl, so it shows whatever URL the
            // tab reports at that moment.
            activity.urlEditText.setText(tab.getUrl());

            activity.mainButtons.setVisibility(View.GONE);
            MainActivity.rootLayout.setVisibility(View.VISIBLE);
            // The root layout is cleared and the tab container is added back at full width and
            // height, so the browser fills the whole area instead of sharing it with earlier
            // children.
            MainActivity.rootLayout.removeAllViews();
            activity.tabContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            MainActivity.rootLayout.addView(activity.tabContainer);
            activity.tabContainer.setVisibility(View.VISIBLE);
            message.what = 13;
        }
    }
}
