/*
 * Exercises MainActivity as a browser under Robolectric: the home screen and its shortcuts, the
 * URL bar, the navigation buttons and the back key, the tab drawer and tab lifecycle, history, a
 * page's file chooser and context menu, and the left drawer's screens and toggles. Every test
 * opens a fresh MainActivity through open(), which also idles the main looper so posted startup
 * work is done before the assertions. TabManager and MainActivity keep the tabs and the current
 * tab in static fields, so freshBrowser clears them before each test, and again wherever a test
 * opens a second activity. homeShown and url read that shared state, and startedAction takes the
 * next recorded intent.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evmenex.savevideos.alldownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import app.TabManager;
import app.browser.BrowserTab;
import app.browser.HistoryDatabase;
import app.browser.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Started activities are read from the application's shadow, which records starts made from
     * the activity as well.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Kept so that tests can drive later lifecycle steps: pause, resume and destroy.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void freshBrowser() {
        // With the list empty and no current tab, the next MainActivity starts from a single new
        // tab, which the first test counts as 1.
        TabManager.tabs.clear();
        TabManager.setCurrent(null);
        MainActivity.currentTab = null;
    }

    private MainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the drawers' slide to its end; without drawing, only computeScroll moves it on. */
    private void settleDrawers() {
        // Forty rounds of 50 ms, two seconds of fake time in all. Each round runs the drawer's
        // posted steps and then computeScroll, which advances the slide that drawing would
        // otherwise advance.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
    }

    private boolean homeShown() {
        // Home means both sides agree: the shortcuts visible and the page's root layout gone;
        // while a page is shown it is the reverse.
        return activity.mainButtons.getVisibility() == View.VISIBLE && MainActivity.rootLayout.getVisibility() == View.GONE;
    }

    private String url() {
        return TabManager.currentTab().getUrl();
    }

    /**
     * Pops one intent per call. Explicit intents give their class name; implicit ones give the
     * action and data joined by a space. With nothing started, next is null and the call throws.
     */
    private String startedAction() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void opensOnTheHomeScreenWithOneTabAndBothDrawers() {
        open(null);
        assertTrue(homeShown());
        assertEquals("1", activity.tabCountText.getText().toString());
        assertNotNull(activity.leftNavigation.getHeaderView(0).findViewById(R.id.hader1));
        assertNotNull(activity.rightNavigation.getHeaderView(0).findViewById(R.id.add_ta));
        assertEquals("Home", activity.rightNavigation.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void loadsALaunchLinkOnResumeAndASharedLinkAfterThreeSeconds() {
        // An ACTION_VIEW link is loaded during setup, so the page replaces home straight away.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/launch")));
        assertEquals("https://example.com/launch", url());
        assertFalse(homeShown());
        // Loaded once: a return to the browser keeps what is shown.
        activity.homeLayout.performClick();
        controller.pause().resume();
        assertTrue(homeShown());

        // Clears the static tabs again before the second activity, so the shared link goes into a
        // new tab.
        freshBrowser();
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://www.example.com/shared"));
        // The wait dialog is shown while the three-second delay before loading a shared link is
        // pending.
        assertTrue(activity.waitDialog.isShowing());
        // Three seconds of fake time run the delayed load, which also dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("https://www.example.com/shared", url());
        assertFalse(activity.waitDialog.isShowing());
        assertFalse(homeShown());
    }

    @Test
    public void homeShortcutsLoadTheirSitesOrOpenTheirScreens() {
        open(null);
        // The arrays pair by index, each shortcut id with the address it loads; homeLayout is
        // clicked after each one, so every button starts from the home screen.
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.twiter, R.id.vimeo, R.id.dailymotion};
        String[] sites = {"https://m.facebook.com", "https://www.instagram.com", "http://www.twitter.com",
                "https://vimeo.com/search", "https://www.dailymotion.com"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(sites[i], url());
            assertFalse(homeShown());
            activity.homeLayout.performClick();
            assertTrue(homeShown());
        }
        activity.findViewById(R.id.whatsapp).performClick();
        // This shortcut starts StoryActivity instead of loading a page.
        assertEquals(StoryActivity.class.getName(), startedAction());
        activity.howToUseButton.performClick();
        // The how-to-use button and the toolbar's help item open the same video link.
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/watch?v=fKKd6N93owg", startedAction());
        activity.toolbar.getMenu().performIdentifierAction(R.id.help, 0);
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/watch?v=fKKd6N93owg", startedAction());
    }

    @Test
    public void urlBarLoadsAddressesAndSearchesWordsOnTheChosenEngine() {
        open(null);
        TextView bar = activity.urlEditText;
        bar.setText("https://example.org/page?q=1");
        // The GO action submits the field's text as if the keyboard's go key was pressed.
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/page?q=1", url());
        assertFalse(homeShown());

        bar.setText("example.net");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.net", url());

        // commit writes synchronously, so the choice is stored before the search reads it. Engine
        // "4" yields the query URL asserted below, with the space encoded as +.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("search", "4").commit();
        bar.setText("funny cats");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=funny+cats", url());

        // Text that is only spaces is ignored, and the tab keeps the previous search.
        bar.setText("   ");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=funny+cats", url());
    }

    @Test
    public void backForwardAndHomeButtonsAndTheBackKey() {
        open(null);
        BrowserTab tab = TabManager.currentTab();
        // ShadowWebView keeps its own history list; the two pushed entries let back and forward
        // move between them without any loading.
        ShadowWebView web = shadowOf((WebView) tab);
        web.pushEntryToHistory("https://example.com/one");
        web.pushEntryToHistory("https://example.com/two");
        // Switches from home to the page, so the buttons act on the tab.
        TabManager.showBrowser();
        activity.backButton.performClick();
        assertEquals("https://example.com/one", url());
        activity.forwardButton.performClick();
        assertEquals("https://example.com/two", url());
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_home, 0);
        assertTrue(homeShown());

        // Back from a fullscreen video shows the page again and keeps the shortcuts hidden.
        TabManager.showBrowser();
        // Entering a custom view hides the page's root layout; the empty lambda is the
        // CustomViewCallback.
        tab.chromeClient.onShowCustomView(new View(activity), () -> { });
        assertEquals(View.GONE, MainActivity.rootLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mainButtons.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.rootLayout.getVisibility());
        // Returns home before the back-key part starts.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_home, 0);

        // The back key: a drawer closes first, then the page goes back, then home, then the exit screen.
        tab.loadUrl("https://example.com/three");
        TabManager.showBrowser();
        // false skips the animation, so the drawer counts as open at once.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // The press only closes the drawer (which then slides shut).
        assertEquals("https://example.com/three", url());
        assertFalse(homeShown());
        // Closed the same way, without animation, so the next press reaches the page.
        activity.drawerLayout.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertEquals("https://example.com/one", url());
        assertFalse(homeShown());
        activity.onBackPressed();
        assertTrue(homeShown());
        activity.onBackPressed();
        // Back on the home screen starts the exit screen instead of leaving the activity.
        assertEquals(BackActivity.class.getName(), startedAction());
    }

    @Test
    public void tabsAreAddedSwitchedAndDeletedAndCounted() {
        open(null);
        // The Tabs button opens the tab drawer, and it stays open; closed, the lock setting locks it.
        activity.tabsLayout.performClick();
        settleDrawers();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.END));
        activity.drawerLayout.closeDrawer(Gravity.END);
        settleDrawers();
        // Once closed, the end drawer is locked shut, so a swipe cannot open it; only the Tabs
        // button does.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.END));
        activity.rightNavigation.getHeaderView(0).findViewById(R.id.add_ta).performClick();
        // Two ways to add a tab: the drawer header's button and the home screen's addd button.
        // With the first tab that makes three, each one an item in the right drawer, and the
        // newest becomes current.
        activity.findViewById(R.id.addd).performClick();
        assertEquals(3, TabManager.tabs.size());
        assertEquals("3", activity.tabCountText.getText().toString());
        assertEquals(3, activity.rightNavigation.getMenu().size());
        // Compared with == because the current tab must be the very object in the list, not an
        // equal one.
        assertTrue(TabManager.currentTab() == TabManager.tabs.get(2));

        MenuItem first = activity.rightNavigation.getMenu().getItem(0);
        TabManager.tabs.get(0).loadUrl("https://example.com/first");
        // Picking a drawer item makes that tab current in both TabManager and MainActivity's
        // static currentTab.
        activity.rightNavigation.getMenu().performIdentifierAction(first.getItemId(), 0);
        assertTrue(TabManager.currentTab() == TabManager.tabs.get(0));
        assertTrue(MainActivity.currentTab == TabManager.tabs.get(0));

        View delete = activity.rightNavigation.getHeaderView(0).findViewById(R.id.remove_tab);
        // Deletes the current tab twice, 3 to 2 to 1, confirming each dialog; the counter text
        // follows the list size.
        for (int left = 2; left >= 1; left--) {
            delete.performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, TabManager.tabs.size());
            assertEquals("" + left, activity.tabCountText.getText().toString());
        }
        // The last tab is reset to its home page, not removed.
        TabManager.currentTab().loadUrl("https://example.com/last");
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TabManager.tabs.size());
        assertEquals("Home", TabManager.currentTab().getTitle());
        assertTrue(homeShown());

        // Finishing closes the tabs only while "Close tabs on exit" is on.
        activity.findViewById(R.id.addd).performClick();
        // With tab_close false, the two tabs survive finishAffinity and destroy in the static
        // list. With the key removed, the default closes them, so the list is empty and the next
        // open starts one home tab.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("tab_close", false).commit();
        activity.finishAffinity();
        controller.destroy();
        assertEquals(2, TabManager.tabs.size());
        open(null);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("tab_close").commit();
        activity.finishAffinity();
        controller.destroy();
        assertTrue(TabManager.tabs.isEmpty());
        open(null);
        assertEquals(1, TabManager.tabs.size());
        assertTrue(homeShown());
    }

    @Test
    public void finishedPagesGoToHistoryButIncognitoTabsWriteNothing() {
        open(null);
        // Deletes the history database first, so only this test's rows are counted.
        app.deleteDatabase("history.db");
        BrowserTab tab = TabManager.currentTab();
        tab.loadUrl("https://example.com/read");
        // onPageFinished is called by hand because Robolectric's WebView loads nothing; the tab's
        // client records the visit there.
        shadowOf((WebView) tab).getWebViewClient().onPageFinished(tab, "https://example.com/read");
        // A page whose title and address are not known yet.
        WebView untitled = new WebView(activity) {
            @Override
            public String getTitle() {
                return null;
            }
        };
        untitled.loadUrl("https://example.com/untitled");
        shadowOf((WebView) tab).getWebViewClient().onPageFinished(untitled, null);

        // The third argument true makes this tab incognito: it writes no history and clears its
        // cache after a page finishes.
        BrowserTab incognito = new BrowserTab(activity, activity.progressBar, true, activity.urlEditText, activity);
        incognito.setIsCurrentTab(true);
        incognito.loadUrl("https://example.com/private");
        shadowOf((WebView) incognito).getWebViewClient().onPageFinished(incognito, "https://example.com/private");
        assertTrue(shadowOf((WebView) incognito).wasClearCacheCalled());

        ArrayList<HistoryEntry> rows = new HistoryDatabase(activity).loadHistory();
        // Two rows, the read page and the untitled one; the private page is absent. The untitled
        // page comes first, stored with "Web Page" as its title and "Home" as its url, and the
        // read page carries its URL as both title and address.
        assertEquals(2, rows.size());
        assertEquals("Web Page", rows.get(0).title);
        assertEquals("Home", rows.get(0).url);
        assertEquals("https://example.com/read", rows.get(1).title);
        assertEquals("https://example.com/read", rows.get(1).url);
    }

    @Test
    public void theUrlFieldShowsTheFinishedPagesAddressAsItIs() {
        open(null);
        BrowserTab tab = TabManager.currentTab();
        String[] pages = {"http://example.com/plain", "https://example.com/?a=1&copy=2"};
        for (String page : pages) {
            tab.loadUrl(page);
            // The user has moved on from the URL field.
            activity.backButton.requestFocus();
            shadowOf((WebView) tab).getWebViewClient().onPageFinished(tab, page);
            assertEquals(page, activity.urlEditText.getText().toString());
        }
    }

    @Test
    public void aPagesFileChooserGetsThePickedFile() {
        open(null);
        BrowserTab tab = TabManager.currentTab();
        // A one-cell array, so the lambda can store the value the callback receives.
        Uri[][] picked = {null};
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Returning true means the tab took the request; it then starts the params' intent for a
        // result.
        assertTrue(tab.chromeClient.onShowFileChooser(tab, uris -> picked[0] = uris, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The result goes to the activity, which passes the picked Uri to the page's callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Uri.parse("content://media/1"), picked[0][0]);
    }

    @Test
    public void pageContextMenuDownloadsOpensAndCopies() {
        open(null);
        BrowserTab tab = TabManager.currentTab();
        shadowOf((WebView) tab).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://example.com/cat.jpg"));
        // ContextMenuBuilder is the platform's own menu class, used here directly as the
        // ContextMenu the activity fills.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, tab, null);
        // For an image hit, item 1 queues a download of the image URL in DownloadManager, and item
        // 2 opens that URL in the tab, as the assertions show.
        menu.performIdentifierAction(1, 0);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("https://example.com/cat.jpg"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        menu.performIdentifierAction(2, 0);
        assertEquals("https://example.com/cat.jpg", url());

        shadowOf((WebView) tab).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/link"));
        menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, tab, null);
        // A plain link gets no item 1; item 3 copies its address to the clipboard.
        assertNull(menu.findItem(1));
        menu.performIdentifierAction(3, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void leftDrawerOpensItsScreensAndSwitchesDesktopModeAndPopupBlocking() {
        open(null);
        // The arrays pair by index, each drawer item id with the activity class it starts.
        int[] items = {R.id.nav_history, R.id.nav_bookmark, R.id.nav_status, R.id.nav_settings};
        String[] expected = {HistoryActivity.class.getName(), Bookmark_Activity.class.getName(),
                StoryActivity.class.getName(), SettingsActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            activity.leftNavigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(expected[i], startedAction());
        }
        activity.leftNavigation.getMenu().performIdentifierAction(R.id.nav_how_to_use, 0);
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/watch?v=fKKd6N93owg", startedAction());
        activity.leftNavigation.getMenu().performIdentifierAction(R.id.nav_download, 0);
        // The fragment transaction is committed asynchronously, so the looper is idled before the
        // "progress" fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.fragmentManager.findFragmentByTag("progress"));

        BrowserTab tab = TabManager.currentTab();
        // The desktop item checks the switch and sets the tab's desktop user agent; unchecking the
        // switch restores another agent.
        activity.leftNavigation.getMenu().performIdentifierAction(R.id.nav_desktop, 0);
        assertTrue(activity.desktopModeSwitch.isChecked());
        assertEquals(BrowserTab.DESKTOP_USER_AGENT, tab.getSettings().getUserAgentString());
        activity.desktopModeSwitch.setChecked(false);
        assertFalse(BrowserTab.DESKTOP_USER_AGENT.equals(tab.getSettings().getUserAgentString()));

        // Pop-ups may open automatically until the popup item turns blocking on, which also turns
        // that setting off.
        assertTrue(tab.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        activity.leftNavigation.getMenu().performIdentifierAction(R.id.nav_popup, 0);
        assertTrue(tab.popupBlockEnabled);
        assertFalse(tab.getSettings().getJavaScriptCanOpenWindowsAutomatically());
    }
}
