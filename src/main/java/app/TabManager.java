/*
 * Keeps the browser tabs and the current one in static fields shared across the app, and mirrors
 * them into the right drawer's menu. Neither addTab nor setCurrent updates the flags or the
 * drawer. After the list or the current tab changes, clearTabs must run to reset the active flags
 * and refreshTabs to redraw the menu. showBrowser then swaps the home buttons for the page view.
 */
package app;

import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import app.browser.BrowserTab;

/**
 * The open browser tabs and the current one. They are static, so they outlive MainActivity; the
 * right drawer (navigationView) lists them by title.
 */
public class TabManager {
    public static List<BrowserTab> tabs = new ArrayList<>();
    public static NavigationView navigationView;
    public static boolean cookiesEnabled = true;
    private static BrowserTab current;

    public static BrowserTab currentTab() {
        return current;
    }

    public static void setCurrent(BrowserTab tab) {
        current = tab;
    }

    public static void addTab(BrowserTab tab) {
        tabs.add(tab);
    }

    /** Only the current tab stays flagged active; the others stop driving the shared views. */
    public static void clearTabs() {
        for (BrowserTab tab : tabs) {
            // Flags are recomputed from current on every call, so a tab that stops being current
            // here loses its flag.
            tab.setIsCurrentTab(tab == current);
        }
    }

    /** Rebuilds the right drawer: one checkable item per tab, its id the tab's index. */
    public static void refreshTabs() {
        // Before the drawer is attached there is nothing to redraw, and the call does nothing.
        if (navigationView == null) {
            return;
        }
        Menu menu = navigationView.getMenu();
        menu.clear();
        for (int i = 0; i < tabs.size(); i++) {
            BrowserTab tab = tabs.get(i);
            // The index is both item id and order, so a drawer click's item id is the tab's
            // position in tabs. Removing a tab shifts later ids, which is why the menu is rebuilt
            // from scratch after any change.
            menu.add(Menu.NONE, i, i, tab.getTitle()).setCheckable(true).setChecked(tab == current);
        }
    }

    public static void setCookiesEnabled(boolean enabled) {
        cookiesEnabled = enabled;
        // This changes the app-wide CookieManager at once. BrowserTab.applySettings also reads the
        // flag and turns cookies off for incognito tabs.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    /** Shows the current tab's page in place of the home buttons. */
    public static void showBrowser() {
        // A current tab must be set and its host must be a MainActivity. With no current tab this
        // throws NullPointerException.
        MainActivity activity = (MainActivity) current.host;
        activity.mainButtons.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);
    }
}
