/*
 * Drives the history screen end to end under Robolectric: pages are visited in the current tab,
 * the screen is opened from the main activity's navigation menu, and its list, row tap and clear
 * action are checked against the tab, the main activity's views, the history database and the
 * cookie store. Each helper idles the main looper after acting, so posted work such as saving a
 * visit or filling the list has run before assertions read state. The tab list is static and
 * shared across tests, so it is emptied before each main activity is built.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.savevideos.alldownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.TabManager;
import app.browser.BrowserTab;
import app.browser.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // TabManager.tabs is static and outlives a single test, so it is cleared first to keep
        // tabs from an earlier test out of the new main activity.
        TabManager.tabs.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page loads as the WebView reports it to the tab's client. */
    private void visit(String url) {
        BrowserTab tab = TabManager.currentTab();
        tab.loadUrl(url);
        // The client's onPageFinished is called directly with the loaded URL, the point where a
        // visit is recorded, and the one-second idle lets any work it posted finish.
        tab.getWebViewClient().onPageFinished(tab, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private HistoryActivity openHistory() {
        main.leftNavigation.getMenu().performIdentifierAction(R.id.nav_history, 0);
        // The menu action only queues an intent on the main activity's shadow; building
        // HistoryActivity from that intent is what starts the screen, and the idle lets its list
        // fill.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return history;
    }

    private static String row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // only works for positions already on screen.
        View view = list.findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) view.findViewById(R.id.row_history_title)).getText() + " "
                + ((TextView) view.findViewById(R.id.row_history_subtitle)).getText();
    }

    @Test
    public void listOpenAndClear() {
        assertEquals(View.VISIBLE, openHistory().findViewById(R.id.llNoHistory).getVisibility());
        visit("https://example.com/first");
        visit("https://example.com/second");
        CookieManager.getInstance().setCookie("https://example.com", "seen=1");

        HistoryActivity history = openHistory();
        RecyclerView list = history.historyList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("https://example.com/second https://example.com/second", row(list, 0));

        // a tap opens the URL in the current tab, shows the browser and returns
        BrowserTab tab = TabManager.currentTab();
        // Forced visible first, so a GONE result afterwards proves the row tap hid the main
        // buttons.
        main.mainButtons.setVisibility(View.VISIBLE);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://example.com/first", tab.getUrl());
        assertEquals(View.GONE, main.mainButtons.getVisibility());
        assertTrue(history.isFinishing());

        // clear asks, then empties the table, the tabs' histories and the cookies
        history = openHistory();
        // The delete button only opens a confirmation dialog; nothing is cleared until its
        // positive button is pressed and the looper drains.
        history.remove_history.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh HistoryDatabase reads the stored table, so an empty result shows the rows were
        // deleted and not only dropped from the adapter.
        assertTrue(new HistoryDatabase(main).loadHistory().isEmpty());
        assertTrue(shadowOf(tab).wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.llNoHistory).getVisibility());
        assertEquals(View.GONE, history.historyList.getVisibility());
    }
}
