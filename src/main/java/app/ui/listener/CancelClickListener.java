/*
 * Dialog button handler that closes its dialog when pressed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        dialog.cancel();
    }

}
