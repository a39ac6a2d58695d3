/*
 * Ad listener for the exit screen that swaps the ad placeholder for fallback text when a load
 * fails.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.BackActivity;

public class BackAdListener extends AdListener {
    private final BackActivity activity;

    public BackAdListener(BackActivity activity) {
        this.activity = activity;
    }

    /**
     * When the exit-screen ad fails, its placeholder is hidden and the fallback text shown.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is not read, so every failure is handled the same way.
        activity.fl_adplaceholder.setVisibility(View.GONE);
        activity.adText.setVisibility(View.VISIBLE);
    }
}
