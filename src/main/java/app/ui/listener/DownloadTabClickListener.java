/*
 * Opens the downloads screen from the bottom bar. It logs an analytics event, then, only when no
 * fragment tagged "progress" exists, pauses the current tab, locks the drawer closed and adds a
 * DownloadsScreenFragment under that tag.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.common.util.helper.BundleUtils;

public class DownloadTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public DownloadTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("bottom_navigating_main_download_vd", bundle);
        // The "progress" tag check keeps a repeat tap from adding another downloads fragment while
        // one is already shown.
        if (activity.fragmentManager.findFragmentByTag("progress") == null) {
            activity.bookMenuItem.setEnabled(true);
            MainActivity.currentTab.onPause();
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            FragmentTransaction ft = activity.fragmentManager.beginTransaction();
            // The fragment is added, not replaced, into layout_main, so the paused tab's views
            // stay beneath it.
            ft.add(R.id.layout_main, new DownloadsScreenFragment(activity), "progress");
            ft.commit();
        }
    }
}
