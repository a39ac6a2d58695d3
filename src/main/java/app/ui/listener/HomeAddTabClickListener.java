/*
 * Adds a new browser tab that opens on the home page and makes it the current tab. It then updates
 * the tab list and the main screen, so the home buttons and the new tab count show right away.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.browser.BrowserTab;
import app.TabManager;

public class HomeAddTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public HomeAddTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.analytics.logEvent("add_more_web_btn_click", new Bundle());
        // The new tab is built and sent home before it is added to the list.
        BrowserTab newTab = new BrowserTab(activity.activity, activity.progressBar, false, activity.urlEditText, activity);
        // The new tab is sent to its home page before setCurrent, so it is already at home when it
        // is first shown.
        newTab.showHomePage();
        // The previous tab is unflagged before setCurrent switches to the new one, so one tab
        // holds the flag.
        TabManager.currentTab().setIsCurrentTab(false);
        TabManager.tabs.add(newTab);
        TabManager.setCurrent(newTab);
        // The tab list is refreshed after setCurrent, so the new current tab is the one marked.
        TabManager.refreshTabs();
        activity.showCurrentTab();
        // The web page is hidden and the home buttons shown, so the new tab appears at once.
        MainActivity.rootLayout.setVisibility(View.GONE);
        activity.mainButtons.setVisibility(View.VISIBLE);
        // Shows the list size after the add, e.g. "3" once a third tab exists.
        activity.tabCountText.setText(String.valueOf(TabManager.tabs.size()));
        Toast.makeText(activity.context, "Add Tab Succesfully", Toast.LENGTH_SHORT).show();

    }
}
