/*
 * Copies the switch state into each tab's popupBlockEnabled flag and then calls applySettings on
 * that tab; unlike the desktop switch, no page is reloaded.
 */
package app.video.browser.core.ui;

import android.widget.CompoundButton;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;
import app.browser.BrowserTab;

/**
 * The popup blocking switch: while it is on, no tab's scripts may open windows by themselves.
 */
public class PopupBlockListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public PopupBlockListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        for (BrowserTab tab : TabManager.tabs) {
            // The flag is written before applySettings, so that call runs with the new value.
            tab.popupBlockEnabled = isChecked;
            tab.applySettings();
        }
    }
}
