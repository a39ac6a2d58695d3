package app.ui.listener;

import android.content.DialogInterface;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

/**
 * Cancel button of the storage permission rationale: it only closes the dialog.
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public DismissDialogListener2(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
