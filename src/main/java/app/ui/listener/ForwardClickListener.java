package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.common.util.helper.BundleUtils;
import app.TabManager;

public class ForwardClickListener implements View.OnClickListener {

    /**
     * The activity is not kept; the listener works only through TabManager's current tab.
     */
    public ForwardClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("forword", bundle);
        TabManager.currentTab().goForward();
        // The tab list is refreshed after moving forward so they match the new page.
        TabManager.refreshTabs();
    }

}
