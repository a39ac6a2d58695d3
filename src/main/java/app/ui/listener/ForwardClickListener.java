package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import util.BundleUtils;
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
        TabManager.getCurrentTab().goForward();
        // Views and navigation are refreshed after moving forward so they match the new page.
        TabManager.refreshViews();
        TabManager.refreshNavigation();
    }

}
