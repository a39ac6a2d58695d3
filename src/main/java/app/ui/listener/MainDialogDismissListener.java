/*
 * Dialog button handler that only dismisses its own dialog. The activity passed to the constructor
 * is not stored.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class MainDialogDismissListener implements DialogInterface.OnClickListener {
    public MainDialogDismissListener(MainActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
