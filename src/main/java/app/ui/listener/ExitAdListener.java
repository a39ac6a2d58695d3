/*
 * Failure callback for the exit ad. The failure code is ignored, so every failed load swaps the
 * activity's exit ad placeholder for its exit ad text.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class ExitAdListener extends AdListener {
    private final MainActivity activity;

    public ExitAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * When the exit ad fails to load, its placeholder is hidden and a text shown instead.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        activity.exitAdPlaceholder.setVisibility(View.GONE);
        activity.exitAdText.setVisibility(View.VISIBLE);
    }
}
