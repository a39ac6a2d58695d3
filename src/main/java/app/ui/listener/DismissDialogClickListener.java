/*
 * Click handler for a view that closes the dialog given at construction; each click calls dismiss
 * on that same dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogClickListener(SettingsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
