/*
 * Receives Dexter's result for a group of permission requests. A permanent denial opens a dialog
 * whose two buttons are handled by SettingsOpenClickListener and CancelClickListener, each given
 * the activity.
 */
package app.ui.listener;

import android.app.AlertDialog;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsCheckListener implements MultiplePermissionsListener {
    private final MainActivity activity;

    public PermissionsCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Only a permanent denial is handled; grants and ordinary denials show nothing.
        // The system no longer prompts for a permanently denied permission, so the dialog offers
        // the app settings page instead.
        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new SettingsOpenClickListener(activity));
            builder.setNegativeButton("Cancel", new CancelClickListener(activity));
            // show() both creates and displays the dialog, so a new dialog appears after each
            // check that finds a permanent denial.
            builder.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing without a rationale lets the system prompt appear again straight away.
        token.continuePermissionRequest();
    }
}
