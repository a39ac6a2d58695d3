/*
 * Serves as the rationale dialog's positive button. It makes the fragment request read and write
 * storage with code 1001, and the fragment's onRequestPermissionsResult handles the answer.
 */
package app.ui.listener;

import android.Manifest;
import android.content.DialogInterface;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final CompletedDownloadsFragment fragment;

    public PermissionRequestListener(CompletedDownloadsFragment completedDownloadsFragment) {
        this.fragment = completedDownloadsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(new String[]{Manifest.permission.
                READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }
}
