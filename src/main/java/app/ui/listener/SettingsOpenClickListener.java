/*
 * Dialog button handler that closes the dialog and opens the system app-details settings page for
 * this app, started for a result with request code 101.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class SettingsOpenClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public SettingsOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI built from the app's own package name tells the settings page which
        // app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
