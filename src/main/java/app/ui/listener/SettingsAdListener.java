/*
 * Failure callback for the settings screen's ad loader. The failure code is ignored, so any failed
 * load swaps the ad placeholder for the ad text.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

public class SettingsAdListener extends AdListener {
    private final SettingsActivity activity;

    public SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * When the settings ad fails, its placeholder is hidden and the fallback text shown.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adText.setVisibility(View.VISIBLE);
    }
}
