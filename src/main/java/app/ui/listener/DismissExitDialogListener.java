/*
 * Click handler for a button in MainActivity's exit dialog. exitDialog is used directly, so the
 * dialog must already exist when the button is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class DismissExitDialogListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only closes exitDialog. The activity is held solely to reach that field.
        activity.exitDialog.dismiss();
    }
}
