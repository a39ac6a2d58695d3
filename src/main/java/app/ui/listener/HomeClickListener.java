package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evmenex.savevideos.alldownloader.VDApp;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.common.util.helper.BundleUtils;
import app.TabManager;

public class HomeClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("bottom_navigating_main_home", bundle);

        // With the "progress" fragment open, home closes it and resumes the current tab. Otherwise
        // it brings the home buttons back if hidden.
        if (activity.fragmentManager.findFragmentByTag("progress") != null) {
            // Undoes the closed drawer lock set when DownloadTabClickListener opened the fragment.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            MainActivity.DownloadsScreen downloadsScreen;
            // If resuming or reading the stored fragment throws, the method returns and the
            // fragment stays open.
            try {
                MainActivity.currentTab.onResume();
                downloadsScreen = VDApp.instance.downloadsScreen;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The stored screen is cast outside the try; a type other than DownloadsScreenFragment
            // throws ClassCastException here.
            DownloadsScreenFragment fragment = (DownloadsScreenFragment) downloadsScreen;
            try {
                fragment.closeFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (activity.mainButtons.getVisibility() != View.VISIBLE) {
            TabManager.currentTab().showHomePage();
            TabManager.refreshTabs();
            MainActivity.rootLayout.setVisibility(View.GONE);
            activity.mainButtons.setVisibility(View.VISIBLE);
        }
    }
}
