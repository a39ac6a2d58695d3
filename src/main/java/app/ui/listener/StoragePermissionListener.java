/*
 * Dialog button that asks the system for storage read and write permissions under request code
 * 1000. The activity's permission result callback receives the answer with that code.
 */
package app.ui.listener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
    }
}
