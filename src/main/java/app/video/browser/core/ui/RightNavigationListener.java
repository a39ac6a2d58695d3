/*
 * Switches tabs in five steps: the old current tab is flagged off, TabManager takes the chosen
 * tab, its flag is set, the activity shows it, and the tab list is redrawn.
 */
package app.video.browser.core.ui;

import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import app.TabManager;
import app.browser.BrowserTab;

/**
 * The right drawer lists the tabs (an item's id is the tab's index): picking one makes it the
 * current tab and shows it.
 */
public class RightNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public RightNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The item id must equal a position in TabManager.tabs; any other id throws
        // IndexOutOfBoundsException.
        BrowserTab tab = TabManager.tabs.get(item.getItemId());
        // This flag is cleared before setCurrent, because currentTab() returns the chosen tab
        // afterwards. Picking the tab already shown clears and then sets the same flag.
        TabManager.currentTab().setIsCurrentTab(false);
        TabManager.setCurrent(tab);
        tab.setIsCurrentTab(true);
        activity.showCurrentTab();
        TabManager.refreshTabs();
        activity.drawerLayout.closeDrawer(Gravity.END);
        return true;
    }
}
