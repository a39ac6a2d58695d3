/*
 * Exercises the settings screen reached from the main activity's navigation menu: its switches
 * write to the default shared preferences, the search engine dialog stores the engine that the
 * main activity's URL bar then uses, and the rate and share rows start their intents. Preferences
 * are reset before each test, and the main activity is kept so its URL bar can be driven after a
 * setting changes.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evmenex.savevideos.alldownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.TabManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private MainActivity main;
    private SettingsActivity settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The static tab list is cleared so a URL-bar search lands in a tab of this test's main
        // activity.
        TabManager.tabs.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Written with commit before any activity starts, so the screen reads known values; search
        // "3" matches the radio button at index 2.
        prefs.edit().putBoolean("lock", false).putString("search", "3").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.leftNavigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The settings activity is built from the intent the menu action queued on the main
        // activity.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private RadioGroup openEngines() {
        settings.searchEngineLayout.performClick();
        // The radio group is looked up inside the latest dialog, the one the engine row just
        // opened.
        return (RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup);
    }

    private static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // Pressing OK must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchesShowAndStoreTheirValues() {
        assertFalse(settings.lockSwitch.isChecked());
        // tab_close has no stored value yet the switch starts on, so its default is true; each
        // click flips a switch and writes the new value at once.
        assertTrue(settings.tabCloseSwitch.isChecked());
        settings.lockSwitch.performClick();
        settings.tabCloseSwitch.performClick();
        assertTrue(prefs.getBoolean("lock", false));
        assertFalse(prefs.getBoolean("tab_close", true));
    }

    @Test
    public void searchEngineChoiceIsSavedAndUsedByTheUrlBar() {
        RadioGroup group = openEngines();
        assertEquals(4, group.getChildCount());
        assertEquals("DuckDuckGo", ((RadioButton) group.getChildAt(3)).getText().toString());
        assertTrue(((RadioButton) group.getChildAt(2)).isChecked());
        // OK without a change keeps the stored engine
        ok();
        assertEquals("3", prefs.getString("search", null));

        group = openEngines();
        // Choosing the button at index 3 and confirming stores "4", one more than the index, as
        // "3" matched index 2.
        group.getChildAt(3).performClick();
        ok();
        assertEquals("4", prefs.getString("search", null));
        main.urlEditText.setText("cats");
        // With search set to 4, plain text typed in the URL bar becomes a query on that engine's
        // search URL in the current tab.
        main.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=cats", TabManager.currentTab().getUrl());
    }

    @Test
    public void rateAndShareSendTheirIntents() {
        // Both intents carry the same store path built from the package name; rate opens it with
        // the market scheme.
        String store = "details?id=" + settings.getPackageName();
        settings.rateLayout.performClick();
        assertEquals("market://" + store, shadowOf(settings).getNextStartedActivity().getDataString());
        settings.shareLayout.performClick();
        // Share starts a chooser, so the actual SEND intent is the EXTRA_INTENT inside it, and its
        // text ends with the store web link.
        Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + store));
    }
}
