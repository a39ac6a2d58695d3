/*
 * Walks the bookmark flow end to end through MainActivity and Bookmark_Activity: saving from the
 * options menu with a name dialog, listing the bookmarks in a grid, opening one back in the
 * current tab, deleting with a long press, and clearing all. Saved bookmarks land in bookmarks.oi
 * under the app's files directory, which the assertions inspect directly. Each step depends on the
 * state the one before it left, so the single test must run in its written order.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.TabManager;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TabManager.tabs.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Loads the URL into the current tab first, because the menu action saves whatever that tab
     * shows. The name dialog is an androidx AlertDialog, so its positive button is taken through
     * that class.
     */
    private void saveBookmark(String url, String name) {
        TabManager.currentTab().loadUrl(url);
        shadowOf(main).clickMenuItem(R.id.action_book);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that anything the save posted is done before the next step reads the file or
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bookmark_Activity openBookmarks() {
        main.leftNavigation.getMenu().performIdentifierAction(R.id.nav_bookmark, 0);
        // Robolectric only records the intent the nav item starts; Bookmark_Activity is then built
        // from that intent, as the system would start it.
        return Robolectric.buildActivity(Bookmark_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String row(GridView grid, int i) {
        // Passing null as convertView inflates a fresh row each call, so reading a row does not
        // need the grid to lay out its children.
        View view = grid.getAdapter().getView(i, null, grid);
        return ((TextView) view.findViewById(R.id.row_history_title)).getText() + " "
                + ((TextView) view.findViewById(R.id.row_history_subtitle)).getText();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveListOpenDeleteAndClear() throws Exception {
        File file = new File(main.getFilesDir(), "bookmarks.oi");
        // An empty name is refused with a toast, and nothing is written, so the file does not
        // exist yet.
        saveBookmark("https://example.com/a", "");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        saveBookmark("https://example.com/a", "News");
        saveBookmark("https://example.com/b", "News");
        // a second name for a page already saved lists both, each with its own URL
        saveBookmark("https://example.com/b", "Mail");

        Bookmark_Activity bookmarks = openBookmarks();
        GridView grid = bookmarks.bookmarkGrid;
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Three saves give two rows: a as News, then b as News, then b as Mail. The second News
        // replaces the first, so one name keeps one entry, while the same URL can appear under two
        // names.
        assertEquals(2, grid.getAdapter().getCount());
        String rows = row(grid, 0) + "|" + row(grid, 1);
        assertTrue(rows, rows.contains("News https://example.com/b") && rows.contains("Mail https://example.com/b"));

        // a tap opens the URL in the browser through message 12
        TabManager.currentTab().loadUrl("https://example.com/other");
        // Row order is not asserted, so the News row's index is found from the joined text.
        int news = rows.startsWith("News") ? 0 : 1;
        grid.performItemClick(null, news, news);
        assertTrue(bookmarks.isFinishing());
        // Up to 50 rounds of 20 ms, waiting for MainActivity to act on the message and hide its
        // home buttons.
        for (int i = 0; i < 50 && main.mainButtons.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://example.com/b", TabManager.currentTab().getUrl());
        assertEquals(View.GONE, main.mainButtons.getVisibility());

        // a long press deletes that one
        bookmarks = openBookmarks();
        grid = bookmarks.bookmarkGrid;
        // Calls the listener directly instead of simulating a long press on a laid-out row.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, news, news);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // The deletion shows in the open grid at once, without reopening the screen.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Mail https://example.com/b", row(grid, 0));

        // the clear button asks, then clears; empty shows the empty view
        bookmarks.remove_bookmark.performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // Clearing all deletes the file rather than leaving it empty.
        assertFalse(file.exists());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.llNobookmark).getVisibility());
        // A newly opened screen shows the empty view too, so the cleared state persists.
        assertEquals(View.VISIBLE, openBookmarks().findViewById(R.id.llNobookmark).getVisibility());
    }
}
