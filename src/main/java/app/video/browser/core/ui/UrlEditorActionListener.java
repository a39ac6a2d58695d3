/*
 * Turns the bar's text into one url by three tests in order, loads it in the current tab, brings
 * the browser forward and hides the keyboard. Neither actionId nor event is checked, so any editor
 * action runs it.
 */
package app.video.browser.core.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.TabManager;

/**
 * The URL bar's go key. An address loads as given ("https://...") or with "http://" before it
 * ("example.com"); other words are searched on the engine chosen in Settings ("search", 1-based
 * into R.array.search, whose order SEARCH_URLS follows). An empty field does nothing.
 */
public class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public static final String[] SEARCH_URLS = {
            "https://www.google.com/search?q=",
            "https://www.bing.com/search?q=",
            "https://search.yahoo.com/search?p=",
            "https://duckduckgo.com/?q="};

    public final MainActivity activity;

    public UrlEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String text = view.getText().toString().trim();
        // Returning false leaves the action unconsumed, so the field handles it as it would with
        // no listener.
        if (text.isEmpty()) {
            return false;
        }
        String url;
        if (URLUtil.isNetworkUrl(text)) {
            url = text;
        } else if (Patterns.WEB_URL.matcher(text).matches()) {
            url = "http://" + text;
        } else {
            int engine = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity).getString("search", "1"));
            try {
                url = SEARCH_URLS[engine - 1] + URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this branch is not reached.
                throw new IllegalStateException(e);
            }
        }
        TabManager.currentTab().loadUrl(url);
        TabManager.showBrowser();
        view.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
