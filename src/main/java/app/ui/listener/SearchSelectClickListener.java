/*
 * Saves the search engine chosen in the settings dialog to the default shared preferences under
 * key "search", then closes the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

import app.ads.LockSettings;

public class SearchSelectClickListener implements View.OnClickListener {
    private final SettingsActivity activity;
    private final Dialog dialog;

    public SearchSelectClickListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The zero-based index is stored one-based as a string: index 2 is saved as "3". commit()
        // writes synchronously before dismissing.
        String search = String.valueOf(this.activity.searchEngineIndex + 1);
        PreferenceManager.getDefaultSharedPreferences(LockSettings.context).edit().putString("search", search).commit();
        this.dialog.dismiss();
    }
}
