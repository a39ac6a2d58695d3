/*
 * The analytics event is logged on every tap. The drawer opens only when the fragment tagged
 * "progress", which is the downloads screen, is not present.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.common.util.helper.BundleUtils;

/**
 * On a bottom-bar Tabs tap, logs the event and opens the tab drawer, but only while
 * fragmentManager.findFragmentByTag("progress") returns null.
 */
public class TabsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TabsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("bottom_navigating_main_tab_finish", bundle);
        if (activity.fragmentManager.findFragmentByTag("progress") == null) {
            // Clears any lock on the end-edge drawer first, because openDrawer alone does not
            // override a lock.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
