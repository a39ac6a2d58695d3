/*
 * Reports a failure of the Dexter permission request itself by showing a short toast on the main
 * activity; the error passed in is not read.
 */
package app.ui.listener;

import android.widget.Toast;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorListener implements PermissionRequestErrorListener {
    private final MainActivity activity;

    public PermissionErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
