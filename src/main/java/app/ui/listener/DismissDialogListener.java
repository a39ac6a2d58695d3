/*
 * Closes the dialog whose button was clicked. The fragment passed to the constructor is not kept.
 */
package app.ui.listener;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(CompletedDownloadsFragment completedDownloadsFragment) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
