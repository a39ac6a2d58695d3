/*
 * Acts only on gaining focus; losing it, as when the go key clears focus, leaves the text as it
 * is. The title test is an exact match on "Home", and selectAll makes the first keystroke replace
 * the text.
 */
package app.video.browser.core.ui;

import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.TabManager;
import app.browser.BrowserTab;

/**
 * Focusing the URL bar puts the plain address of the page there, selected, ready to be edited;
 * the home page gives an empty bar.
 */
public class UrlFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public UrlFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            BrowserTab tab = TabManager.currentTab();
            activity.urlEditText.setText(tab.getTitle().equals("Home") ? "" : tab.getUrl());
            activity.urlEditText.selectAll();
        }
    }
}
