/*
 * Reacts to the desktop switch by calling applySettings on every open tab, so none is left on the
 * old setting, then reloads only the current tab.
 */
package app.video.browser.core.ui;

import android.widget.CompoundButton;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;
import app.browser.BrowserTab;

/**
 * The desktop mode switch: every tab takes the new user agent, and the current page loads again
 * with it.
 */
public class DesktopModeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public DesktopModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        for (BrowserTab tab : TabManager.tabs) {
            tab.applySettings();
        }
        // Other tabs are not reloaded here; only the page in view is fetched again.
        TabManager.currentTab().reload();
    }
}
