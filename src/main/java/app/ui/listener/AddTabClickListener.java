/*
 * Adds a new browser tab on click and switches to it. It changes the static TabManager list and
 * the activity's views, then shows the new tab count and a toast.
 */
package app.ui.listener;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;
import app.browser.BrowserTab;

public class AddTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AddTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.closeDrawer(Gravity.END);
        BrowserTab tab = new BrowserTab(activity.activity, activity.progressBar, false, activity.urlEditText, activity);
        tab.showHomePage();
        // This runs while currentTab() still returns the previous tab, so the old tab is unflagged
        // before the new one is added and selected.
        TabManager.currentTab().setIsCurrentTab(false);

        TabManager.tabs.add(tab);
        TabManager.setCurrent(tab);
        TabManager.refreshTabs();
        activity.showCurrentTab();
        MainActivity.rootLayout.setVisibility(View.GONE);
        activity.mainButtons.setVisibility(View.VISIBLE);
        activity.tabCountText.setText(String.valueOf(TabManager.tabs.size()));

        Toast toast = Toast.makeText(activity.context, "Add Tab Succesfully", Toast.LENGTH_SHORT);
        toast.show();


    }
}
